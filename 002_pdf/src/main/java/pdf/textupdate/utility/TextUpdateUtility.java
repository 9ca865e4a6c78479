package pdf.textupdate.utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.pdfbox.util.Hex;

import pdf.utility.Utility;

/**
 * テキスト解析・更新の独自ユーティリティ
 *
 */
public final class TextUpdateUtility {

	/**
	 * 文字列の部分文字列の抜き出し(標準版)
	 * 開始位置-終了位置の文字列を抜き出す。抜き出し位置は0が先頭<br>
	 * 開始位置を文字列の最大長より大きくすると無条件で後ろの文字列となる
	 *
	 * @param content 対象文字列
	 * @param sposition 開始位置
	 * @param eposition 終了位置
	 * @return 文字列
	 */
	public static String getStandardSubstring(final String content,int sposition,int eposition) {

		if(content == null || "".equals(content)) {
			return content;
		}

		if(sposition < 0) {
			sposition = 0;
		}

		if(eposition < 0) {
			eposition = 0;
		}

		// Both ends are clamped into 0..length before comparing, so any out-of-range pair returns
		// "" or a shorter piece rather than throwing.
		if(sposition > content.length()) {
			sposition = content.length();
		}

		if(eposition > content.length()) {
			eposition = content.length();
		}

		if(sposition >= eposition) {
			return "";
		}

		int len = eposition-sposition;

		// 一応そのまま抽出可能な長さでチェックを行う
		return getBaseSubstring(content,sposition,len);
	}

	/**
	 * 文字列の部分文字列の抜き出し(標準版)
	 * 抜き出し位置は0が先頭<br>
	 * 開始位置を文字列の最大長より大きくすると無条件で後ろの文字列となる
	 *
	 * @param content 対象文字列
	 * @param position 開始位置
	 * @return 文字列
	 */
	public static String getStandardSubstring(final String content,int position) {

		if(content == null || "".equals(content)) {
			return content;
		}

		if(position < 0) {
			position = 0;
		}

		if(position > content.length()) {
			position = content.length();
		}

		int length = content.length()-position;

		// 一応そのまま抽出可能な長さでチェックを行う
		return getBaseSubstring(content,position,length);
	}

	/**
	 * getStandardSubstringのコア部(部分抽出)
	 * 抜き出し位置は0が先頭<br>
	 * 位置の大きさ判定などは行わないから注意<br>
	 *
	 * @param content 対象文字列
	 * @param position 開始位置
	 * @param numberChar 抜き出し文字数
	 * @return 部分文字列
	 */
	public static String getBaseSubstring(final  String content,final int position,final int numberChar) {

		String abstraction = "";

		if(numberChar <= 0) {
			return abstraction;
		}

		int positionFrom = position;
		int positionTo   = position+numberChar;

		// Clamping by length-1 then to length means a start past the end yields "" rather than an
		// exception. Negative position is not clamped here and throws.
		if(content.length()-1 < positionFrom) {
			positionFrom = content.length();
		}

		if(content.length()-1 < positionTo) {
			positionTo = content.length();
		}

		abstraction = content.substring(positionFrom,positionTo);
		return abstraction;
	}

	/**
	 * getStandardSubstringのコア部(部分抽出)(前方アクセス版：抜き出し範囲はposition-numberCharにする)
	 * 抜き出し位置は0が先頭<br>
	 * 位置の大きさ判定などは行わないから注意<br>
	 *
	 * @param content 対象文字列
	 * @param position 開始位置
	 * @param numberChar 抜き出し文字数
	 * @return 部分文字列
	 */
	public static String getBaseFrontSubstring(final  String content,final int position,final int numberChar) {

		String abstraction = "";

		if(numberChar <= 0) {
			return abstraction;
		}

		// Range ends at position; a start before 0 is clamped, so fewer than numberChar chars may
		// come back.
		int positionFrom = position-numberChar;
		int positionTo   = position;

		if(positionFrom < 0) {
			positionFrom = 0;
		}else if(content.length()-1 < positionFrom) {
			positionFrom = content.length();
		}

		if(content.length()-1 < positionTo) {
			positionTo = content.length();
		}

		abstraction = content.substring(positionFrom,positionTo);
		return abstraction;
	}

