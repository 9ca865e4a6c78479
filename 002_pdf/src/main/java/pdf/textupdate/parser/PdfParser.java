/*
 * Analyses a PDF file in two passes: a document-wide object pass through ObjectParser, then a
 * per-page pass through PageParser. It first reads the file path, target pages and print and
 * output options from PageDataHolder and ExecutorTransferValue. Both helper parsers receive this
 * class's static lists, maps and options through setters, so they write into the same output list
 * and page content map held here. The object pass runs first so that the CMap table it returns can
 * be handed to the page parser before each page. Afterwards the code can print one page's token
 * contents, prints the collected warnings and can write the gathered output lines to a text file.
 */
package pdf.textupdate.parser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.pdfbox.pdmodel.PDDocument;

import pdf.textupdate.bean.ExecutorTransferValue;
import pdf.textupdate.bean.PageDataHolder;
import pdf.utility.FileOperator;
import pdf.utility.Printer;

/**
 * All state is static, so fields set by one call to parse, including the output list and the
 * content map, stay in place for the next call unless they are reset.
 */
public final class PdfParser {

    /** PDファイルパス */
    private static String filepath;
    /** 出力ファイル名 */
    private static String targetpath;
    /** 対象ページ番号 */
    private static int[] parsePageNo;

    /** PDFに対する処理結果出力オプション */
    private static int fileOutputOption;

    /** オブジェクト毎のCMap */
    private static Map<String, Map<String, String>> objectCMap;

    /** Pdf1ページ分解析処理用リスト */
    private static Map<String, Map<String, String>> docContentMap = new HashMap<String, Map<String, String>>();

    /** テキスト出力、画面出力用リスト */
    private static List<String> outList = new ArrayList<String>();
    /**
     * Passed to ObjectParser as its object output list; this class only stores it.
     */
    private static List<String> objectOutList = new ArrayList<String>();
    private static List<String> cmapOutList = new ArrayList<String>();
    /**
     * Three flags shared with PageParser by reference, so values PageParser sets in them carry
     * over from one page to the next.
     */
    private static boolean[] ptflag = new boolean[3];
    /** ページ属性画面出力オプション */
    private static int pageAttributePrintOption;
    private static int pageStreamPrintOption;
    private static int objectPrintOption;

    /**
     * Holds 1-based numbers of the pages for which PageParser.parsePDpage returned 1; parse
     * replaces it with a new list on each call.
     */
    private static List<String> fontExistList;

    /** デフォルト処理オプション */
    private static final int defaultProcOption = 0;
    /** 最大バイト数 */
    private static final int maxByte = 10000;
    /** 出力最大バイト数 */
    private static final int outMaxByte = 2000;
    /** 出力最小バイト数 */
    private static final int outMinByte = 100;

    /** 出力対象キー */
    private static final String[] outKey = { "Type/Pages", "Type/Page", "Contents/", "Type/Font", "Type/FontDescriptor", "/CMapName" };
    /** CMap検出キー */
    private static final String[] cmapKey = { "/CMapName" };

    /**
     * Marker strings for the Tf text operator in both letter cases, with and without a space,
     * string or array next to it, so that either spacing style is matched; handed to ObjectParser.
     */
    private static final String[] outTextTfKey = {" Tf", "Tf " ,"Tf<" ,"Tf <" ,"Tf[" ,"Tf [",
            " TF", "TF " ,"TF<" ,"TF <" ,"TF[" ,"TF [" };
    private static final String[] outTextTjKey = {" Tj", "Tj " ,">Tj" ,"> Tj" ,"]Tj" ,"] Tj",
            " TJ", "TJ " ,">TJ" ,"> TJ" ,"]TJ" ,"] TJ" };

    private static final int pageParseOption = 1;
    private static final int objectParseOption = 1;
    /**
     * Gate for printing document-level and page-level CMap warnings in outCMapWarningMap; those
     * warnings are printed only when this is above zero.
     */
    private static int warnLevel = defaultProcOption;

