/*
 * Rotates the saved document's page by angle with no output path, so saveRotatedPdf never saves.
 */
package pdf.processor.pdf;

public class UpdatePdfProcessor extends PdfProcessor {

  public UpdatePdfProcessor(float angle) {
    this.angle = angle;
  }

  public void saveRotatedPdfUsingSavedDocument(boolean lastOption) throws Exception {
    this.saveRotatedPdf(null, lastOption);
  }

}