	/**
	 * 文字列の部分文字列の抜き出し(前後分離版)
	 *
	 * @param content 対象文字列
	 * @param position 指定位置
	 * @param numberChar 指定位置の前後何文字とするか
	 * @return 文字列
	 */
	public static String[] getSubstring(final  String content,final int position,final int numberChar) {

		// Slots 3 and 4 stay null when an early return is taken.
		String[] abstraction = new String[5];
		abstraction[0] = "";
		abstraction[1] = "";
		abstraction[2] = "";

		// 指定位置がおかしい場合は空文字のまま返す
		if(position < 0) {
			return abstraction;
		}

		// position equal to content.length() is allowed, so [1] is then empty.
		if(position > content.length()) {
			return abstraction;
		}

		if(numberChar <= 0) {
			return abstraction;
		}

		int minusPositionFrom = position-numberChar;
		int minusPositionTo   = position;

		if(minusPositionFrom < 0) {
			minusPositionFrom = 0;
		}


		int plusPositionFrom  = position;
		int plusPositionTo    = position+numberChar;

		if(content.length()-1 < plusPositionFrom) {
			plusPositionFrom = content.length();
		}

		if(content.length()-1 < plusPositionTo) {
			plusPositionTo = content.length();
		}

		// abstraction[2] spans numberChar-1 chars each side, not numberChar. Example: position 5,
		// numberChar 3 covers indices 3..6 (substring 3 to 7 exclusive... here 3 to 7 is 5+2=7),
		// and [3]/[4] hold those bounds as strings.
		int minusPosition = position-(numberChar-1);
		int plusPosition = position+(numberChar-1);

		if(minusPosition < 0) {
			minusPosition = 0;
		}

		if(content.length() < plusPosition) {
			plusPosition = content.length();
		}

		StringBuilder sb = new StringBuilder();
		sb.append(content.substring(minusPosition,position));

		if(position <= plusPosition) {
			sb.append(content.substring(position,plusPosition));
		}

		abstraction[0] = content.substring(minusPositionFrom,minusPositionTo);
		abstraction[1] = content.substring(plusPositionFrom,plusPositionTo);
		abstraction[2] = sb.toString();

		abstraction[3] = String.valueOf(minusPosition);
		abstraction[4] = String.valueOf(plusPosition);

		return abstraction;
	}

	/**
	 * 文字列がリスト内に存在するか調べる
	 *
	 * @param text 文字列
	 * @param array リスト
	 * @return 1つでもリスト内に存在ればtrue
	 */
	public static boolean checkExistenceByArray(final String text,final String[] array) {
		return Utility.checkExistenceByArray(text,array,false);
	}

	/**
	 * 改行・キャリッジリターン・タブを置き換える
	 * @param instr 文字列
	 * @param repOption 真なら変換する
	 * @return 文字列
	 */
	public static String replaceCarriageReturnLineFeedTab(final String instr,final boolean repOption) {

		if(instr == null || "".equals(instr)) {
			return instr;
		}

		StringBuilder sb = new StringBuilder();

		for(int i = 0;i < instr.length();i++) {
			// With repOption false the control chars are dropped, not kept.
			if(instr.charAt(i) == '\r' || instr.charAt(i) == '\n' || instr.charAt(i) == '\t') {
				if(repOption) {
					if(instr.charAt(i) == '\r') {
						sb.append("\\r");
					}else if(instr.charAt(i) == '\n') {
						sb.append("\\n");
					}else if(instr.charAt(i) == '\t') {
						sb.append("\\t");
					}
				}
			}else {
				sb.append(instr.charAt(i));
			}
		}

		return sb.toString();
	}

	/**
	 * 文字列置き換え(結果だけ返す・nullにも対応)
	 * @param instr 文字列
	 * @param frstr 置き換え前文字列
	 * @param tostr 置き換え後文字列
	 * @param nullOption 置き換え元文字列がnull・ブランクなら置き換え後文字列とするならtrue
	 * @return 置き換え後文字列
	 */
	public static String simpleReplaceAll(final String instr,final String frstr,final String tostr,final boolean nullOption) {

		String[] result = replaceAllBase(instr,frstr,tostr,null,null,nullOption);
		return result[0];
	}

	/**
	 * 文字列置き換え(結果・置換回数が返る)
	 *
	 * @param instr 文字列
	 * @param frstr 置き換え前文字列
	 * @param tostr 置き換え後文字列
	 * @return 置き換え後文字列・置換回数
	 */
	public static String[] standardReplaceAll(final String instr,final String frstr,final String tostr) {
		return replaceAllBase(instr,frstr,tostr,null,null,false);
	}

	/**
	 * 文字列置き換え(結果・置換回数が返る)
	 *
	 * @param instr 文字列
	 * @param frstr 置き換え前文字列
	 * @param tostr 置き換え後文字列
	 * @param nullOption 置き換え元文字列がnull・ブランクなら置き換え後文字列とするならtrue
	 * @return 置き換え後文字列・置換回数
	 */
	public static String[] standardReplaceAll(final String instr,final String frstr,final String tostr,final boolean nullOption) {

		return replaceAllBase(instr,frstr,tostr,null,null,nullOption);
	}

