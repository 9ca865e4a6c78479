package pdf.textupdate.bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Button;

import pdf.textupdate.helper.TextUpdateAdapterHelper;
import pdf.textupdate.parser.PageParser;
import pdf.textupdate.processor.StreamContentProcessor;
import pdf.textupdate.processor.StringChanger;
import pdf.textupdate.processor.StringFinder;
import pdf.textupdate.processor.TextUpdator;
import pdf.textupdate.utility.TextUpdatePrinter;
import pdf.textupdate.utility.TextUpdateUtility;

/**
 * The Class UpdateData.
 */
public final class UpdateData {

	private static StyledText stext;
	private static StyledText ctext;
	private static StyledText mtext;

	private static int tokenSize;

	private static int[] nullToken;

	private static int charSize;

	private static String pageString;

	private static String displayPageString;

	private static String previousDisplayPageString;

	private static Map<Integer, String> savedDisplayPageString;

	private static Map<Integer, Integer> savedReturnCheck;

	private static Map<Integer, String> lastDisplayPageString;

	private static Map<Integer, Integer> lastReturnCheck;

	private static String lastDisplayFilePath;

	private static List<Integer[]> tokenPosList;

	private static Map<String, String> tokenContentMap;

	private static Map<String, String> tokenUpdateContentMap;
	
	private static Map<Integer, Map<String, String>> originalTokenContentMap;
	
	private static Map<Integer, List<Integer[]>> originalTokenPosList;
	
	private static List<Integer[]> subwinOpenTokenPosList;
	
	private static Map<String, String> subwinOpenTokenContentMap;

	private static Map<Integer, List<Integer[]>> savedlTokenPosList;

	private static Map<Integer, Map<String, String>> savedTokenContentMap;

	private static boolean pageUpdateFlag;

	private static boolean saveFlag;

	private static boolean displayNoRetunStringFlag;

	private static Map<String, Button> buttonMap;

	private static String returnString;
	
	private static String returnStringWithoutCrlf;

	private static String updateFinishMessage;

	/*** Button names; the setButtonFor* methods look buttons up by index into this array. */
	private static final String[] buttonNameArray = { "file", "page",
			"pdf_finish", "insert_return", "delete_return", "selection",
			"copy", "left_insert", "right_insert", "update", "delete", "back",
			"find", "next", "all_change", "update_finish", "reread",
			"save_string", "read_string", "pdf_save", "update_fix", "prevfind",
			"redisplay", "rowdelete", "sel_cancel", "fileupdate", "imgdisplay",
			"imgplus", "imgminus", "imgup", "imgleft", "imgmvleft",
			"imgmvright", "imgright", "imgdown", "imgtop", "pdf_selection" ,
			"pdf_startup" ,
			
			"textfileupdate", "textboxupdate",
			"textboxupdate_confirm", "textboxupdate_cancel" ,
			"textdisplay" ,
			"notuse(textboxupdate_prev)" ,
			"textboxreupdate"
			};

	/**
	 * The saved and last maps must be non-null here, because size() is called without a check.
	 */
	public static void outputSavedDisplayPageString() {

		TextUpdatePrinter.printBasicObject(
				"savedDisplayPageString-size", savedDisplayPageString.size());
		for (Integer key : savedDisplayPageString.keySet()) {
			TextUpdatePrinter.printBasicObject("savedDisplayPageString-key" , key);
			TextUpdatePrinter.printBasicObject("savedDisplayPageString-value" , savedDisplayPageString.get(key));
		}
	
	}
	
	public static void outputLastDisplayPageString() {
		
		TextUpdatePrinter.printBasicObject(
				"lastDisplayPageString-size", lastDisplayPageString.size());
		for (Integer key : lastDisplayPageString.keySet()) {
			TextUpdatePrinter.printBasicObject("lastDisplayPageString-key" , key);
			TextUpdatePrinter.printBasicObject("lastDisplayPageString-value" , lastDisplayPageString.get(key));
		}
	
	}

	public static void outputTokenContentMap() {

		outputMapAfterSort("tokenContentMap" , tokenContentMap);

	}

	public static void outputTokenUpdateContentMap() {

		outputMapAfterSort("tokenUpdateContentMap" , tokenUpdateContentMap);

	}

	/**
	 * numout limits how many entries are printed as first/second/third values. 0 prints the whole
	 * list in one call. Every entry must hold at least three elements.
	 */
	public static void outputTokenPosList(int numout) {

		if (tokenPosList == null) {
			return;
		} else {
			
			TextUpdatePrinter.printBasicObject(
					"tokenPosList-size", tokenPosList.size());
			
			if (numout != 0) {
				
				int count = Math.min(tokenPosList.size(), numout);
				
				for (int i = 0;i < count;i++) {
					
					TextUpdatePrinter.printBasicObject(
							"tokenPosList-value" + i ,
							tokenPosList.get(i)[0] + "/"
							+ tokenPosList.get(i)[1] + "/"
							+ tokenPosList.get(i)[2] + "/");
					
				}

			} else {

				TextUpdatePrinter.printBasicObject("tokenPosList-value" , tokenPosList);
				
			}
			
		}

	}

