/*
 * Derives output paths for a PDF and an image by inserting a configured extension name before the
 * file extension, and keeps source and output paths in static fields. It also records the last
 * operation key and maps operation names such as read, rotation, scale, confirmation and the move
 * variants to fixed result key strings. A second tracker skips vertical and horizontal moves, so
 * it keeps the key that was current before a run of them. Combo selection indexes 1 to 5 are
 * turned into two-letter prefixes and result keys, and operation names into Japanese labels. All
 * state is static and shared by every caller, so the key getters only reflect operations already
 * passed to setLastOperationKey.
 */
package pdf.controller;

import java.io.File;

import pdf.holder.PropertyAndPrimaryDataHolder;
import pdf.utility.FileOperator;

/**
 * @description : パスと画像キー操作を行うユーティリティクラス
 */
public final class PathAndImageKeyController {

    /**
     * Source PDF path, set either by createPdfNewFilePath or directly through setPdfFilePath.
     */
    private static String pdfFilePath;

    /**
     * Derived output path; it is set to null when createPdfNewFilePath receives a null or empty
     * path.
     */
    private static String pdfNewFilePath;

    private static String jpegDialogPath;

    private static String jpegNewDialogPath;

    /**
     * Key of the most recent operation. The initial "none" maps to no result key in
     * getLastOperationKey.
     */
    private static String lastKey = "none";

    /**
     * Like lastKey, but it is not overwritten by "vmove" or "hmove", so it keeps the key from
     * before those moves. It stays "none" until a non-move key is recorded.
     */
    private static String lastKeyForMove = "none";

    /**
     * One of the fixed keys that isKeyExist accepts besides the operation names and result keys.
     */
    private static final String jpegTempKey = "jpegtemp";

    private static final String readOperationResultKey = "read_operation_result";

    private static final String rotationOperationResultKey = "rotation_operation_result";

    private static final String scaleOperationResultKey = "scale_operation_result";

    private static final String moveOperationResultKey = "move_operation_result";

    private static final String confirmationOperationResultKey = "confirmation_operation_result";

    /**
     * Bridge key, also accepted by isKeyExist and exposed through getRtscBridgeKey.
     */
    private static final String rtscBridgeKey = "rtsc_bridge";

    /**
     * pdfNewFilePath
     * @param pdfFilePath 処理対象のPDFパス
     * @throws Exception 発生例外
     */
    public static void createPdfNewFilePath(String pdfFilePath) throws Exception {

        String fileName;
        String extension;
        StringBuilder newFilePath;
        int index;

        // An empty or null path clears only the derived path; the stored source path keeps its
        // earlier value.
        if (null == pdfFilePath || "".equals(pdfFilePath)) {
            pdfNewFilePath = null;
            return;
        }

        // The source path is stored before the derivation, so it is already updated even if a
        // later step throws.
        PathAndImageKeyController.pdfFilePath = pdfFilePath;

        // Only the part before the last dot is kept, so "a.b.pdf" gives "a.b". A name with no dot
        // makes lastIndexOf return -1, and substring then throws.
        index = FileOperator.getFileName(pdfFilePath).lastIndexOf(".");
        fileName = FileOperator.getFileName(pdfFilePath).substring(0, index);
        // Element 1 of the name-and-extension split becomes the extension written after the new
        // dot.
        extension = FileOperator.getFileNameAndExtension(pdfFilePath)[1];

        // The result is directory + separator + base + the extension name + "." + extension. With
        // "C:\d\doc.pdf" and an extension name of "_new", this gives "C:\d\doc_new.pdf".
        newFilePath = new StringBuilder();
        newFilePath.append(FileOperator.getFileDirectory(pdfFilePath));
        newFilePath.append(File.separator);
        newFilePath.append(fileName);
        newFilePath.append(PropertyAndPrimaryDataHolder.getExtensionName());
        newFilePath.append(".");
        newFilePath.append(extension);

        pdfNewFilePath = newFilePath.toString();
    }