	/**
	 * 文字列置き換えのコア部
	 *
	 * @param instr 文字列
	 * @param frstr 置き換え前文字列
	 * @param tostr 置き換え後文字列
	 * @param frontExcpChar 置き換え前文字の前の文字が特定のキャラクタ・行頭の場合は置き換えない※配列可
	 * @param backExcpChar 置き換え前文字の後の文字が特定のキャラクタ・行末の場合は置き換えない※配列可
	 * @param nullOption 置き換え元文字列がnull・ブランクなら置き換え後文字列とするならtrue
	 * @return 置き換え後文字列・置換回数
	 */
	public static String[] replaceAllBase(final  String instr,final String frstr,final String tostr,final char[] frontExcpChar,final char[] backExcpChar,final boolean nullOption) {

		String[] result = new String[2];

		// nullもしくはブランクか場合で置き換え文字もねー場合は、置換文字を呼び出し元にセットし、1回置換とする
		if(nullOption && (instr == null || "".equals(instr)) && (frstr == null || "".equals(frstr))) {
			result[0] = tostr;
			result[1] = String.valueOf(1);
			return result;
		}

		// Count is returned as a String in result[1]; callers parse it. Empty frstr would
		// otherwise match at every index.
		if(instr == null || "".equals(instr) || frstr == null || "".equals(frstr)) {
			result[0] = instr;
			result[1] = String.valueOf(0);
			return result;
		}

		boolean excpFlag  = false;

		int replaceCount  = 0;
		int inIndex       = 0;
		int frstrLength   = frstr.length();

		StringBuilder sb = new StringBuilder();

		for(int i = 0;i < instr.length();i++) {

			// Searches the remaining tail on every pass, so each step costs a copy of the rest of
			// the string. The loop bound is instr.length(), which is enough because each pass
			// advances inIndex by at least one char or breaks.
			int index = instr.substring(inIndex).indexOf(frstr);

			if(index == 0) {
				excpFlag = false;

				// 前方の例外文字チェック
				if(frontExcpChar != null) {
					for(int j = 0;j < frontExcpChar.length;j++) {

						// Exception chars are compared against the neighbours of the match start
						// via Utility helpers, with inIndex+1 passed as the position; ' ' is the
						// fallback for getFrontChar.
						if(frontExcpChar[j] == Utility.getFrontChar(instr,inIndex+1,' ')) {
							excpFlag = true;
							break;
						}
					}
				}

				// 後方の例外文字チェック
				if(!excpFlag && backExcpChar != null) {
					for(int j = 0;j < backExcpChar.length;j++) {

						if(backExcpChar[j] == Utility.getNextChar(instr,inIndex+1)) {
							excpFlag = true;
							break;
						}
					}
				}

				// 例外文字に一致した場合は置き換えない
				if(excpFlag) {
					sb.append(frstr);
				}else {
					sb.append(tostr);
					replaceCount++;
				}

				// A match is consumed whole whether or not it was replaced, so overlapping matches
				// are never counted. Example: "aaa" with "aa" gives one replacement and a trailing
				// "a".
				inIndex += frstrLength;
			}else if(index > 0) {
				String part = instr.substring(inIndex,inIndex+index);
				sb.append(part);

				inIndex += index;
			}else if(-1 == index) {
				String part = instr.substring(inIndex);
				sb.append(part);

				break;
			}
		}

		result[0] = sb.toString();
		result[1] = String.valueOf(replaceCount);

		return result;
	}

	/**
	 * byteの比較
	 * @param bta byte配列
	 * @param btb byte配列
	 * @return 同じ内容ならtrue
	 */
	public static boolean compareByte(final byte[] bta,final byte[] btb) {

		if(bta == null && btb == null) {
			return true;
		}

		if((bta != null && btb == null) || (bta == null && btb != null)) {
			return false;
		}

		if(bta == null) {
	    	return false;
	    }

		if(bta.length != btb.length) {
			return false;
		}

		boolean result = true;

	    for (int i = 0; i < bta.length; i++) {
	    	if (bta[i] != btb[i]) {
	    		result = false;
	    		break;
	    	}
	    }

		return result;
	}

	/**
	 * byte配列から文字列に展開・文字列として出力
	 *
	 * @param inbyte byte配列
	 * @param sep セパレーター
	 * @return 文字列
	 */
	public static String outputStringFromByteArray(final byte[] inbyte,final String sep) {

		String outString = null;

		if(inbyte != null) {
			StringBuilder sb = new StringBuilder();
			for(int i = 0;i < inbyte.length;i++) {
				sb.append(inbyte[i]);
				if(i != inbyte.length-1) {
					sb.append(sep);
				}
			}

			outString = sb.toString();
			return outString;
		}

		return outString;
	}

