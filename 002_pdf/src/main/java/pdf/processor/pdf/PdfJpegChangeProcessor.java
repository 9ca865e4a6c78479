/*
 * Converts pages of the saved original PDF into JPEG files beside the source PDF. It converts
 * either every page or the typed ranges, depending on the first radio button. changePdfToJpeg sets
 * doc and numberPages; for ranges it then runs createPageNumber and checkPageNumber, which share
 * pageNumberList and must run in that order. Each page goes through readSavedDocAndRasterize,
 * which renders it and passes the image to writeBufferedImageToHolderOrFile. Failures are reported
 * as negative codes.
 */
package pdf.processor.pdf;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import pdf.controller.PDDocumentController;
import pdf.controller.PathAndImageKeyController;
import pdf.creator.MessageBoxCreator;
import pdf.holder.OptionHolder;
import pdf.utility.FileOperator;
import pdf.utility.Utility;

/**
 * 保存済みのPDFをページ単位でJPEGファイルに変換して保存する。
 * 全ページ変換では、一定時間ごとに経過時間と推定残り時間を表示して<br>
 * 継続するかどうかを確認するダイアログを出す。<br>
 */
public class PdfJpegChangeProcessor extends PdfProcessor {

  private PDDocument doc = null;
  private int numberPages = 0;
  private int pdfdpi = 0;

  /**
   * Inclusive, 1-based [from, to] pairs; a single page n is stored as [n, n].
   */
  private List<Integer[]> pageNumberList = null;

  /**
   * Parent shell for every dialog opened here; it is static, so all instances share the value
   * given to setChangeShell.
   */
  private static Shell changeShell = null;

  /**
   * The test below is strictly greater, so a dialog appears once the whole-second sum since the
   * last one reaches 4.
   */
  private final static int timePeriod = 3;  // 秒

  private final static String fpfmsg = "(秒)経過しました。";
  private final static String fpsmsg = "ページ分が変換されました。";
  private final static String fpemsg = "(秒)程度今後の処理で必要と推測されます。";
  private final static String fptmsg = "このまま継続しますか？\n「はい」：このまま継続。\n「いいえ」：今後本ダイアログを出さずに継続。\n「キャンセル」：変換処理を中止。";
  private final static String finmsg = "ページ分のJPEG変換が終了しました。";

  public int changePdfToJpeg() throws Exception {
    try {
      List<Button> changeRadioButtonList = OptionHolder.getChangeRadioButtonList();
      this.doc = PDDocumentController.getOriginalSaveddoc();
      this.numberPages = doc.getNumberOfPages();
      boolean dflag = true;  //「いいえ」が押される前はtrue
      int totalproctime = 0;  //全時間
      int proctime = 0;  // 前回の確認からの時間
      int cnumpage = 0;  // 変換出力した頁数
      // Index 0 of the radio buttons selects conversion of all pages; any other choice converts
      // the typed ranges.
      if (changeRadioButtonList.get(0).getSelection()) {
        // 全ページ変換
        for (int i = 1; i < this.numberPages + 1; i++) {
          long stime = new Date().getTime();
          int presult = readSavedDocAndRasterize(i);
          cnumpage++;
          long etime = new Date().getTime();
          if (presult < 0) {
            return presult;
          }
          if (dflag) {
            // Each page's time is truncated to whole seconds before summing, so pages taking under
            // a second add nothing to either counter.
            int chgtime = (int)((etime - stime) / 1000);  // 秒
            proctime += chgtime;
            totalproctime += chgtime;
            if (proctime > timePeriod) {
              StringBuilder msb = new StringBuilder();
              msb.append(totalproctime);
              msb.append(fpfmsg);
              msb.append("\n");
              msb.append(i);
              msb.append(fpsmsg);
              msb.append("\n");
              // The estimate comes from the average time per page so far: 8 s after 4 of 10 pages
              // gives 8/4*10 = 20, so 12 s remaining is shown.
              float etim = (float)totalproctime / (float)i * numberPages;
              msb.append((int)(etim) - totalproctime);
              msb.append(fpemsg);
              msb.append("\n");
              msb.append(fptmsg);
              int msgresult = MessageBoxCreator.createAndOpen("q3", msb.toString(), PdfJpegChangeProcessor.changeShell);
              if (1 == msgresult) {  //「いいえ」
                dflag = false;
              } else if (msgresult < 0) {  //「キャンセル」
                return -888;  // 処理取り消しのエラーコード
              }
              // Only the interval restarts here; totalproctime keeps growing so later estimates
              // cover the whole run.
              proctime = 0;
            }
          }
        }
      } else {
        // 指定ページ変換
        int createResult = this.createPageNumber();
        if (createResult < 0) {
          return createResult;
        }
        int checkResult = this.checkPageNumber();
        if (checkResult < 0) {
          return checkResult;
        }
        for (int i = 0; i < this.pageNumberList.size(); i++) {
          int frnum = this.pageNumberList.get(i)[0];
          // The upper bound is inclusive, hence the +1; [3,5] converts pages 3, 4 and 5.
          int tonum = this.pageNumberList.get(i)[1] + 1;
          for (int j = frnum; j < tonum; j++) {
            int presult = this.readSavedDocAndRasterize(j);
            cnumpage++;
            if (presult < 0) {
              return presult;
            }
          }
        }
      }
      MessageBoxCreator.createAndOpen("i", cnumpage + finmsg, PdfJpegChangeProcessor.changeShell);
      return 0;
    } catch (Exception ex) {
      // Any exception, including a NumberFormatException thrown by createPageNumber, becomes -999.
      return -999;
    }
  }

