/*
 * Moves the displayed image sideways when the horizontal slider is used. A click is ignored while
 * another adapter is busy. Otherwise the status becomes "hmove-slide", and SliderHolder decides
 * from the slider and the event increment whether a move is due. Only then do start(),
 * MoveProcessingWorker.moveHorizontal and the redraw run, followed by storing the slider position
 * and the "mv" totals before finish(). Every path that passes the busy check ends by resetting the
 * processing status.
 */
package pdf.adapter;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Slider;

import pdf.constant.MessageConstantHolder;
import pdf.helper.MoveProcessingWorker;
import pdf.holder.AdapterProcessingStatusHolder;
import pdf.holder.AngleHolder;
import pdf.holder.ScaleHolder;
import pdf.holder.SliderHolder;
import pdf.utility.Outputter;

public class HorizontalSliderSelectionAdapter
        extends BaseSelectionAdapter {

    private Slider slider;

    /**
     * Forwarded to SliderHolder.checkHorizontalPosition to decide whether this slider event is
     * large enough to trigger a move.
     */
    private int sliderEventIncrement;

    public void widgetSelected(SelectionEvent e) {

        if (AdapterProcessingStatusHolder.checkProcessing() < 0) {
            return;
        }

        AdapterProcessingStatusHolder.setStartStatus(
                "hmove-slide");

        boolean checkResult = false;

        try {
            checkResult =
                    SliderHolder.checkHorizontalPosition(slider, sliderEventIncrement);
        } catch (Exception ex) {
            // An exception in the check leaves checkResult false, so no move happens and only the
            // status is reset.
            except(ex);
        }

        if (checkResult) {
            // Read before moving so that the stored previous horizontal position is the value that
            // triggered this move.
            int spos = slider.getSelection();

            setAdapterKey("hmove");
            setAdapterSubKey("slider");

            try {
                int sresult = start();
                // checkStartPage results below -10 abort; the status is reset here explicitly
                // because this method has no finally block.
                if (-10 > Outputter.checkStartPage(sresult,
                        "process")) {
                    AdapterProcessingStatusHolder.setFinishStatus();
                    return;
                }

                MoveProcessingWorker mpw = new MoveProcessingWorker();
                Image image = mpw.moveHorizontal();
                if (image == null) {
                    Outputter.writeMessage(
                            MessageConstantHolder
                                    .getAllOperationerror());
                    AdapterProcessingStatusHolder.setFinishStatus();
                    return;
                }

                mpw.redraw(image);

                SliderHolder.setHprepos(spos);
                SliderHolder.setLastPosition();

                updateHolderValue();

                finish();
            } catch (Exception ex) {
                except(ex);
            }
        }
        AdapterProcessingStatusHolder.setFinishStatus();
    }

    /**
     * Records the accumulated angle, scale and slider values under the "mv" head key, the same key
     * MoveButtonSelectionAdapter uses.
     */
    protected void updateHolderValue() {
        AngleHolder.setTotalAngleByHeadKey(
                "mv");
        ScaleHolder.setTotalScaleByHeadKey(
                "mv");
        SliderHolder.setLastSliderByHeadKey(
                "mv");
    }

    public int getSliderEventIncrement() {
        return sliderEventIncrement;
    }

    public void setSliderEventIncrement(int sliderEventIncrement) {
        this.sliderEventIncrement = sliderEventIncrement;
    }

    public Slider getSlider() {
        return slider;
    }

    public void setSlider(Slider slider) {
        this.slider = slider;
    }

}
