/*
 * Edits the text of one PDF page shown in an SWT StyledText, where the display string carries a
 * marker (returnString) between rows while the page content is a list of tokens whose positions
 * leave those markers out. Each edit turns the caret or selection from display offsets into
 * content offsets and finds the tokens covering them. It then rewrites those tokens' content,
 * rebuilds the page string and recomputes every token position, with UpdateData's pre- and
 * post-processing around the change. All state lives in static fields shared by every method, so a
 * position-setting step such as specifyUpdatedStringPosition must run before update(String), and
 * the widgets, button names and marker must be set through the setters first. Alongside sit
 * per-page saving and restoring of the display text, rereading the page from the document, and
 * replacing the whole page from a text file or a text box.
 */
package pdf.textupdate.processor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;

import pdf.creator.MessageBoxCreator;
import pdf.creator.ShellCreator;
import pdf.holder.OptionHolder;
import pdf.textupdate.bean.ExecutorTransferValue;
import pdf.textupdate.bean.PageDataHolder;
import pdf.textupdate.bean.UpdateData;
import pdf.textupdate.constant.TextUpdateMessageConstantHolder;
import pdf.textupdate.helper.TextUpdateAdapterHelper;
import pdf.textupdate.subwindow.TextUpdateDialog;
import pdf.textupdate.subwindow.TextboxUpdateDialog;
import pdf.textupdate.utility.TextUpdateOutputter;
import pdf.textupdate.utility.TextUpdateUtility;
import pdf.utility.DateOperator;
import pdf.utility.FileDialogOpener;
import pdf.utility.FileOperator;
import pdf.utility.Utility;

/**
 * Has only static members, so all callers share one set of page state; the page is always the one
 * PageDataHolder.getPageNumber() reports, and per-page maps in UpdateData are keyed by that
 * zero-based number.
 */
public final class TextUpdator {

    /**
     * Main text widget: its selection is read by every position calculation, and displayPageString
     * is written into it after each change.
     */
    private static StyledText stext;

    /**
     * Holds the replacement text read by update(String) and receives the output of copy();
     * specifyUpdatedStringPosition and deleteRow clear it.
     */
    private static StyledText ctext;

    private static StyledText mtext;

    /**
     * Input area and message area of the text box dialog used by confirmUpdateByTextBox and
     * cancelReupdateByTextBox.
     */
    private static StyledText stextbox;
    private static StyledText mtextbox;

    /**
     * Selection bounds in content coordinates, i.e. display offsets minus the length of every
     * marker in front; for a bare caret, To equals From − 1.
     */
    private static int textSelectionFromPosition;
    private static int textSelectionToPosition;
    /**
     * Selection bounds in display coordinates; To is inclusive, taken as the widget selection end
     * minus one.
     */
    private static int textDisplayFromPosition;
    private static int textDisplayToPosition;

    /**
     * One Integer[3] per token: token number, first content offset and last content offset
     * (inclusive); updateTokenPosList keeps the ranges contiguous.
     */
    private static List<Integer[]> tokenPosList;
    /**
     * Two entries built by getUpdatedPosition, for the first and last affected token: token number
     * and start and end offsets inside that token.
     */
    private static List<Integer[]> tokenUpdatePosList;
    /**
     * Token content keyed by the token number left-padded with '0' to six characters; the update
     * map uses the same keys and holds only rewritten tokens.
     */
    private static Map<String, String> tokenContentMap;
    private static Map<String, String> tokenUpdateContentMap;
    /**
     * Page content rebuilt by concatenating token contents after each edit.
     */
    private static String pageString;
    /**
     * Text currently shown in stext, content plus markers; several methods reload it from
     * UpdateData before working on it.
     */
    private static String displayPageString;
    /**
     * Upper bound on how many tokens the rebuild loops visit; the smaller of this and the list
     * size is used.
     */
    private static int tokenSize;
    private static int[] nullToken;

    private static int charSize;

    /**
     * Content offsets captured when a selection is accepted; update(String) edits this range, and
     * insertion narrows it to an empty range.
     */
    private static int frpos;
    private static int topos;
    /**
     * Display text being replaced or removed, used in result messages.
     */
    private static String updatedstr;
    /**
     * Replacement text; empty for deletion.
     */
    private static String repstr;

    /**
     * Button names indexed by position; the code uses indexes 7 and 8 for insertion, 9 for
     * replacement, 10 for deletion, 23 for row deletion, and enables 18 and 44.
     */
    private static String[] buttonNameArray;
    /**
     * Marker string separating rows in the display text; all display-to-content conversions
     * subtract its length per occurrence.
     */
    private static String returnString;
    private static List<Integer> returnSavedPositionList;

    /**
     * Check box whose state chooses how reread builds the text and is saved per page alongside the
     * display text.
     */
    private static Button checkButtonReturn;

    /**
     * One flag per page, set after any edit and cleared by reread and readSavedText;
     * saveDisplayText refuses while it is set.
     */
    private static boolean[] updateFlag;

    /**
     * Location and size put into the text box dialog's descriptor string.
     */
    private static int[] textboxShellLocation;
    private static int[] textboxShellSize;
    /**
     * Text box content from the last confirmation, replayed when a re-update starts or is
     * cancelled.
     */
    private static String textboxPreviousContent;

    private final static boolean outputTokenUpdateContentMapFlag = false;

    /**
     * Stores the current page's display text, check box state and token list and map into
     * UpdateData under the zero-based page number, so that readTextUpdateData can bring them back
     * later.
     */
    public static void saveTextUpdateData() throws Exception {
        int pageno = PageDataHolder.getPageNumber();
        saveLastDisplayText(pageno);
        UpdateData.getSavedlTokenPosList().put(pageno, tokenPosList);
        UpdateData.getSavedTokenContentMap().put(pageno, tokenContentMap);
    }

    /**
     * Returns 0 without writing anything when the save option is below 2; otherwise writes the
     * last display text stored for the current page to a new .txt file beside the PDF and returns
     * 1.
     */
    public static int outputLastDisplayTextFile() throws Exception {
        int result = 0;
        if (2 > OptionHolder.getUpdatedTextSaveOption()) {
            return result;
        }
        String newFilePath = createFilepathForTextFile();
        String displayContent = UpdateData.getLastDisplayPageString()
                .get(PageDataHolder.getPageNumber());
        FileOperator.outTextFile(displayContent, newFilePath);
        return 1;
    }

    /**
     * Builds <dir>\<name>_<page from 1>_<time>.txt; when that file exists, the other time format
     * from DateOperator is used. The base name stops at the last dot, and a name without a dot
     * makes substring throw.
     */
    public static String createFilepathForTextFile() throws Exception {
        int pageno = PageDataHolder.getPageNumber();
        String filePath = PageDataHolder.getFilepath();
        String ppath = FileOperator.getFileDirectory(filePath);
        int index = FileOperator.getFileName(filePath).lastIndexOf(".");
        String fileName = FileOperator.getFileName(filePath).substring(0, index);
        StringBuilder sb = new StringBuilder();
        sb.append(ppath);
        sb.append(File.separator);
        sb.append(fileName);
        sb.append("_");
        // Page numbers are zero-based inside the program, so the name carries page + 1: page 0
        // yields name_1_.
        sb.append(pageno + 1);
        sb.append("_");
        // A copy of the prefix gets the first time format, leaving sb without a time part so the
        // fallback name can be built from it.
        StringBuilder fsb = new StringBuilder(sb.toString());
        fsb.append(DateOperator.getNowTimeByString("", "", "", false));
        fsb.append(".txt");
        String newFilePath = fsb.toString();
        // The fallback name is not checked for existence again.
        if (FileOperator.isFileExist(newFilePath)) {
            sb.append(DateOperator.getNowTimeByString("", "", "", true));
            sb.append(".txt");
            newFilePath = sb.toString();
        }
        return newFilePath;
    }

    /**
     * Records the PDF path along with the text so readLastDisplayText restores it only when the
     * same file is open again.
     */
    private static void saveLastDisplayText(int pageno) {
        Map<Integer, String> lastDisplayPageString = UpdateData.getLastDisplayPageString();
        lastDisplayPageString.put(pageno, displayPageString);
        UpdateData.setLastDisplayFilePath(PageDataHolder.getFilepath());
        Map<Integer, Integer> lastReturnCheck = UpdateData.getLastReturnCheck();
        // Stores the check box as 1 or 0 so readLastDisplayText can restore it.
        if (checkButtonReturn.getSelection()) {
            lastReturnCheck.put(pageno, 1);
        } else {
            lastReturnCheck.put(pageno, 0);
        }
    }

    /**
     * Returns false when no display text could be restored for this page. Token structures are
     * replaced only when both the saved list and the saved map exist, and they are handed to
     * UpdateData and TextUpdateDialog as well, so all three hold the same objects.
     */
    public static boolean readTextUpdateData() {
        int pageno = PageDataHolder.getPageNumber();
        boolean dispflag = readLastDisplayText(pageno);
        if (!dispflag) {
            return dispflag;
        }
        List<Integer[]> getTokenPosList = UpdateData.getSavedlTokenPosList().get(pageno);
        Map<String, String> getTokenContentMap = UpdateData.getSavedTokenContentMap()
                .get(pageno);
        if (getTokenPosList != null && getTokenContentMap != null) {
            tokenPosList = getTokenPosList;
            tokenContentMap = getTokenContentMap;
            UpdateData.setTokenPosList(getTokenPosList);
            UpdateData.setTokenContentMap(getTokenContentMap);
            TextUpdateDialog.setTokenPosList(getTokenPosList);
            TextUpdateDialog.setTokenContentMap(getTokenContentMap);
        }
        return dispflag;
    }