	/**
	 * This behaves like outputTokenPosList but works on any position list passed in.
	 */
	public static void outputPosList(List<Integer[]> posList,int numout) {

		if (posList == null) {
			return;
		} else {
			
			TextUpdatePrinter.printBasicObject(
					"posList-size", posList.size());
			
			if (numout != 0) {
				
				int count = Math.min(posList.size(), numout);
				
				for (int i = 0;i < count;i++) {
					
					TextUpdatePrinter.printBasicObject(
							"posList-value" + i ,
							posList.get(i)[0] + "/"
							+ posList.get(i)[1] + "/"
							+ posList.get(i)[2] + "/");
					
				}

			} else {

				TextUpdatePrinter.printBasicObject("posList-value" , posList);
				
			}
			
		}

	}

	
	/**
	 * Every key must be a decimal integer, otherwise parseInt throws NumberFormatException.
	 * Entries are printed in ascending numeric key order rather than map order. A null or empty
	 * map prints nothing.
	 */
	public static void outputMapAfterSort(String title , Map<String,String> map) {
		
		if (map != null && map.size() != 0) {
			
			String[] tokenstr = new String[map.size()];
			Integer[] tokenno = new Integer[map.size()];
			
			int[] stokenno = new int[map.size()];
			
			int index = 0;
			for (String key : map.keySet()) {
				tokenstr[index] = key;
				tokenno[index] = Integer.parseInt(key);
				stokenno[index] = tokenno[index];
				index++;
			}

			// sort処理
			Arrays.sort(stokenno);

			TextUpdatePrinter.printBasicObject(title + "-size" ,
					map.size());

			for (int i = 0;i < stokenno.length;i++) {
				for (int j = 0;j < tokenno.length;j++) {
					if (stokenno[i] == tokenno[j]) {
						TextUpdatePrinter.printBasicObject(title + "-value",
								tokenstr[j] + "/" + map.get(tokenstr[j]));
						break;
					}
				}
			}

		}


	}
	
	/**
	 * This resets the saved, last and token state of one page. The original snapshot maps and
	 * subwinOpen* are not touched. The saved and last maps must already exist, because they are
	 * read without a null check.
	 */
	public static void clearAllForFileSelectionWithoutOriginal(int pageno) {

		if (savedDisplayPageString.get(pageno) != null) savedDisplayPageString.remove(pageno);
		if (savedReturnCheck.get(pageno) != null) savedReturnCheck.remove(pageno);
		
		if (lastDisplayPageString.get(pageno) != null) lastDisplayPageString.remove(pageno);
		if (lastReturnCheck.get(pageno) != null) lastReturnCheck.remove(pageno);

		if (savedlTokenPosList.get(pageno) != null) savedlTokenPosList.remove(pageno);
		if (savedTokenContentMap.get(pageno) != null) savedTokenContentMap.remove(pageno);

		if (tokenContentMap != null) tokenContentMap.clear();
		if (tokenUpdateContentMap != null) tokenUpdateContentMap.clear();

		// 変更データは1始まりのページ番号で持つ
		ExecutorTransferValue.removeDocChangeDataMap(pageno + 1);

	}

	/**
	 * This does the same for every page and also clears both change-data maps in
	 * ExecutorTransferValue. The original snapshots are again kept.
	 */
	public static void clearAllForFileSelectionWithoutOriginal() {

		if (savedDisplayPageString != null) savedDisplayPageString.clear();
		if (savedReturnCheck != null) savedReturnCheck.clear();
		
		if (lastDisplayPageString != null) lastDisplayPageString.clear();
		if (lastReturnCheck != null) lastReturnCheck.clear();

		if (savedlTokenPosList != null) savedlTokenPosList.clear();
		if (savedTokenContentMap != null) savedTokenContentMap.clear();

		if (tokenContentMap != null) tokenContentMap.clear();
		if (tokenUpdateContentMap != null) tokenUpdateContentMap.clear();

		ExecutorTransferValue.clearChangeDataMap();
		ExecutorTransferValue.clearDocChangeDataMap();

	}

	/**
	 * tokenUpdateContentMap must be non-null here.
	 */
	public static void clearTokenUpdateData() {

		tokenUpdateContentMap.clear();

	}



	public static void createUpdateData(String targetStringPageNumber) throws Exception {

		// ページdataの作成
		tokenContentMap = PageParser
				.getPageContentMap(targetStringPageNumber);


		// ページデータ内容の取得
		pageString = StreamContentProcessor
				.getPageStreamContent();

		// Any buttons registered earlier are dropped here.
		buttonMap = new HashMap<String , Button>();

	}

	/**
	 * These maps are created lazily and only once. Later calls keep the existing contents, so the
	 * originals survive across pages.
	 */
	public static void createOriginalData() {

		if (subwinOpenTokenPosList == null) subwinOpenTokenPosList = new ArrayList<Integer[]>();
		if (subwinOpenTokenContentMap == null) subwinOpenTokenContentMap = new HashMap<String,String>();
		if (originalTokenContentMap == null) originalTokenContentMap = new HashMap<Integer, Map<String,String>>();
		if (originalTokenPosList == null) originalTokenPosList = new HashMap<Integer, List<Integer[]>>();		

	}

	/**
	 * subwinOpen* always receive a copy of the current tokens. The per-page original is only
	 * written while the text update button count is 0, so later calls keep the first snapshot of
	 * the page.
	 */
	public static void copyToOriginalData() {

		int pageno = PageDataHolder.getPageNumber();

		TextUpdateUtility.copyStringMap(tokenContentMap, subwinOpenTokenContentMap);
		TextUpdateUtility.copyIntegerList(tokenPosList, subwinOpenTokenPosList);

		int textUpdateButtonCounter =
				PageDataHolder.getTextUpdateButtonCount();

		if (textUpdateButtonCounter == 0) {

			TextUpdateUtility.copyStringMapForDoc(tokenContentMap, originalTokenContentMap, pageno);
			TextUpdateUtility.copyIntegerListForDoc(tokenPosList, originalTokenPosList, pageno);

		}

	}

