/*
 * Parses one page's content stream with PDFBox into tokens and walks them in order; for each Tj or
 * TJ text operator it looks up already decoded text by token index in the page content map. The
 * found text is appended to a shared page string, and each operator gets a record of its token
 * index plus start and end offsets. The tokens, the built string and the page number are kept in
 * static fields, so createContentSreamAndPositionList must run before getPageStreamContent or
 * getTokens return the page's data. returnString must be set beforehand whenever returnOption is
 * true.
 */
package pdf.textupdate.processor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.pdfbox.contentstream.operator.Operator;
import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSString;
import org.apache.pdfbox.pdfparser.PDFStreamParser;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageTree;

import pdf.textupdate.bean.ExecutorTransferValue;
import pdf.textupdate.bean.PageDataHolder;
import pdf.textupdate.parser.PageParser;
import pdf.textupdate.utility.TextUpdateUtility;

public final class StreamContentProcessor {
	//・コンテンツストリームを処理するクラス
	
	//PageNumber(0オリジン)
	private static int pageNumber;
	
	//アプリ中で使用するページストリーム文字列
	private static StringBuilder contentsb;
	
	//ページコンテンツストリームトークン（演算子データも含む）
		//Objectは「Opemand(COSString、COSArray)」及び「Operator」とする
	private static List<Object> tokens;
	
	//コンテンツ文字列自動改行のための特殊文字列
	private static String returnString;
	
	private static boolean returnTestFLag = false;
	
	//ページ単位で「文字列単位のコンテンツストリーム」及び「トークンレベルのポジションリスト」を作成するメソッド
	public static List<Integer[]> createContentSreamAndPositionList(final PDDocument document, final int pageno)throws Exception{
		
		// The default overload always inserts the separator and asks for no result flag.
		return createContentSreamAndPositionList(document, pageno, true, null);
	}

	//ページ単位で「文字列単位のコンテンツストリーム」及び「トークンレベルのポジションリスト」を作成するメソッド（自動改行対応）
	public static List<Integer[]> createContentSreamAndPositionList(final PDDocument document, final int pageno, final boolean returnOption, final String[] resultInfo) throws Exception{

		// resultInfo needs at least one element; it is reset to an empty string here and set to
		// content_set once any operator finds mapped text, so callers can tell whether the page
		// yielded any text.
		if(resultInfo != null){
			resultInfo[0] = "";
		}
		
			pageNumber = pageno;
			
			List<Integer[]> tokenPosList = new ArrayList<Integer[]>();
			
			//ページ単位のコンテンツのマップを取得
			Map<String, String> pageContentMap = PageParser.getPageContentMap(ExecutorTransferValue.getTextTargetStringPage());
			
			//指定ページを取得(PDPageオブジェクト)
			PDPageTree pages = PageDataHolder.getPtree(document);
	        // pageno is a zero-based index into the page tree.
	        PDPage page = pages.get(pageno);
	        
			//ページからストリームパーサー作成(PDFStreamParserオブジェクト)
			PDFStreamParser parser = new PDFStreamParser(page);
			
			//パース実行メソッド
			parser.parse();
	        
			//パース後トークンを取得（Operator要素単位のトークン）
				//Objectは「Operamdのタイプ」と「Operator」
			tokens = parser.getTokens();
			
			int scCount = 0;
			int prevCount = 0;
			contentsb = new StringBuilder();
			
			for(int i = 0; i < tokens.size(); i++){

				// The key is built with fillStringBySpecifiedChar at width 6 with fill '0', the
				// same key form StringChanger uses, so keys match across both classes.
				String tokenNumber = TextUpdateUtility.fillStringBySpecifiedChar(String.valueOf(i), 6, '0', 0);
				
				// prevCount marks where this operator's text starts before scCount advances.
				prevCount = scCount;
				Object token = tokens.get(i);
				
				//Operatorの場合に処理をする
				if(token instanceof Operator){
					Operator op = (Operator) token;
					
					//位置情報保存Integer配列
					Integer[] pos = new Integer[3];
					
					//文字列描画オペレータの場合（Tj）
					if (op.getName().equals("Tj")){
						
						//トークン番号から該当ページコンテンツ文字列取得
						String streamContent = pageContentMap.get(tokenNumber);
						
						if(returnTestFLag){
							//自動改行処理
							if(37 == (i)){
								streamContent = "いっも\r\nおになっております";
								pageContentMap.put(tokenNumber, streamContent);							
							}
						}
						
						if(streamContent != null){
							contentsb.append(streamContent);
							
							if(resultInfo != null){
								resultInfo[0] = "content_set";							
							}
						}

						//自動改行処理
						if(returnOption){
							// The separator goes into contentsb but is not added to scCount, so
							// the recorded offsets count only decoded text; e.g. texts ab then cde
							// give [i,0,1] and [j,2,4].
							contentsb.append(returnString);
						}

						if(streamContent != null){
							// When no text is mapped, scCount does not move and the record gets
							// end = start - 1, e.g. start 5 gives [i,5,4], an empty range.
							scCount += streamContent.length();											
						}

						//オペレータトークン番号
						pos[0] = i;
						
						//開始
						pos[1] = prevCount;
						
						//終了
						pos[2] = scCount - 1;
						
						tokenPosList.add(pos);

					//文字列描画オペレータの場合（TJ）
					}else if(op.getName().equals("TJ")){
						// A TJ's operand is the token just before it, read as a COSArray.
						COSArray previous = (COSArray) tokens.get(i - 1);
						
						// Only the first string element matters, because the whole TJ text is
						// stored under the operator's one key; an array with no string element
						// adds nothing but still gets a position record.
						for (int k = 0; k < previous.size(); k++){
							Object arrElement = previous.getObject(k);
							
							if (arrElement instanceof COSString){
								//トークン番号から該当ページコンテンツ文字列取得
								String streamContent = pageContentMap.get(tokenNumber);

								// As in the Tj branch, a missing map entry adds no text.
								if(streamContent != null){
									contentsb.append(streamContent);

									if(resultInfo != null){
										resultInfo[0] = "content_set";							
									}
								}
								
								//自動改行処理
								if(returnOption){
									contentsb.append(returnString);
								}

								if(streamContent != null){
									scCount += streamContent.length();
								}
								// 配列の文字列は連結して TJ のトークン番号に一つで入っているので、一度だけ表示する
								break;
							}
						}					

						//オペレータトークン番号
						pos[0] = i;
						
						//開始
						pos[1] = prevCount;
						
						//終了
						pos[2] = scCount - 1;
						
						tokenPosList.add(pos);
					}
				}
			}
		// Holds one record per Tj or TJ, in stream order.
		return tokenPosList;
	}

	//コンテンツストリームを返すメソッド
	public static String getPageStreamContent()throws Exception{
		
		return contentsb.toString();
	}

	public static StringBuilder getContentsb() {
		return contentsb;
	}

	public static void setContentsb(StringBuilder contentsb) {
		StreamContentProcessor.contentsb = contentsb;
	}

	public static List<Object> getTokens() {
		return tokens;
	}

	public static void setTokens(List<Object> tokens) {
		StreamContentProcessor.tokens = tokens;
	}

	public static int getPageNumber() {
		return pageNumber;
	}

	public static void setPageNumber(int pageNumber) {
		StreamContentProcessor.pageNumber = pageNumber;
	}

	public static String getReturnString() {
		return returnString;
	}

	public static void setReturnString(String returnString) {
		StreamContentProcessor.returnString = returnString;
	}
}
