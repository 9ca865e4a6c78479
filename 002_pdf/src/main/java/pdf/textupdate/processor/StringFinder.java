/*
 * Searches the text of the page on screen for a keyword and steps the selection of the page
 * StyledText through the hits. All state is static. The widgets come in through setters. find
 * builds the list of hit offsets and sets a cursor into it, and next and back move that cursor, so
 * find must run first. The last keyword is kept in savedKeyWord. Typing the recall token held in
 * saveKeyWord into the search field, or calling prevfind, runs that keyword again on page text
 * read fresh from UpdateData. find, prevfind, next and back each return a message for the screen.
 */
package pdf.textupdate.processor;

import java.util.List;

import org.eclipse.swt.custom.StyledText;

import pdf.textupdate.bean.UpdateData;
import pdf.textupdate.helper.TextUpdateAdapterHelper;
import pdf.textupdate.utility.TextUpdateUtility;

/**
 * View内の文字列を検索する補助クラスです。
 *
 */
public final class StringFinder {

    /** styledText */
    private static StyledText stext;

    /** searchStext */
    private static StyledText ctext;

    /** 検索キー */
    private static String keyWord;

    /** 前回の検索キー */
    private static String savedKeyWord;

    /** styledText */
    private static StyledText mtext;

    /** 表示中のページの文字列 */
    private static String displayPageString;

    /** 検索結果位置リスト */
    private static List<String> findPosList;

    /** 現在検索カウント */
    private static int findCount;

    /** メモリ保存検索キー */
    private static String saveKeyWord;

    /**
     * 直前に検索したキーワードで再び検索を行います。
     * 文書編集によって現在表示されているページの文字列が変化している場合もあります。
     * その場合は最新の文字列に対して、あたらしくキーワードに一致する位置を取得しなおします。
     * @return 画面メッセージを返すためのメッセージ文字列
     */
    public static String prevfind() {
        // Only a non-empty saved keyword counts as an earlier search. The field is filled with the
        // recall token, not the keyword, and find then maps the token back to savedKeyWord and
        // searches the current page text.
        if(savedKeyWord != null && !"".equals(savedKeyWord)) {
            keyWord = saveKeyWord;
            ctext.setText(saveKeyWord);

            return find(true);
        } else {
            return "☆以前に検索は実行されていません。";
        }
    }

    /**
     * 新しく検索キーワードが指定された場合などはこのメソッドを呼び出します。
     * @return 画面メッセージを返すためのメッセージ文字列
     */
    public static String find() {
        // 画面最下位にある検索用のスタイルテキスト
        keyWord = TextUpdateAdapterHelper.getUpdateTextContent(ctext);

        // The field text is passed on as typed; find(boolean) decides whether it is the recall
        // token, empty, or a new keyword.
        return find(false);
    }

