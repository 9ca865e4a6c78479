/*
 * Resets state for the initialization step. start returns -11 or -19 when the read or display
 * check is negative; otherwise it clears total angle, angle map, total scale and scale map,
 * reinitializes the buffered-image map, zeroes the slider, unchecks the grid box, removes grid
 * lines and returns 0. finish records "read", not "init", as the last operation and sets the page
 * update flag to true.
 */
package pdf.startfinish;

import pdf.controller.GridLineController;
import pdf.helper.AdapterProcessingHelper;
import pdf.holder.AngleHolder;
import pdf.holder.BufferedImageHolder;
import pdf.holder.PageUpdateHolder;
import pdf.holder.RadioCheckStatusHolder;
import pdf.holder.ScaleHolder;
import pdf.holder.SliderHolder;
import pdf.utility.Outputter;

 /**
 * 初期化処理開始終了クラス
 */
public final class InitialStarterFinisher {

	private static final String prockey = "init";

	public static int start() {
		int returnValue = 0;

		if(AdapterProcessingHelper.checkReadOperation() < 0) {
			return -11;
		}

		if(AdapterProcessingHelper.checkDisplayOperation() < 0) {
			return -19;
		}

		AngleHolder.clearTotalAngle();
		AngleHolder.displayTotalAngleToLabel();
		AngleHolder.clearAngleMap();

		ScaleHolder.clearTotalScale();
		ScaleHolder.clearScaleMap();

		//bufferedImageとそのマップをクリア＆初期化
		BufferedImageHolder.initializeBufferedImageMap();

		//SliderHolderに0をセット
		SliderHolder.setZeroPosition();

		//開始メッセージ
		if(-10 < returnValue){
			// returnValue is still 0 here, so the start message prints on every call that passes
			// both checks.
			Outputter.outStartMessageUsingKey(InitialStarterFinisher.prockey);
		}

		//"grid"チェックボックスをクリア
		RadioCheckStatusHolder.getCheckButtonGrid().setSelection(false);

		//方眼線の削除
		GridLineController.offGrid();

		return returnValue;
	}

	public static void finish(String additionalMessage) {

		//終了メッセージ
		Outputter.outFinishMessageUsingKey(InitialStarterFinisher.prockey,
				additionalMessage);
		//lastOperationをreadにセットする
		AdapterProcessingHelper.
		setLastOperation("read");

		//pageUpdateFlagをtrueに変更
		PageUpdateHolder.setPageUpdateFlag(true);
	}

}
