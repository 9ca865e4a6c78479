/*
 * Parses one PDF page at a time into static state that callers must fill through the setters
 * first: the output list, the document content map, the warning maps, the ratio list, the name
 * flags and both encoding name lists. parsePDpage loads the page from PageDataHolder and logs its
 * contents and resources. It builds a per-font attribute map and hands it, with fresh CMaps, to
 * CMapProcessor and StreamProcessor. It then walks the content stream, decoding each Tj/TJ string
 * with the font set by the nearest earlier Tf, and files the text per page in docContentMap.
 * Finally it judges the fonts' encodings against the permitted and not-permitted lists.
 */
package pdf.textupdate.parser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.pdfbox.contentstream.operator.Operator;
import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.cos.COSString;
import org.apache.pdfbox.pdfparser.PDFStreamParser;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDFontDescriptor;

import pdf.textupdate.bean.PageDataHolder;
import pdf.textupdate.processor.CMapProcessor;
import pdf.textupdate.processor.CosObjectProcessor;
import pdf.textupdate.processor.StreamProcessor;
import pdf.textupdate.utility.TextUpdatePrinter;
import pdf.textupdate.utility.TextUpdateUtility;
import pdf.utility.Printer;
import pdf.utility.Utility;

public final class PageParser {
	
	private static PDDocument pdDoc ;
	private static PDPage page ;
	private static Map<String , Map<String,String>> docContentMap;
	private static Map<String,String> pageContentMap;
	private static List<String> outList;
	/**
	 * Flags passed to every CosObjectProcessor.cutCOSNameFromString call here, so they govern how
	 * every font ID, name and value string is trimmed.
	 */
	private static boolean[] ptflag;
	private static Map<String,Map<String,String>> objectCMap;
	private static Map<String,String[]> fontAttributeMap;
	private static Map<String , List<String>> pageWarnMap ;
	private static int pageno ;
	private static int defaultProcOption;
	private static int pageAttributePrintOption;
	private static int  pageStreamPrintOption;
	private static Map<String,List<String>> warnMap;
	private static List<String> ratioList;
	/**
	 * Runs across all pages, because only makeWarnKey touches it and nothing here resets it, so
	 * each warning key is unique for the whole run.
	 */
	private static int warnSequence;
	/**
	 * Width that the warning sequence number is filled to with '0' in makeWarnKey.
	 */
	private static final int warnLength = 5;
	private static String[] permissionEncodingName;
	private static String[] notPermissionEncodingName;
	
	public PageParser(){
		
	}
	
	/**
	 * Prints at most maxno entries of each page map; a page whose map is empty gets a single
	 * marker line instead.
	 */
	public static void outputDocContentMap(String title ,int maxno){
		if ( docContentMap == null){
			return ;
		}
		
		Printer.printString(" ");
		TextUpdatePrinter.printBasicObject("docContentMap-size", title + "/" + docContentMap.size());

		for(String key:docContentMap.keySet()){
			Map<String,String> map = docContentMap.get(key);
			if ( map.size() > 0){
				int count = 0;
				for(String pkey:map.keySet()){
					if ( count >= maxno){
						break;
					}else{
						TextUpdatePrinter.printBasicObject("pageContentMap-key-" + key, pkey);
						TextUpdatePrinter.printBasicObject("pageContentMap-value-" + key, map.get(pkey));
						count ++;					
					}
				}
			}else{
				Printer.printString("pageContentMap-0size-" + key);				
			}
		}
	}
	
	public static int getPageOfPdf(PDDocument pdDoc){
		return pdDoc.getNumberOfPages();
	}
	
	/**
	 * Returns -1 for any index outside 0..maxpageno-1; for example, with maxpageno 5, an input of
	 * 5 or -2 gives -1 and an input of 4 is returned as is.
	 */
	public static int getTargetPageNo(int parsePageNo , int maxpageno) throws Exception{
		
		int pageno = parsePageNo;

		if (pageno < 0 || pageno > (maxpageno -1) ){
			pageno = -1;
		}
		return pageno;
	}
	
