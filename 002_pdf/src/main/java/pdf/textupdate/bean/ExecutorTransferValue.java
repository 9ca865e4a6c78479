/*
 * Holds, in static fields, the settings and change data that the text-update code passes between
 * its steps, so every caller shares one copy for the whole run. Change data maps Integer[] keys to
 * String[] values. docChangeDataMap files these maps under a 1-based page number, computed as
 * PageDataHolder.getPageNumber() + 1, so the page-keyed helpers act on whichever page
 * PageDataHolder last made current. Both maps start null and must be supplied through their
 * setters before the print, remove and page-keyed get/put methods run, since those use
 * docChangeDataMap without a null check.
 */
package pdf.textupdate.bean;

import java.util.Map;

import pdf.textupdate.parser.PageParser;
import pdf.textupdate.utility.TextUpdatePrinter;

public final class ExecutorTransferValue {
  private static String parse_outpath = null;
  private static String change_outpath = null;
  private static String textTargetStringPage = null;
  private static int textTargetStartPage = 0;
  private static int textTargetEndPage = 0;
  private static int[] targetPageArray = null;
  private static int imageTargetPage = 0;
  private static int[] parsePageNo = null;
  private static int textimageOutputOption = 0;
  private static int parseOutputOption = 0;
  private static int changeOutputOption = 0;
  private static int pageAttributePrintOption = 0;
  private static int pageStreamPrintOption = 0;
  private static int objectPrintOption = 0;
  private static int pageTokenPrintOption = 0;
  /**
   * Integer[] keys compare by identity under equals, so an equals-based lookup finds an entry only
   * through the same array instance that was used to put it.
   */
  private static Map<Integer[], String[]> changeDataMap = null;
  /**
   * Per-page change maps keyed by 1-based page number; PageDataHolder's page index 0 is stored
   * under key 1.
   */
  private static Map<Integer, Map<Integer[], String[]>> docChangeDataMap = null;

  // ページ毎の変更データ全部出力
  public static void outputDocChangeDataMap() {
    // docChangeDataMap must be non-null here; each page key is then printed through the
    // single-page overload.
    TextUpdatePrinter.printBasicObject("docChangeDataMap-size", docChangeDataMap.size());
    for (Integer key : docChangeDataMap.keySet()) {
      outputDocChangeDataMap(key.intValue());
    }
  }

  public static void outputDocChangeDataMap(int pageno) {
    TextUpdatePrinter.printBasicObject("changeDataMap-pageno", pageno);
    // pageno is the 1-based key and must have an entry, because the size call below dereferences
    // the result of get.
    Map<Integer[], String[]> pageChangeDataMap = docChangeDataMap.get(pageno);
    TextUpdatePrinter.printBasicObject("pageChangeDataMap-size", pageChangeDataMap.size());
    for (Integer[] key2 : pageChangeDataMap.keySet()) {
      TextUpdatePrinter.printBasicObject("pageChangeDataMap-key", key2);
      TextUpdatePrinter.printBasicObject("pageChangeDataMap-value", pageChangeDataMap.get(key2));
    }
  }

  // ページ単位の変更データ出力
  public static void outputChangeDataMap() {
    // Prints the working map set through setChangeDataMap, which must be non-null, independent of
    // any page entry.
    TextUpdatePrinter.printBasicObject("changeDataMap-size", changeDataMap.size());
    for (Integer[] key : changeDataMap.keySet()) {
      TextUpdatePrinter.printBasicObject("changeDataMap-key", key);
      TextUpdatePrinter.printBasicObject("changeDataMap-value", changeDataMap.get(key));
    }
  }

  // 単一ページの変更データ消去
  public static void clearChangeDataMap() {
    if (changeDataMap != null) {
      changeDataMap.clear();
    }
  }

  /**
   * Empties the working map in place and files that same, now empty, object under the current
   * page, so the page keeps an entry with no changes.
   */
  public static void clearPageChangeDataMap() {
    if (changeDataMap != null) {
      changeDataMap.clear();
      if (docChangeDataMap != null) {
        // Example: current page index 2 gives key 3.
        int pageno = PageDataHolder.getPageNumber() + 1;
        docChangeDataMap.put(pageno, changeDataMap);
      }
    }
  }

  public static void removeDocChangeDataMap(int pageno) {
    // The check only skips removal when the page has no entry; docChangeDataMap itself must
    // already be set.
    if (docChangeDataMap.get(pageno) != null) {
      docChangeDataMap.remove(pageno);
    }
  }

  public static void clearDocChangeDataMap() {
    if (docChangeDataMap != null) {
      docChangeDataMap.clear();
    }
  }

  /**
   * PageDataHolder が文書を読み込む度に呼ばれる。clearOption が true のときは変更データと解析済みの内容を消す
   * （false の再読込では、呼び出し元がそのページの変更データだけを消す）。
   */
  public static void clearDocUpdateData(boolean clearOption) {
    // 変更データを消去する
    if (clearOption) {
      // The working map is cleared in place first, so any page entry holding that same object is
      // already empty before the whole document map is cleared.
      clearChangeDataMap();
      clearDocChangeDataMap();
      PageParser.clearDocContentMap();
    }
  }

