package pdf.utility;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateOperator {
	
	/**
	 * 当日の日付（Dateクラス）を取得
	 * @return 当日の日付（時刻含む）
	 * @throws Exception メソッド内で発生した例外
	 */
	public static Date getNowDate() throws Exception
	{
		return new Date();
	}
	
	/**
	 * 当日のタイムスタンプを取得
	 * @return 当日のタイムスタンプ
	 * @throws Exception メソッド内で発生した例外
	 */
	public static long getNowTime() throws Exception
	{
		return (new Date()).getTime();
	}
	
	/**
	 * 当日の日付を文字列で指定した区切り文字の間で表現して取得
	 * @param sep 区切り文字
	 * @return 当日の日付を「YYYYMMDD」の形式で示した文字列
	 * @throws Exception メソッド内で発生した例外
	 */
	public static String getNowDateByString(String sep) throws Exception
	{
		StringBuilder sb = new StringBuilder();
		sb.append("yyyy");
		sb.append(sep);
		sb.append("MM");
		sb.append(sep);
		sb.append("dd");
		// The separator is placed inside the pattern unquoted, so letters in sep are read as
		// pattern letters; for example sep "/" gives "2024/05/07" and sep "-" gives "2024-05-07".
		return new SimpleDateFormat(sb.toString()).format(new Date());
	}
	
	/**
	 * 当日の日付を文字列で指定した区切り文字の間で表現して取得
	 * @param sepym 年と月の区切り文字
	 * @param sepmd 月と日の区切り文字
	 * @param sepdd 日の後ろに付ける区切り文字
	 * @return 当日の日付を「YYYYMMDD」の形式で示した文字列
	 * @throws Exception メソッド内で発生した例外
	 */
	public static String getNowDateByString(String sepym, String sepmd, String sepdd)
		throws Exception
	{
		StringBuilder sb = new StringBuilder();
		sb.append("yyyy");
		sb.append(sepym);
		sb.append("MM");
		sb.append(sepmd);
		sb.append("dd");
		sb.append(sepdd);
		// With sepym "年", sepmd "月" and sepdd "日", the output has the form 2024年05月07日; these
		// non-ASCII characters are copied as literal text.
		return new SimpleDateFormat(sb.toString()).format(new Date());
	}
	
	/**
	 * 当日の時刻を文字列で指定した区切り文字の間で表現して取得
	 * @param sep 日付と時刻の間の区切り文字
	 * @param sepdate 日付の各項目の区切り文字
	 * @param septime 時刻の各項目の区切り文字
	 * @param millisecFlag ミリ秒の有無
	 * @return 当日の時刻を「YYYYMMDDhhmmss(mil)」の形式で示した文字列
	 * @throws Exception メソッド内で発生した例外
	 */
	public static String getNowTimeByString(String sep,
										    String sepdate,
										    String septime,
										    boolean millisecFlag)
		throws Exception
	{
		StringBuilder sb = new StringBuilder();
		sb.append("yyyy");
		sb.append(sepdate);
		sb.append("MM");
		sb.append(sepdate);
		sb.append("dd");
		// HH is the 24-hour field; a call with " ", ".", ":", false gives a value such as
		// "2024.05.07 13:04:09".
		sb.append(sep);
		sb.append("HH");
		sb.append(septime);
		sb.append("mm");
		sb.append(septime);
		sb.append("ss");
		// The milliseconds are joined by septime, the same separator used between the time fields,
		// so a call with ":" gives "13:04:09:123".
		if(millisecFlag){
			sb.append(septime);
			sb.append("SSS");
		}
		return new SimpleDateFormat(sb.toString()).format(new Date());
	}
	
	/**
	 * 当日の時刻を文字列で指定した区切り文字の間で表現して取得
	 * 日付:YYYY-年-MM-月-dd-日
	 * 時刻:hh-時-mm-分-ss-秒-SSS-ミリ秒
	 * @param sepdateym 年と月の区切り文字
	 * @param sepdatemd 月と日の区切り文字
	 * @param sepdatedd 日と時の区切り文字
	 * @param septimehm 時と分の区切り文字
	 * @param septimems 分と秒の区切り文字
	 * @param septimess 秒とミリ秒の区切り文字
	 * @param millisecFlag ミリ秒の有無
	 * @return 当日の時刻を「YYYYMMDDhhmmss(mil)」の形式で示した文字列
	 * @throws Exception メソッド内で発生した例外
	 */
	public static String getNowTimeByString(String sepdateym,
											String sepdatemd,
											String sepdatedd,
											String septimehm,
											String septimems,
											String septimess,
											boolean millisecFlag)
		throws Exception
	{
		StringBuilder sb = new StringBuilder();
		sb.append("yyyy");
		sb.append(sepdateym);
		sb.append("MM");
		sb.append(sepdatemd);
		sb.append("dd");
		sb.append(sepdatedd);
		sb.append("HH");
		sb.append(septimehm);
		sb.append("mm");
		sb.append(septimems);
		sb.append("ss");
		sb.append(septimess);
		// Unlike the four-argument overload, septimess is appended even when millisecFlag is
		// false, so it then ends up as a trailing character after the seconds.
		if(millisecFlag){
			sb.append("SSS");
		}
		return new SimpleDateFormat(sb.toString()).format(new Date());
	}
}
