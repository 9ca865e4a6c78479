/*
 * Handles the file, page and save actions of the PDF text update screen, using SWT widgets and a
 * shell that the setters store in static fields before any action runs. The expected order is:
 * selectPath fills the file combo and records the directory, selectFile loads the page count and
 * enables the page buttons, updateText runs an update or display for one page, and save applies
 * the collected changes of every page and writes the PDF. Each action returns a message for the
 * caller, null when there is nothing to report, and changes shared state in UpdateData,
 * ExecutorTransferValue, PageDataHolder and TextUpdateController. After a save the page combo and
 * buttons are reset, so a file must be selected again.
 */
package pdf.textupdate.processor;

import java.io.File;
import java.util.Map;

import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

import pdf.creator.MessageBoxCreator;
import pdf.textupdate.TextUpdateTopWindow;
import pdf.textupdate.bean.ExecutorTransferValue;
import pdf.textupdate.bean.PageDataHolder;
import pdf.textupdate.bean.UpdateData;
import pdf.textupdate.constant.TextUpdateMessageConstantHolder;
import pdf.textupdate.controller.TextUpdateController;
import pdf.textupdate.executor.PdfChanger;
import pdf.textupdate.utility.TextUpdateOutputter;
import pdf.textupdate.utility.TextUpdateUtility;
import pdf.utility.FileDialogOpener;
import pdf.utility.FileOperator;
import pdf.utility.Printer;

/**
 *ＰＤＦ保存、ファイル選択、ページセレクタクラス staticメソッド群
 *
 */
public final class FilePageSelectorAndSaver {

	// 	PDFテキスト更新画面shell
	private static Shell pageShell;

	// ﾌｧｲﾙ選択Combo
	private static Combo comboFile;

	// 対象ﾃﾞｨﾚｸﾄﾘﾊﾟｽ
	private static String path;

  	// ﾌﾟｯｼｭﾎﾞﾀﾝ比較用配列
    private static String[] buttonNameArray;

    // 頁選択Combo
    private static Combo comboPage;

    // PDF保存Button
    private static Button buttonPdfSave;

    // 頁更新ﾎﾞﾀﾝ
    private static Button buttonPageUpdate;

    // 頁表示ﾎﾞﾀﾝ
    private static Button buttonPageDisplay;

    // テキストエリア
    private static StyledText mtext;

	// ﾃﾞｨｽﾌﾟﾚｲ
	private static Display display;

    // ﾘﾀｰﾝ文字列
    private static String returnString;

    // ﾄｰｸﾝ空対応部品
    private static Button buttonVacant;

    // 表示テキスト
    private static StyledText displaytext;

 	/**
 	 * ファイル選択パスをユーザーが選択するボタン用ロジック
 	 *
 	 * @throws Exception
 	 */
 	public static String selectPath() throws Exception {
 		// 戻りメッセージ
		String exemsg = null;
		// ファイルパス取得
		String selectedPdfFilepath = new FileDialogOpener(pageShell).getPdfFilePath();

		// A cancelled dialog and a path that does not exist both return the selection warning.
		if ((selectedPdfFilepath != null) && (FileOperator.isFileExist(selectedPdfFilepath))) {
			// ファイル名から拡張子を取得
			String extName = FileOperator.getFileNameAndExtension(selectedPdfFilepath)[1];
			// The extension is compared in upper case, so ".pdf" and ".Pdf" are accepted as well.
			if (!"PDF".equals(extName.toUpperCase())) {
				return TextUpdateMessageConstantHolder.getFilepageselectionwarningmessage();
			}

			// ディレクトリパス取得
	 		path = FileOperator.getFileDirectory(selectedPdfFilepath);

	 		// 選択ファイル名とディレクトリ内ファイル名称配列を取得
	 		String fileName = FileOperator.getFileName(selectedPdfFilepath);
	 		// The combo is rebuilt only when the directory listing has entries; otherwise it keeps
	 		// its former items and the warning is returned.
	 		String[] fileNameList = FileOperator.getFileNameList(path);
	 		if ((fileNameList == null) || (fileNameList.length == 0)) {
				return TextUpdateMessageConstantHolder.getFilepagepathwarningmessage();
	 		} else {
	 			comboFile.removeAll();
	 			// 最初の空欄
	 			comboFile.add("");
	 			// Item 0 of the combo is the blank entry, so file i sits at position i + 1. For
	 			// files [a.pdf, b.pdf] with b.pdf chosen, index is 1 and item 2 is selected. If
	 			// the chosen name is not in the listing, index stays 0 and the first file is
	 			// selected.
	 			int index = 0; // 選択ファイルの位置
	 			for (int i = 0; i < fileNameList.length; i++) {
					comboFile.add(fileNameList[i]);
					if (fileName.equals(fileNameList[i])) {
						index = i;
					}
	 			}
	 			comboFile.select(index + 1);
	 			// ページコンボの頁表示をクリア
	 			comboPage.removeAll();
	 			// The page combo emptied just above is filled again only by selectFile; the
	 			// directory is also handed to the controller.
	 			TextUpdateController.setPath(path);
				return exemsg;
	 		}
		} else {
			return TextUpdateMessageConstantHolder.getFilepageselectionwarningmessage();
		}
 		
 	}