    /**
     * Any exception is reported on screen and in the output list, then rethrown to the caller. The
     * final marker is added in the finally block, after the file write, so it is not in the file
     * written by this call.
     */
    public static void parse() throws Exception {
        try {
            filepath = PageDataHolder.getFilepath();
            targetpath = ExecutorTransferValue.getParse_outpath();
            parsePageNo = ExecutorTransferValue.getParsePageNo();
            fileOutputOption = ExecutorTransferValue.getParseOutputOption();

            pageAttributePrintOption = ExecutorTransferValue.getPageAttributePrintOption();
            pageStreamPrintOption = ExecutorTransferValue.getPageStreamPrintOption();
            objectPrintOption = ExecutorTransferValue.getObjectPrintOption();

            outList.add("***PDF分析処理開始***");

            outList.add("*****<対象ファイル>*****");
            outList.add("ファイルパス：" + filepath);

            PDDocument pdDoc = PageDataHolder.getPDDoc(filepath);
            ObjectParser.setPdDoc(pdDoc);
            PageParser.setPdDoc(pdDoc);
            int parseResult;
            int targetPageNo;
            int maxpageno = PageParser.getPageOfPdf(pdDoc);
            int pageno;

            List<String> docWarnList = new ArrayList<String>();
            Map<String, List<String>> pageWarnMap = new TreeMap<String, List<String>>();

            ObjectParser.setDocWarnList(docWarnList);
            PageParser.setPageWarnMap(pageWarnMap);

            setForObjectParser();
            ObjectParser.parsePDDocument(pdDoc);

            objectCMap = ObjectParser.getObjectCMap();

            // 9999指定時は全ページを対象とする
            int pageLoopNumber = parsePageNo.length;
            // When the first entry is 9999, the rest of the array is ignored and every page of the
            // document is parsed, for example all 12 pages of a 12-page file.
            if (9999 == parsePageNo[0]) {
                pageLoopNumber = maxpageno;
            }
            Map<String, List<String>> warnMap = new TreeMap<String, List<String>>();
            List<String> ratioList = new ArrayList<String>();
            PageParser.setWarnMap(warnMap);
            PageParser.setRatioList(ratioList);

            if (pageAttributePrintOption > 0) {
                Printer.printString("*****<指定ページ解析>*****");
            }

            fontExistList = new ArrayList<String>();
            for (int i = 0; i < pageLoopNumber; i++) {

                // In all-pages mode the loop index itself is the requested number; otherwise the
                // i-th entry of parsePageNo is used.
                targetPageNo = i;
                if (9999 != parsePageNo[0]) {
                    targetPageNo = parsePageNo[i];
                }
                // A negative result means the requested number does not fit the document, and the
                // whole parse stops with an exception instead of skipping that page.
                pageno = PageParser.getTargetPageNo(targetPageNo, maxpageno);
                if (pageno < 0) {
                    String msg = "★指定ページ番号が適切ではありません。 " + targetPageNo;
                    Printer.printString(msg);
                    outList.add(msg);
                    Printer.printString("***END***");
                    outList.add("***END***");
                    Exception ex = new Exception(msg);
                    throw ex;
                }
                // The shared objects are passed again before every page, so PageParser always
                // holds the CMap table from the object pass.
                setForPageParser();

                parseResult = PageParser.parsePDpage(pageno);
                if (1 == parseResult) {
                    fontExistList.add(String.valueOf(pageno + 1));
                }
            }

            // Looks up the content map that the page pass stored under the page key from
            // getTextTargetStringPage.
            Map<String, String> pageContentMap = docContentMap.get(ExecutorTransferValue.getTextTargetStringPage());

            if (pageStreamPrintOption > 0) {
                Printer.printString("☆ページテキスト内容は以下の通りです。");
            }

            // Prints each token key with its content, one per line, in the order of the map's key
            // set.
            if (0 < ExecutorTransferValue.getPageTokenPrintOption()) {
                Printer.printString("tokenno：contents");
                int count = 0;
                StringBuilder sb = new StringBuilder();
                for (String key : pageContentMap.keySet()) {
                    String tokenContent = pageContentMap.get(key);
                    count += tokenContent.length();
                    sb.append(key);
                    sb.append("：");
                    sb.append(tokenContent);
                    sb.append("\n");
                }
                Printer.printString(sb.toString());
            }

            // 検出された警告を出力する。
            outCMapWarningMap(docWarnList, pageWarnMap, warnMap, ratioList);

            // The output list is written only when the file output option is above zero.
            if (fileOutputOption > 0) {
                FileOperator.outTextFileByNewLine(outList, targetpath, 0, false);
            }

        } catch (Exception ex) {
            Printer.printString("★処理中に例外が発生しました。");
            outList.add("★処理中に例外が発生しました。");

            throw ex;
        } finally {

            outList.add("***終了***");
        }
    }

