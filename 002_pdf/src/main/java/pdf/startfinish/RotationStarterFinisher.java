/*
 * Frames the rotation step. start returns -11 or -19 when the read or display check fails, and
 * otherwise the page from getPagenoFromText(1). The start message appears only when that result is
 * above -10 and outputoption is positive. finish prints its message under the same outputoption
 * rule, then always records "rotation" and sets the page update flag to true.
 */
package pdf.startfinish;

import pdf.helper.AdapterProcessingHelper;
import pdf.holder.PageUpdateHolder;
import pdf.utility.Outputter;

/**
 * 回転処理開始終了クラス
 */
public final class RotationStarterFinisher {
	
	private static final String prockey = "rotation";
	
	
	
	/**
	 * 回転処理開始処理
	 * @param outputoption メッセージ出力オプション
	 * @return 回転処理開始処理結果(-11 = 強制STOP)
	 */
	public static int start(int outputoption) {
		int returnValue = 0;
		
		if(AdapterProcessingHelper.checkReadOperation() < 0) {
			
			return -11;
		}
		
		if(AdapterProcessingHelper.checkDisplayOperation() < 0) {
			
			return -19;
		}
		
		//pagenoをgetFromTextから取得
		returnValue = 
					AdapterProcessingHelper.getPagenoFromText(1);
		
		//開始メッセージ
		if(-10 < returnValue && 0 < outputoption){
			
			// With outputoption 0, for example, neither message prints, yet finish still sets the
			// last operation and the flag.
			Outputter.outStartMessageUsingKey(RotationStarterFinisher.prockey);
		}
		
		return returnValue;
	}
	
	/**
	 * 回転処理終了処理
	 * 
	 * 
	 * @param additionalMessage 追加メッセージ
	 * @param outputoption メッセージ出力オプション
	 */
	public static void finish(String additionalMessage,int outputoption) {
		
		//終了メッセージ
		if(0 < outputoption){
			
			Outputter.outFinishMessageUsingKey(RotationStarterFinisher.prockey,
					additionalMessage);
		}
		//lastOperationを回転にセットする
		AdapterProcessingHelper.
		setLastOperation(RotationStarterFinisher.prockey);
		//pageUpdateFlagをtrueにして、移動時のリターン時に違うルートを通すようにする
		PageUpdateHolder.setPageUpdateFlag(true);
	}
	
}
