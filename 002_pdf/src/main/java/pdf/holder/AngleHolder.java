/*
 * Holds the cumulative rotation angle, along with the angle input text, the total-angle label and
 * a map of angles saved per operation key. updateTotalAngleFromText splits the input into a type
 * and a value, flips the value's sign, and then either replaces or adds to the total. The label
 * and the display string show the total with its sign flipped back. updateTotalAngleUsingHeadKey
 * restores the total from the angles saved under "rt", "sc" and "mv". setAngleText and
 * setTotalAngleLabel must run before any method that reads the widgets.
 */
package pdf.holder;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

import pdf.controller.PathAndImageKeyController;
import pdf.utility.Utility;

/**
 * 回転角度情報保持クラス
 *
 */
public final class AngleHolder {

	/** 全体回転角度 */
	private static float totalAngle;
	/** 角度入力テキスト */
	private static Text angleText;
	/** 累積角度ラベル */
	private static Label totalAngleLabel;
	/** 画面のオペレーションを元にした処理後の回転角度保持Map */
	private static Map<String, String> angleMap = new HashMap<String, String>();


	/**
	 * 合計角度クリアイベント<br>
	 */
	public static void clearTotalAngle() {
		totalAngle = 0.0f;
	}

	/**
	 * @return totalAngle
	 */
	public static float getTotalAngle() {
		return totalAngle;
	}

	/**
	 * @param tangle
	 */
	public static void setTotalAngle(String tangle) {
		// Throws NumberFormatException for text that is not a number.
		totalAngle = Float.parseFloat(tangle);
	}

	/**
	 * @return totalAngle 小数点1桁のString表現
	 */
	public static String getStringTotalAngle() {
		// Rounds to one decimal, so 12.34 becomes "12.3".
		return String.format("%.1f", totalAngle);
	}

	/**
	 * 角度反転<br>
	 *
	 * @param angle
	 * @return String 反転した角度
	 */
	public static String changeSignAngle(String angle) {

		// A null angle is returned unchanged.
		if (angle == null) {
			return angle;
		}

		if ("".equals(angle)) {
			return "0.0";
		}

		char ch = angle.charAt(0);
		// For example, "-12.5" becomes "12.5" and "12.5" becomes "-12.5".
		if ('-' == ch) {
			return angle.trim().substring(1);

		}

		// Returning "0.0" unchanged avoids producing "-0.0".
		if ("0.0".equals(angle.trim())) {
			return "0.0";
		}

		return "-" + angle.trim();
	}

	/**
	 * @return String 画面の角度入力値<br>
	 */
	public static String getAngleTextValue() {
		// Passing null makes the overload read the dialog's text box.
		return AngleHolder.getAngleTextValue(null);
	}

	/**
	 * @param inAngleValue 画面の角度入力値
	 * @return String 角度入力値<br>
	 * inAngleValueがnullの場合ダイアログ画面からデータ複写を行う
	 */
	public static String getAngleTextValue(String inAngleValue) {

		// 引数が無い場合はダイアログ画面の角度をリターン
		if (inAngleValue == null) {
			// Needs setAngleText to have been called first.
			return angleText.getText().trim();
		}

		// 引数がある場合は引数の値をリターン
		return inAngleValue;
	}

	/**
	 *
	 * @param String angleValue
	 * 全体回転角度と回転角度の更新<br>
	 * 全体回転および回転を行う。<br>
	 * angleValueがnullの場合ダイアログ画面からデータ複写を行う
	 */
	public static void updateTotalAngleFromText(String angleValue) {

		// 引数の角度入力値を使用する
		String angleTextValue = angleValue;

		// 画面の角度入力値を取得する
		if (angleValue == null) {
			angleTextValue = angleText.getText().trim();
		}

		// 角度入力値解析
		String[] angle = PathAndImageKeyController.getSelectionIndex(angleTextValue, "0");
		// 全体回転・回転値判定
		angle[1] = changeSignAngle(angle[1]);
		// Input that is empty or not numeric leaves the total unchanged.
		if (angle[1] == null || "".equals(angle[1]) || !Utility.checkBigDecimal(angle[1])) {
			return;
		}
		// 全体回転の場合
		if ("2".equals(angle[0])) {
			// Type "2" replaces the total. For example, "30" becomes -30.0.
			totalAngle = Float.parseFloat(angle[1]);
		// 右、左回転の場合
		} else {
			// Other types accumulate. For example, a total of 10.0 with input "5" becomes 5.0.
			totalAngle += Float.parseFloat(angle[1]);
		}
	}

