/*
 * Reports messages and exceptions through TextUpdateOutputter and places selections in an SWT
 * StyledText, with all state held in static fields. The exception paths reload button names from
 * UpdateData, turn the triggering key into a Japanese label and write one timestamped line. Both
 * the exception and message paths then discard any pending exceptionMessage. The selection helpers
 * move a match end past line breaks, push the caret about half a screen ahead, and then select.
 * setReturnString must run before setReturnStringWithoutCrlf, and both before
 * getUpdateTextContent.
 */
package pdf.textupdate.helper;

import java.util.List;

import org.eclipse.swt.custom.StyledText;

import pdf.textupdate.bean.UpdateData;
import pdf.textupdate.constant.TextUpdateMessageConstantHolder;
import pdf.textupdate.utility.TextUpdateOutputter;
import pdf.textupdate.utility.TextUpdateUtility;
import pdf.utility.DateOperator;

public final class TextUpdateAdapterHelper {
	/**
	 * ボタン名称リスト
	 */
	private static String[] buttonNameArray;
	/**
	 * 例外発生時のメッセージ
	 */
	private static String exceptionMessage;
	/**
	 * 改行コード
	 */
	private static String returnString;
	/**
	 * 改行コード改行部分を除いたもの
	 */
	private static String returnStringWithoutCrlf;
	/**
	 * ページ表示時の行高さ
	 */
	private static final int lineHeight = 20;

	/**
	 * 例外処理
	 * 
	 * @param key
	 * @param omex
	 */
	public static void exceptProcessing(String key, OutOfMemoryError omex) {
		// The message is written before the stack trace is printed; the Exception overload below
		// keeps the same order.
		exceptProcessing(key);
		exceptPrint(omex);
	}

	/**
	 * 例外処理
	 * 
	 * @param key
	 * @param ex
	 */
	public static void exceptProcessing(String key, Exception ex) {
		exceptProcessing(key);
		exceptPrint(ex);
	}

	/**
	 * 例外処理
	 * 
	 * @param key
	 */
	public static void exceptProcessing(String key) {
		// A null msg makes exceptProcessingBase fall back to the standard exception text from
		// TextUpdateMessageConstantHolder.
		exceptProcessingBase(key, null);
	}

	/**
	 * 例外処理の基底部分
	 * 
	 * @param key
	 * @param msg
	 */
	public static void exceptProcessingBase(String key, String msg) {
		//buttonNameArrayの再代入
		buttonNameArray = UpdateData.getButtonNameArray();
		String exceptTimestamp = "";
		try {
			// If formatting the current time throws, the literal "exception" is used instead so
			// the report is still written.
			exceptTimestamp = DateOperator.getNowTimeByString(" ", ".", ":", false);
		} catch (Exception ignore) {
			exceptTimestamp = "exception";
		}
		StringBuilder sb = new StringBuilder();
		sb.append("メッセージ発生時刻：");
		sb.append(exceptTimestamp);
		sb.append(" ");
		// A pending non-empty exceptionMessage is written verbatim in place of the text built in
		// sb. Otherwise the line reads timestamp, button label, then msg or the default exception
		// text.
		if (exceptionMessage != null && !"".equals(exceptionMessage)) {
			TextUpdateOutputter.writeMessage(exceptionMessage, 2, false);
		} else {
			// This runs after buttonNameArray was reloaded above, because getJapaneseKeyName
			// indexes into it.
			String jname = getJapaneseKeyName(key);
			sb.append(jname);
			if (msg != null) {
				sb.append(msg);
			} else {
				sb.append(TextUpdateMessageConstantHolder.getExceptionmessagestring());
			}
			TextUpdateOutputter.writeMessage(sb.toString(), 2, false);
		}
		// Cleared in both branches, so a pending message is reported at most once.
		clearExceptionMessage();
	}

	/**
	 * メッセージ処理
	 * 
	 * @param msg
	 */
	public static void messageProcessing(String msg) {
		// Output option 0 is the default passed on to TextUpdateOutputter.
		messageProcessing(msg, 0);
	}