 	/**
 	 * ユーザーが対象ファイルを選択したときのロジック
 	 *
 	 * @throws Exception
 	 */
 	public static String selectFile() throws Exception {
 		// 戻りメッセージ
		String exemsg = null;

 		int openResult = 0;
 		// Switching files while page updates are still unsaved asks first; any answer other than 0
 		// keeps the current file and returns a warning.
 		if ((UpdateData.getPageUpdateFlag()) && (UpdateData.getUpdateFinishMessage() == null)) { // 頁更新済みで未保存の場合は確認
			openResult = MessageBoxCreator.createAndOpen("q",
					  TextUpdateMessageConstantHolder.getPdffilemessage(),
					  pageShell);
			if (openResult != 0){
				return TextUpdateMessageConstantHolder.getPdffilewarningmessage();
			}

		}
		if (openResult != 0){
			return exemsg;
		}


		// コンボから選択ファイル名を取得
		String comboString =  comboFile.getText().trim();

		if ("".equals(comboString)) {
			return TextUpdateMessageConstantHolder.getFilewarningmessage();
		}
		// 拡張子を取得
		String extstr = FileOperator.getExtensionFromFilename(comboString);
		// 拡張子チェック
		if ((extstr == null) || (!("PDF".equals(extstr.toUpperCase())))) {
			return TextUpdateMessageConstantHolder.getPdffileextensionwarningmessage();
		}
		// The file is resolved against the directory stored by selectPath, so selectPath must have
		// run first.
		String filepath = path + File.separator  + comboString;
		// PR は選択したファイルを開く
		PdfReader.setPdfFilepath(filepath);
		// 頁数取得
		int numberPage = PageDataHolder.getNumberOfPage(filepath, true);
    	comboPage.removeAll();
    	// A blank first item again leads the page list, followed by 1 up to the page count; for
    	// example, 3 pages give "", "1", "2", "3".
    	comboPage.add("");
		for (int i = 0; i < numberPage; i++) {
			comboPage.add(String.valueOf(i + 1));
		}

		// 頁更新・頁表示ボタンを有効化
    	buttonPageUpdate.setEnabled(true);
    	// Save stays disabled until an update succeeds. The clearing calls below drop the data and
    	// per-page counts of the previous file before new update flags are created.
    	buttonPageDisplay.setEnabled(true);
    	// まだ更新されていないので保存ﾎﾞﾀﾝは使えない
		buttonPdfSave.setEnabled(false);

		// 不要データクリア
		UpdateData.clearAllForFileSelectionWithoutOriginal();
		// テキスト更新ボタン押下カウントをクリア
		PageDataHolder.clearTextUpdateButtonCountMap();

		// 更新フラグ作成
		TextUpdator.createUpdateFlag();

 		return exemsg;
 	}