    /**
     * Returns false when the text update button count is zero, the open file differs from the
     * recorded one, or no text is stored for the page. The check box is restored whenever the path
     * matches, even if no text was found.
     */
    private static boolean readLastDisplayText(int pageno) {
        boolean setresult = false;
        int textUpdateButtonCount = PageDataHolder.getTextUpdateButtonCount();
        if (textUpdateButtonCount == 0) {
            return setresult;
        }
        String lastDisplayFilePath = UpdateData.getLastDisplayFilePath();
        if (lastDisplayFilePath != null
                && lastDisplayFilePath.equals(PageDataHolder.getFilepath())) {
            Map<Integer, String> lastDisplayPageString = UpdateData.getLastDisplayPageString();
            displayPageString = lastDisplayPageString.get(pageno);
            if (displayPageString != null) {
                stext.setText(displayPageString);
                setresult = true;
            }
            Map<Integer, Integer> lastReturnCheck = UpdateData.getLastReturnCheck();
            Integer returnCheck = lastReturnCheck.get(pageno);
            if (returnCheck != null) {
                if (1 == returnCheck) {
                    checkButtonReturn.setSelection(true);
                } else {
                    checkButtonReturn.setSelection(false);
                }
            }
            return setresult;
        } else {
            return setresult;
        }
    }

    /**
     * Rebuilds the page text from the PDF, dropping edits and saved data for the page. When
     * messageOption is false the question is skipped, as updateByTextBox does before a re-update.
     */
    public static String reread(boolean messageOption) throws Exception {
        int pageno = PageDataHolder.getPageNumber();
        Map<Integer, String> savedDisplayPageString = UpdateData.getSavedDisplayPageString();
        String pstr = savedDisplayPageString.get(pageno);
        Map<Integer[], String[]> changeDataMap = ExecutorTransferValue
                .getChangeDataMapFromDocChangeDataMap();
        // The question is asked only with messageOption set and something to lose: an edit flag, a
        // saved non-empty text for the page, or pending change data; any answer other than 0
        // cancels.
        if ((getUpdateFlag() || (pstr != null && !"".equals(pstr))
                || (changeDataMap != null && 0 < changeDataMap.size())) && messageOption) {
            int openResult = MessageBoxCreator.createAndOpen("q",
                    TextUpdateMessageConstantHolder.getRereadstartmessage(),
                    TextUpdateDialog.getUpdateShell());
            if (openResult != 0) {
                return TextUpdateMessageConstantHolder.getRereaderrormessage();
            }
        }
        // Per-page data and token state are reset before the content stream is parsed again, so
        // the new token list starts from scratch.
        UpdateData.clearAllForFileSelectionWithoutOriginal(pageno);
        UpdateData.resetTokenPosListAndContent();
        PDDocument document = PageDataHolder.getPDDoc(true, false);
        // The check box and the flag passed to the parser are opposite: a ticked box passes false
        // and sets the no-return display flag to true, an unticked box passes true and clears it.
        boolean returnOption = checkButtonReturn.getSelection();
        String[] resultInfo = new String[1];
        if (returnOption) {
            StreamContentProcessor
                    .createContentSreamAndPositionList(document, pageno, false, resultInfo);
            UpdateData.setDisplayNoRetunStringFlag(true);
        } else {
            StreamContentProcessor
                    .createContentSreamAndPositionList(document, pageno, true, resultInfo);
            UpdateData.setDisplayNoRetunStringFlag(false);
        }
        displayPageString = StreamContentProcessor.getContentsb().toString();
        boolean vresult = checkVacantString(displayPageString);
        // An empty-looking text or an empty first result entry only raises a warning; the text is
        // still shown and stored.
        if (vresult || "".equals(resultInfo[0])) {
            MessageBoxCreator.createAndOpen("w",
                    "テキスト内容が空になっています。エラーの可能性があります。\n" +
                    "本来空でない場合はテキスト更新起動画面の「ファイル選択」から再操作して下さい。",
                    TextUpdateDialog.getUpdateShell());
        }
        stext.setText(displayPageString);
        // After a reread the page counts as unedited and unsaved.
        setUpdateFlag(false);
        UpdateData.setDisplayPageString(displayPageString);
        UpdateData.setSaveFlag(false);
        UpdateData.setButtonForReread();
        return TextUpdateMessageConstantHolder.getRereadendmessage();
    }

    /**
     * Returns true when the text is null or empty, or when every piece between markers is empty or
     * only CR/LF characters. Example: pieces "" and "\r\n" give true; a piece holding "a" gives
     * false. Reads returnString, so it must be set first.
     */
    public static boolean checkVacantString(String pageString) {
        boolean vcresult = true;
        if (pageString == null || "".equals(pageString)) {
            return vcresult;
        }
        List<String> dispList =
            Utility.separateStringIncludeVacantValueList(pageString, returnString, false);
        if (dispList == null || dispList.size() <= 0) {
            return vcresult;
        }
        for (int i = 0; i < dispList.size(); i++) {
            String str = dispList.get(i);
            if ("".equals(str) || "\n".equals(str) || "\r".equals(str) ||
                    "\r\n".equals(str) || "\n\r".equals(str)) {
                continue;
            }
            vcresult = false;
            break;
        }
        return vcresult;
    }

    /**
     * Shows displayPageString again, dropping whatever was typed into the widget, and reselects
     * the range that was selected before; y − 1 turns the widget end into an inclusive end.
     */
    public static String backdisplay() throws Exception {
        int indexx = stext.getSelection().x;
        int indexy = stext.getSelection().y - 1;
        stext.setText(displayPageString);
        TextUpdateAdapterHelper.setTextSelection(stext, indexx, indexy);
        return TextUpdateMessageConstantHolder.getBackdisplayendmessage();
    }

    /**
     * Refuses while the page has edits. Otherwise stores the display text and check box state as
     * the page's saved copy, enables button 18 and sets the save flag.
     */
    public static String saveDisplayText() {
        if (getUpdateFlag()) {
            return TextUpdateMessageConstantHolder.getSavereturnwarningmessage();
        }
        int pageno = PageDataHolder.getPageNumber();
        Map<Integer, String> savedDisplayPageString = UpdateData.getSavedDisplayPageString();
        Map<Integer, Integer> savedReturnCheck = UpdateData.getSavedReturnCheck();
        savedDisplayPageString.put(pageno, displayPageString);
        if (checkButtonReturn.getSelection()) {
            savedReturnCheck.put(pageno, 1);
        } else {
            savedReturnCheck.put(pageno, 0);
        }
        UpdateData.getButtonMap().get(buttonNameArray[18]).setEnabled(true);
        UpdateData.setSaveFlag(true);
        return TextUpdateMessageConstantHolder.getSavereturnendmessage();
    }

    /**
     * Restores the page's saved display text, asking first when edits or change data exist.
     * Returns a separate message when nothing was saved for the page.
     */
    public static String readSavedText() {
        Map<Integer[], String[]> changeDataMap = ExecutorTransferValue
                .getChangeDataMapFromDocChangeDataMap();
        if (getUpdateFlag()
                || (changeDataMap != null && 0 < changeDataMap.size())) {
            int openResult = MessageBoxCreator.createAndOpen("q",
                    TextUpdateMessageConstantHolder.getRereadstartmessage(),
                    TextUpdateDialog.getUpdateShell());
            if (openResult != 0) {
                return TextUpdateMessageConstantHolder.getReadsavedtexterrormessage();
            }
        }
        Map<Integer, String> savedDisplayPageString = UpdateData.getSavedDisplayPageString();
        int pageno = PageDataHolder.getPageNumber();
        // This local hides the field, so the field keeps its previous text; UpdateData receives
        // the restored one, and methods that reload from UpdateData pick it up.
        String displayPageString = savedDisplayPageString.get(pageno);
        if (displayPageString == null) {
            return TextUpdateMessageConstantHolder.getReadsavedtextnoerrormessage();
        }
        // Change data is removed using a one-based page number, hence pageno + 1.
        ExecutorTransferValue.removeDocChangeDataMap(pageno + 1);
        UpdateData.resetTokenPosListAndContent();
        Map<Integer, Integer> savedReturnCheck = UpdateData.getSavedReturnCheck();
        stext.setText(displayPageString);
        setUpdateFlag(false);
        UpdateData.setDisplayPageString(displayPageString);
        UpdateData.setButtonForReread();
        UpdateData.getButtonMap().get(buttonNameArray[18]).setEnabled(true);
        // saveDisplayText writes the check value together with the text, so a value exists
        // whenever the text did.
        int returnCheck = savedReturnCheck.get(pageno);
        if (returnCheck == 0) {
            checkButtonReturn.setSelection(false);
        } else {
            checkButtonReturn.setSelection(true);
        }
        return TextUpdateMessageConstantHolder.getReadreturnendmessage();
    }

    /**
     * Inserts returnString at the caret and highlights the character after the new marker. Refused
     * when the caret is inside an existing marker.
     */
    public static String insertReturn() {
        int insertPosition = stext.getSelection().x;
        // Passing true makes the check reload displayPageString from UpdateData and recompute the
        // positions from the widget first.
        boolean returnFlag = checkPositionIfReturnStringForCaret(true);
        if (returnFlag) {
            return TextUpdateMessageConstantHolder.getInserterrormessage();
        }
        // For insertion getTextCursolPosition only clamps the caret into the old text, so selpos
        // is the caret plus the marker length. Example: caret 10, marker length 3 gives 13.
        int selpos =
                getTextCursolPosition("insert_return", displayPageString, insertPosition)
                        + returnString.length();
        StringBuilder sb = new StringBuilder();
        sb.append(TextUpdateUtility.getStandardSubstring(displayPageString, 0, insertPosition));
        sb.append(returnString);
        sb.append(TextUpdateUtility.getStandardSubstring(displayPageString, insertPosition));
        displayPageString = sb.toString();
        stext.setText(displayPageString);
        // Close to the end the one-character highlight would run past the text, so it moves back
        // by one.
        if ((selpos + 1) > (displayPageString.length() - 1)) {
            selpos = selpos - 1;
        }
        TextUpdateAdapterHelper.setSelectionForText(stext, selpos, selpos + 1);
        UpdateData.setDisplayPageString(displayPageString);
        UpdateData.setButtonForInsertAndDeleteReturn();
        return TextUpdateMessageConstantHolder.getInsertendmessage();
    }