	/**
	 * メッセージ処理 出力オプションを指定してメッセージを表示
	 * 
	 * @param msg
	 * @param outOption
	 */
	public static void messageProcessing(String msg, int outOption) {
		// A null msg writes nothing, but any pending exceptionMessage is still discarded.
		if (msg != null) {
			TextUpdateOutputter.writeMessage(msg, outOption);
		}
		clearExceptionMessage();
	}

	/**
	 * 日本語キー名称を取得
	 * 
	 * @param key
	 * @return
	 */
	public static String getJapaneseKeyName(String key) {
		// Checks run in the written order and the first equal entry wins; a key matching none
		// returns the empty string. An unmatched key reaches index 23, so the array must hold at
		// least 24 entries. Indexes 2 and 15 both give 完了, and 1 and 20 both give テキスト更新.
		String jname = "";
		if (buttonNameArray[0].equals(key)) {
			jname = "ファイル選択";
		} else if (buttonNameArray[1].equals(key)) {
			jname = "テキスト更新";
		} else if (buttonNameArray[19].equals(key)) {
			jname = "PDF保存";
		} else if (buttonNameArray[2].equals(key)) {
			jname = "完了";
		} else if (buttonNameArray[16].equals(key)) {
			jname = "再読込";
		} else if (buttonNameArray[17].equals(key)) {
			jname = "保存";
		} else if (buttonNameArray[18].equals(key)) {
			jname = "保存読込";
		} else if (buttonNameArray[3].equals(key)) {
			jname = "改行挿入";
		} else if (buttonNameArray[4].equals(key)) {
			jname = "改行削除";
		} else if (buttonNameArray[5].equals(key)) {
			jname = "選択";
		} else if (buttonNameArray[6].equals(key)) {
			jname = "複写";
		} else if (buttonNameArray[7].equals(key)) {
			jname = "左挿入";
		} else if (buttonNameArray[8].equals(key)) {
			jname = "右挿入";
		} else if (buttonNameArray[9].equals(key)) {
			jname = "更新";
		} else if (buttonNameArray[10].equals(key)) {
			jname = "削除";
		} else if (buttonNameArray[11].equals(key)) {
			jname = "←";
		} else if (buttonNameArray[12].equals(key)) {
			jname = "検索";
		} else if (buttonNameArray[13].equals(key)) {
			jname = "→";
		} else if (buttonNameArray[14].equals(key)) {
			jname = "全置換";
		} else if (buttonNameArray[15].equals(key)) {
			jname = "完了";
		} else if (buttonNameArray[20].equals(key)) {
			jname = "テキスト更新";
		} else if (buttonNameArray[21].equals(key)) {
			jname = "前検索";
		} else if (buttonNameArray[22].equals(key)) {
			jname = "再表示";
		} else if (buttonNameArray[23].equals(key)) {
			jname = "行削除";
		}
		return jname;
	}

	/**
	 * 例外発生時の情報表示
	 * 
	 * @param omex
	 */
	public static void exceptPrint(OutOfMemoryError omex) {
		if (omex != null) { //nullチェック
			omex.printStackTrace();
		}
	}

	/**
	 * 例外発生時の情報表示
	 * 
	 * @param ex
	 */
	public static void exceptPrint(Exception ex) {
		if (ex != null) { //nullチェック
			ex.printStackTrace();
		}
	}

	/**
	 * exception時のメッセージを除去
	 */
	public static void clearExceptionMessage() {
		// Called by both the exception and message paths, so a stored message never outlives one
		// report.
		exceptionMessage = null;
	}

	/**
	 * @return the exceptionMessage
	 */
	public static String getExceptionMessage() {
		return exceptionMessage;
	}

