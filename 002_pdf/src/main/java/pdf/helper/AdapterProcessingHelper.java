/*
 * Static helper for the event-handling code: it holds the display, the shell, the message text
 * control and one pending exception message. It validates page numbers read from text fields, and
 * it turns failures into a timestamped message for Outputter plus a stack trace. It returns status
 * codes for the read and display checks, and it builds the text fragments used in history and
 * confirmation messages. The exception message is set by setExceptionMessage, used once by
 * exceptProcessing, and cleared there.
 */
package pdf.helper;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import pdf.constant.MessageConstantHolder;
import pdf.controller.DisplayPageController;
import pdf.controller.PathAndImageKeyController;
import pdf.holder.AngleHolder;
import pdf.holder.PageUpdateHolder;
import pdf.holder.RadioCheckStatusHolder;
import pdf.holder.ScaleHolder;
import pdf.holder.SliderHolder;
import pdf.utility.DateOperator;
import pdf.utility.Outputter;
import pdf.utility.Utility;

/**
 * Adapter処理を補助するhelperクラスです。
 */
public final class AdapterProcessingHelper {
	/** ディスプレイ */
	private static Display display;
	/** シェル */
	private static Shell shell;
	/** メッセージテキストコンポーネント */
	private static Text messageText;
	/** 例外メッセージの格納変数 */
	private static String exceptionMessage;

	/**
	 * <p>テキストコンポーネントからページ番号の取得をします。
	 *
	 * @param pcase テキストコンポーネント
	 * @return ページ番号
	 */
	public static int getPagenoFromText(final int pcase) {
		// Stays -1 for any pcase other than 0, 1 or 2, and that value then falls through to the -1
		// result.
		int pageno = -1;

		// Case 1 also writes the page read from text back as the display page, but only when the
		// update type is 0.
		switch (pcase) {
		case 0:// テキストのページ番号を取得します。
			pageno = DisplayPageController.getPagenoFromText();
			break;
		case 1:// 更新種別が0の場合、テキストからページ番号を取得し、表示ページ番号を設定します。それ以外の場合、表示ページ番号を取得します。
			int utype = PageUpdateHolder.getPdfUpdateType();
			if (utype == 0) {
				pageno = DisplayPageController.getPagenoFromText();
				DisplayPageController.setDisplayPageno(pageno);
			} else {
				pageno = DisplayPageController.getDisplayPageno();
			}
			break;
		case 2:// 確認ダイアログページ番号を取得します。
			pageno = DisplayPageController.getConfirmationPagenoFromText();
			break;
		default:
			break;
		}

		// 範囲チェック。最終ページの1つ先も有効なページ番号として返します。
		if (1 <= pageno && DisplayPageController.getDocPagenoMax() >= pageno ||
				DisplayPageController.getDocPagenoMax() + 1 == pageno ||
				DisplayPageController.getPagenoMax() + 1 == pageno) {
			// Accepted values are 1 to the document's last page, plus one past either maximum;
			// with docPagenoMax 10, the values 1 to 11 pass, and 12 passes only if pagenoMax is
			// 11.
			return pageno;
		}

		// Rejected values below -10 collapse to -11, and all other rejected values give -1; for
		// example, -12 gives -11, while -10, 0 or 12 (with a maximum of 10) give -1.
		if (-10 > pageno) {
			return -11;
		}
		return -1;
	}

	/**
	 * <p>例外処理を行います。
	 *
	 * @param key イメージキー
	 * @param omex OutOfMemoryエラー
	 */
	public static void exceptProcessing(final String key, final OutOfMemoryError omex){
		// The message is written first and the stack trace is printed afterwards, the same order
		// as the Exception overload.
		exceptProcessing(key);
		exceptPrint(omex);
	}
	/**
	 * <p>例外処理を行います。
	 *
	 * @param key イメージキー
	 * @param ex Exception
	 */
	public static void exceptProcessing(final String key, final Exception ex){
		exceptProcessing(key);
		exceptPrint(ex);
	}
	/**
	 * <p>例外処理を行います。
	 *
	 * @param key イメージキー
	 */
	public static void exceptProcessing(final String key){
		// The last operation key is reset to "none" on every failure, so the next operation does
		// not build on a failed result.
		PathAndImageKeyController.setLastOperationKey("none");
		String exceptTimestamp = "";
		try {
			// If formatting the time fails, the header carries the word "exception" in place of a
			// time.
			exceptTimestamp = DateOperator.getNowTimeByString(" ", ".", ":", false);
		} catch (final Exception ignore){
			exceptTimestamp = "exception";
		}
		StringBuilder sb = new StringBuilder();
		sb.append("===== 以下メッセージ発生時刻：");
		sb.append(exceptTimestamp);
		sb.append("=====\n");
		// With no pending message, a generic text is built from the key's Japanese name under the
		// timestamp header; otherwise the stored message is written alone, and the header built
		// above is not used.
		if(exceptionMessage == null ||"".equals(exceptionMessage)){
			final String jname = PathAndImageKeyController.getJapaneseKeyName(key);
			sb.append(jname);
			sb.append(MessageConstantHolder.getExceptionmessagestring());
			Outputter.writeMessage(sb.toString());
		} else {
			Outputter.writeMessage(exceptionMessage);
		}
		// Clearing here means a stored message is reported once only, and later failures fall back
		// to the generic text.
		clearExceptionMessage();
	}
	/**
	 * <p>例外メッセージを出力します。
	 *
	 * @param omex OutOfMemoryエラー
	 */
	public static void exceptPrint(final OutOfMemoryError omex){
		if(omex != null){
			omex.printStackTrace();
		}
	}
	/**
	 * <p>例外メッセージを出力します。
	 *
	 * @param ex Exception
	 */
	public static void exceptPrint(final Exception ex){
		if(ex != null){
			ex.printStackTrace();
		}
	}

