/*
 * When the dialog's close button is clicked, disposes the dialog shell set through setShell. No
 * PDF document is closed.
 */
package pdf.adapter;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;

import pdf.constant.MessageConstantHolder;
import pdf.utility.Outputter;

/**
 * ダイアログ(小画面)終了ボタンを押下した際の制御クラス<br>
 * ダイアログ画面内にあることを前提とする<br>
 */
public class DialogCloseButtonSelectionAdapter extends SelectionAdapter {

	/** finishボタンのShellを格納<br> */
	private Shell shell;

	/** {@inheritDoc} */
	public void widgetSelected(SelectionEvent e) {
		try {
			// A null shell or a failing dispose is caught, written through Outputter as a dialog
			// error and printed, so the click handler never throws.
			shell.dispose();
		} catch (Exception ex) {
			Outputter.writeMessage("★ダイアログ完了" + MessageConstantHolder.getAllException());
			ex.printStackTrace();
		}
	}

	/**
	 * ダイアログ終了ボタンのShellを取得する<br>
	 *
	 * @return shell ダイアログ終了ボタン
	 */
	public Shell getShell() {
		return shell;
	}

	/**
	 * ダイアログ終了ボタンのShellを設定する<br>
	 *
	 * @param shell ダイアログ終了ボタン
	 */
	public void setShell(Shell shell) {
		this.shell = shell;
	}

}