    /**
     * Removes the marker that the caret sits in. Refused when the caret check finds no marker
     * there; when no match start is found below, the text is left unchanged but the success
     * message is still returned.
     */
    public static String deleteReturn() {
        int deletePosition = stext.getSelection().x;
        boolean returnFlag = checkPositionIfReturnStringForCaret(true);
        if (!returnFlag) {
            return TextUpdateMessageConstantHolder.getDeleteerrormessage();
        }
        int pos = 0;
        String cmpstr = returnString;
        boolean checkResult = false;
        // Tries each possible start of the marker from the caret back by up to length − 1.
        // Example: marker length 3 starting at 10 with the caret at 12 matches at i = 2, so pos is
        // 10.
        for (int i = 0; i < returnString.length(); i++) {
            pos = deletePosition - i;
            checkResult = TextUpdateUtility.checkMatchingOfString(displayPageString, pos, cmpstr);
            if (checkResult) {
                break;
            }
        }
        if (checkResult) {
            // The highlight position is taken from the text before removal, pointing one before
            // where the marker began.
            int selpos = getTextCursolPosition("delete_return", displayPageString, deletePosition);
            StringBuilder sb = new StringBuilder();
            sb.append(TextUpdateUtility.getStandardSubstring(displayPageString, 0, pos));
            sb.append(
                    TextUpdateUtility.getStandardSubstring(displayPageString, pos + cmpstr.length()));
            displayPageString = sb.toString();
            stext.setText(displayPageString);
            TextUpdateAdapterHelper.setSelectionForText(stext, selpos, selpos + 1);
            UpdateData.setDisplayPageString(displayPageString);
        }
        UpdateData.setButtonForInsertAndDeleteReturn();
        return TextUpdateMessageConstantHolder.getDeleteendmessage();
    }

    /**
     * Reports whether the caret at textDisplayFromPosition falls inside an occurrence of
     * returnString. In the general window test a caret directly before or after a marker does not
     * count; only one strictly inside does.
     */
    private static boolean checkPositionIfReturnStringForCaret(boolean getPosOption) {
        // Only when true are the display string and the caret position refreshed here; the caret
        // path of specifyUpdatedStringPosition has already set both.
        if (getPosOption) {
            displayPageString = UpdateData.getDisplayPageString();
            getSelectionPosition();
        }
        boolean matchFlag = false;
        int dislen = displayPageString.length();
        int rtnlen = returnString.length();
        boolean headCheckFlag = false;
        // 文字列先頭部分
        char dch = displayPageString.charAt(0);
        if (' ' == dch || '　' == dch) {
            if (textDisplayFromPosition <= rtnlen) {
                headCheckFlag = true;
                if (1 < textDisplayFromPosition
                        && 1 == displayPageString.indexOf(returnString)) {
                    matchFlag = true;
                }
            }
        } else {
            if (textDisplayFromPosition <= (rtnlen - 1)) {
                headCheckFlag = true;
                if (textDisplayFromPosition != 0
                        && 0 == displayPageString.indexOf(returnString)) {
                    matchFlag = true;
                }
            }
        }
        // 文字列後部分
        if (!headCheckFlag) {
            // A CR or LF at the caret that is directly followed by the marker also counts; the end
            // index is kept below the text length.
            int bkchindex = Math.min(textDisplayFromPosition, (dislen - 1));
            char bkch = displayPageString.charAt(bkchindex);
            if ('\r' == bkch || '\n' == bkch) {
                int bksindx = Math.min((textDisplayFromPosition + 1), (dislen - 1));
                int bkeindx = Math.min((textDisplayFromPosition + 1 + rtnlen), (dislen - 1));
                String backpart =
                    TextUpdateUtility.getStandardSubstring(displayPageString, bksindx, bkeindx);
                if (backpart.equals(returnString)) {
                    matchFlag = true;
                }
            }
            if (!matchFlag) {
                // 通常は前後の文字列とreturn文字列が懸案される
                int sindx = textDisplayFromPosition - rtnlen;
                sindx = Math.max(0, sindx);
                int eindx = sindx + rtnlen * 2;
                eindx = Math.min(dislen, eindx);
                String pickupstr =
                    TextUpdateUtility.getStandardSubstring(displayPageString, sindx, eindx);
                int index = pickupstr.indexOf(returnString);
                if (-1 < index) {
                    if (pickupstr.equals(returnString)) {
                        matchFlag = true;
                    } else if (sindx == 0 && index == 0 &&
                            !(textDisplayFromPosition == 0)
                            && rtnlen != textDisplayFromPosition) {
                        matchFlag = true;
                    } else if (pickupstr.length() < rtnlen * 2 &&
                            (pickupstr.length() - rtnlen) == index) {
                        matchFlag = true;
                    } else if (!(index == 0) &&
                            (pickupstr.length() - rtnlen) != index) {
                        matchFlag = true;
                    }
                }
            }
        }
        return matchFlag;
    }

    /**
     * Clamps the result to 0..length − 1 of curPageContent; only the delete key moves the
     * position, and any other key leaves it as given.
     */
    private static int getTextCursolPosition(String key, String curPageContent, int position) {
        int selpos = position;
        if ("insert_return".equals(key)) {
        } else if ("delete_return".equals(key)) {
            // Looks back up to marker-length characters for the marker's first character and puts
            // the position one before it. Example: length 3, marker starting at 10, caret 11 with
            // that character not repeated in the marker: index 10 matches, giving 9.
            char fch = returnString.charAt(0);
            for (int i = 0; i < returnString.length(); i++) {
                int index = position - (i + 1);
                if (-1 >= index) {
                    break;
                }
                char ch = curPageContent.charAt(index);
                if (fch == ch) {
                    selpos = index - 1;
                    break;
                }
            }
        }
        if (0 > selpos) {
            selpos = 0;
        } else if ((curPageContent.length() - 1) < selpos) {
            selpos = curPageContent.length() - 1;
        }
        return selpos;
    }

    /**
     * Accepts the widget selection as the target of the next update(String), rejecting any range
     * that overlaps a marker and any caret inside one. Returns a message quoting the chosen text.
     */
    public static String specifyUpdatedStringPosition() {
        ctext.setText("");
        displayPageString = UpdateData.getDisplayPageString();
        UpdateData.doPreProcessing("update");
        getSelectionPosition();
        StringBuilder sb = new StringBuilder();
        // A range keeps From ≤ To in content coordinates; for a bare caret getSelectionPosition
        // gives To = From − 1.
        if (textSelectionFromPosition <= textSelectionToPosition) {
            updatedstr = TextUpdateUtility.getStandardSubstring(
                            displayPageString,
                            textDisplayFromPosition,
                            textDisplayToPosition + 1);
            boolean returnFlag = checkIfReturnString("range");
            if (returnFlag) {
                UpdateData.setButtonForSelectionError();
                return TextUpdateMessageConstantHolder.getSelectionreturnwarningmessage();
            }
            sb.append("\"");
            sb.append(updatedstr);
            sb.append("\"");
            sb.append(TextUpdateMessageConstantHolder.getSelectionrangemessage());
            TextUpdateAdapterHelper.setSelectionForText(
                    stext, textDisplayFromPosition, (textDisplayToPosition + 1));
            UpdateData.setButtonForRangeSelection();
        } else {
            updatedstr = TextUpdateUtility.getStandardSubstring(
                            displayPageString,
                            textDisplayFromPosition,
                            textDisplayFromPosition + 1);
            boolean returnFlag = checkIfReturnString("caret");
            if (returnFlag) {
                // At the very end there is no character after the caret, so the previous one is
                // highlighted instead.
                if ((textDisplayFromPosition + 1) > displayPageString.length()) {
                    TextUpdateAdapterHelper.setSelectionForText(
                            stext, (textDisplayFromPosition - 1), textDisplayFromPosition);
                } else {
                    TextUpdateAdapterHelper.setSelectionForText(
                            stext, textDisplayFromPosition, (textDisplayFromPosition + 1));
                }
                UpdateData.setButtonForSelectionError();
                return TextUpdateMessageConstantHolder.getSelectionreturnwarningmessage();
            }
            sb.append("\"");
            sb.append(updatedstr);
            sb.append("\"");
            sb.append(TextUpdateMessageConstantHolder.getSelectionstartcaretmessage());
            TextUpdateAdapterHelper.setSelectionForText(
                    stext, textDisplayFromPosition, (textDisplayFromPosition + 1));
            // The marker-length text before and after the caret goes to UpdateData together with
            // the caret offset.
            String frontPart = TextUpdateUtility.getBaseFrontSubstring(
                    displayPageString, textDisplayFromPosition, returnString.length());
            String backPart = TextUpdateUtility.getBaseSubstring(
                    displayPageString, textDisplayFromPosition, returnString.length());
            UpdateData.setButtonForCaretSelection(textDisplayFromPosition, frontPart, backPart);
        }
        // The content range is captured only on success; after a rejection the previous range
        // remains.
        frpos = textSelectionFromPosition;
        topos = textSelectionToPosition;
        // Any CR, LF or tab in the quoted text is converted by the utility before showing.
        return TextUpdateUtility.replaceCarriageReturnLineFeedTab(sb.toString(), true);
    }

