/*
 * Frames the scale step. start returns -11 or -19 when the read or display check fails and 0
 * otherwise, without reading a page number; the start message prints only for a positive
 * outputoption. finish applies the same rule to its message, then records "scale" and sets the
 * page update flag to true.
 */
package pdf.startfinish;

import pdf.helper.AdapterProcessingHelper;
import pdf.holder.PageUpdateHolder;
import pdf.utility.Outputter;

/**
 * 拡大縮小処理開始終了クラス
 */
public final class ScaleStarterFinisher {
	
	private static final String prockey = "scale";
	
	
	
	/**
	 * 拡大縮小処理開始処理
	 * @param outputoption メッセージ出力オプション
	 * @return 拡大縮小処理開始処理結果(-11 = 強制STOP)
	 */
	public static int start(int outputoption) {
		
		if(AdapterProcessingHelper.checkReadOperation() < 0) {
			
			return -11;
		}
		
		if(AdapterProcessingHelper.checkDisplayOperation() < 0) {
			
			return -19;
		}
		
		//開始メッセージ
		if(0 < outputoption){
			
			Outputter.outStartMessageUsingKey(ScaleStarterFinisher.prockey);
		}
		
		return 0;
	}
	
	/**
	 * 拡大縮小処理終了処理
	 * 
	 * 
	 * @param additionalMessage 追加メッセージ
	 * @param outputoption メッセージ出力オプション
	 */
	public static void finish(String additionalMessage,int outputoption) {
		
		//終了メッセージ
		if(0 < outputoption){
			
			Outputter.outFinishMessageUsingKey(ScaleStarterFinisher.prockey,
					additionalMessage);
		}
		//lastOperationを拡大縮小にセットする
		AdapterProcessingHelper.
		setLastOperation(ScaleStarterFinisher.prockey);
		//pageUpdateFlagをtrueにして、移動時のリターン時に違うルートを通すようにする
		PageUpdateHolder.setPageUpdateFlag(true);
	}
	
}
