/*
 * Keeps static references to the tool's SWT buttons, text fields, labels and sliders, each set
 * through its setter, and switches their enabled state and initial texts for each stage. The
 * stages are startup, option mode, file-type selection, after a PDF or JPEG read, after a display
 * update, and around confirmation. Each stage method combines private helpers for the grid
 * checkbox, the standard editing buttons, the paging buttons and initializeTextLabel. Any widget a
 * stage method touches must be set first, or the call throws a NullPointerException. Vertical move
 * and both sliders are enabled only while MouseWheelAdapter.checkSliderEnable() is true, but they
 * are disabled without that check.
 */
package pdf.controller;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Slider;
import org.eclipse.swt.widgets.Text;

import pdf.adapter.MouseWheelAdapter;

/**
 * <p>
 * ボタン系のインスタンスを保持する。<br>
 * ボタン状態（ON/OFF）による変更も担う。
 * </p>
 */
public final class ButtonController {

	// radiobutton
	private static Button radioButtonPdf;
	private static Button radioButtonJpeg;
	private static Button checkButtonGrid;

	// button
	private static Button buttonRead;
	private static Button buttonPageDown;
	private static Button buttonPageUp;
	private static Button buttonPageDisplay;
	private static Button buttonIinitialization;
	private static Button buttonRotation;
	private static Button buttonScale;
	private static Button buttonVerticalMove;
	private static Button buttonPageUpdate;
	private static Button buttonSave;
	/**
	 * buttonOption, buttonTextUpdate and buttonClose are only stored and returned here, and no
	 * stage method changes their state.
	 */
	private static Button buttonOption;
	private static Button buttonTextUpdate;
	private static Button buttonClose;
	private static Button buttonConfirmation;
	private static Button buttonAcrobatReader;
	// TextとLabel
	private static Text pagenoText;
	private static Text angleText;
	private static Text scaleText;
	private static Text confText;
	private static Label numpageLabel;
	private static Label pagenoLabel;
	private static Label totalAngleLabel;
	private static Label updateModeLabel;

	// slider
	private static Slider vslider;
	private static Slider hslider;

	/** 読込済フラグ */
	private static boolean readFlag = false;

	/**
	 * <p>
	 * 起動時。
	 * </p>
	 */
	public static void startoff() {

		// グリッドボタンを含め全てをOFFにする
		onoffGridButton(false);
		// Same sequence as pdfon and jpegon: the grid checkbox, standard buttons and paging
		// buttons are all disabled, then option 0 resets the texts and labels, including setting
		// the update mode label to "T".
		offStandardFunctionButton();
		offPagingButton();

		// テキストエリアの初期化
		initializeTextLabel(0);
	}

	/**
	 * <p>
	 * 置換オプション時
	 * </p>
	 */
	public static void optionoff() {

		// グリッドボタン以外の全てをOFFにする
		offStandardFunctionButton();
		// Unlike startoff, this leaves the grid checkbox in whatever enabled state it already had.
		offPagingButton();

		// テキストエリアの初期化
		initializeTextLabel(0);
	}

	/**
	 * <p>
	 * 読込時。
	 * </p>
	 * 
	 * @param pdfpages
	 *            PDFのページ数
	 */
	public static void readon(int pdfpages) {

		// Set on every read, including JPEG reads, and cleared only through setReadFlag.
		readFlag = true;

		// Any selection other than the PDF radio button is treated as a JPEG read and ends with
		// option 3.
		if (radioButtonPdf.getSelection()) {

			// pdfのページ数が2以上の場合特別な起動方法となる
			if (1 < pdfpages) {

				// グリッドボタンと標準の操作ボタンをOFFにする
				onoffGridButton(false);
				offStandardFunctionButton();

				// Rotation and save are re-enabled right after offStandardFunctionButton disabled
				// them, so a multi-page PDF gets only these two standard buttons. Example: with
				// pdfpages 5, rotation, save and all six paging buttons are enabled, while scale,
				// vertical move, the sliders, initialization and the grid are disabled. scaleText
				// ends disabled because the final step overrides the enable done by option 1.
				buttonRotation.setEnabled(true);
				buttonSave.setEnabled(true);

				// ページングボタンをONにする
				onPagingButton();

				// テキストエリアの初期化
				initializeTextLabel(1);

				// スケールテキストのみOFF
				scaleText.setEnabled(false);
			}

			// ページ数が1ページの場合
			else {

				// 1ページの場合はページ操作も「更新」も使わない（回転は「保存」時に合計角度で行う）
				onoffGridButton(true);
				// This branch is also taken for a pdfpages of 0 or below, since only a value above
				// 1 selects the multi-page branch.
				onStandardFunctionButton();

				offPagingButton();

				initializeTextLabel(2);
			}
		} else {

			onoffGridButton(true);
			onStandardFunctionButton();

			offPagingButton();

			initializeTextLabel(3);
		}
	}

