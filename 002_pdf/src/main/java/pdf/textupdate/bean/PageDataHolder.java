/*
 * Keeps one PDFBox document open at a time in static state, along with its page tree, the last
 * page fetched and that page's 0-based index, and loads the file again only when asked to or when
 * given a different path. The path-taking getPtree and getPDPage calls and the shorter getPDDoc
 * overloads all funnel into the four-argument getPDDoc. On a reload it opens the file using the
 * dialog's password setting, hands the document to PdfChanger, and has ExecutorTransferValue clear
 * change data. The current page index, set by getPDPage or setPageNumber, decides which page's
 * change data ExecutorTransferValue reads and writes.
 */
package pdf.textupdate.bean;

import java.io.FileInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.pdfbox.pdfparser.PDFStreamParser;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageTree;

import pdf.creator.DialogCreator;
import pdf.textupdate.executor.PdfChanger;
import pdf.textupdate.utility.TextUpdatePrinter;

public final class PageDataHolder {

  private static PDDocument pdDoc;
  private static PDPageTree ptree;
  private static PDPage page;
  private static String filepath;
  /**
   * Text-update run counts per 0-based page index; a page without an entry reads as -1.
   */
  private static Map<Integer, Integer> textUpdateButtonCountMap = new HashMap<Integer, Integer>();
  /**
   * Stays -1 until a page is fetched or set.
   */
  private static int pageNumber = -1;
  private static int numberOfPage;

  public static void outputPageAttribute(PDPage inPage) throws Exception {
    // トークン数出力
    PDFStreamParser parser = new PDFStreamParser(inPage);
    parser.parse();
    List<Object> tokens = parser.getTokens();
    TextUpdatePrinter.printBasicObject("page-token-size", tokens.size());
  }

  public static PDDocument getPDDoc() throws Exception {
    return getPDDoc(filepath, false, true);
  }

  public static PDDocument getPDDoc(String curFilePath) throws Exception {
    return getPDDoc(curFilePath, false, true);
  }

  public static PDDocument getPDDoc(boolean fileReadOption, boolean clearOption) throws Exception {
    return getPDDoc(filepath, fileReadOption, clearOption);
  }

  public static PDDocument getPDDoc(String curFilePath, boolean fileReadOption, boolean clearOption) throws Exception {
    // Reloads when forced, when nothing is loaded yet, or when a non-null path differs from the
    // loaded one. Example: with a.pdf loaded, passing b.pdf reloads, while passing null keeps
    // a.pdf.
    if(fileReadOption || pdDoc == null || filepath == null || (curFilePath != null && !filepath.equals(curFilePath))) {
      pdDoc = createPDDocument(curFilePath);
      ptree = pdDoc.getDocumentCatalog().getPages();
      PdfChanger.setRepPDDoc(pdDoc);
      // 変更データを消去する
      ExecutorTransferValue.clearDocUpdateData(clearOption);
      // Set only after loading succeeds, so a load that throws leaves the previous document and
      // path in place.
      filepath = curFilePath;
    }
    return pdDoc;
  }

  public static PDDocument createPDDocument(String curFilePath) throws Exception {
    // A passwordIndex of 0 opens without a password; any other value uses the read password from
    // DialogCreator.
    int passwordIndex = DialogCreator.getPasswordIndex();
    String readPassword = DialogCreator.getReadPassword();
    PDDocument pddDoc = null;
    // try-with-resources closes the file stream once loading ends; the document itself is not
    // closed here.
    try (FileInputStream in = new FileInputStream(curFilePath)) {
      if(passwordIndex == 0) {
        pddDoc = PDDocument.load(in);
      } else {
        pddDoc = PDDocument.load(in, readPassword);
      }
    }
    return pddDoc;
  }

  public static PDPageTree getPtree(String curFilePath) throws Exception {
    return getPtree(curFilePath, false);
  }

  public static PDPageTree getPtree(String curFilePath, boolean fileReadOption) throws Exception {
    getPDDoc(curFilePath, fileReadOption, true);
    return ptree;
  }

  public static PDPageTree getPtree(PDDocument doc) throws Exception {
    return doc.getDocumentCatalog().getPages();
  }

  public static PDPage getPDPage(int pageno) throws Exception {
    // Uses the loaded path, so the file is read only if nothing is loaded yet; pageno is 0-based
    // and becomes the current page.
    page = getPtree(filepath).get(pageno);
    // 読み込みページのPDPageをpageに保持する
    pageNumber = pageno;
    return page;
  }

  public static PDPage getPDPage(String curFilePath, int pageno) throws Exception {
    // A path other than the loaded one reloads that file, and the change data is cleared because
    // getPtree passes clearOption true.
    page = getPtree(curFilePath).get(pageno);
    pageNumber = pageno;
    return page;
  }

  public static int getNumberOfPage(String curFilePath, boolean fileReadOption) throws Exception {
    // fileReadOption true forces a reload and clears change data; the count is cached for the
    // no-argument getNumberOfPage.
    PDPageTree pgptree = getPtree(curFilePath, fileReadOption);
    numberOfPage = pgptree.getCount();
    return numberOfPage;
  }
  
  public static int getPageNumber() {
    return pageNumber;
  }

  public static void setPageNumber(int pageNumber) {
    PageDataHolder.pageNumber = pageNumber;
  }

  public static String getFilepath() {
    return filepath;
  }

  public static PDDocument getPdDoc() {
    return pdDoc;
  }

  public static PDPageTree getPtree() {
    return ptree;
  }

  public static PDPage getPage() {
    return page;
  }

  // テキストアップデート機能実施回数取得
  public static int getTextUpdateButtonCount() {
    // Uses the current page index, which is -1 until a page is fetched, so the result is then -1.
    return getTextUpdateButtonCount(pageNumber);
  }

  public static int getTextUpdateButtonCount(int pageno) {
    // Both checks return -1 for a page with no recorded count.
    if(textUpdateButtonCountMap.size() == 0) {
      return -1;
    }
    if(!textUpdateButtonCountMap.containsKey(pageno)) {
      return -1;
    }
    return textUpdateButtonCountMap.get(pageno);
  }

  // テキストアップデート機能実施回数クリア
  public static void clearTextUpdateButtonCountMap() {
    textUpdateButtonCountMap.clear();
  }

  // テキストアップデート機能実施回数追加
  public static void addTextUpdateButtonCount(int pageno) {
    // A missing page reads as -1, so the first call stores 0 and the second stores 1; the stored
    // value is one less than the number of calls.
    int count = getTextUpdateButtonCount(pageno);
    textUpdateButtonCountMap.put(pageno, count+1);
  }

  public static int getNumberOfPage() {
    return numberOfPage;
  }

}