	/**
	 * byte配列から16進数文字列に展開・セパレーターと桁数を指定可能・文字列として出力
	 *
	 * @param inbyte byte配列
	 * @param sep セパレーター
	 * @param strLength 桁数
	 * @return 文字列
	 */
	public static String outputHexStringFromByteArray(final byte[] inbyte,final String sep,final int strLength) {

		String outString = null;

		if(inbyte != null) {
			StringBuilder sb = new StringBuilder();
			for(int i = 0;i < inbyte.length;i++) {
				// Only the low eight bits are used, so a negative byte such as -1 gives
				// "ff"; padding only lengthens, never truncates.
				String hexstr = fillStringBySpecifiedChar(Integer.toHexString(inbyte[i] & 0xff), strLength, '0',0);

				sb.append(hexstr);

				if(i != inbyte.length-1) {
					sb.append(sep);
				}
			}

			outString = sb.toString();
			return outString;
		}

		return outString;
	}

	/**
	 * 与えられた文字列から指定記号を取り除く
	 *　"・{・[における設定例<br>
	 * Col-1<br>
	 * TEST (TEST TEST T)<br>
	 * [TEST]TEST<br>
	 * [TEST{TEST}]<br>
	 * TEST{TEST}<br>
	 *
	 * @param instr 対象文字列
	 * @param key 取り除く文字列
	 * @param pflag pflag[0]は()、pflag[1]は{}、pflag[2]は[]を取り除くならtrue
	 * @param startCheckOption 先頭がkey[0]で始まらない場合を対象外とするならtrue
	 * @return 指定記号を取り除いた文字列
	 */
	public static String cutSpecifiedStringArray(final String instr,final String[] key,final boolean[] pflag,final boolean startCheckOption) {


		if(instr == null || key == null) {
			return null;
		}

		String str = instr.trim();

		if(startCheckOption) {
			//先頭にこの文字列がなければ対象外
			if(str.indexOf(key[0]) != 0) {
				return null;
			}
		}

		int index = 0;
		int mlen = 0;
		boolean mflag = false;

		StringBuilder sb = new StringBuilder();
		char hch = 0;
		char tch = 0;

		for(int i = 0;i < str.length();i++) {

			// index, not i, drives the scan; i only bounds the number of passes, and the break
			// below ends it once index reaches the end.
			char ch = str.charAt(index);

			if(pflag[0] && ('(' == ch || ')' == ch) ||
					pflag[1] && ('{' == ch || '}' == ch) ||
					pflag[2] && ('[' == ch || ']' == ch)
					) {
				mflag = true;
				mlen = 1;
			}else {

				// Keys are tried in array order and the first full match wins, so a longer key
				// placed after its prefix is never taken.
				for(int j = 0;j < key.length;j++) {
					int eindex = index+key[j].length();

					if(eindex > str.length()) {
						eindex = str.length();
					}

					String part = str.substring(index,eindex);

					if(part.equals(key[j])) {
						mflag = true;
						mlen = key[j].length();
						break;
					}
				}
			}

			if(mflag) {
				index += mlen;
				mflag = false;
			}else {
				if(hch == 0) {
					hch = ch;
				}

				tch = ch;
				sb.append(ch);
				index++;
			}

			if(index >= str.length()) {
				break;
			}
		}

		String temp = sb.toString();
		String result = temp;


		// Only an outer bracket pair surviving in the kept text is stripped, matched by first and
		// last kept chars. Example: "(AB)" with pflag all false becomes "AB".
		if(('(' == hch && ')' == tch) ||
				('{' == hch && '}' == tch) ||
				('[' == hch && ']' == tch) ) {
			result = temp.substring(1,result.length()-1);
		}

		return result;

	}

	/**
	 * List<String>の文字列が存在するか否かを調べる
	 *
	 * @param inList List<String>
	 * @param firstStr 調べる文字列１(どちらか一方はnullを入れる)
	 * @param secondStr 調べる文字列２(どちらか一方はnullを入れる)
	 * @return 存在すればtrue
	 */
	public static boolean checkStringList(final List<String> inList,final String firstStr,final String secondStr) {

		if(inList == null) {
			return false;
		}

		boolean result = false;

		int index = 0;

		for(int i = 0;i < inList.size();i++) {

			if(firstStr != null) {
				index = inList.get(i).indexOf(firstStr);

				if(-1 < index) {
					result = true;
					break;
				}
			}

			if(secondStr != null) {
				index = inList.get(i).indexOf(secondStr);

				if(-1 < index) {
					result = true;
					break;
				}
			}
		}

		return result;
	}