	/**
	 * Selecting a file type puts every controlled widget back into the option 0 state, exactly as
	 * startoff does.
	 */
	public static void pdfon() {
		// グリッドボタンを含め全てをOFFにする
		onoffGridButton(false);
		offStandardFunctionButton();
		offPagingButton();

		// テキストエリアの初期化
		initializeTextLabel(0);
	}

	public static void jpegon() {
		// グリッドボタンを含め全てをOFFにする
		onoffGridButton(false);
		offStandardFunctionButton();
		offPagingButton();

		// テキストエリアの初期化
		initializeTextLabel(0);
	}

	/**
	 * <p>
	 * 表示更新時。
	 * </p>
	 */
	public static void displayon() {

		// Enables the grid and standard buttons and re-enables scaleText, which readon left
		// disabled for multi-page PDFs.
		onoffGridButton(true);
		onStandardFunctionButton();

		// スケールテキストを有効にする
		scaleText.setEnabled(true);

		if (MouseWheelAdapter.checkSliderEnable()) {

			buttonVerticalMove.setEnabled(true);
			vslider.setEnabled(true);
			hslider.setEnabled(true);
		}
	}

	/**
	 * <p>
	 * 変更全系。 確定直前まで
	 * </p>
	 */
	public static void onButtonForConfirmation() {

		// Re-enables file selection, read, paging and standard controls, plus the page, angle and
		// scale fields. buttonConfirmation, buttonSave and confText are not touched, so they keep
		// their earlier state.
		radioButtonPdf.setEnabled(true);
		radioButtonJpeg.setEnabled(true);
		checkButtonGrid.setEnabled(true);

		buttonRead.setEnabled(true);

		buttonAcrobatReader.setEnabled(true);
		buttonPageDown.setEnabled(true);
		buttonPageUp.setEnabled(true);
		buttonPageDisplay.setEnabled(true);
		buttonIinitialization.setEnabled(true);
		buttonRotation.setEnabled(true);
		buttonScale.setEnabled(true);
		if (MouseWheelAdapter.checkSliderEnable()) {
			
			buttonVerticalMove.setEnabled(true);
			vslider.setEnabled(true);
			hslider.setEnabled(true);
		}
		buttonPageUpdate.setEnabled(true);

		pagenoText.setEnabled(true);
		angleText.setEnabled(true);
		scaleText.setEnabled(true);

	}

	/**
	 * <p>
	 * 変更全系。 確定時。
	 * </p>
	 */
	public static void offButtonForConfirmation() {

		// Mirrors onButtonForConfirmation, except that vertical move and both sliders are disabled
		// without consulting the slider check.
		radioButtonPdf.setEnabled(false);
		radioButtonJpeg.setEnabled(false);
		checkButtonGrid.setEnabled(false);

		buttonRead.setEnabled(false);

		buttonAcrobatReader.setEnabled(false);
		buttonPageDown.setEnabled(false);
		buttonPageUp.setEnabled(false);
		buttonPageDisplay.setEnabled(false);
		buttonIinitialization.setEnabled(false);
		buttonRotation.setEnabled(false);
		buttonScale.setEnabled(false);
		buttonVerticalMove.setEnabled(false);
		vslider.setEnabled(false);
		hslider.setEnabled(false);
		buttonPageUpdate.setEnabled(false);

		pagenoText.setEnabled(false);
		angleText.setEnabled(false);
		scaleText.setEnabled(false);

	}

