/*
 * Replaces the text selected in the displayed page string everywhere it occurs in the page's
 * tokens. change() reads the selection from stext and the new text from ctext. It runs the replace
 * on each token's text and stores changed tokens in tokenUpdateContentMap. TextUpdator then
 * rebuilds the page string and the token offsets, and the same replace is applied to
 * displayPageString. All state is static, so the position list, both token maps, tokenSize and
 * displayPageString must be set before change() runs, and each call updates them for the next one.
 */
package pdf.textupdate.processor;

import java.util.List;
import java.util.Map;

import org.eclipse.swt.custom.StyledText;

import pdf.textupdate.bean.UpdateData;
import pdf.textupdate.helper.TextUpdateAdapterHelper;
import pdf.textupdate.utility.TextUpdateUtility;

public final class StringChanger {
	//・置換処理を行うクラス
		//注意tokenUpdateContentMapは置換対象Token修正済みMap
		
	//StyledTextオブジェクト（選択位置指定用Textオブジェクト）
	private static StyledText stext;

	//StyledTextオブジェクト（置換後の文字列を取得するTextオブジェクト）
	private static StyledText ctext;
	
	//StyledTextオブジェクト
	private static StyledText mtext;
	
	//・選択位置開始・終了
	private static int textSelectionFromPosition;
	private static int textSelectionToPosition;
	
	//トークンごとのポジションリスト
	private static List<Integer[]> tokenPosList;
	
	//トークン番号と文字列内容を対応づけたマップ
	private static Map<String, String> tokenContentMap;
	
	//置換対象Token修正済みMap（KEY＝トークン番号、VALUE=修正コンテンツストリーム文字列）
	private static Map<String, String> tokenUpdateContentMap;
	
	//ページ単位のコンテンツストリーム
	private static String pageString;
	
	//アプリ用ページ単位のコンテンツストリーム
	private static String displayPageString;
	
	//全体のトークン個数
	private static int tokenSize;
	
	//無効なトークンポジション値
	private static int[] nullToken;
	
	//文字周囲追加分の文字数
	private static int charSize;

	/**
	 * Passed to the post-processing step to identify the replace-all action.
	 */
	private static final String buttonName = "all_change";
	
	private static boolean returnTestFLag = false;
	
	public static String change(){

		UpdateData.doPreProcessing("change");

		// SWT returns the selection as a point, x the start offset and y the end offset.
		textSelectionFromPosition = stext.getSelection().x;
		textSelectionToPosition = stext.getSelection().y;

		// Returns early only when both ends are negative.
		if(textSelectionFromPosition < 0 && textSelectionToPosition < 0){
			return "☆置換位置が選択決定されていません。"; 
		}

		//選択範囲同じ⇒置換できない
		if(textSelectionFromPosition == textSelectionToPosition){
			return "☆置換位置指定が正しくありません（範囲選択指定をして下さい）。";
		}
		
		//選択文字は選択位置から取得
		String frkeystr = displayPageString.substring(textSelectionFromPosition, textSelectionToPosition);
		
		//置換後の文字列を取得
		String tokeystr = TextUpdateAdapterHelper.getUpdateTextContent(ctext);

		int count = 0;
		// tokenSize must not exceed the size of tokenPosList, since each index is read from it.
		for(int i = 0; i < tokenSize; i++){
			
			int tokenno = tokenPosList.get(i)[0];

			String fillTokenno = TextUpdateUtility.fillStringBySpecifiedChar(String.valueOf(tokenno), 6, '0', 0);
			
			if(returnTestFLag){
				//自動改行処理
				if(37 == (i)){
					tokenContentMap.put(fillTokenno, "いっも\\r\\nおになっております");
				}
			}

			String tokenContent = tokenContentMap.get(fillTokenno);
			
			//トークンコンテンツ内文字列に置換対象があるか確認
			String[] replaceResult = TextUpdateUtility.standardReplaceAll(tokenContent, frkeystr, tokeystr);

			//置換があった場合は置換後の内容を保存
			if(!("0".equals(replaceResult[1]))){
				
				// count grows once per changed token, not per match, so a token holding two
				// matches adds 1.
				tokenUpdateContentMap.put(TextUpdateUtility.fillStringBySpecifiedChar(String.valueOf(tokenno), 6, '0', 0), replaceResult[0]);				
				//置換件カウント
				count++;
			}
		}
		
		//置換対象Token修正済みMapを基に「ページ単位の文字列」と「トークンコンテンツのMap」を更新
		pageString = TextUpdator.updateTokenContentAndPageContent(tokenPosList, tokenUpdateContentMap, tokenContentMap);
		
		//Tokenポジションリスト更新（開始終了位置）
		TextUpdator.updateTokenPosList(tokenPosList, tokenContentMap);

		//アプリ用ページ文字列も置換
		String[] replaceResult = TextUpdateUtility.standardReplaceAll(displayPageString, frkeystr, tokeystr);
		displayPageString = replaceResult[0];
		
		//置換後処理
		UpdateData.doPostProcessing("change", buttonName, 0, 0, tokeystr);
		
		//ContentStream更新Flag
		TextUpdator.setUpdateFlag(true);
		
		//置換後のボタン状態に変更
		UpdateData.setButtonForChange();

		return count + "件置換されました。";
	}

	
	public static StyledText getStext() {
		return stext;
	}

