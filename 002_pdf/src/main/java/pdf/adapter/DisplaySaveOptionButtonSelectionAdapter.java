/*
 * Handles clicks on the option dialog's buttons, choosing what to do from the button name set
 * beforehand. "prop" loads property-file values into the radio buttons, texts and OptionHolder,
 * "setting" copies the dialog's radio and text values into OptionHolder, and "finish" only closes
 * the shell. Both saving paths first snapshot the previous values, so they can be restored if the
 * user declines, and then ask OptionProcessor whether the new values differ in a way that needs a
 * warning. When such a change is accepted, the button change flag is raised, the warning flag
 * cleared and the PDF file path reset, so the document has to be read again.
 */
package pdf.adapter;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

import pdf.constant.MessageConstantHolder;
import pdf.controller.PathAndImageKeyController;
import pdf.creator.MessageBoxCreator;
import pdf.holder.OptionHolder;
import pdf.processor.pdf.OptionProcessor;
import pdf.property.PropertyDataSetter;
import pdf.subwindow.OptionDialog;
import pdf.utility.Outputter;

public class DisplaySaveOptionButtonSelectionAdapter extends SelectionAdapter {

    private Display display;
    private Shell optionShell;
    private String buttonName;

    /**
     * Static, so one PropertyDataSetter is shared by every instance; it is handed to
     * OptionProcessor at the start of each click.
     */
    private static PropertyDataSetter pds;

    private final static String smsg =
            "★オプション設定処理は中止されました。";

    private final static String cmsg =
            "☆オプションの変更をキャンセルしました。";

    private final static String wmsg =
            "画像(JPEG)出力オプション・テキスト出力オプション以外のオプションや\n" +
                    "テキスト値が変更されていますので「読込」からの再操作となります。\n" +
                    "よろしいですか？";

    private final static String cnfmsg =
            "プロパティファイルでの設定をオプション値として設定しました。\n" +
                    "この設定値でよろしいですか？";

    private final static String pmsg =
            "☆プロパティファイルでの設定をオプション値として登録しました。";

    private final static String fmsg =
            "☆ラジオボタン及びテキストへの設定をオプション値として登録しました。";