	/**
	 * <p>
	 * グリッドボタンのon/off。
	 * </p>
	 * 
	 * @param onoff
	 *            true=>on / false=>off
	 */
	private static void onoffGridButton(boolean onoff) {

		// Equivalent to calling setEnabled(onoff) on the grid checkbox.
		if (onoff) {
			checkButtonGrid.setEnabled(true);
		} else {
			checkButtonGrid.setEnabled(false);
		}
	}

	/**
	 * <p>
	 * 標準の操作ButtonをOnにする。
	 * </p>
	 */
	private static void onStandardFunctionButton() {

		// Always enables rotation, scale, initialization and save. When the slider check fails,
		// vertical move and the sliders keep their previous, usually disabled, state.
		buttonRotation.setEnabled(true);
		buttonScale.setEnabled(true);
		if (MouseWheelAdapter.checkSliderEnable()) {

			buttonVerticalMove.setEnabled(true);
			vslider.setEnabled(true);
			hslider.setEnabled(true);
		}
		buttonIinitialization.setEnabled(true);
		buttonSave.setEnabled(true);

	}

	/**
	 * <p>
	 * 標準の操作ButtonをOffにする。
	 * </p>
	 */
	private static void offStandardFunctionButton() {

		// Disables all seven standard controls with no slider check, so only an on call or
		// onButtonForConfirmation brings them back.
		buttonRotation.setEnabled(false);
		buttonScale.setEnabled(false);
		buttonVerticalMove.setEnabled(false);
		vslider.setEnabled(false);
		hslider.setEnabled(false);
		buttonIinitialization.setEnabled(false);
		buttonSave.setEnabled(false);
	}

	/**
	 * <p>
	 * TextとLabelの初期化
	 * </p>
	 * 
	 * @param optionIndex
	 *            [0]=>全停止,[1]=>複数ページPDF読込後,[2]=>1ページPDF読込後,[3]=>JPEG読込後
	 */
	private static void initializeTextLabel(int optionIndex) {

		// 全停止
		if (optionIndex == 0) {
			// Option 0 blanks every field, disables all texts and labels, shows "/" as the page
			// count and sets the update mode label to "T". No other option writes that label, and
			// values other than 0 to 3 change nothing.
			pagenoText.setText("");
			pagenoText.setEnabled(false);

			angleText.setText("");
			angleText.setEnabled(false);

			scaleText.setText("");
			scaleText.setEnabled(false);

			confText.setText("");
			confText.setEnabled(false);

			numpageLabel.setText("/");
			numpageLabel.setEnabled(false);

			pagenoLabel.setText("");
			pagenoLabel.setEnabled(false);

			totalAngleLabel.setText("");
			totalAngleLabel.setEnabled(false);

			updateModeLabel.setText("T");
		} else if (optionIndex == 1) {
			// 複数ページPDFの読込後の状態
			pagenoText.setText("1");
			// Option 1 starts at page 1 with angle 0.0 and scale 1.00 and enables every field.
			// numpageLabel is only enabled, so it keeps whatever text it already held.
			pagenoText.setEnabled(true);

			angleText.setText("0.0");
			angleText.setEnabled(true);

			scaleText.setText("1.00");
			scaleText.setEnabled(true);

			confText.setText("");
			confText.setEnabled(true);

			numpageLabel.setEnabled(true);

			pagenoLabel.setText("");
			pagenoLabel.setEnabled(true);

			totalAngleLabel.setText("0.0");
			totalAngleLabel.setEnabled(true);

		} else if (optionIndex == 2) {
			// 1ページPDFの読込後の状態
			pagenoText.setText("1");
			// Option 2 shows page 1 of "/1" with the page fields and confText disabled, leaving
			// angle and scale editable.
			pagenoText.setEnabled(false);

			angleText.setText("0.0");
			angleText.setEnabled(true);

			scaleText.setText("1.00");
			scaleText.setEnabled(true);

			confText.setText("");
			confText.setEnabled(false);

			numpageLabel.setText("/1");
			numpageLabel.setEnabled(false);

			pagenoLabel.setText("1");
			pagenoLabel.setEnabled(false);

			totalAngleLabel.setText("0.0");
			totalAngleLabel.setEnabled(true);
		} else if (optionIndex == 3) {
			// JPEGの読込後の状態
			pagenoText.setText("");
			// Option 3 matches option 2, except that the page text and page label are blank and
			// the count shows "/".
			pagenoText.setEnabled(false);

			angleText.setText("0.0");
			angleText.setEnabled(true);

			scaleText.setText("1.00");
			scaleText.setEnabled(true);

			confText.setText("");
			confText.setEnabled(false);

			numpageLabel.setText("/");
			numpageLabel.setEnabled(false);

			pagenoLabel.setText("");
			pagenoLabel.setEnabled(false);

			totalAngleLabel.setText("0.0");
			totalAngleLabel.setEnabled(true);
		}
	}

