/*
 * Walks every object of a PDFBox document, writes a text description of each into outList, and
 * builds CMap tables from the objects that look like CMaps. For each object, objectOutList is
 * cleared, filled by pickupObjectContent according to its COS type, optionally printed, and
 * appended to outList. When it holds CMap markers it is also appended to cmapOutList.
 * CMapProcessor then turns cmapOutList into per-object CMap data and maps, and afterwards builds a
 * document-wide CMap that is handed to StreamProcessor. The lists, key arrays, byte limits and
 * warning list are static and must be set through the setters before parsePDDocument runs; results
 * are read back through the getters.
 */
package pdf.textupdate.parser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSFloat;
import org.apache.pdfbox.cos.COSInteger;
import org.apache.pdfbox.cos.COSObject;
import org.apache.pdfbox.cos.COSStream;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDStream;

import pdf.textupdate.processor.CMapProcessor;
import pdf.textupdate.processor.CosObjectProcessor;
import pdf.textupdate.processor.StreamProcessor;
import pdf.textupdate.utility.TextUpdatePrinter;
import pdf.textupdate.utility.TextUpdateUtility;
import pdf.utility.Utility;

public final class ObjectParser {
	private static PDDocument pdDoc;
	/**出力向けのリスト オブジェクト解析内容、PDFドキュメント内容*/
	private static List<String> outList;
	/**オブジェクトの一つ一つの解析用にクリアされる、オブジェクト内容*/
	private static List<String> objectOutList;
	/**
	 * Collects the descriptions of objects carrying both CMap markers; it is the input for the
	 * per-object CMap build.
	 */
	private static List<String> cmapOutList;
	/**
	 * Supplied by the caller and registered with CMapProcessor for the document-wide pass.
	 */
	private static List<String> docWarnList;
	private static Map<String, String> docAllCMap;
	/**
	 * Per-object CMap source lines; this and objectCMap are reassigned on every parsePDDocument
	 * call.
	 */
	private static Map<String, List<String>> objectCMapData;
	private static Map<String, Map<String, String>> objectCMap;
	/**
	 * Streams of at least this many bytes are replaced by a placeholder unless they match cmapKey.
	 */
	private static int maxByte;
	/**
	 * Matching streams at or above this size are shown only as a prefix of at most outMinByte
	 * characters.
	 */
	private static int outMaxByte;
	private static int outMinByte;
	/**
	 * Any-of keyword set. Index 5 is also tested on its own to tag CMap streams, so the array
	 * needs at least six entries.
	 */
	private static String[] outKey;
	private static String[] cmapKey;
	/**
	 * A stream counts as text only when it contains a key from this set and one from outTextTjKey.
	 */
	private static String[] outTextTfKey;
	private static String[] outTextTjKey;
	/**
	 * 1-based object number whose description is printed; values below 1 match no object.
	 */
	private static int objectPrintOption;
	/**
	 * parsePDDocument never clears this map, so entries accumulate across documents unless
	 * setContentsMap replaces it.
	 */
	private static Map<String, String> contentsMap = new HashMap<>();
	/**
	 * Dictionary keys whose values CosObjectProcessor collects into pickedupDataMap.
	 */
	private static final String[] pickupKey = { "Contents" };

	public static void parsePDDocument(PDDocument pdDoc) throws Exception {
		List<COSObject> cosobjList = pdDoc.getDocument().getObjects();
		outList.add("*****<オブジェクト解析>*****");
		outList.add("オブジェクト数：" + cosobjList.size());
		for (int i = 0; i < cosobjList.size(); i++) {
			objectOutList.clear();
			// Objects are numbered from 1 in the headers, the print option and the tags.
			objectOutList.add(new StringBuilder("\n***オブジェクトNO:").append(i + 1).append("***").toString());
			COSObject cosObject = cosobjList.get(i);
			COSBase base = cosObject.getObject();

			//オブジェクト内容解析
			pickupObjectContent(base, i);
			//オブジェクト内容のプリント
			if (objectPrintOption == i + 1) {
				TextUpdatePrinter.printBasicObject("streamContent" + (i + 1), objectOutList);
			}
			// The copy happens on every iteration, because objectOutList is cleared at the top of
			// the next one.
			TextUpdateUtility.copyStringList(objectOutList, outList, false, true);
			//CMapオブジェクトのみを特定してcmapOutListに内容を転記する
			if (TextUpdateUtility.checkStringList(objectOutList, "begincmap", "/CMapName")) {
				TextUpdateUtility.copyStringList(objectOutList, cmapOutList, false, true);
			}
		}
		// The process type is switched before each CMapProcessor build. The warning list and
		// length map are registered before the create call of that pass.
		CMapProcessor.setProcessType("docobject");
		objectCMapData = CMapProcessor.createDocObjectCMapDataFromOutList(cmapOutList);
		List<String> objectWarnList = new ArrayList<>();
		Map<String, Map<String, Integer>> objectCMapLength = new HashMap<>();
		CMapProcessor.setObjectWarnList(objectWarnList);
		CMapProcessor.setObjectCMapLength(objectCMapLength);
		// Runs only after the loop, once cmapOutList holds every CMap-like object.
		objectCMap = CMapProcessor.createDocObjectCMapFromCMapData(objectCMapData);

		CMapProcessor.setProcessType("docall");
		Map<String, Integer> docAllCMapLength = new HashMap<>();
		CMapProcessor.setDocWarnList(docWarnList);
		// A fresh length map per call keeps document-wide lengths from carrying over between
		// documents.
		CMapProcessor.setDocAllCMapLength(docAllCMapLength);
		//ドキュメント全体のCMapを作成する
		docAllCMap = CMapProcessor.createDocAllCMap();
		//全体のCMapだけは先に設定しておく
		StreamProcessor.setDocAllCMap(docAllCMap);
	}

