/*
 * Generic start and finish for an operation named by the caller's key. start tests
 * DisplayPageController's read flag directly; when it is false, start writes the no-read message
 * itself and returns -11. Otherwise it zeroes the slider, prints the start message for the key,
 * unchecks the grid box, removes grid lines and returns 0. finish prints the finish message and
 * stores the same key as the last operation.
 */
package pdf.startfinish;

import pdf.constant.MessageConstantHolder;
import pdf.controller.DisplayPageController;
import pdf.controller.GridLineController;
import pdf.helper.AdapterProcessingHelper;
import pdf.holder.RadioCheckStatusHolder;
import pdf.holder.SliderHolder;
import pdf.utility.Outputter;

/**
 * その他の処理クラス
 *
 */
public class OtherStarterFinisher {

	public static int start(String key) throws Exception{

		if(DisplayPageController.getReadOperationFlag() == false) {
			Outputter.writeMessage(MessageConstantHolder.getAllNoread());
			return -11;
		}

		//SliderHolderに0をセット
		SliderHolder.setZeroPosition();

		//開始メッセージ
		Outputter.outStartMessageUsingKey(key);

		//"grid"チェックボックスをクリア
		RadioCheckStatusHolder.getCheckButtonGrid().setSelection(false);

		//方眼線の削除
		GridLineController.offGrid();

		return 0;
	}

	public static void finish(String key,String additionalMessage){

		//終了メッセージ
		Outputter.outFinishMessageUsingKey(key,
				additionalMessage);

		//lastOperationをkeyにセットする
		AdapterProcessingHelper.setLastOperation(key);
	}

}
