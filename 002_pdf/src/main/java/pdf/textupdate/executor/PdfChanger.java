/*
 * Rewrites text in a loaded PDF's page content streams from an update map and saves the result,
 * keeping the working document, the error message and the detected string encoding in static
 * fields. change clears the message and runs a pass over the pages. For each page, the pass builds
 * a font table from the page resources and parses the page into tokens. It then edits the string
 * operands of Tj and TJ operators whose keys, made of the 1-based page and the token index, match,
 * and writes each page without a blocked font back as a new content stream. save reads the output
 * option, target path and password settings from other classes, optionally adds password
 * protection and writes the document. All state is static and shared between calls, so change must
 * run before save, and a font-blocked pass leaves the working document null so save writes
 * nothing.
 */
package pdf.textupdate.executor;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.pdfbox.contentstream.operator.Operator;
import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.cos.COSObject;
import org.apache.pdfbox.cos.COSString;
import org.apache.pdfbox.pdfparser.PDFStreamParser;
import org.apache.pdfbox.pdfwriter.ContentStreamWriter;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageTree;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.common.PDStream;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDFontDescriptor;

import pdf.creator.DialogCreator;
import pdf.textupdate.bean.ExecutorTransferValue;
import pdf.textupdate.bean.PageDataHolder;
import pdf.textupdate.processor.CharCodeProcessor;
import pdf.textupdate.processor.CosObjectProcessor;
import pdf.textupdate.utility.TextUpdateUtility;
import pdf.utility.Utility;

/**
 * PDFテキスト変換処理を行うクラスです。 <br>
 */
public final class PdfChanger {

    /**
     * 文字列のエンコーディングタイプ
     */
    private static int encodingType = 0;

    /**
     * オブジェクト番号位置データ
     */
    private static boolean[] ptflag = new boolean[3];

    /***
     * PDF文書のファイルパス
     */
    private static String filepath = null;

    /** ターゲットパス */
    private static String targetpath = null;

    /** 出力オプション */
    private static int outOption = 0;

    /**
     * Working document shared by change and save; it is set from the first document given to
     * change and replaced by each pass's result, which is null when a page was blocked by its
     * font.
     */
    private static PDDocument repPDDoc = null;

    /** エラーメッセージ */
    private static String errorMessage = null;

    // 開発用デバッグ出力
    private static final boolean tokenUpdatePrintFlag = false;

    private static final boolean tokenFinalUpdatePrintFlag = false;


    // 変換処理
    /**
     * PDF文書のテキストを変換します。
     *
     * @param pdDoc PDF文書
     * @throws Exception
     */
    public static void change(final PDDocument pdDoc) throws Exception {

        // Cleared first so a message from an earlier run does not survive a pass that finds no
        // errors.
        errorMessage = null;

        // Only a call made while repPDDoc is null adopts the given document; later calls keep
        // working on the stored document and ignore pdDoc.
        if(repPDDoc == null) repPDDoc = pdDoc;

        // A null result makes the next change call adopt its argument again and makes save return
        // without writing.
        repPDDoc = updateStreamContentOfDocument(repPDDoc);
    }

    /**
     * PDF文書を保存します。<br>
     * 1.出力オプションが指定されていない場合には処理を行わない。<br>
     * 2.出力オプションで指定した場所にPDF文書を保存します。<br>
     *
     * @throws Exception
     */
    public static void save() throws Exception {

        // The option and path are read at save time, so settings changed after change still take
        // effect.
        outOption = ExecutorTransferValue.getChangeOutputOption();

        // Nothing is written when the last pass returned null or when the option is zero or
        // negative.
        if (repPDDoc == null || outOption <= 0) return;

        targetpath = ExecutorTransferValue
                .getChange_outpath();

        int passwordIndex = DialogCreator.getPasswordIndex();
        // Index 0 means no protection is requested, and the passwords are only read otherwise.
        if (passwordIndex != 0) {
            String userPassword = DialogCreator.getUserPassword();
            String ownerPassword = DialogCreator
                    .getOwnerPassword();

            // When both passwords are null or empty, the document is saved without protection even
            // though protection was selected.
            if (("".equals(ownerPassword) || ownerPassword == null) &&
                    ("".equals(userPassword) || userPassword == null)) {
            } else {
                // The document's current permissions go into the policy, so protection adds
                // passwords without changing what is allowed.
                AccessPermission accessPermission = repPDDoc
                        .getCurrentAccessPermission();
                StandardProtectionPolicy standardProtectionPolicy = new StandardProtectionPolicy(
                        ownerPassword, userPassword, accessPermission);
                repPDDoc.protect(standardProtectionPolicy);
            }
        }
        repPDDoc.save(targetpath);
    }