	/**
	 * Returns 0 when the encoding check passes or the page has no fonts, else 1. Throws a
	 * NullPointerException if outList, docContentMap, warnMap, ratioList, pageWarnMap or either
	 * encoding list has not been set. The index is zero-based, while printed and stored page
	 * numbers are index + 1.
	 */
	public static int parsePDpage(int pageno) throws Exception{
		int returnValue = 0;
		// Stored before any parsing step, because createCMapOfPage, parseStreamOfPage and
		// makeWarnKey all read the static page number.
		PageParser.pageno = pageno;
		
		outList.add("\n");
				
		PDPage page = PageDataHolder.getPDPage(pageno);
		PageParser.page = page;
		String contentsString = getItemValueInPage(page,null,COSName.CONTENTS);
		List<String> contentsList = Utility.separateString(contentsString, ",");
		String typepageObjectNo = null;

		// Only the first object listed in /Contents is looked up; if it has no entry in
		// ObjectParser's contents map, an empty string is printed.
		if (contentsList !=null && contentsList.size() > 0){
			String contentsObjectNo = contentsList.get(0).trim();
			typepageObjectNo = ObjectParser.getContentsMap().get(contentsObjectNo);
		}

		if (typepageObjectNo == null){
			typepageObjectNo = "";
		}
		
		if (pageAttributePrintOption > 0){
			Printer.printString("<<指定ページ" + (pageno + 1) + ">>");
			Printer.printString("☆ページ基本");
			Printer.printBasicObject("type/page", typepageObjectNo);
			Printer.printBasicObject("contents", contentsString );
			Printer.printString("☆ページリソース");
		}
		
		outList.add("*****<指定ページ解析>*****");		
		outList.add("<<指定ページ" + (pageno + 1) + ">>");
		outList.add("☆ページ基本");
		outList.add("contents：" + contentsString);

		outList.add("☆ページリソース");
		COSDictionary cd = page.getCOSObject();
		CosObjectProcessor.outputDictionary(cd , null);
		
		// Must run before createCMapOfPage, which receives this map through CMapProcessor.
		fontAttributeMap = parseResourceOfPage();

		Map<String,Integer> pageAllCMapLength = new HashMap<String,Integer>();
		CMapProcessor.setFontAttributeMap(fontAttributeMap);
		CMapProcessor.setPageAllCMapLength(pageAllCMapLength);
		CMapProcessor.setFontAttributeMap(fontAttributeMap);
		
		createCMapOfPage();
		parseStreamOfPage( warnMap ,ratioList );
		
		// returns 1 when some font's encoding is not in the permitted list or is in the not-permitted list
		if (fontAttributeMap.size() > 0){
			boolean matchFlag = true;
			for (String key:fontAttributeMap.keySet()){
				String[] val = fontAttributeMap.get(key);
				boolean encflag = false;
				for(int i = 0 ; i < permissionEncodingName.length ; i++){
					// Permitted names are searched for in the upper-cased encoding name, so only
					// upper-case list entries can match. An empty permitted list fails every font
					// and makes the result 1.
					if (-1 < val[3].toUpperCase().indexOf(permissionEncodingName[i])){
						encflag = true;
						break;
					}				
				}
				if (! encflag){
					matchFlag = false;
					break;
				}
				// Reached only after a permitted match; a not-permitted substring then overrides
				// it, so an encoding has to pass both lists.
				for(int i = 0 ; i < notPermissionEncodingName .length ; i++){
					if (-1 < val[3].toUpperCase().indexOf(notPermissionEncodingName[i])){
						encflag = false;
						break;
					}				
				}
				if (! encflag){
					matchFlag = false;
					break;
				}
				
			}
				
			if (matchFlag == false){
				returnValue = 1;
			}
			
		}
		
		return returnValue;
		
	}
	
