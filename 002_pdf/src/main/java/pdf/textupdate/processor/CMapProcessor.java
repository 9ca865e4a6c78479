/*
 * Builds and queries hex code-to-value maps taken from the bfchar and bfrange sections of CMap
 * text, all held in static fields. The usual order is as follows: split raw output into per-object
 * rows, parse them into per-object maps, merge those into a document-wide map, pick each page
 * font's object map and merge those into a page-wide map. Then selectCMapType chooses between the
 * Tj, page and document maps for a hex string, and createStreamUsingCMap or pickupUnmatchCID
 * converts it or lists codes without a usable mapping. Entries reach the object, document and page
 * maps only through putCMap, which appends a warning to whichever list warnList points at when a
 * code is remapped to a different value. Several maps and lists must be supplied through setters
 * before the build methods run.
 */
package pdf.textupdate.processor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pdf.textupdate.utility.TextUpdateUtility;
import pdf.utility.Printer;
import pdf.utility.Utility;

public final class CMapProcessor {
    /**
     * Object number to that object's code-to-value map, read by the document-wide and page-font
     * builders; a value is either a single hex destination or a range written as
     * endCode><startDestination.
     */
    private static Map<String, Map<String, String>> objectCMap  = null;
    /**
     * The inner map putCMap writes to for "docobject" entries; it is repointed to each object's
     * fresh map before that object's rows are parsed.
     */
    private static Map<String, String> objectCMapValue          = null;
    /**
     * Document-wide merge of every object map, with keys filled to cmapKeyLength; for a code
     * defined differently twice, the last object processed wins.
     */
    private static Map<String, String> docAllCMap               = null;
    /**
     * Font ID to the object map of that font; createPageAllCMap reads it only after it is supplied
     * through setPageFontCMap.
     */
    private static Map<String, Map<String, String>> pageFontCMap       = null;
    /**
     * Page-wide merge of the page font maps; createPageAllCMap adds to it but never creates or
     * clears it, so it must be set first.
     */
    private static Map<String, String> pageAllCMap              = null;
    /**
     * Only ever supplied through setTjCMap; it is candidate 0 in selectCMapType and
     * pickupUnmatchCID.
     */
    private static Map<String, String> tjCMap                   = null;

    /**
     * Object number to a map from each stored code to the length of that code as written, used to
     * find an object's code width.
     */
    private static Map<String, Map<String, Integer>> objectCMapLength = null;
    /**
     * Length map of the object currently being parsed, paired with objectCMapValue.
     */
    private static Map<String, Integer> objectLength            = null;
    private static Map<String, Integer> docAllCMapLength        = null;
    private static Map<String, Integer> pageAllCMapLength       = null;

    /**
     * Warning records for conflicts found while parsing objects, merging the document and merging
     * the page; during each build step warnList points at one of them, and it must be non-null
     * whenever a conflict can be recorded.
     */
    private static List<String> objectWarnList  = null;
    private static List<String> docWarnList     = null;
    private static List<String> pageWarnList    = null;
    private static List<String> warnList        = null;

    /**
     * Font ID to attribute array; index 0 holds the font's CMap object number and index 3 its
     * encoding name.
     */
    private static Map<String, String[]> fontAttributeMap = null;

    private static String processType = null;

    /**
     * Stored keys and lookup keys are both case-folded by this same option, so they only match
     * while it stays unchanged between building and querying.
     */
    private static int upperlowerOption                       = 1;// 1：全文字列を大文字にする、2：全文字列を小文字にする、その他：変換なし

    /**
     * Default code width when an object's width is unknown, and the fill width for document and
     * page keys.
     */
    private static final int cmapKeyLength               = 4;
    private static final int cmapValueLength             = 4;
    /**
     * Share of a string's codes that must hit the chosen map; at 0.9 a ten-code string needs nine
     * hits.
     */
    private static final float minMatchRatio              = 0.9f;

    /**
     * A row containing ***オブジェクトNO: followed by a number and *** starts a new object in the raw
     * output.
     */
    private static final String objectNoHeadKey = "***オブジェクトNO:";
    private static final String objectNoTailKey= "***";
    private static final String beginCharKey    = "beginbfchar";
    private static final String endCharKey      = "endbfchar";
    private static final String beginRangeKey   = "beginbfrange";
    private static final String endRangeKey     = "endbfrange";
    private static final String rangekey        = "><";