  /**
   * Returns the stored map object for the current page, or null when the page has none; edits to
   * the result change the stored data.
   */
  public static Map<Integer[], String[]> getChangeDataMapFromDocChangeDataMap() {
    int pageno = PageDataHolder.getPageNumber() + 1;
    return docChangeDataMap.get(pageno);
  }

  /**
   * The parameter shadows the field, so the working changeDataMap is untouched; the given object,
   * not a copy, replaces any earlier entry for the current page.
   */
  public static void putDocChangeDataMap(Map<Integer[], String[]> changeDataMap) {
    int pageno = PageDataHolder.getPageNumber() + 1;
    docChangeDataMap.put(pageno, changeDataMap);
  }

  public static int getImageTargetPage() {
    return imageTargetPage;
  }

  public static void setImageTargetPage(int imageTargetPage) {
    ExecutorTransferValue.imageTargetPage = imageTargetPage;
  }

  public static int getTextTargetStartPage() {
    return textTargetStartPage;
  }

  public static void setTextTargetStartPage(int textTargetStartPage) {
    ExecutorTransferValue.textTargetStartPage = textTargetStartPage;
  }

  public static int getTextTargetEndPage() {
    return textTargetEndPage;
  }

  public static void setTextTargetEndPage(int textTargetEndPage) {
    ExecutorTransferValue.textTargetEndPage = textTargetEndPage;
  }

  public static int getTextimageOutputOption() {
    return textimageOutputOption;
  }

  public static void setTextimageOutputOption(int textimageOutputOption) {
    ExecutorTransferValue.textimageOutputOption = textimageOutputOption;
  }

  public static int getParseOutputOption() {
    return parseOutputOption;
  }

  public static void setParseOutputOption(int parseOutputOption) {
    ExecutorTransferValue.parseOutputOption = parseOutputOption;
  }

  public static int getChangeOutputOption() {
    return changeOutputOption;
  }

  public static void setChangeOutputOption(int changeOutputOption) {
    ExecutorTransferValue.changeOutputOption = changeOutputOption;
  }

  public static String getParse_outpath() {
    return parse_outpath;
  }

  public static void setParse_outpath(String parse_outpath) {
    ExecutorTransferValue.parse_outpath = parse_outpath;
  }

  public static String getChange_outpath() {
    return change_outpath;
  }

  public static void setChange_outpath(String change_outpath) {
    ExecutorTransferValue.change_outpath = change_outpath;
  }

  public static int[] getParsePageNo() {
    return parsePageNo;
  }

  /**
   * Stores the caller's array reference, so later changes the caller makes to that array are seen
   * through the getter.
   */
  public static void setParsePageNo(int[] parsePageNo) {
    ExecutorTransferValue.parsePageNo = parsePageNo;
  }

  public static Map<Integer[], String[]> getChangeDataMap() {
    return changeDataMap;
  }

  public static void setChangeDataMap(Map<Integer[], String[]> changeDataMap) {
    ExecutorTransferValue.changeDataMap = changeDataMap;
  }

  public static int getPageAttributePrintOption() {
    return pageAttributePrintOption;
  }

  public static void setPageAttributePrintOption(int pageAttributePrintOption) {
    ExecutorTransferValue.pageAttributePrintOption = pageAttributePrintOption;
  }

  public static int getPageStreamPrintOption() {
    return pageStreamPrintOption;
  }

  public static void setPageStreamPrintOption(int pageStreamPrintOption) {
    ExecutorTransferValue.pageStreamPrintOption = pageStreamPrintOption;
  }

  public static int getObjectPrintOption() {
    return objectPrintOption;
  }

  public static void setObjectPrintOption(int objectPrintOption) {
    ExecutorTransferValue.objectPrintOption = objectPrintOption;
  }

  public static int getPageTokenPrintOption() {
    return pageTokenPrintOption;
  }

  public static void setPageTokenPrintOption(int pageTokenPrintOption) {
    ExecutorTransferValue.pageTokenPrintOption = pageTokenPrintOption;
  }

  public static String getTextTargetStringPage() {
    return textTargetStringPage;
  }

  public static void setTextTargetStringPage(String textTargetStringPage) {
    ExecutorTransferValue.textTargetStringPage = textTargetStringPage;
  }

  public static int[] getTargetPageArray() {
    return targetPageArray;
  }

  public static void setTargetPageArray(int[] targetPageArray) {
    ExecutorTransferValue.targetPageArray = targetPageArray;
  }

  public static Map<Integer, Map<Integer[], String[]>> getDocChangeDataMap() {
    return docChangeDataMap;
  }

  /**
   * Supplies the map that the print, remove and page-keyed get/put helpers need before they can be
   * called.
   */
  public static void setDocChangeDataMap(Map<Integer, Map<Integer[], String[]>> docChangeDataMap) {
    ExecutorTransferValue.docChangeDataMap = docChangeDataMap;
  }

}
