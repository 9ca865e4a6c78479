/*
 * Handles a click on the Java path select button by opening a directory dialog on the stored
 * shell, showing the chosen directory in the Java path text box and storing it with
 * JavaLibHolder.setJavaPath. JavaVersionCreator later splits that value on ';' and scans each
 * entry's subdirectories for names containing jdk or jre, so this dialog sets a single entry.
 * Control runs through start, execute and finish, and exceptions are reported while finish is
 * still called.
 */
package adapter;

import pdf.constant.MessageConstantHolder;

import controller.TextController;

import holder.JavaLibHolder;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;

import utility.DirectoryDialogOpener;
import pdf.utility.Outputter;

/**Javaパス選択を押したときのイベントを処理するクラス*/
public class JavaPathButtonSelectionAdapter extends SelectionAdapter{

	/**シェルを保持*/
	private Shell shell;


	/**リソース名*/
	private static final String adapterName = "Javaパス選択";
	/**リソース名(★付き)*/
	private static final String adapterBStarName = "★" + adapterName;

	/**
	 * Javaパス選択を押したときのイベント
	 *
	 * @param e SelectionEvent
	 */
	@Override
	public void widgetSelected(SelectionEvent e){
		//初期化
		int ret = start();
		if(ret == -1){
			return;
		}

		try{
			//それぞれの処理
			execute();

			//終了処理
			finish();

		}catch(Exception ex){
			//例外の処理
			Outputter.writeMessage(adapterBStarName + MessageConstantHolder.getAllException());
			ex.printStackTrace();

			//終了処理
			finish();
		}

	}

	/**
	* 初期化
	* @return 0のとき正常、-1のときエラー
	 */
	public int start(){
		return 0;
	}
	/**
	* それぞれの処理
	 */
	public void execute()throws Exception{
		//DirectoryDialogOpenerを宣言
		DirectoryDialogOpener dirDialogOpener = new DirectoryDialogOpener(shell);

		//選択したディレクトリパスを定義
		String dirPath = dirDialogOpener.getPath();

		//dirPathが取得できなかったときの処理
		if(dirPath == null){
			// A cancelled or failed selection yields null; the warning is shown and an empty path
			// is stored in both places instead.
			Outputter.writeMessage(MessageConstantHolder.getAllPathwarn());
			dirPath = "";
		}
		//テキストボックスに選択したディレクトリを表示
		TextController.getJavaPathText().setText(dirPath);

		//Javaパスを保持
		JavaLibHolder.setJavaPath(dirPath);

	}
	/**
	* 終了処理をします
	 */
	public void finish(){
		return;
	}

	/**
	 *@return shell
	 */
	public Shell getShell(){
		return shell;
	}

	/**
	 *@param shell セットする shell
	 */
	public void setShell(Shell shell){
		this.shell = shell;
	}
}