    /**
     * 出力リストからオブジェクトマップを作成します
     * @param cmapOutList
     * @return
     */
    public static Map<String, List<String>> createDocObjectCMapDataFromOutList(List<String> cmapOutList){
        // Rows from a begin marker through its end marker are kept, both marker rows included; the
        // flag carries over across object headers.
        boolean outFlag = false;

        String objectNo = "";
        List<String> list = null;

        // Each out-list entry may hold several lines, so all entries are flattened into one row
        // list first.
        List<String> itemRowList = new ArrayList<String>();
        for (int i = 0; i < cmapOutList.size(); i++) {
            List<String> partList = Utility.separateString(cmapOutList.get(i), "\n");
            for (int j = 0; j < partList.size(); j++) {
                itemRowList.add(partList.get(j));
            }
        }

        Map<String, List<String>> map = new HashMap<String, List<String>>();
        for (int i = 0; i < itemRowList.size(); i++) {
            String rowData = itemRowList.get(i);
            boolean targetFlag = true;//解析対象行かどうか

            if(rowData != null){
                rowData = rowData.trim();
            }

            if(rowData == null || "".equals(rowData) || "\n".equals(rowData)){
                targetFlag = false;
            }

            if(targetFlag){
                // A header row closes the previous object's list and starts a new one; the object
                // number is the text between the header and the next "***", e.g.
                // "***オブジェクトNO:12***" gives "12".
                int objectIndex = rowData.indexOf(objectNoHeadKey);
                if(-1 < objectIndex){
                    if (list != null) {
                        // A repeated object number replaces the earlier list.
                        map.put(objectNo, list);
                    }

                    list = new ArrayList<String>();
                    String backPart = rowData.substring(objectIndex + objectNoHeadKey.length());
                    int sindex = backPart.indexOf(objectNoTailKey);
                    objectNo = backPart.substring(0, sindex);
                }

                int sindex = Math.max(rowData.indexOf(beginCharKey), rowData.indexOf(beginRangeKey));
                if(-1 < sindex){
                    outFlag = true;
                }
                if(outFlag){
                    // The untrimmed row is stored; the parser trims it again.
                    list.add(itemRowList.get(i));
                }
                int eindex = Math.max(rowData.indexOf(endCharKey), rowData.indexOf(endRangeKey));
                if(-1 < eindex){
                    outFlag = false;
                }
            }
        }//Loop

        // The last object has no following header, so it is stored here; when no header row was
        // seen, nothing is stored.
        if (list != null) {
            map.put(objectNo, list);
        }

        return map;
    }

    /**
     * 出力リストからオブジェクトマップを生成します
     * @param cmapData
     * @return
     */
    public static Map<String, Map<String, String>> createDocObjectCMapFromCMapData(Map<String, List<String>> cmapData){
        Map<String, Map<String, String>> cmap = new HashMap<String, Map<String, String>>();

        for (String objectID : cmapData.keySet()) {
            List<String> rowList = cmapData.get(objectID);
            Map<String, String> map = new HashMap<String, String>();

            // Each object gets fresh value and length maps that putCMap fills through the shared
            // static fields, so objects never share entries.
            objectLength = new HashMap<String, Integer>();
            objectCMapValue = map;

            int type = 0;//1:Chars, 2:Range
            for (int i = 0; i < rowList.size(); i++) {
                String str = rowList.get(i).trim();
                if(-1 < str.indexOf(beginCharKey)){
                    type = 1;
                    continue;
                }

                if(-1 < str.indexOf(beginRangeKey)){
                    type = 2;
                    continue;
                }

                // Only rows that start with '<' and end with '>' are entries, so end markers and
                // bfrange rows whose destination ends with ']' are skipped.
                if(('<' != str.charAt(0)) || ('>' != str.charAt(str.length() - 1))){
                    continue;
                }

                String key = null;
                String value = null;
                if(1 == type){
                    // A bfchar row "<0003> <0020>" gives key 0003 and value 0020 once the angle
                    // brackets are cut off.
                    String[] item = Utility.separateStringIncludeVacantValueArray(str," ", true);
                    key = item[0].substring(1, item[0].length() - 1);
                    value = item[1].substring(1, item[1].length() - 1);
                }
                else if(2 == type){
                    String[] item = Utility.separateStringIncludeVacantValueArray(str," ", true);

                    key = item[0].substring(1, item[0].length() - 1);
                    String tkey = item[1].substring(1, item[1].length() - 1);
                    String svalue = item[2].substring(1, item[2].length() - 1);

                    // A bfrange row "<0010> <0015> <0041>" is stored under its start code as
                    // "0015><0041", to be expanded or searched later.
                    value = tkey + rangekey + svalue;
                }

                // Conflicts inside one object are recorded in objectWarnList.
                warnList = objectWarnList;
                putCMap("docobject", key, value, objectID, objectID);
            }
            cmap.put(objectID, map);
            // objectCMapLength must already be set through setObjectCMapLength; this method only
            // adds to it, replacing any earlier entry for the same object.
            objectCMapLength.put(objectID, objectLength);
        }

        objectCMap = cmap;
        return cmap;
    }

