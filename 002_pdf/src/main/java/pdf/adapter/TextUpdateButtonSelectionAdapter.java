/*
 * Opens the text correction window after two gates. Pending page updates require confirmation from
 * a message box whose wording depends on whether the page was saved. A PDF path must also be
 * selected, or an info box and a log message end the action. Exceptions are logged with a message
 * and a printed stack trace.
 */
package pdf.adapter;

import java.util.Map;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;

import pdf.constant.MessageConstantHolder;
import pdf.controller.PathAndImageKeyController;
import pdf.creator.MessageBoxCreator;
import pdf.holder.PageUpdateHolder;
import pdf.textupdate.TextUpdateTopWindow;
import pdf.utility.Outputter;

/**
 * テキスト修正ボタンアダプタ
 *
 */
public class TextUpdateButtonSelectionAdapter extends SelectionAdapter {

	private Shell shell;
	
	/**
	 * @param e
	 */
	public void widgetSelected(SelectionEvent e) {
		try {
			Map<String, String> pageUpdateMap = PageUpdateHolder.getPageUpdateMap();
			boolean svflag = PageUpdateHolder.getPageSavedFlag();
			// Without pending page updates, no confirmation is asked.
			if (pageUpdateMap.size() > 0) {
				int confResult = 0;
				if (svflag) {
					confResult = MessageBoxCreator.createAndOpen(
								"i", 
								"傾き補正したPDFのテキストを修正する場合は、\n保存した傾き補正後PDFを選択して行って下さい。",
								this.shell);
				} else {
					confResult = MessageBoxCreator.createAndOpen(
								"q", 
								"傾き補正したPDFのテキストを修正する場合は\n一旦保存して、そのPDFを使用して行う必要があります。\n保存操作がされていませんが、\nこのままテキスト修正処理を行いますか？",
								this.shell);
				}
				// 0 continues; any other result returns without opening the window.
				if (confResult != 0) return;
			}
			// PDFパスの確認
			String fullpath = PathAndImageKeyController.getPdfFilePath();
			// This check runs after confirmation, so a user may confirm and still be stopped here.
			if (fullpath == null) {
				MessageBoxCreator.createAndOpen(
							"i", 
							"対象PDFファイルが指定されていません。\nラジオボタンでPDFが選択されているか確認して下さい。",
							this.shell);
				Outputter.writeMessage("★対象PDFファイルが指定されていません。");
				return;
			}
			// テキスト修正画面のオープン
			TextUpdateTopWindow.update();
		} catch (Exception ex) {
			Outputter.writeMessage("★テキスト更新完了"
					+ MessageConstantHolder.getAllException());
			ex.printStackTrace();
		}
	}

	/**
	 * @return shell
	 */
	public Shell getShell() {
		return shell;
	}

	/**
	 * @param shell
	 */
	public void setShell(Shell shell) {
		this.shell = shell;
	}
	
}
