package pdf.utility;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import pdf.textupdate.utility.TextUpdateUtility;

/**
 * 共通ユーティリティ
 *   ・文字列の分割（区切り文字は正規表現でなく文字列そのもの）
 *   ・数値チェック・数値文字列編集
 *   ・文字コード変換
 */
public final class Utility {

	/** 文字コード（添字はCharCodeProcessorと同じく0がWindows-31J） */
	private static final String[] charsetName = { "Windows-31J", "SJIS", "UTF-8", "UTF-16", "ISO-8859-1" };

	/**
	 * 文字列を区切り文字で分割する（空の値は除く）
	 * @param str 対象文字列
	 * @param separator 区切り文字列
	 * @return 分割結果リスト
	 */
	public static List<String> separateString(final String str, final String separator) {
		List<String> list = new ArrayList<String>();
		// Trimming is off here, so "a, ,b" with "," keeps " " as a value.
		for (String part : separateStringIncludeVacantValueList(str, separator, false)) {
			// Only exact empty strings are dropped. ",a,,b," with "," gives [a, b].
			if (!"".equals(part)) {
				list.add(part);
			}
		}
		return list;
	}

	/**
	 * 文字列を区切り文字で分割する（空の値も含む）
	 * @param str 対象文字列
	 * @param separator 区切り文字列
	 * @param trimOption 各値をトリムするならtrue
	 * @return 分割結果リスト
	 */
	public static List<String> separateStringIncludeVacantValueList(final String str, final String separator, final boolean trimOption) {
		List<String> list = new ArrayList<String>();
		if (str == null) {
			return list;
		}
		int from = 0;
		int index;
		// A null or empty separator does no splitting and returns the whole string as one element.
		// The separator is matched literally, so "." splits only at dots.
		while (separator != null && !"".equals(separator) && (index = str.indexOf(separator, from)) >= 0) {
			list.add(trimOption ? str.substring(from, index).trim() : str.substring(from, index));
			// The search continues after the whole separator, so matches never overlap. "aaa" with
			// "aa" gives ["", "a"].
			from = index + separator.length();
		}
		// The tail is always added, so "a," gives ["a", ""] and "" gives [""].
		list.add(trimOption ? str.substring(from).trim() : str.substring(from));
		return list;
	}

	/**
	 * 文字列を区切り文字で分割し配列で返す（空の値も含む）
	 * @param str 対象文字列
	 * @param separator 区切り文字列
	 * @param trimOption 各値をトリムするならtrue
	 * @return 分割結果配列
	 */
	public static String[] separateStringIncludeVacantValueArray(final String str, final String separator, final boolean trimOption) {
		return separateStringIncludeVacantValueList(str, separator, trimOption).toArray(new String[0]);
	}

	/**
	 * 文字列を区切り文字で分割し配列で返す（空の値も含む）
	 * @param str 対象文字列
	 * @param separator 区切り文字
	 * @param trimOption 各値をトリムするならtrue
	 * @return 分割結果配列
	 */
	public static String[] separateStringIncludeVacantValueArray(final String str, final char separator, final boolean trimOption) {
		return separateStringIncludeVacantValueArray(str, String.valueOf(separator), trimOption);
	}

	/**
	 * 最初の区切り文字で2つに分割する（区切り文字が無ければ要素1つ）
	 * @param str 対象文字列
	 * @param separator 区切り文字列
	 * @return 分割結果配列
	 */
	public static String[] separateStringByFirstSeparation(final String str, final String separator) {
		if (str == null) {
			// Null input returns null here, while the list methods return an empty list.
			return null;
		}
		int index = str.indexOf(separator);
		if (index < 0) {
			return new String[] { str };
		}
		// Only the first match splits. "k=v=w" with "=" gives ["k", "v=w"].
		return new String[] { str.substring(0, index), str.substring(index + separator.length()) };
	}

	/**
	 * 文字列置き換え（存在しない文字列はそのまま返る）
	 * @param instr 文字列
	 * @param frstr 置き換え前文字列
	 * @param tostr 置き換え後文字列
	 * @return 置き換え後文字列
	 */
	public static String simpleReplaceAll(final String instr, final String frstr, final String tostr) {
		return TextUpdateUtility.simpleReplaceAll(instr, frstr, tostr);
	}