	/**
	 * List<String>の各データコピー
	 *
	 * @param fromList Listインスタンス
	 * @param toList Listインスタンス
	 */
	public static void copyStringList(final List<String> fromList,final List<String> toList) {
		copyStringList(fromList,toList,true,true);
	}

	/**
	 * List<String>の各データコピー(既存データをclearするか否かをfalse指定可能)
	 *
	 * @param fromList Listインスタンス
	 * @param toList Listインスタンス
	 * @param clearOption 既存データをクリアしないようにするならfalse
	 */
	public static void copyStringList(final List<String> fromList,final List<String> toList,final boolean clearOption) {
		copyStringList(fromList,toList,clearOption,true);
	}

	/**
	 * List<String>の各データコピー(既存データをclearするか否かをfalse指定可能)
	 * @param fromList Listインスタンス
	 * @param toList Listインスタンス
	 * @param clearOption Listの既存データをクリアするならtrue
	 * @param duplicationOption 重複を許可するならtrue
	 */
	public static void copyStringList(final List<String> fromList,final List<String> toList,final boolean clearOption,final boolean duplicationOption) {

		if(fromList == null || toList == null) {
			return;
		}

		if(clearOption) {
			toList.clear();
		}

		// 重複OK
		if(duplicationOption) {
			for(int i = 0;i < fromList.size();i++) {
				toList.add(fromList.get(i));
			}

			return;
		}

		// TO先に追加されてないもののみ
		for(int i = 0;i < fromList.size();i++) {
			// contains is linear, so copying without duplicates is quadratic in list size.
			if(!toList.contains(fromList.get(i))) {
				toList.add(fromList.get(i));
			}
		}
	}

	/**
	 * 文字列に特定の文字を組んで全体の文字数を指定文字数に合わせる<br>
	 * 半角全角考慮しない<br>
	 * base:ABC,length:10,ch:0,op=0の場合は0000000ABC<br>
	 *
	 * @param str 対象文字列
	 * @param length 全体が何文字になるように文字を設定するか
	 * @param spch 埋める文字(半角文字のみ)
	 * @param fbOption 0なら文字列の前部、1なら文字列の後部に入れる
	 * @return 結果文字列
	 */
	public static String fillStringBySpecifiedChar(final String str,final int length,final char spch,final int fbOption) {

		if(str == null) {
			return str;
		}

		int count = length-str.length();

		// An empty str is returned as is, never padded.
		if("".equals(str) || count <= 0) {
			return str;
		}

		StringBuilder sb = new StringBuilder();

		// fbOption values other than 0 or 1 return str unpadded.
		if(fbOption == 0) {
			for(int i = 0;i < count;i++) {
				sb.append(spch);
			}
		}

		sb.append(str);

		if(1 == fbOption) {
			for(int i = 0;i < count;i++) {
				sb.append(spch);
			}
		}

		return sb.toString();
	}

	/**
	 * 文字列が(全角・半角考慮しない)、リスト内の文字列内に存在するか調べる(全角・半角考慮しない)
	 * @param text 対象文字列
	 * @param array リスト
	 * @param upperLowerFlag 大文字小文字区別しないならtrue
	 * @return 1つでもリスト内に存在すればtrue
	 */
	public static boolean checkPartExistenceByArray(final String text,final String[] array,final boolean upperLowerFlag) {

		boolean result = false;

		if(text == null || array == null || 1 > array.length) {
			return result;
		}

		for(String item:array) {

			if(upperLowerFlag) {
				// Tests whether text occurs inside each item, not equality.
				if(-1 < item.toUpperCase().indexOf(text.toUpperCase())) {
					result = true;
					break;
				}
			}else {
				if(-1 < item.indexOf(text)) {
					result = true;
					break;
				}
			}
		}

		return result;
	}

	/**
	 * 一番最初の位置を取得する(大文字小文字を判定しないことが可能)
	 *
	 * @param inString 対象となる文字列
	 * @param str 取得位置
	 * @param upperLowerOption 区別しないならtrue
	 * @return 位置
	 */
	public static int getSimpleFirstPositionSpecficString(final String inString,final String str,final boolean upperLowerOption) {
		return getSimpleFirstPositionSpecficString(inString,str,upperLowerOption,true);
	}

	/**
	 * 一番最初の位置を取得する(クォテションも考慮可能)
	 * ※クォテーション何もなし版は、'***'も対象となるから注意<br>
	 *
	 * @param inString 対象となる文字列
	 * @param str 取得位置
	 * @param upperLowerOption 区別しないならtrue
	 * @param quotationOption クォテーションの考慮がなしならfalse
	 * @return 位置
	 */
	public static int getSimpleFirstPositionSpecficString(final String inString,final String str,final boolean upperLowerOption,final boolean quotationOption) {

		int index = -1;
		String changeString = inString;

		// Masking preserves length, so indexes found here are valid in inString.
		if(quotationOption) {
			changeString = changeStringIntoQuotation(inString);
		}

		if(upperLowerOption) {
			index = changeString.toUpperCase().indexOf(str.toUpperCase());
		}else {
			index = changeString.indexOf(str);
		}

		return index;
	}

