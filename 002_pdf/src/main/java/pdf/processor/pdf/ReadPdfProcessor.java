/*
 * Reads the PDF named by the stored path and renders pages at the resolution given to the
 * constructor, handing each image to ImageProcessor under the stored temporary key.
 * readPdfAndCreateJpegBufferedImage loads the file and records the page count.
 * readSavedDocAndRasterize renders the page shown in the display text from the saved original
 * document.
 */
package pdf.processor.pdf;

import java.awt.image.BufferedImage;
import java.io.IOException;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;

import pdf.constant.MessageConstantHolder;
import pdf.controller.DisplayPageController;
import pdf.controller.PDDocumentController;
import pdf.controller.PathAndImageKeyController;
import pdf.processor.image.ImageProcessor;
import pdf.utility.Outputter;

/**
 * PDFファイルを読み込み、ページをJPEG画像バッファイメージ化するクラス。<br>
 */
public class ReadPdfProcessor extends PdfProcessor {

  public ReadPdfProcessor(int pdfdpi) {
    this.pdfdpi = pdfdpi;
  }

  /*
   * PDFBoxでPDFを読み込み、1ページのみの場合はJPEGに変換する。
   * 総ページ数を返す。
   */
  public int readPdfAndCreateJpegBufferedImage() throws Exception {
    this.pdfPath = PathAndImageKeyController.getPdfFilePath();
    this.jpegTempKey = PathAndImageKeyController.getJpegTempKey();
    PDDocument doc = PDDocumentController.readFile(this.pdfPath);
    if (null == doc) {
      return -13;  // pdf変換エラー
    }
    PDFRenderer pdfRenderer = new PDFRenderer(doc);
    int numberPages = doc.getNumberOfPages();
    DisplayPageController.setDocPagenoMax(numberPages);  //　総ページ数
    // Only a single-page document is rendered at load time; with more pages nothing is rendered
    // here.
    if (1 == numberPages) {
      BufferedImage bim = null;
      try {
        bim = pdfRenderer.renderImageWithDPI(0, this.pdfdpi, ImageType.RGB);
      } catch (IOException ioex) {
        // The error is logged and then rethrown, so callers see the IOException rather than a
        // negative code.
        Outputter.writeMessage(new StringBuilder()
        .append(MessageConstantHolder.getAllProcesserror())
        .append("（1ページ目のPDF→画像ファイル処理で例外発生）")
        .toString());
        throw ioex;
      }
      // Jpeg画像書き込み
      ImageProcessor.writeBufferedImageToHolderOrFile(bim, jpegTempKey);
    }
    // Runs after loading whether or not a page was rendered, before the page count is returned.
    PDDocumentController.setFixedPageSize();
    return numberPages;
  }

  /*
   * 表示中のページを保存済みdocからJPEG画像バッファイメージ化する。
   */
  public int readSavedDocAndRasterize() throws Exception {
    String jpegTempKey = PathAndImageKeyController.getJpegTempKey();
    PDDocument doc = PDDocumentController.getOriginalSaveddoc();
    if (null == doc) {
      Outputter.writeMessage(MessageConstantHolder.getAllProcesserror());
      return -11;  // doc読み込みエラー
    }
    PDFRenderer pdfRenderer = new PDFRenderer(doc);
    // Pdfページ番は表示頁番と同じ
    int pageno = DisplayPageController.getPagenoFromText() - 1;
    BufferedImage bim = null;
    try {
      bim = pdfRenderer.renderImageWithDPI(pageno, this.pdfdpi, ImageType.RGB);
    } catch (IOException ioex) {
      Outputter.writeMessage(new StringBuilder()
      .append(MessageConstantHolder.getAllProcesserror())
      .append("（")
      .append(pageno + 1)
      .append("ページ目のPDF→画像ファイル処理で例外発生）")
      .toString());
      throw ioex;
    }
    if (null == bim) {
      Outputter.writeMessage(MessageConstantHolder.getAllProcesserror());
      return -12;  // bufferedImage読み込みエラー
    }
    // Jpeg画像書き込み
    ImageProcessor.writeBufferedImageToHolderOrFile(bim, jpegTempKey);
    return 0;
  }

}