    /**
     * For a range, the window starts marker length − 1 before the selection and ends marker length
     * after it, which covers exactly the markers that overlap the selection. Example: length 3,
     * selection 10..14 checks 8..16, so a marker at 8..10 is caught but one at 7..9 is not.
     */
    private static boolean checkIfReturnString(String key) {
        if ("range".equals(key)) {
            int sindx = textDisplayFromPosition - returnString.length() + 1;
            int eindx = textDisplayToPosition + returnString.length();
            String pickupstr =
                TextUpdateUtility.getStandardSubstring(displayPageString, sindx, eindx);
            if (-1 < pickupstr.indexOf(returnString)) {
                return true;
            }
        } else if ("caret".equals(key)) {
            boolean flag = checkPositionIfReturnStringForCaret(false);
            if (flag) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the widget selection and converts it to content offsets. Example with marker length 3:
     * display 10..14 with one marker before and one inside gives From 10 − 3 = 7 and To 14 − 6 =
     * 8. A caret at 10 gives To 9, no marker inside, so From 7 and To 6. Returns the two marker
     * counts.
     */
    private static int[] getSelectionPosition() {
        textDisplayFromPosition = stext.getSelection().x;
        textDisplayToPosition = stext.getSelection().y - 1;
        // 表示位置でのreturn文字列数を取得
        int[] numberReturn = getNumberReturnString(textDisplayFromPosition, textDisplayToPosition);
        textSelectionFromPosition =
                textDisplayFromPosition - numberReturn[0] * returnString.length();
        textSelectionToPosition = textDisplayToPosition
                - ((numberReturn[0] + numberReturn[1]) * returnString.length());
        return numberReturn;
    }

    /**
     * Like getSelectionPosition for row deletion, but widens the range to whole tokens. A bare
     * caret returns −8 in the first slot, and a selection whose second character lies inside a
     * marker returns −9; the caller turns both into warnings.
     */
    private static int[] getSelectionPositionForRowDeletion() {
        textDisplayFromPosition = stext.getSelection().x;
        textDisplayToPosition = stext.getSelection().y - 1;
        if (textDisplayFromPosition == (textDisplayToPosition + 1)) {
            int[] result = new int[2];
            result[0] = -8;
            return result;
        }
        // 行削除の条件= 前部分return文字列を含まない、後部分return文字列のみか含む。
        // 先頭の部分について
        for (int i = 0; i < returnString.length(); i++) {
            // Tries each marker start that would cover display offset From + 1. Example: length 3,
            // From 10 checks starts 11, 10 and 9.
            int sindx = textDisplayFromPosition + 1 - i;
            int eindx = sindx + returnString.length();
            eindx = Math.min(eindx, displayPageString.length());
            if (-1 >= sindx) {
                break;
            }
            String subpart = displayPageString.substring(sindx, eindx);
            if (returnString.equals(subpart)) {
                int[] result = new int[2];
                result[0] = -9;
                return result;
            }
        }
        // 終了の部分について
        for (int i = 0; i < returnString.length(); i++) {
            // When the selection end runs into a marker, To moves back to just before it. Example:
            // length 3, To 20, marker starting at 19: i = 2, so To becomes 18. A marker reaching
            // the last character is not examined.
            int sindx = textDisplayToPosition + 1 - i;
            int eindx = sindx + returnString.length();
            if (-1 >= sindx || eindx >= displayPageString.length()) {
                break;
            }
            String subpart = displayPageString.substring(sindx, eindx);
            if (returnString.equals(subpart)) {
                textDisplayToPosition = textDisplayToPosition - i;
                break;
            }
        }
        int[] numberReturn = getNumberReturnString(textDisplayFromPosition, textDisplayToPosition);
        int sfrpos = textDisplayFromPosition - numberReturn[0] * returnString.length();
        int stopos =
            textDisplayToPosition - ((numberReturn[0] + numberReturn[1]) * returnString.length());
        boolean sflag = false;
        boolean eflag = false;
        // The start snaps to the first offset of the token containing it and the end to the last
        // offset of its token, so only whole tokens are removed.
        for (int i = 0; i < tokenPosList.size(); i++) {
            int spos = tokenPosList.get(i)[1];
            int epos = tokenPosList.get(i)[2];
            if (!sflag) {
                if (sfrpos >= spos && sfrpos <= epos) {
                    sfrpos = spos;
                    sflag = true;
                }
            }
            if (!eflag) {
                if (stopos >= spos && stopos <= epos) {
                    stopos = epos;
                    eflag = true;
                }
            }
        }
        textSelectionFromPosition = sfrpos;
        textSelectionToPosition = stopos;
        // Display offsets are rebuilt from the widened content range using the marker counts taken
        // before widening.
        int[] dspos = getDisplayPositionForRowDeletion(sfrpos, stopos, numberReturn);
        textDisplayFromPosition = dspos[0];
        textDisplayToPosition = dspos[1];
        return numberReturn;
    }

    /**
     * Adds back the marker lengths in front of and inside the range; it reads the selection
     * fields, which the caller has just set to the same values as sfpos and stpos.
     */
    private static int[] getDisplayPositionForRowDeletion(int sfpos, int stpos, int[] numberReturn) {
        int[] dpos = new int[2];
        dpos[0] = textSelectionFromPosition + numberReturn[0] * returnString.length();
        dpos[1] = textSelectionToPosition + ((numberReturn[0] + numberReturn[1]) * returnString.length());
        return dpos;
    }

    /**
     * Counts markers in the text before fromPosition and in fromPosition..toPosition inclusive,
     * from displayPageString.
     */
    private static int[] getNumberReturnString(int fromPosition, int toPosition) {
        int[] numberReturn = new int[2];
        String frontString =
            TextUpdateUtility.getStandardSubstring(displayPageString, 0, fromPosition);
        String selString =
            TextUpdateUtility.getStandardSubstring(displayPageString, fromPosition, toPosition + 1);
        numberReturn[0] = Utility.getNumberExistence(frontString, returnString);
        numberReturn[1] = Utility.getNumberExistence(selString, returnString);
        return numberReturn;
    }

    /**
     * Puts the selected display text into ctext; a bare caret clears ctext and returns a message
     * instead.
     */
    public static String copy() {
        getSelectionPosition();
        if (textSelectionFromPosition > textSelectionToPosition) {
            ctext.setText("");
            return "☆キャレット位置設定では複写はできません。";
        }
        String content1 =
            TextUpdateUtility.getStandardSubstring(
                    UpdateData.getDisplayPageString(), textDisplayFromPosition, (textDisplayToPosition + 1));
        // CR and LF are written as the two-character sequences \r and \n, so line breaks show as
        // text.
        String content2 = TextUpdateUtility.simpleReplaceAll(content1, "\n", "\\n");
        String content = TextUpdateUtility.simpleReplaceAll(content2, "\r", "\\r");
        ctext.setText(content);
        return "複写処理が完了しました。";
    }
    
    /**
     * Opens the text box dialog. Its title, 0, both location values and both size values are
     * joined with ';' and split back into an array under "textboxupdate", the key the dialog is
     * given through ShellCreator.
     */
    public static void updateByTextBox(Shell updateShell, boolean rereadOption) throws Exception {

        ShellCreator.setShell(updateShell);
        Map<String, String[]> subwindowMap = ShellCreator.getSubwindowMap();
        // When ShellCreator holds no map yet, a new one is made and stored in it.
        if (subwindowMap == null) {
            subwindowMap = new HashMap<String, String[]>();
            ShellCreator.setSubwindowMap(subwindowMap);
        }
        StringBuilder sb = new StringBuilder();
        if (rereadOption) {
            sb.append("TEXTBOX再更新画面;");
        } else {
            sb.append("TEXTBOX更新画面;");
        }
        sb.append("0;");
        sb.append(textboxShellLocation[0] + ";");
        sb.append(textboxShellLocation[1] + ";");
        sb.append(textboxShellSize[0] + ";");
        sb.append(textboxShellSize[1]);
        String subwinTextboxUpdateString = sb.toString();

        String[] subwinTextboxUpdateData =
                Utility.separateStringIncludeVacantValueArray(subwinTextboxUpdateString, ';', true);

        subwindowMap.put("textboxupdate", subwinTextboxUpdateData);

        // A re-update rereads the page without asking, then opens the dialog filled with the
        // content from the last confirmation.
        if (rereadOption) {
            reread(false);
            TextboxUpdateDialog.execute(true, textboxPreviousContent);
        } else {
            TextboxUpdateDialog.execute(false, null);
        }
    }
    
    /**
     * Asks for confirmation, then rewrites the page from the text box rows. Returns null both when
     * cancelled and when an error is shown in mtextbox; in both cases the dialog stays open.
     */
    public static String confirmUpdateByTextBox(Shell updateShell) throws Exception {
        int confResult =
                MessageBoxCreator.createAndOpen("q",
                "テキストボックスでの更新は複数回処理が可能です。\n" +
                "「確定」後再更新が必要な場合は「TBOX再更新」操作からの修正が可能です。\n" +
                "少数修正の場合はテキスト更新画面での挿入/更新/削除等操作により可能です。\n" +
                "（テキスト更新画面での修正を行うとテキストボックスでの更新はできなくなります。）\n" +
                "このテキストボックス内容で更新処理を開始してよろしいですか？\n" +
                "（更新内容に入力エラーがあれば処理を中止して表示されます。）",
                TextboxUpdateDialog.getTextboxUpdateShell());
        if (confResult != 0) {
            mtextbox.setText("確定処理は中止しました。");
            return null;
        }
        String msg;
        String pgtextstr = stextbox.getText();
        // Rows are split on LF; cutLastReturn then drops empty rows and one trailing CR from each.
        List<String> readboxlistTemp = Utility.separateStringIncludeVacantValueList(pgtextstr, "\n", false);
        List<String> readboxlist = TextUpdator.cutLastReturn(readboxlistTemp);
        msg = TextUpdator.doPageTextUpdate(readboxlist);
        if (msg != null) {
            mtextbox.setText(msg);
            return null;
        }
        // Highlights the first character and redraws after the page was rewritten.
        TextUpdateAdapterHelper.setSelectionForText(stext, 0, 1);
        stext.redraw();
        setUpdateFlag(true);
        UpdateData.setButtonForUpdate();
        // Button 44 is enabled only by the text box paths.
        UpdateData.getButtonMap().get(buttonNameArray[44]).setEnabled(true);
        msg = "テキストボックス内容でページテキストを置き換えました。";
        // Kept so a later re-update or a cancelled re-update can replay this content.
        textboxPreviousContent = pgtextstr;
        TextboxUpdateDialog.getTextboxUpdateShell().dispose();
        return msg;
    }
    
    /**
     * Closes the dialog without touching the page.
     */
    public static void cancelUpdateByTextBox(Shell updateShell) throws Exception {
        TextboxUpdateDialog.getTextboxUpdateShell().dispose();
    }

    /**
     * Replays the given content, normally the last confirmed one, through the same path as
     * confirmUpdateByTextBox. The parameter hides the field of the same name; on failure a warning
     * is shown and the dialog stays open.
     */
    public static void cancelReupdateByTextBox(Shell updateShell, String textboxPreviousContent) throws Exception {
        String pgtextstr = textboxPreviousContent;
        List<String> readboxlistTemp = Utility.separateStringIncludeVacantValueList(pgtextstr, "\n", false);
        List<String> readboxlist = TextUpdator.cutLastReturn(readboxlistTemp);
        String msg = doPageTextUpdate(readboxlist);
        if (msg != null) {
            mtextbox.setText(msg);
            MessageBoxCreator.createAndOpen("w",
                    "最終確定時のテキストボックス内容が適切でなかったので。\n" +
                    "現テキストボックス内容を正しく設定して「確定」操作をして下さい。");
            return;
        }
        TextUpdateAdapterHelper.setSelectionForText(stext, 0, 1);
        stext.redraw();
        setUpdateFlag(true);
        UpdateData.setButtonForUpdate();
        UpdateData.getButtonMap().get(buttonNameArray[44]).setEnabled(true);
        TextboxUpdateDialog.getTextboxUpdateShell().dispose();
    }

    /**
     * Rewrites the page from a chosen text file and returns a message naming it. A missing,
     * nonexistent or non-.txt file returns a warning before anything is read.
     */
    public static String updateByTextFile(String buttonName, Shell updateShell) throws Exception {
        String msg;
        String selectedTextFilepath = new FileDialogOpener(updateShell).getTextFilePath();
        if (selectedTextFilepath != null
                && FileOperator.isFileExist(selectedTextFilepath)) {
            String extName = FileOperator.getFileNameAndExtension(selectedTextFilepath)[1];
            // The extension is compared case-insensitively, so "txt" and "TXT" both pass; no
            // extension is rejected.
            if (extName == null || (!"TXT".equals(extName.toUpperCase()))) {
                return TextUpdateMessageConstantHolder.getUpdatefilenotcorrectpathwarningmessage();
            }
        } else {
            return TextUpdateMessageConstantHolder.getUpdatefilenotcorrectpathwarningmessage();
        }
        List<String> readflistTemp = FileOperator.readFile(selectedTextFilepath);
        List<String> readflist = cutLastReturn(readflistTemp);
        msg = doPageTextUpdate(readflist);
        if (msg != null) {
            return msg;
        }
        TextUpdateAdapterHelper.setSelectionForText(stext, 0, 1);
        stext.redraw();
        setUpdateFlag(true);
        UpdateData.setButtonForUpdate();
        msg = selectedTextFilepath + "テキストファイルの内容でページテキストを置き換えました。";
        return msg;
    }

    /**
     * Returns a new list without null or empty entries and with one trailing CR removed from each.
     * Example: "a\r", "" and "\r" give "a" and "", because the emptiness test runs before the CR
     * is cut. A null or empty list is returned as is.
     */
    public static List<String> cutLastReturn(List<String> list) {
        if (list == null || list.size() == 0) {
            return list;
        }
        List<String> nlist = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == null || "".equals(list.get(i))) {
                continue;
            }
            char ch = list.get(i).charAt(list.get(i).length() - 1);
            if ('\r' == ch) {
                nlist.add(list.get(i).substring(0, list.get(i).length() - 1));
            } else {
                nlist.add(list.get(i));
            }
        }
        return nlist;
    }