	/**
	 * 一番最後の位置を取得する
	 * ※大文字小文字を区別しないことが可能<br>
	 *
	 * @param inString 対象となる文字列
	 * @param str 取得位置
	 * @param upperLowerOption 区別しないならtrue
	 * @return 位置
	 */
	public static int getSimpleLastPositionSpecficString(final String inString,final String str,final boolean upperLowerOption) {
		return getSimpleLastPositionSpecficString(inString,str,upperLowerOption,true);
	}

	/**
	 * 一番最後の位置を取得する(クォテションも考慮可能)
	 * ※クォテーション何もなし版は、'***'も対象となるから注意<br>
	 *
	 * @param inString 対象となる文字列
	 * @param str 取得位置
	 * @param upperLowerOption 区別しないならtrue
	 * @param quotationOption クォテーションの考慮がなしならfalse
	 * @return 位置
	 */
	public static int getSimpleLastPositionSpecficString(final String inString,final String str,final boolean upperLowerOption,final boolean quotationOption) {

		int index = -1;
		String changeString = inString;

		if(quotationOption) {
			changeString = changeStringIntoQuotation(inString);
		}

		if(upperLowerOption) {
			index = changeString.toUpperCase().lastIndexOf(str.toUpperCase());
		}else {
			index = changeString.lastIndexOf(str);
		}

		return index;
	}

	/**
	 * 文字列取得(クォテーションの存在も考慮)全件取得
	 *
	 * @param inString 対象となる文字列
	 * @param str 取得位置
	 * @return 位置一覧
	 */
	public static List<String> getPositionSpecficString(final String inString,final String str) {
		return getPositionSpecficString(inString,str,false);
	}

	/**
	 * 文字列取得(クォテーションの存在も考慮)全件取得・大文字小文字を区別してるかしてないかオプションで指定可能
	 *
	 * @param inString 対象文字列
	 * @param str 取得文字列
	 * @param upperLowerOption 大文字小文字を区別してないtrue
	 * @return 文字列情報
	 */
	public static List<String> getPositionSpecficString(final String inString,final String str,final boolean upperLowerOption) {

		List<String> indexTempList = new ArrayList<String>();

		if(inString == null || "".equals(inString) || str == null || "".equals(str)) {
			return indexTempList;
		}
		String strtrim = str.trim();

		// もし、'****'だけが渡されたらクオーテーションの考慮無
		if(('\'' == str.charAt(0) && '\'' == strtrim.charAt(strtrim.length()-1))) {
			return getPositionSpecficString(inString,str,-1,false,upperLowerOption);
		}

		return getPositionSpecficString(inString,str,-1,true,upperLowerOption);
	}

	/**
	 * 文字列取得(クォテーションの存在も考慮・大文字小文字を区別する)
	 *
	 * @param inString 対象文字列
	 * @param str 取得文字列
	 * @param numberPosition -1の場合は全件処理・1以上なら取得対象数字回のみで処理ブレーク
	 * @param singleQuotationOption 単独のシングルクォーテーションで囲まれた範囲を除外するならtrue
	 */
	public static List<String> getPositionSpecficString(final String inString,final String str,final int numberPosition,final boolean singleQuotationOption) {
		return getPositionSpecficString(inString,str,numberPosition,singleQuotationOption,false);
	}

