/*
 * Moves option values between three places: the property data object, the option dialog's radio
 * buttons and text fields reached through OptionHolder, and OptionHolder's stored fields. Radio
 * groups are addressed by their position in OptionHolder's list (0 display, 1 PDF save, 2 switch
 * angle, 3 rotation, 4 to 7 updated and display JPEG and text saving), and each stored selection
 * is a 1-based button index. The load method reads the property data, selects buttons through
 * setButonSelectionButton, then fills the holder; the save method validates the dialog text and
 * returns the first error message. The four PDF-save buttons are stored as two values,
 * pdfSaveOption (1 or 2) and outputPdfSizeIndex (-1, 0 or a page number), and the getters rebuild
 * button indexes and texts from the holder so checkImageOptionButtonAndTextChange can compare
 * them. setPds must be called before loading, since pds is read without a check.
 */
package pdf.processor.pdf;

import java.util.List;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;

import pdf.controller.DisplayPageController;
import pdf.holder.OptionHolder;
import pdf.property.PropertyDataSetter;
import pdf.utility.Utility;

/**
 * 「オプション」のラジオボタン、テキストなどの値を取得する静的クラス
 */
public final class OptionProcessor {
	
	// 「オプション」ダイアログ
	private static Shell optionShell;
	// 「オプション」ボタン
	private static Button optionButton;


	// 「オプション」ラジオボタンを設定するリスト
	private static List<Button[]> optionRadioButtonList;
	// プロパティデータ取得付クラス
	private static PropertyDataSetter pds;
	// 「カレントディレクトリのPDF読み込み」の読み込み可否
	private static boolean pdfreadFlag = true;

	/**
	 * プロパティファイルの「オプション」情報をラジオボタン、テキストおよびHolderクラスに値をセットする。<br>
	 */
	public static void setPropertyValueToRadioTextAndOptionHolder(){
		
		// Refreshes the static list so that setButonSelectionButton, which reads this field, works
		// on the current dialog's buttons.
		optionRadioButtonList = OptionHolder.getOptionRadioButtonList();
		int displayOption = pds.getReadDisplayOption();
		float cvimgratio = pds.getCvimgratio();
		int pdfSaveOption = pds.getPdfSaveOption();
		int outputPdfSizeIndex = pds.getOutputPdfSizeIndex();
		int jpegSaveOption = pds.getJpegSaveOption();
		int secondOptionMax = pds.getSecondOptionMax();
		int rotation90Option = pds.getRotation90Option();
		int updatedJpegSaveOption = pds.getUpdatejpegSaveOption();
		int updatedTextSaveOption = pds.getUpdatetextSaveOption();
		int displayJpegSaveOption = pds.getDisplayjpegSaveOption();
		int displayTextSaveOption = pds.getDisplaytextSaveOption();
		// The buttons and the holder receive the same values, so the dialog and OptionHolder agree
		// once loading finishes.
		setButonSelectionButton(displayOption, cvimgratio, pdfSaveOption, outputPdfSizeIndex, jpegSaveOption,
				secondOptionMax, rotation90Option, updatedJpegSaveOption, updatedTextSaveOption, displayJpegSaveOption,
				displayTextSaveOption);
		
		OptionHolder.setReadDisplayOption(displayOption);
		OptionHolder.setCvimgratio(cvimgratio);
		OptionHolder.setPdfSaveOption(pdfSaveOption);
		OptionHolder.setOutputPdfSizeIndex(outputPdfSizeIndex);
		OptionHolder.setJpegSaveOption(jpegSaveOption);
		OptionHolder.setSecondOptionMax(secondOptionMax);
		OptionHolder.setRotation90Option(rotation90Option);
		OptionHolder.setUpdatedJpegSaveOption(updatedJpegSaveOption);
		OptionHolder.setUpdatedTextSaveOption(updatedTextSaveOption);
		OptionHolder.setDisplayJpegSaveOption(displayJpegSaveOption);
		OptionHolder.setDisplayTextSaveOption(displayTextSaveOption);
	}

