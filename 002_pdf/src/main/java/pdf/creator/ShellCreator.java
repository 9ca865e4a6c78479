/*
 * Builds child shells of the registered parent shell from a static table of window settings keyed
 * by name, and installs close handlers that show an information box and cancel the close. The
 * parent shell and the settings map are static and shared, so setShell and setSubwindowMap run
 * before createSubshell, which reads both. setCloseDialog applies the same close-blocking behavior
 * to any shell it is given.
 */
package pdf.creator;

import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

/**
 * Shellを生成する時に使用します。
 */
public final class ShellCreator {
	/** シェル */
	private static Shell shell;
	/** シェルWindowMap */
	private static Map<String, String[]> subwindowMap;
	/** メッセージボックス */
	private MessageBox submbox;
	/** サブウインドウ閉じるメッセージ */
	private final static String submsg = "閉じるボタン(×ボタン)は使用できません。";

	/**
	 * コンストラクタ
	 */
	public ShellCreator(){
	}

	/**
	 * <p>サブPDFwindowを生成します。
	 *
	 * @param key サブウインドウのキー
	 * @return サブシェル
	 */
	public Shell createSubshell(String key){
		Shell subShell = null;

		// [0]タイトル [1]種別 [2][3]位置 [4][5]サイズ
		String[] subwinmap = getSubwindowMap().get(key);
		// The entry must exist and hold six strings, with indices 1 to 5 numeric, or this lookup
		// and the parseInt calls throw; a type of 0 gives an application-modal shell, and any
		// other number gives a modeless one.
		if(Integer.parseInt(subwinmap[1]) == 0){
			subShell = new Shell(getShell(), SWT.APPLICATION_MODAL|SWT.TITLE|SWT.CLOSE|SWT.MIN);
		} else {
			subShell = new Shell(getShell(), SWT.TITLE|SWT.CLOSE|SWT.MIN);
		}

		// The box is kept in an instance field, and the listener reads that field when it fires,
		// so it opens the box from the latest call on this instance.
		submbox = new MessageBox(subShell, SWT.OK|SWT.ICON_INFORMATION);
		submbox.setMessage(submsg);
		subShell.addShellListener(new ShellAdapter() {
			@Override
			public void shellClosed(final ShellEvent e) {
				submbox.open();
				// Setting doit to false vetoes the close, so the title-bar close button only shows
				// the message and the shell must be disposed by code.
				e.doit = false;
			}
		});

		subShell.setLocation(Integer.parseInt(subwinmap[2]), Integer.parseInt(subwinmap[3]));
		subShell.setSize(Integer.parseInt(subwinmap[4]), Integer.parseInt(subwinmap[5]));
		subShell.setText(subwinmap[0]);
		// With a null layout, child controls keep the absolute bounds they are given.
		subShell.setLayout(null);

		return subShell;
	}

	/**
	 * <p>ダイアログの閉じるボタン押下時のリスナーを設定します。
	 *
	 * @param dgshell ダイアログのシェル
	 */
	public static void setCloseDialog(final Shell dgshell){
		// A local box is captured here, so each dialog gets its own box parented to it.
		final MessageBox submbox = new MessageBox(dgshell, SWT.OK|SWT.ICON_INFORMATION);
		submbox.setMessage(submsg);
		dgshell.addShellListener(new ShellAdapter() {
			@Override
			public void shellClosed(final ShellEvent e) {
				submbox.open();
				e.doit = false;
			}
		});
	}

    /**
     * <p>シェルを取得します。
     *
     * @return シェル
     */
    public static Shell getShell() {
        return shell;
    }

    /**
     * <p>シェルを登録します。
     *
     * @param shell シェル
     */
    public static void setShell(final Shell shell) {
        ShellCreator.shell = shell;
    }

    /**
     * <p>サブシェルWindowMapを取得します。
     *
     * @return subwindowMap
     */
    public static Map<String, String[]> getSubwindowMap() {
        return subwindowMap;
    }
    /**
     * <p>サブシェルWindowMapを登録します。
     *
     * @param subwindowMap
     */
    public static void setSubwindowMap(final Map<String, String[]> subwindowMap) {
        // The map is stored as given, so later changes made through the caller's reference are
        // seen by createSubshell.
        ShellCreator.subwindowMap = subwindowMap;
    }
}