    /**
     * StringFinderの主要処理を実装したものです。
     * @param prevflag 直前の検索キーワードでの再検索かどうか(処理内では参照しない)
     * @return 画面メッセージを返すためのメッセージ文字列
     */
    public static String find(boolean prevflag) {
        // BeanDataから処理に必要なデータを取得
        getBeanData();

        // 最初にカレントのテキスト部分の選択範囲位置を取得し、とりえあずその範囲をキーワードと見なす
        // 検索キーが指定されていない場合など
        int textSelectionFromPosition = stext.getSelection().x;
        // The Point from getSelection holds the start offset in x and the end offset in y; the
        // selection is used as the keyword only when the search field is empty.
        int textSelectionToPosition = stext.getSelection().y;

        // 検索文字列と前回の検索文字列が同じであった場合、かつ存在している場合
        if(keyWord != null && savedKeyWord != null && !"".equals(savedKeyWord) && saveKeyWord.equals(keyWord)) {
            // The recall token was typed and an earlier search exists, so the token is replaced by
            // the previous keyword.
            keyWord = savedKeyWord;
        } else

            // メモリ保存検索文字列と検索テキストが同じであったとしても、現在も保存されている検索文字列がない場合
            if (saveKeyWord.equals(keyWord)
                && (savedKeyWord == null || "".equals(savedKeyWord))) {
                // Returning here leaves findPosList and findCount untouched, so next and back
                // still work on the earlier results.
                return "☆以前に検索は実行されていません。";
            } else

                // 検索キーが指定されていない場合。
                // 上記２パターン以外の場合。
                if ("".equals(keyWord)) {
                    // A real selection is required. For example, selection (5,9) takes characters
                    // 5 to 8 of the page text as the keyword, while a bare caret (x == y) gives
                    // the "no search string set" message.
                    if (-1 < textSelectionFromPosition && -1 < textSelectionToPosition && textSelectionFromPosition < textSelectionToPosition) {
                        // 検索対象とすべき文字は、現在選択された文字列となります。
                        // 選択されたエリアに何があるかを取得して、その文字列をkeyWordにセットします。
                        keyWord = UpdateData.getDisplayPageString().substring(textSelectionFromPosition, textSelectionToPosition);

                        // 取得したキーワード文字列を検索用テキストに表示します。
                        ctext.setText(keyWord);
                    } else {
                        // 検索キーが入力されていないということは、文字列リストを取得する必要さえありません。
                        return "☆検索用文字列が設定されていません。";
                    }
                }

        // 改行文字を実際の通りに検索できるようにするために、ここで\nをデータのそれと同じく解釈する調整が必要です。
        String repForwardTemp = TextUpdateUtility.simpleReplaceAll(keyWord, "\\n", "\n");
        // A typed backslash followed by n becomes a real line feed, and backslash r a carriage
        // return, so "a\nb" can match across a line break in the page text.
        String repForwardKeyWord = TextUpdateUtility.simpleReplaceAll(repForwardTemp, "\\r", "\r");

        // 該当文字列のリストを新規に取得します。
        // そしてその最初の位置に文字列ポイントを当てる。
        findPosList = TextUpdateUtility.getPositionSpecficString(displayPageString, repForwardKeyWord);
        // -1 means no current hit; it stays that way when nothing matches.
        findCount = -1;

        // 取得したデータリストから現在検索順を決定する
        // 先頭リストを対象とします
        String msg = null;

        // 取得されたキーワードを元に戻します(表示メッセージの可読性を上げるために、元の文字列を使うようにする)
        // ここからの時点ではもはや「改行文字」を「改行状態(\n)」に戻す必要がある。
        String repBackTemp = TextUpdateUtility.simpleReplaceAll(repForwardKeyWord, "\n", "\\n");
        // The reverse conversion makes the message show line breaks as the escaped text the user
        // typed.
        String repBackKeyWord = TextUpdateUtility.simpleReplaceAll(repBackTemp, "\r", "\\r");

        // 検索内容がそもそも存在するかを判定する
        if (findPosList.size() > 0) {

            // 最初の文字列の開始位置を取得し、終わり位置の情報は開始位置にキーワード文字列の長さを加えたものになる。
            int spos = Integer.parseInt(findPosList.get(0));
            // Offsets are stored as decimal strings. The end is the start plus the unescaped
            // keyword length, so a hit at 40 for "ab\ncd" (5 characters after conversion) selects
            // 40 to 45.
            int epos = spos + repForwardKeyWord.length();

            String pickupPart = TextUpdateUtility.getStandardSubstring(displayPageString, spos, epos);

            // 該当部分が取得できなかった場合は終了位置を開始位置に揃えます。
            if (pickupPart == null || "".equals(pickupPart)) {
                // If no text can be cut out for that range, the selection collapses to a caret at
                // the start of the hit.
                epos = spos;
            }

            // 文字列選択します
            stext.setSelection(spos, epos);

            // 対象を設定します
            findCount = 0;

            // メッセージです
            StringBuilder sb = new StringBuilder();
            // The message gives the hit count, the keyword in escaped form, and the recall token
            // that brings this keyword back.
            sb.append("該当する検索文字列が");
            sb.append(findPosList.size());
            sb.append("件ありました。 検索キー(");
            sb.append(repBackKeyWord);
            sb.append(")は保存されました。 ");
            sb.append(saveKeyWord);
            sb.append("で設定できます。");
            msg = sb.toString();
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("☆該当する検索文字列はありませんでした。 検索キー(");
            sb.append(repBackKeyWord);
            sb.append(")は保存されました。 ");
            sb.append(saveKeyWord);
            sb.append("で設定できます。");
            msg = sb.toString();
        }

        // 今回の検索キーを保存します
        savedKeyWord = keyWord;

        // ここで検索用の入力エリアはクリアされる。
        if (!saveKeyWord.equals(keyWord)) {
            // The field is cleared unless the keyword just searched equals the recall token; a
            // recall also clears it, because the token was swapped for the saved keyword.
            ctext.setText("");
        }

        // 検索後のボタン状態を設定
        UpdateData.setButtonForFind();

        // メッセージを返します。
        return msg;
    }