	/**
	 * 「オプション」情報をラジオボタンとテキストに設定する。<br>
	 * @param displayOption 画像表示のラジオボタンインデックス
	 * @param cvimgratio 画像表示の縦横ファクター
	 * @param pdfSaveOption 画像保存のラジオボタンインデックス
	 * @param outputPdfSizeIndex 出力PDFサイズのインデックス（-1、0、または指定ページ番号）
	 * @param jpegSaveOption 切替角度のラジオボタンインデックス
	 * @param secondOptionMax 切替角度
	 * @param rotation90Option 画像の回転のラジオボタンインデックス
	 * @param updatedJpegSaveOption 更新後JPEG画像のラジオボタンインデックス
	 * @param updatedTextSaveOption 更新後テキストのラジオボタンインデックス
	 * @param displayJpegSaveOption 表示画像保存のラジオボタンインデックス
	 * @param displayTextSaveOption 表示画像テキストのラジオボタンインデックス
	 */
	public static void setButonSelectionButton(int displayOption, float cvimgratio, int pdfSaveOption,
			int outputPdfSizeIndex, int jpegSaveOption, int secondOptionMax, int rotation90Option, 
			int updatedJpegSaveOption, int updatedTextSaveOption, int displayJpegSaveOption, int displayTextSaveOption) {
		// Every button in a group is cleared before one is selected, so a group never shows two
		// selections; groups past index 7 are only cleared.
		for (int nRadio = 0; nRadio < optionRadioButtonList.size(); nRadio++) {
			Button[] buttonArray = optionRadioButtonList.get(nRadio);
			for (int nButton = 0; nButton < buttonArray.length; nButton++) {
				buttonArray[nButton].setSelection(false);
			}
			switch(nRadio){
			case 0:
				// Stored options are 1-based, so 1 selects the first button; a value outside 1 to
				// the group size throws ArrayIndexOutOfBoundsException.
				buttonArray[displayOption - 1].setSelection(true);
				OptionHolder.getCvratioText().setText(String.valueOf(cvimgratio));
				break;
			case 1:
				// Value 1 selects the first button and empties the page field. Value 2 picks a
				// button by outputPdfSizeIndex: -1 gives the second, 0 the third, any other value
				// the fourth. For example, 2 with 5 selects the fourth button and shows "5". Any
				// other pdfSaveOption leaves the group cleared.
				if(1 == pdfSaveOption){
					buttonArray[0].setSelection(true);
					OptionHolder.getPagenoText().setText("");
				}else if(2 == pdfSaveOption){
					if(-1 == outputPdfSizeIndex){
						buttonArray[1].setSelection(true);
					}else if(0 == outputPdfSizeIndex){
						buttonArray[2].setSelection(true);
					}else{
						buttonArray[3].setSelection(true);
					}
					// The raw index is shown, so the second and third buttons leave "-1" or "0" in
					// the page field.
					OptionHolder.getPagenoText().setText(String.valueOf(outputPdfSizeIndex));
				}
				break;
			case 2:
				buttonArray[jpegSaveOption - 1].setSelection(true);
				OptionHolder.getScdoptText().setText(String.valueOf(secondOptionMax));
				break;
			case 3:
				buttonArray[rotation90Option - 1].setSelection(true);
				break;
			case 4:
				buttonArray[updatedJpegSaveOption - 1].setSelection(true);
				break;
			case 5:
				buttonArray[updatedTextSaveOption - 1].setSelection(true);
				break;
			case 6:
				buttonArray[displayJpegSaveOption - 1].setSelection(true);
				break;
			case 7:
				buttonArray[displayTextSaveOption - 1].setSelection(true);
				break;
				default:
					break;
			}
		}
	}