    /**
     * Rewrites the page row group by row group so that it matches the given rows. Returns null on
     * success or the first warning met. The rows must hold the same number of markers as the
     * display text, and each group that differs from its display counterpart becomes one
     * replacement through update().
     */
    public static String doPageTextUpdate(List<String> readflist) throws Exception {
        String msg;
        if (readflist == null || readflist.size() == 0) {
            return TextUpdateMessageConstantHolder.getUpdatefilenodatawarningmessage();
        }
        List<String> flist = new ArrayList<String>();
        String rtnstr  = UpdateData.getReturnStringWithoutCrlf();
        // A row whose trimmed text equals the CR/LF-free marker is replaced by a full-width space
        // followed by that marker, so the segment in front of it holds one full-width space.
        for (String str : readflist) {
            if (str.trim().equals(rtnstr)) {
                str = "　" +  rtnstr;
            }
            flist.add(str);
        }
        // 先頭のブランク行を除去
        for (int i = 0; i < flist.size(); i++) {
            if ("".equals(flist.get(0))) {
                flist.remove(0);
                continue;
            }
            break;
        }
        int lstsize = flist.size();
        int cursize = lstsize;
        // Trailing empty rows are removed from the end until a non-empty row is found.
        for (int i = 0; i < lstsize; i++) {
            int index = cursize - 1;
            if (!"".equals(flist.get(index))) {
                break;
            } else {
                // ブランク行を除去
                flist.remove(index);
                cursize = cursize - 1;
            }
        }
        String lastRowString = flist.get(flist.size() - 1);
        // The last row must end with the marker: with a line feed appended, the first match has to
        // start at row length − (marker length − 1). Example: marker length 3 and a row of length
        // 7 need a match at 5.
        int lastindex = (lastRowString + "\n").indexOf(returnString);
        if (!(lastindex >= 0) || !(lastindex == (lastRowString.length() - (returnString.length() - 1)))) {
            return TextUpdateMessageConstantHolder.getUpdatefilelastrowwarningmessage();
        }
        int fcount = 0;
        // Each row gets a line feed appended before counting, matching how rows end in the display
        // text.
        for (int i = 0; i < flist.size(); i++) {
            List<String> posList = TextUpdateUtility.getPositionSpecficString((flist.get(i) + "\n"), returnString);
            fcount += posList.size();
        }
        UpdateData.doPreProcessing("update");
        List<String> displayPositionList =
            TextUpdateUtility.getPositionSpecficString(displayPageString, returnString);
        int dcount = displayPositionList.size();
        // Different marker counts would pair file groups with the wrong display segments, so the
        // update stops here.
        if (!(fcount == dcount)) {
            return TextUpdateMessageConstantHolder.getUpdatefilenumberreturnwarningmessage();
        }
        List<String> fileList = new ArrayList<String>();
        StringBuilder flsb = new StringBuilder();
        // Rows that end with the marker close a group; other rows are collected with a line feed
        // between them. Example: rows "a", "b" + marker and "c" + marker give two groups, "a\nb" +
        // marker and "c" + marker.
        for (String str : flist) {
            String rowstr = str + "\n";
            boolean endflag = false;
            if (returnString.length() <= rowstr.length()) {
                int index = rowstr.indexOf(returnString);
                if (-1 < index && index == (rowstr.length() - returnString.length())) {
                    endflag = true;
                }
            }
            if (endflag) {
                if (flsb.length() > 0) {
                    flsb.append(str);
                    fileList.add(flsb.toString());
                    flsb.setLength(0);
                } else {
                    fileList.add(str);
                }
            } else {
                flsb.append(str);
                flsb.append("\n");
            }
        }
        if (flsb.length() > 0) {
            fileList.add(flsb.toString());
        }
        List<String> displayList = Utility.separateString(displayPageString, returnString);
        // Only as many groups as both sides have are compared.
        int numReturn = Math.min(fileList.size(), displayList.size());
        msg = null;
        for (int i = 0; i < numReturn; i++) {
            if (i > 0) {
                // Before each later group the text is refreshed through doPreProcessing and split
                // again, so offsets come from the text as it stands after earlier replacements.
                UpdateData.doPreProcessing("update");
                displayList = Utility.separateString(displayPageString, returnString);
            }
            // The group gets a line feed appended and all markers removed, giving text comparable
            // with one display segment.
            repstr = fileList.get(i) + "\n";
            repstr = Utility.simpleReplaceAll(repstr, returnString, "");
            if (!repstr.equals(displayList.get(i))) {
                int fpos = 0;
                int tpos = 0;
                // The display range of segment i is the sum of earlier segment lengths plus one
                // marker each. Example: segments "ab" and "cde" with marker length 3: for i = 1,
                // fpos is 5 and tpos is 7.
                if (i != 0) {
                    for (int j = 0; j < i; j++) {
                        fpos = fpos + displayList.get(j).length() + returnString.length();
                    }
                    tpos = fpos + displayList.get(i).length() - 1;
                } else {
                    tpos = displayList.get(i).length() - 1;
                }
                textDisplayFromPosition = fpos;
                textDisplayToPosition = tpos;
                int[] numberReturn = getNumberReturnString(textDisplayFromPosition, textDisplayToPosition);
                // Continuing the example, one marker in front and none inside gives content
                // offsets 2..4, the "cde" part of "abcde".
                textSelectionFromPosition =
                    textDisplayFromPosition - numberReturn[0] * returnString.length();
                textSelectionToPosition = textDisplayToPosition
                    - (numberReturn[0] + numberReturn[1]) * returnString.length();
                frpos = textSelectionFromPosition;
                topos = textSelectionToPosition;
                msg = update();
                // A message from update() ends the loop and is returned to the caller.
                if (msg != null) {
                    return msg;
                }
            }
        }
        return null;
    }

