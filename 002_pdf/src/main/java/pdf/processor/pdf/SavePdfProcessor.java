/*
 * Rotates by the constructor's angle and saves to the given path, always passing lastOption true.
 */
package pdf.processor.pdf;

public class SavePdfProcessor extends PdfProcessor {

  public SavePdfProcessor(float angle) {
    this.angle = angle;
  }

  public void saveRotatedPdf(String outputPath) throws Exception {
    this.saveRotatedPdf(outputPath, true);
  }

}
