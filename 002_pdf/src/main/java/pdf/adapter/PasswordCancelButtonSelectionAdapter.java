/*
 * Handles the password dialog's cancel press: sets DialogCreator's cancel flag, then disposes the
 * shell given through setShell, which must be set before any press.
 */
package pdf.adapter;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;

import pdf.creator.DialogCreator;

/**
 * パスワードダイアログの「キャンセル」ボタン
 *   ・キャンセルフラグを立て、読込を中止したことをPDDocumentControllerに知らせる
 *   ・ダイアログの×は無効のため、本ボタンでダイアログを閉じる
 */
public class PasswordCancelButtonSelectionAdapter extends SelectionAdapter {

	private Shell shell;

	public void widgetSelected(SelectionEvent e) {
		DialogCreator.setCancelFlag(true);
		shell.dispose();
	}

	public void setShell(Shell shell) {
		this.shell = shell;
	}

}