    /**
     * Replaces content range frpos..topos with repstr, both set by the caller, and returns null on
     * success or a warning. Token lookup always uses the replacement button name; setting the edit
     * flag and buttons is left to the caller.
     */
    public static String update() {
        // Two adjacent ASCII spaces in the replacement raise a question; any answer other than 0
        // stops the update.
        boolean strflag = checkStraightHalfSpace(repstr);
        if (strflag) {
            int openResult =
                    MessageBoxCreator.createAndOpen("q",
                    TextUpdateMessageConstantHolder.getUpdatestraighthalfspacewarningmessage(),
                    TextUpdateDialog.getUpdateShell());
            if (openResult != 0) {
                return TextUpdateMessageConstantHolder.getUpdatestopmessage();
            }
        }
        UpdateData.doPreProcessing("update");
        // Both offsets negative means no position was chosen.
        if (textSelectionFromPosition < 0 && textSelectionToPosition < 0) {
            return TextUpdateMessageConstantHolder.getUpdateposselectionwarningmessage();
        }
        if (repstr.equals("")) {
            return TextUpdateMessageConstantHolder.getUpdatenoupdatestringwarningmessage();
        }
        // A bare caret cannot be replaced, so it is rejected.
        if (textSelectionFromPosition == textSelectionToPosition + 1) {
            return TextUpdateMessageConstantHolder.getUpdatenotcorrectposwarningmessage();
        }
        updatedstr =
                TextUpdateUtility.getStandardSubstring(displayPageString, textDisplayFromPosition, textDisplayToPosition + 1);
        TextUpdateOutputter.writeMessage(TextUpdateMessageConstantHolder.getUpdatestartmessage());
        int[] tokenno = getTokenForUpdate(tokenPosList, frpos, topos, buttonNameArray[9]);
        tokenUpdatePosList = getUpdatedPosition(tokenno[0], tokenno[1], frpos, topos);
        createTokenUpdateData(tokenno[0], tokenno[1], repstr);
        pageString =
            updateTokenContentAndPageContent(tokenPosList, tokenUpdateContentMap, tokenContentMap);
        updateTokenPosList(tokenPosList, tokenContentMap);
        UpdateData.doPostProcessing("update",
                "fileupdate",
                textDisplayFromPosition,
                textDisplayToPosition,
                repstr);
        return null;
    }

    /**
     * Performs the action of the given button on the range from specifyUpdatedStringPosition,
     * using ctext as the replacement. Insertion (7, 8) needs text and a bare caret, replacement
     * (9) needs text and a range, deletion (10) needs a range. Other names skip the checks and get
     * the generic message.
     */
    public static String update(String buttonName) {
        repstr = TextUpdateAdapterHelper.getUpdateTextContent(ctext);
        boolean strflag = checkStraightHalfSpace(repstr);
        if (strflag) {
            int openResult =
                    MessageBoxCreator.createAndOpen("q",
                    TextUpdateMessageConstantHolder.getUpdatestraighthalfspacewarningmessage(),
                    TextUpdateDialog.getUpdateShell());
            if (openResult != 0) {
                return TextUpdateMessageConstantHolder.getUpdatestopmessage();
            }
        }
        UpdateData.doPreProcessing("update");
        if (textSelectionFromPosition < 0 && textSelectionToPosition < 0) {
            return TextUpdateMessageConstantHolder.getUpdateposselectionwarningmessage();
        }
        if (buttonNameArray[7].equals(buttonName) || buttonNameArray[8].equals(buttonName)) {
            if (repstr.equals("")) {
                return TextUpdateMessageConstantHolder.getUpdatenoinsertstringwarningmessage();
            }
            if (textSelectionFromPosition != textSelectionToPosition + 1) {
                return TextUpdateMessageConstantHolder.getUpdatenotcaretwarningmessage();
            }
            // Insertion becomes an empty range ending just before the caret. Example: caret at
            // content offset 5 gives frpos 5, topos 4, which getToken and getUpdatedPosition turn
            // into a splice that removes nothing.
            topos = frpos - 1;
        } else if (buttonNameArray[9].equals(buttonName)) {
            if (repstr.equals("")) {
                return TextUpdateMessageConstantHolder.getUpdatenoupdatestringwarningmessage();
            }
            if (textSelectionFromPosition == textSelectionToPosition + 1) {
                return TextUpdateMessageConstantHolder.getUpdatenotcorrectposwarningmessage();
            }
            updatedstr =
                    TextUpdateUtility.getStandardSubstring(displayPageString, textDisplayFromPosition, textDisplayToPosition + 1);
        } else if (buttonNameArray[10].equals(buttonName)) {
            // Deletion is a replacement with empty text.
            repstr = "";
            if (textSelectionFromPosition == textSelectionToPosition + 1) {
                return TextUpdateMessageConstantHolder.getUpdatenotcorrectposwarningmessage();
            }
            updatedstr =
                    TextUpdateUtility.getStandardSubstring(displayPageString, textDisplayFromPosition, textDisplayToPosition + 1);
        }
        TextUpdateOutputter.writeMessage(TextUpdateMessageConstantHolder.getUpdatestartmessage());
        int[] tokenno = getTokenForUpdate(tokenPosList, frpos, topos, buttonName);
        String msg = null;
        tokenUpdatePosList = getUpdatedPosition(tokenno[0], tokenno[1], frpos, topos);
        createTokenUpdateData(tokenno[0], tokenno[1], repstr);
        pageString =
            updateTokenContentAndPageContent(tokenPosList, tokenUpdateContentMap, tokenContentMap);
        updateTokenPosList(tokenPosList, tokenContentMap);
        if (buttonNameArray[7].equals(buttonName) || buttonNameArray[8].equals(buttonName)) {
            msg = "\"" + repstr + "\"を挿入しました。";
        } else if (buttonNameArray[9].equals(buttonName)) {
            msg = "\"" + updatedstr + "\"を" + "\"" + repstr + "\"に置き換えました。";
        } else if (buttonNameArray[10].equals(buttonName)) {
            msg = "\"" + updatedstr + "\"を削除しました。";
        } else {
            msg = TextUpdateMessageConstantHolder.getUpdateendmessage();
        }
        UpdateData.doPostProcessing("update",
                buttonName,
                textDisplayFromPosition,
                textDisplayToPosition,
                repstr);
        setUpdateFlag(true);
        UpdateData.setButtonForUpdate();
        // Insertion also gets its own button state on top of the general update state.
        if (buttonNameArray[7].equals(buttonName) || buttonNameArray[8].equals(buttonName)) {
            UpdateData.setButtonForInsert();
        }
        return msg;
    }

    /**
     * Deletes whole tokens covered by the selection and reports how many rows went. Returns a
     * warning for a bare caret, a start inside a marker, no position, or an empty content range.
     */
    public static String deleteRow(String buttonName) {

        UpdateData.doPreProcessing("update");

        int[] numberReturn = getSelectionPositionForRowDeletion();
        if (-8 == numberReturn[0]) {
            return TextUpdateMessageConstantHolder.getDeleterowcaretwarningmessage();
        }
        if (-9 == numberReturn[0]) {
            return TextUpdateMessageConstantHolder.getDeleterowstartwarningmessage();
        }
        if (textSelectionFromPosition < 0 && textSelectionToPosition < 0) {
            return TextUpdateMessageConstantHolder.getUpdateposselectionwarningmessage();
        }
        if (textSelectionFromPosition == textSelectionToPosition + 1) {
            return TextUpdateMessageConstantHolder.getUpdatenotcorrectposwarningmessage();
        }
        TextUpdateOutputter.writeMessage(TextUpdateMessageConstantHolder.getUpdatestartmessage());

        updatedstr =
            TextUpdateUtility.getStandardSubstring(displayPageString, textDisplayFromPosition, textDisplayToPosition + 1);

        repstr = "";

        // getToken is called directly with the row-deletion name, so the empty-token shift of
        // getTokenForUpdate and the index clamping are both skipped.
        int[] tokenno = getToken(tokenPosList, textSelectionFromPosition, textSelectionToPosition, buttonName);
        String msg = null;
        tokenUpdatePosList =
            getUpdatedPosition(tokenno[0], tokenno[1], textSelectionFromPosition, textSelectionToPosition);
        createTokenUpdateData(tokenno[0], tokenno[1], repstr);
        pageString =
            updateTokenContentAndPageContent(tokenPosList, tokenUpdateContentMap, tokenContentMap);
        updateTokenPosList(tokenPosList, tokenContentMap);

        // display上の行削除個数を取得
        int postResult =
            UpdateData.doPostProcessing("update",
                buttonName,
                textDisplayFromPosition,
                textDisplayToPosition,
                repstr,
                numberReturn[1]);
        // The row count is the number of markers in the selection, plus one when post-processing
        // returns 0.
        if (postResult == 0) {
            msg = (numberReturn[1] + 1) + "行削除しました。";
        } else {
            msg = numberReturn[1] + "行削除しました。";
        }
        setUpdateFlag(true);
        UpdateData.setButtonForUpdate();
        UpdateData.setButtonForRowDelete();
        ctext.setText("");
        return msg;
    }

    /**
     * True when the text contains two adjacent ASCII spaces; full-width spaces are not counted.
     */
    private static boolean checkStraightHalfSpace(String instr) {
        int index = instr.indexOf("  ");
        if (-1 < index) {
            return true;
        }
        return false;
    }