    public void widgetSelected(SelectionEvent e) {

        try {
            // OptionProcessor is configured through static setters, so these two calls must run
            // before any of its other calls below.
            OptionProcessor.setPds(pds);
            OptionProcessor.setOptionShell(optionShell);

            if ("prop".equals(
                    buttonName)) {
                OptionHolder.setButtonChangeFlag(false);

                // Snapshot of the option and text values before they are overwritten; used to roll
                // back when the user cancels.
                int[] prevOptionValue =
                        OptionProcessor.getOptionButtonValueUsingOptionHolder();
                String[] prevTextValue =
                        OptionProcessor.getOptionTextValueUsingOptionHolder();

                OptionProcessor.setPropertyValueToRadioTextAndOptionHolder();

                boolean imageOptionChangeFlag =
                        OptionProcessor.checkImageOptionButtonAndTextChange(prevOptionValue,
                                prevTextValue);

                if (imageOptionChangeFlag) {
                    // Starts at 0, the reply treated as acceptance, so when the warning flag is
                    // off the warning dialog is skipped and the flow goes straight to the
                    // confirmation.
                    int dlgreply = 0;
                    if (OptionHolder.getWarningFlag()) {
                        dlgreply = MessageBoxCreator.createAndOpen(
                                "q", wmsg,
                                optionShell);
                    }
                    if (dlgreply == 0) {
                        int cnfdlgreply = MessageBoxCreator.createAndOpen(
                                "q", cnfmsg,
                                optionShell);
                        // Any non-zero reply to the confirmation restores the snapshot, leaving
                        // the options as they were before the click.
                        if (cnfdlgreply != 0) {
                            OptionProcessor.setRadioButtonTextAndOptionHolderValue(
                                    prevOptionValue, prevTextValue);
                            Outputter.writeMessage(cmsg);
                        } else {
                            // The raised change flag is read by OptionButtonSelectionAdapter after
                            // the dialog returns to switch buttons off, and clearing the warning
                            // flag stops the warning from being shown again.
                            OptionHolder.setButtonChangeFlag(true);
                            OptionHolder.setWarningFlag(false);

                            // ファイルパス＆イメージキーコントローラーの各値をクリア.
                            PathAndImageKeyController.setPdfFilePath(null);
                            Outputter.writeMessage(pmsg);

                            // The shell is disposed first, and OptionDialog.execute(1) then opens
                            // the dialog again.
                            optionShell.dispose();
                            OptionDialog.execute(1);
                        }
                    } else {
                        OptionProcessor.setRadioButtonTextAndOptionHolderValue(
                                prevOptionValue, prevTextValue);
                        Outputter.writeMessage(cmsg);
                    }
                } else {
                    // No change that needs a warning was found, so the loaded values are kept
                    // without any prompt.
                    Outputter.writeMessage(pmsg);
                    optionShell.dispose();
                    OptionDialog.execute(1);
                }
            } else if ("setting".equals(
                    buttonName)) {
                OptionHolder.setButtonChangeFlag(false);

                int[] prevOptionValue =
                        OptionProcessor.getOptionButtonValueUsingOptionHolder();
                String[] prevTextValue =
                        OptionProcessor.getOptionTextValueUsingOptionHolder();

                String errormsg =
                        OptionProcessor.setRadioButtonAndTextValueToOptionHolder();
                // A non-null message means the entered values were rejected; the shell stays open
                // so the user can correct them.
                if (errormsg != null) {
                    MessageBoxCreator.createAndOpen(
                            "w", errormsg,
                            optionShell);
                    Outputter.writeMessage(smsg);
                    return;
                }

                boolean imageOptionChangeFlag =
                        OptionProcessor.checkImageOptionButtonAndTextChange(prevOptionValue,
                                prevTextValue);

                // Without a change that needs a warning, the new values are kept and the dialog
                // closes; unlike "prop" it is not reopened.
                if (!imageOptionChangeFlag) {
                    Outputter.writeMessage(fmsg);
                    optionShell.dispose();

                    return;
                }

                int dlgreply = 0;
                if (OptionHolder.getWarningFlag()) {
                    dlgreply = MessageBoxCreator.createAndOpen(
                            "q", wmsg,
                            optionShell);
                }
                // Only the warning dialog is asked here; there is no second confirmation as in the
                // "prop" branch.
                if (dlgreply != 0) {
                    OptionProcessor.setRadioButtonTextAndOptionHolderValue(
                            prevOptionValue, prevTextValue);
                    Outputter.writeMessage(cmsg);
                } else {
                    OptionHolder.setButtonChangeFlag(true);
                    OptionHolder.setWarningFlag(false);

                    // ファイルパス＆イメージキーコントローラーの各値をクリア.
                    PathAndImageKeyController.setPdfFilePath(null);
                    Outputter.writeMessage(fmsg);

                    optionShell.dispose();
                }
            } else if ("finish".equals(
                    buttonName)) {
                // An empty message is written and the shell closed; no option values are touched.
                Outputter.writeMessage("");
                optionShell.dispose();
            }
        } catch (Exception ex) {
            // On any exception the shell is left open and the message plus stack trace are
            // written.
            Outputter.writeMessage("★" +
                    "オプション完了" +
                    MessageConstantHolder.getAllException());
            ex.printStackTrace();
        }
    }

    /**
     * Expected values are "prop", "setting" or "finish"; any other name makes a click do nothing
     * beyond setting OptionProcessor's state.
     */
    public void setButtonName(String buttonName) {

        this.buttonName = buttonName;
    }

    public Shell getOptionShell() {
        return optionShell;
    }

    public void setOptionShell(Shell optionShell) {
        this.optionShell = optionShell;
    }

    public Display getDisplay() {
        return display;
    }

    public void setDisplay(Display display) {
        this.display = display;
    }

    public static PropertyDataSetter getPds() {
        return pds;
    }

    public static void setPds(PropertyDataSetter pds) {
        DisplaySaveOptionButtonSelectionAdapter.pds = pds;
    }


}