    /**
     * CMapを格納します
     * @param proctype
     * @param key
     * @param value
     * @param firstKey
     * @param objectID
     */
    private static void putCMap(String proctype, String key, String value, String firstKey, String objectID){
        Map<String, String> cmap = null;
        String flkey = key;

        // proctype picks the target map: docobject keeps the key as parsed, while docall and
        // pageall fill the key with '0' to cmapKeyLength so codes from different objects line up.
        if("docobject".equals(proctype)){
            cmap = objectCMapValue;
        }

        else if("docall".equals(proctype)){
            cmap = docAllCMap;
            flkey = TextUpdateUtility.fillStringBySpecifiedChar(key, cmapKeyLength, '0', 0);
        }

        else if("pageall".equals(proctype)){
            cmap = pageAllCMap;
            flkey = TextUpdateUtility.fillStringBySpecifiedChar(key, cmapKeyLength, '0', 0);
        }

        // An unknown proctype or a target map that was never set drops the entry silently.
        if(cmap == null){
            return;
        }

        // Values are filled with '0' to cmapValueLength for every proctype.
        String flvalue = TextUpdateUtility.fillStringBySpecifiedChar(value, cmapValueLength, '0', 0);
        String docMapValue = cmap.get(flkey);

        if(flvalue == null || "".equals(flvalue)
                || flkey == null || "".equals(flkey)){
            //変換文字列空白を格納しない
            return;
        }

        // A stored code is found in either case. A value that differs ignoring case is logged
        // before it is overwritten, while an identical remapping is stored again without a
        // warning.
        if(cmap.containsKey(flkey.toUpperCase()) || cmap.containsKey(flkey.toLowerCase())){
            if(docMapValue == null){
                docMapValue = cmap.containsKey(flkey.toUpperCase()) ? cmap.get(flkey.toUpperCase()) : cmap.get(flkey.toLowerCase());
            }
            flkey = flkey.trim();
            flvalue = flvalue.trim();
            if(docMapValue != null){
                if(!docMapValue.toUpperCase().equals(flvalue.toUpperCase())){
                    // Warning record: 1;origin;code;stored value;new value, where origin is the
                    // object number or, for page merges, the font ID; pickupUnmatchCID compares
                    // field index 2 with a code.
                    StringBuilder sb = new StringBuilder();
                    sb.append("1");//1
                    sb.append(";");
                    if(firstKey != null){
                        sb.append(firstKey);//2:処理が発生したオブジェクト番号
                    }
                    else{
                        sb.append("vacant");//空白
                    }
                    sb.append(";");
                    sb.append(flkey);//3:CID
                    sb.append(";");
                    sb.append(docMapValue);//4:DocAll
                    sb.append(";");
                    sb.append(flvalue);//5:CMap

                    warnList.add(sb.toString());
                }
            }
        }


        // The new value always replaces the old one, so the last definition of a code wins; with
        // the default option 1 the key "00ab" is stored as "00AB".
        if(1 == upperlowerOption){
            cmap.put(flkey.toUpperCase(), flvalue.toUpperCase());
        }
        else if(2 == upperlowerOption){
            cmap.put(flkey.toLowerCase(), flvalue.toLowerCase());
        }
        else {
            cmap.put(flkey, flvalue);
        }

        // The length recorded is that of key as passed in, before filling: a range code 0x10
        // expanded for the document records 2, because Integer.toHexString gives "10".
        if("docobject".equals(proctype)){
            objectLength.put(flkey, key.length());
        }

        else if("docall".equals(proctype)){
            docAllCMapLength.put(flkey, key.length());
        }

        else if("pageall".equals(proctype)){
            // Page entries record the widest code of their object instead of the code's own
            // length.
            int maxLength = getObjectCMapCodeLength(objectID);
            pageAllCMapLength.put(flkey, maxLength);
        }
    }