    /**
     * Maps a content range to the indexes of its first and last tokens. When any token has empty
     * or null content, a shifted copy of the positions is searched instead: each empty token is
     * given one position, and the range moves right by the number of double markers in front of
     * it.
     */
    private static int[] getTokenForUpdate(List<Integer[]> tokenPosList, int frpos, int topos, String buttonName) {
        boolean vacantRowFlag = false;
        if (tokenContentMap != null && tokenContentMap.size() > 0) {
            for (String key : tokenContentMap.keySet()) {
                if (tokenContentMap.get(key) != null && !"".equals(tokenContentMap.get(key))) {
                    continue;
                }
                vacantRowFlag = true;
                break;
            }
        }
        int[] selctedTokenno = null;
        if (vacantRowFlag) {
            String dblrtnstr = returnString + returnString;
            int dbllen = dblrtnstr.length();
            int vcfrcount = getNumberOfVacantRow(textDisplayFromPosition, dblrtnstr, dbllen);
            int vctocount = vcfrcount;
            // Insertion uses one count for both ends because its range is empty; other buttons
            // count again at the end offset.
            if (!(buttonNameArray[7].equals(buttonName) || buttonNameArray[8].equals(buttonName))) {
                vctocount = getNumberOfVacantRow(textDisplayToPosition, dblrtnstr, dbllen);
            }
            int pvccount = 0;
            List<Integer[]> poslist = new ArrayList<Integer[]>();
            // The shift grows by one at each empty token and applies to that token's end and to
            // everything after. Example: contents "ab", "" and "c" at 0..1, 2..1 and 2..2 become
            // 0..1, 2..2 and 3..3.
            for (int i = 0; i < tokenPosList.size(); i++) {
                Integer[] pos = tokenPosList.get(i);
                String tokennoString =
                    TextUpdateUtility.fillStringBySpecifiedChar(String.valueOf(pos[0]), 6, '0', 0);
                String ncntstr = tokenContentMap.get(tokennoString);
                Integer[] npos = new Integer[3];
                npos[0] = pos[0];
                npos[1] = pos[1] + pvccount;
                if (ncntstr == null || "".equals(ncntstr)) {
                    pvccount = pvccount + 1;
                    ncntstr = "　";
                }
                npos[2] = pos[2] + pvccount;
                poslist.add(npos);
            }
            selctedTokenno =
                getToken(poslist, frpos + vcfrcount, topos + vctocount, buttonName);
            return selctedTokenno;
        } else {
            selctedTokenno =
                getToken(tokenPosList, frpos, topos, buttonName);
            return selctedTokenno;
        }
    }

    /**
     * Counts adjacent marker pairs in the display text before dispos, with one marker put in front
     * so a text that opens with a marker counts one pair. Pairs may overlap: with a marker M, the
     * prefix "aMMMb" holds two. The appended asterisks keep the last windows at full length.
     */
    private static int getNumberOfVacantRow(int dispos, String dblrtnstr, int dbllen) {
        StringBuilder sb = new StringBuilder();
        sb.append(returnString);
        sb.append(displayPageString.substring(0, dispos));
        for (int i = 0; i < dbllen; i++) {
            sb.append("*");
        }
        String addedDisplayPageString = sb.toString();
        int adplen = addedDisplayPageString.length();
        int frontVacantRowccount = 0;
        int lastIndex = adplen - dbllen + 1;
        for (int i = 0; i < lastIndex; i++) {
            int eindx = i + dbllen;
            String part =
                TextUpdateUtility.getStandardSubstring(addedDisplayPageString, i, eindx);
            if (part.equals(dblrtnstr)) {
                frontVacantRowccount = frontVacantRowccount + 1;
            }
        }
        return frontVacantRowccount;
    }

    /**
     * Returns the first and last token index for the range. Insertion collapses both to the lower
     * index. Apart from row deletion, index 8 moves to the next token when the range ends at the
     * current token's end, and both indexes are clamped into the list.
     */
    private static int[] getToken(List<Integer[]> tokenPosList, int frpos, int topos, String buttonName) {
        int[] tokenno = new int[2];
        int frtokenno = getTokenNumber(tokenPosList, frpos);
        int totokenno = getTokenNumber(tokenPosList, topos);
        if ((buttonNameArray[7].equals(buttonName) || buttonNameArray[8].equals(buttonName))) {
            // insert/inserttop
            if (frtokenno != totokenno) {
                int minindx = Math.min(frtokenno, totokenno);
                frtokenno = minindx;
                totokenno = minindx;
            }
        }
        tokenno[0] = frtokenno;
        tokenno[1] = totokenno;
        if (buttonNameArray[23].equals(buttonName)) {
            /* 行削除の場合 */
        } else {
            // Example with tokens 0..4 and 5..9 and a caret at 5: frpos 5 and topos 4 give tokens
            // 1 and 0, collapsed to 0. Button 8 sees topos 4 at token 0's end and moves to token
            // 1, inserting at its start; button 7 stays on token 0 and appends.
            int listtopos = tokenPosList.get(frtokenno)[2];
            if (buttonNameArray[8].equals(buttonName)) {
                // inserttop
                // tokenの表示項目についての直後への挿入は後部に
                if (listtopos == topos) {
                    frtokenno = frtokenno + 1;
                    totokenno = totokenno + 1;
                }
            }
            tokenno[0] = adjustIndex(frtokenno);
            tokenno[1] = adjustIndex(totokenno);
        }
        return tokenno;
    }

    /**
     * Finds the token whose range contains position by halving the index range. A position below
     * the first start gives 0 and one above the last end gives the last index; a null or empty
     * list gives 0.
     */
    private static int getTokenNumber(List<Integer[]> tokenPosList, int position) {
        int rindx = 0;
        if (tokenPosList == null || tokenPosList.size() == 0) {
            return rindx;
        }
        int fval = tokenPosList.get(0)[1];
        int tval = tokenPosList.get(tokenPosList.size()-1)[2];
        if (position < fval) {
            return 0;
        } else if (position > tval) {
            rindx = tokenPosList.size()-1;
            return rindx;
        }
        int findx = 0;
        int tindx = tokenPosList.size();
        int indx = (tindx + findx) / 2;
        fval = tokenPosList.get(indx)[1];
        tval = tokenPosList.get(indx)[2];
        // The loop runs at most once per token and returns 0 if no range is hit within that limit.
        for (int i = 0; i < tokenPosList.size(); i++) {
            if (position >= fval && position <= tval) {
                rindx = indx;
                break;
            }
            if (position < fval) {
                tindx = indx - 1;
            } else {
                findx = indx + 1;
            }
            indx = (tindx + findx) / 2;
            fval = tokenPosList.get(indx)[1];
            tval = tokenPosList.get(indx)[2];
        }
        return rindx;
    }

    /**
     * Clamps an index into 0..size − 1 of tokenPosList.
     */
    private static int adjustIndex(int indx) {
        int adjustedIndex = indx;
        if (indx < 0) {
            adjustedIndex = 0;
        } else if (tokenPosList.size() < (adjustedIndex + 1)) {
            adjustedIndex = tokenPosList.size() - 1;
        }
        return adjustedIndex;
    }

    /**
     * Converts the content range into offsets inside the first and last token: the start is frpos
     * minus the token start, not below 0, and the end is topos minus the token start, not above
     * the token's last offset. Example: token 5..9 with frpos 5 and topos 4 gives 0 and −1, so
     * nothing is removed.
     */
    private static List<Integer[]> getUpdatedPosition(int frtindx, int totindx, int frpos, int topos) {
        List<Integer[]> tokenUpdatePosList = new ArrayList<Integer[]>();
        if (tokenPosList == null || tokenPosList.size() == 0) {
            return tokenUpdatePosList;
        }
        if (frtindx < 0 && totindx < 0) {
            return tokenUpdatePosList;
        }
        // Updated From Position.
        Integer[] fruppos = new Integer[3];
        fruppos[0] = tokenPosList.get(frtindx)[0];
        int tfpos = tokenPosList.get(frtindx)[1];
        int ttpos = tokenPosList.get(frtindx)[2];
        int uptfpos = frpos - tfpos;
        if (uptfpos < 0) {
            uptfpos = 0;
        }
        fruppos[1] = uptfpos;
        int upttpos = topos - tfpos;
        if (upttpos > ttpos - tfpos) {
            upttpos = ttpos - tfpos;
        }
        fruppos[2] = upttpos;
        tokenUpdatePosList.add(fruppos);
        // Updated To Position.
        Integer[] touppos = new Integer[3];
        // A negative last index falls back to the first token, so both entries describe the same
        // token.
        if (-1 < totindx) {
            touppos[0] = tokenPosList.get(totindx)[0];
            tfpos = tokenPosList.get(totindx)[1];
            ttpos = tokenPosList.get(totindx)[2];
        } else {
            touppos[0] = tokenPosList.get(frtindx)[0];
            tfpos = tokenPosList.get(frtindx)[1];
            ttpos = tokenPosList.get(frtindx)[2];
        }
        // For the last token the start offset is usually 0, because frpos lies in an earlier
        // token; the splice then keeps only the part after the end offset.
        uptfpos = frpos - tfpos;
        if (uptfpos < 0) {
            uptfpos = 0;
        }
        upttpos = topos - tfpos;
        touppos[1] = uptfpos;
        if (upttpos > ttpos - tfpos) {
            upttpos = ttpos - tfpos;
        }
        touppos[2] = upttpos;
        tokenUpdatePosList.add(touppos);
        return tokenUpdatePosList;
    }

    /**
     * Builds new content for each token from the first to the last index and stores it in
     * tokenUpdateContentMap. The first and last tokens keep their text outside the edited offsets,
     * while tokens in between hold only their share of the replacement.
     */
    private static void createTokenUpdateData(int frtindx, int totindx, String repstr) {
        if (tokenPosList == null || tokenPosList.size() == 0) {
            return;
        }
        if (frtindx < 0 && totindx < 0) {
            return;
        }
        String tokenContent;
        StringBuilder sb;
        for (int i = frtindx; i < totindx + 1; i++) {
            sb = new StringBuilder();
            int tokenno = tokenPosList.get(i)[0];
            String tokennoString =
                TextUpdateUtility.fillStringBySpecifiedChar(String.valueOf(tokenno), 6, '0', 0);
            tokenContent = tokenContentMap.get(tokennoString);
            List<Integer> replacementStringPostionList =
                distributeReplacementString(frtindx, totindx, repstr);
            // When first and last are the same token, the second entry is used, and it equals the
            // first.
            if (i == frtindx || i == totindx) {
                int frtpos = tokenUpdatePosList.get(0)[1];
                int totpos = tokenUpdatePosList.get(0)[2];
                if (i == totindx) {
                    frtpos = tokenUpdatePosList.get(1)[1];
                    totpos = tokenUpdatePosList.get(1)[2];
                }
                replaceTokenContent(tokenContent, sb, frtpos, totpos,
                        replacementStringPostionList, i - frtindx, repstr);
            } else {
                int frpos = replacementStringPostionList.get(i - frtindx);
                int topos = replacementStringPostionList.get((i - frtindx) + 1);
                sb.append(TextUpdateUtility.getStandardSubstring(repstr, frpos, topos));
            }
            tokenUpdateContentMap.put(tokennoString, sb.toString());
        }
    }