 	/**
 	 * 頁の更新・表示ボタンを押したときのロジック
 	 *
 	 * @param updateOption
 	 * @throws Exception
 	 */
 	public static String updateText(String updateOption) throws Exception {
 		// 戻りメッセージ
		String exemsg = null;

    	// The page is read from the window's page combo, where the blank item means no page is
    	// chosen. Any other item is one of the numbers added by selectFile, so parseInt receives a
    	// number.
    	if ("".equals(TextUpdateTopWindow.getComboPage().getText().trim())) {
			return TextUpdateMessageConstantHolder.getPagewarningmessage();
    	}
    	// 対象ﾍﾟｰｼﾞでexecuteを実行する
		int pageno = Integer.parseInt(TextUpdateTopWindow.getComboPage().getText().trim());
    	if ("update".equals(updateOption)) {
    		// 更新確認メッセージ作成
    		TextUpdateOutputter.writeMessage(TextUpdateMessageConstantHolder.getUpdatemessage() + String.valueOf(pageno));
    	} else if ("display".equals(updateOption)) {
    		// 更新表示確認メッセージ作成
    		TextUpdateOutputter.writeMessage(TextUpdateMessageConstantHolder.getUpdatedisplaymessage() + String.valueOf(pageno));
    	}

		// 頁設定
		int[] targetPageArray = new int[1];
		// Shown page numbers are 1-based, while the transfer values mix bases. Page 3 gives array
		// index 2, a text start of 2 and end of 3, an image page of 3, and a page string filled to
		// six characters with '0'.
		targetPageArray[0] = pageno - 1;
		String targetStringPageNumber = TextUpdateUtility.fillStringBySpecifiedChar(String.valueOf(pageno), 6, '0', 0);
		ExecutorTransferValue.setTextTargetStringPage(targetStringPageNumber);
        ExecutorTransferValue.setTextTargetStartPage(pageno - 1);
		ExecutorTransferValue.setTextTargetEndPage(pageno);
		ExecutorTransferValue.setTargetPageArray(targetPageArray);

        ExecutorTransferValue.setImageTargetPage(pageno);
		ExecutorTransferValue.setParsePageNo(targetPageArray);

    	// 実行クラスへの値のセット
		TextUpdateController.setDisplaytext(displaytext);
		// The widgets, shell and strings held here are handed to the controller and TextUpdator on
		// every call, so both use the current values of these fields.
		TextUpdateController.setMtext(mtext);
		TextUpdateController.setDisplay(display);
		TextUpdateController.setPageShelll(pageShell);
		TextUpdateController.setReturnString(returnString);
		TextUpdateController.setButtonNameArray(buttonNameArray);

		TextUpdator.setButtonNameArray(buttonNameArray);
		TextUpdator.setReturnString(returnString);

    	// テキスト更新対象頁のｶｳﾝﾀ設定（更新画面を開いた回数なので、テキスト表示では数えない）
		if ("update".equals(updateOption)) PageDataHolder.addTextUpdateButtonCount(pageno - 1);

		// 実行
		exemsg = TextUpdateController.execute(updateOption);
		// The save button follows the controller's result. The page buttons are re-enabled and the
		// page-updated flag is set whether or not the run succeeded.
		boolean exeResult = TextUpdateController.getExeResult();
		if (exeResult) {
			// 実行成功時は保存ボタンをOnにする
	    	buttonPdfSave.setEnabled(true);
		} else {
			// 実行失敗時は保存ボタンをOffにする
	    	buttonPdfSave.setEnabled(false);
		}
    	// ページ更新・表示ボタンを再度押せるようにする
    	buttonPageUpdate.setEnabled(true);
    	buttonPageDisplay.setEnabled(true);
    	// 頁更新済みフラグ
		UpdateData.setPageUpdateFlag(true);

    	return exemsg;
    }

