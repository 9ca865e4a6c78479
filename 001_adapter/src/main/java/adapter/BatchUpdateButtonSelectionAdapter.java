/*
 * Handles a click on the batch update button. It finds the selected Java version radio button,
 * looks up that button's label in JavaLibHolder's version-to-path map and passes the resulting
 * path to BatchFileUpdater.update. JavaVersionCreator builds both the buttons and the map, cutting
 * labels and map keys to the same 17 characters so that a label finds its key. Each outcome writes
 * one message, and exceptions take the same catch-and-finish path as the other adapters.
 */
package adapter;

import pdf.constant.MessageConstantHolder;

import controller.ButtonController;

import holder.JavaLibHolder;

import java.util.List;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;

import updater.BatchFileUpdater;

import pdf.utility.Outputter;

/**バッチファイル更新を押したときのイベントを処理するクラス*/
public class BatchUpdateButtonSelectionAdapter extends SelectionAdapter{
	/**シェルを保持*/
	private Shell shell;


	/**リソース名*/
	private static final String adapterName = "バッチ更新";
	/**リソース名(★付き)*/
	private static final String adapterBStarName = "★" + adapterName;

	/**
	 * バッチファイル更新を押したときのイベント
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
		List<Button> radioButtonList = ButtonController.getRadioButtonList();

		//ラジオボタンが無い場合は処理中止
		if(radioButtonList == null || radioButtonList.size() == 0) {
			Outputter.writeMessage("★Javaバージョンが適切に選択されていません。バッチファイル更新は中止します。", false);
			return;
		}

		//選択されたラジオボタンの文字列を取得
		String rbtxt = null;
		// The first selected button wins. If none is selected, rbtxt stays null, the lookup
		// returns null because no null key is ever stored, and the else branch reports the error.
		for(int i = 0; i < radioButtonList.size(); i++) {
			if(radioButtonList.get(i).getSelection()) {
				rbtxt = radioButtonList.get(i).getText();
				break;
			}
		}

		//JDKのパスを取得
		String jfpath = JavaLibHolder.getJmap().get(rbtxt);

		if(jfpath != null && !"".equals(jfpath)) {
			//バッチファイルを更新
			BatchFileUpdater.update(jfpath);
			// This message is written only after update returns; if update throws, the catch in
			// widgetSelected reports the exception instead.
			Outputter.writeMessage("☆バッチファイルは正常に更新されました。", false);
		}
		else {
			//jfpathが不適切の場合は処理中止
			Outputter.writeMessage("★Javaバージョンが適切に選択されていません。バッチファイル更新は中止します。", false);
		}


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
