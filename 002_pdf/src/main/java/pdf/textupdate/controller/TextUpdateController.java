/*
 * Runs one text-update pass over a single PDF page, with every piece of state held in static
 * fields. execute checks the input file and forwards option values and output paths to
 * ExecutorTransferValue. It then runs PdfParser, builds the page's content-stream token positions
 * and original text, and either shows that text in displaytext ("display") or hands the data to
 * TextUpdateDialog and TextboxUpdateDialog ("update"). After editing, createChangeDataMap turns
 * per-token edits from UpdateData into entries keyed {page, token} with values {flag, before,
 * after}, and changePDDocument and save apply and write them. changePDDocument uses the pdDoc
 * captured in execute, so execute has to run first.
 */
package pdf.textupdate.controller;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

import pdf.creator.MessageBoxCreator;
import pdf.creator.ShellCreator;
import pdf.holder.OptionHolder;
import pdf.textupdate.bean.ExecutorTransferValue;
import pdf.textupdate.bean.PageDataHolder;
import pdf.textupdate.bean.UpdateData;
import pdf.textupdate.constant.TextUpdateMessageConstantHolder;
import pdf.textupdate.executor.PdfChanger;
import pdf.textupdate.parser.PdfParser;
import pdf.textupdate.processor.StreamContentProcessor;
import pdf.textupdate.processor.TextUpdator;
import pdf.textupdate.subwindow.TextUpdateDialog;
import pdf.textupdate.subwindow.TextboxUpdateDialog;
import pdf.textupdate.utility.TextUpdateOutputter;
import pdf.textupdate.utility.TextUpdateUtility;
import pdf.utility.FileOperator;
import pdf.utility.Printer;
import pdf.utility.Utility;

/**
 * All members are static, so the setters for display, shell, path, pdfchange_outname, the dialog
 * sizes and locations, subwinUpdateString and displaytext must be called before execute, which
 * reads these fields directly.
 */
public final class TextUpdateController {

	//変数の定義
	//共通利用変数の定義
	private static Display display;
	/**
	 * Parent shell for every message box opened here; it is also handed to ShellCreator and
	 * TextUpdateDialog.
	 */
	private static Shell pageShell;
	/**
	 * Output directory; both output file paths are built as path + File.separator + file name.
	 */
	private static String path;
	/**
	 * Reloaded from PageDataHolder at the start of each execute call.
	 */
	private static String filepath = "";
	/**
	 * One-based page number taken from ExecutorTransferValue; it is reduced by one for
	 * StreamContentProcessor and stored as key element 0 of each change entry.
	 */
	private static int targetPageNumber;
	/**
	 * String form of the target page, passed to UpdateData.createUpdateData.
	 */
	private static String targetStringPageNumber;
	/**
	 * Filled by PdfParser; when checkStringList finds the target page number in it, execute shows
	 * the font warning and stops.
	 */
	private static List<String> fontExistList;
	/**
	 * Cleared in update mode and filled with the page text in display mode.
	 */
	private static StyledText displaytext;
	/**
	 * Only read and written through its getter and setter here.
	 */
	private static StyledText mtext;
	/**
	 * Only read and written through its getter and setter here.
	 */
	private static String returnString;
	/**
	 * Refreshed from UpdateData in update mode and handed to both dialogs.
	 */
	private static String[] buttonNameArray;
	/**
	 * Captured from PageDataHolder during execute and later passed to PdfChanger.change by
	 * changePDDocument.
	 */
	private static PDDocument pdDoc;
	/**
	 * Reset to true at each execute; set to false only when the page lacks fonts or text, so an
	 * invalid file path still leaves it true.
	 */
	private static boolean exeResult;
	//コントロールオプション一覧
	private static String pdfchange_outname;
	/**
	 * Suffix for the parse output file, always pdfchange_outname followed by "_output.txt".
	 */
	private static String pdfparse_outpath;
	private static int[] updateShellLocation; //トークンの更新用ダイアログのロケーションのコピー領域
	private static int[] updateShellSize; //トークンの更新用ダイアログのサイズのコピー領域
	/**
	 * The same textbox size and location arrays are given both to TextboxUpdateDialog and to
	 * TextUpdator.
	 */
	private static int[] textboxShellLocation; // 子画面1の位置指定
    private static int[] textboxShellSize; // 子画面1のサイズ指定
	/**
	 * A ';'-separated list that is split with empty fields kept and stored in the subwindow map
	 * under "update".
	 */
	private static String subwinUpdateString;
	/**
	 * These option values are forwarded to ExecutorTransferValue on every execute;
	 * changeOutputOption above zero also turns on the log lines in createChangeDataMap.
	 */
	private static int parseOutputOption = 0; // 解析結果出力オプション
	private static int changeOutputOption = 1; // 更新結果出力オプション 
	private static int pageAttributePrintOption = 0; // 対象ページの属性情報出力オプション
	private static int pageStreamPrintOption = 0; // 対象ページの復元済ストリーム情報出力オプション
	private static int pageTokenPrintOption = 0; // 対象ページのトークン情報出力オプション
	private static int objectPrintOption = -1; // 対象ページのオブジェクト情報出力オプション
	//null状況設定トークン
	private static final int[] nullToken = {-1};
    //未入力時のデフォルト値
	private static final String vacantValue = "　";
	