	/**
	 * オブジェクトの種類ごとに内容をobjectOutListに出力する
	 * 
	 * @param base
	 * @param index
	 * @throws Exception
	 */
	private static void pickupObjectContent(COSBase base, int index) throws Exception {
		//オブジェクトの種類に場合分け処理
		if (base instanceof COSStream) {
			COSStream stream = (COSStream) base;
			byte[] bytes = null;
			try {
				//PDStreamに変換してバイト配列を取得する
				bytes = new PDStream(stream).toByteArray();
				objectOutList.add(
						new StringBuilder("ストリームバイト長：").append(bytes.length).append(" （max：").append(maxByte).append("）")
								.toString());
				// The bytes are decoded to a String with option 0 so the keyword checks can use
				// indexOf.
				String streamContent = Utility.getStringFromByteArray(bytes, 0);
				//大きなストリームはCMapを含まない場合は内容を出力しない
				boolean cmapKeyResult = doMatchingWithKey(streamContent, cmapKey, "or");
				// A large stream is shown only if it contains a cmapKey entry. With maxByte 10000,
				// a 12000-byte stream without one gets the Byte Length Over Data placeholder.
				if (maxByte <= bytes.length && !cmapKeyResult) {
					objectOutList.add(new StringBuilder("<<ObjectStream-").append(index + 1)
							.append(">>：\n    Byte Length Over Data ").toString());
				} else {
					//テキストオペレータ用の抽出
					boolean outKeyResult = doMatchingWithKey(streamContent, outKey, "or");
					boolean outTextTfKeyResult = doMatchingWithKey(streamContent, outTextTfKey, "or");
					boolean outTextTjKeyResult = doMatchingWithKey(streamContent, outTextTjKey, "or");
					boolean textFlag = false;
					// textFlag needs a hit from both the Tf and Tj sets; outFlag also accepts any
					// outKey hit.
					if (outTextTfKeyResult && outTextTjKeyResult) {
						textFlag = true;
					}
					boolean outFlag = false;
					if (outKeyResult || textFlag) {
						outFlag = true;
					}
					boolean cmapFlag = false;
					if (-1 < streamContent.indexOf(outKey[5])) {
						cmapFlag = true;
					}
					// Priority is text, then CMap, then the rest; text and CMap streams are
					// written in full.
					if (textFlag) {
						objectOutList.add(new StringBuilder("<<ObjectStreamText-").append(index + 1).append(">>：\n")
								.append(streamContent).toString());
					} else if (cmapFlag) {
						objectOutList.add(new StringBuilder("<<ObjectStreamCMap-").append(index + 1).append(">>：\n")
								.append(streamContent).toString());
					} else {
						// Capping at the content length keeps substring in range: with outMinByte
						// 200, a 150-character stream gives 150.
						int minLength = Math.min(streamContent.length(), outMinByte);
						if (outFlag) {
							// Matching streams below outMaxByte are shown whole; larger ones show
							// the first minLength characters, with that count in the tag.
							// Non-matching streams show the same prefix under a NotOut tag.
							if (outMaxByte > bytes.length) {
								objectOutList.add(new StringBuilder("<<ObjectStream-").append(index + 1)
										.append(">>：\n").append(streamContent).toString());
							} else {
								objectOutList.add(new StringBuilder("<<ObjectStream-").append(minLength).append("-")
										.append(index + 1).append(">>：\n")
										.append(streamContent.substring(0, minLength)).toString());
							}
						} else {
							objectOutList.add(new StringBuilder("<<ObjectStream-NotOut-").append(index + 1)
									.append(">>：").append(base.getClass().getSimpleName()).append("\n")
									.append(streamContent.substring(0, minLength)).toString());
						}
					}
				}
			} catch (Exception ex) {
				// The failure is printed and swallowed. Lines already added for this object, such
				// as the byte length, stay, and parsing goes on with the next object.
				ex.printStackTrace();
			}
		} else if (base instanceof COSDictionary) {
			//ディクショナリ形式
			objectOutList.add(new StringBuilder("<<Dictionary-").append(index + 1).append(">>：").toString());
			Map<String, List<String>> pickedupDataMap = new HashMap<>();
			// CosObjectProcessor writes the dictionary description and collects values found under
			// pickupKey into pickedupDataMap.
			CosObjectProcessor.outputDictionary((COSDictionary) base, objectOutList, pickupKey, pickedupDataMap,
					index);
			if (pickedupDataMap.size() > 0) {
				List<String> cntsValueList = pickedupDataMap.get("Contents");
				if (cntsValueList != null) {
					if (1 < cntsValueList.size()) {
						// With two or more Contents values, the second becomes the key and the
						// first the value; a repeated key overwrites the earlier entry.
						contentsMap.put(cntsValueList.get(1), cntsValueList.get(0));
					}
				}
			}
		} else if (base instanceof COSInteger) {
			//整数の出力
			objectOutList.add(new StringBuilder("<<Integer-").append(index + 1).append(">>：")
					.append(CosObjectProcessor.getStringBetweenParentheses(base.toString(), 0)).toString());
		} else if (base instanceof COSFloat) {
			//浮動小数の出力
			objectOutList.add(new StringBuilder("<<Float-").append(index + 1).append(">>：")
					.append(CosObjectProcessor.getStringBetweenParentheses(base.toString(), 0)).toString());
		} else {
			//その他のオブジェクト
			objectOutList.add(new StringBuilder("<<Object-").append(index + 1).append(">>：")
					.append(base.getClass().getName()).append("/").append(base.toString()).toString());
		}
	}