	/**
	 * Returns a map from font ID to six strings: ToUnicode object number, descriptor font name (or
	 * the ToUnicode object number when there is none), descriptor family name, encoding name,
	 * ToUnicode value string and FontDescriptor value string.
	 */
	private static Map<String,String[]> parseResourceOfPage() throws Exception {
		
		Map<String,String[]> fontAttributeMap = new HashMap<String,String[]>();
		PDResources res = page.getResources();
		for (COSName fontCOSID : res.getFontNames()){
			String fontID = CosObjectProcessor.cutCOSNameFromString(fontCOSID.toString(), ptflag);
			PDFont pdFont = res.getFont(fontCOSID);
			String encodingName = "";
			COSBase encodingBase = pdFont.getCOSObject().getItem(COSName.ENCODING);
			// Only a plain name under /Encoding is recorded; a dictionary or missing encoding
			// leaves an empty string, which the permitted-list check in parsePDpage matches only
			// against an empty entry.
			if (encodingBase instanceof COSName){
				encodingName = ((COSName) encodingBase).getName();
			}
			String unicodeString = getItemValueInPage(null,pdFont,COSName.TO_UNICODE);
			String fontdesString = getItemValueInPage(null,pdFont,COSName.FONT_DESC);
			
			PDFontDescriptor fontDescriptor = pdFont.getFontDescriptor() ;
			String desFontName = fontDescriptor != null ? fontDescriptor.getFontName() : null;
			if (desFontName != null){
				desFontName = CosObjectProcessor.cutCOSNameFromString(desFontName, ptflag);
			}
			String desFontFamilyName = fontDescriptor != null ? fontDescriptor.getFontFamily() : null;
			if (desFontFamilyName != null){
				desFontFamilyName = CosObjectProcessor.cutCOSNameFromString(fontDescriptor.getFontFamily(), ptflag);
			}
			
			if (pageAttributePrintOption > 0){
				TextUpdatePrinter.printBasicObject("*fontID*", fontID);
				TextUpdatePrinter.printBasicObject("fontName", pdFont.getName());
				TextUpdatePrinter.printBasicObject("encoding",encodingName);
				TextUpdatePrinter.printBasicObject("unicode",unicodeString);
				TextUpdatePrinter.printBasicObject("fontdes", fontdesString);
				TextUpdatePrinter.printBasicObject("desFontName" ,desFontName);
				TextUpdatePrinter.printBasicObject("desFontFamilyName", desFontFamilyName);
			}
			
			outList.add("*FontID*：" + fontID);
			outList.add("fontName：" +  pdFont.getName());
			outList.add("encoding：" +  encodingName );
			outList.add("unicode：" +  unicodeString );			
			outList.add("fontdes：" +  fontdesString );
			outList.add("desFontName：" +  desFontName );
			outList.add("desFontFamilyName：" +  desFontFamilyName );
			
			String unicodeObjectNo = null;
			COSBase unicodeBase = pdFont.getCOSObject().getItem(COSName.TO_UNICODE);
			if (unicodeBase != null){
				// The object number is the first comma-separated part of the value string built by
				// getItemValueInPage.
				unicodeObjectNo =  Utility.separateString(unicodeString, ",").get(0).trim();
			}
			
			
			String[] favalue = new String[6];
			favalue[0] = unicodeObjectNo;
			favalue[1] = desFontName;
			favalue[2] = desFontFamilyName;
			
			if (favalue[1] == null){
				favalue[1] = favalue[0];
			}
			favalue[3] = encodingName;
			favalue[4] = unicodeString;
			favalue[5] = fontdesString;
			fontAttributeMap.put(fontID, favalue);			
		}
		return fontAttributeMap;
	}
	

	/**
	 * Exactly one of pdPage and pdFont must be non-null. If both or neither are, or the key is
	 * absent, the result is the empty string.
	 */
	private static String getItemValueInPage(PDPage pdPage,PDFont pdFont,COSName cname){
		String sbase = "";
		COSBase cbase = null;
		if (pdPage != null && pdFont == null){
			cbase = pdPage.getCOSObject().getItem(cname);
		}
		if (pdPage ==null && pdFont != null){
			cbase = pdFont.getCOSObject().getItem(cname);
		}
		
		if ( cbase != null ){
			String objectString = CosObjectProcessor.getValueStringFromCOSObject(cbase);
			sbase = CosObjectProcessor.cutCOSNameFromString(objectString, ptflag) ;
		} 
		
		return sbase;
	}
	


	/**
	 * The same pageFontCMap and pageAllCMap instances go to both processors, so the mappings
	 * CMapProcessor fills are the ones StreamProcessor decodes with. The setters must run before
	 * createPageAllCMap. The returned option is not used by parsePDpage.
	 */
	private static int createCMapOfPage(){
		
		Map<String,Map<String,String>> pageFontCMap = CMapProcessor.createPageFontCMap(ptflag);
		CMapProcessor.setProcessType("pageall");
		Map<String,String> pageAllCMap = new HashMap<String, String>();
		List<String> pageWarnList = new ArrayList<String>();
		
		CMapProcessor.setPageFontCMap(pageFontCMap);
		CMapProcessor.setPageAllCMap(pageAllCMap);
		CMapProcessor.setPageWarnList(pageWarnList);
		
		StreamProcessor.setPageFontCMap(pageFontCMap);
		StreamProcessor.setPageAllCMap(pageAllCMap);
		
		
		CMapProcessor.createPageAllCMap();
		int procOption = defaultProcOption;
		// A non-empty objectCMap forces option 2; otherwise, the configured default applies.
		if (objectCMap != null && objectCMap.size() > 0){
			procOption = 2 ;
		}
		StreamProcessor.setProcOption(procOption);
		
		// Warnings are keyed by the zero-based page index as a string, and a page with no warnings
		// adds no entry.
		if (pageWarnList.size() > 0){			
			pageWarnMap.put(String.valueOf(pageno), pageWarnList);
		}
		return procOption;
	}
	