	//processメソッド
	//メイン処理メソッド
	public static String execute(String updateOption) throws Exception {
		//事前準備（処理実行結果設定）
		exeResult = true;
		// msg stays null when updateOption is neither "update" nor "display", so execute then
		// returns null.
		String msg = null;
		
		//保持データの取得
		//対象ファイルのパスを保持
		filepath = PageDataHolder.getFilepath();

		//読込ファイルが存在しない場合の処理
		if (filepath == null || !(FileOperator.isFileExist(filepath))) {
			// String concatenation turns a null path into the text "null" in this message.
			msg = "指定ファイルパスが適切ではありません。 " + filepath;
			return msg;
		} else {
			//メッセージ出力用シェルのセット
			ShellCreator.setShell(pageShell);
			
			//共通データを転送
			Map<String, String[]> subwindowMap = ShellCreator.getSubwindowMap();
			//子画面オブジェクトマップの作成
			if (subwindowMap == null) { // 保持データがnullの場合
				// The new map is created only when ShellCreator has none yet; an existing map is
				// reused and its "update" entry is replaced.
				subwindowMap = new HashMap<String, String[]>(); // 新規MAPのインスタンス化
				ShellCreator.setSubwindowMap(subwindowMap);
			}
			//トークンの更新データを登録
			String[] subwinUpdateData = Utility.separateStringIncludeVacantValueArray(subwinUpdateString, ';', true);
			// The ';'-separated subwindow update string is split into an array and registered
			// under the key "update". When ShellCreator holds no map yet, the new map is stored in it.
			subwindowMap.put("update", subwinUpdateData);

			// Example: with pdfchange_outname "_new", input name "doc" after extension removal and
			// path "/out", the outputs are "/out/doc_new_output.txt" and "/out/doc_new.pdf".
			pdfparse_outpath = pdfchange_outname + "_output.txt"; //pdfparser出力ファイルのファイル名を作成
			String pdfchange_outpath = pdfchange_outname + ".pdf"; //pdfchanger出力ファイルのファイル名を作成
			String fileName = FileOperator.getFileNameWithoutExtension(filepath); //読み込み対象ファイルのファイル名から拡張子を除いた名称を取得
			String parseOutputPath = path + File.separator + fileName + pdfparse_outpath; //pdfparser出力ファイルの絶対パスを作成
			String changeOutputPath = path + File.separator + fileName + pdfchange_outpath; //pdfchanger出力ファイルの絶対パスを作成
			
			// 解析オプション情報を共通処理群に転送
			ExecutorTransferValue.setParseOutputOption(parseOutputOption);
			// All options are forwarded before PdfParser.parse is called further down.
			ExecutorTransferValue.setChangeOutputOption(changeOutputOption);
			ExecutorTransferValue.setPageAttributePrintOption(pageAttributePrintOption);
			ExecutorTransferValue.setPageStreamPrintOption(pageStreamPrintOption);
			ExecutorTransferValue.setPageTokenPrintOption(pageTokenPrintOption);
			ExecutorTransferValue.setObjectPrintOption(objectPrintOption);
			// 解析出力ファイルパス情報を共通処理群に転送
			ExecutorTransferValue.setParse_outpath(parseOutputPath);
			// Both absolute output paths are forwarded here so that later processing steps can
			// reach them.
			ExecutorTransferValue.setChange_outpath(changeOutputPath);
			// パラメータ設定具体的な項目を取得
			//対象ページ情報（数値・文字列）を取得
			targetPageNumber = ExecutorTransferValue.getTextTargetEndPage();
			targetStringPageNumber = ExecutorTransferValue.getTextTargetStringPage();
			
			//font情報が取得済の場合の処理
			if (PdfParser.getFontExistList() != null) {
				//font情報のクリア
				PdfParser.getFontExistList().clear();
			}
			//解析executorの実行
			PdfParser.parse();
			// fontがないページの情報をコントローラに取り込み、チェックを求める
			fontExistList = PdfParser.getFontExistList();
			//対象ページにfont情報が存在するか確認
			if (TextUpdateUtility.checkStringList(fontExistList, String.valueOf(targetPageNumber), null)) {
				// Font check failure: a warning box opens, exeResult becomes false, and the
				// message is returned without building any data.
				msg = TextUpdateMessageConstantHolder.getPagefontwarningmessage();
				//エラーメッセージの表示
				MessageBoxCreator.createAndOpen("w", msg, pageShell);
				exeResult = false;
				return msg;
			}
			
			// コンテントストリームの取得
			//解析処理群から読込ファイルのPDDocumentを取得
			pdDoc = PageDataHolder.getPDDoc();
			//コンテントストリーム解析executorの実行（ページ番号は0始まりに変換）
			List<Integer[]> tokenPosList = StreamContentProcessor.createContentSreamAndPositionList(pdDoc,
					targetPageNumber - 1);

			// 更新データの作成
			UpdateData.createUpdateData(targetStringPageNumber);
			//データ作成の実行
			//原稿データ作成メソッドの実行
			UpdateData.createOriginalData();
			//対象ページの原稿データの取得
			String pageString = UpdateData.getPageString();

			//対象ページにテキストが存在しない場合の処理
			if (pageString == null || "".equals(pageString.trim())) {
				// trim makes a page holding only whitespace count as having no text.
				msg = TextUpdateMessageConstantHolder.getPagenotextwarningmessage();
				MessageBoxCreator.createAndOpen("w", msg, pageShell);
				exeResult = false;
				return msg;
			} else {
				//ファイル出力用変数の宣言
				String dlgmes = "";
				// Remains null unless the display-text save option is above 1; display mode looks
				// at it to add the file note to its message.
				String newFilePath = null;

				//更新前データを確認するオプションがONになっている場合の処理
				if (1 < OptionHolder.getDisplayTextSaveOption()) {
					//更新前のテキストデータをファイルに登録
					//出力ファイル名の取得
					newFilePath = TextUpdator.createFilepathForTextFile();
					//更新前テキストデータの出力
					FileOperator.outTextFile(pageString, newFilePath);
				
					//書き出しを行った場合のメッセージを作成
					if (1 < OptionHolder.getDisplayTextSaveOption()
							&& newFilePath != null) {
						// dlgmes goes to TextUpdateDialog.execute, so the dialog can report that
						// the pre-update text file was written.
						dlgmes = "更新前テキストを出力しました。 " + newFilePath;
					}
				}

				// コントローラによる画面遷移の制御（元データを表示するのみ、更新画面遷移）
				if ("update".equals(updateOption)) {
					//対象ページ存在時の事前準備
					//画面表示項目のクリア
					displaytext.setText("");
					
					//テキストの更新画面遷移準備（データの転送）
					//生成処理群から必要データを取得
					Map<String, String> tokenContentMap = UpdateData.getTokenContentMap();
					// The same buttonMap and buttonNameArray are passed to both TextUpdateDialog
					// and TextboxUpdateDialog.
					Map<String, Button> buttonMap = UpdateData.getButtonMap();
					buttonNameArray = UpdateData.getButtonNameArray();
					//テキスト更新画面に必要データを転送
					TextUpdateDialog.setDisplay(display);
					TextUpdateDialog.setPageShell(pageShell);
					TextUpdateDialog.setShellSize(updateShellSize);
					TextUpdateDialog.setShellLocation(updateShellLocation);
					TextUpdateDialog.setNullToken(nullToken);
					TextUpdateDialog.setPageString(pageString);
					TextUpdateDialog.setTokenPosList(tokenPosList);
					TextUpdateDialog.setTokenContentMap(tokenContentMap);
					TextUpdateDialog.setButtonNameArray(buttonNameArray);
					// Every dialog input must be set before TextUpdateDialog.execute further down.
					TextUpdateDialog.setButtonMap(buttonMap);
										
					// 案内メッセージの出力
					TextUpdateOutputter.writeMessage(TextUpdateMessageConstantHolder.getTextupdateinformationmessage());
					// 位置保持用リストを作成
					List<Integer> returnSavedPositionList = new ArrayList<Integer>();
					// 作成したリストを所定の領域（TextUpdator）に登録
					TextUpdator.setReturnSavedPositionList(returnSavedPositionList);
					// 子画面1表示用
					// 子画面表示機能に転送
					TextboxUpdateDialog.setDisplay(display);
					// Sizes and locations for the textbox subwindow come from the fields set
					// through this class's setters.
					TextboxUpdateDialog.setTextboxUpdateShellSize(textboxShellSize);
					TextboxUpdateDialog.setTextboxUpdateShellLocation(textboxShellLocation);
					TextboxUpdateDialog.setButtonNameArray(buttonNameArray);
					TextboxUpdateDialog.setButtonMap(buttonMap);
					// 生成処理群内に転送
					TextUpdator.setTextboxShellSize(textboxShellSize);
					TextUpdator.setTextboxShellLocation(textboxShellLocation);
					
					//更新画面表示
					TextUpdateDialog.execute(dlgmes);
					// Once TextUpdateDialog.execute returns, a finish message left in UpdateData
					// replaces the default save message.
					if (UpdateData.getUpdateFinishMessage() == null) {				
						//表示メッセージの作成
						msg = TextUpdateMessageConstantHolder.getPdfsaveinformationmessage();
					} else {
						msg = UpdateData.getUpdateFinishMessage();
					}
				} else if ("display".equals(updateOption)) {
					//画面表示時の事前準備
					//対象ページ存在時の事前準備（データの転送）
					displaytext.setText(pageString);
					
					//メッセージ表示処理
					if (1 < OptionHolder.getDisplayTextSaveOption()
							&& newFilePath != null) {
						// The file note is appended only when the pre-update text was actually
						// written.
						msg = TextUpdateMessageConstantHolder.getPdfdisplayinformationmessage()
								+ " 表示テキストを出力しました。 " + newFilePath;
					} else {
						msg = TextUpdateMessageConstantHolder.getPdfdisplayinformationmessage();
					}
				}
			}
		}
		//結果メッセージの返却
		return msg;
	}