    /**
     * フォント IDを使用してObjectCMapのコード長を取得します
     * @param fontID 文字列
     * @return 整数 コード長
     */
    private static int getObjectCMapCodeLengthUsingFontID(String fontID){
        // Index 0 of the font's attributes is its object number.
        String objectID = fontAttributeMap.get(fontID)[0];
        return getObjectCMapCodeLength(objectID);
    }

    /**
     * ObjectCMapのコード長を取得します
     * @param objectID 文字列
     * @return 整数 コード長
     */
    private static int getObjectCMapCodeLength(String objectID){
        // Without an object number, or without parsed maps for it, the default width of 4 is used.
        if(objectID == null || "".equals(objectID)){
            return cmapKeyLength;
        }

        Map<String, String> map = objectCMap.get(objectID);
        Map<String, Integer> mapLength = objectCMapLength.get(objectID);


        if(map == null || mapLength == null){
            return cmapKeyLength;
        }

        // The width is the longest code recorded for the object, e.g. keys "03" and "0041" give 4;
        // an object whose length map is empty gives 0.
        int maxValue = 0;
        for (String key : mapLength.keySet()) {
            maxValue = Math.max(maxValue, mapLength.get(key));
        }
        return maxValue;
    }

    /**
     * 文書全体内のCMapを作成します
     * @return
     */
    public static Map<String, String> createDocAllCMap(){
        // A new document map replaces any previous one, and conflicts go to docWarnList, which
        // must be set.
        Map<String, String> docmap = new HashMap<String, String>();
        docAllCMap = docmap;
        warnList = docWarnList;
        // Objects are visited in HashMap order, so when two objects map a code differently, the
        // surviving value depends on that order.
        for(String objectID : objectCMap.keySet()){
            Map<String, String> map = objectCMap.get(objectID);

            for(String key : map.keySet()){
                String value = map.get(key);
                // Range entries are expanded into single codes here, so the document map holds
                // only plain code-to-value pairs.
                updatePageAllCMap("docall", key, value, objectID, objectID);
            }
        }

        return docmap;
    }

    /**
     * PageAll CMap を更新します
     * @param proctype
     * @param key
     * @param value
     * @param headKey
     * @param objectID
     */
    private static void updatePageAllCMap(String proctype, String key, String value, String headKey, String objectID){

        // A value containing "><" is a range whose map key is the start code.
        int vindex = value.indexOf(rangekey);
        if(-1 < vindex){
            //><が存在した場合
            String strToKey = value.substring(0, vindex).trim();
            String strFromValue = value.substring(vindex + rangekey.length()).trim();

            // Example: key "0010" with value "0015><0041" stores 0010→0041 through 0015→0046, one
            // destination per code. The parts are hex-decoded, so a non-hex part throws
            // NumberFormatException, and an end below the start stores nothing.
            Integer fromKey = Integer.decode("0x" + key);
            Integer toKey = Integer.decode("0x" + strToKey);
            Integer fromValue = Integer.decode("0x" + strFromValue);

            //範囲は開始コードの上位バイトを共有する下位2バイト内に限定します
            int lastKey = Math.min(toKey, fromKey | 0xFFFF);

            Integer unicode = fromValue;
            // The cap means a range from 0x1FFF0 to 0x20010 stops at 0x1FFFF.
            for(int i = fromKey;i<lastKey+1;i++){
                // Integer.toHexString gives lowercase hex without leading zeros; putCMap fills and
                // case-folds the result.
                String hexCID = Integer.toHexString(i);
                String hexUnicode = Integer.toHexString(unicode);
                putCMap(proctype, hexCID, hexUnicode, headKey, objectID);
                unicode += 1;
            }
        }
        else {
            //><が存在しない場合
            putCMap(proctype, key, value, headKey, objectID);
        }
    }

