/*
 * Frames overwriting the PDF. start returns -11 when the read check fails and otherwise 0, after
 * printing the start message. finish prints the finish message, records "save", clears the page
 * update flag, switches buttons off with startoff and closes the document.
 */
package pdf.startfinish;

import pdf.controller.ButtonController;
import pdf.controller.PDDocumentController;
import pdf.helper.AdapterProcessingHelper;
import pdf.holder.PageUpdateHolder;
import pdf.utility.Outputter;

/**
 * 保存処理開始終了クラス
 */
public final class SaveStarterFinisher {
	
	private static final String prockey = "save";
	
	/**
	 * PDFファイルの上書き処理メイン開始処理
	 * 
	 * @return 開始処理結果(-11 = 強制STOP)
	 */
	public static int start() {
		int returnValue = 0;
		
		if(AdapterProcessingHelper.checkReadOperation() < 0) {
			
			return -11;
		}
		
		//開始メッセージ
		if(-10 < returnValue ){
			
			Outputter.outStartMessageUsingKey(SaveStarterFinisher.prockey);
		}
		
		return returnValue;
	}
	
	/**
	 * PDFファイルの上書き処理メイン終了処理
	 * 
	 * @param additionalMessage 終了メッセージに追加表示させるメッセージ文字列
	 * @param value 処理結果
	 */
	public static void finish(String additionalMessage,int value) {
		
		//終了メッセージ
		Outputter.outFinishMessageUsingKey(SaveStarterFinisher.prockey,
				additionalMessage);
		
		//lastOperationを上書き処理にセットする(現在は"save")
		AdapterProcessingHelper.
		setLastOperation(SaveStarterFinisher.prockey);
		
		//pageUpdateFlagをfalseにして、上書き時のリターン時に違うルートを通すようにする
		PageUpdateHolder.setPageUpdateFlag(false);
		
		//saveが完了したらボタンをoff(読み込み不可にする)
		ButtonController.startoff();
		
		// Closing runs after the buttons are switched off. Any exception it throws is discarded,
		// so finish returns normally even if closing fails.
		try {
			//close処理
			PDDocumentController.close();
		} catch (Exception ignore) {
		}
	}
	
}
