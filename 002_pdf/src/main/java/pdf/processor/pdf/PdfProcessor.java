/*
 * Base class for the PDF processors: it holds the angle, resolution, paths and font collections
 * that subclasses set. saveRotatedPdf rotates the current page of the saved document by angle. For
 * near-multiples of 90 it sets the page's rotation entry; otherwise it prepends a transform to the
 * page content and adjusts the boxes. It then saves and closes the font collections when
 * lastOption is true and an output path is given.
 */
package pdf.processor.pdf;

import java.awt.Color;
import java.awt.Rectangle;

import org.apache.fontbox.ttf.TrueTypeCollection;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.util.Matrix;

import pdf.controller.PDDocumentController;
import pdf.holder.OptionHolder;

public class PdfProcessor {

  protected String pdfPath;
  protected int pdfdpi;
  protected float angle;

  protected String jpegTempKey;

  protected TrueTypeCollection mcollection;
  protected TrueTypeCollection gcollection;

  /*
   * PDFBoxを使用してPDFのページをangle度回転し、指定があれば保存する。
   */
  protected void saveRotatedPdf(String outputPath, boolean lastOption) throws Exception {
    PDDocument doc = PDDocumentController.getSaveddoc();
    PDPage page = PDDocumentController.getPDPage();
    PDPageContentStream cs = null;
    try {
      // PREPEND places the new operators before the existing content, so the transforms set below
      // apply to everything already drawn on the page.
      cs = new PDPageContentStream(doc, page, PDPageContentStream.AppendMode.PREPEND, false, false);
      // 黄色
      Color scolor = new Color(255, 255, 0);
      cs.setStrokingColor(scolor);
      boolean setRotationFlag = false;
      // Option 2 with an angle within 0.001 of a nonzero multiple of 90 uses the page rotation
      // entry with the sign flipped; e.g. angle 90 sets -90, and -90.0005 sets 90.
      if (2 == OptionHolder.getRotation90Option()) {
        float angleabs = Math.abs(this.angle);
        if (89.999F < angleabs) {
          // 90度を超えているので追加のチェックを行う
          float remangleabs = angleabs % 90.0F;
          if ((-0.001F < remangleabs && 0.001F > remangleabs) || 
              (89.999F < remangleabs && 90.001F > remangleabs)) {
            // 角度がほぼ90の整数倍であるためpage.setRotationでセットする
            setRotationFlag = true;
            if (0.0F > this.angle) {
              page.setRotation(-(int)(-angleabs - 0.001F));
            } else {
              page.setRotation(-(int)(angleabs + 0.001F));
            }
          }
        }
      }
      if (!setRotationFlag) {
        Matrix matrix = null;
        PDRectangle cropBox = null;
        switch (OptionHolder.getPdfSaveOption()) {
        case 1:
          // cropBoxの中心で回転し、cropBoxに収まるよう縮小する
          matrix = Matrix.getRotateInstance(Math.toRadians(angle), 0, 0);
          cropBox = page.getCropBox();
          float tx = (cropBox.getLowerLeftX() + cropBox.getUpperRightX()) / 2;
          float ty = (cropBox.getLowerLeftY() + cropBox.getUpperRightY()) / 2;
          Rectangle rectangle = cropBox.transform(matrix).getBounds();
          float scale = Math.min(cropBox.getWidth() / (float) rectangle.getWidth(), cropBox.getHeight() / (float) rectangle.getHeight());
          cs.transform(Matrix.getTranslateInstance(tx, ty));
          cs.transform(matrix);
          cs.transform(Matrix.getScaleInstance(scale, scale));
          cs.transform(Matrix.getTranslateInstance(-tx, -ty));
          break;
        case 2:
          // Rotates about the origin, then resizes the page boxes instead of scaling the content.
          matrix = Matrix.getRotateInstance(Math.toRadians(angle), 0, 0);
          cs.transform(matrix);
          cropBox = page.getCropBox();
          Rectangle rec = cropBox.transform(matrix).getBounds();
          PDRectangle pdrec = null;
          float xpos = (float)rec.getX();
          float ypos = (float)rec.getY();
          float pwidth = (float)rec.getWidth();
          float pheight = (float)rec.getHeight();
          // Index 0 uses the rotated bounds, a positive index a fixed size and -1 the original
          // size, the latter two centred on the bounds; e.g. bounds x -50, width 300 with width
          // 200 gives x 0.
          if (0 == OptionHolder.getOutputPdfSizeIndex()) {
            // 自動
            pdrec = new PDRectangle(xpos, ypos, pwidth, pheight);
          } else if (0 < OptionHolder.getOutputPdfSizeIndex()) {
            // 固定
            float[] psize = PDDocumentController.getFixedDocPageSize();
            float corxpos = xpos + (pwidth - psize[0]) / 2.0F;
            float corypos = ypos + (pheight - psize[1]) / 2.0F;
            pdrec = new PDRectangle(corxpos, corypos, psize[0], psize[1]);
          } else if (-1 == OptionHolder.getOutputPdfSizeIndex()) {
            // 元のページサイズ
            float[] porgsize = PDDocumentController.getPageSize();
            float corxpos = xpos + (pwidth - porgsize[0]) / 2.0F;
            float corypos = ypos + (pheight - porgsize[1]) / 2.0F;
            pdrec = new PDRectangle(corxpos, corypos, porgsize[0], porgsize[1]);
          }
          // Crop and media boxes are set alike, so the visible area equals the page size.
          page.setCropBox(pdrec);
          page.setMediaBox(pdrec);
          break;
        default:
          break;
        }
      }
    } finally {
      try {
        // Closing is attempted whenever the stream was opened; if it fails, the save still runs
        // when requested and the method returns early.
        if (null != cs) {
          cs.close();
        }
      } catch (Exception ignore) {
        if (lastOption) {
          if (null != outputPath) {
            // 保存先が指定されたときのみ保存する
            PDDocumentController.save(outputPath);
            this.closeCollection();
          }
        }
        return;
      }
    }
    if (lastOption) {
      if (null != outputPath) {
        // 保存先が指定されたときのみ保存する
        PDDocumentController.save(outputPath);
        this.closeCollection();
      }
    }
    return;
  }

  /*
   * PDFを保存し、フォントコレクションを閉じる。
   */
  public void savePdf(String outputPath) throws Exception {
    PDDocumentController.save(outputPath);
    this.closeCollection();
  }

  /**
   * Closes whichever font collections have been assigned; either may still be null.
   */
  public void closeCollection() throws Exception {
    if (null != mcollection) {
      mcollection.close();
    }
    if (null != gcollection) {
      gcollection.close();
    }
  }

}