    /**
     * jpegNewDialogFilePath
     * @param jpegDialogPath 処理対象のIMGパス
     * @throws Exception 発生例外
     */
    public static void createJpegNewDialogPath(String jpegDialogPath) throws Exception {

        String fileName;
        String extension;
        StringBuilder newFilePath;
        int index;

        // As for the PDF path, an empty or null input clears only the derived image path and keeps
        // the previous source path.
        if (null == jpegDialogPath || "".equals(jpegDialogPath)) {
            jpegNewDialogPath = null;
            return;
        }

        // Stored before the derivation below, so it is updated even if a later step throws.
        PathAndImageKeyController.jpegDialogPath = jpegDialogPath;

        // The base name is everything before the last dot of the file name, so a name with several
        // dots keeps all but the last.
        index = FileOperator.getFileName(jpegDialogPath).lastIndexOf(".");
        fileName = FileOperator.getFileName(jpegDialogPath).substring(0, index);
        extension = FileOperator.getFileNameAndExtension(jpegDialogPath)[1];

        // Same layout as the PDF path: directory, separator, base name, configured extension name,
        // a dot and the original extension.
        newFilePath = new StringBuilder();
        newFilePath.append(FileOperator.getFileDirectory(jpegDialogPath));
        newFilePath.append(File.separator);
        newFilePath.append(fileName);
        newFilePath.append(PropertyAndPrimaryDataHolder.getExtensionName());
        newFilePath.append(".");
        newFilePath.append(extension);

        jpegNewDialogPath = newFilePath.toString();
    }

    /**
     * @description : PDFファイルのフルパスゲッタ
     * @return PDFファイルのフルパス
     */
    public static String getPdfFilePath() {
        return pdfFilePath;
    }

    /**
     * @description : PDFファイルのフルパスセッタ
     * @param _pdfFilePath setting value
     */
    public static void setPdfFilePath(String _pdfFilePath) {
        pdfFilePath = _pdfFilePath;
    }

    /**
     * lastKey
     * @param curLastKey 最後に実行された実行キー
     */
    public static void setLastOperationKey(String curLastKey) {

        String lastkey;

        // Any key other than the two directional moves, "move" included, updates the move tracker
        // at once.
        if (!("vmove".equals(curLastKey) || "hmove".equals(curLastKey))) {
            lastKeyForMove = curLastKey;
        } else {
            // The previous key must be read here, before the assignment at the end overwrites it.
            // Example: after "scale" then "vmove", the tracker takes "scale"; a following "hmove"
            // sees "vmove" as previous and leaves the tracker at "scale".
            lastkey = lastKey;
            if (!("vmove".equals(lastkey) || "hmove".equals(lastkey))) {
                lastKeyForMove = lastkey;
            }
        }

        // Every key, directional moves included, becomes the plain last key.
        lastKey = curLastKey;
    }

    /**
     * getLastKey
     * @return 最後に実行された実行キー
     */
    public static String getLastOperationKey() {

        String operationKey;

        // "read" and "display" share one result key, and "move", "vmove" and "hmove" all share the
        // move result key.
        if ("read".equals(lastKey) || "display".equals(lastKey)) {
            operationKey = readOperationResultKey;
        } else if ("rotation".equals(lastKey)) {
            operationKey = rotationOperationResultKey;
        } else if ("scale".equals(lastKey)) {
            operationKey = scaleOperationResultKey;
        } else if ("move".equals(lastKey)) {
            operationKey = moveOperationResultKey;
        } else if ("vmove".equals(lastKey)) {
            operationKey = moveOperationResultKey;
        } else if ("hmove".equals(lastKey)) {
            operationKey = moveOperationResultKey;
        } else if ("confirmation".equals(lastKey)) {
            operationKey = confirmationOperationResultKey;
        } else {
            // Any other value, including the initial "none", "init" and null, gives null.
            operationKey = null;
        }

        return operationKey;
    }

    /**
     * lastKeyForMove
     * @return 最後に実行された実行キー for 移動。
     */
    public static String getLastOperationKeyForMove() {

        String operationKey;

        // Same mapping as getLastOperationKey, applied to the tracker that skips directional
        // moves.
        if ("read".equals(lastKeyForMove) || "display".equals(lastKeyForMove)) {
            operationKey = readOperationResultKey;
        } else if ("rotation".equals(lastKeyForMove)) {
            operationKey = rotationOperationResultKey;
        } else if ("scale".equals(lastKeyForMove)) {
            operationKey = scaleOperationResultKey;
        } else if ("move".equals(lastKeyForMove)) {
            operationKey = moveOperationResultKey;
        } else if ("vmove".equals(lastKeyForMove)) {
            operationKey = moveOperationResultKey;
        } else if ("hmove".equals(lastKeyForMove)) {
            operationKey = moveOperationResultKey;
        } else if ("confirmation".equals(lastKeyForMove)) {
            operationKey = confirmationOperationResultKey;
        } else if ("none".equals(lastKeyForMove)) {
            // "none" means only directional moves have been recorded so far, so the plain last key
            // is used; after "vmove" as the first key this returns the move result key.
            operationKey = getLastOperationKey();
        } else {
            // Keys such as "init" give null here, with no fallback.
            operationKey = null;
        }

        return operationKey;
    }