    /**
     * Splits the replacement evenly over the tokens and gives the remainder to the last one,
     * returning boundaries. Example: 10 characters over 3 tokens gives 0, 3, 6, 10.
     */
    private static List<Integer> distributeReplacementString(int frtindx, int totindx, String repstr) {
        // Position of Replacement String Position List
        List<Integer> replacementStringPostionList = new ArrayList<Integer>();
        int numberToken = totindx - frtindx + 1;
        int replen = repstr.length() / numberToken;
        int remlen = repstr.length() - (replen * numberToken);
        int count = 0;
        for (int i = frtindx; i < (totindx + 1); i++) {
            replacementStringPostionList.add(count);
            if (i == totindx) {
                count = count + remlen;
            }
            count = count + replen;
        }
        replacementStringPostionList.add(count);
        return replacementStringPostionList;
    }

    /**
     * Writes into sb the token text before fpos, the token's share of repstr, then the token text
     * after tpos.
     */
    private static void replaceTokenContent(String tokenContent, StringBuilder sb, int fpos, int tpos,
            List<Integer> replacementStringPostionList, int index, String repstr) {
        if (tokenContent != null) {
            // A token shorter than fpos gets nothing appended, so its new content is empty.
            if (tokenContent.length() >= fpos ) {
                sb.append(TextUpdateUtility.getStandardSubstring(tokenContent, 0, fpos));
                int frpos = replacementStringPostionList.get(index);
                int topos = replacementStringPostionList.get(index + 1);
                sb.append(TextUpdateUtility.getStandardSubstring(repstr, frpos, topos));
                sb.append(TextUpdateUtility.getStandardSubstring(tokenContent, (tpos + 1), tokenContent.length()));
            }
        } else {
            // A token without content receives only its share, and only when repstr reaches the
            // share's end.
            int frpos = replacementStringPostionList.get(index);
            int topos = replacementStringPostionList.get(index + 1);
            if (repstr != null && repstr.length() >= topos) {
                sb.append(TextUpdateUtility.getStandardSubstring(repstr, frpos, topos));
            }
        }
    }

    /**
     * Copies every rewritten token into tokenContentMap and returns all token contents joined in
     * list order. Tokens absent from the update map keep their current content.
     */
    public static String updateTokenContentAndPageContent(List<Integer[]> tokenPosList,
            Map<String, String> tokenUpdateContentMap, Map<String, String> tokenContentMap) {
        String tokenContent;
        String tokenNumber;
        StringBuilder updatePageContent = new StringBuilder();
        int tokenLoop = Math.min(tokenSize, tokenPosList.size());
        for (int i = 0; i < tokenLoop; i++) {
            int tokenno = tokenPosList.get(i)[0];
            tokenNumber = TextUpdateUtility.fillStringBySpecifiedChar(String.valueOf(tokenno), 6, '0', 0);
            tokenContent = tokenUpdateContentMap.get(tokenNumber);
            if (tokenContent != null) {
                tokenContentMap.put(tokenNumber, tokenContent);
                updatePageContent.append(tokenContent);
            } else {
                updatePageContent.append(tokenContentMap.get(tokenNumber));
            }
        }
        return updatePageContent.toString();
    }

    /**
     * Recomputes token ranges back to back from content lengths: each start is the running count
     * and each end is start + length − 1. Example: "abc", "" and "de" give 0..2, 3..2 and 3..4. A
     * token missing from the map keeps its range and advances the count by its end minus its
     * start.
     */
    public static void updateTokenPosList(List<Integer[]> tokenPosList, Map<String, String> pageTokenContentMap) {
        int chcount = 0;
        int tokenLoop = Math.min(tokenSize, tokenPosList.size());
        for (int i = 0; i < tokenLoop; i++) {
            Integer[] pos;
            int tokenno = tokenPosList.get(i)[0];
            String tokenNumber =
                TextUpdateUtility.fillStringBySpecifiedChar(String.valueOf(tokenno), 6, '0', 0);
            int tfpos = tokenPosList.get(i)[1];
            int ttpos = tokenPosList.get(i)[2];
            int tokenContentLength = ttpos - tfpos;
            if (pageTokenContentMap.containsKey(tokenNumber)) {
                tokenContentLength = pageTokenContentMap.get(tokenNumber).length();
                pos = new Integer[3];
                pos[0] = tokenno;
                pos[1] = chcount;
                pos[2] = (pos[1] + (tokenContentLength - 1));
                tokenPosList.set(i, pos);
            }
            chcount = chcount + tokenContentLength;
        }
    }

    public static StyledText getStext() {
        return stext;
    }

    public static void setStext(StyledText stext) {
        TextUpdator.stext = stext;
    }

    public static StyledText getCtext() {
        return ctext;
    }

    public static void setCtext(StyledText ctext) {
        TextUpdator.ctext = ctext;
    }

    public static int getTokenSize() {
        return tokenSize;
    }

    public static void setTokenSize(int tokenSize) {
        TextUpdator.tokenSize = tokenSize;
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
        TextUpdator.nullToken = nullToken;
    }

    public static int getCharSize() {
        return charSize;
    }

    public static void setCharSize(int charSize) {
        TextUpdator.charSize = charSize;
    }

    public static StyledText getMtext() {
        return mtext;
    }

    public static void setMtext(StyledText mtext) {
        TextUpdator.mtext = mtext;
    }

    public static Map<String, String> getTokenUpdateContentMap() {
        return tokenUpdateContentMap;
    }

    public static void setTokenUpdateContentMap(Map<String, String> tokenUpdateContentMap) {
        TextUpdator.tokenUpdateContentMap = tokenUpdateContentMap;
    }

    public static int getTextSelectionFromPosition() {
        return textSelectionFromPosition;
    }

    public static void setTextSelectionFromPosition(int textSelectionFromPosition) {
        TextUpdator.textSelectionFromPosition = textSelectionFromPosition;
    }

    public static int getTextSelectionToPosition() {
        return textSelectionToPosition;
    }

    public static void setTextSelectionToPosition(int textSelectionToPosition) {
        TextUpdator.textSelectionToPosition = textSelectionToPosition;
    }

    public static List<Integer[]> getTokenPosList() {
        return tokenPosList;
    }

    public static void setTokenPosList(List<Integer[]> tokenPosList) {
        TextUpdator.tokenPosList = tokenPosList;
    }

    public static Map<String, String> getTokenContentMap() {
        return tokenContentMap;
    }

    public static void setTokenContentMap(Map<String, String> tokenContentMap) {
        TextUpdator.tokenContentMap = tokenContentMap;
    }

    public static String getPageString() {
        return pageString;
    }

    public static void setPageString(String pageString) {
        TextUpdator.pageString = pageString;
    }

    public static String getDisplayPageString() {
        return displayPageString;
    }

    public static void setDisplayPageString(String displayPageString) {
        TextUpdator.displayPageString = displayPageString;
    }

    public static String[] getButtonNameArray() {
        return buttonNameArray;
    }

    public static void setButtonNameArray(String[] buttonNameArray) {
        TextUpdator.buttonNameArray = buttonNameArray;
    }

    public static String getReturnString() {
        return returnString;
    }

    public static void setReturnString(String returnString) {
        TextUpdator.returnString = returnString;
    }

    public static List<Integer> getReturnSavedPositionList() {
        return returnSavedPositionList;
    }

    public static void setReturnSavedPositionList(
            List<Integer> returnSavedPositionList) {
        TextUpdator.returnSavedPositionList = returnSavedPositionList;
    }

    public static Button getCheckButtonReturn() {
        return checkButtonReturn;
    }

    public static void setCheckButtonReturn(Button checkButtonReturn) {
        TextUpdator.checkButtonReturn = checkButtonReturn;
    }

    /**
     * Makes one flag per page, all false, replacing any flags set before.
     */
    public static void createUpdateFlag() {
        int numberPage = PageDataHolder.getNumberOfPage();
        updateFlag = new boolean[numberPage];
    }

    /**
     * Requires createUpdateFlag or setUpdateFlag to have built the array, and the current page
     * index must fall inside it.
     */
    public static boolean getUpdateFlag() {
        int ufpageno = PageDataHolder.getPageNumber();
        return updateFlag[ufpageno];
    }

    /**
     * Builds the flag array on first use, and ignores a negative page number.
     */
    public static void setUpdateFlag(boolean inupdateFlag) {
        int ufpageno = PageDataHolder.getPageNumber();
        if (TextUpdator.updateFlag == null) {
            createUpdateFlag();
        }
        if ( -1 < ufpageno) {
            TextUpdator.updateFlag[ufpageno] = inupdateFlag;
        }
    }

    public static StyledText getStextbox() {
        return stextbox;
    }

    public static void setStextbox(StyledText stextbox) {
        TextUpdator.stextbox = stextbox;
    }

    public static StyledText getMtextbox() {
        return mtextbox;
    }

    public static void setMtextbox(StyledText mtextbox) {
        TextUpdator.mtextbox = mtextbox;
    }

    public static int[] getTextboxShellLocation() {
        return textboxShellLocation;
    }

    public static void setTextboxShellLocation(int[] textboxShellLocation) {
        TextUpdator.textboxShellLocation = textboxShellLocation;
    }

    public static int[] getTextboxShellSize() {
        return textboxShellSize;
    }

    public static void setTextboxShellSize(int[] textboxShellSize) {
        TextUpdator.textboxShellSize = textboxShellSize;
    }

    public static String getTextboxPreviousContent() {
        return textboxPreviousContent;
    }

    public static void setTextboxPreviousContent(
            String textboxPreviousContent) {
        TextUpdator.textboxPreviousContent = textboxPreviousContent;
    }
}