    /**
     * PageFontCMapを作成します
     * @param ptflag
     * @return
     */
    public static Map<String, Map<String, String>> createPageFontCMap(boolean[] ptflag){
        Map<String, Map<String, String>> cmap = null;
        // Returns null when the object maps or font attributes are missing or empty; the result is
        // not stored in pageFontCMap.
        if(objectCMap == null || fontAttributeMap == null || fontAttributeMap.size() == 0){
            return cmap;
        }

        cmap = new HashMap<String, Map<String, String>>();
        for(String COSFontID : fontAttributeMap.keySet()){
            // The attributes are looked up by the shortened name, so that name must also be a key
            // of fontAttributeMap.
            String fontID = CosObjectProcessor.cutCOSNameFromString(COSFontID, ptflag);
            String objectNo = fontAttributeMap.get(fontID)[0];

            // Fonts without an object number, or whose object has no entries, are left out.
            if(objectNo == null){
                continue;
            }

            Map<String, String> cmapItem = objectCMap.get(objectNo);
            if(cmapItem == null || cmapItem.size() <= 0){
                continue;
            }
            // The font entry holds the object's own map instance, so a change made through it also
            // shows in objectCMap.
            cmap.put(fontID, cmapItem);
        }

        return cmap;
    }

    /**
     * ページ内のCMapを作成します
     */
    public static void createPageAllCMap(){
        // Does nothing until setPageFontCMap has been called. Entries are added to whatever
        // pageAllCMap was set, without clearing it, so earlier pages' entries stay unless a new
        // map is set.
        if(pageFontCMap == null){
            return;
        }

        // Page conflicts go to pageWarnList, and the font key is passed as the origin so the
        // warnings name the font.
        warnList = pageWarnList;
        for(String fntkey : pageFontCMap.keySet()){
            String objectID = fontAttributeMap.get(fntkey)[0];

            Map<String, String> pfmap = pageFontCMap.get(fntkey);
            for(String cidkey : pfmap.keySet()){
                updatePageAllCMap("pageall", cidkey, pfmap.get(cidkey), fntkey, objectID);
            }
        }
    }

    /**
     * CMapに基づき、文字列を作成します
     * @param str
     * @param cmap
     * @return
     */
    public static String createStreamUsingCMap(String str, Map<String, String> cmap){
        String result = str;
        if(cmap == null || str == null
                || "".equals(str) || cmap.size() == 0){
            return result;
        }

        int keyLength = cmapKeyLength;

        // The chunk width is the length of whichever key the map returns first, so all keys are
        // taken to have the same width; e.g. "00410042" at width 4 yields "0041" and "0042".
        for(Map.Entry<String, String> entry: cmap.entrySet()){
            keyLength = entry.getKey().length();
            break;
        }

        List<String> list = new ArrayList<String>();

        // The chunk count rounds up: 10 characters at width 4 give 3 chunks of 4, 4 and 2, while 8
        // characters give 2.
        int count = str.length() / keyLength + 1;
        if(str.length() % keyLength == 0){
            count--;
        }

        for(int i = 0;i<count;i++) {
            int sindex = i * keyLength;
            int eindex = sindex + keyLength;
            if(eindex > str.length()){
                eindex = str.length();
            }
            list.add(str.substring(sindex, eindex));
        }

        StringBuilder sb = new StringBuilder();
        for(int i = 0;i<list.size();i++){
            // Each chunk is replaced by its mapped value or kept as is, and the results are
            // concatenated without separators.
            String ucode = getUnicodeUsingCMap(list.get(i), cmap);
            sb.append(ucode);
        }

        result = sb.toString();
        return result;
    }

