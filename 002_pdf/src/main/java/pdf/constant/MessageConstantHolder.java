/*
 * Keeps the tool's fixed user-facing message texts as private static final strings and hands them
 * out through static getters. Most getters return a text unchanged. Some build a message by
 * appending a space and a caller-supplied detail such as a function name, number or key. One
 * getter inserts a value inside a split sentence, and another prefixes a name looked up through
 * PathAndImageKeyController. There is no instance state, so the getters can be called in any
 * order.
 */
package pdf.constant;

import pdf.controller.PathAndImageKeyController;

/**
 * メッセージ文字列保持クラス
 */
public class MessageConstantHolder {

	// 共通文字列
	private static final String all_intwarn = "★整数でない文字が入力されています。";
	/**
	 * Each text here starts with a ★ or ☆ mark except all_nordwarn and all_exception, so the mark
	 * is part of the stored string and not added by the getters.
	 */
	private static final String all_bigwarn = "★実数でない文字が入力されています。";
	private static final String all_numwarn = "★正しい数値が入力されていません。";
	private static final String all_anglewarn = "★回転角度が入力されていません。";
	private static final String all_scalewarn = "★倍率値が入力されていません。";
	private static final String all_anglevalwarn = "★回転角度が正しく入力されていません。";
	private static final String all_scalevalwarn = "★倍率値が正しく入力されていません。";
	private static final String all_numnoupwarn = "★正しい数値が入力されていないか、更新操作が行われていません。";
	private static final String all_pagenowarn = "★正しいページ番号が設定されていません。確認して下さい。";
	private static final String all_filewarn = "★ファイルが選択されていないか、正しく選択がされていません。";
	private static final String all_pathwarn = "★フォルダが選択されていないか、正しく選択がされていません。";
	private static final String display_timeinfo = "☆読込処理中。ファイル選択後、PDFから画像イメージに変換処理を行います。しばらく時間（数秒）がかかります。";
	private static final String read_timeinfo = "☆読込処理中。ファイル選択後、単一ページの場合PDFから画像イメージに変換処理を行います。しばらく時間（数秒）がかかります。";
	private static final String all_operationwarn = "★指定した前操作結果がありません。前操作処理が行われていない可能性があります。操作手順を確認して下さい。";
	private static final String all_operationerror = "★処理が正常終了しませんでした。前操作処理が適切に行われていない可能性があります。操作手順を確認して下さい。";
	private static final String all_processerror = "★処理が正常終了しませんでした。一旦処理を終了し適切な操作を再確認して再度操作を試行してみて下さい。";
	private static final String all_noread = "★読込操作が行われていません。";
	/**
	 * Has no leading mark and reads as a sentence tail; getAllNordwarn supplies the ★ and a key
	 * name in front of it.
	 */
	private static final String all_nordwarn = "処理でrd指定は使用できません。";
	private static final String all_updatewarn = "★表示処理がされていないのでこの操作はできません。";
	private static final String all_exception = "処理でエラーが発生しました。プロパティファイルデータを再確認後、ツールを再起動して再操作してみて下さい。";

	private static final String lastpage = "☆更新した最終ページに到達しました。再度一括確認を行う場合は0を入力して下さい。";
	private static final String stoppage = "☆更新画像の順序表示を強制終了しました。";

	/**
	 * confnotx_front and confnotx_back are the two halves of one sentence, joined around a caller
	 * value in getConfnotx.
	 */
	private static final String confnotx_front = "★順序表示中はx以外の値を入力することはできません。順序表示を継続するにはページ番号";
	private static final String confnotx_back = "を入力設定して下さい。";
	private static final String page_noupdate = "★指定ページは更新されていません。";
	private static final String save_noupdate = "★複数ページのPDFを保存しようとしていますが更新処理が1ページもされていません。保存処理を中止します。";
	/**
	 * save_one and save_two end in a newline, so appending save_one, save_two and save_three in
	 * that order yields a three-line text.
	 */
	private static final String save_one = "出力予定ファイルパスに既にファイルが存在します。\n";
	private static final String save_two = "上書きしますか？\n";
	private static final String save_three = "はい：上書き / いいえ：パスに日時を付加して出力 / キャンセル：中止";
	/**
	 * Built like the save texts: the first two end in a newline so the three parts stack as lines
	 * when joined in order.
	 */
	private static final String update_one = "指定した更新ページは既に登録されています。\n";
	private static final String update_two = "置き換えますか？\n";
	private static final String update_three = "OK：置き換え / キャンセル：中止";
	/**
	 * Starts with a space so it can be appended straight after another message.
	 */
	private static final String conf_redraw = " ☆(注)「表示」未処理なので補正後画像は表示されません。";

	private static final String exceptionMessageString = "処理で例外が発生しました。処理中の場合は処理を完了して下さい。プロパティファイルデータを再確認後、ツール再起動後再度適切な再操作をしてみて下さい。";

