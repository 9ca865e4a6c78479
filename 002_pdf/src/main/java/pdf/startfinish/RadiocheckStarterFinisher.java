/*
 * start returns 0 and finish does nothing; neither touches shared state.
 */
package pdf.startfinish;

/**
 * ラジオ、チェックボタン処理開始終了クラス
 *
 */
public class RadiocheckStarterFinisher {

	public static int start() {
		return 0;
	}

	public static void finish() {

	}

}