  /**
   * Splits the text on ';' into parts that are either a number or 'from-to'; e.g. '1-3;5' gives
   * [1,3] and [5,5]. Empty text returns -1, and non-numeric parts throw from Integer.valueOf.
   */
  public int createPageNumber() throws Exception {
    Text pageText = OptionHolder.getPageText();
    String pageString = pageText.getText();
    if (!"".equals(pageString)) {
      List<String> pageStringList = Utility.separateString(pageString.trim(), ";");
      this.pageNumberList = new ArrayList<Integer[]>();
      for (int i = 0; i < pageStringList.size(); i++) {
        Integer[] pageNumber = new Integer[2];
        String part = pageStringList.get(i);
        int index = part.indexOf('-');
        if (-1 == index) {
          // 数値変換エラーはここで例外となる
          pageNumber[0] = Integer.valueOf(part.trim());
          pageNumber[1] = pageNumber[0];
        } else {
          // Only the first two pieces are used; their order and bounds are left to
          // checkPageNumber.
          List<String> frtostrList = Utility.separateString(part.trim(), "-");
          pageNumber[0] = Integer.valueOf(frtostrList.get(0).trim());
          pageNumber[1] = Integer.valueOf(frtostrList.get(1).trim());
        }
        this.pageNumberList.add(pageNumber);
      }
      return 0;
    } else {
      // 指定ページ未入力エラー
      return -1;
    }
  }

  /**
   * Requires createPageNumber to have returned 0 so the list exists. Returns the first failing
   * code in list order; e.g. with 10 pages, [0,3] gives -2, [5,2] gives -3 and [4,12] gives -4.
   */
  public int checkPageNumber() {
    for (int i = 0; i < this.pageNumberList.size(); i++) {
      int frnum = this.pageNumberList.get(i)[0];
      int tonum = this.pageNumberList.get(i)[1];
      if (frnum <= 0) {
        return -2;  //　フォーマットエラー
      }
      if (tonum <= 0) {
        return -2;  //　フォーマットエラー
      }
      if (frnum > tonum) {
        return -3;  //　番号範囲エラー
      }
      if (frnum > this.numberPages) {
        return -4;  //　存在しないページ番号エラー
      }
      if (tonum > this.numberPages) {
        return -4;  //　存在しないページ番号エラー
      }
    }
    return 0;  // 正常処理
  }

  /*
   * changePageno頁をRGBバッファイメージ化し、
   * JPEGファイルとして保存する処理
   */
  public int readSavedDocAndRasterize(int changePageno) throws Exception {
    if (doc == null) {
      return -11;  // doc読み込みエラー
    }
    PDFRenderer pdfRenderer = new PDFRenderer(doc);
    // Callers pass 1-based page numbers, while the renderer takes a 0-based index.
    int pageno = changePageno - 1;
    BufferedImage bim = null;
    try {
      bim = pdfRenderer.renderImageWithDPI(pageno, pdfdpi, ImageType.RGB);
    } catch (IOException ioex) {
      return -12;  // jpegバッファイメージ読み込みエラー
    }
    if (bim == null) {
      return -13;  // pdf変換エラー
    }
    // Errors from writing the file propagate and end as -999 in changePdfToJpeg.
    this.writeBufferedImageToHolderOrFile(bim, changePageno);
    return 0;
  }

  /**
   * Builds '<pdf name without extension>_jpeg<padded page>.jpg' in the PDF's directory; e.g.
   * report.pdf with 120 pages turns page 7 into report_jpeg007.jpg. FileOperator.deleteFile is
   * called on that path before ImageIO writes the JPEG.
   */
  public void writeBufferedImageToHolderOrFile(BufferedImage bufImage, int changePageno) throws Exception {
    if (bufImage == null) {
      return;
    }
    String npagestr = String.valueOf(this.numberPages);
    String pdfPath = FileOperator.getPath(PathAndImageKeyController.getPdfFilePath());
    String pdfFileName = FileOperator.getFileName(PathAndImageKeyController.getPdfFilePath());
    pdfFileName = pdfFileName.substring(0, pdfFileName.lastIndexOf("."));
    StringBuffer sb = new StringBuffer();
    sb.append(pdfPath);
    sb.append(File.separator);
    sb.append(pdfFileName);
    sb.append("_jpeg");
    sb.append(Utility.changeNumericByFillZero(String.valueOf(changePageno), npagestr.length()));  // 総頁数の桁数でゼロ埋め（001～）
    sb.append(".jpg");
    String jpegFilePath = sb.toString();
    FileOperator.deleteFile(jpegFilePath);
    ImageIO.write(bufImage, "jpeg", new File(jpegFilePath));
  }

  public int getPdfdpi() {
    return pdfdpi;
  }

  public void setPdfdpi(int pdfdpi) {
    this.pdfdpi = pdfdpi;
  }

  public static Shell getChangeShell() {
    return changeShell;
  }

  public static void setChangeShell(Shell changeShell) {
    PdfJpegChangeProcessor.changeShell = changeShell;
  }

}