	/**
	 * <p>例外メッセージを作成し、格納します。
	 * @param key
	 * @param exceptionMessage
	 */
	public static void setExceptionMessage(final String key, final String exceptionMessage) {
		// The detail is joined to the key's Japanese name and the common exception text with one
		// space, and it waits for the next exceptProcessing call.
		final String jname = PathAndImageKeyController.getJapaneseKeyName(key);
		StringBuilder sb = new StringBuilder();
		sb.append(jname);
		sb.append(MessageConstantHolder.getExceptionmessagestring());
		sb.append(" ");
		sb.append(exceptionMessage);
		AdapterProcessingHelper.exceptionMessage = sb.toString();
	}

	/**
	 * <p>全ページ読込済かどうかでメッセージ出力をします。
	 *
	 * @return
	 */
	public static int checkReadOperation(){
		// Returns -11 after telling the user that not all pages are read, and 0 otherwise.
		if (!DisplayPageController.getReadOperationFlag()) {
			Outputter.writeMessage(MessageConstantHolder.getAllNoread());
			return -11;
		}
		return 0;
	}

	/**
	 * <p>
	 * 表示機能で、テキストモードでないかの判定を行い、判定結果コードを返します。
	 * @return
	 */
	public static int checkDisplayOperation(){
		// Returns -19 only when the selection is 0, the update type is 0 and the document has more
		// than one page; every other combination gives 0.
		if (RadioCheckStatusHolder.getPdfjpegSelection() == 0 &&
				PageUpdateHolder.getPdfUpdateType() == 0 &&
				1 < DisplayPageController.getDocPagenoMax()) {
			return -19;
		}
		return 0;
	}
	/**
	 * <p>
	 * 最終イメージキーを設定します。
	 * @param lastkey 最終キー
	 */
	public static void setLastOperation(final String lastkey){
		// The key is recorded only if it is known and is not the JPEG temporary key; otherwise the
		// previous last key stays.
		if(PathAndImageKeyController.isKeyExist(lastkey) && !PathAndImageKeyController.getJpegTempKey().equals(lastkey)){
			PathAndImageKeyController.setLastOperationKey(lastkey);
		}
	}

	/**
	 * <p>合計角度を履歴書き出しに適用する形で編集します。
	 * <p>編集結果は、指定の文字バッファに追加されていきます。
	 * @param sb 文字バッファ
	 */
	public static void outAngleData(StringBuilder sb) {
		sb.append(" 合計角度：");
		sb.append(AngleHolder.getDisplayTotalAngle());
	}

	/**
	 * <p>合計倍率を履歴書き出しに適用する形で編集します。
	 * <p>編集結果は、指定の文字バッファに追加されていきます。
	 * @param sb 文字バッファ
	 */
	public static void outScaleData(StringBuilder sb) {
		sb.append(" 合計倍率：");
		sb.append(ScaleHolder.getStringTotalScale());
	}
	/**
	 * <p>合計倍率を履歴書き出しに適用する形で編集します。
	 * <p>編集結果は、指定の文字バッファに追加されていきます。
	 * @param sb 文字バッファ
	 * @param totalScale 合計倍率の文字列
	 */
	public static void outScaleData(StringBuilder sb, final String totalScale) {
		sb.append(" 合計倍率：");
		sb.append(totalScale);
	}

	/**
	 * <p>移動処理における合計移動量を履歴書き出しに適用する形で編集します。
	 * <p>編集結果は、指定の文字バッファに追加されていきます。
	 * @param sb 文字バッファ
	 */
	public static void outSliderData(final StringBuilder sb) {
		// Only the first two elements are used, appended with a space between them, so the array
		// needs at least two.
		int[] spos = SliderHolder.getLastPosition();
		sb.append(" 縦横スライダー位置：");
		sb.append(spos[0]);
		sb.append(" ");
		sb.append(spos[1]);
	}

	/**
	 * <p>移動処理における合計移動量を履歴書き出しに適用する形で編集します。
	 * <p>編集結果は、指定の文字バッファに追加されていきます。
	 * @param sb 文字バッファ
	 * @param spos 合計移動量
	 */
	public static void outSliderData(final StringBuilder sb, final int[] spos) {
		sb.append(" 縦横スライダー位置：");
		sb.append(spos[0]);
		sb.append(" ");
		sb.append(spos[1]);
	}

