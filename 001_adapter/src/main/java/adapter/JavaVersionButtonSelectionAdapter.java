/*
 * Runs a button press as three steps: start, then execute, then finish. execute asks
 * JavaVersionCreator to build the Java version radio buttons and shows a message that depends on
 * how many it found. Any exception writes the ★-prefixed error message and prints the trace, and
 * finish still runs.
 */
package adapter;

import creator.JavaVersionCreator;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;

import pdf.constant.MessageConstantHolder;
import pdf.utility.Outputter;

/**Java検索を押したときのイベントを処理するクラス*/
public class JavaVersionButtonSelectionAdapter extends SelectionAdapter{
	/**シェルを保持*/
	private Shell shell;


	/**リソース名*/
	private static final String adapterName = "Java検索";
	/**リソース名(★付き)*/
	private static final String adapterBStarName = "★" + adapterName;

	/**
	 * Java検索を押したときのイベント
	 *
	 * @param e SelectionEvent
	 */
	@Override
	public void widgetSelected(SelectionEvent e){
		//初期化
		int ret = start();
		// A -1 from start ends the press before execute and finish; the start shown here always
		// returns 0.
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
			// finish is called on this path too, so the end step runs whether execute succeeded or
			// threw.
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
		//Javaバージョンのラジオボタンを作成
		int javaVersionSize = JavaVersionCreator.setJavaRadioButton();

		//見つかったJavaバージョン数を表示
		if(javaVersionSize == 0){
			Outputter.writeMessage("★Javaパス内にJavaが見つかりませんでした。Javaパスを確認して下さい。", false);
		}
		else {
			Outputter.writeMessage("☆Javaバージョンが" + javaVersionSize + "件見つかりました。", false);
		}
	}
	/**
	* 終了処理をします
	 */
	public void finish(){
		return;
	}

	/**
	 *@param shell セットする shell
	 */
	public void setShell(Shell shell){
		this.shell = shell;
	}
}