	/**
	 * キーによる判定
	 * 
	 * @param str
	 * @param key
	 * @param matchOption
	 * @return
	 */
	private static boolean doMatchingWithKey(String str, String[] key, String matchOption) throws Exception {
		// Returns at the first deciding key: "and" needs every key present, "or" needs any one,
		// and an unknown option gives false. An empty key array gives true for "and" and false for
		// "or".
		boolean result = false;
		if ("and".equals(matchOption)) {
			result = true;
			for (int i = 0; i < key.length; i++) {
				if (str.indexOf(key[i]) < 0) {
					result = false;
					return result;
				}
			}
		} else if ("or".equals(matchOption)) {
			for (int i = 0; i < key.length; i++) {
				if (-1 < str.indexOf(key[i])) {
					result = true;
					return result;
				}
			}
		}
		return result;
	}

	/**
	 * @return the outList
	 */
	public static List<String> getOutList() {
		return outList;
	}

	/**
	 * @param outList the outList to set
	 */
	public static void setOutList(List<String> outList) {
		// Must be non-null before parsing; parsePDDocument appends the header and every object
		// description to it.
		ObjectParser.outList = outList;
	}

	/**
	 * @return the objectOutList
	 */
	public static List<String> getObjectOutList() {
		return objectOutList;
	}

	/**
	 * @param objectOutList the objectOutList to set
	 */
	public static void setObjectOutList(List<String> objectOutList) {
		// Must be non-null; parsePDDocument clears and refills it for each object.
		ObjectParser.objectOutList = objectOutList;
	}

	/**
	 * @return the cmapOutList
	 */
	public static List<String> getCmapOutList() {
		return cmapOutList;
	}

	/**
	 * @param cmapOutList the cmapOutList to set
	 */
	public static void setCmapOutList(List<String> cmapOutList) {
		// Must be non-null before parsing, since CMap-like object descriptions are appended to it.
		ObjectParser.cmapOutList = cmapOutList;
	}

	/**
	 * @return the objectPrintOption
	 */
	public static int getObjectPrintOption() {
		return objectPrintOption;
	}