	/**
	 * 「オプション」画面から必要情報をHolderクラスに取得する。<br>
	 * @return エラー文字列（エラーがない場合はnull）
	 */
	public static String setRadioButtonAndTextValueToOptionHolder(){
		
		// A null result means success. Each check returns its message at once, and values stored
		// before that point stay in OptionHolder.
		String msg = null;
		optionRadioButtonList = OptionHolder.getOptionRadioButtonList();
		// A group with no selected button yields -1 here.
		int displayOption = getSelectionButtonIndex(0);
		int pdfSaveOption = getSelectionButtonIndex(1);
		int jpegSaveOption = getSelectionButtonIndex(2);
		int rotation90Option = getSelectionButtonIndex(3);
		int updatedJpegSaveOption = getSelectionButtonIndex(4);
		int updatedTextSaveOption = getSelectionButtonIndex(5);
		int displayJpegSaveOption = getSelectionButtonIndex(6);
		int displayTextSaveOption = getSelectionButtonIndex(7);
		String curTextValue;
		float cvimgratio = 1.0f;
		// Display option 1 forces a ratio of 1.0 and resets the field. Any other option needs
		// non-empty text that passes Utility.checkBigDecimal and is above zero, so "0.5" is
		// accepted and "0" is rejected as not positive.
		if(1 == displayOption){
			OptionHolder.getCvratioText().setText("1.0");
		}else{
			curTextValue = OptionHolder.getCvratioText().getText();
			if("".equals(curTextValue)){
				msg = "★縦横ファクターが設定されていません。";
				return msg;
			}
			if(Utility.checkBigDecimal(curTextValue)){
				cvimgratio = Float.parseFloat(curTextValue);
				if(0f >= cvimgratio){
					msg = "★縦横ファクターが正数ではありません。";
					return msg;
				}
			}else{
				msg = "★縦横ファクターが実数ではありません。";
				return msg;
			}
		}
		// These values are stored before the page and angle checks run, so a later error still
		// leaves the new display settings in the holder.
		OptionHolder.setReadDisplayOption(displayOption);
		OptionHolder.setCvimgratio(cvimgratio);
		int pgval, pgmax, outputPdfSizeIndex;
		// -1 is kept only by the second button; every other case that reaches the store sets its
		// own index.
		outputPdfSizeIndex = -1;
		// Each button maps to a pair: 1 gives (1, 0), 2 gives (2, -1), 3 gives (2, 0) and 4 gives
		// (2, page). Cases 1 to 3 rewrite the page field to match. With no button selected, no
		// case matches, and -1 with -1 is stored.
		switch(pdfSaveOption){
		case 1:
			pdfSaveOption = 1;
			outputPdfSizeIndex = 0;
			OptionHolder.getPagenoText().setText("0");
			break;
		case 2:
			pdfSaveOption = 2;
			OptionHolder.getPagenoText().setText("-1");
			break;
		case 3:
			pdfSaveOption = 2;
			outputPdfSizeIndex = 0;
			OptionHolder.getPagenoText().setText("0");
			break;
		case 4:
			curTextValue = OptionHolder.getPagenoText().getText();
			pdfSaveOption = 2;
			if("".equals(curTextValue)){
				msg = "★指定ページ番号が設定されていません。";
				return msg;
			}
			if(Utility.checkInteger(curTextValue)){
				// The page must be an integer of at least 1. When getPagenoMax returns a positive
				// number, the page may not exceed it; a maximum of 0 or less skips this upper
				// bound. With a maximum of 10, "12" is rejected and "3" stores index 3.
				if(1 > Integer.parseInt(curTextValue)){
					msg = "★指定ページ番号が1以上ではありません。";
					return msg;
				}
				pgval = Integer.parseInt(curTextValue);
				pgmax = DisplayPageController.getPagenoMax();
				if(0 > pgval || (0 < pgmax && pgval > pgmax)){
					msg = "★指定ページ番号が適切な範囲ではありません。";
					return msg;
				}
				outputPdfSizeIndex = pgval;
			}else{
				msg = "★指定ページ番号が数値ではありません。";
				return msg;
			}
			break;
		}
		OptionHolder.setPdfSaveOption(pdfSaveOption);
		OptionHolder.setOutputPdfSizeIndex(outputPdfSizeIndex);
		// Uses the same pattern as the ratio: option 1 forces 0 and resets the field, and any
		// other option needs a positive integer.
		int secondOptionMax = 0;
		if(1 == jpegSaveOption){
			OptionHolder.getScdoptText().setText("0");
		}else{
			curTextValue = OptionHolder.getScdoptText().getText();
			if("".equals(curTextValue)){
				msg = "★切替角度が設定されていません。";
				return msg;
			}
			if(Utility.checkInteger(curTextValue)){
				if(1 > Integer.parseInt(curTextValue)){
					msg = "★切替角度が1以上ではありません。";
					return msg;
				}
				secondOptionMax = Integer.parseInt(curTextValue);
			}else{
				msg = "★切替角度が数値ではありません。";
				return msg;
			}
		}
		// The remaining groups are stored as read, with no further check.
		OptionHolder.setJpegSaveOption(jpegSaveOption);
		OptionHolder.setSecondOptionMax(secondOptionMax);
		OptionHolder.setRotation90Option(rotation90Option);
		OptionHolder.setUpdatedJpegSaveOption(updatedJpegSaveOption);
		OptionHolder.setUpdatedTextSaveOption(updatedTextSaveOption);
		OptionHolder.setDisplayJpegSaveOption(displayJpegSaveOption);
		OptionHolder.setDisplayTextSaveOption(displayTextSaveOption);
		
		return msg;
	}
	