    /**
     * PDF文書内PDFファイルのストリームを更新します。<br>
     * 1.PDF文書内で更新対象があるページを検索します。<br>
     * 2.埋め込みフォントのため更新しなかったページがない場合、更新後PDF文書を返却<br>
     * 　埋め込みフォントのため更新しなかったページがある場合Nullを返却<br>
     *
     * @param document PDF文書
     * @return PDDocument 埋め込みフォントによるエラーがない場合、PDF文書を返却
     * @throws Exception
     */
    private static PDDocument updateStreamContentOfDocument(PDDocument document) throws Exception {

        // Keys are {1-based page, token index}, with token index 0 meaning the whole page. Values
        // are {change type, from text, to text}: types 0 and 2 replace from with to through
        // TextUpdateUtility, type 1 replaces the whole string, and type 2 entries match every page
        // and token.
        Map<Integer[], String[]> updateDataMap = ExecutorTransferValue
                .getChangeDataMap();

        // 更新対象が存在しない場合、終了
        if(updateDataMap == null || updateDataMap.size() == 0) return document;

        PDPageTree pages = PageDataHolder.getPtree(document);

        Iterator<PDPage> pageIterator = pages.iterator();
        // Zero-based counter kept beside the iterator; update keys and messages use pageno + 1.
        int pageno = 0;
        boolean fontExistFlag = false;
        while (pageIterator.hasNext()) {

            PDPage page = pageIterator.next();

            // リソースのフォント情報解析
            Map<String, String[]> fontMap = parseResourceOfPage(page);

            // Each page is processed on its own, so an error on one page does not stop later pages
            // from being updated.
            List<Integer> errorList = updateStringContentOfPage(document, page,
                    updateDataMap, pageno, fontMap);
            if (errorList.size() > 0) {
                for (int i = 0; i < errorList.size(); i++) {
                    // A negative entry marks a font-blocked token and ends the scan of this page's
                    // list. A positive entry is a TJ token number whose replacement found nothing.
                    // Only the last message set across all pages survives.
                    if (-1 >= errorList.get(i).intValue()) {
                        errorMessage = "★埋め込みフォントが使用されているため更新処理を行いませんでした。"
                                + (pageno + 1);
                        fontExistFlag = true;
                        break;
                    }else {
                        // Example: zero-based page 2 reporting entry 15 gives a message ending in
                        // 3-15.
                        errorMessage = "★テキスト更新処理でエラーが発生しました。" + (pageno + 1)
                                + "-" + errorList.get(i).intValue();
                    }
                }
            }
            pageno++;
        }

        // One font-blocked page makes the whole pass return null, though the other pages were
        // still rewritten in the document.
        if (fontExistFlag) {
            return null;
        } else {
            return document;
        }
    }