	/**
	 * Each decoded Tj/TJ string goes into pageContentMap under its token index filled with '0' to
	 * width 6. The TreeMap sorts on these keys, and outList shows the same text numbered from 1 in
	 * stream order.
	 */
	private static void parseStreamOfPage(Map<String,List<String>> warnMap,List<String> ratioList)
	throws Exception {
		
		pageContentMap = new TreeMap<String,String>();
		

		if (pageStreamPrintOption > 0){
			Printer.printString("☆ページストリーム");
		}

		PDFStreamParser parser = new PDFStreamParser(page);
		parser.parse();
		List<Object> tokens = parser.getTokens();

		
		int scount = 1;
		String tfFontID = null;
		
		for (int i = 0; i < tokens.size(); i++){
			
			Object token = tokens.get(i); 			

			// Names are skipped here; the Tf branch below picks up the font name by looking back.
			if (token instanceof COSName){
			}else if (token instanceof Operator){
				Operator op = (Operator) token;
				if (op.getName().equals("Tf") 
						|| 	op.getName().equals("TF")
						){
					// Tf takes a font name and a size, so the name is two tokens back. Every later
					// string uses this font until the next Tf, and a string before any Tf is
					// decoded with a null font ID.
					tfFontID = CosObjectProcessor.cutCOSNameFromString(tokens.get(i - 2).toString(), ptflag);
				}
				
				if (op.getName().equals("Tj") || op.getName().equals("TJ")){
					String fontID = tfFontID;
					
					COSString previous = null;
					String streamContent = null;
					
					// A TJ operand is an array mixing strings with numeric spacing; only the
					// string elements are decoded and joined, so the spacing values leave no trace
					// in the text.
					if (! op.getName().equals("Tj")){
						
						COSArray previousary = (COSArray)tokens.get(i - 1);
						int arysize = previousary.size();
						
						StringBuilder sb = new StringBuilder();
						
						for (int j = 0; j < arysize ; j++){
							if (previousary.getObject(j)instanceof COSString){
								previous = (COSString)previousary.getObject(j);
								List<String> unmatchList = new ArrayList<String>();
								String streamTemp = StreamProcessor.getStreamContentFromCOSString(previous,fontID,unmatchList );

								if (unmatchList.size() > 0){									
									// The warning key uses the zero-based TJ token index and array
									// element index, which makeWarnKey shifts to one-based
									// numbers.
									warnMap.put(makeWarnKey(i,j),unmatchList);
								}
								// The ratio is read after every single string, so one TJ can add
								// several entries, one per element that fails.
								if (StreamProcessor.getClearCMapRatio() < 0){
									ratioList.add(makeWarnKey(i,j));
								}
								
								sb.append(streamTemp);
							}
						}
						streamContent = sb.toString();
					}else{
						// For Tj, the operand directly before the operator is taken as the string,
						// and makeWarnKey gets -1 so the key has no element part.
						previous = (COSString)tokens.get(i - 1);
						
						List<String> unmatchList = new ArrayList<String>();
						
						streamContent = StreamProcessor.getStreamContentFromCOSString(previous,fontID , unmatchList);
						if (unmatchList.size() > 0){
							warnMap.put(makeWarnKey(i,-1),unmatchList);
						}					
						if (StreamProcessor.getClearCMapRatio() < 0){
							ratioList.add(makeWarnKey(i,-1));
						}
					}
					
					if (pageStreamPrintOption > 0){
						Printer.printString(scount + "：" + streamContent);
					}
					pageContentMap.put(TextUpdateUtility.fillStringBySpecifiedChar( String.valueOf(i),6 ,'0', 0), streamContent);
					outList.add(scount + "：" + streamContent);
					scount++;
				}
			}
		}
		
		// The page key is page index + 1 with the same width-6 filling, and a second parse of the
		// same page replaces its earlier map.
		docContentMap.put(TextUpdateUtility.fillStringBySpecifiedChar( String.valueOf(pageno + 1),6 ,'0', 0), pageContentMap);
		
				
	}
	
