/*
 * Restores the display to the image saved by the read operation, resized by the read display
 * option. A click goes through the busy check, marks the status "init", calls start(), redraws the
 * resized image and calls finish(); the finally block always resets the status.
 */
package pdf.adapter;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;

import pdf.constant.MessageConstantHolder;
import pdf.controller.PathAndImageKeyController;
import pdf.helper.CanvasHelper;
import pdf.holder.AdapterProcessingStatusHolder;
import pdf.holder.OptionHolder;
import pdf.processor.image.ImageProcessor;
import pdf.utility.Outputter;

public class InitializationButtonSelectionAdapter
        extends BaseSelectionAdapter {

    public void widgetSelected(SelectionEvent e) {

        // The adapter key is set before the busy check, so it changes even when the click is
        // ignored.
        setAdapterKey("init");

        if (AdapterProcessingStatusHolder.checkProcessing() < 0) {
            return;
        }

        AdapterProcessingStatusHolder.setStartStatus(
                "init");

        try {

            int sresult = start();
            if (-10 > Outputter.checkStartPage(sresult,
                    "process")) {
                return;
            }

            int presult = displayResizedImageUsingSavedBufferedImage();
            // -11 from the redraw step is below -10, so finish() is skipped when no image could be
            // produced.
            if (-10 > presult) {
                return;
            }

            finish();

        } catch (Exception ex) {
            except(ex);
        } finally {
            AdapterProcessingStatusHolder.setFinishStatus();
        }

    }

    /**
     * Returns 0 after putting the resized image on the canvas, or -11 after writing an error
     * message when ImageProcessor returns no image.
     */
    protected int displayResizedImageUsingSavedBufferedImage()
            throws Exception {

        String imageKey = PathAndImageKeyController.getReadOperationResultKey();
        int readDisplayOption = OptionHolder.getReadDisplayOption();

        ImageProcessor iop =
                new ImageProcessor("read", imageKey,
                        readDisplayOption);
        Image resizedImage = iop.createResizedImageUsingSavedBufferedImage();

        if (resizedImage == null) {
            Outputter.writeMessage(MessageConstantHolder
                    .getAllOperationerror());
            return -11;
        }

        // 描画領域にセット.
        CanvasHelper.redrawAndaddListener(resizedImage);

        return 0;
    }

}