	/**
	 * The current tokens are restored from the original snapshot of the current page, and all
	 * pending updates are discarded. copyToOriginalData must have stored this page first.
	 */
	public static void resetTokenPosListAndContent() {

		int pageno = PageDataHolder.getPageNumber();

		TextUpdateUtility.copyStringMap(originalTokenContentMap.get(pageno), tokenContentMap);
		TextUpdateUtility.copyIntegerList(originalTokenPosList.get(pageno), tokenPosList);
		
		tokenUpdateContentMap.clear();

	}

	/**
	 * Sets the button for reread.
	 */
	public static void setButtonForReread() {
		buttonMap.get(buttonNameArray[3])
				.setEnabled(true); // リターン挿入
		buttonMap.get(buttonNameArray[4])
				.setEnabled(true); // リターン削除

		buttonMap.get(buttonNameArray[17])
				.setEnabled(true); // 文字列保存

		buttonMap.get(buttonNameArray[18])
				.setEnabled(false); // 文字列読込

		buttonMap.get(buttonNameArray[6])
				.setEnabled(false); // コピーボタン
		buttonMap.get(buttonNameArray[23])
				.setEnabled(true); // 行削除
		buttonMap.get(buttonNameArray[7])
				.setEnabled(false); // 左は挿入不可
		buttonMap.get(buttonNameArray[8])
				.setEnabled(false); // 右は挿入不可
		buttonMap.get(buttonNameArray[9])
				.setEnabled(false); // 修正前は修正できません
		buttonMap.get(buttonNameArray[38])
				.setEnabled(true); // テキストファイル更新
		buttonMap.get(buttonNameArray[39])
				.setEnabled(true); // テキストボックス更新
		buttonMap.get(buttonNameArray[44])
				.setEnabled(false); // テキストボックス再更新
		buttonMap.get(buttonNameArray[10])
				.setEnabled(false); // 削除前は削除できません

		buttonMap.get(buttonNameArray[11])
				.setEnabled(false); // 前
		buttonMap.get(buttonNameArray[12])
				.setEnabled(true); // 検索
		buttonMap.get(buttonNameArray[13])
				.setEnabled(false); // 次
		buttonMap.get(buttonNameArray[14])
				.setEnabled(false); // 全変換ボタン
		buttonMap.get(buttonNameArray[20])
				.setEnabled(false); // reread後はセーブ不可
		buttonMap.get(buttonNameArray[24])
				.setEnabled(false); // 選択取消し
	}

		
	public static void setButtonForInsertAndDeleteReturn() {
	}

	/**
	 * Sets the button for caret selection.
	 * 
	 * @param pos
	 *            the caret position
	 * @param frontPart
	 *            the text just before the caret
	 * @param backPart
	 *            the text just after the caret
	 */
	public static void setButtonForCaretSelection(int pos , String frontPart , String backPart) {

		buttonMap.get(buttonNameArray[6])
				.setEnabled(false); // コピーボタン
		buttonMap.get(buttonNameArray[23])
				.setEnabled(true); // 行削除

		// rtnCount encodes where returnString sits next to the caret. Bit 1 is set when
		// returnString is directly before the caret and bit 2 when it is directly after. The caret
		// at position 0 is forced to 3.
		int rtnCount = 0;
		if (pos == 0) {
			rtnCount = 3;
		} else {
			if (frontPart != null) {
				// returnString must be set before this call, because it is the receiver of equals.
				// A null frontPart or backPart simply adds nothing.
				if (returnString.equals(frontPart)) rtnCount++;
			}
			if (backPart != null) {
				if (returnString.equals(backPart)) rtnCount = rtnCount + 2;
			}			
		}

		// Case 3, which covers both sides or the start of the text, enables the same buttons as
		// case 1: left insert is off and right insert is on. Any value outside 0 to 3 leaves both
		// buttons as they were.
		switch (rtnCount) {
		case 0 :	
			buttonMap.get(buttonNameArray[7]).setEnabled(true); // 左のreturnが挿入可
			buttonMap.get(buttonNameArray[8]).setEnabled(true); // 右のreturnが挿入可
			break;
		case 1 :
			buttonMap.get(buttonNameArray[7]).setEnabled(false); // 左のreturnが挿入不可
			buttonMap.get(buttonNameArray[8]).setEnabled(true); // 右のreturnが挿入可
			break;
		case 2 :
			buttonMap.get(buttonNameArray[7]).setEnabled(true); // 左のreturnが挿入可
			buttonMap.get(buttonNameArray[8]).setEnabled(false); // 右のreturnが挿入不可
			break;
		case 3 :
			buttonMap.get(buttonNameArray[7]).setEnabled(false); // 左のreturnが挿入不可
			buttonMap.get(buttonNameArray[8]).setEnabled(true); // 右のreturnが挿入可
			break;
		default :
			break;
		}

		buttonMap.get(buttonNameArray[9])
				.setEnabled(false); // 修正前は修正できません
		buttonMap.get(buttonNameArray[38])
				.setEnabled(false); // テキストファイル更新
		buttonMap.get(buttonNameArray[39])
				.setEnabled(false); // テキストボックス更新
		buttonMap.get(buttonNameArray[10])
				.setEnabled(false); // 削除前は削除できません

		buttonMap.get(buttonNameArray[11])
				.setEnabled(false); // 前
		buttonMap.get(buttonNameArray[12])
				.setEnabled(false); // 検索
		buttonMap.get(buttonNameArray[13])
				.setEnabled(false); // 次
		buttonMap.get(buttonNameArray[14])
				.setEnabled(false); // 全変換ボタン
		buttonMap.get(buttonNameArray[20])
				.setEnabled(false); // reread後はセーブ不可
		buttonMap.get(buttonNameArray[24])
				.setEnabled(true); // 選択取消し
	}

