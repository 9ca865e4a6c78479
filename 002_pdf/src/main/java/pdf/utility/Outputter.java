package pdf.utility;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;

import pdf.constant.MessageConstantHolder;
import pdf.controller.DisplayPageController;
import pdf.controller.PathAndImageKeyController;
import pdf.holder.PageUpdateHolder;

/**
 * ユーティリティ：出力処理
 *
 */
public final class Outputter {
	
	/**
	 * ディスプレイ
	 */
	private static Display display;
	
	/**
	 * メッセージテキスト
	 */
	private static Text messageText;

	/**
	 * メッセージ出力メソッド
	 * <p/>
	 * エラー出力なし、コンソール出力あり
	 * @param message 出力するメッセージ
	 */
	public static void writeMessage(String message)
	{
		writeMessage(message, false);
	}
	
	/**
	 * メッセージ出力メソッド
	 * <p/>
	 * エラー出力はフラグで指定、コンソール出力あり
	 * @param message 出力するメッセージ
	 * @param erroroutFlag エラーメッセージ出力フラグ
	 */
	public static void writeMessage(String message, boolean erroroutFlag)
	{
		// The message always goes to standard output, even when no message text widget has been
		// set.
		System.out.println(message);
		if(erroroutFlag){
			Outputter.writeErrorMessage(message);
		}
		// メッセージテキストが存在する場合
		if(null != messageText){
			// メッセージテキストに設定
			messageText.setText(message);
			// テキストの出力処理のためにディスパッチメソッドを実行
			Dispatcher.dispatchForMessage(display);
		}
	}

	/**
	 * エラーメッセージ出力
	 * @param message エラーメッセージ
	 */
	public static void writeErrorMessage(String message)
	{
		StringBuilder sb = new StringBuilder();
		String exceptTimestamp = "";
		try{
			// The false flag omits milliseconds. If the time formatting throws, the literal word
			// "exception" is logged in place of the timestamp, so error output is never lost.
			exceptTimestamp = DateOperator.getNowTimeByString(" ", ".", ":", false);
		} catch(Exception ignore){
			exceptTimestamp = "exception";
		}
		sb.append(
			"===== 以下メッセージ発生時刻："+exceptTimestamp+"=====" + "\n"
		);
		sb.append(message);
		System.err.println(sb.toString());
	}
	
	/**
	 * 入力結果メッセージ出力
	 * <p/>
	 * 入力のチェック結果が不正な場合メッセージを出力
	 * @param resultIndex 入力結果フラグ
	 */
	public static void outResultMessageOfProcessing(int resultIndex)
	{
		// エラーの場合
		if(-11 > resultIndex){
			// The thresholds split the codes: -11 to -1 count as warnings, while -12, -13 and -19
			// count as errors. A value of 0 or more prints nothing.
			Outputter.writeMessage(MessageConstantHolder.getAllOperationerror());
		// 警告の場合
		}else if(resultIndex < 0){
			Outputter.writeMessage(MessageConstantHolder.getAllOperationwarn());
		}
	}
	
	/**
	 * BigDecimal数値チェック
	 * <p/>
	 * 数値であるかをチェック
	 * @param value チェック値
	 * @return 数値チェック結果
	 */
	public static int checkBigDecimal(String value)
	{
		// 数値以外の場合
		if(!Utility.checkBigDecimal(value)){
			Outputter.writeMessage(MessageConstantHolder.getAllBigwarn());
			return -11;
		}
		return 0;		
	}
	
	/**
	 * Integer数値チェック
	 * <p/>
	 * 数値であるかをチェック
	 * @param value チェック値
	 * @return 数値チェック結果
	 */
	public static int checkInteger(String value)
	{
		// 数値以外の場合
		if(!Utility.checkInteger(value)){
			Outputter.writeMessage(MessageConstantHolder.getAllIntwarn(value));
			return -11;
		}
		return 0;		
	}
	
	/**
	 * ページ数値チェック
	 * <p/>
	 * ページ数値が適切であるかをチェック
	 * @param pageno　ページ数値
	 * @return 入力チェック結果
	 */
	public static int checkStartPage(int pageno)
	{
		return checkStartPage(pageno, "page");
	}
	