	/**
	 * <p>
	 * ページングButtonをOn。
	 * </p>
	 */
	private static void onPagingButton() {

		// Enables the six paging-related buttons. buttonConfirmation is changed only here and in
		// offPagingButton.
		buttonAcrobatReader.setEnabled(true);
		buttonPageDown.setEnabled(true);
		buttonPageUp.setEnabled(true);
		buttonPageDisplay.setEnabled(true);
		buttonPageUpdate.setEnabled(true);
		buttonConfirmation.setEnabled(true);

	}

	/**
	 * <p>
	 * ページングButtonをOff。
	 * </p>
	 */
	private static void offPagingButton() {

		// Called by every reset stage and by readon in all cases except a multi-page PDF.
		buttonAcrobatReader.setEnabled(false);
		buttonPageDown.setEnabled(false);
		buttonPageUp.setEnabled(false);
		buttonPageDisplay.setEnabled(false);
		buttonPageUpdate.setEnabled(false);
		buttonConfirmation.setEnabled(false);
	}

	// ===============================
	//
	// ～～～ セット&ゲット ～～～
	//
	// ===============================
	public static Button getRadioButtonPdf() {
		// The getters and setters only store and return the shared references, and none of them
		// reapplies a stage.
		return radioButtonPdf;
	}

	public static void setRadioButtonPdf(Button radioButtonPdf) {
		ButtonController.radioButtonPdf = radioButtonPdf;
	}

	public static Button getRadioButtonJpeg() {
		return radioButtonJpeg;
	}

	public static void setRadioButtonJpeg(Button radioButtonJpeg) {
		ButtonController.radioButtonJpeg = radioButtonJpeg;
	}

	public static Button getCheckButtonGrid() {
		return checkButtonGrid;
	}

	public static void setCheckButtonGrid(Button checkButtonGrid) {
		ButtonController.checkButtonGrid = checkButtonGrid;
	}

	public static Button getButtonRead() {
		return buttonRead;
	}

	public static void setButtonRead(Button buttonRead) {
		ButtonController.buttonRead = buttonRead;
	}

	public static Button getButtonPageDown() {
		return buttonPageDown;
	}

	public static void setButtonPageDown(Button buttonPageDown) {
		ButtonController.buttonPageDown = buttonPageDown;
	}

	public static Button getButtonPageUp() {
		return buttonPageUp;
	}

	public static void setButtonPageUp(Button buttonPageUp) {
		ButtonController.buttonPageUp = buttonPageUp;
	}

	public static Button getButtonPageDisplay() {
		return buttonPageDisplay;
	}

	public static void setButtonPageDisplay(Button buttonPageDisplay) {
		ButtonController.buttonPageDisplay = buttonPageDisplay;
	}

	public static Button getButtonRotation() {
		return buttonRotation;
	}

	public static void setButtonRotation(Button buttonRotation) {
		ButtonController.buttonRotation = buttonRotation;
	}

	public static Button getButtonScale() {
		return buttonScale;
	}

	public static void setButtonScale(Button buttonScale) {
		ButtonController.buttonScale = buttonScale;
	}