    /**
     * PDFドキュメントページの更新処理を行います。<br>
     * 1.PDF文書内現在ページの文字列内容を抽出します。<br>
     * 2.更新対象があるトークンの文字列更新を行います。<br>
     * 3.ページ更新内容をドキュメントに追加、既存のページコンテントと交換します。<br><br>
     *
     * @param document PDF文書
     * @param page 現在ページ
     * @param updateDataMap 更新データ情報
     * @param pageno 現在ページ
     * @param fontMap 現在ページリソース内フォント情報
     * @return List 現在ページのテキスト処理でエラーの場合、エラーデータを返却
     * @throws Exception
     */
    private static List<Integer> updateStringContentOfPage(
            PDDocument document, PDPage page,
            Map<Integer[], String[]> updateDataMap, int pageno,
            Map<String, String[]> fontMap) throws Exception {

        // エラーデータ格納リスト
        List<Integer> errorList = new ArrayList<Integer>();

        // PDFをストリームとして解析
        PDFStreamParser parser = new PDFStreamParser(page);
        parser.parse();
        // The token list is edited in place and written back later, so token indexes in update
        // keys are positions in this list.
        List<Object> tokens = parser.getTokens();

        // Token index 0 stands for the whole page: when this key, or any type 2 entry, is present,
        // every token on the page is considered.
        Integer[] pageUpkey = new Integer[2];
        pageUpkey[0] = pageno + 1;
        pageUpkey[1] = 0;

        // 現在PDFページをテキスト更新処理するかどうかを判断
        boolean pageUpdateOption = containsKeyInUpdateDataMap(updateDataMap, pageUpkey);

        // Holds the font resource name from the latest Tf and is read by the font check for each
        // later matching token.
        String tfFontID = null;
        boolean fontExistFlag = false;

        // トークンをループします。
        for (int j = 0; j < tokens.size(); j++) {

            Object token = tokens.get(j);

            // Tfオペレータは現在のトークンがフォントの説明と証明をします。
            if (token instanceof Operator) {

                Operator op = (Operator) token;

                if (op.getName().equals("Tf") || op.getName().equals("TF")) {

                    // Tf takes a font name and a size as operands, so the name sits two tokens
                    // before the operator; a Tf among the first two tokens is not expected.
                    tfFontID = CosObjectProcessor.cutCOSNameFromString(tokens.get(j - 2).toString(), ptflag);
                }
            }

            // A fresh key is built for each token. Integer[] keys compare by identity in a
            // HashMap, so matching is done by scanning the map rather than by lookup.
            Integer[] upkey = new Integer[2];
            upkey[0] = pageno + 1;
            upkey[1] = j;

            // ユーザ設定のデータに基づき、文字列更新を行います。
            if (pageUpdateOption || containsKeyInUpdateDataMap(updateDataMap, upkey)) {

                // Every entry that applies here is collected, so several edits can run on one
                // token. With a whole-page key, tokens that are not operators also reach
                // updateStringContentOfToken, which returns 0 for them.
                List<String[]> upvalueList = getValueFromUpdateDataMap(updateDataMap, upkey);
                for (int i = 0; i < upvalueList.size(); i++) {

                    String[] upvalue = null;
                    String changeType = null;

                    if (upvalueList.size() > 0) {

                        upvalue = upvalueList.get(i);
                        changeType = upvalue[0];
                    }

                    // A font counts as blocked when its resource entry has ToUnicode text. The
                    // check uses the font from the latest Tf and passes when no Tf has been seen
                    // or the ID was cleared.
                    if (changeType != null) {

                        // CMAPとして解析されたフォントは処理しない
                        if (!checkIfCMapFont(fontMap, tfFontID)) {

                            String fromString = upvalue[1];
                            String toString = upvalue[2];

                            // Returns -1 only for a TJ whose joined text had no replacement; Tj
                            // updates and non-text tokens return 0.
                            int updateResult = updateStringContentOfToken(tokens, j, changeType, fromString, toString);
                            // Errors are stored as j + 1 so that token 0 still gives a nonzero
                            // value that can carry a sign.
                            if (updateResult < 0) {

                                // エラーデータを格納
                                errorList.add(j + 1);
                            }

                            // After any attempted update the font is forgotten, so later tokens
                            // pass the font check until another Tf sets it.
                            tfFontID = null;
                        }else {

                            // Every matching token under a blocked font adds a negative entry,
                            // including tokens that are not text operators.
                            fontExistFlag = true;

                            // エラーデータを格納（埋め込みフォントは負の値）
                            errorList.add(-1 * (j + 1));
                        }
                    }
                }
            }
        }

        // A page with a blocked font keeps its original content stream, and edits already made to
        // its parsed tokens are dropped.
        if (!fontExistFlag) {
            // ページ更新内容をドキュメントに追加
            setUpdatedContentOfPage(document, page, tokens);
        }

        return errorList;
    }

    /**
     * 1) フォントデータからCMAPが含まれているかチェックします。<br>
     * 2) フォントデータが空の場合処理しない。<br>
     * 3) フォントデータにCMAPが含まれていない場合には文字列更新可能。<br>
     * 4) フォントデータにCMAPが含まれている場合には文字列更新不可能。<br>
     */
    private static boolean checkIfCMapFont(Map<String, String[]> fontMap,
            String tfFontID) {

        boolean result = false;

        // When no Tf has been seen, or the font was cleared after an update, the font is treated
        // as not blocked.
        if (tfFontID == null) return result;

        // The lookup works because Tf names and resource names are cut by the same
        // CosObjectProcessor call; a font missing from the map is not blocked.
        String[] favalue = fontMap.get(tfFontID);

        // Slot 4 holds the ToUnicode text, which is empty when the font dictionary has no
        // ToUnicode entry.
        if (favalue != null && favalue[4] != null &&
                !"".equals(favalue[4])) {

            result = true;
        }

        return result;
    }

