/*
 * When the finish button is clicked, closes the PDF document that PDDocumentController holds, then
 * disposes the shell given through setShell.
 */
package pdf.adapter;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;

import pdf.constant.MessageConstantHolder;
import pdf.controller.PDDocumentController;
import pdf.utility.Outputter;

/**
 * 処理終了ボタンを押下した際の制御クラス<br>
 */
public class CloseButtonSelectionAdapter extends SelectionAdapter {

	/** finishボタンのShellを格納<br> */
	private Shell shell;

	/** {@inheritDoc} */
	public void widgetSelected(SelectionEvent e) {
		try {
			// The document is closed first. If closing throws, the shell stays open and the error
			// is written through Outputter.
			PDDocumentController.close();
			shell.dispose();
		} catch (Exception ex) {
			Outputter.writeMessage("★完了" + MessageConstantHolder.getAllException());
			ex.printStackTrace();
		}
	}

	/**
	 * 処理終了ボタンShellを取得する<br>
	 *
	 * @return shell 処理終了ボタン
	 */
	public Shell getShell() {
		return shell;
	}

	/**
	 * 処理終了ボタンShellを設定する<br>
	 *
	 * @param shell 処理終了ボタン
	 */
	public void setShell(Shell shell) {
		this.shell = shell;
	}

}