	public static Button getButtonVerticalMove() {
		return buttonVerticalMove;
	}

	public static void setButtonVerticalMove(Button buttonVerticalMove) {
		ButtonController.buttonVerticalMove = buttonVerticalMove;
	}

	public static Button getButtonPageUpdate() {
		return buttonPageUpdate;
	}

	public static void setButtonPageUpdate(Button buttonPageUpdate) {
		ButtonController.buttonPageUpdate = buttonPageUpdate;
	}

	public static Button getButtonSave() {
		return buttonSave;
	}

	public static void setButtonSave(Button buttonSave) {
		ButtonController.buttonSave = buttonSave;
	}

	public static Button getButtonClose() {
		return buttonClose;
	}

	public static void setButtonClose(Button buttonClose) {
		ButtonController.buttonClose = buttonClose;
	}

	public static boolean getReadFlag() {
		return readFlag;
	}

	public static void setReadFlag(boolean readFlag) {
		ButtonController.readFlag = readFlag;
	}

	public static Button getButtonIinitialization() {
		return buttonIinitialization;
	}

	public static void setButtonIinitialization(Button buttonIinitialization) {
		ButtonController.buttonIinitialization = buttonIinitialization;
	}

	public static Text getPagenoText() {
		return pagenoText;
	}

	public static void setPagenoText(Text pagenoText) {
		ButtonController.pagenoText = pagenoText;
	}

	public static Button getButtonConfirmation() {
		return buttonConfirmation;
	}

	public static void setButtonConfirmation(Button buttonConfirmation) {
		ButtonController.buttonConfirmation = buttonConfirmation;
	}

	public static Text getConfText() {
		return confText;
	}

	public static void setConfText(Text confText) {
		ButtonController.confText = confText;
	}

	public static Text getAngleText() {
		return angleText;
	}

	public static void setAngleText(Text angleText) {
		ButtonController.angleText = angleText;
	}

	public static Text getScaleText() {
		return scaleText;
	}

	public static void setScaleText(Text scaleText) {
		ButtonController.scaleText = scaleText;
	}

	public static Label getNumpageLabel() {
		return numpageLabel;
	}

	public static void setNumpageLabel(Label numpageLabel) {
		ButtonController.numpageLabel = numpageLabel;
	}

	public static Label getPagenoLabel() {
		return pagenoLabel;
	}

	public static void setPagenoLabel(Label pagenoLabel) {
		ButtonController.pagenoLabel = pagenoLabel;
	}

	public static Label getTotalAngleLabel() {
		return totalAngleLabel;
	}

	public static void setTotalAngleLabel(Label totalAngleLabel) {
		ButtonController.totalAngleLabel = totalAngleLabel;
	}

	public static Button getButtonAcrobatReader() {
		return buttonAcrobatReader;
	}

	public static void setButtonAcrobatReader(Button buttonAcrobatReader) {
		ButtonController.buttonAcrobatReader = buttonAcrobatReader;
	}

	public static Slider getVslider() {
		return vslider;
	}

	public static void setVslider(Slider vslider) {
		ButtonController.vslider = vslider;
	}

	public static Slider getHslider() {
		return hslider;
	}

	public static void setHslider(Slider hslider) {
		ButtonController.hslider = hslider;
	}

	public static String getUpdateMode() {
		// Reads the mode directly from the label text, so it returns "T" after any option 0 reset
		// until something else changes the label.
		return updateModeLabel.getText();
	}

	public static Label getUpdateModeLabel() {
		return updateModeLabel;
	}

	public static void setUpdateModeLabel(Label updateModeLabel) {
		ButtonController.updateModeLabel = updateModeLabel;
	}

	public static Button getButtonTextUpdate() {
		return buttonTextUpdate;
	}

	public static void setButtonTextUpdate(Button buttonTextUpdate) {
		ButtonController.buttonTextUpdate = buttonTextUpdate;
	}

	public static Button getButtonOption() {
		return buttonOption;
	}

	public static void setButtonOption(Button buttonOption) {
		ButtonController.buttonOption = buttonOption;
	}

}
