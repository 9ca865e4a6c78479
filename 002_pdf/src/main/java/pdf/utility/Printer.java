/*
 * Writes debug values to standard output in one fixed format. Single values go through printValue
 * as title:value;. Arrays and lists become Object arrays and go through printElements, one
 * numbered line per element. Nested lists and lists of maps call back into these methods with the
 * outer position added to the title.
 */
package pdf.utility;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import pdf.textupdate.utility.TextUpdatePrinter;

/**
 * 標準出力への出力（デバッグ用）
 *   ・単一値は「タイトル:値;」、配列・リストは要素毎に「タイトル-番号:値;」の形式
 *   ・null は「タイトル:null;」、要素0件は「タイトル:size0;」
 */
public final class Printer {

	/**
	 * 文字列を出力する
	 * @param str 文字列
	 */
	public static void printString(String str) {
		System.out.println(str);
	}

	/**
	 * タイトル付きで文字列を出力する
	 * @param title タイトル（nullならタイトル無し）
	 * @param str 文字列
	 */
	public static void printString(String title, String str) {
		printValue(title, str);
	}

	/**
	 * オブジェクトを型に応じて出力する
	 * @param title タイトル
	 * @param object オブジェクト
	 */
	public static void printBasicObject(String title, Object object) {
		// Object printing is handed to TextUpdatePrinter, which decides its format.
		TextUpdatePrinter.printBasicObject(title, object);
	}

	public static void printInteger(String title, Integer value) {
		printValue(title, value);
	}

	public static void printLong(String title, Long value) {
		printValue(title, value);
	}

	public static void printFloat(String title, Float value) {
		printValue(title, value);
	}

	public static void printDouble(String title, Double value) {
		printValue(title, value);
	}

	public static void printBoolean(String title, Boolean value) {
		printValue(title, value);
	}

	public static void printDate(String title, Date value) {
		printValue(title, value);
	}

	public static void printTimestamp(String title, Timestamp value) {
		printValue(title, value);
	}

	public static void printIntArray(String title, int[] array) {
		// int elements are boxed first because printElements takes Object[]; a null array stays
		// null and prints title:null;.
		printElements(title, array == null ? null : Arrays.stream(array).boxed().toArray());
	}

	public static void printBooleanArray(String title, boolean[] array) {
		// Arrays.stream has no boolean[] overload, so the values are boxed one by one.
		Object[] boxed = null;
		if (array != null) {
			boxed = new Object[array.length];
			for (int i = 0; i < array.length; i++) {
				boxed[i] = array[i];
			}
		}
		printElements(title, boxed);
	}

	public static void printStringArray(String title, String[] array) {
		printElements(title, array);
	}

	public static void printDateArray(String title, Date[] array) {
		printElements(title, array);
	}

	public static void printStringList(String title, List<String> list) {
		printElements(title, list == null ? null : list.toArray());
	}

	public static void printIntegerList(String title, List<Integer> list) {
		printElements(title, list == null ? null : list.toArray());
	}

	public static void printLongList(String title, List<Long> list) {
		printElements(title, list == null ? null : list.toArray());
	}

	public static void printFloatList(String title, List<Float> list) {
		printElements(title, list == null ? null : list.toArray());
	}

	public static void printDoubleList(String title, List<Double> list) {
		printElements(title, list == null ? null : list.toArray());
	}

	/**
	 * 文字列リストのリストを出力する（タイトルに番号を付けて各リストを出力）
	 */
	public static void printStringListList(String title, List<List<String>> list) {
		if (list == null || list.size() == 0) {
			// Null prints title:null;, and an empty list passes an empty array so it prints
			// title:size0;.
			printElements(title, list == null ? null : new Object[0]);
			return;
		}
		for (int i = 0; i < list.size(); i++) {
			// The position is appended to the title with no separator, so title t with [[a],[b,c]]
			// prints t1-1:a;, t2-1:b; and t2-2:c;.
			printStringList(title + (i + 1), list.get(i));
		}
	}

	/**
	 * マップを「タイトル-番号:キー=値;」の形式で出力する
	 */
	public static void printStringMap(String title, Map<String, String> map) {
		if (map == null || map.size() == 0) {
			printElements(title, map == null ? null : new Object[0]);
			return;
		}
		int index = 1;
		// Lines follow the map's own iteration order; numbering starts at 1.
		for (Map.Entry<String, String> entry : map.entrySet()) {
			System.out.println(title + "-" + index + ":" + entry.getKey() + "=" + entry.getValue() + ";");
			index++;
		}
	}

	/**
	 * マップのリストを出力する（タイトルに番号を付けて各マップを出力）
	 */
	public static void printListStringMap(String title, List<Map<String, String>> list) {
		if (list == null || list.size() == 0) {
			printElements(title, list == null ? null : new Object[0]);
			return;
		}
		for (int i = 0; i < list.size(); i++) {
			printStringMap(title + (i + 1), list.get(i));
		}
	}

	/** 単一値を「タイトル:値;」で出力する */
	private static void printValue(String title, Object value) {
		if (title != null) {
			// Example: title n and value 5 give n:5;, and a null value prints as null.
			System.out.println(title + ":" + value + ";");
		} else {
			System.out.println(value + ";");
		}
	}

	/** 要素毎に「タイトル-番号:値;」で出力する */
	private static void printElements(String title, Object[] array) {
		if (array == null || array.length == 0) {
			// The strings null and size0 tell a missing array from an empty one on the same
			// title:value; line.
			printValue(title, array == null ? "null" : "size0");
			return;
		}
		for (int i = 0; i < array.length; i++) {
			// Example: title p with {a, b} prints p-1:a; then p-2:b;.
			System.out.println(title + "-" + (i + 1) + ":" + array[i] + ";");
		}
	}
}