    /**
     * Prints the warnings collected during both passes. Entries in the map-based collections are
     * shown as "key：a, b, c", with the list items joined by commas.
     */
    private static void outCMapWarningMap(List<String> docWarnList, Map<String, List<String>> pageWarnMap, Map<String, List<String>> warnMap, List<String> ratioList) {
        if (warnMap.size() == 0 && ratioList.size() == 0 && docWarnList.size() == 0 && pageWarnMap.size() == 0);

        if (warnLevel > 0) {
            if (docWarnList.size() > 0) {
                Printer.printString("☆ドキュメント全体でのCMap統合時に警告が検出されました。 ");

                for (int i = 0; i < docWarnList.size(); i++) {
                    Printer.printString(docWarnList.get(i));
                }
            }
            if (pageWarnMap.size() > 0) {
                Printer.printString("☆ページ全体でのCMap統合時に警告が検出されました。 ");
                List<String> list;
                StringBuilder sb;
                for (String key : pageWarnMap.keySet()) {
                    list = pageWarnMap.get(key);
                    sb = new StringBuilder();
                    for (int j = 0; j < list.size(); j++) {
                        if (j != 0) sb.append(", ");
                        sb.append(list.get(j));
                    }
                    Printer.printString(key + "：" + sb.toString());
                }
            }

        }

        // Undefined or duplicate CID codes are printed whatever warnLevel is.
        if (warnMap.size() > 0) {
            Printer.printString("★未定義あるいは重複CIDコードが検出されました。 ");
            List<String> list;
            StringBuilder sb;
            for (String key : warnMap.keySet()) {
                list = warnMap.get(key);
                sb = new StringBuilder();
                for (int j = 0; j < list.size(); j++) {
                    if (j != 0) sb.append(", ");
                    sb.append(list.get(j));
                }
                Printer.printString(key + "：" + sb.toString());
            }
        }

        // Cases where the share of text covered by a CMap was at or below the set value are
        // printed one line each, whatever warnLevel is.
        if (ratioList.size() > 0) {
            Printer.printString("★テキストへのCMap適用割合が指定値以下のケースが検出されました。 ");

            for (int i = 0; i < ratioList.size(); i++) {
                Printer.printString(ratioList.get(i));
            }
        }
    }

    /**
     * Hands ObjectParser the shared output lists, the byte limits and the key arrays it searches
     * for. It must be called before parsePDDocument so the parser writes into this class's lists.
     */
    private static void setForObjectParser() {
        ObjectParser.setOutList(outList);
        ObjectParser.setObjectOutList(objectOutList);
        ObjectParser.setCmapOutList(cmapOutList);
        ObjectParser.setObjectPrintOption(objectPrintOption);
        ObjectParser.setObjectCMap(objectCMap);
        ObjectParser.setMaxByte(maxByte);
        ObjectParser.setOutMaxByte(outMaxByte);
        ObjectParser.setOutMinByte(outMinByte);
        ObjectParser.setOutKey(outKey);
        ObjectParser.setCmapKey(cmapKey);
        ObjectParser.setOutTextTfKey(outTextTfKey);
        ObjectParser.setOutTextTjKey(outTextTjKey);
    }

    /**
     * Hands PageParser the shared content map, output list, flags, options and the CMap table the
     * object pass returned.
     */
    private static void setForPageParser() {
        PageParser.setDocContentMap(docContentMap);
        PageParser.setOutList(outList);

        PageParser.setPtflag(ptflag);
        PageParser.setPageAttributePrintOption(pageAttributePrintOption);
        PageParser.setPageStreamPrintOption(pageStreamPrintOption);
        PageParser.setDefaultProcOption(defaultProcOption);
        PageParser.setObjectCMap(objectCMap);
    }

    /**
     * Empties the page content map, which parse itself never resets, so content from earlier
     * documents stays in it until this is called.
     */
    public static void clearDocContentMap() {
        docContentMap.clear();
    }

    /**
     * Returns the list built by the last call to parse, or whatever setFontExistList last stored.
     */
    public static List<String> getFontExistList() {
        return fontExistList;
    }

    public static void setFontExistList(List<String> fontExistList) {
        PdfParser.fontExistList = fontExistList;
    }

}