	/**
	 * <p>通常処理における最初の確認データを編集します。
	 * @param maxupdate 確認最終カウント数
	 * @param pageno ページ番号
	 * @param angle 角度値
	 * @return 編集されたメッセージデータ
	 */
	public static String outConfirmationDataAtStart(final int maxupdate, final int pageno, final String angle) {
		StringBuilder msb = new StringBuilder();
		// The first step is always numbered 1; for maxupdate 3 and page 5, the text begins "
		// 順序表示を開始します。 1/3：5ページ目を回転角度", followed by the angle formatted to one digit with its sign
		// switched.
		msb.append(" ");
		msb.append("順序表示を開始します。 ");
		msb.append("1/");
		msb.append(maxupdate);
		msb.append("：");
		msb.append(pageno);
		msb.append("ページ目を回転角度");
		// 表示とマイナス符号を切り替えます。
		msb.append(AngleHolder.changeSignAngle(Utility.createNumericStringUsingSpecifiedDigit(angle,1)));
		msb.append("で確認しました。");
		// With more than one step, the user is told how to go on and how to stop with x; with a
		// single step, only the finishing text is added.
		if (1 < maxupdate) {
			msb.append(" 「確認」押下で次ページへ進みます。");
			msb.append(" 順序表示を強制終了する場合はxを入力して下さい。");
		} else {
			msb.append(" 「確認」押下で確認処理は終了します。");
		}

		return msb.toString();
	}
	/**
	 * <p>通常処理における確認データを編集します。
	 * @param seqno 確認カウント数
	 * @param maxupdate 確認最終カウント数
	 * @param pageno ページ番号
	 * @param angle 角度値
	 * @return 編集されたメッセージデータ
	 */
	public static String outConfirmationData(final int seqno, final int maxupdate, final int pageno, final String angle) {
		// Defaults to including the x-to-stop hint.
		return outConfirmationData(seqno, maxupdate, pageno, angle, true);
	}
	/**
	 * <p>通常処理における確認データを編集します。
	 * @param seqno 確認カウント数
	 * @param maxupdate 確認最終カウント数
	 * @param pageno ページ番号
	 * @param angle 角度値
	 * @param existOption 強制終了の案内を付ける場合にtrue
	 * @return 編集されたメッセージデータ
	 */
	public static String outConfirmationData(final int seqno, final int maxupdate, final int pageno, final String angle, boolean existOption) {
		StringBuilder msb = new StringBuilder();
		msb.append(" ");
		msb.append(seqno);
		msb.append("/");
		msb.append(maxupdate);
		msb.append("：");
		msb.append(pageno);
		msb.append("ページ目を回転角度");
		// 表示とマイナス符号を切り替えます。
		msb.append(AngleHolder.changeSignAngle(Utility.createNumericStringUsingSpecifiedDigit(angle,1)));
		msb.append("で確認しました。");

		// Guidance is added only while the display loop index is 0 or more; for seqno 2 of 3 it is
		// the next-page text, and for 3 of 3 it is the finishing text.
		if (-1 < DisplayPageController.getDisplayLoopIndex()){
			if (seqno < maxupdate) {
				msb.append(" 「確認」押下で次ページへ進みます。");
				if (existOption) {
					msb.append(" 順序表示を強制終了する場合はxを入力して下さい。");
				}
			} else {
				msb.append(" 「確認」押下で確認処理は終了します。");
			}
		}

		return msb.toString();
	}

	/**
	 * @return display
	 */
	public static Display getDisplay() {
		return display;
	}

	/**
	 * @param display セットする display
	 */
	public static void setDisplay(final Display display) {
		AdapterProcessingHelper.display = display;
	}

	/**
	 * @return shell
	 */
	public static Shell getShell() {
		return shell;
	}

	/**
	 * @param shell セットする shell
	 */
	public static void setShell(final Shell shell) {
		AdapterProcessingHelper.shell = shell;
	}
	/**
	 * <p>メッセージをクリアします。
	 *
	 */
	public static void clearMessage() {
	    // setMessageText must have been called first, since this dereferences the stored control.
	    messageText.setText("");
	}

	/**
	 * @return messageText
	 */
	public static Text getMessageText() {
		return messageText;
	}

	/**
	 * @param messageText セットする messageText
	 */
	public static void setMessageText(final Text messageText) {
		AdapterProcessingHelper.messageText = messageText;
	}

	/**
	 * <p>例外処理メッセージを初期化します。
	 *
	 */
	public static void clearExceptionMessage(){
		// Null is used here, and exceptProcessing treats null and empty alike as no pending
		// message.
		exceptionMessage = null;
	}

    /**
     * <p>例外メッセージを取得します。
     * @return exceptionMessage
     */
    public static String getExceptionMessage() {
        return exceptionMessage;
    }
}
