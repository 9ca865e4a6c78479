/*
 * Builds a password subshell with SWT, fills its three fields and the "same" checkbox from static
 * values kept since the last dialog, and blocks in an event loop until that shell is disposed. The
 * set and cancel adapters receive the dialog shell, and the set adapter also receives the text
 * fields and the checkbox. Passwords, the same option, the cancel flag and the last created
 * widgets are static and reachable through accessors, so results leave the dialog through this
 * shared state. The display and parent shell come from PropertyAndPrimaryDataHolder and must be
 * set before createPasswordDialog is called.
 */
package pdf.creator;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import pdf.adapter.PasswordCancelButtonSelectionAdapter;
import pdf.adapter.PasswordSetButtonSelectionAdapter;
import pdf.holder.FontHolder;
import pdf.holder.PropertyAndPrimaryDataHolder;

/**
 * Dialog creator
 */
public final class DialogCreator {

    /**
     * The three passwords persist across dialog openings until clearPassword or a setter changes
     * them, and each is used to prefill its field.
     */
    private static String ownerPassword;

    private static String userPassword;

    private static String readPassword;

    /**
     * Checkbox of the most recently built dialog; it is replaced each time createPasswordDialog
     * runs.
     */
    private static Button checkButtonSame;

    /**
     * Initial state of the checkbox in the next dialog.
     */
    private static boolean sameOption;

    /**
     * Starts false and is reset to false at the start of every createPasswordDialog call.
     */
    private static boolean cancelFlag = false;

    /**
     * Held here and only read or written through its accessors in this class.
     */
    private static int passwordIndex = 0;

    private static String pdfpath;

    private static PDDocument savedPassworddoc;

    private static PDDocument savedOriginalPassworddoc;

    private static Text readPasswordText;

    private static Text userPasswordText;

    private static Text ownerPasswordText;