    /**
     * cmapに基づきMapを返します
     * @param inKeyValue
     * @param cmap
     * @return
     */
    private static String getUnicodeUsingCMap(String inKeyValue, Map<String, String> cmap){
        if(inKeyValue == null || "".equals(inKeyValue) || cmap == null){
            return inKeyValue;
        }

        String keyValue = null;
        // The chunk is case-folded by the same option used when storing keys, so lookups match
        // stored keys.
        if(upperlowerOption == 0){
            keyValue = inKeyValue.trim();
        }
        else if(1 == upperlowerOption){
            keyValue = inKeyValue.toUpperCase().trim();
        }
        else if(2 == upperlowerOption){
            keyValue = inKeyValue.toLowerCase().trim();
        }

        String ucode = cmap.get(keyValue);
        // On a miss, range entries are scanned for one that covers the code; if none does, the
        // case-folded code itself is returned.
        if(ucode == null){
            ucode = keyValue;
            for(String key : cmap.keySet())
            {
                int spindex = cmap.get(key).indexOf(rangekey);

                if(-1 < spindex){
                    String toKey = cmap.get(key).substring(0, spindex).trim();
                    String fromValue = cmap.get(key).substring(spindex + rangekey.length()).trim();

                    Integer keyValueInteger = Integer.decode("0x" + keyValue);
                    Integer fromKeyInteger = Integer.decode("0x" + key);
                    Integer toKeyInteger = Integer.decode("0x" + toKey);
                    Integer fromValueInteger = Integer.decode("0x" + fromValue);

                    int keyLength = fromValue.length();

                    if(keyValueInteger.compareTo(fromKeyInteger) >= 0
                            && keyValueInteger.compareTo(toKeyInteger) <= 0){
                        // Example: code 0012 in the range 0010 to 0015 starting at 0041 gives 0x12
                        // - 0x10 + 0x41 = 0x43, formatted as lowercase "43" and filled with '0' to
                        // the width of "0041".
                        int uint = keyValueInteger - fromKeyInteger + fromValueInteger;

                        String uvalue = String.format("%x", uint);
                        ucode = TextUpdateUtility.fillStringBySpecifiedChar(uvalue, keyLength, '0', 0);
                        break;
                    }
                }
            }
        }
        else {
            // An exact hit on a range start returns the start destination, the part after "><".
            int spindex = ucode.indexOf(rangekey);
            if(-1 < spindex){
                ucode = ucode.substring(spindex + rangekey.length()).trim();
            }
        }
        return ucode;
    }

    /**
     * Cmapに存在しない文字を選択します
     * @param streamHexString
     * @param mindex
     * @param unmatchList
     * @param fontID
     * @return
     */
    public static List<String> pickupUnmatchCID(String streamHexString, int[] mindex, List<String> unmatchList, String fontID){
        // Codes are appended to the caller's unmatchList, which is also returned; nothing is
        // removed or de-duplicated.
        if(streamHexString == null || "".equals(streamHexString) || -1 == mindex[1]){
            return unmatchList;
        }

        Map<String, String> map = null;

        // mindex is the array from selectCMapType, and index 1 selects the map: 0 for Tj, 1 for
        // page, 2 for document. The values -4 to -2 that mark a failed ratio select no map, so the
        // list comes back unchanged.
        if(mindex[1] == 0){
            map = tjCMap;
        }
        else if(1 == mindex[1]){
            map = pageAllCMap;
        }
        else if(2 == mindex[1]){
            map = docAllCMap;
        }

        if(map == null || map.size() == 0){
            return unmatchList;
        }

        // Codes are cut at the width of the font's CMap object, not at the width of the chosen
        // map's keys.
        List<String> list = divideUsingKeyLength(streamHexString, fontID);

        for(int i = 0;i<list.size();i++){
            String key = list.get(i);
            if(1 == upperlowerOption){
                key = list.get(i).toUpperCase();
            }
            else if(2 == upperlowerOption){
                key = list.get(i).toLowerCase();
            }

            // A code absent from the map is unmatched; the original chunk, not the case-folded
            // one, is added.
            if(!map.containsKey(key)){
                unmatchList.add(list.get(i));
            }

            else if(mindex[1] != 0){

                //同時に対応するWarnListを確認します

                List<String> wlist = docWarnList;
                // For the page and document maps, a code that was given conflicting values while
                // merging also counts as unmatched, found by comparing it with field index 2 of
                // each warning; the Tj map has no warning list.
                if(1 == mindex[1]){
                    wlist = pageWarnList;
                }

                if(wlist.size() > 0){

                    for(int j = 0;j<wlist.size();j++){
                        List<String> item = Utility.separateString(wlist.get(j), ";");
                        if(item.get(2).equals(key)){
                            unmatchList.add(list.get(i));
                            break;
                        }
                    }
                }
            }
        }

        return unmatchList;
    }

