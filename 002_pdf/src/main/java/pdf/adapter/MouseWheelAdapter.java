/*
 * Supplies a mouse wheel listener that scrolls the image vertically through a shared
 * MoveButtonSelectionAdapter. Each scroll first checks whether scrolling is allowed, then shifts
 * the stored vertical slider value by the configured increment, clamps it to 0..sliderMax and runs
 * the move with output option 0. All state is static, so setMovebsa, setSliderMousewheelIncrement
 * and setSliderMax must be called before the first allowed scroll.
 */
package pdf.adapter;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseWheelListener;

import pdf.controller.DisplayPageController;
import pdf.helper.AdapterProcessingHelper;
import pdf.holder.RadioCheckStatusHolder;
import pdf.holder.SliderHolder;

public final class MouseWheelAdapter {

    private static boolean wheelOnOff;
    private static MoveButtonSelectionAdapter movebsa;
    private static int sliderMousewheelIncrement;
    private static int sliderMax;

    public static MouseWheelListener getMouseWheelListener() {

        return new MouseWheelListener() {

            public void mouseScrolled(MouseEvent e) {
                wheelOnOff = checkSliderEnable();
                if (wheelOnOff) {
                    moveVertical(e);
                }
            }
        };
    }

    /**
     * With selection 0 and a completed read, scrolling is always allowed unless the document page
     * count differs from pagenoMax and exceeds 1; then it needs a display page above 0. Example:
     * docpage 5, pagenoMax 3, display page 0 gives false. Other selections only need a completed
     * read.
     */
    public static boolean checkSliderEnable() {
        wheelOnOff = false;
        if (RadioCheckStatusHolder.getPdfjpegSelection() ==
                0) {
            if (DisplayPageController.getReadOperationFlag()) {
                int docpage = DisplayPageController.getDocPagenoMax();
                if (!(docpage ==
                        DisplayPageController.getPagenoMax()) &&
                        !(1 >= docpage)) {
                    if (DisplayPageController.getDisplayPageno() > 0) {
                        wheelOnOff = true;
                    }
                } else {
                    wheelOnOff = true;
                }
            }
        } else {
            if (DisplayPageController.getReadOperationFlag()) {
                wheelOnOff = true;
            }
        }
        return wheelOnOff;
    }

    public static void moveVertical(MouseEvent e) {
        // Index 0 holds the vertical value adjusted here; index 1 is passed on unchanged.
        int[] spos = SliderHolder.getLastPosition();
        // A positive count lowers the value; a zero or negative count raises it.
        if (e.count > 0) {
            spos[0] -= sliderMousewheelIncrement;
        } else {
            spos[0] += sliderMousewheelIncrement;
        }

        // Clamps into 0..sliderMax; for example value 5, increment 10 and a positive count give
        // -5, stored as 0.
        if (spos[0] < 0) {
            spos[0] =
                    0;
        } else if (sliderMax < spos[0]) {
            spos[0] = sliderMax;
        }
        SliderHolder.setSliderPosition(spos);

        // Output option 0 is passed instead of the button default 1, and it reaches start() and
        // finish().
        movebsa.executeMoving(0);

        AdapterProcessingHelper.setLastOperation("vmove");
    }

    public static boolean getWheelOnOff() {
        return wheelOnOff;
    }

    public static void setWheelOnOff(boolean wheelOnOff) {
        MouseWheelAdapter.wheelOnOff = wheelOnOff;
    }

    public static MoveButtonSelectionAdapter getMovebsa() {
        return movebsa;
    }

    public static void setMovebsa(MoveButtonSelectionAdapter movebsa) {
        MouseWheelAdapter.movebsa = movebsa;
    }

    public static int getSliderMousewheelIncrement() {
        return sliderMousewheelIncrement;
    }

    public static void setSliderMousewheelIncrement(
            int sliderMousewheelIncrement) {
        MouseWheelAdapter.sliderMousewheelIncrement =
                sliderMousewheelIncrement;
    }

    public static int getSliderMax() {
        return sliderMax;
    }

    public static void setSliderMax(int sliderMax) {
        MouseWheelAdapter.sliderMax = sliderMax;
    }
}