    /**
     * パスワード設定ダイアログを作成する。
     */
    public static void createPasswordDialog() {

        // Reset first so that a cancel from an earlier dialog does not carry into this one.
        cancelFlag = false;

        // get display
        Display display = PropertyAndPrimaryDataHolder.getDisplay();

        // set shell
        ShellCreator sc = new ShellCreator();
        // The main shell is set statically on ShellCreator before the subshell is created from the
        // instance.
        ShellCreator.setShell(PropertyAndPrimaryDataHolder.getShell());

        // create subshell
        Shell dialogShell = sc.createSubshell("password");
        // posx and posy act as a layout cursor: rows sit at y 5, 95, 130, 240, 270, 300 and 345,
        // and text fields start at x 100, 85 to the right of their labels.
        int posx = 15;
        int posy = 5;

        // Read Password Add Label
        Label passwordLabel = new Label(dialogShell, SWT.LEFT);
        passwordLabel.setBounds(posx, posy, 375, 85);
        passwordLabel.setText("パスワードが設定されているので指定して下さい。\n・読込PW(必須)と保存用PWを入力して下さい。\n・ユーザPWと権限PWが両方設定されている場合に"
                + "は\n　　読込PWとしてユーザPWを入力して下さい。");
        passwordLabel.setFont(FontHolder.getFont());

        // Read Password Label
        posy += 90;
        Label readPasswordLabel = new Label(dialogShell, SWT.LEFT);
        readPasswordLabel.setBounds(posx, posy, 80, 25);
        readPasswordLabel.setText("読込：");
        readPasswordLabel.setFont(FontHolder.getFont());

        // Read Password Text
        posx += 85;
        // The static field is replaced, so getReadPasswordText returns the field of the newest
        // dialog.
        readPasswordText = new Text(dialogShell, SWT.SINGLE | SWT.MAX | SWT.BORDER);
        readPasswordText.setBounds(posx, posy, 230, 25);
        // Null and empty both leave the field empty; any other stored value prefills it.
        if (null != readPassword) {
            if (!"".equals(readPassword)) {
                readPasswordText.setText(readPassword);
            } else {
                readPasswordText.setText("");
            }
        } else {
            readPasswordText.setText("");
        }
        readPasswordText.setFont(FontHolder.getFont());

        // create Add Label
        posx = 15;
        posy += 35;
        Label savePasswordNoteLabel = new Label(dialogShell, SWT.LEFT);
        savePasswordNoteLabel.setBounds(posx, posy, 355, 105);
        savePasswordNoteLabel.setText("以下に保存用パスワードを指定下さい。\n・原則現PDFのパスワード構成を指定して下さい。\n・現PDFのPWと異なるPWを指定"
                + "するとアクセス権属性\n　　が維持されない可能性があります。\n・傾き補正後PDFはこのパスワードで保存されます。");
        savePasswordNoteLabel.setFont(FontHolder.getFont());

        // same config check button
        posy += 110;
        checkButtonSame = new Button(dialogShell, SWT.CHECK);
        checkButtonSame.setText("ユーザPWを読込PWと同一に設定");
        checkButtonSame.setBounds(posx, posy, 300, 25);
        // The checkbox is left unchecked unless the stored option is true.
        if (sameOption) {
            checkButtonSame.setSelection(true);
        }
        checkButtonSame.setFont(FontHolder.getFont());

        // userPassword Label
        posy += 30;
        Label userPasswordLabel = new Label(dialogShell, SWT.LEFT);
        userPasswordLabel.setBounds(posx, posy, 80, 25);
        userPasswordLabel.setText("ユーザPW：");
        userPasswordLabel.setFont(FontHolder.getFont());

        // userPassword Text
        posx += 85;
        userPasswordText = new Text(dialogShell, SWT.SINGLE | SWT.MAX | SWT.BORDER);
        userPasswordText.setBounds(posx, posy, 230, 25);
        // Same prefill rule as the read password: only a non-empty stored value is shown.
        if (null != userPassword) {
            if (!"".equals(userPassword)) {
                userPasswordText.setText(userPassword);
            } else {
                userPasswordText.setText("");
            }
        } else {
            userPasswordText.setText("");
        }
        userPasswordText.setFont(FontHolder.getFont());

        // add owner password label
        posx = 15;
        posy += 30;
        Label ownerPasswordLabel = new Label(dialogShell, SWT.LEFT);
        ownerPasswordLabel.setBounds(posx, posy, 80, 25);
        ownerPasswordLabel.setText("権限PW：");
        ownerPasswordLabel.setFont(FontHolder.getFont());

        // ownerPassword Text
        posx += 85;
        ownerPasswordText = new Text(dialogShell, SWT.SINGLE | SWT.MAX | SWT.BORDER);
        ownerPasswordText.setBounds(posx, posy, 230, 25);
        // Same prefill rule for the owner password.
        if (null != ownerPassword) {
            if (!"".equals(ownerPassword)) {
                ownerPasswordText.setText(ownerPassword);
            } else {
                ownerPasswordText.setText("");
            }
        } else {
            ownerPasswordText.setText("");
        }
        ownerPasswordText.setFont(FontHolder.getFont());

        // Password button
        posx = 15;
        posy += 45;
        Button buttonPassword = new Button(dialogShell, SWT.NONE);
        buttonPassword.setText("設定");
        buttonPassword.setBounds(posx, posy, 90, 30);
        buttonPassword.setFont(FontHolder.getFont());

        // cancel button
        posx += 95;
        Button buttonCancel = new Button(dialogShell, SWT.NONE);
        buttonCancel.setText("キャンセル");
        buttonCancel.setBounds(posx, posy, 90, 30);
        buttonCancel.setFont(FontHolder.getFont());

        // adapter connection for set button
        PasswordSetButtonSelectionAdapter passbsa = new PasswordSetButtonSelectionAdapter();
        passbsa.setShell(dialogShell);
        passbsa.setReadPasswordText(readPasswordText);
        passbsa.setUserPasswordText(userPasswordText);
        passbsa.setOwnerPasswordText(ownerPasswordText);
        passbsa.setCheckButtonSame(checkButtonSame);
        buttonPassword.addSelectionListener(passbsa);

        // adapter connection for cancel button
        PasswordCancelButtonSelectionAdapter pascsbsa = new PasswordCancelButtonSelectionAdapter();
        pascsbsa.setShell(dialogShell);
        buttonCancel.addSelectionListener(pascsbsa);

        // open
        openAndWaitDialog(display, dialogShell);
    }

    /**
     * Dialog open and wait
     *
     * @param display
     *            表示対象のディスプレイ
     * @param dialogshell
     *            表示対象のシェル
     */
    public static void openAndWaitDialog(Display display, Shell dialogshell) {

        // The loop keeps dispatching events for the whole display, not only for the dialog, until
        // this shell is disposed.
        dialogshell.open();
        // Set up the event loop.
        while (!dialogshell.isDisposed()) {
            // When no event is waiting, sleep suspends the thread until one arrives instead of
            // spinning.
            if (!display.readAndDispatch()) {
                // If no more entries in event queue
                display.sleep();
            }
        }
    }

    /**
     * Dialog controllers clear
     */
    public static void clearPassword() {

        // Values are reset to empty strings, which the dialog prefill treats the same as null. The
        // cancel flag and the password index are left unchanged.
        readPassword = "";
        userPassword = "";
        ownerPassword = "";
        sameOption = false;
    }

    /**
     * サブシェルのキャンセルボタン押下フラグのゲッタ
     *
     * @return flag
     */
    public static boolean getCancelFlag() {
        return cancelFlag;
    }