	/**
	 * Takes a zero-based index and builds the same key as parseStreamOfPage; the String overload
	 * needs that already-filled form, not a bare number.
	 */
	public static Map<String ,String > getPageContentMap(int pageo){
		return docContentMap.get(TextUpdateUtility.fillStringBySpecifiedChar( String.valueOf(pageo + 1),6 ,'0', 0));
	}
	public static Map<String ,String> getPageContentMap(String pageno){
		
		return docContentMap.get(pageno);
	}
	
	/**
	 * Builds sequence-page-token[-element], all one-based after the sequence. For example, the
	 * seventh warning, on page index 0 at token index 9 with element index 2, becomes the filled
	 * sequence 7 followed by "-1-10-3".
	 */
	private static String makeWarnKey(int findex , int sindex){
		warnSequence++;
		String key = TextUpdateUtility.fillStringBySpecifiedChar(String.valueOf(warnSequence),warnLength  ,'0', 0);
		StringBuilder sb = new StringBuilder();
		sb.append(key);
		sb.append("-");
		sb.append(String.valueOf(pageno + 1));
		sb.append("-");
		sb.append(String.valueOf(findex + 1));
		if (-1 < sindex){
			sb.append("-");
			sb.append(String.valueOf(sindex + 1));
		}
		return sb.toString();
		
	}

	/**
	 * Empties the shared map but keeps the same instance, so any holder of getDocContentMap sees
	 * it empty.
	 */
	public static void clearDocContentMap(){
		if (docContentMap !=null){
			docContentMap.clear();
		}
	}
	
	public static List<String> getOutList() {
		return outList;
	}

	public static void setOutList(List<String> outList) {
		PageParser.outList = outList;
	}
	
	public static boolean[] getPtflag() {
		return ptflag;
	}

	public static void setPtflag(boolean[] ptflag) {
		PageParser.ptflag = ptflag;
	}

	public static int getPageAttributePrintOption() {
		return pageAttributePrintOption;
	}

	public static void setPageAttributePrintOption(int pageAttributePrintOption) {
		PageParser.pageAttributePrintOption = pageAttributePrintOption;
	}

	public static int getPageStreamPrintOption() {
		return pageStreamPrintOption;
	}

	public static void setPageStreamPrintOption(int pageStreamPrintOption) {
		PageParser.pageStreamPrintOption = pageStreamPrintOption;
	}

	public static int getDefaultProcOption() {
		return defaultProcOption;
	}

	public static void setDefaultProcOption(int defaultProcOption) {
		PageParser.defaultProcOption = defaultProcOption;
	}

	public static Map<String, Map<String, String>> getObjectCMap() {
		return objectCMap;
	}

	public static void setObjectCMap(Map<String, Map<String, String>> objectCMap) {
		PageParser.objectCMap = objectCMap;
	}

	public static PDDocument getPdDoc() {
		return pdDoc;
	}

	public static void setPdDoc(PDDocument pdDoc) {
		PageParser.pdDoc = pdDoc;
	}

	public static Map<String, List<String>> getWarnMap() {
		return warnMap;
	}

	public static void setWarnMap(Map<String, List<String>> warnMap) {
		PageParser.warnMap = warnMap;
	}

	public static List<String> getRatioList() {
		return ratioList;
	}

	public static void setRatioList(List<String> ratioList) {
		PageParser.ratioList = ratioList;
	}

	public static Map<String, List<String>> getPageWarnMap() {
		return pageWarnMap;
	}

	public static void setPageWarnMap(Map<String, List<String>> pageWarnMap) {
		PageParser.pageWarnMap = pageWarnMap;
	}
	
	public static Map<String, Map<String, String>> getDocContentMap(){
		return docContentMap;
	}
	public static void setDocContentMap(Map<String, Map<String, String>> docContentMap) {
		PageParser.docContentMap = docContentMap;
	}
	
	public static String[] getPermissionEncodingName() {
		return permissionEncodingName;
	}

	/**
	 * Entries are compared as substrings of the upper-cased encoding name in parsePDpage, so they
	 * must be given in upper case to match.
	 */
	public static void setPermissionEncodingName(String[] permissionEncodingName) {
		PageParser.permissionEncodingName = permissionEncodingName;
	}

	public static String[] getNotPermissionEncodingName() {
		return notPermissionEncodingName;
	}

	/**
	 * Any of these found in a font's upper-cased encoding makes parsePDpage return 1, even when a
	 * permitted name also matched.
	 */
	public static void setNotPermissionEncodingName(String[] notPermissionEncodingName) {
		PageParser.notPermissionEncodingName = notPermissionEncodingName;
	}

	
}