    /**
     * 各種データを取得します。
     */
    public static void getBeanData() {
        // The page text is read again on each find, so offsets reflect edits made since the last
        // search.
        displayPageString = UpdateData.getDisplayPageString();
    }

    /**
     * 次検索を実行します。
     * @return 画面メッセージを返すためのメッセージ文字列
     */
    public static String next() {
        String msg = null;
        if (findPosList == null || findPosList.size() == 0) {
            msg = "☆検索された結果がありません。";
        } else {
            if (findCount < 0) {
                msg = "☆検索結果がありません。";
            } else {
                // 一番最後に到達している場合は、次検索移動時にリセットされます
                if (findPosList.size() - 1 <= findCount) {
                    findCount = -1;
                }
                findCount++;

                // 全ての文字列は同じキーとなっているものの、その検索Position値はそれぞれ異なっている
                int spos = Integer.parseInt(findPosList.get(findCount));
                int epos = spos + keyWord.length();
                stext.setSelection(spos, epos);

                if (findCount == 0) {
                    msg = "先頭検索結果に戻りました。";
                } else {
                    // Below the last index the message is "moved"; at the last index (for example,
                    // 1 to 2 of 3) it warns that the next press returns to the first hit.
                    if (findPosList.size() - 1 > findCount) {
                        msg = "後検索結果に移動しました。";
                    } else {
                        msg = "☆最後尾に達しました。次検索では先頭検索結果に戻ります。";
                    }
                }
            }
        }
        return msg;
    }

    /**
     * 戻る検索を実行します。
     * @return 画面メッセージを返すためのメッセージ文字列
     */
    public static String back() {
        String msg = null;
        if (findPosList == null || findPosList.size() == 0) {
            msg = "☆検索された結果がありません。";
        } else {
            // すでに先頭にいるのであれば、もう戻りようがありません
            if (findCount == 0) {
                return "☆これより前に検索結果はありません。";
            }

            findCount--;
            if (-1 < findCount) {
                // まだ先頭ではありません。位置を移動します
                int spos = Integer.parseInt(findPosList.get(findCount));
                int epos = spos + keyWord.length();
                stext.setSelection(spos, epos);

                msg = "前検索結果に移動しました。";
            } else {
                // すでに先頭に位置します。カウントを揃えます
                findCount = 0;

                msg = "☆先頭に達しました。";
            }
        }
        return msg;
    }

    public static StyledText getStext() {
        return stext;
    }

    /**
     * Page text widget whose selection marks the hits; it must be set before find or next runs.
     */
    public static void setStext(StyledText stext) {
        StringFinder.stext = stext;
    }

    public static StyledText getMtext() {
        return mtext;
    }

    public static void setMtext(StyledText mtext) {
        StringFinder.mtext = mtext;
    }

    public static StyledText getCtext() {
        return ctext;
    }

    /**
     * Search input widget; find reads the keyword from it and prevfind writes the token into it.
     */
    public static void setCtext(StyledText ctext) {
        StringFinder.ctext = ctext;
    }

    public static String getSavedKeyWord() {
        return savedKeyWord;
    }

    public static void setSavedKeyWord(String savedKeyWord) {
        StringFinder.savedKeyWord = savedKeyWord;
    }

    public static String getSaveKeyWord() {
        return saveKeyWord;
    }

    /**
     * Recall token; find calls equals on it, so it must be set before find runs.
     */
    public static void setSaveKeyWord(String saveKeyWord) {
        StringFinder.saveKeyWord = saveKeyWord;
    }
}