    /**
     * KeyLengthを使用して文字列のリストを返します
     * @param streamHexString 文字列
     * @param fontID 文字列
     * @return リスト
     */
    private static List<String> divideUsingKeyLength(String streamHexString, String fontID){
        int keyLength = getObjectCMapCodeLengthUsingFontID(fontID);

        //streamHexStringがkeyLengthより短い場合、補完します
        if(keyLength > streamHexString.length()){
            // A string shorter than the width becomes a single filled code, e.g. "41" at width 4.
            streamHexString = TextUpdateUtility.fillStringBySpecifiedChar(streamHexString, keyLength, '0', 0);
        }

        List<String> list = new ArrayList<String>();

        // The same rounding-up split as in createStreamUsingCMap, so "004100" at width 4 gives
        // "0041" and "00".
        int count = streamHexString.length() / keyLength + 1;
        if(streamHexString.length() % keyLength == 0){
            count--;
        }

        for(int i = 0;i<count;i++)
        {
            int sindex = i * keyLength;
            int eindex = sindex + keyLength;
            if(eindex > streamHexString.length()){
                eindex = streamHexString.length();
            }
            list.add(streamHexString.substring(sindex, eindex));
        }
        return list;
    }

    /**
     * CMapタイプを選択します
     * @param streamHexString
     * @param fontID
     * @return
     */
    public static int[] selectCMapType(String streamHexString, String fontID){
        int[] result = new int[5];
        // All counts stay 0 and result[1] stays -1 on every early return, which marks that no map
        // is usable.
        result[1] = -1;

        if(fontAttributeMap.get(fontID) == null){
            return result;
        }

        String encodingName = fontAttributeMap.get(fontID)[3];


        // An empty encoding still goes on when the font has a CMap object number.
        if(encodingName == null
                || ("".equals(encodingName) && (fontAttributeMap.get(fontID)[0] == null || "".equals(fontAttributeMap.get(fontID)[0])))){
            //Encodingの値が格納されていない場合
            //ToUnicodeCMapがない場合
            return result;
        }

        if(encodingName != null && !"".equals(encodingName)){
            encodingName = encodingName.toUpperCase();
            // Only Identity encodings, matched case-insensitively anywhere in the name, go on to
            // counting.
            if(encodingName.indexOf("IDENTITY-") < 0){
                //Identity-H/Vを使用していない場合
                return result;
            }
        }

        if(streamHexString == null || "".equals(streamHexString)){
            return result;
        }

        // mcount holds hits in the Tj, page and document maps; one code can count toward several.
        int[] mcount = new int[3];

        List<String> list = divideUsingKeyLength(streamHexString, fontID);

        for(int i = 0;i<list.size();i++){
            String key = list.get(i);
            if(1 == upperlowerOption){
                key = list.get(i).toUpperCase();
            }
            else if(2 == upperlowerOption){
                key = list.get(i).toLowerCase();
            }

            if(tjCMap != null && tjCMap.containsKey(key)){
                mcount[0] +=1;
            }

            if(pageAllCMap != null && pageAllCMap.containsKey(key)){
                mcount[1] +=1;
            }

            if(docAllCMap != null && docAllCMap.containsKey(key)){
                mcount[2] +=1;
            }
        }

        // Each map is compared only with the one before it: Tj wins with any hit, page if it beats
        // Tj, document if it beats page. For example, counts 2, 8, 8 pick the page map.
        int sindex = -1;
        if(mcount[0] > 0){
            sindex = 0;
        }
        if(mcount[1] > mcount[0]){
            sindex = 1;
        }
        if(mcount[2] > mcount[1]){
            sindex = 2;
        }

        // Below the ratio, 4 is subtracted, so -4, -3 or -2 keeps the winner recoverable while no
        // map is used; with 8 page hits out of 10 codes the ratio is 0.8, so index 1 becomes -3.
        if(-1 < sindex){
            float ratio = (float)mcount[sindex]/list.size();
            if(minMatchRatio > ratio){
                //matchingの文字数が全体のminMatchRatioより小さい場合、CMapを使用しません。
                sindex -= 4;
            }
        }

        //Code count[0],
        //CMap type[1],Tj count[2],Page All Map[3],Doc All Map[4]
        result[0] = list.size();
        result[1] = sindex;
        result[2] = mcount[0];
        result[3] = mcount[1];
        result[4] = mcount[2];
        return result;
    }

