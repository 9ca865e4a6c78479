/*
 * Answers three two-way mode questions with one-letter codes and paired boolean checks. File mode
 * is "P" when no JPEG dialog path is set and "J" otherwise. Component mode follows the PDF radio
 * button. Update mode is "T" when PageUpdateHolder reports 0 and "D" otherwise, and component
 * update mode is "T" only when ButtonController reports "T". Each getter returns only its two
 * codes, so each is/is pair is always complementary.
 */
package pdf.helper;

import pdf.controller.ButtonController;
import pdf.controller.PathAndImageKeyController;
import pdf.holder.PageUpdateHolder;

/**
 * <p>
 * プログラムの主要条件に対してのレスポンスを行うクラスです。
 */
public final class PrimaryConditionResponder {

	/**
	 * コンストラクタ
	 */
	public PrimaryConditionResponder(){
		super();
	}

	// ----- ProcessMode -----

	/**
	 * <p>処理対象ファイルの判定を行う共通メソッド
	 *
	 * @return 判定結果フラグ
	 */
	public static String getFileProcessMode() {
		// Only null selects PDF, so an empty path still counts as JPEG mode.
		String jpegDialogPath = PathAndImageKeyController.getJpegDialogPath();
		if(jpegDialogPath == null){// JPEGダイアログパスがnullの場合にPDFを処理対象とする
			return "P";
		}

		return "J";
	}
	/**
	 *<p>処理対象ファイル判定を行います。
	 * <p>PDF処理の場合にtrue
	 *
	 */
	public static boolean isPdfFileProcessMode(){
		String pcmd = getFileProcessMode();
		if("P".equals(pcmd)){
			return true;
		}
		return false;
	}
	/**
	 *<p>処理対象ファイル判定を行います。
	 * <p>JPEG処理の場合にtrue
	 *
	 */
	public static boolean isJpegFileProcessMode(){
		String pcmd = getFileProcessMode();
		if("J".equals(pcmd)){
			return true;
		}
		return false;
	}

	/**
	 * <p>処理種別判定を行う共通メソッド
	 *
	 * @return 判定結果フラグ
	 */
	public static String getComponentProcessMode() {
		// JPEG or PDF ラジオボタン・コンポーネント
        if(ButtonController.getRadioButtonPdf().getSelection()){
        	return "P";
        }

        // An unselected PDF radio button is taken as JPEG, without checking the JPEG button
        // itself.
        return "J";
	}
	/**
	 *<p>処理種別判定を行います。
	 * <p>PDF処理の場合にtrue
	 *
	 */
	public static boolean isPdfComponentProcessMode(){
		String pcmd = getComponentProcessMode();
		if("P".equals(pcmd)){
			return true;
		}
		return false;
	}
	/**
	 *<p>処理種別判定を行います。
	 * <p>JPEG処理の場合にtrue
	 *
	 */
	public static boolean isJpegComponentProcessMode(){
		String pcmd = getComponentProcessMode();
		if("J".equals(pcmd)){
			return true;
		}
		return false;
	}

	// --------------------

	// ----- UpdateMode -----

	/**
	 * <p>ページ更新処理種別判定を行う共通メソッド
	 *
	 * @return 判定結果フラグ
	 */
	public static String getUpdateMode() {
		// Any code other than 0 counts as display mode.
		if(PageUpdateHolder.checkTextOrDisplayMode() == 0){
			return "T";
		}

        return "D";
	}
	/**
	 *<p>ページ更新処理種別判定を行います。
	 * <p>表示更新モードの場合にtrue
	 *
	 */
	public static boolean isDisplayUpdateMode(){
		String upmd = getUpdateMode();
		if("D".equals(upmd)){
			return true;
		}
		return false;
	}
	/**
	 *<p>ページ更新処理種別判定を行います。
	 * <p>テキスト更新モードの場合にtrue
	 *
	 */
	public static boolean isTextUpdateMode(){
		String upmd = getUpdateMode();
		if("T".equals(upmd)){
			return true;
		}
		return false;
	}

	/**
	 * <p>ページ更新処理種別判定を行う共通コンポーネントメソッド
	 *
	 * @return 判定結果フラグ
	 */
	public static String getComponentUpdateMode() {
		String umode = ButtonController.getUpdateMode();
		// Comparing from the literal treats a null mode as display mode "D" instead of throwing.
		if("T".equals(umode)){
			return "T";
		}

        return "D";
	}
	/**
	 *<p>ページ更新処理種別判定を行います。
	 * <p>表示更新モードの場合にtrue
	 *
	 */
	public static boolean isDisplayComponentUpdateMode(){
		String upmd = getComponentUpdateMode();
		if("D".equals(upmd)){
			return true;
		}
		return false;
	}
	/**
	 *<p>ページ更新処理種別判定を行います。
	 * <p>テキスト更新モードの場合にtrue
	 *
	 */
	public static boolean isTextComponentUpdateMode(){
		String upmd = getComponentUpdateMode();
		if("T".equals(upmd)){
			return true;
		}
		return false;
	}
	// --------------------

}