	/**
	 * Merges the edits of the current page into the change map taken from the document-wide data,
	 * pushes the result back as both the page map and the document map, and returns a count
	 * message, or a warning when there are no entries.
	 */
	public static String createChangeDataMap() throws Exception {
		
		//更新開始ログの出力
		if (changeOutputOption > 0) {
			// Logging here is controlled by changeOutputOption, the same option that is forwarded
			// to the executors.
			Printer.printString("更新確定処理を開始");
		}
		
		String msg = null;
		
		//document情報からpage情報に対応するデータを取得
		Map<Integer[], String[]> changeDataMap = ExecutorTransferValue.getChangeDataMapFromDocChangeDataMap();
		//保持データの初期化処理
		if (changeDataMap == null) {
			// Starts an empty map when the document holds no entries for this page yet.
			changeDataMap = new HashMap<Integer[], String[]>();
		}
		//実書換データの作成メソッドの実行
		createChangeData(changeDataMap);

		//更新データが存在した場合の処理
		if (changeDataMap.size() > 0) {
			//更新データを転送
			ExecutorTransferValue.setChangeDataMap(changeDataMap);
			//page更新データをdocument更新データに登録
			ExecutorTransferValue.putDocChangeDataMap(changeDataMap);
			//実施件数を取得
			int numUpdate = changeDataMap.size();
			//完了メッセージの作成
			msg = TextUpdateMessageConstantHolder.getUpdatefinishinformationfrontmessage()
						+ numUpdate + TextUpdateMessageConstantHolder.getUpdatefinishinformationbackmessage();
		} else { //更新されるデータがなかった場合の処理
			// An empty map after merging means there is nothing to apply, and it is not forwarded.
			msg = TextUpdateMessageConstantHolder.getUpdatepasswarningmessage();
		}

		//処理用保持データをクリア
		UpdateData.clearTokenUpdateData();
    	// Token edit data and the update flag are cleared so the next edit session starts empty.
    	TextUpdator.setUpdateFlag(false);
		if (changeOutputOption > 0) {
			// This count includes entries from earlier sessions on the page, not only the ones
			// just added.
			Printer.printString("更新確定処理を終了(該当ページ更新件数累計：" + changeDataMap.size() + "件)");
		}
		
		//処理結果の返却
		return msg;
	}
	
