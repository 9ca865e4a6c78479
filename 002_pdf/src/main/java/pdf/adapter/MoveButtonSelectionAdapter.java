/*
 * Moves the image vertically to the slider position held in SliderHolder, from a button click or
 * from MouseWheelAdapter through executeMoving(int). After the busy check and start(), a (0,0)
 * position following a rotation or scale is replaced by the slider values stored under "rt" or
 * "sc". MoveProcessingWorker then moves and redraws the image. The last position and the "mv"
 * totals are stored, and a slider description goes to finish() with the same output option. The
 * finally block resets the status on every path past the busy check.
 */
package pdf.adapter;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;

import pdf.constant.MessageConstantHolder;
import pdf.controller.PathAndImageKeyController;
import pdf.helper.AdapterProcessingHelper;
import pdf.helper.MoveProcessingWorker;
import pdf.holder.AdapterProcessingStatusHolder;
import pdf.holder.AngleHolder;
import pdf.holder.ScaleHolder;
import pdf.holder.SliderHolder;
import pdf.utility.Outputter;

public class MoveButtonSelectionAdapter
        extends BaseSelectionAdapter {

    public void widgetSelected(SelectionEvent e) {
        executeMoving();
    }

    /**
     * The button path uses output option 1; the value is forwarded unchanged to start() and
     * finish().
     */
    public void executeMoving() {
        executeMoving(1);
    }

    public void executeMoving(int outputOption) {

        setAdapterKey("vmove");
        setAdapterSubKey("button");

        if (AdapterProcessingStatusHolder.checkProcessing() < 0) {
            return;
        }

        AdapterProcessingStatusHolder.setStartStatus(
                "vmove-button");

        try {
            int sresult = start(outputOption);
            if (-10 > Outputter.checkStartPage(sresult,
                    "process")) {
                return;
            }

            // 現在のスライダー位置が(0,0)の場合には
            // テーブルから直前の操作キーに対応するスライダー値を取得する.
            // なお直前の操作が"mv"の場合は直前の値を使うために対象外.
            String[] keyspos = null;
            int[] curpos = SliderHolder.getCurrentPosition();
            if (curpos[0] == 0 && curpos[1] == 0) {
                String imageKey = PathAndImageKeyController.getLastOperationKey();
                // Example: after a rotation with "30","0" stored for "rt", the position becomes
                // (30,0); a stored "0","0" leaves it at (0,0).
                if (imageKey.equals(
                        PathAndImageKeyController.getRotationOperationResultKey())) {
                    keyspos = SliderHolder
                            .getLastSliderByHeadKey("rt");
                } else if (imageKey.equals(PathAndImageKeyController
                        .getScaleOperationResultKey())) {
                    keyspos = SliderHolder
                            .getLastSliderByHeadKey("sc");
                }
            }

            if (keyspos != null) {
                int[] spos = new int[2];
                // A value that is not an integer throws NumberFormatException, which reaches
                // except() and ends the move.
                spos[0] = Integer.parseInt(keyspos[0]);
                spos[1] = Integer.parseInt(keyspos[1]);

                // 取得結果が(0,0)以外なら現在位置を更新.
                if (spos[0] != 0 || spos[1] != 0) {
                    SliderHolder.setSliderPosition(spos);
                }
            }

            MoveProcessingWorker mpw = new MoveProcessingWorker();
            Image image = mpw.moveVertical();
            // With no image the method returns after the error message, so the stored position and
            // holder values stay unchanged.
            if (image == null) {
                Outputter.writeMessage(
                        MessageConstantHolder
                                .getAllOperationerror());
                return;
            }

            mpw.redraw(image);

            SliderHolder.setLastPosition();
            updateHolderValue();

            // Describes the stored last slider position for the finish() output.
            StringBuilder sb = new StringBuilder();
            AdapterProcessingHelper.outSliderData(sb,
                    SliderHolder.getLastPosition());
            finish(sb.toString(), outputOption);

        } catch (Exception ex) {
            except(ex);
        } finally {
            AdapterProcessingStatusHolder.setFinishStatus();
        }
    }

    protected void updateHolderValue() {
        AngleHolder.setTotalAngleByHeadKey(
                "mv");
        ScaleHolder.setTotalScaleByHeadKey(
                "mv");
        SliderHolder.setLastSliderByHeadKey(
                "mv");
    }

}