	/**
	 * 引数で指定した概要ボタン配列に対して、選択されているボタンのインデックスを取得する。<br>
	 * 指定するインデックスは「オプション」のラジオボタン定義（Button[]）によって異なる。 <br>
	 * @param aryindex 概要のボタン配列のインデックス
	 * @return 選択の場合は1からの値。<br>表示未選択の場合は-1。
	 */
	public static int getSelectionButtonIndex(int aryindex) {
		// Scans in order and returns the first selected button as a 1-based index, or -1 when none
		// is selected.
		Button[] btnarray = optionRadioButtonList.get(aryindex);
		int index = -1;
		for (int i = 0; i < btnarray.length; i++) {
			if (btnarray[i].getSelection()) {
				index = i + 1;
				break;
			}
		}
		return index;
	}
	
	
	/**
	 * 「カレントディレクトリのPDF読み込み」可否の設定。<br>
	 * 
	 * @param pdfreadFlag 「カレントディレクトリのPDF読み込み」可否
	 */
	public static void setPdfreadFlag(boolean pdfreadFlag) {
		// Only stored here; within this class it is read back only through getPdfreadFlag.
		OptionProcessor.pdfreadFlag = pdfreadFlag;
	}

	/**
	 * 指定したラジオボタン、テキストの値を「オプション」のラジオボタンとテキストおよびOptionHolderにセットする。<br>
	 * 
	 * @param inrdindex 各ラジオボタングループの選択インデックス配列（1から）
	 * @param intextval 縦横ファクター、指定ページ番号、切替角度の値配列
	 */
	public static void setRadioButtonTextAndOptionHolderValue(int[] inrdindex, String[] intextval) {
		// This local list hides the static field, which is left unchanged by this method.
		List<Button[]> optionRadioButtonList = OptionHolder.getOptionRadioButtonList();
		for (Button[] buttons : optionRadioButtonList) {
			for (Button button : buttons) {
				button.setSelection(false);
			}
		}
		for (int i = 0; i < optionRadioButtonList.size(); i++) {
			// inrdindex needs one 1-based entry per group in the list. intextval holds three
			// values: ratio, page and angle.
			optionRadioButtonList.get(i)[inrdindex[i] - 1].setSelection(true);
		}
		OptionHolder.getCvratioText().setText(intextval[0]);
		OptionHolder.getPagenoText().setText(intextval[1]);
		OptionHolder.getScdoptText().setText(intextval[2]);
		
		OptionHolder.setReadDisplayOption(inrdindex[0]);
		// The ratio and angle text is parsed without validation, so non-numeric text throws
		// NumberFormatException.
		OptionHolder.setCvimgratio(Float.parseFloat(intextval[0]));
		// Uses the same button-to-pair mapping as the save method, except that the first button
		// leaves outputPdfSizeIndex unchanged and an empty page text with the fourth button stores
		// 0.
		if(1 == inrdindex[1]){
			OptionHolder.setPdfSaveOption(1);
		}else{
			OptionHolder.setPdfSaveOption(2);
			if(2 == inrdindex[1]){
				OptionHolder.setOutputPdfSizeIndex(-1);
			}else if(3 == inrdindex[1]){
				OptionHolder.setOutputPdfSizeIndex(0);
			}else if(4 == inrdindex[1]){
				if("".equals(intextval[1])){
					OptionHolder.setOutputPdfSizeIndex(0);					
				}else{
					OptionHolder.setOutputPdfSizeIndex(Integer.parseInt(intextval[1]));								
				}
			}
		}
		OptionHolder.setJpegSaveOption(inrdindex[2]);
		OptionHolder.setSecondOptionMax(Integer.parseInt(intextval[2]));
		OptionHolder.setRotation90Option(inrdindex[3]);
		OptionHolder.setUpdatedJpegSaveOption(inrdindex[4]);
		OptionHolder.setUpdatedTextSaveOption(inrdindex[5]);
		OptionHolder.setDisplayJpegSaveOption(inrdindex[6]);
		OptionHolder.setDisplayTextSaveOption(inrdindex[7]);
		
	}