	/**
	 * テキスト選択を設定
	 * 
	 * @param text
	 * @param spos
	 * @param epos
	 */
	public static void setSelectionForText(StyledText text, int spos, int epos) {
		// Negative positions leave the current selection unchanged.
		if (spos < 0 || epos < 0) {
			//指定値エラー
			return;
		}
		//初期処理
		int startpos = spos;
		int endpos = epos;

		// Positions are offsets into UpdateData's display page string, which has to match the
		// widget text for the selection to cover the intended characters.
		String tstr = UpdateData.getDisplayPageString();
		int len = tstr.length();
		boolean eflag = false;
		// Moves endpos forward past CR and LF to the next other character. For "ab\r\ncd" with
		// epos 2, both breaks are skipped and endpos becomes 4.
		for (int i = endpos; i < len; i++) {
			char ch = tstr.charAt(i);
			if ('\r' == ch || '\n' == ch) {
				//改行コードだった場合は次へ
				continue;
			} else {
				//なにか文字がきたら終了位置にする
				endpos = i;
				eflag = true;
				break;
			}
		}
		if (!eflag) {
			//後続なかった場合
			for (int i = startpos; i < 0; i--) {
				char ch = tstr.charAt(i);
				if ('\r' == ch || '\n' == ch) {
					//改行コードだった場合は次へ
					continue;
				} else {
					//なにか文字がきたら開始位置にする
					startpos = i;
					break;
				}
			}
		}

		endpos = Math.min(endpos, tstr.length());
		//表示領域の行数の半分
		int numLine = text.getSize().y / lineHeight / 2;
		String tgstr = tstr.substring(endpos);
		//終了位置以降の改行位置を取得し、表示行数の半分先までカレットを移動させる
		List<String> rtnPosList = TextUpdateUtility.getPositionSpecficString(tgstr, returnString);
		if (rtnPosList.size() > 0) {
			// Takes the (numLine+1)th break after the match, or the last one if there are fewer.
			// With numLine 10 and 4 breaks, cpos is endpos plus the 4th offset. Setting the caret
			// there first scrolls lines below the match into view.
			int rmline = Math.min(numLine + 1, rtnPosList.size());
			int cpos = endpos + Integer.parseInt(rtnPosList.get(rmline - 1));
			//一旦カレット移動
			TextUpdateAdapterHelper.setTextSelection(text, cpos, -1);
		}
		// The real selection is set last so it is the one that remains.
		TextUpdateAdapterHelper.setTextSelection(text, startpos, endpos);
	}

	/**
	 * テキスト選択を設定
	 * 
	 * @param text
	 * @param spos
	 * @param epos
	 */
	public static void setTextSelection(StyledText text, int spos, int epos) {
		// A negative epos sets only a caret, at spos, or at 0 when spos is also negative.
		if (epos < 0) {
			if (spos < 0) {
				text.setSelection(0);
			} else {
				text.setSelection(spos);
			}
		} else {
			//開始位置補正
			if (spos < 0) {
				spos = 0;
			}
			//エラー処理　最終文字より先
			int len = text.getText().length();
			// A start past the text selects its last character: with length 10, spos 12 and epos
			// 15 become 9 and 10.
			if (len < spos) {
				spos = len - 1;
				epos = len;
			}
			//エラー処理　長さオーバー
			if (len < epos) {
				epos = len;
			}
			text.setSelection(spos, epos);
		}
	}

	/***
	 * returnStringWithoutCrlf変数に値を設定する
	 */
	public static void setReturnStringWithoutCrlf() {
		//初期化
		returnStringWithoutCrlf = returnString;
		// Drops the trailing break: two characters when the second-to-last is CR or LF, otherwise
		// one when the last is. "X\r\n" and "X\n" both become "X". returnString must be set and at
		// least two characters long.
		char ch2 = returnString.charAt(returnString.length() - 2);
		if ('\r' == ch2 || '\n' == ch2) {
			returnStringWithoutCrlf = returnString.substring(0, returnString.length() - 2);
		} else {
			char ch1 = returnString.charAt(returnString.length() - 1);
			if ('\r' == ch1 || '\n' == ch1) {
				returnStringWithoutCrlf = returnString.substring(0, returnString.length() - 1);
			}
		}
	}

	/**
	 * 引数のテキストから更新用テキストコンテントを取得する
	 * 
	 * @param text
	 * @return 
	 */
	public static String getUpdateTextContent(StyledText text) {
		// Each occurrence of the stripped return marker becomes a bare \n, so
		// setReturnStringWithoutCrlf must have run first.
		String temp = text.getText();
		//簡易置換を行う。
		return TextUpdateUtility.simpleReplaceAll(temp, returnStringWithoutCrlf, "\n");
	}

	/**
	 * @return the returnString
	 */
	public static String getReturnString() {
		return returnString;
	}

	/**
	 * @param returnString the returnString to set
	 */
	public static void setReturnString(String returnString) {
		TextUpdateAdapterHelper.returnString = returnString;
	}
}