	/**
	 * 文字列取得(クォテーションの存在も考慮)
	 *
	 * @param inString 対象文字列
	 * @param str 取得文字列
	 * @param numberPosition -1の場合は全件処理・1以上なら取得対象数字回のみで処理ブレーク
	 * @param singleQuotationOption 単独のシングルクォーテーションで囲まれた範囲を除外するならtrue
	 * @param upperLowerOption 大文字小文字を区別しないならtrue
	 */
	public static List<String> getPositionSpecficString(final String inString,final String str,final int numberPosition,final boolean singleQuotationOption,final boolean upperLowerOption) {

		List<String> indexTempList = new ArrayList<String>();

		if(inString == null || "".equals(inString) || str == null || "".equals(str)) {
			return indexTempList;
		}

		 int index = 0;

		 for(int i = 0;i < inString.length();i++) {
			String temp = inString.substring(index);
			int tindex = upperLowerOption ? temp.toUpperCase().indexOf(str.toUpperCase()) : temp.indexOf(str);

			// With upperLowerOption the search runs on upper-cased text, so the earliest
			// occurrence is found whatever its case.
			if(tindex < 0) {
				break;
			}

			if(tindex == 0) {
				indexTempList.add(String.valueOf(index));
				// Matches do not overlap: after a hit the scan skips the whole of str.
				index += str.length();
			}else {
				index++;
			}
		 }

		 List<String> indexList = new ArrayList<String>();

		 if(indexTempList.size() > 0) {

			 boolean sqflag = false;

			 int lstcount = 0;
			 int lstindex = Integer.parseInt(indexTempList.get(0));

			 for(int i = 0;i < inString.length();i++) {
				 if(singleQuotationOption) {
					 // With the option on every single quote toggles the flag; otherwise only a
					 // doubled '' pair toggles it, and both of its chars toggle it, so it nets to
					 // no change unless overlapping triples occur.
					 if('\'' == inString.charAt(i)) {
						 if(sqflag) {
							 sqflag = false;
						 }else {
							 sqflag = true;
						 }
					 }
			     }else if(inString.length() > i+1 && '\'' == inString.charAt(i) && '\'' == inString.charAt(i+1)) {

					 if(sqflag) {
						 sqflag = false;
					 }else {
						 sqflag = true;
					 }
				 }

				 if(i == lstindex) {
					 if(!sqflag) {
						 indexList.add(indexTempList.get(lstcount));

						 if(-1 != numberPosition) {
							 // 取得すべき数を越えたらおしまい
							 if(lstcount >= numberPosition-1) {
								 break;
							 }
						 }
					 }

					 lstcount++;

					 if(lstcount < indexTempList.size()) {
						 lstindex = Integer.parseInt(indexTempList.get(lstcount));
					 }
				 }
			 }
		 }

		 return indexList;
	}

	/**
	 * クォテーションで囲まれた部分を*に置き換える(クォテーションが偶数個のもののみ)
	 *
	 * @param content 対象文字列
	 * @return クォテーション部分を*に置き換えた文字列(偶数個でなければ元の文字列)
	 */
	public static String changeStringIntoQuotation(final String content) {

		int sqtcount = 0;
		int dqtcount = 0;

		boolean qtflag = false;
		boolean sqtflag = false;
		boolean dqtflag = false;

		StringBuilder sb = new StringBuilder();
		for(int k = 0;k < content.length();k++) {
			char ch = content.charAt(k);

			if('\'' == ch && !dqtflag) {
				if(sqtflag) {
					sqtflag = false;
				}else {
					sqtflag = true;
				}

				sqtcount++;
			}else if('"' == ch && !sqtflag) {
				if(dqtflag) {
					dqtflag = false;
				}else {
					dqtflag = true;
				}

				dqtcount++;
			}

			// The closing quote char itself is also masked: qtflag carries one extra '*' after a
			// quoted run, keeping the output the same length as the input so positions map back.
			if(sqtflag || dqtflag) {
				sb.append('*');
				qtflag = true;
			}else {
				if(qtflag) {
					sb.append('*');
				}else {
					sb.append(ch);
				}

				qtflag = false;
			}
		}

		// Only balanced input is masked; otherwise the original is returned and quoted text stays
		// searchable.
		if(sqtcount%2 == 0 && dqtcount%2 == 0) {
			return sb.toString();
		}

		return content;
	}

	/**
	 * byte配列から16進数の文字列展開・出力
	 * @param inbyte byte配列
	 * @return 16進数文字列
	 */
	public static String outputSimpleHexStringByteArray(final byte[] inbyte) {
		String result = null;

		if(inbyte != null) {
			result = Hex.getString(inbyte);
		}

		return result;
	}

	/**
	 * hexキャストして、指定された文字コードでキャストする。逆も可能
	 * ※今は16進数限定
	 *
	 * @param instr 入力文字列
	 * @param inCodeIndex -1以下ならHexキャスト・それ以上なら文字列キャスト
	 * @param outCodeIndex 出力の文字コード
	 * @return string 出力
	 */
	public static String changeStringSpecfiedCharCode(final String instr,final int inCodeIndex,final int outCodeIndex) throws Exception {

		byte[] outbyte = null;
		String outstr = null;

		// A negative index means instr is read as hex digits; otherwise it is encoded with the
		// given code index first.
		if(-1 < inCodeIndex) {
			outbyte = Utility.getByteArrayOfString(instr,inCodeIndex);
		} else {

			//キレイな文字列が入力されることを前提にしている
			outbyte = Hex.decodeHex(instr);
		}

		if(outbyte != null) {
			outstr = Utility.getStringFromByteArray(outbyte,outCodeIndex);
		}

		return outstr;
	}