	/**
	 * @return void<br>
	 * 累積角度をラベルに表示<br>
	 */
	public static void displayTotalAngleToLabel() {
		// The label shows the negated total, so a stored -30.0 is displayed as "30.0".
		totalAngleLabel.setText(changeSignAngle(String.format("%.1f",totalAngle)));
	}

	/**
	 * @return String 最終表示角度<br>
	 */
	public static String getDisplayTotalAngle() {
		return changeSignAngle(String.format("%.1f", totalAngle));
	}

	/**
	 * 表示ページ角度情報Map<br>
	 * 累積角度の保持Mapをクリア<br>
	 */
	public static void clearAngleMap() {
		angleMap.clear();
	}

	/**
	 * オペレーション語別累積角度情報設定<br>
	 *
	 * @param headkey オペレーション語
	 * @return void
	 */
	public static void setTotalAngleByHeadKey(String headkey) {

		if ( headkey == null || "".equals(headkey) ) {
			return;
		}

		// MAPに累積角度の設定
		angleMap.put(headkey, String.format("%.1f",totalAngle));
	}

	/**
	 * オペレーション語別累積角度情報取得<br>
	 *
	 * @param headkey オペレーション語
	 * @return String　最終角度
	 */
	public static String getLastAngleByHeadKey(String headkey) {

		// Only a null or empty key gives null. A key with nothing stored gives "0.0".
		if ( headkey == null || "".equals(headkey) ) {
			return null;
		}

		String angle = angleMap.get(headkey);

		if ( angle == null ) {
			angle = "0.0";
		}

		return angle;
	}

	/**
	 * オペレーション語により累積角度テーブルを更新<br>
	 *
	 * @param headKeyIndex オペレーション語
	 * @return void
	 */
	public static void updateTotalAngleUsingHeadKey(int headKeyIndex) {

		// Index 2 resets the total to zero, and indexes 3 to 5 restore the angle saved under "rt",
		// "sc" or "mv". Because these keys are non-empty, the null checks below always pass.
		switch (headKeyIndex) {

		case 2:

			// 累積角度を0にリセットする
			setTotalAngle("0.0");
			// setTotalAngle does not refresh the label, so each branch refreshes it explicitly.
			displayTotalAngleToLabel();
			break;

		case 3:

			// 回転 取得
			String rtangle = getLastAngleByHeadKey( "rt" );

			if ( rtangle != null ) {
				// 回転の最終角度をセット
				setTotalAngle(rtangle);
				displayTotalAngleToLabel();
			}

			break;

		case 4:

			// 変倍
			String scangle = getLastAngleByHeadKey( "sc" );

			if ( scangle != null ) {
				// 変倍の最終角度をセット
				setTotalAngle(scangle);
				displayTotalAngleToLabel();
			}

			break;

		case 5:

			// 移動
			String mvangle = getLastAngleByHeadKey( "mv" );

			if ( mvangle != null ) {
				// 移動の最終角度をセット
				setTotalAngle(mvangle);
				displayTotalAngleToLabel();
			}

			break;

		default:
			break;
		}
	}

	/**
	 * 角度入力テキストボックスのセッター
	 *
	 * @param angleText
	 * @return void
	 */
	public static void setAngleText(Text angleText) {
		AngleHolder.angleText = angleText;
	}

	/**
	 * 累積角度ラベルのセッター
	 *
	 * @param totalAngleLabel
	 * @return void
	 */
	public static void setTotalAngleLabel(Label totalAngleLabel) {
		AngleHolder.totalAngleLabel = totalAngleLabel;
	}

	/**
	 * 画面のオペレーションを元にした処理後の回転角度保持Mapのゲッター
	 *
	 * @return angleMap
	 */
	public static Map<String, String> getAngleMap() {
		// Returns the live map, so changes made by callers affect the stored angles.
		return angleMap;
	}

}
