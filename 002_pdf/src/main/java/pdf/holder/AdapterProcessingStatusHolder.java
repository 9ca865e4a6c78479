/*
 * Keeps one static busy state so that button presses are refused while an adapter runs.
 * setStartStatus records the key, marks the state busy and snapshots the PDF radio and grid check
 * selections. While busy, checkProcessing pushes those snapshots back onto the widgets, undoing
 * the user's click, and returns -1. setFinishStatus makes the state idle again.
 */
package pdf.holder;

import pdf.controller.ButtonController;

/**
 * アダプタ処理ステータス保持クラス
 *
 */
public final class AdapterProcessingStatusHolder {
	/** アダプタキー */
	private static String adapterKey;
	/**
	 * アダプタ処理ステータス<br>
	 * 0: 処理なし<br>
	 * 1: 処理中<br>
	 */
	private static int processingStatus;
	/** PDFラジオボタンの状態 */
	private static boolean radioButtonPdfFlag;
	/** グリッドチェックボタンの状態 */
	private static boolean checkButtonGridFlag;

	/**
	 * ボタン処理時処理ステータスチェック処理<br>
	 * @return ステータスが処理なし：0 /処理中：-1
	 */
	public static int checkProcessing() {
		// Any nonzero status counts as busy.
		if(processingStatus != 0) {
			// The JPEG radio is always set opposite to the PDF radio, so the pair stays exclusive.
			if(radioButtonPdfFlag) {
				ButtonController.getRadioButtonPdf().setSelection(true);
				ButtonController.getRadioButtonJpeg().setSelection(false);
			} else {
				ButtonController.getRadioButtonPdf().setSelection(false);
				ButtonController.getRadioButtonJpeg().setSelection(true);
			}
			if(checkButtonGridFlag) {
				ButtonController.getCheckButtonGrid().setSelection(true);
			} else {
				ButtonController.getCheckButtonGrid().setSelection(false);
			}
			return -1;
		}
		return 0;
	}

	/**
	 * 処理開始ステータス設定<br>
	 * @param adapterKey アダプタキー
	 */
	public static void setStartStatus(String adapterKey) {
		AdapterProcessingStatusHolder.adapterKey = adapterKey;
		processingStatus = 1;
		// The snapshot is taken at start, so checkProcessing restores the selections made before
		// processing began.
		radioButtonPdfFlag = ButtonController.getRadioButtonPdf().getSelection();
		checkButtonGridFlag = ButtonController.getCheckButtonGrid().getSelection();
	}

	/**
	 * 処理終了ステータス設定<br>
	 */
	public static void setFinishStatus() {
		// Only the key and the status are reset. The saved flags keep their values until the next
		// start.
		adapterKey = "";
		processingStatus = 0;
	}

	/**
	 * @return adapterKey
	 */
	public static String getAdapterKey() {
		return adapterKey;
	}

	/**
	 * @return processingStatus
	 */
	public static int getProcessingStatus() {
		return processingStatus;
	}

	/**
	 * @return radioButtonPdfFlag
	 */
	public static boolean getRadioButtonPdfFlag() {
		return radioButtonPdfFlag;
	}

	/**
	 * @return checkButtonGridFlag
	 */
	public static boolean getCheckButtonGridFlag() {
		return checkButtonGridFlag;
	}
}