    /**
     * 更新データ情報に指定キーが含まれているかを判定します。<br>
     * 変換タイプ「2」のデータが存在する場合も含まれているとみなします。
     */
    private static boolean containsKeyInUpdateDataMap(
            Map<Integer[], String[]> map, Integer[] key) {

        if(map == null || map.size() == 0 || key == null) return false;

        // Each key is compared element by element because arrays use identity equality. Any type 2
        // entry answers true for every key.
        for (Integer[] keys : map.keySet()) {
            if (compareIntegerArray(keys, key)) return true;

            if("2".equals(map.get(keys)[0])) {
                return true;
            }
        }

        return false;
    }

    /**
     * 更新データ情報から指定キーに一致するデータ、同じページのページ全体（トークン番号0）のデータ、<br>
     * および変換タイプ「2」のデータをすべて取得します。
     */
    private static List<String[]> getValueFromUpdateDataMap(
            Map<Integer[], String[]> map, Integer[] key) {

        // Callers reach this only after containsKeyInUpdateDataMap returned true, so this null
        // return is not hit by them.
        if(map == null || map.size() == 0 || key == null) return null;

        List<String[]> list = new ArrayList<String[]>();

        for (Map.Entry<Integer[], String[]> me : map.entrySet()) {
            Integer[] keys = me.getKey();

            // Example: for key {3, 15} with entries {3,0} type 0, {3,15} type 1 and {5,7} type 2,
            // all three values are returned (by page, exactly, and by type), in HashMap iteration
            // order, which the code does not control.
            if (compareIntegerArray(keys, key) || (keys[1] == 0 && keys[0].intValue() == key[0].intValue())) {
                list.add(me.getValue());
            }else {
                // 変換タイプ「2」の場合
                if("2".equals(me.getValue()[0])) {
                    list.add(me.getValue());
                }
            }
        }

        return list;
    }

    /**
     * True when every element of the first array equals the same position in the second; the
     * second must be at least as long and hold no null elements.
     */
    private static boolean compareIntegerArray(Integer[] fkey, Integer[] skey) {

        if(fkey == null || skey == null) return false;

        boolean result = true;
        for (int i = 0; i < fkey.length; i++) {
            if (fkey[i].intValue() != skey[i].intValue()) {
                result = false;
                break;
            }
        }

        return result;
    }