	/**
	 * Sets the button for range selection.
	 */
	public static void setButtonForRangeSelection() {
		buttonMap.get(buttonNameArray[6])
				.setEnabled(true); // コピーボタン
		buttonMap.get(buttonNameArray[23])
				.setEnabled(true); // 行削除
		buttonMap.get(buttonNameArray[7])
				.setEnabled(false); // 左は挿入不可
		buttonMap.get(buttonNameArray[8])
				.setEnabled(false); // 右は挿入不可
		buttonMap.get(buttonNameArray[9])
				.setEnabled(true); // 修正前は修正できる
		buttonMap.get(buttonNameArray[10])
				.setEnabled(true); // 削除前は削除できる

		buttonMap.get(buttonNameArray[11])
				.setEnabled(false); // 前
		buttonMap.get(buttonNameArray[12])
				.setEnabled(true); // 検索
		buttonMap.get(buttonNameArray[13])
				.setEnabled(false); // 次
		buttonMap.get(buttonNameArray[14])
				.setEnabled(true); // 全変換ボタン
		buttonMap.get(buttonNameArray[20])
				.setEnabled(false); // reread後はセーブ不可
		buttonMap.get(buttonNameArray[24])
				.setEnabled(true); // 選択取消し
	}
	
	public static void setButtonForSelectionCancel() {

		buttonMap.get(buttonNameArray[6])
				.setEnabled(false); // コピーボタン
		buttonMap.get(buttonNameArray[7])
				.setEnabled(false); // 左の空白文字挿入不可
		buttonMap.get(buttonNameArray[8])
				.setEnabled(false); // 右の空白文字挿入不可
		buttonMap.get(buttonNameArray[9])
				.setEnabled(false); // 修正前は修正できない			
		buttonMap.get(buttonNameArray[10])
				.setEnabled(false); // 削除前は削除できない			
		buttonMap.get(buttonNameArray[11])
				.setEnabled(false); // 前
		buttonMap.get(buttonNameArray[12])
				.setEnabled(false); // 検索
		buttonMap.get(buttonNameArray[13])
				.setEnabled(false); // 次
		buttonMap.get(buttonNameArray[14])
				.setEnabled(false); // 全変換ボタン
		// update_fix is only re-enabled when updates are pending. Otherwise it is left in its
		// previous state.
		if (tokenUpdateContentMap != null && tokenUpdateContentMap.size() > 0) {
			buttonMap.get(buttonNameArray[20])
					.setEnabled(true); // 保存する
		}
		buttonMap.get(buttonNameArray[24])
				.setEnabled(false); // 選択取消し


	}

	/**
	 * Sets the button for selection error.
	 */
	public static void setButtonForSelectionError() {

		buttonMap.get(buttonNameArray[6])
				.setEnabled(false); // コピーボタン
		buttonMap.get(buttonNameArray[23])
				.setEnabled(false); // 行削除

		buttonMap.get(buttonNameArray[7])
				.setEnabled(false); // 左の空白文字挿入不可
		buttonMap.get(buttonNameArray[8])
				.setEnabled(false); // 右の空白文字挿入不可
		buttonMap.get(buttonNameArray[9])
				.setEnabled(false); // 修正前は修正できない			
		buttonMap.get(buttonNameArray[38])
				.setEnabled(false); // テキストファイル更新
		buttonMap.get(buttonNameArray[39])
				.setEnabled(false); // テキストボックス更新
		buttonMap.get(buttonNameArray[10])
				.setEnabled(false); // 削除前は削除できない			

		buttonMap.get(buttonNameArray[11])
				.setEnabled(false); // 前
		buttonMap.get(buttonNameArray[12])
				.setEnabled(false); // 検索
		buttonMap.get(buttonNameArray[13])
				.setEnabled(false); // 次
		buttonMap.get(buttonNameArray[14])
				.setEnabled(false); // 全変換ボタン
		buttonMap.get(buttonNameArray[20])
				.setEnabled(false); // 保存する不可
		buttonMap.get(buttonNameArray[24])
				.setEnabled(false); // 選択取消し

	}

	/**
	 * Sets the button for update.
	 */
	public static void setButtonForUpdate() {
		buttonMap.get(buttonNameArray[3])
				.setEnabled(false); // リターン挿入
		buttonMap.get(buttonNameArray[4])
				.setEnabled(false); // リターン削除

		buttonMap.get(buttonNameArray[17])
				.setEnabled(false); // 文字列保存
		// read_string is only turned on when saveFlag is set; otherwise its state is kept.
		if (saveFlag) {
			buttonMap.get(buttonNameArray[18])
					.setEnabled(true); // 文字列読込
		}

		buttonMap.get(buttonNameArray[6])
				.setEnabled(false); // コピーボタン
		buttonMap.get(buttonNameArray[23])
				.setEnabled(true); // 行削除
		buttonMap.get(buttonNameArray[7])
				.setEnabled(false); // 左は挿入不可
		buttonMap.get(buttonNameArray[8])
				.setEnabled(false); // 右は挿入不可
		buttonMap.get(buttonNameArray[9])
				.setEnabled(false); // 修正前は修正できません
		buttonMap.get(buttonNameArray[38])
				.setEnabled(false); // テキストファイル更新
		buttonMap.get(buttonNameArray[39])
				.setEnabled(false); // テキストボックス更新
		buttonMap.get(buttonNameArray[44])
				.setEnabled(false); // テキストボックス再更新
		buttonMap.get(buttonNameArray[10])
				.setEnabled(false); // 削除前は削除できません
		buttonMap.get(buttonNameArray[11])
				.setEnabled(false); // 前
		buttonMap.get(buttonNameArray[12])
				.setEnabled(true); // 検索
		buttonMap.get(buttonNameArray[13])
				.setEnabled(false); // 次
		buttonMap.get(buttonNameArray[14])
				.setEnabled(false); // 全変換ボタン
		buttonMap.get(buttonNameArray[20])
				.setEnabled(true); // 保存する
		buttonMap.get(buttonNameArray[24])
				.setEnabled(false); // 選択取消し
	}

