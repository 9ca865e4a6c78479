/*
 * Turns the raw bytes of a COSString into text in one of three ways chosen by procOption: plain
 * byte decoding, a hex string, or a CMap lookup. In mode 2, CMapProcessor is given the font's CMap
 * and picks which map applies: the font map, the page-wide map or the document-wide map. It also
 * collects CIDs that do not match into the caller's list. The three maps must be set through the
 * setters first, and clearCMapRatio is overwritten as a side effect of each mode 2 call.
 */
package pdf.textupdate.processor;

import java.util.List;
import java.util.Map;

import org.apache.pdfbox.cos.COSString;

import pdf.textupdate.utility.TextUpdateUtility;
import pdf.utility.Utility;

public final class StreamProcessor {
	//・バイト配列を文字列に変換するクラス
	
	//ドキュメント上のフォントに紐づく単純CMapのマップ
	private static Map<String, String> docAllCMap;
	
	//ページ上の全フォントに対するデフォルトCMap
	private static Map<String,String> pageAllCMap;
	
	//ページ上のフォントに対する複数のCMap
	private static Map<String, Map<String, String>> pageFontCMap;
	
	//処理オプション
	private static int procOption;
	
	//クリア用フラグ
	private static int clearCMapRatio;

	public static String getStreamContentFromCOSString(COSString cstr, String fontID, List<String> unmatchList) throws Exception{

		//コンテンツストリーム
		byte[] bt = cstr.getBytes();
		String streamContent = null;
		// Any procOption other than 0, 1 or 2 falls to default and the method returns null.
		switch(procOption){
		//ベタスキャン
		case 0:
			streamContent = Utility.getStringFromByteArray(bt, 0);
			break;
			
		//パターン①　SimpleScanOnly
		case 1:
			streamContent = TextUpdateUtility.outputSimpleHexStringByteArray(bt);
			break;
			
		//パターン②　フォント置換対応
		case 2:
			//フォント単位のCMapを取得(混在コンテンツ解析に必要)
			Map<String, String> tjCMap = pageFontCMap.get(fontID);
			
			//混在コンテンツ解析に必要
			CMapProcessor.setTjCMap(tjCMap);
			
			//バイト配列を16進数文字列に変換
			String streamHexString = TextUpdateUtility.outputSimpleHexStringByteArray(bt);

			//どのCMapを使用するのか判定
			int[] mindex = CMapProcessor.selectCMapType(streamHexString, fontID);

			//クリアフラグ対応
			if(-1 > mindex[1]){
				mindex[1] += 4;
				clearCMapRatio = -1;
			}else{
				clearCMapRatio = 0;
			}
			
			//一致しないCIDを選別
			CMapProcessor.pickupUnmatchCID(streamHexString, mindex, unmatchList, fontID);

			// -1 returns the bytes decoded unchanged, 0 uses the font map, 1 the page map and 2
			// the document map; any other value leaves the result null.
			int cmapIndex = mindex[1];

			//CMap選択判定
			//Map作成できなかった場合の対処
			if(-1 == cmapIndex){
				//変換せずそのまま返す
				streamContent = Utility.getStringFromByteArray(bt, 0);

			//フォント単位CMap
			}else if(cmapIndex == 0){
				String createdStreamContent = CMapProcessor.createStreamUsingCMap(streamHexString, tjCMap);
				// All three map branches run the same post step, changeStringSpecfiedCharCode with
				// -1 and 3, on the mapped text.
				streamContent = TextUpdateUtility.changeStringSpecfiedCharCode(createdStreamContent, -1, 3);

			//ページ単位CMap
			}else if(1 == cmapIndex){
				String createdStreamContent = CMapProcessor.createStreamUsingCMap(streamHexString, pageAllCMap);
				streamContent = TextUpdateUtility.changeStringSpecfiedCharCode(createdStreamContent, -1, 3);
				
			//ドキュメント単位CMap
			}else if(2 == cmapIndex){
				String createdStreamContent = CMapProcessor.createStreamUsingCMap(streamHexString, docAllCMap);
				streamContent = TextUpdateUtility.changeStringSpecfiedCharCode(createdStreamContent, -1, 3);
			}
			break;
		default:
		}
		
		return streamContent;
	}

	public static Map<String, String> getPageAllCMap() {
		return pageAllCMap;
	}

	public static void setPageAllCMap(Map<String, String> pageAllCMap) {
		StreamProcessor.pageAllCMap = pageAllCMap;
	}

	public static Map<String, Map<String, String>> getPageFontCMap() {
		return pageFontCMap;
	}

	public static void setPageFontCMap(Map<String, Map<String, String>> pageFontCMap) {
		StreamProcessor.pageFontCMap = pageFontCMap;
	}

	public static int getProcOption() {
		return procOption;
	}

	public static void setProcOption(int procOption) {
		StreamProcessor.procOption = procOption;
	}

	public static Map<String, String> getDocAllCMap() {
		return docAllCMap;
	}

	public static void setDocAllCMap(Map<String, String> docAllCMap) {
		StreamProcessor.docAllCMap = docAllCMap;
	}

	public static int getClearCMapRatio() {
		return clearCMapRatio;
	}

	public static void setClearCMapRatio(int clearCMapRatio) {
		StreamProcessor.clearCMapRatio = clearCMapRatio;
	}
}