	/**
	 * 整数チェック
	 * @param str 対象文字列
	 * @return 整数ならtrue
	 */
	public static boolean checkInteger(final String str) {
		try {
			// null, blanks, decimals and values outside the int range all give false.
			Integer.parseInt(str);
			return true;
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * 数値（小数を含む）チェック
	 * @param str 対象文字列
	 * @return 数値ならtrue
	 */
	public static boolean checkBigDecimal(final String str) {
		try {
			// Forms such as "1e3" and "-.5" pass. null and surrounding spaces fail.
			new BigDecimal(str);
			return true;
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * バイト配列を指定の文字コードで文字列にする
	 * @param bytes バイト配列
	 * @param charsetIndex 文字コード添字（0:Windows-31J）
	 * @return 文字列
	 */
	public static String getStringFromByteArray(final byte[] bytes, final int charsetIndex) throws Exception {
		// An index outside 0..4 throws ArrayIndexOutOfBoundsException.
		return new String(bytes, charsetName[charsetIndex]);
	}

	/**
	 * 文字列を指定の文字コードでバイト配列にする
	 * @param str 文字列
	 * @param charsetIndex 文字コード添字（0:Windows-31J）
	 * @return バイト配列
	 */
	public static byte[] getByteArrayOfString(final String str, final int charsetIndex) throws Exception {
		return str.getBytes(charsetName[charsetIndex]);
	}

	/**
	 * 数値文字列を指定桁数までゼロ埋めする（例：5,3 → 005）
	 * @param numeric 数値文字列
	 * @param digit 桁数
	 * @return ゼロ埋め文字列
	 */
	public static String changeNumericByFillZero(final String numeric, final int digit) {
		return TextUpdateUtility.fillStringBySpecifiedChar(numeric, digit, '0', 0);
	}

	/**
	 * 数値を指定桁数までゼロ埋めする
	 * @param numeric 数値
	 * @param digit 桁数
	 * @return ゼロ埋め文字列
	 */
	public static String changeNumericByFillZero(final int numeric, final int digit) {
		return changeNumericByFillZero(String.valueOf(numeric), digit);
	}

	/**
	 * 数値文字列を小数点以下指定桁数の文字列にする（四捨五入、例：5,1 → 5.0）
	 * @param numeric 数値文字列
	 * @param digit 小数点以下の桁数
	 * @return 数値文字列（数値でなければそのまま）
	 */
	public static String createNumericStringUsingSpecifiedDigit(final String numeric, final int digit) {
		if (!checkBigDecimal(numeric)) {
			return numeric;
		}
		// Uses HALF_UP, so "2.345" with 2 gives "2.35". toPlainString keeps the result free of
		// exponent form.
		return new BigDecimal(numeric).setScale(digit, RoundingMode.HALF_UP).toPlainString();
	}

	/**
	 * 文字列中に指定文字列がいくつ存在するか数える
	 * @param str 対象文字列
	 * @param search 指定文字列
	 * @return 存在数
	 */
	public static int getNumberExistence(final String str, final String search) {
		return Integer.parseInt(TextUpdateUtility.standardReplaceAll(str, search, "")[1]);
	}

	/**
	 * 指定位置（1が先頭）の次の文字を返す
	 * @param str 対象文字列
	 * @param position 位置
	 * @return 次の文字（無ければ'\0'）
	 */
	public static char getNextChar(final String str, final int position) {
		// Because position is 1-based, charAt(position) is the following character. "abc" with 1
		// gives 'b', and the last position gives '\0'.
		return (position >= 0 && position < str.length()) ? str.charAt(position) : '\0';
	}

	/**
	 * 指定位置（1が先頭）の前の文字を返す
	 * @param str 対象文字列
	 * @param position 位置
	 * @param defaultChar 前の文字が無い（行頭）場合の文字
	 * @return 前の文字
	 */
	public static char getFrontChar(final String str, final int position, final char defaultChar) {
		// position - 2 is the index of the previous character. "abc" with 3 gives 'b', and
		// position 1 gives defaultChar.
		return (position >= 2 && position - 2 < str.length()) ? str.charAt(position - 2) : defaultChar;
	}

	/**
	 * 文字列がリスト内に存在するか調べる
	 * @param text 文字列
	 * @param array リスト
	 * @param upperLowerFlag 大文字小文字区別しないならtrue
	 * @return 1つでもリスト内に存在すればtrue
	 */
	public static boolean checkExistenceByArray(final String text, final String[] array, final boolean upperLowerFlag) {
		if (text == null || array == null) {
			return false;
		}
		for (String item : array) {
			// A true flag ignores case. null entries in the array never match.
			if (upperLowerFlag ? text.equalsIgnoreCase(item) : text.equals(item)) {
				return true;
			}
		}
		return false;
	}
}