	/**
	 * Sets the button for insert.
	 */
	public static void setButtonForInsert() {

		buttonMap.get(buttonNameArray[12])
				.setEnabled(false); // 検索

	}

	public static void setButtonForRowDelete() {
	}

	public static void setButtonForFind() {

		buttonMap.get(buttonNameArray[11])
				.setEnabled(true); // 前
		buttonMap.get(buttonNameArray[13])
				.setEnabled(true); // 次

		// This enables prevfind, index 21, alongside back and next.
		buttonMap.get(buttonNameArray[21]).setEnabled(true);

	}

	public static void setButtonForChange() {

		buttonMap.get(buttonNameArray[3])
				.setEnabled(false); // リターン挿入
		buttonMap.get(buttonNameArray[4])
				.setEnabled(false); // リターン削除

		buttonMap.get(buttonNameArray[17])
				.setEnabled(false); // 文字列保存
		if (saveFlag) {
			buttonMap.get(buttonNameArray[18])
					.setEnabled(true); // 文字列読込
		}

		buttonMap.get(buttonNameArray[6])
				.setEnabled(false); // コピーボタン
		buttonMap.get(buttonNameArray[23])
				.setEnabled(true); // 行削除
		buttonMap.get(buttonNameArray[7])
				.setEnabled(false); // 左は挿入不可
		buttonMap.get(buttonNameArray[8])
				.setEnabled(false); // 右は挿入不可
		buttonMap.get(buttonNameArray[9])
				.setEnabled(false); // 修正前は修正できません
		buttonMap.get(buttonNameArray[38])
				.setEnabled(false); // テキストファイル更新
		buttonMap.get(buttonNameArray[39])
				.setEnabled(false); // テキストボックス更新
		buttonMap.get(buttonNameArray[10])
				.setEnabled(false); // 削除前は削除できません

		buttonMap.get(buttonNameArray[11])
				.setEnabled(false); // 前
		buttonMap.get(buttonNameArray[12])
				.setEnabled(true); // 検索
		buttonMap.get(buttonNameArray[13])
				.setEnabled(false); // 次
		buttonMap.get(buttonNameArray[20])
				.setEnabled(true); // 保存する
		buttonMap.get(buttonNameArray[24])
				.setEnabled(false); // 選択取消し
	}

	public static void setButtonForTextUpdate() {

		buttonMap.get(buttonNameArray[20])
				.setEnabled(false); // reread後はセーブ不可
		buttonMap.get(buttonNameArray[44])
				.setEnabled(false);

	}

	/**
	 * This enables the image buttons, indexes 26 to 35, imgdisplay through imgtop.
	 */
	public static void setButtonForDisplay() {

		buttonMap.get(buttonNameArray[26])
				.setEnabled(true);
		buttonMap.get(buttonNameArray[27])
				.setEnabled(true);
		buttonMap.get(buttonNameArray[28])
				.setEnabled(true);
		buttonMap.get(buttonNameArray[29])
				.setEnabled(true);
		buttonMap.get(buttonNameArray[30])
				.setEnabled(true);
		buttonMap.get(buttonNameArray[31])
				.setEnabled(true);
		buttonMap.get(buttonNameArray[32])
				.setEnabled(true);
		buttonMap.get(buttonNameArray[33])
				.setEnabled(true);
		buttonMap.get(buttonNameArray[34])
				.setEnabled(true);
		buttonMap.get(buttonNameArray[35])
				.setEnabled(true);


	}

	/**
	 * Sets the initial data.
	 */
	public static void setInitialData() {

		// -----------
		// text update
		// -----------
		TextUpdator.setStext(stext);
		TextUpdator.setCtext(ctext);
		TextUpdator.setMtext(mtext);
		TextUpdator.setTokenSize(tokenSize);
		TextUpdator.setNullToken(nullToken);
		TextUpdator.setCharSize(charSize);

		StringChanger.setStext(stext);
		StringChanger.setCtext(ctext);
		StringChanger.setMtext(mtext);
		StringChanger.setTokenSize(tokenSize);
		StringChanger.setNullToken(nullToken);
		StringChanger.setCharSize(charSize);

		// -----------
		// text find 
		// -----------
		StringFinder.setStext(stext);
		StringFinder.setCtext(ctext);
		StringFinder.setMtext(mtext);

	}

	/**
	 * The display text is always refreshed. Only "update" and "change" also push state into the
	 * matching processor.
	 */
	public static void doPreProcessing(String key) {

		displayPageString = stext.getText();

		if ("update".equals(key)) {
			TextUpdator.setPageString(pageString);
			TextUpdator.setTokenPosList(tokenPosList);
			TextUpdator.setTokenContentMap(tokenContentMap);
			TextUpdator.setTokenUpdateContentMap(tokenUpdateContentMap);
			TextUpdator.setDisplayPageString(displayPageString);
		} else if ("change".equals(key)) {
			StringChanger.setPageString(pageString);
			StringChanger.setDisplayPageString(displayPageString);
			StringChanger.setTokenPosList(tokenPosList);
			StringChanger.setTokenContentMap(tokenContentMap);
			StringChanger.setTokenUpdateContentMap(tokenUpdateContentMap);
		}

	}

	
	public static void doPostProcessing(String key,
			String buttonName,
			int fpos,
			int tpos,
			String repstr) {
		
		// This overload makes no return-string padding for row delete, so numberReturn is 0.
		doPostProcessing(key,
				buttonName,
				fpos,
				tpos,
				repstr,
				0);
		
	}
	
