/*
 * Handles a click on the batch file select button by opening a file dialog on the stored shell,
 * showing the chosen path in the batch file text box and recording it in JavaLibHolder.
 * widgetSelected runs start, then execute, then finish. If execute throws, the exception is
 * reported with the ★-prefixed resource name and finish still runs. setShell must be called before
 * the click, because execute passes the field to the dialog as it is.
 */
package adapter;

import pdf.constant.MessageConstantHolder;

import controller.TextController;

import holder.JavaLibHolder;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;

import pdf.utility.FileDialogOpener;
import pdf.utility.Outputter;

/**バッチファイル選択を押したときのイベントを処理するクラス*/
public class BatchFileButtonSelectionAdapter extends SelectionAdapter{
	/**シェルを保持*/
	private Shell shell;


	/**リソース名*/
	private static final String adapterName = "バッチファイル選択";
	/**リソース名(★付き)*/
	private static final String adapterBStarName = "★" + adapterName;

	/**
	 * バッチファイル選択を押したときのイベント
	 *
	 * @param e SelectionEvent
	 */
	@Override
	public void widgetSelected(SelectionEvent e){
		//初期化
		int ret = start();
		// start always returns 0 here, so this return is never reached; it lets start stop the
		// handler before execute runs.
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
		//FileDialogOpenerを宣言
		FileDialogOpener fileDialogOpener = new FileDialogOpener(shell);
		//選択したファイルパスを定義
		String filePath = fileDialogOpener.getTextFilePath();

		//filePathが取得できなかったときの処理
		if(filePath == null){
			// A null path means no file was chosen. After the warning, the empty string takes its
			// place, so the text box and the stored batch file path are both set to empty instead
			// of keeping the previous choice.
			Outputter.writeMessage(MessageConstantHolder.getAllFilewarn());
			filePath = "";
		}
		//テキストボックスに選択したファイルを表示
		TextController.getBatchFileText().setText(filePath);

		//バッチファイルの保存先を保持
		JavaLibHolder.setBatchFilePath(filePath);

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
