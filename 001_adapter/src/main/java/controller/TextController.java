package controller;

import org.eclipse.swt.custom.StyledText;

/**パス表示テキストを制御するクラス*/
public final class TextController {

	/**Javaパスを表示するテキスト*/
	private static StyledText javaPathText;

	/**バッチファイルパスを表示するテキスト*/
	private static StyledText batchFileText;

	/**
	 * @return the javaPathText
	 */
	public static StyledText getJavaPathText() {
		return javaPathText;
	}

	/**
	 * @param javaPathText the javaPathText to set
	 */
	public static void setJavaPathText(StyledText javaPathText) {
		// These widgets are static, so the last one set is shared by every caller; the getters
		// return null until a setter has run.
		TextController.javaPathText = javaPathText;
	}

	/**
	 * @return the batchFileText
	 */
	public static StyledText getBatchFileText() {
		return batchFileText;
	}

	/**
	 * @param batchFileText the batchFileText to set
	 */
	public static void setBatchFileText(StyledText batchFileText) {
		TextController.batchFileText = batchFileText;
	}

}