	/**
	 * Takes over the result of an update or change and applies it to the displayed text.
	 * 
	 * @return 1 if the text after the row delete does not start with the return string, otherwise 0
	 */
	public static int doPostProcessing(String key,
			String buttonName,
			int fpos,
			int tpos,
			String repstr,
			int numberReturn) {

		int result = 0;

		int selindx;

		if ("update".equals(key)) {

			pageString = TextUpdator.getPageString();
			displayPageString = stext.getText();

			int numberIncrement = 0;

			StringBuilder sb = new StringBuilder();
			// Insert keeps the whole display text and puts repstr at fpos. The cursor then moves
			// past the inserted span. For example, fpos=5 and tpos=7 give numberIncrement=3, so
			// the selection starts at 8.
			if (buttonNameArray[7].equals(buttonName) || buttonNameArray[8].equals(buttonName)) {
				// append or insert-----------------------
				sb.append(displayPageString.substring(0, fpos));
				sb.append(repstr);
				sb.append(displayPageString.substring(fpos));
				numberIncrement = tpos - fpos + 1;
			} else if (buttonNameArray[9].equals(buttonName) || "fileupdate".equals(buttonName)) {
				// update-----------------------------
				sb.append(displayPageString.substring(0, fpos));
				sb.append(repstr);
				sb.append(displayPageString.substring(tpos + 1));
				numberIncrement = repstr.length() - (tpos - fpos + 1);
			} else if (buttonNameArray[10].equals(buttonName)) {
				// delete-----------------------------
				sb.append(displayPageString.substring(0, fpos));
				sb.append(displayPageString.substring(tpos + 1));
				numberIncrement = 0;
			} else if (buttonNameArray[23].equals(buttonName)) {
				// row delete-------------------------
				String frontPart = displayPageString.substring(0, fpos);
				sb.append(frontPart);
				
				for (int i = 0;i < numberReturn;i++) {
					sb.append(returnString);
				}
				
				String backPart = displayPageString.substring(tpos + 1);

				// a back part that is only a leading piece of the return string is replaced by the whole return string
				boolean matchFlag = false;
				// This branch covers a tail shorter than one full returnString. Only the exact
				// pieces of lengths 1 to returnString.length()-1 are tried. An empty tail does not
				// count as a match; it sets result instead.
				if (backPart.length() < returnString.length()) {
					if (!"".equals(backPart)) {
						for (int i = 0;i < returnString.length() - 1;i++) {
							String part = TextUpdateUtility.getStandardSubstring(returnString, i + 1);
							
							if (backPart.equals(part)) {
								matchFlag = true;
								break;
							}
						}
					} else {
						result = 1;
					}
				} else {
					// For a tail at least as long as returnString, the only test is whether it
					// begins with returnString.
					if (backPart.indexOf(returnString) != 0) {
						result = 1;					
					}
				}

				if (matchFlag) {
					sb.append(returnString);
				} else {
					sb.append(backPart);
				}
				
				numberIncrement = 0;
			}

			String updatedString = sb.toString();

			stext.setText(updatedString);
			setDisplayPageString(updatedString);			

			// The selection is one character wide, starting at fpos shifted by the edit. If it
			// would run past the new text, it is pulled back to the last character.
			selindx = fpos + numberIncrement;
			
			if (selindx > updatedString.length()) {
				selindx = updatedString.length() -1;
			}
			TextUpdateAdapterHelper.setSelectionForText(stext , selindx , selindx + 1);
			
			// The fileupdate button skips the redraw, although the text and selection are still
			// updated.
			if (!"fileupdate".equals(buttonName)) {
				stext.redraw();
			}
			

		} else if ("change".equals(key)) {

			// The change path resets the StringChanger selection bounds to -1 before reading back
			// its result. This keeps a stale range from being reused.
			StringChanger.setTextSelectionFromPosition(-1);
			StringChanger.setTextSelectionToPosition(-1);

			pageString = StringChanger.getPageString();
			displayPageString = StringChanger.getDisplayPageString();
			stext.setText(displayPageString);
			setDisplayPageString(displayPageString);			

			// The first occurrence of repstr in the new display text is selected. A repeat that
			// appears earlier in the page wins over the one that was just changed.
			int index = displayPageString.indexOf(repstr);

			TextUpdateAdapterHelper.setSelectionForText(stext , index , index + repstr.length());
			
			stext.redraw();
		}
		
		return result;

	}

	/**
	 * Sets the page string.
	 * 
	 * @param pageString
	 *            the new page string
	 */
	public static void setPageString(String pageString) {
		UpdateData.pageString = pageString;
		TextUpdator.setPageString(pageString);
		StringChanger.setPageString(pageString);
	}

	/**
	 * Sets the display page string.
	 * 
	 * @param displayPageString
	 *            the new display page string
	 */
	public static void setDisplayPageString(String displayPageString) {
		UpdateData.displayPageString = displayPageString;

		TextUpdator.setDisplayPageString(displayPageString);
		StringChanger.setDisplayPageString(displayPageString);
	}

	/**
	 * Gets the page string.
	 * 
	 * @return the page string
	 */
	public static String getPageString() {
		return pageString;
	}

	/**
	 * Gets the token pos list.
	 * 
	 * @return the token pos list
	 */
	public static List<Integer[]> getTokenPosList() {
		return tokenPosList;
	}

	/**
	 * Sets the token pos list.
	 * 
	 * @param tokenPosList
	 *            the new token pos list
	 */
	public static void setTokenPosList(List<Integer[]> tokenPosList) {
		UpdateData.tokenPosList = tokenPosList;
	}