	public static void setStext(StyledText stext) {
		StringChanger.stext = stext;
	}

	public static StyledText getCtext() {
		return ctext;
	}

	public static void setCtext(StyledText ctext) {
		StringChanger.ctext = ctext;
	}

	public static int getTokenSize() {
		return tokenSize;
	}

	public static void setTokenSize(int tokenSize) {
		StringChanger.tokenSize = tokenSize;
	}

	/**
	 * Returns the same array as getNullToken.
	 */
	public static int[] getNulltoken() {
		return nullToken;
	}

	public static int[] getNullToken() {
		return nullToken;
	}


	public static void setNullToken(int[] nullToken) {
		StringChanger.nullToken = nullToken;
	}


	public static int getCharSize() {
		return charSize;
	}


	public static void setCharSize(int charSize) {
		StringChanger.charSize = charSize;
	}


	public static StyledText getMtext() {
		return mtext;
	}


	public static void setMtext(StyledText mtext) {
		StringChanger.mtext = mtext;
	}


	public static Map<String, String> getTokenUpdateContentMap() {
		return tokenUpdateContentMap;
	}


	public static void setTokenUpdateContentMap(Map<String, String> tokenUpdateContentMap) {
		StringChanger.tokenUpdateContentMap = tokenUpdateContentMap;
	}


	public static int getTextSelectionFromPosition() {
		return textSelectionFromPosition;
	}


	public static void setTextSelectionFromPosition(int textSelectionFromPosition) {
		StringChanger.textSelectionFromPosition = textSelectionFromPosition;
	}


	public static int getTextSelectionToPosition() {
		return textSelectionToPosition;
	}


	public static void setTextSelectionToPosition(int textSelectionToPosition) {
		StringChanger.textSelectionToPosition = textSelectionToPosition;
	}


	public static List<Integer[]> getTokenPosList() {
		return tokenPosList;
	}


	public static void setTokenPosList(List<Integer[]> tokenPosList) {
		StringChanger.tokenPosList = tokenPosList;
	}


	public static Map<String, String> getTokenContentMap() {
		return tokenContentMap;
	}


	public static void setTokenContentMap(Map<String, String> tokenContentMap) {
		StringChanger.tokenContentMap = tokenContentMap;
	}


	public static String getPageString() {
		return pageString;
	}


	public static void setPageString(String pageString) {
		StringChanger.pageString = pageString;
	}


	public static String getDisplayPageString() {
		return displayPageString;
	}


	public static void setDisplayPageString(String displayPageString) {
		StringChanger.displayPageString = displayPageString;
	}

}