	/**
	 * Result is all_intwarn, one space, then functionName; functionName "X" gives the base text
	 * followed by " X". A null argument appends the text "null", as StringBuilder.append does.
	 */
	public static String getAllIntwarn(String functionName) {
		StringBuilder sb = new StringBuilder();
		sb.append(all_intwarn);
		sb.append(" ").append(functionName);
		
		return sb.toString();
	}
	
	/**
	 * Same layout with a number: pri 3 gives the base text followed by " 3".
	 */
	public static String getAllIntwarn(int pri) {
		StringBuilder sb = new StringBuilder();
		sb.append(all_intwarn);
		sb.append(" ").append(pri);
		
		return sb.toString();
	}
	
	public static String getAllFilewarn() {
		return all_filewarn;
	}
	
	public static String getAllPathwarn() {
		return all_pathwarn;
	}
	
	public static String getAllOperationwarn() {
		return all_operationwarn;
	}
	
	/**
	 * Number variant of the base-plus-space-plus-detail pattern used by the other warning
	 * builders.
	 */
	public static String getAllNumwarn(int pri) {
		StringBuilder sb = new StringBuilder();
		sb.append(all_numwarn);
		sb.append(" ").append(pri);
		
		return sb.toString();
	}
	
	public static String getAllNumwarn(String functionName) {
		StringBuilder sb = new StringBuilder();
		sb.append(all_numwarn);
		sb.append(" ").append(functionName);
		
		return sb.toString();
	}
	
	public static String getLastpage() {
		return lastpage;
	}
	
	public static String getStoppage() {
		return stoppage;
	}

	/**
	 * key is appended after a space, so key 7 ends the message with " 7".
	 */
	public static String getAllNumnoupwarn(int key) {
		StringBuilder sb = new StringBuilder();
		sb.append(all_numnoupwarn);
		sb.append(" ").append(key);
		
		return sb.toString();
	}
	
	public static String getAllNumnoupwarn(String key) {
		StringBuilder sb = new StringBuilder();
		sb.append(all_numnoupwarn);
		sb.append(" ").append(key);
		
		return sb.toString();
	}
	
	/**
	 * Puts value between the two halves and then appends a space and message. For example, value
	 * "5" and message "m" give confnotx_front + "5" + confnotx_back + " m".
	 */
	public static String getConfnotx(String message, String value) {
		
		StringBuilder sb = new StringBuilder();
		sb.append(confnotx_front);
		sb.append(value);
		sb.append(confnotx_back);
		sb.append(" ").append(message);
		
		return sb.toString();
	}

	/**
	 * Builds ★ + the name returned by getJapaneseKeyName(string) + all_nordwarn with no separator,
	 * so the key name runs directly into the stored sentence.
	 */
	public static String getAllNordwarn(String string) {
		StringBuilder sb = new StringBuilder();
		sb.append("★");
		sb.append(PathAndImageKeyController.getJapaneseKeyName(string));
		sb.append(all_nordwarn);
		return sb.toString();
	}
	
	public static String getSaveNoupdate() {
		return save_noupdate;
	}
	
	public static String getAllNoread() {
		return all_noread;
	}
	
	/**
	 * getSaveOne, getSaveTwo and getSaveThree return the parts separately; a caller joins them in
	 * order to form the overwrite prompt.
	 */
	public static String getSaveOne() {
		return save_one;
	}
	
	public static String getSaveTwo() {
		return save_two;
	}
	
	public static String getSaveThree() {
		return save_three;
	}
	
	public static String getUpdateOne() {
		return update_one;
	}
	
	public static String getUpdateTwo() {
		return update_two;
	}
	
	public static String getUpdateThree() {
		return update_three;
	}
	public static String getAllOperationerror() {
		return all_operationerror;
	}
	public static String getAllPagenowarn() {
		return all_pagenowarn;
	}
	public static String getAllBigwarn() {
		return all_bigwarn;
	}
	public static String getAllAnglewarn() {
		return all_anglewarn;
	}
	public static String getAllProcesserror() {
		return all_processerror;
	}
	public static String getAllScalewarn() {
		return all_scalewarn;
	}
	public static String getAllUpdatewarn() {
		return all_updatewarn;
	}
	public static String getDisplayTimeinfo() {
		return display_timeinfo;
	}
	public static String getReadTimeinfo() {
		return read_timeinfo;
	}

	public static String getPageNoupdate() {
		return page_noupdate;
	}

	public static String getAllException() {
		return all_exception;
	}
	
	public static String getConfRedraw() {
		return conf_redraw;
	}
	public static String getAllAnglevalwarn() {
		return all_anglevalwarn;
	}
	public static String getAllScalevalwarn() {
		return all_scalevalwarn;
	}

	/**
	 * Returns the general exception text unchanged; unlike all_exception it carries no leading
	 * mark.
	 */
	public static String getExceptionmessagestring() {
		return exceptionMessageString;
	}
}