	/**
	 * ページ数値チェック
	 * <p/>
	 * ページ数値の入力ステータスを表すキー値で入力のチェック
	 * @param pageno　ページ数値
	 * @param key 入力ステータスのキー
	 * @return 入力チェック結果
	 */
	public static int checkStartPage(int pageno, String key)
	{
		// 更新中ステータスか否かをチェック（最優先）
		if(-19 == pageno){
			Outputter.writeMessage(MessageConstantHolder.getAllUpdatewarn());
			return -19;
		}
		
		// 入力ステータス別でのチェック
		// 更新の場合
		if("update".equals(key)){
			// 更新値は0以下
			if(pageno <= 0){
				// 表示ページまたは更新種別が0以外の場合は不正
				int dpage = DisplayPageController.getDisplayPageno();
				int utype = PageUpdateHolder.getPdfUpdateType();
				// A non-positive update value is accepted only while both the display page and the
				// update type are 0.
				if((dpage != 0) || (utype != 0)){
					// 不正値の設定
					Outputter.writeMessage(MessageConstantHolder.getAllOperationerror());
					return -12;
				}
			}
		// 更新以外の場合
		}else{
			// 数値不正
			if(pageno < 0 && -11 < pageno){
				// ページ数値の場合
				if("page".equals(key)){
					Outputter.writeMessage(MessageConstantHolder.getAllPagenowarn());
				// 処理の場合
				}else if("process".equals(key)){
					Outputter.writeMessage(MessageConstantHolder.getAllOperationwarn());
				// 確認ページの場合
				}else if("conf".equals(key)){
					String errpageno = DisplayPageController.getSimpleConfirmationPagenoFromText();
					Outputter.writeMessage(MessageConstantHolder.getAllNumwarn(errpageno));
				}
				return -11;
			}
		}
		// エラー値設定（最低値）
		if(-10 > pageno){
			return -13;
		}
		
		// 問題なし
		return 0;
	}
	
	/**
	 * 文字列null確認
	 * @param textValue 対象文字列
	 * @param key 確認するテキストのキー
	 * @return null判定結果
	 */
	public static int nullCheckText(String textValue, String key)
	{
		// nullもしくは空文字の場合
		if(textValue == null || "".equals(textValue.trim())){
			// 回転角度の場合
			if("rotation".equals(key)){
				Outputter.writeMessage(MessageConstantHolder.getAllAnglewarn());
			// サイズ変更率の場合
			}else if("scale".equals(key)){
				Outputter.writeMessage(MessageConstantHolder.getAllScalewarn());
			}
			return -11;
		}
		return 0;	
	}

	/**
	 * 処理開始メッセージ出力
	 * @param key 出力項目のキー
	 */
	public static void outStartMessageUsingKey(String key)
	{
		String jname = PathAndImageKeyController.getJapaneseKeyName(key);
		StringBuilder sb = new StringBuilder();
		sb.append(jname);
		sb.append("処理中です。しばらくお待ち下さい。");
		String mesg = sb.toString();
		Outputter.writeMessage(mesg);
	}
	
	/**
	 * 処理終了メッセージ出力
	 * @param key 出力項目のキー
	 * @param additionalMessage 追加メッセージ
	 */
	public static void outFinishMessageUsingKey(String key, String additionalMessage)
	{
		String jname = PathAndImageKeyController.getJapaneseKeyName(key);
		StringBuilder sb = new StringBuilder();
		sb.append(jname);
		sb.append("処理が完了しました。");
		// A null additionalMessage is skipped, so the literal text "null" never appears in the
		// output.
		if(additionalMessage != null){
			sb.append(additionalMessage);
		}
		String mesg = sb.toString();
		Outputter.writeMessage(mesg);
	}

	/**
	 * @return ディスプレイ
	 */
	public static Display getDisplay() {
		return display;
	}

	/**
	 * @param display 設定するディスプレイ
	 */
	public static void setDisplay(Display display) {
		Outputter.display = display;
	}

	/**
	 * @return メッセージテキスト
	 */
	public static Text getMessageText() {
		return messageText;
	}

	/**
	 * @param messageText 設定するメッセージテキスト
	 */
	public static void setMessageText(Text messageText) {
		// Setting this to null turns off widget output, leaving only console output.
		Outputter.messageText = messageText;
	}
	
}