    /**
     * 警告リストを出力します
     * @param title
     * @param warnList
     */
    public static void outputWarningList(String title, List<String> warnList){
        // Prints the title and each warning record through Printer.
        Printer.printStringList(title, warnList);
    }

    public static Map<String, String> getDocAllCMap() {
        return docAllCMap;
    }

    /**
     * Replaces the document map used by lookups; createDocAllCMap also replaces it.
     */
    public static void setDocAllCMap(Map<String, String> docAllCMap) {
        CMapProcessor.docAllCMap = docAllCMap;
    }

    public static Map<String, String> getPageAllCMap() {
        return pageAllCMap;
    }

    /**
     * Must be called before createPageAllCMap, which only adds to this map.
     */
    public static void setPageAllCMap(Map<String, String> pageAllCMap) {
        CMapProcessor.pageAllCMap = pageAllCMap;
    }

    public static Map<String, String> getTjCMap() {
        return tjCMap;
    }

    public static void setTjCMap(Map<String, String> tjCMap) {
        CMapProcessor.tjCMap = tjCMap;
    }

    public static List<String> getDocWarnList() {
        return docWarnList;
    }

    public static void setDocWarnList(List<String> docWarnList) {
        CMapProcessor.docWarnList = docWarnList;
    }

    public static List<String> getPageWarnList() {
        return pageWarnList;
    }

    public static void setPageWarnList(List<String> pageWarnList) {
        CMapProcessor.pageWarnList = pageWarnList;
    }

    public static String getProcessType() {
        return processType;
    }

    public static void setProcessType(String processType) {
        CMapProcessor.processType = processType;
    }

    public static Map<String, Map<String, String>> getObjectCMap() {
        return objectCMap;
    }

    public static void setObjectCMap(Map<String, Map<String, String>> objectCMap) {
        CMapProcessor.objectCMap = objectCMap;
    }

    public static Map<String, Integer> getDocAllCMapLength() {
        return docAllCMapLength;
    }

    /**
     * Must be set before createDocAllCMap, which records code lengths here without creating the
     * map.
     */
    public static void setDocAllCMapLength(Map<String, Integer> docAllCMapLength) {
        CMapProcessor.docAllCMapLength = docAllCMapLength;
    }

    public static Map<String, Integer> getPageAllCMapLength() {
        return pageAllCMapLength;
    }

    /**
     * Must be set before createPageAllCMap, which records code widths here without creating the
     * map.
     */
    public static void setPageAllCMapLength(Map<String, Integer> pageAllCMapLength) {
        CMapProcessor.pageAllCMapLength = pageAllCMapLength;
    }

    public static Map<String, String[]> getFontAttributeMap() {
        return fontAttributeMap;
    }

    /**
     * Must be set before createPageFontCMap, createPageAllCMap and selectCMapType, which read
     * indexes 0 and 3 of each entry.
     */
    public static void setFontAttributeMap(Map<String, String[]> fontAttributeMap) {
        CMapProcessor.fontAttributeMap = fontAttributeMap;
    }

    public static Map<String, Map<String, String>> getPageFontCMap() {
        return pageFontCMap;
    }

    /**
     * createPageAllCMap reads only the map given here.
     */
    public static void setPageFontCMap(Map<String, Map<String, String>> pageFontCMap) {
        CMapProcessor.pageFontCMap = pageFontCMap;
    }

    public static Map<String, Map<String, Integer>> getObjectCMapLength() {
        return objectCMapLength;
    }

    /**
     * Must be set before createDocObjectCMapFromCMapData, which adds per-object length maps to it.
     */
    public static void setObjectCMapLength(Map<String, Map<String, Integer>> objectCMapLength) {
        CMapProcessor.objectCMapLength = objectCMapLength;
    }

    public static List<String> getObjectWarnList() {
        return objectWarnList;
    }

    /**
     * Must be set before objects are parsed if any object defines a code twice with different
     * values.
     */
    public static void setObjectWarnList(List<String> objectWarnList) {
        CMapProcessor.objectWarnList = objectWarnList;
    }
}
