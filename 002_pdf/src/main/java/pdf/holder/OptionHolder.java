package pdf.holder;

import java.util.List;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Text;

/**
 * 動作オプション保持クラス
 *
 */
public class OptionHolder {

	//================================================
	// ボタンテーブル/入力項目の初期設定まとめ
	//================================================
	/**
	 * オプション時のラジオボタン群リスト<br>
	 */
	private static List<Button[]> optionRadioButtonList;
	/**
	 * オプション時のボタン群<br>
	 */
	private static Button[] optionButtonArray;
	/** PDFファイル読込み方法 */
	private static int readDisplayOption;
	/** 表示域に対する画像比率 */
	private static float cvimgratio;
	/** PDFファイル保存オプション */
	private static int pdfSaveOption;
	/** 出力PDFサイズのインデックス */
	private static int outputPdfSizeIndex;
	/** JPGファイル保存オプション */
	private static int jpegSaveOption;
	/** 第2オプションの最大値 */
	private static int secondOptionMax;
	/** 回転指示(90度回転)オプション */
	private static int rotation90Option;
	/** 更新後のJPG保存オプション */
	private static int updatedJpegSaveOption;
	/** 更新後のテキスト保存オプション */
	private static int updatedTextSaveOption;	
	/** 表示用のJPG保存オプション */
	private static int displayJpegSaveOption;
	/** 表示用のテキスト保存オプション */
	private static int displayTextSaveOption;
	
	/** 画像比率入力テキスト */
	private static Text cvratioText;
	/** ページ番号入力テキスト */
	private static Text pagenoText;
	/** 第2オプション入力テキスト */
	private static Text scdoptText;
	/** 文字変換警告フラグ */
	private static boolean warningFlag;
	/** ボタン制御からのオプション変更フラグ */
	private static boolean buttonChangeFlag;

	/**
	 * オプション制御タイミング時に値を調整するラジオボタン群リスト<br>
	 * */
	private static List<Button> changeRadioButtonList;
	/**
	 * 移動先ページ入力のテキストボックス<br>
	 * */
	private static Text pageText;



	/**
	 * オプション指定クリア処理<br>
	 * 処理なし<br>
	 */
	public static void resetUsingOptionButton() {
	}

	/**
	 * @return readDisplayOption<br>
	 * PDFファイル読込み方法<br>
	 */
	public static int getReadDisplayOption() {
		// Every option here is static and starts at 0, null or false until set.
		return readDisplayOption;
	}

	/**
	 * @param readDisplayOption
	 * @return void<br>
	 * PDFファイル読込み方法セット<br>
	 */
	public static void setReadDisplayOption(int readDisplayOption) {
		// No range check; callers must pass a value the readers expect.
		OptionHolder.readDisplayOption = readDisplayOption;
	}

	/**
	 * @return jpegSaveOption<br>
	 * JPGファイル保存<br>
	 */
	public static int getJpegSaveOption() {
		return jpegSaveOption;
	}

	/**
	 * @param jpegSaveOption
	 * @return void<br>
	 * JPGファイル保存セット<br>
	 */
	public static void setJpegSaveOption(int jpegSaveOption) {
		OptionHolder.jpegSaveOption = jpegSaveOption;
	}

	/**
	 * @return pdfSaveOption<br>
	 * PDFファイル保存<br>
	 */
	public static int getPdfSaveOption() {
		return pdfSaveOption;
	}

	/**
	 * @param pdfSaveOption
	 * @return void<br>
	 * PDFファイル保存<br>
	 */
	public static void setPdfSaveOption(int pdfSaveOption) {
		OptionHolder.pdfSaveOption = pdfSaveOption;
	}

	/**
	 * @return rotation90Option<br>
	 * 回転指示(90度回転)<br>
	 */
	public static int getRotation90Option() {
		return rotation90Option;
	}

	/**
	 * @param rotation90Option
	 * @return void<br>
	 * 回転指示セット<br>
	 */
	public static void setRotation90Option(int rotation90Option) {
		// Stored as it comes, with no check of the value.
		OptionHolder.rotation90Option = rotation90Option;
	}

	/**
	 * @return optionRadioButtonList<br>
	 * オプション時のラジオボタン群リスト<br>
	 */
	public static List<Button[]> getOptionRadioButtonList() {
		return optionRadioButtonList;
	}

	/**
	 * @param optionRadioButtonList
	 * @return void<br>
	 * オプション時のラジオボタン群リスト<br>
	 */
	public static void setOptionRadioButtonList(List<Button[]> optionRadioButtonList) {
		// The list is kept by reference, so changes the caller makes later show here too.
		OptionHolder.optionRadioButtonList = optionRadioButtonList;
	}

	/**
	 * @return optionButtonArray<br>
	 * オプション時のボタン群<br>
	 */
	public static Button[] getOptionButtonArray() {
		return optionButtonArray;
	}

	/**
	 * @param optionButtonArray
	 * @return void<br>
	 * オプション時のボタン群<br>
	 */
	public static void setOptionButtonArray(Button[] optionButtonArray) {
		// The array is held as passed, not copied.
		OptionHolder.optionButtonArray = optionButtonArray;
	}

	/**
	 * @return pagenoText<br>
	 * 移動先ページ入力エリア<br>
	 */
	public static Text getPagenoText() {
		// This pageno field and pageText are separate fields, though both are described as the
		// page-input box.
		return pagenoText;
	}