	/**
	 * Gets the token content map.
	 * 
	 * @return the token content map
	 */
	public static Map<String, String> getTokenContentMap() {
		return tokenContentMap;
	}

	/**
	 * Sets the token content map.
	 * 
	 * @param tokenContentMap
	 *            the token content map
	 */
	public static void setTokenContentMap(Map<String , String> tokenContentMap) {
		UpdateData.tokenContentMap = tokenContentMap;
	}

	/**
	 * Gets the token update content map.
	 * 
	 * @return the token update content map
	 */
	public static Map<String , String> getTokenUpdateContentMap() {
		return tokenUpdateContentMap;
	}

	/**
	 * Sets the token update content map.
	 * 
	 * @param tokenUpdateContentMap
	 *            the token update content map
	 */
	public static void setTokenUpdateContentMap(Map<String , String> tokenUpdateContentMap) {
		UpdateData.tokenUpdateContentMap = tokenUpdateContentMap;
	}

	/**
	 * Gets the token size.
	 * 
	 * @return the token size
	 */
	public static int getTokenSize() {
		return tokenSize;
	}

	/**
	 * Sets the token size.
	 * 
	 * @param tokenSize
	 *            the token size
	 */
	public static void setTokenSize(int tokenSize) {
		UpdateData.tokenSize = tokenSize;
	}

	/**
	 * Gets the char size.
	 * 
	 * @return the char size
	 */
	public static int getCharSize() {
		return charSize;
	}

	/**
	 * Sets the char size.
	 * 
	 * @param charSize
	 *            the char size
	 */
	public static void setCharSize(int charSize) {
		UpdateData.charSize = charSize;
	}

	/**
	 * Gets the null token.
	 * 
	 * @return the null token
	 */
	public static int[] getNullToken() {
		return nullToken;
	}

	/**
	 * Sets the null token.
	 * 
	 * @param nullToken
	 *            the new null token
	 */
	public static void setNullToken(int[] nullToken) {
		UpdateData.nullToken = nullToken;
	}

	/**
	 * Gets the text.
	 * 
	 * @return the text
	 */
	public static StyledText getStext() {
		return stext;
	}

	/**
	 * Sets the text.
	 * 
	 * @param stext
	 *            the new text
	 */
	public static void setStext(StyledText stext) {
		UpdateData.stext = stext;
	}

	public static StyledText getCtext() {
		return ctext;
	}

	public static void setCtext(StyledText ctext) {
		UpdateData.ctext = ctext;
	}

	public static StyledText getMtext() {
		return mtext;
	}

	public static void setMtext(StyledText mtext) {
		UpdateData.mtext = mtext;
	}

	/**
	 * Gets the display page string.
	 * 
	 * @return the display page string
	 */
	public static String getDisplayPageString() {
		return displayPageString;
	}

	/**
	 * Gets the button name array.
	 * 
	 * @return the button name array
	 */
	public static String[] getButtonNameArray() {
		return buttonNameArray;
	}

	/**
	 * Gets the returnstring.
	 * 
	 * @return the returnstring
	 */
	public static String getReturnstring() {
		return returnString;
	}

	/**
	 * Gets the button map.
	 * 
	 * @return the button map
	 */
	public static Map<String , Button> getButtonMap() {
		return buttonMap;
	}

	/**
	 * Sets the button map.
	 * 
	 * @param buttonMap
	 *            the button map
	 */
	public static void setButtonMap(Map<String , Button> buttonMap) {
		UpdateData.buttonMap = buttonMap;
	}

	/**
	 * Gets the saved display page string map.
	 * 
	 * @return the saved display page string map
	 */
	public static Map<Integer, String> getSavedDisplayPageString() {
		return savedDisplayPageString;
	}

	/**
	 * Sets the saved display page string map.
	 * 
	 * @param savedDisplayPageString
	 *            the saved display page string map
	 */
	public static void setSavedDisplayPageString(Map<Integer , String> savedDisplayPageString) {
		UpdateData.savedDisplayPageString = savedDisplayPageString;
	}

	/**
	 * Gets the save flag.
	 * 
	 * @return the save flag
	 */
	public static boolean getSaveFlag() {
		return saveFlag;
	}

	/**
	 * Sets the save flag.
	 * 
	 * @param saveFlag
	 *            the new save flag
	 */
	public static void setSaveFlag(boolean saveFlag) {
		UpdateData.saveFlag = saveFlag;
	}

	/**
	 * Gets the return string.
	 * 
	 * @return the return string
	 */
	public static String getReturnString() {
		return returnString;
	}

	/**
	 * Sets the return string.
	 * 
	 * @param returnString
	 *            the new return string
	 */
	public static void setReturnString(String returnString) {
		UpdateData.returnString = returnString;
	}

	/**
	 * Gets the saved return check map.
	 * 
	 * @return the saved return check map
	 */
	public static Map<Integer, Integer> getSavedReturnCheck() {
		return savedReturnCheck;
	}

	/**
	 * Sets the saved return check map.
	 * 
	 * @param savedReturnCheck
	 *            the saved return check map
	 */
	public static void setSavedReturnCheck(Map<Integer , Integer> savedReturnCheck) {
		UpdateData.savedReturnCheck = savedReturnCheck;
	}

	/**
	 * Gets the page update flag.
	 * 
	 * @return the page update flag
	 */
	public static boolean getPageUpdateFlag() {
		return pageUpdateFlag;
	}

	/**
	 * Sets the page update flag.
	 * 
	 * @param pageUpdateFlag
	 *            the new page update flag
	 */
	public static void setPageUpdateFlag(boolean pageUpdateFlag) {
		UpdateData.pageUpdateFlag = pageUpdateFlag;
	}

