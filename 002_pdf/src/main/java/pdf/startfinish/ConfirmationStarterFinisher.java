/*
 * Frames the confirmation step: start returns -11 when checkReadOperation is negative, and
 * otherwise the result of getPagenoFromText(2), printing the start message only when that result
 * is above -10. finish prints the finish message and records "confirmation" as the last operation.
 */
package pdf.startfinish;

import pdf.helper.AdapterProcessingHelper;
import pdf.utility.Outputter;

public class ConfirmationStarterFinisher {

	private static final String prockey = "confirmation";

	public static int start() {
		int returnValue = 0;

		if(AdapterProcessingHelper.checkReadOperation() < 0) {
			return -11;
		}

		//pagenoをgetFromTextから取得
		returnValue = 
				AdapterProcessingHelper.getPagenoFromText(2);

		if(-10 < returnValue){
			//開始メッセージ
			Outputter.outStartMessageUsingKey(ConfirmationStarterFinisher.prockey);
		}

		return returnValue;
	}


	public static void finish(String additionalMessage) {
		//終了メッセージ
		Outputter.outFinishMessageUsingKey(ConfirmationStarterFinisher.prockey,
				additionalMessage);

		//lastOperationを確認処理にセットする
		AdapterProcessingHelper.
		setLastOperation(ConfirmationStarterFinisher.prockey);
	}

}
