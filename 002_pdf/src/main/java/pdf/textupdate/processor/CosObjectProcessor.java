/*
 * Turns PDFBox COS values into lists of plain strings by reading their printed text, and writes
 * the entries of a COSDictionary as numbered log lines. Every value conversion fills the single
 * static list cosList, clearing it first, and returns that same list, so a result stays valid only
 * until the next conversion. outputDictionary walks the dictionary, converts each value, adds one
 * line per entry to outList and, when pickup keys are given, has checkKeyOfDictionary copy
 * matching entries into pickedupDataMap.
 */
package pdf.textupdate.processor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSFloat;
import org.apache.pdfbox.cos.COSInteger;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.cos.COSObject;
import org.apache.pdfbox.cos.COSString;

import pdf.textupdate.utility.TextUpdateUtility;
import pdf.utility.Utility;

/**
 * COSｵﾌﾞｼﾞｪｸﾄ処理用ｸﾗｽ<BR>
 * staticﾒｿｯﾄﾞのみを持つユーティリティクラスです。<BR>
 */
public final class CosObjectProcessor {

	// 収集COSﾘｽﾄ
	private static List<String> cosList = new ArrayList<>();

	/** COSｷｰﾜｰﾄﾞ */
	private static String[] coskey = { "COSArray", "COSObject", "COSString", "COSFloat", "COSName", "COSInteger",
			"COSInt" };

