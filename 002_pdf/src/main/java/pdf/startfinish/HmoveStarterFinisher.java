/*
 * Frames horizontal moves: start returns -11 when the read check fails, -19 when the display check
 * fails and 0 otherwise, printing no message. finish totals angles under head key "mv", records
 * "hmove" as the last operation and sets the page update flag to true.
 */
package pdf.startfinish;

import pdf.helper.AdapterProcessingHelper;
import pdf.holder.AngleHolder;
import pdf.holder.PageUpdateHolder;

/**
 * 水平移動処理開始終了クラス
 */
public final class HmoveStarterFinisher {

	private static final String prockey = "hmove";

	/**
	 * 水平移動処理メイン開始処理
	 * @return 開始処理結果(-11 = 強制STOP)
	 */
	public static int start() {

		if(AdapterProcessingHelper.checkReadOperation() < 0) {

			return -11;
		}

		if(AdapterProcessingHelper.checkDisplayOperation() < 0) {

			return -19;
		}

		return 0;
	}

	/**
	 * 水平移動処理メイン終了処理
	 */
	public static void finish() {

		//hAngleに合計値をセット
		AngleHolder.setTotalAngleByHeadKey("mv");

		//lastOperationを水平移動にセットする
		AdapterProcessingHelper.
		setLastOperation(HmoveStarterFinisher.prockey);

		//pageUpdateFlagをtrueに変更
		PageUpdateHolder.setPageUpdateFlag(true);
	}

}