    /**
     * サブシェルのキャンセルボタン押下フラグセッタ
     *
     * @param cancelFlag
     *            キャンセルボタン押下フラグ
     */
    public static void setCancelFlag(boolean cancelFlag) {
        // Written from outside this class; createPasswordDialog resets it to false when it opens
        // the next dialog.
        DialogCreator.cancelFlag = cancelFlag;
    }

    /**
     * 権限パスワードのゲッタ
     *
     * @return ownerPassword
     */
    public static String getOwnerPassword() {
        return ownerPassword;
    }

    /**
     * 権限パスワードのセッタ
     *
     * @param ownerPassword
     *            権限パスワード
     */
    public static void setOwnerPassword(String ownerPassword) {
        DialogCreator.ownerPassword = ownerPassword;
    }

    /**
     * ユーザーパスワードのゲッタ
     *
     * @return userPassword
     */
    public static String getUserPassword() {
        return userPassword;
    }

    /**
     * ユーザーパスワードのセッタ
     *
     * @param userPassword
     *            ユーザーパスワード
     */
    public static void setUserPassword(String userPassword) {
        DialogCreator.userPassword = userPassword;
    }

    /**
     * 読み込みパスワードのゲッタ
     *
     * @return readPassword
     */
    public static String getReadPassword() {
        return readPassword;
    }

    /**
     * 読み込みパスワードのセッタ
     *
     * @param readPassword
     *            読み込みパスワード
     */
    public static void setReadPassword(String readPassword) {
        DialogCreator.readPassword = readPassword;
    }

    /**
     * 同一設定チェックボタンのゲッタ
     *
     * @return checkButtonSame
     */
    public static Button getCheckButtonSame() {
        return checkButtonSame;
    }

    /**
     * 同一設定チェックボタンのセッタ
     *
     * @param checkButtonSame
     *            同一設定チェックボタン
     */
    public static void setCheckButtonSame(Button checkButtonSame) {
        DialogCreator.checkButtonSame = checkButtonSame;
    }

    /**
     * 読込パスワード入力フィールドのゲッタ
     *
     * @return readPasswordText
     */
    public static Text getReadPasswordText() {
        return readPasswordText;
    }

    /**
     * 読込パスワード入力フィールドのセッタ
     *
     * @param readPasswordText
     *            読込パスワード入力フィールド
     */
    public static void setReadPasswordText(Text readPasswordText) {
        DialogCreator.readPasswordText = readPasswordText;
    }

    /**
     * ユーザパスワードと読込みパスワードの同一オプションのゲッタ
     *
     * @return sameOption
     */
    public static boolean getSameOption() {
        return sameOption;
    }

    /**
     * ユーザパスワードと読込みパスワードの同一オプションのセッタ
     *
     * @param sameOption
     *            ユーザパスワードと読込みパスワードの同一オプション
     */
    public static void setSameOption(boolean sameOption) {
        // The new value takes effect when the next dialog is built, where it sets the checkbox's
        // initial state.
        DialogCreator.sameOption = sameOption;
    }

    /**
     * パスワードインデックスのゲッタ
     *
     * @return passwordIndex
     */
    public static int getPasswordIndex() {
        return passwordIndex;
    }

    /**
     * passwordIndexのセッタ
     * @param passwordIndex
     *            パスワードインデックス
     */
    public static void setPasswordIndex(int passwordIndex) {
        DialogCreator.passwordIndex = passwordIndex;
    }

    /**
     * pdfパスのゲッタ
     *
     * @return pdfpath
     */
    public static String getPdfpath() {
        return pdfpath;
    }

    /**
     * pdfpathのセッタ
     *
     * @param pdfpath
     *            PDFパス
     */
    public static void setPdfpath(String pdfpath) {
        DialogCreator.pdfpath = pdfpath;
    }

    /**
     * @return the savedPassworddoc
     */
    public static PDDocument getSavedPassworddoc() {
        return savedPassworddoc;
    }

    /**
     * @param savedPassworddoc the savedPassworddoc to set
     */
    public static void setSavedPassworddoc(PDDocument savedPassworddoc) {
        DialogCreator.savedPassworddoc = savedPassworddoc;
    }

    /**
     * @return the savedOriginalPassworddoc
     */
    public static PDDocument getSavedOriginalPassworddoc() {
        return savedOriginalPassworddoc;
    }

    /**
     * @param savedOriginalPassworddoc the savedOriginalPassworddoc to set
     */
    public static void setSavedOriginalPassworddoc(PDDocument savedOriginalPassworddoc) {
        DialogCreator.savedOriginalPassworddoc = savedOriginalPassworddoc;
    }
}