    /*
     * Tj/TJオペレータ直前の文字列を変換タイプに従って更新します。
     * TJ配列内の文字列が更新されなかった場合は-1を返却します。
     */
    private static int updateStringContentOfToken(List<Object> tokens,
            int index, String changeType, String fromString, String toString)
            throws Exception {

        int result = 0;
        // The token at index is expected to be the text operator itself, with its operand directly
        // before it.
        Object token = tokens.get(index);

        if (token instanceof Operator) {

            Operator op = (Operator) token;

            if (op.getName().equals("Tj")) {

                COSString previous = (COSString) tokens.get(index - 1);
                // Decoding also records the detected encoding in encodingType, which
                // getByteArrayFromString reuses to encode the result.
                String streamContent = getStringContentFromCOSString(previous, null);

                String updatedStreamContent = "";
                if ("0".equals(changeType) || "2".equals(changeType)) {
                    updatedStreamContent = TextUpdateUtility.simpleReplaceAll(streamContent, fromString, toString, true);
                }
                // Type 1 discards the current text and writes toString in full.
                if ("1".equals(changeType)) updatedStreamContent = toString;

                byte[] upbt = getByteArrayFromString(updatedStreamContent);
                // Tj updates report success even when fromString was not found and the text is
                // written back unchanged.
                previous.setValue(upbt);

            } else if (op.getName().equals("TJ")) {

                COSArray previous = (COSArray) tokens.get(index - 1);
                // 画面は配列の文字列を連結した一つの文字列で編集するので、連結した文字列を置き換えて先頭の文字列に書き、残りの文字列は空にする
                StringBuilder joined = new StringBuilder();
                for (int k = 0; k < previous.size(); k++) {
                    // Numeric kerning elements are skipped, so the joined text holds only the
                    // string parts, and encodingType ends up as the encoding of the last string
                    // decoded.
                    if (previous.getObject(k) instanceof COSString) joined.append(getStringContentFromCOSString((COSString) previous.getObject(k), null));
                }
                boolean first = true;

                // Example: for [(Hel) -20 (lo)], from lo and to p, the strings join to Hello,
                // which is replaced as Help with count 1. (Help) goes into the first string, -20
                // is kept and (lo) is emptied. With from xyz the count is 0, result becomes -1 and
                // no element changes.
                for (int k = 0; k < previous.size(); k++) {

                    Object arrElement = previous.getObject(k);
                    if (arrElement instanceof COSString) {

                        COSString cosString = (COSString) arrElement;
                        if (!first) {
                            // Later strings are emptied only when the first one was rewritten;
                            // once result is -1 they keep their original text.
                            if (result == 0) cosString.setValue(new byte[0]);
                            continue;
                        }
                        first = false;
                        String streamContent = joined.toString();

                        String[] updatedStreamContent = {"", ""};

                        if ("0".equals(changeType) || "2".equals(changeType)) {

                            updatedStreamContent = TextUpdateUtility
                                    .standardReplaceAll(streamContent, fromString, toString, true);
                        }
                        // Type 1 forces a count of 1, so the joined text is always replaced by
                        // toString.
                        if("1".equals(changeType)) {
                            updatedStreamContent[0] = toString;
                            updatedStreamContent[1] = "1";
                        }

                        // standardReplaceAll は {文字列, 置換数} を返す。置換があったときだけ書き換え、無ければ -1 を返す
                        if(Integer.parseInt(updatedStreamContent[1]) > 0) {

                            // Encoded with the encoding detected for the last decoded element,
                            // which need not be the first string's own encoding.
                            byte[] upbt = getByteArrayFromString(updatedStreamContent[0]);

                            cosString.setValue(upbt);
                        }else {
                            result = -1;
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * PDFページのリソースを解析します。
     *
     * @param page ページ
     * @return Map 現在ページのリソース解析結果
     * @throws Exception
     */
    private static Map<String, String[]> parseResourceOfPage(PDPage page) throws Exception {

        // フォント情報格納オブジェクト
        Map<String, String[]> fontAttributeMap = new HashMap<String, String[]>();

        // フォント格納Map
        PDResources res = page.getResources();
        // The table is rebuilt for every page from that page's own resources, with one entry per
        // font name.
        for (COSName fontCOSID : res.getFontNames()) {

            // フォントID情報解析
            String fontID = CosObjectProcessor.cutCOSNameFromString(fontCOSID.toString(), ptflag);

            // フォント情報解析
            PDFont pdFont = res.getFont(fontCOSID);

            String encodingName = "";

            // フォントエンコーディング
            COSBase encodingBase = pdFont.getCOSObject().getItem(COSName.ENCODING);
            // The Encoding entry is read as a name, and stays "" when it is absent or not a name.
            if (encodingBase instanceof COSName) encodingName = ((COSName) encodingBase).getName();

            // フォントユニコードエンコーディング
            String unicodeString = "";
            // A present ToUnicode entry is read in its indirect-object text form, cut by the same
            // helper; that non-empty text is what later marks the font as blocked.
            COSBase unicodeBase = pdFont.getCOSObject().getItem(COSName.TO_UNICODE);
            if (unicodeBase != null)          unicodeString = CosObjectProcessor.cutCOSNameFromString(((COSObject) unicodeBase).toString(), ptflag);

            String fontdesString = "";
            COSBase fontdesBase = pdFont.getCOSObject().getItem(COSName.FONT_DESC);
            if (fontdesBase != null)          fontdesString = CosObjectProcessor.cutCOSNameFromString(((COSObject) fontdesBase).toString(), ptflag);

            // Fonts without a descriptor leave name and family null.
            PDFontDescriptor fontDescriptor = pdFont.getFontDescriptor();
            String desFontName = fontDescriptor != null ? fontDescriptor.getFontName() : null;
            if (desFontName != null)          desFontName = CosObjectProcessor.cutCOSNameFromString(desFontName, ptflag);
            String desFontFamilyName = fontDescriptor != null ? fontDescriptor.getFontFamily() : null;
            if (desFontFamilyName != null)    desFontFamilyName = CosObjectProcessor.cutCOSNameFromString(fontDescriptor.getFontFamily(), ptflag);

            String objectNo = null;
            // The object number is the trimmed part of the cut ToUnicode text before the first
            // comma, and stays null without a ToUnicode entry.
            if (unicodeBase != null)          objectNo = Utility.separateString(unicodeString, ",").get(0).trim();

            // Slots: 0 object number, 1 font name, 2 family, 3 encoding name, 4 ToUnicode text, 5
            // font descriptor text; only slot 4 is read elsewhere in this class.
            String[] favalue = new String[6];
            favalue[0] = objectNo;
            favalue[1] = desFontName;
            favalue[2] = desFontFamilyName;
            // When the descriptor gives no name, slot 1 falls back to the ToUnicode object number.
            if(favalue[1] == null) favalue[1] = favalue[0];

            favalue[3] = encodingName;
            favalue[4] = unicodeString;
            favalue[5] = fontdesString;

            // フォントデータMapを更新
            fontAttributeMap.put(fontID, favalue);
        }

        return fontAttributeMap;
    }

    /**
     * ドキュメントに設定されている現在ページコンテントを新しいストリームコンテントから更新する。
     *
     * @param document PDFドキュメント
     * @param page 現在ページ
     * @param tokens PDFストリームトークン
     * @throws Exception
     */
    private static void setUpdatedContentOfPage(PDDocument document,
            PDPage page, List<Object> tokens) throws Exception {

        OutputStream outstm = null;

        try {

            // The new stream is created in this document and becomes the page's whole content,
            // replacing its existing content streams.
            PDStream updatedStream = new PDStream(document);
            outstm = updatedStream.createOutputStream();

            ContentStreamWriter stmWriter = new ContentStreamWriter(outstm);
            // Tokens are written back in order, including the strings changed by the updates.
            stmWriter.writeTokens(tokens);

            page.setContents(updatedStream);

        } catch (Exception ex) {

            throw ex;

        } finally {

            // Closing completes the stream's data, and it runs in finally so the output stream is
            // also released on failure.
            if (outstm != null) {
                outstm.close();
            }
        }
    }

    /**
     * Decodes with the charset code that CharCodeProcessor detects from the bytes, using 0 for
     * code 20, and stores the detected code in encodingType for the next encode.
     */
    private static String getStringContentFromCOSString(COSString cstr,
            String fontID) throws Exception {

        byte[] bt = cstr.getBytes();

        String content = null;

        int encType = CharCodeProcessor.getCharCode(bt);
        encodingType = encType;

        if (20 != encType) {
            content = Utility.getStringFromByteArray(bt, encType);
        } else {
            content = Utility.getStringFromByteArray(bt, 0);
        }

        return content;
    }

    /**
     * Must follow a decode of the same text, since it encodes with whatever encodingType the
     * latest getStringContentFromCOSString call left.
     */
    private static byte[] getByteArrayFromString(String str) throws Exception {

        byte[] upbt = null;

        // The write-back encoding comes from the class-wide encodingType, which holds the encoding
        // detected when reading, and type 20 is again mapped to 0.
        if (20 != encodingType) {
            upbt = Utility.getByteArrayOfString(str, encodingType);
        } else {
            upbt = Utility.getByteArrayOfString(str, 0);
        }

        return upbt;
    }

    public static String getFilepath() {
        return filepath;
    }

    public static void setFilepath(String filepath) {
        PdfChanger.filepath = filepath;
    }

    public static String getTargetpath() {
        return targetpath;
    }

    /**
     * A value set here is replaced by the next save, which reads the path from
     * ExecutorTransferValue.
     */
    public static void setTargetpath(String targetpath) {
        PdfChanger.targetpath = targetpath;
    }

    public static String getErrorMessage() {
        return errorMessage;
    }

    /**
     * change clears the message at its start, so a value set here lasts only until the next change
     * call.
     */
    public static void setErrorMessage(String errorMessage) {
        PdfChanger.errorMessage = errorMessage;
    }

    public static PDDocument getRepPDDoc() {
        return repPDDoc;
    }

    /**
     * Setting null lets the next change call adopt its argument; setting a document makes change
     * work on that one.
     */
    public static void setRepPDDoc(PDDocument repPDDoc) {
        PdfChanger.repPDDoc = repPDDoc;
    }

    /**
     * Reflects the last string decoded, not any particular page or font.
     */
    public static int getEncodingType() {
        return encodingType;
    }

    /**
     * Returns the shared array itself, so callers see and can alter the flags passed to every
     * CosObjectProcessor call.
     */
    public static boolean[] getPtflag() {
        return ptflag;
    }

    /**
     * Holds the option read by the last save call.
     */
    public static int getOutOption() {
        return outOption;
    }

    public static boolean getTokenupdateprintflag() {
        return tokenUpdatePrintFlag;
    }

    public static boolean getTokenfinalupdateprintflag() {
        return tokenFinalUpdatePrintFlag;
    }

}