	/**
	 * Puts vacantValue, a full-width space, in place of an empty after-text in value index 2,
	 * editing each array in place.
	 */
	public static void changeVacantInchangeDataMap() throws Exception {
		Map<Integer[], String[]> changeDataMap = ExecutorTransferValue.getChangeDataMap();
		
		for (Integer[] keys : changeDataMap.keySet()) {
			String[] strs = changeDataMap.get(keys);
			// Only an exactly empty string is replaced; whitespace after-texts are left as they
			// are.
			if ("".equals(strs[2])) {
				strs[2] = vacantValue;
				changeDataMap.put(keys, strs);
			}
		}
	}
	
	/**
	 * Applies the pending page changes to pdDoc; returns null on success, PdfChanger's error
	 * message when one is reported, or a warning when no entries exist.
	 */
	public static String changePDDocument() throws Exception {
		String msg = null;
		//処理用データを取得
		Map<Integer[], String[]> changeDataMap = ExecutorTransferValue.getChangeDataMap();
		//更新用データが存在する場合の処理
		if (changeDataMap != null && changeDataMap.size() > 0) {
			//pdfChangerの実行
			PdfChanger.change(pdDoc);
			//処理結果の取得
			String changeErrorMessage = PdfChanger.getErrorMessage();
			//エラーメッセージが存在する場合の処理
			if (changeErrorMessage != null) {
				// When PdfChanger reports no error, msg stays null.
				msg = changeErrorMessage;
			}
		} else {
			//更新データが存在しなかった場合の処理
			msg = TextUpdateMessageConstantHolder.getUpdatenoexecutionwarningmessage();
		}
		return msg;
	}