 	/**
 	 * ＰＤＦ保存ロジック
 	 *
 	 * @throws Exception
 	 */
 	public static String save() throws Exception {
 		// ﾄｰｸﾝ空対応無効が選択されている場合は確認
		if (buttonVacant.getSelection()) {
 			// When blank-token handling is turned off, a negative dialog result stops the save and
 			// returns the warning prefixed with "★", leaving all widget state untouched.
 			String vcmsg = "「トークン空対応無効」の選択は推奨しておりません。\n明確な必然性がある場合にだけ選択して下さい。";
 			int dlgrlt = MessageBoxCreator.createAndOpen("q", 
 					vcmsg,
 					TextUpdateTopWindow.getPageShell());
 			if (dlgrlt < 0) {
 				// 続行しない場合は中断
 				return "★" + vcmsg;
 			}

 			
 		}
 		String exemsg = null;
 		// PDF変更データ
 		Map<Integer, Map<Integer[], String[]>> docChangeDataMap = ExecutorTransferValue.getDocChangeDataMap();

 	 	// 変更エラーメッセージ
 	 	String changeErrorMessage = null;
 	 	// 出力先パス
 	 	String targetPath = ExecutorTransferValue.getChange_outpath();

		// 処理結果フラグ(0:正常 1:更新データなし -1:エラー)
 	 	int successFlag = -1;

 	 	// errorCount counts every page whose change returned a message, warnings included, while
 	 	// changeErrorMessage keeps only a blocking one.
 	 	int errorCount = 0; //エラー件数カウンター

		// docChangeDataMap holds change data per page. With no entry nothing is written, the
		// no-data warning is returned and successFlag becomes 1.
		if (docChangeDataMap.size() > 0) {
			// 既存ファイルを確認して出力パスを決定
			targetPath = FileOperator.createFilePathWithcheckingExisting(targetPath, pageShell);
			// 上書き確認でキャンセルした場合は保存を中止する（出力先パスと変更データはそのまま）
			if (targetPath == null) {
				// Returning here skips the widget reset below, so the page buttons and the
				// collected changes stay ready for another save attempt.
				return "☆保存処理は中止されました。";
			}
			if (PdfChanger.getTokenupdateprintflag()) {
				Printer.printString("*****トークン変更情報(PDF保存時)*****");
			}

			// Each page's changes are installed in turn before changePDDocument runs, so that call
			// works on one page's data at a time; blank tokens are processed unless the checkbox
			// is selected.
			for (Integer pageno : docChangeDataMap.keySet()) {
	 	 		// 頁の変更データを設定
	 			ExecutorTransferValue.setChangeDataMap(docChangeDataMap.get(pageno));
				// ﾄｰｸﾝ空対応無効が選択されていない場合は空ﾄｰｸﾝを処理
				if (!buttonVacant.getSelection()) {
					TextUpdateController.changeVacantInchangeDataMap();
				}
				// PDF変更
				String changeResult = TextUpdateController.changePDDocument();
				if (changeResult != null) {
					errorCount++;
					// A message starting with "☆" or "！" is a warning: it is printed and counted
					// but does not block saving. Any other message is kept as the error, and the
					// last such page wins.
					Printer.printString("PDF保存結果メッセージ：" + pageno + "/" + changeResult);
					// "☆"/"！"で始まるメッセージは警告扱い
					if (('☆' != changeResult.charAt(0))
							&& ('！' != changeResult.charAt(0))) {
						changeErrorMessage = changeResult;
					}
				}
			}
			// エラーなければ保存
			if (changeErrorMessage == null) {
				// 出力パス指定
				ExecutorTransferValue.setChange_outpath(targetPath);
				// 保存実行
				String saveMessage = TextUpdateController.save();
				// 保存後はPDF変更データクリア
				UpdateData.clearTokenUpdateData();
				// 処理終了メッセージ戻り値
				exemsg = saveMessage;
				// Change data is cleared only after a successful save. On a blocking error it
				// remains, and successFlag stays -1.
				ExecutorTransferValue.clearPageChangeDataMap();
				Printer.printString(TextUpdateMessageConstantHolder.getPdfsavemessage() + " " + targetPath);
				// 正常終了かつデータあり
				successFlag = 0;
			} else {
				// エラーメッセージを戻す
				exemsg = changeErrorMessage;
			}
		} else {
			exemsg = TextUpdateMessageConstantHolder.getPdfsavewarningmessage();
			// 更新データなし
			successFlag = 1;
		}
		// 保存しない場合でも画面状態は戻す
		comboPage.removeAll();
    	// 次のファイル選択まではｸﾘｯｸ不可
    	buttonPageUpdate.setEnabled(false);
    	// These resets run for every outcome that reaches this point, so selectFile must run again
    	// before pages can be updated.
    	buttonPageDisplay.setEnabled(false);
    	// 保存ﾎﾞﾀﾝ無効化
		buttonPdfSave.setEnabled(false);
		// ﾄｰｸﾝ空対応無効も戻す。
		buttonVacant.setSelection(false);
		// 頁更新済みフラグ解除
		UpdateData.setPageUpdateFlag(false);

		if (successFlag == 0) {
			// The result dialog depends on successFlag: 0 shows the saved file name plus a note
			// when warnings were counted, 1 reports that no page had update data, and -1 reports
			// an error.
			String mes = TextUpdateMessageConstantHolder.getPdfsavemessage() + "\n" + FileOperator.getFileName(targetPath);
			if (errorCount > 0) {
				mes += "\n警告メッセージがあります。システム出力を参考にして下さい。";
			}
			MessageBoxCreator.createAndOpen("i",
				    mes,
				    pageShell);
		} else if (1 == successFlag) {
			String mes = "全ページ更新データがなかったのでPDF保存処理は実行されませんでした。";
			MessageBoxCreator.createAndOpen("w",
				    mes,
				    pageShell);
		} else {
			String mes = "PDF保存処理でエラーが発生しました。システム出力を参考にして下さい。 ";
			MessageBoxCreator.createAndOpen("w",
				    mes,
				    pageShell);
		}

		return exemsg;
 	}

	/**
	 * pageShellを取得します。
	 * @return pageShell
	 */
	public static Shell getPageShell() {
		return pageShell;
	}

	/**
	 * pageShellを設定します。
	 * @param pageShell pageShell
	 */
	public static void setPageShell(Shell pageShell) {
		// Every action reads its widgets from these static fields, so the setters must be called
		// with the screen's widgets before any action runs.
		FilePageSelectorAndSaver.pageShell = pageShell;
	}

	/**
	 * comboFileを取得します。
	 * @return comboFile
	 */
	public static Combo getComboFile() {
		return comboFile;
	}