    /**
     * 通常の操作実行キーが存在するかチェック。
     * 操作名、各操作結果キー、jpegTempKey、rtscBridgeKeyのいずれかを指定された事。
     * @param key チェック対象のキー文字
     * @return true/false
     */
    public static boolean isKeyExist(String key) {

        // Only exact matches return true; null and names such as "vmove" or "hmove" give false.
        boolean result = false;

        if ("read".equals(key)) {
            result = true;
        } else if ("display".equals(key)) {
            result = true;
        } else if ("init".equals(key)) {
            result = true;
        } else if (readOperationResultKey.equals(key)) {
            result = true;
        } else if ("rotation".equals(key)) {
            result = true;
        } else if (rotationOperationResultKey.equals(key)) {
            result = true;
        } else if ("scale".equals(key)) {
            result = true;
        } else if (scaleOperationResultKey.equals(key)) {
            result = true;
        } else if ("move".equals(key)) {
            result = true;
        } else if (moveOperationResultKey.equals(key)) {
            result = true;
        } else if ("confirmation".equals(key)) {
            result = true;
        } else if (confirmationOperationResultKey.equals(key)) {
            result = true;
        } else if (jpegTempKey.equals(key)) {
            result = true;
        } else if (rtscBridgeKey.equals(key)) {
            result = true;
        }

        return result;
    }

    /**
     * selection index
     * @param curkey 実行キー文字（rd,rt,sc,mv)を先頭に持つ文字列
     * @param numberlabel 残りの文字列が空の場合に使う文字
     * @return 第一要素はインデックス番号、第二要素は実行キー文字を除いた残りの文字列、第三要素は実行キー文字（rd,rt,sc,mv)
     */
    public static String[] getSelectionIndex(String curkey, String numberlabel) {

        // Defaults: index "1", the trimmed key unchanged and an empty prefix. Example: "rt12"
        // gives {"3", "12", "rt"}, "abc" gives {"1", "abc", ""}.
        String[] result = new String[3];
        String _curkey;

        result[0] = String.valueOf(1);
        // The key must not be null, because trim is called on it; leading spaces are removed
        // before the prefix test.
        _curkey   = curkey.trim();
        result[1] = _curkey;
        result[2] = "";

        // The prefixes are tested in order and only the first match applies, each removing exactly
        // two characters.
        if (_curkey.startsWith("rd")) {
            result[0] = String.valueOf(2);
            result[1] = _curkey.substring(2);
            result[2] = "rd";
        } else if (_curkey.startsWith("rt")) {
            result[0] = String.valueOf(3);
            result[1] = _curkey.substring(2);
            result[2] = "rt";
        } else if (_curkey.startsWith("sc")) {
            result[0] = String.valueOf(4);
            result[1] = _curkey.substring(2);
            result[2] = "sc";
        } else if (_curkey.startsWith("mv")) {
            result[0] = String.valueOf(5);
            result[1] = _curkey.substring(2);
            result[2] = "mv";
        }

        // When nothing is left, for example for "rd" alone or an empty key, the label passed in is
        // used instead, so "sc" gives {"4", numberlabel, "sc"}.
        if (null == result[1] || "".equals(result[1])) {
            result[1] = numberlabel;
        }

        return result;
    }