	/**
	 * Writes the changed document through PdfChanger and always returns the finish message.
	 */
	public static String save() throws Exception {
		
		//保存処理の実行
		PdfChanger.save();
		//処理内容メッセージの返却
		return TextUpdateMessageConstantHolder.getUpdatefinishinformationmessage();
	}
	
	//支援processメソッド
	//更新データの作成メソッド
	private static void createChangeData(Map<Integer[], String[]> changeDataMap) {
		//処理ページ中で実際に開かれたテキスト箇所のトークン番号と開始時テキストを対応させたmapの取得
		Map<String, String> subwinOpenTokenContentMap = UpdateData.getSubwinOpenTokenContentMap();
		//トークン番号とトークンの更新後文字列の対応を保持するmap
		Map<String, String> tokenUpdateContentMap = UpdateData.getTokenUpdateContentMap();
		//ソート用のキーを取得
		Object[] mapkey = tokenUpdateContentMap.keySet().toArray();
		//ソートの実施（文字列順にソート）
		Arrays.sort(mapkey);
		//テキスト更新の処理を行って変更があったトークンに対して処理を実行		
		//トークン更新後のテキストを保持するmapのキーセット=更新対象のトークン番号群に対して処理を実行
		for (String key : tokenUpdateContentMap.keySet()) {
			//更新時の対応キー
			Integer[] upkey = new Integer[2];
			//更新時の対応値
			String[] upval = new String[3];
			//ページ番号（キー項目0）
			upkey[0] = targetPageNumber;
			//トークン番号（キー項目1）
			upkey[1] = Integer.parseInt(key);
			//非該当フラグ(値項目0＝0(ZERO)を出力)
			upval[0] = "0";
			//処理前文字列(値項目1＝子画面を開いた時点のテキストを指定）
			upval[1] = subwinOpenTokenContentMap.get(key);
			//処理後文字列（値項目2＝更新画面で入力された更新文字列を取り込む）
			upval[2] = tokenUpdateContentMap.get(key);
			//変更ページの重複データ存在チェックの実行
			putValueForChangeDataMap(changeDataMap, upkey, upval);
		}
	}