	/**
	 * @param pagenoText
	 * @return void<br>
	 * 移動先ページ入力エリアをセット<br>
	 */
	public static void setPagenoText(Text pagenoText) {
		OptionHolder.pagenoText = pagenoText;
	}

	/**
	 * @return the outputPdfSizeIndex
	 */
	public static int getOutputPdfSizeIndex() {
		return outputPdfSizeIndex;
	}

	/**
	 * @param outputPdfSizeIndex the outputPdfSizeIndex to set
	 */
	public static void setOutputPdfSizeIndex(int outputPdfSizeIndex) {
		OptionHolder.outputPdfSizeIndex = outputPdfSizeIndex;
	}
	
	/**
	 * @return the updatedJpegSaveOption
	 */
	public static int getUpdatedJpegSaveOption() {
		return updatedJpegSaveOption;
	}

	/**
	 * @param updatedJpegSaveOption the updatedJpegSaveOption to set
	 */
	public static void setUpdatedJpegSaveOption(int updatedJpegSaveOption) {
		OptionHolder.updatedJpegSaveOption = updatedJpegSaveOption;
	}

	/**
	 * @return the updatedTextSaveOption
	 */
	public static int getUpdatedTextSaveOption() {
		return updatedTextSaveOption;
	}

	/**
	 * @param updatedTextSaveOption the updatedTextSaveOption to set
	 */
	public static void setUpdatedTextSaveOption(int updatedTextSaveOption) {
		OptionHolder.updatedTextSaveOption = updatedTextSaveOption;
	}

	/**
	 * @return the cvimgratio
	 */
	public static float getCvimgratio() {
		return cvimgratio;
	}

	/**
	 * @param cvimgratio the cvimgratio to set
	 */
	public static void setCvimgratio(float cvimgratio) {
		// Read by ScaleCalculator under read option 2; a 0 there makes the scale infinite.
		OptionHolder.cvimgratio = cvimgratio;
	}

	/**
	 * @return the secondOptionMax
	 */
	public static int getSecondOptionMax() {
		return secondOptionMax;
	}

	/**
	 * @param secondOptionMax the secondOptionMax to set
	 */
	public static void setSecondOptionMax(int secondOptionMax) {
		// Stored with no bound check against the second-option input.
		OptionHolder.secondOptionMax = secondOptionMax;
	}

	/**
	 * @return the cvratioText
	 */
	public static Text getCvratioText() {
		return cvratioText;
	}

	/**
	 * @param cvratioText the cvratioText to set
	 */
	public static void setCvratioText(Text cvratioText) {
		// The Text widgets are held for use elsewhere; they are not read here.
		OptionHolder.cvratioText = cvratioText;
	}

	/**
	 * @return the scdoptText
	 */
	public static Text getScdoptText() {
		return scdoptText;
	}

	/**
	 * @param scdoptText the scdoptText to set
	 */
	public static void setScdoptText(Text scdoptText) {
		OptionHolder.scdoptText = scdoptText;
	}

	/**
	 * @return the warningFlag
	 */
	public static boolean getWarningFlag() {
		return warningFlag;
	}

	/**
	 * @param warningFlag the warningFlag to set
	 */
	public static void setWarningFlag(boolean warningFlag) {
		// The flag persists until it is set again; nothing here clears it.
		OptionHolder.warningFlag = warningFlag;
	}

	/**
	 * @return the buttonChangeFlag
	 */
	public static boolean getButtonChangeFlag() {
		return buttonChangeFlag;
	}

	/**
	 * @param buttonChangeFlag セット buttonChangeFlag
	 */
	public static void setButtonChangeFlag(boolean buttonChangeFlag) {
		// Kept until it is set again; nothing here resets it.
		OptionHolder.buttonChangeFlag = buttonChangeFlag;
	}

	/**
	 * @return the displayJpegSaveOption
	 */
	public static int getDisplayJpegSaveOption() {
		return displayJpegSaveOption;
	}

	/**
	 * @param displayJpegSaveOption the displayJpegSaveOption to set
	 */
	public static void setDisplayJpegSaveOption(int displayJpegSaveOption) {
		OptionHolder.displayJpegSaveOption = displayJpegSaveOption;
	}

	/**
	 * @return the displayTextSaveOption
	 */
	public static int getDisplayTextSaveOption() {
		return displayTextSaveOption;
	}

	/**
	 * @param displayTextSaveOption the displayTextSaveOption to set
	 */
	public static void setDisplayTextSaveOption(int displayTextSaveOption) {
		OptionHolder.displayTextSaveOption = displayTextSaveOption;
	}

	/**
	 * @return the changeRadioButtonList
	 */
	public static List<Button> getChangeRadioButtonList() {
		return changeRadioButtonList;
	}

	/**
	 * @param changeRadioButtonList the changeRadioButtonList to set
	 */
	public static void setChangeRadioButtonList(List<Button> changeRadioButtonList) {
		// The list is held by reference, not copied.
		OptionHolder.changeRadioButtonList = changeRadioButtonList;
	}

	/**
	 * @return the pageText
	 */
	public static Text getPageText() {
		return pageText;
	}

	/**
	 * @param pageText the pageText to set
	 */
	public static void setPageText(Text pageText) {
		OptionHolder.pageText = pageText;
	}
}