	/**
	 * OptionHolderの値を利用して現在のオプションのラジオボタン値を取得。<br>
	 * 
	 * @return ラジオボタン値
	 */
	public static int[] getOptionButtonValueUsingOptionHolder() {
		// Reverses the PDF-save mapping. pdfSaveOption 1 gives button 1. Otherwise -1 gives 2, 0
		// gives 3 and a positive index gives 4, while a negative index other than -1 leaves the
		// stored pdfSaveOption itself as the result.
		List<Button[]> optionRadioButtonList = OptionHolder.getOptionRadioButtonList();
		int optionval = 0;
		int btnsize = optionRadioButtonList.size();
		int[] rbindex =  new int[btnsize];
		for(int i = 0; i < btnsize; i++){
			switch(i){
			case 0:
				optionval = OptionHolder.getReadDisplayOption();
				break;
			case 1:
				optionval = OptionHolder.getPdfSaveOption();
				if(1 != optionval){
					int outPdfIndex = OptionHolder.getOutputPdfSizeIndex();
					if(-1 == outPdfIndex){
						optionval = 2;
					}else if(0 == outPdfIndex){
						optionval = 3;
					}else if(0 < outPdfIndex){
						optionval = 4;
					}
				}
				break;
			case 2:
				optionval = OptionHolder.getJpegSaveOption();
				break;
			case 3:
				optionval = OptionHolder.getRotation90Option();
				break;
			case 4:
				optionval = OptionHolder.getUpdatedJpegSaveOption();
				break;
			case 5:
				optionval = OptionHolder.getUpdatedTextSaveOption();
				break;
			case 6:
				optionval = OptionHolder.getDisplayJpegSaveOption();
				break;
			case 7:
				optionval = OptionHolder.getDisplayTextSaveOption();
				break;
			}
			rbindex[i] = optionval;
		}
		return rbindex;
	}