	/**
	 * Gets the update finish message.
	 * 
	 * @return the update finish message
	 */
	public static String getUpdateFinishMessage() {
		return updateFinishMessage;
	}

	/**
	 * Sets the update finish message.
	 * 
	 * @param updateFinishMessage
	 *            the new update finish message
	 */
	public static void setUpdateFinishMessage(String updateFinishMessage) {
		UpdateData.updateFinishMessage = updateFinishMessage;
	}

	/**
	 * Gets the last display page string map.
	 * 
	 * @return the last display page string map
	 */
	public static Map<Integer, String> getLastDisplayPageString() {
		return lastDisplayPageString;
	}

	/**
	 * Sets the last display page string map.
	 * 
	 * @param lastDisplayPageString
	 *            the last display page string map
	 */
	public static void setLastDisplayPageString(Map<Integer , String> lastDisplayPageString) {
		UpdateData.lastDisplayPageString = lastDisplayPageString;
	}

	/**
	 * Gets the saved token pos list map.
	 * 
	 * @return the saved token pos list map
	 */
	public static Map<Integer, List<Integer[]>> getSavedlTokenPosList() {
		return savedlTokenPosList;
	}

	/**
	 * Sets the saved token pos list map.
	 * 
	 * @param savedlTokenPosList
	 *            the saved token pos list map
	 */
	public static void setSavedlTokenPosList(
			Map<Integer , List<Integer[]>> savedlTokenPosList) {
		UpdateData.savedlTokenPosList = savedlTokenPosList;
	}

	/**
	 * Gets the saved token content map.
	 * 
	 * @return the saved token content map
	 */
	public static Map<Integer, Map<String, String>> getSavedTokenContentMap() {
		return savedTokenContentMap;
	}

	/**
	 * Sets the saved token content map.
	 * 
	 * @param savedTokenContentMap
	 *            the saved token content map
	 */
	public static void setSavedTokenContentMap(
			Map<Integer , Map<String , String>> savedTokenContentMap) {
		UpdateData.savedTokenContentMap = savedTokenContentMap;
	}

	/**
	 * Gets the previous display page string.
	 * 
	 * @return the previous display page string
	 */
	public static String getPreviousDisplayPageString() {
		return previousDisplayPageString;
	}

	/**
	 * Sets the previous display page string.
	 * 
	 * @param previousDisplayPageString
	 *            the new previous display page string
	 */
	public static void setPreviousDisplayPageString(String previousDisplayPageString) {
		UpdateData.previousDisplayPageString = previousDisplayPageString;
	}

	/**
	 * Gets the last return check map.
	 * 
	 * @return the last return check map
	 */
	public static Map<Integer, Integer> getLastReturnCheck() {
		return lastReturnCheck;
	}

	/**
	 * Sets the last return check map.
	 * 
	 * @param lastReturnCheck
	 *            the last return check map
	 */
	public static void setLastReturnCheck(Map<Integer , Integer> lastReturnCheck) {
		UpdateData.lastReturnCheck = lastReturnCheck;
	}

	/**
	 * Gets the last display file path.
	 * 
	 * @return the last display file path
	 */
	public static String getLastDisplayFilePath() {
		return lastDisplayFilePath;
	}

	/**
	 * Sets the last display file path.
	 * 
	 * @param lastDisplayFilePath
	 *            the new last display file path
	 */
	public static void setLastDisplayFilePath(String lastDisplayFilePath) {
		UpdateData.lastDisplayFilePath = lastDisplayFilePath;
	}

	/**
	 * Gets the subwin open token pos list.
	 * 
	 * @return the subwin open token pos list
	 */
	public static List<Integer[]> getSubwinOpenTokenPosList() {
		return subwinOpenTokenPosList;
	}

	/**
	 * Sets the subwin open token pos list.
	 * 
	 * @param subwinOpenTokenPosList the new subwin open token pos list
	 */
	public static void setSubwinOpenTokenPosList(
			List<Integer[]> subwinOpenTokenPosList) {
		UpdateData.subwinOpenTokenPosList = subwinOpenTokenPosList;
	}

	/**
	 * Gets the subwin open token content map.
	 * 
	 * @return the subwin open token content map
	 */
	public static Map<String, String> getSubwinOpenTokenContentMap() {
		return subwinOpenTokenContentMap;
	}

	/**
	 * Sets the subwin open token content map.
	 * 
	 * @param subwinOpenTokenContentMap the subwin open token content map
	 */
	public static void setSubwinOpenTokenContentMap(
			Map<String, String> subwinOpenTokenContentMap) {
		UpdateData.subwinOpenTokenContentMap = subwinOpenTokenContentMap;
	}
	
	/**
	 * Gets the display no retun string flag.
	 * 
	 * @return the display no retun string flag
	 */
	public static boolean getDisplayNoRetunStringFlag() {
		return displayNoRetunStringFlag;
	}

	/**
	 * Sets the display no retun string flag.
	 * 
	 * @param displayNoRetunStringFlag the new display no retun string flag
	 */
	public static void setDisplayNoRetunStringFlag(boolean displayNoRetunStringFlag) {
		UpdateData.displayNoRetunStringFlag = displayNoRetunStringFlag;
	}
	
	/**
	 * Gets the return string without crlf.
	 * 
	 * @return the return string without crlf
	 */
	public static String getReturnStringWithoutCrlf() {
		return returnStringWithoutCrlf;
	}

	/**
	 * Sets the return string without crlf.
	 * 
	 * @param returnStringWithoutCrlf the new return string without crlf
	 */
	public static void setReturnStringWithoutCrlf(String returnStringWithoutCrlf) {
		UpdateData.returnStringWithoutCrlf = returnStringWithoutCrlf;
	}

}