	/**
	 * COSオブジェクトから文字列ﾘｽﾄを取得(", "ﾃﾞﾘﾐﾀ)
	 *
	 * @param obj
	 * @return　文字列ﾘｽﾄ(String型)
	 */
	public static String getValueStringFromCOSObject(Object obj) {
		// The delegate returns the shared cosList, so its items are joined here before any later
		// conversion can clear them; items a and b become "a, b".
		List<String> list = getValueStringListFromCOSObject(obj);
		StringBuilder sb = new StringBuilder();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				if (i != 0) {
					sb.append(", ");
				}
				sb.append(list.get(i));
			}
		}
		return sb.toString();
	}

	/**
	 * COSオブジェクトから文字列ﾘｽﾄを取得
	 *
	 * @param obj
	 * @return 文字列ﾘｽﾄ
	 */
	private static List<String> getValueStringListFromCOSObject(Object obj) {
		return getValueStringListFromCOSObject(obj, true);
	}

	/**
	 * COSｵﾌﾞｼﾞｪｸﾄから文字列ﾘｽﾄを取得(private中核メソッド)
	 *
	 * @param obj  COSｵﾌﾞｼﾞｪｸﾄ
	 * @param clearList 収集COSﾘｽﾄ初期化フラグ
	 * @return COSオブジェクトのString表現ﾘｽﾄ
	 */
	private static List<String> getValueStringListFromCOSObject(Object obj, boolean clearList) {
		if (clearList) {
			cosList.clear(); // 初期化
		}
		// 戻り値リスト
		List<String> list = null;

		String headPart = "";
		// Only text of six or more characters gives a head part, so a value can still be matched
		// by the first six characters of its printed form, for example "COSFlo" for text beginning
		// "COSFloat".
		if (5 < obj.toString().length()) {
			headPart = obj.toString().substring(0, 6);
		}
		String className = obj.getClass().getSimpleName();
		// A plain String is kept out of this branch so that it reaches the String branch below
		// even when its text starts with "COSObj".
		if ((("COSObject".equals(className)) || ("COSObj".equals(headPart))) && !"String".equals(className)) {
			// Each scalar branch takes the text between the first "{" and the first "}" and splits
			// it at commas; text without braces gives an empty content string.
			String content = getStringBetweenParentheses(((COSObject) obj).toString(), 0).trim();
			list = Utility.separateString(content, ",");
		} else if ("String".equals(className)) {
			String content = getStringBetweenParentheses(((String) obj), 0).trim();
			list = Utility.separateString(content, ",");
		} else if (("COSString".equals(className)) || ("COSStr".equals(headPart))) {
			String content = getStringBetweenParentheses(((COSString) obj).toString(), 0).trim();
			list = Utility.separateString(content, ",");
		} else if (("COSName".equals(className)) || ("COSNam".equals(headPart))) {
			String content = getStringBetweenParentheses(((COSName) obj).toString(), 0).trim();
			list = Utility.separateString(content, ",");
		} else if (("COSInteger".equals(className)) || ("COSInt".equals(headPart))) {
			String content = getStringBetweenParentheses(((COSInteger) obj).toString(), 0).trim();
			list = Utility.separateString(content, ",");
		} else if (("COSFloat".equals(className)) || ("COSFlo".equals(headPart))) {
			String content = getStringBetweenParentheses(((COSFloat) obj).toString(), 0).trim();
			list = Utility.separateString(content, ",");
		} else if (("COSArray".equals(className)) || ("COSArr".equals(headPart))) {
			// COSｷｰﾜｰﾄﾞを切り落とした後、"{[{"を"[{"に、"}]}"を"}]"に置換
			boolean[] ptflag = new boolean[3];
			ptflag[0] = true;
			ptflag[1] = false;
			ptflag[2] = false;
			String cuttemp = TextUpdateUtility.cutSpecifiedStringArray((((COSArray) obj).toString()), coskey, ptflag,
					true);
			String pttemp = TextUpdateUtility.simpleReplaceAll(cuttemp, "{[{", "[{");
			String content = TextUpdateUtility.simpleReplaceAll(pttemp, "}]}", "}]");
			list = Utility.separateString(content, ",");
		}
		// If no branch matched, list stays null and the cleared, empty cosList is returned; items
		// are trimmed so that ", " separators leave no leading spaces.
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				cosList.add(list.get(i).trim());
			}
		}
		return cosList;
	}

	/**
	 *                  •文字列から最初の括弧間部分の文字列を切り出して返す<br>
	 *                  •ﾌﾞﾗｹｯﾄﾀｲﾌﾟ<br>
	 *                  　0:curly "{～}"<br>
	 *                  　1:square "[～]"
	 * @param str       対象文字列
	 * @param sepOption ﾌﾞﾗｹｯﾄﾀｲﾌﾟ
	 * @return 括弧間文字列
	 */
	public static String getStringBetweenParentheses(String str, int sepOption) {
		String result = "";
		int sindex = -1;
		int eindex = -1;
		// オプションにより基準文字の設定
		if (sepOption == 0) {
			// Only the first opening and the first closing bracket count, so nested text is cut
			// short: "{a{b}c}" gives "a{b". An option other than 0 or 1, a missing bracket, or a
			// closing bracket before the opening one gives "".
			sindex = str.indexOf("{");
			eindex = str.indexOf("}");
		} else if (1 == sepOption) {
			sindex = str.indexOf("[");
			eindex = str.indexOf("]");
		}
		if ((-1 < sindex) && (-1 < eindex) && (sindex < eindex)) {
			result = str.substring(sindex + 1, eindex);
		}
		return result;
	}

	/**
	 * COSDictionaryﾌｫｰﾏｯﾄ(1項目ﾛｸﾞ出力)の記述処理
	 *
	 * @param cd      辞書オブジェクト
	 * @param outList 辞書一連出力リスト
	 */
	public static void outputDictionary(COSDictionary cd, List<String> outList) throws Exception {
		outputDictionary(cd, outList, null, null, 0);
	}

	/**
	 * COSDictionaryﾌｫｰﾏｯﾄ(1項目ﾛｸﾞ出力)の記述処理
	 *
	 * @param cd              辞書オブジェクト
	 * @param outList         辞書一連出力リスト
	 * @param pickupKey       取得対象辞書キー
	 * @param pickedupDataMap 取得辞書データ
	 * @param index           所属PDDictionaryObjectインデックス
	 */
	public static void outputDictionary(COSDictionary cd, List<String> outList, String[] pickupKey,
			Map<String, List<String>> pickedupDataMap, int index) throws Exception {
		int tcount = 1;
		StringBuilder sb = new StringBuilder();
		Iterator<Map.Entry<COSName, COSBase>> iterator = cd.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<COSName, COSBase> entry = iterator.next();
			sb.setLength(0);
			// Entries are numbered from 1 in iteration order, giving lines such as "
			// <<DicItem1>>：Type/Page".
			sb.append("    <<DicItem").append(tcount).append(">>：");
			String key = entry.getKey().getName();
			sb.append(key).append("/"); // 辞書のkey
			// [valueの取得]
			List<String> cosList = getValueStringListFromCOSObject(entry.getValue());
			for (int i = 0; i < cosList.size(); i++) {
				if (i != 0) {
					sb.append(", ");
				}
				sb.append(cosList.get(i));
			}

			if (outList != null) {
				outList.add(sb.toString()); // ﾛｸﾞ出力用にﾘｽﾄに辞書一連データを格納
			}
			checkKeyOfDictionary(key, pickupKey, cosList, pickedupDataMap, index);

			tcount++;
		}
	}

	/**
	 * 該当キーのデータの取得処理
	 *
	 * @param key             辞書キー
	 * @param pickupKey       取得対象辞書キー
	 * @param cosList         COS文字列リスト
	 * @param pickedupDataMap 取得辞書データ
	 * @param index           所属PDDictionaryObjectインデックス
	 */
	private static void checkKeyOfDictionary(String key, String[] pickupKey, List<String> cosList,
			Map<String, List<String>> pickedupDataMap, int index) {
		// 取得対象キーが渡されていない場合は処理しない
		if (pickupKey == null) {
			return;
		}

		// A matching key maps to a new list whose first item is the 1-based object number (index 0
		// gives "1"), followed by a copy of the values. The copy is needed because cosList is
		// reused. A repeated key replaces the earlier entry, and pickedupDataMap must be non-null
		// whenever pickupKey is.
		if (TextUpdateUtility.checkPartExistenceByArray(key, pickupKey, true)) {
			// 1.取得対象キーにヒットした場合のﾘｽﾄ作成
			List<String> cosMatchList = new ArrayList<>();
			// 1.1 オブジェクト番号追加
			String objectNo = String.valueOf(index + 1);
			cosMatchList.add(objectNo);
			// 1.2 COSオブジェクトストリングの追加
			for (int i = 0; i < cosList.size(); i++) {
				cosMatchList.add(cosList.get(i));
			}
			// 2.作成リストをデータﾏｯﾌﾟへ保持
			pickedupDataMap.put(key, cosMatchList);
		} else {
			return;
		}
	}

	/**
	 * 特定の文字列からCOSｷｰﾜｰﾄﾞを切り落とす
	 *
	 * @param str     対象文字列
	 * @param ptflag  切り落とし指定フラグ(全てtrueに設定される)
	 * @return coskey文字列切り落とし後文字列
	 */

	public static String cutCOSNameFromString(String str, boolean[] ptflag) {
		// The caller's flag array is overwritten with true in every slot, whatever was passed in.
		Arrays.fill(ptflag, true);
		return TextUpdateUtility.cutSpecifiedStringArray(str, getCoskey(), ptflag, false);
	}

	/** COSｷｰﾜｰﾄﾞ */
	public static String[] getCoskey() {
		// The internal array itself is returned, so a caller that changes it changes the keywords
		// used by every later conversion.
		return coskey;
	}

}