    /**
     * セレクションインデックスに対応した実行キーを返す。
     * @param idx 実行キー(ComboのselectionIndex)
     * @return 実行キー文字列
     */
    public static String getSelectionKey(int idx) {

        // Reverse of the prefix table in getSelectionIndex: 2 to 5 give "rd", "rt", "sc" and "mv",
        // while 1 and any other index give an empty string.
        String result = "";

        switch (idx) {
            case 1:
                result = "";
                break;
            case 2:
                result = "rd";
                break;
            case 3:
                result = "rt";
                break;
            case 4:
                result = "sc";
                break;
            case 5:
                result = "mv";
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * セレクションインデックスに対応したイメージキーを返す。
     * @param idx 実行キー(ComboのselectionIndex)
     * @return イメージキー
     */
    public static String getImageKey(int idx) {

        String result;

        // The last operation's key is the fallback for index 1 and any index outside 2 to 5, and
        // it can be null.
        result = getLastOperationKey();

        if (2 == idx) {
            result = getReadOperationResultKey();
        } else if (3 == idx) {
            result = getRotationOperationResultKey();
        } else if (4 == idx) {
            result = getScaleOperationResultKey();
        } else if (5 == idx) {
            result = getMoveOperationResultKey();
        }

        return result;
    }

    /**
     * get japanese key name
     * @param engKey 日本語名に変換するキー
     * @return 日本語キー名
     */
    public static String getJapaneseKeyName(String engKey) {

        // Unknown keys and null give an empty string rather than null.
        String jname = "";

        if ("read".equals(engKey)) {
            jname = "読込";
        } else if ("display".equals(engKey)) {
            jname = "表示";
        } else if ("rotation".equals(engKey)) {
            jname = "回転";
        } else if ("init".equals(engKey)) {
            jname = "初期";
        } else if ("scale".equals(engKey)) {
            jname = "拡大・縮小";
        } else if ("move".equals(engKey)) {
            jname = "移動";
        } else if ("vmove".equals(engKey)) {
            jname = "縦移動"; //$NON-NLS-1$
        } else if ("hmove".equals(engKey)) {
            jname = "横移動"; //$NON-NLS-1$
        } else if ("radiocheck".equals(engKey)) {
            jname = "選択ボタン";
        } else if ("grid".equals(engKey)) {
            jname = "グリッド描写";
        } else if ("save".equals(engKey)) {
            jname = "保存";
        } else if ("main".equals(engKey)) {
            jname = "メイン";
        } else if ("pageno".equals(engKey)) { //$NON-NLS-1$
            jname = "PDFページ番号"; //$NON-NLS-1$
        } else if ("pageupdate".equals(engKey)) { //$NON-NLS-1$
            jname = "PDFページ更新"; //$NON-NLS-1$
        } else if ("update".equals(engKey)) { //$NON-NLS-1$
            jname = "更新"; //$NON-NLS-1$
        } else if ("confirmation".equals(engKey)) {
            jname = "確認";
        } else if ("startupcheck".equals(engKey)) {
            jname = "多重起動チェック";
        } else if ("acrobat".equals(engKey)) { //$NON-NLS-1$
            jname = "PDF閲覧ツール起動"; //$NON-NLS-1$
        }

        return jname;
    }

    /**
     * getJpegTempKey
     * @return jpeg temporary image key
     */
    public static String getJpegTempKey() {
        return jpegTempKey;
    }

    /**
     * @description : 後加工済みPDFのフルパスゲッタ
     * @return 後加工済みPDFのフルパス
     */
    public static String getPdfNewFilePath() {
        return pdfNewFilePath;
    }

    /**
     * @description : 後加工済みPDFのフルパスセッタ
     * @param _pdfNewFilePath setting value
     */
    public static void setPdfNewFilePath(String _pdfNewFilePath) {
        pdfNewFilePath = _pdfNewFilePath;
    }

    /**
     * @description : 設計図のフルパスゲッタ
     * @return 設計図のフルパス
     */
    public static String getJpegDialogPath() {
        return jpegDialogPath;
    }

    /**
     * @description : 設計図のフルパスセッタ
     * @param _jpegDialogPath setting value
     */
    public static void setJpegDialogPath(String _jpegDialogPath) {
        jpegDialogPath = _jpegDialogPath;
    }

    /**
     * getReadOperationResultKey
     * @return readOperationResultKey
     */
    public static String getReadOperationResultKey() {
        return readOperationResultKey;
    }

    /**
     * getRotationOperationResultKey
     * @return rotationOperationResultKey
     */
    public static String getRotationOperationResultKey() {
        return rotationOperationResultKey;
    }

    /**
     * getScaleOperationResultKey
     * @return scaleOperationResultKey
     */
    public static String getScaleOperationResultKey() {
        return scaleOperationResultKey;
    }

    /**
     * getMoveOperationResultKey
     * @return moveOperationResultKey
     */
    public static String getMoveOperationResultKey() {
        return moveOperationResultKey;
    }

    /**
     * getConfirmationOperationResultKey
     * @return confirmationOperationResultKey
     */
    public static String getConfirmationOperationResultKey() {
        return confirmationOperationResultKey;
    }

    /**
     * getJpegNewDialogPath
     * @return jpegNewDialogPath
     */
    public static String getJpegNewDialogPath() {
        return jpegNewDialogPath;
    }

    /**
     * getRtscBridgeKey
     * @return rtscBridgeKey
     */
    public static String getRtscBridgeKey() {
        return rtscBridgeKey;
    }
}