	/**
	 * @param objectPrintOption the objectPrintOption to set
	 */
	public static void setObjectPrintOption(int objectPrintOption) {
		// Compared against the 1-based object number inside the parse loop.
		ObjectParser.objectPrintOption = objectPrintOption;
	}

	/**
	 * @return the objectCMapData
	 */
	public static Map<String, List<String>> getObjectCMapData() {
		return objectCMapData;
	}

	/**
	 * @param objectCMapData the objectCMapData to set
	 */
	public static void setObjectCMapData(Map<String, List<String>> objectCMapData) {
		ObjectParser.objectCMapData = objectCMapData;
	}

	/**
	 * @return the objectCMap
	 */
	public static Map<String, Map<String, String>> getObjectCMap() {
		return objectCMap;
	}

	/**
	 * @param objectCMap the objectCMap to set
	 */
	public static void setObjectCMap(Map<String, Map<String, String>> objectCMap) {
		ObjectParser.objectCMap = objectCMap;
	}

	/**
	 * @return the maxByte
	 */
	public static int getMaxByte() {
		return maxByte;
	}

	/**
	 * @param maxByte the maxByte to set
	 */
	public static void setMaxByte(int maxByte) {
		// Compared with the decoded byte length of each stream object.
		ObjectParser.maxByte = maxByte;
	}

	/**
	 * @return the outMaxByte
	 */
	public static int getOutMaxByte() {
		return outMaxByte;
	}

	/**
	 * @param outMaxByte the outMaxByte to set
	 */
	public static void setOutMaxByte(int outMaxByte) {
		ObjectParser.outMaxByte = outMaxByte;
	}

	/**
	 * @return the outMinByte
	 */
	public static int getOutMinByte() {
		return outMinByte;
	}

	/**
	 * @param outMinByte the outMinByte to set
	 */
	public static void setOutMinByte(int outMinByte) {
		ObjectParser.outMinByte = outMinByte;
	}

	/**
	 * @return the outKey
	 */
	public static String[] getOutKey() {
		return outKey;
	}

	/**
	 * @param outKey the outKey to set
	 */
	public static void setOutKey(String[] outKey) {
		ObjectParser.outKey = outKey;
	}

	/**
	 * @return the outTextTfKey
	 */
	public static String[] getOutTextTfKey() {
		return outTextTfKey;
	}

	/**
	 * @param outTextTfKey the outTextTfKey to set
	 */
	public static void setOutTextTfKey(String[] outTextTfKey) {
		ObjectParser.outTextTfKey = outTextTfKey;
	}

	/**
	 * @return the outTextTjKey
	 */
	public static String[] getOutTextTjKey() {
		return outTextTjKey;
	}

	/**
	 * @param outTextTjKey the outTextTjKey to set
	 */
	public static void setOutTextTjKey(String[] outTextTjKey) {
		ObjectParser.outTextTjKey = outTextTjKey;
	}

	/**
	 * @return the cmapKey
	 */
	public static String[] getCmapKey() {
		return cmapKey;
	}

	/**
	 * @param cmapKey the cmapKey to set
	 */
	public static void setCmapKey(String[] cmapKey) {
		ObjectParser.cmapKey = cmapKey;
	}

	/**
	 * @return the pdDoc
	 */
	public static PDDocument getPdDoc() {
		return pdDoc;
	}

	/**
	 * @param pdDoc the pdDoc to set
	 */
	public static void setPdDoc(PDDocument pdDoc) {
		ObjectParser.pdDoc = pdDoc;
	}

	/**
	 * @return the contentsMap
	 */
	public static Map<String, String> getContentsMap() {
		return contentsMap;
	}

	/**
	 * @param contentsMap the contentsMap to set
	 */
	public static void setContentsMap(Map<String, String> contentsMap) {
		// Replacing the map discards the Contents entries gathered so far.
		ObjectParser.contentsMap = contentsMap;
	}

	/**
	 * @return the docAllCMap
	 */
	public static Map<String, String> getDocAllCMap() {
		return docAllCMap;
	}

	/**
	 * @param docAllCMap the docAllCMap to set
	 */
	public static void setDocAllCMap(Map<String, String> docAllCMap) {
		ObjectParser.docAllCMap = docAllCMap;
	}

	/**
	 * @return the docWarnList
	 */
	public static List<String> getDocWarnList() {
		return docWarnList;
	}

	/**
	 * @param docWarnList the docWarnList to set
	 */
	public static void setDocWarnList(List<String> docWarnList) {
		// Used on the next parsePDDocument, which registers this list with CMapProcessor before
		// building the document-wide CMap.
		ObjectParser.docWarnList = docWarnList;
	}
}
