package utility;

import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Shell;

/**ディレクトリ選択ダイアログを開くクラス*/
public final class DirectoryDialogOpener {

	/**シェルを保持*/
	private Shell shell;

	/**
	 * コンストラクタ
	 * @param shell シェル
	 */
	public DirectoryDialogOpener(Shell shell) {
		// The dialog opens as a child of this shell; open() blocks until a folder is picked or the
		// dialog is cancelled.
		this.shell = shell;
	}

	/**
	 * ディレクトリを選択するダイアログを表示します
	 * @return 選択したディレクトリのパス(キャンセルの場合はnull)
	 */
	public String getPath() {
		//ディレクトリダイアログを生成
		DirectoryDialog dirDlg = new DirectoryDialog(shell);

		//ダイアログのテキストを設定する
		dirDlg.setText("フォルダを選択");

		//ダイアログの表示と、選択されたディレクトリのパスを取得する
		return dirDlg.open();
	}
}