	//変更データマップへのデータ登録（変更ページの重複データ存在チェック）
	private static void putValueForChangeDataMap(Map<Integer[], String[]> map, Integer[] inkey, String[] inval) {
		
		//対応キーが存在した場合はtrueにする
		boolean putResult = false;
		//変換用キー項目と同一データが存在した場合の処理
		for (Integer[] key : map.keySet()) {
			//該当データが存在した場合(0を代入する個所は非該当フラグ)
			if (Integer.compare(key[0], inkey[0]) == 0
					&& Integer.compare(key[1], inkey[1]) == 0) {
				//書き換えデータを作成してmapのデータを更新する
				String[] nval = new String[3];
				//非該当でないので0を代入
				nval[0] = "0";
				//元の値を保持
				nval[1] = map.get(key)[1];
				//更新後データを転送
				nval[2] = inval[2];
				//対応内容を上書き保存
				map.put(key, nval);
				//対応キーが存在した場合に結果を更新して処理を中断
				putResult = true;
				// Array keys hash by identity, so matching is done by comparing page and token
				// values; the first match keeps its original before-text (e.g. {"0","abc","abd"}
				// becomes {"0","abc","xyz"}) and the loop stops.
				break;
			}
		}
		
		//結果が未登録状態の場合の処理
		if (!putResult) {
			// With no matching {page, token}, the new key and value arrays are stored as given.
			map.put(inkey, inval);
		}
	}

	//getter・setterメソッド
	public static Shell getPageShell() {
		return pageShell;
	}

	/**
	 * Sets the shell that execute uses as the parent for message boxes and dialogs.
	 */
	public static void setPageShelll(Shell pageShell) {
		TextUpdateController.pageShell = pageShell;
	}

	public static Display getDisplay() {
		return display;
	}

	public static void setDisplay(Display display) {
		TextUpdateController.display = display;
	}

	public static String getPath() {
		return path;
	}

	public static void setPath(String path) {
		TextUpdateController.path = path;
	}

	public static StyledText getMtext() {
		return mtext;
	}

	public static void setMtext(StyledText mtext) {
		TextUpdateController.mtext = mtext;
	}

	public static String getReturnString() {
		return returnString;
	}

	public static void setReturnString(String returnString) {
		TextUpdateController.returnString = returnString;
	}

	public static String[] getButtonNameArray() {
		return buttonNameArray;
	}

	public static void setButtonNameArray(String[] buttonNameArray) {
		TextUpdateController.buttonNameArray = buttonNameArray;
	}

	public static boolean getExeResult() {
		return exeResult;
	}

	public static void setExeResult(boolean exeResult) {
		TextUpdateController.exeResult = exeResult;
	}
	
	public static String getPdfchange_outname() {
		return pdfchange_outname;
	}

	/**
	 * This value is the shared suffix for both output file names built in execute.
	 */
	public static void setPdfchange_outname(String pdfchange_outname) {
		TextUpdateController.pdfchange_outname = pdfchange_outname;
	}

	public static int[] getUpdateShellLocation() {
		return updateShellLocation;
	}

	public static void setUpdateShellLocation(int[] updateShellLocation) {
		TextUpdateController.updateShellLocation = updateShellLocation;
	}

	public static int[] getUpdateShellSize() {
		return updateShellSize;
	}

	public static void setUpdateShellSize(int[] updateShellSize) {
		TextUpdateController.updateShellSize = updateShellSize;
	}

	public static String getSubwinUpdateString() {
		return subwinUpdateString;
	}

	public static void setSubwinUpdateString(String subwinUpdateString) {
		TextUpdateController.subwinUpdateString = subwinUpdateString;
	}

	public static int[] getTextboxShellLocation() {
		return textboxShellLocation;
	}

	public static void setTextboxShellLocation(int[] textboxShellLocation) {
		TextUpdateController.textboxShellLocation = textboxShellLocation;
	}

	public static int[] getTextboxShellSize() {
		return textboxShellSize;
	}

	public static void setTextboxShellSize(int[] textboxShellSize) {
		TextUpdateController.textboxShellSize = textboxShellSize;
	}

	public static StyledText getDisplaytext() {
		return displaytext;
	}

	/**
	 * Sets the widget that execute writes into in both modes.
	 */
	public static void setDisplaytext(StyledText displaytext) {
		TextUpdateController.displaytext = displaytext;
	}
}