	/**
	 * List<Integer[]>の各データコピー
	 *
	 * @param fromList Listインスタンス
	 * @param toList Listインスタンス
	 */
	public static void copyIntegerList(final List<Integer[]> fromList,List<Integer[]> toList) {

		if(fromList == null || toList == null) {
			return;
		}

		toList.clear();

		for(int i = 0;i < fromList.size();i++) {
			Integer[] fritem = fromList.get(i);
			// Each array is copied, but the Integer elements are shared.
			Integer[] toitem = new Integer[fritem.length];

			for(int j = 0;j < fritem.length;j++) {
				toitem[j] = fritem[j];
			}

			toList.add(toitem);
		}
	}

	/**
	 * List<Integer[]>の各データコピー(ページ数を指定可能)
	 *
	 * @param fromList Listインスタンス
	 * @param toDocList Map<Integer,List<Integer[]>>
	 */
	public static void copyIntegerListForDoc(final List<Integer[]> fromList,Map<Integer,List<Integer[]>> toDocList,final int pageno) {

		if(fromList == null || toDocList == null) {
			return;
		}

		List<Integer[]> list = toDocList.get(pageno);

		// Reuses an existing page list in place, so other holders of it see the new contents.
		if(list == null) {
			list = new ArrayList<Integer[]>();
		}else {
			list.clear();
		}

		for(int i = 0;i < fromList.size();i++) {
			Integer[] fritem = fromList.get(i);
			Integer[] toitem = new Integer[fritem.length];

			for(int j = 0;j < fritem.length;j++) {
				toitem[j] = fritem[j];
			}

			list.add(toitem);
		}

		toDocList.put(pageno, list);
	}

	/**
	 * Map<String,String>の各データコピー
	 *
	 * @param fromMap Mapインスタンス
	 * @param toMap Mapインスタンス
	 */
	public static void copyStringMap(final Map<String,String> fromMap,final Map<String,String> toMap) {

		if(fromMap == null || toMap == null) {
			return;
		}

		toMap.clear();
		toMap.putAll(fromMap);
	}

	/**
	 * Map<String,String>の各データコピー(ページ数を指定可能)
	 *
	 * @param fromMap Mapインスタンス
	 * @param toDocMap Map<Integer,Map<String,String>>
	 */
	public static void copyStringMapForDoc(final Map<String,String> fromMap,final Map<Integer,Map<String,String>> toDocMap,final int pageno) {

		if(fromMap == null || toDocMap == null) {
			return;
		}

		Map<String,String> map = toDocMap.get(pageno);

		// Existing page map is cleared and refilled in place rather than replaced.
		if(map == null) {
			map = new HashMap<String,String>();
		}else {
			map.clear();
		}

		map.putAll(fromMap);
		toDocMap.put(pageno, map);
	}


	/**
	 * 文字列がある位置(前後も含めて)が一致するか判定
	 *
	 * @param content 対象文字列
	 * @param pos 位置
	 * @param specString 前後も含めた特定の文字列
	 * @return 一致すれば(前後含めて)true
	 */
	public static boolean checkMatchingOfString(final String content,final int pos,final String specString) {

		boolean result = false;

		if(specString == null || content == null) {
			return result;
		}

		// コンテント文字列の抽出
		int toindex = Math.min(pos+specString.length(),content.length());

		String temp = content.substring(pos,toindex);

		if(specString.equals(temp)) {
			result = true;
		}

		return result;
	}

	/**
	 * 非常にシンプルに文字列置き換え<br>
	 * 存在しない文字列はそのまま返る<br>
	 *
	 * @param instr 受け取る文字列
	 * @param frstr 置き換え前の文字列
	 * @param tostr 置き換え後の文字列
	 * @return 置き換え後の文字列
	 */
	public static String simpleReplaceAll(final String instr,final String frstr,final String tostr) {
		String[] result = replaceAllBase(instr,frstr,tostr,null,null,false);
		return result[0];
	}

	/**
	 * 文字列置き換え
	 *
	 * @param instr 文字列
	 * @param frstr 置き換え前文字列
	 * @param tostr 置き換え後文字列
	 * @param frontExcpChar 置き換え前文字の前の文字が特定のキャラクタ・行頭の場合は置き換えない※配列可
	 * @param backExcpChar 置き換え前文字の後の文字が特定のキャラクタ・行末の場合は置き換えない※配列可
	 * @return 置き換え後の文字列・置換回数
	 */
	public static String[] replaceAll(final  String instr,final String frstr,final String tostr,final char[] frontExcpChar,final char[] backExcpChar) {
		return replaceAllBase(instr,frstr,tostr,frontExcpChar,backExcpChar,false);
	}
}
