/*
 * Opens the option dialog from the main window. The click is guarded by the shared busy check, and
 * when the dialog's save raised the button change flag, ButtonController.optionoff() is called.
 * The finally block always resets the status.
 */
package pdf.adapter;

import org.eclipse.swt.events.SelectionEvent;

import pdf.controller.ButtonController;
import pdf.holder.AdapterProcessingStatusHolder;
import pdf.holder.OptionHolder;
import pdf.subwindow.OptionDialog;

public class OptionButtonSelectionAdapter
        extends ReadBaseSelectionAdapter {

    public void widgetSelected(SelectionEvent e) {

        setAdapterKey("dsoption");

        if (AdapterProcessingStatusHolder.checkProcessing() < 0) {
            return;
        }

        AdapterProcessingStatusHolder.setStartStatus(
                "dsoption");

        try {
            OptionDialog.execute();

            // オプションが変更されていた場合には、ボタンをオフとする.
            if (OptionHolder.getButtonChangeFlag()) {
                ButtonController.optionoff();
            }
        } catch (Exception ex) {
            except(ex);
        } finally {
            AdapterProcessingStatusHolder.setFinishStatus();
        }
    }
}