	/**
	 * OptionHolderの値を利用して現在のオプションのテキスト値を取得。<br>
	 * 
	 * @return テキストの値
	 */
	public static String[] getOptionTextValueUsingOptionHolder() {
		String[] textval = new String[3];
		// String.valueOf renders the float 1.0 as "1.0", so a field holding "1" compares as
		// changed against it.
		textval[0] = String.valueOf(OptionHolder.getCvimgratio());
		textval[1] = String.valueOf(OptionHolder.getOutputPdfSizeIndex());
		textval[2] = String.valueOf(OptionHolder.getSecondOptionMax());
		return textval;
	}
	
	/**
	 * OptionHolderの値を参照し、現在のラジオボタン（先頭4グループ）、テキストの値に変更があるかチェックする。<br>
	 * 
	 * @param inrbindex ラジオボタンインデックス配列
	 * @param intextval 各テキストボックスの値配列
	 * @return 変更有無<br>
	 *         true: 変更あり<br>
	 *         false: 変更なし
	 */
	public static boolean checkImageOptionButtonAndTextChange(int[] inrbindex, String[] intextval) {
		// Only the first four groups and the three texts are compared, so changes in groups 4 to 7
		// return false. The first difference found stops the scan.
		int[] rbindex = getOptionButtonValueUsingOptionHolder();
		String[] textval = getOptionTextValueUsingOptionHolder();
		boolean result = false;
		for (int i = 0; i < 4; i++) {
			if (rbindex[i] != inrbindex[i]) {
				result = true;
				break;
			}
		}
		if(!result){
			for (int i = 0; i < 3; i++) {
				// The comparison is textual, so "05" and "5" count as a change.
				if(!textval[i].equals(intextval[i])){
					result = true;
					break;
				}
			}			
		}
		return result;
	}

	/**
	 * プロパティデータ設定付クラスの取得。<br>
	 * 
	 * @return PropertyDataSetterクラス
	 */
	public static PropertyDataSetter getPds() {
		return pds;
	}

	/**
	 * プロパティデータ設定付クラスの設定。<br>
	 * 
	 * @param pds PropertyDataSetterクラス
	 */
	public static void setPds(PropertyDataSetter pds) {
		// The load method reads pds directly, so this must run first.
		OptionProcessor.pds = pds;
	}

	/**
	 * 「オプション」ボタンの取得。<br>
	 * 
	 * @return 「オプション」ボタン
	 */
	public static Button getOptionButton() {
		return optionButton;
	}

	/**
	 * 「オプション」ボタンの設定。<br>
	 * 
	 * @param optionButton 「オプション」ボタン
	 */
	public static void setOptionButton(Button optionButton) {
		OptionProcessor.optionButton = optionButton;
	}

	/**
	 * 「カレントディレクトリのPDF読み込み」可否の取得。<br>
	 * 
	 * @return 「カレントディレクトリのPDF読み込み」可否
	 */
	public static boolean getPdfreadFlag() {
		return pdfreadFlag;
	}

	/**
	 * 「オプション」ラジオボタンリストの取得。<br>
	 * 
	 * @return 「オプション」ラジオボタンリスト 
	 */
	public static List<Button[]> getOptionRadioButtonList() {
		return optionRadioButtonList;
	}

	/**
	 * 「オプション」ラジオボタンリストの設定。<br>
	 * 
	 * @param optionRadioButtonList 「オプション」ラジオボタンリスト 
	 */
	public static void setOptionRadioButtonList(List<Button[]> optionRadioButtonList) {
		// The load and save methods reassign this field from OptionHolder, which replaces any list
		// set here.
		OptionProcessor.optionRadioButtonList = optionRadioButtonList;
	}

	/**
	 * 「オプション」画面の取得。<br>
	 * 
	 * @return 「オプション」画面 
	 */
	public static Shell getOptionShell() {
		return optionShell;
	}

	/**
	 * 「オプション」画面の設定。<br>
	 * 
	 * @param optionShell 「オプション」画面 
	 */
	public static void setOptionShell(Shell optionShell) {
		OptionProcessor.optionShell = optionShell;
	}

}