	/**
	 * comboFileを設定します。
	 * @param comboFile comboFile
	 */
	public static void setComboFile(Combo comboFile) {
		FilePageSelectorAndSaver.comboFile = comboFile;
	}

	/**
	 * pathを取得します。
	 * @return path
	 */
	public static String getPath() {
		return path;
	}

	/**
	 * pathを設定します。
	 * @param path path
	 */
	public static void setPath(String path) {
		FilePageSelectorAndSaver.path = path;
	}

	/**
	 * buttonNameArrayを取得します。
	 * @return buttonNameArray
	 */
	public static String[] getButtonNameArray() {
		return buttonNameArray;
	}

	/**
	 * buttonNameArrayを設定します。
	 * @param buttonNameArray buttonNameArray
	 */
	public static void setButtonNameArray(String[] buttonNameArray) {
		FilePageSelectorAndSaver.buttonNameArray = buttonNameArray;
	}

	/**
	 * comboPageを取得します。
	 * @return comboPage
	 */
	public static Combo getComboPage() {
		return comboPage;
	}

	/**
	 * comboPageを設定します。
	 * @param comboPage comboPage
	 */
	public static void setComboPage(Combo comboPage) {
		FilePageSelectorAndSaver.comboPage = comboPage;
	}

	/**
	 * buttonPdfSaveを取得します。
	 * @return buttonPdfSave
	 */
	public static Button getButtonPdfSave() {
		return buttonPdfSave;
	}

	/**
	 * buttonPdfSaveを設定します。
	 * @param buttonPdfSave buttonPdfSave
	 */
	public static void setButtonPdfSave(Button buttonPdfSave) {
		FilePageSelectorAndSaver.buttonPdfSave = buttonPdfSave;
	}

	/**
	 * buttonPageUpdateを取得します。
	 * @return buttonPageUpdate
	 */
	public static Button getButtonPageUpdate() {
		return buttonPageUpdate;
	}

	/**
	 * buttonPageUpdateを設定します。
	 * @param buttonPageUpdate buttonPageUpdate
	 */
	public static void setButtonPageUpdate(Button buttonPageUpdate) {
		FilePageSelectorAndSaver.buttonPageUpdate = buttonPageUpdate;
	}

	/**
	 * mtextを取得します。
	 * @return mtext
	 */
	public static StyledText getMtext() {
		return mtext;
	}

	/**
	 * mtextを設定します。
	 * @param mtext mtext
	 */
	public static void setMtext(StyledText mtext) {
		FilePageSelectorAndSaver.mtext = mtext;
	}

	/**
	 * displayを取得します。
	 * @return display
	 */
	public static Display getDisplay() {
		return display;
	}

	/**
	 * displayを設定します。
	 * @param display display
	 */
	public static void setDisplay(Display display) {
		FilePageSelectorAndSaver.display = display;
	}

	/**
	 * returnStringを取得します。
	 * @return returnString
	 */
	public static String getReturnString() {
		return returnString;
	}

	/**
	 * returnStringを設定します。
	 * @param returnString returnString
	 */
	public static void setReturnString(String returnString) {
		FilePageSelectorAndSaver.returnString = returnString;
	}

	/**
	 * buttonVacantを取得します。
	 * @return buttonVacant
	 */
	public static Button getButtonVacant() {
		return buttonVacant;
	}

	/**
	 * buttonVacantを設定します。
	 * @param buttonVacant buttonVacant
	 */
	public static void setButtonVacant(Button buttonVacant) {
		// The checkbox selection decides both the confirmation in save and whether blank tokens
		// are processed for each page; save clears it afterwards.
		FilePageSelectorAndSaver.buttonVacant = buttonVacant;
	}

	/**
	 * buttonPageDisplayを取得します。
	 * @return buttonPageDisplay
	 */
	public static Button getButtonPageDisplay() {
		return buttonPageDisplay;
	}

	/**
	 * buttonPageDisplayを設定します。
	 * @param buttonPageDisplay buttonPageDisplay
	 */
	public static void setButtonPageDisplay(Button buttonPageDisplay) {
		FilePageSelectorAndSaver.buttonPageDisplay = buttonPageDisplay;
	}


	/**
	 * displaytextを取得します。
	 * @return displaytext
	 */
	public static StyledText getDisplaytext() {
		return displaytext;
	}

	/**
	 * displaytextを設定します。
	 * @param displaytext displaytext
	 */
	public static void setDisplaytext(StyledText displaytext) {
		// displaytext is used here only to be passed on to the controller by updateText.
		FilePageSelectorAndSaver.displaytext = displaytext;
	}

}
