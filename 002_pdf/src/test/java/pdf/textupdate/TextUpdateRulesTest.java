/*
 * Checks the text update's rules at their edges: a search with no hit, replace-all counting
 * tokens, line-break markers that cannot be split or left out of a text file, which font encodings
 * allow editing, what 再読込 discards and how an emptied token is saved. The lifecycle and helpers
 * are the same as in the jobs tests. Saved results are read back from doc_textupdate.pdf with
 * PDFBox.
 */
package pdf.textupdate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pdf.MainWindowHarness.call;
import static pdf.textupdate.TextUpdateWindow.*;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import pdf.MainWindowHarness;
import pdf.textupdate.parser.PageParser;
import pdf.textupdate.processor.FilePageSelectorAndSaver;

/**
 * テキスト更新の規則: トークン文字列内の検索・置換、改行文字列、フォントの符号化の確認、保存時の書き戻し
 */
class TextUpdateRulesTest {

	/**
	 * Kept so saved() can find the output next to the input.
	 */
	private File pdf;

	@BeforeEach
	void openWindow() throws Exception {
		pdf = open();
	}

	@AfterEach
	void closeWindow() throws Exception {
		closeAll();
	}

	@Test
	void replaceAllCountsTheTokensItChangedFindReportsNoHitAndTheSavedTjAndTjStringsCarryTheReplacement() throws Exception {
		openEditor(2);
		input("z");
		press(editor(), "検索");
		// Even with no hit, the key is kept for later searches.
		assertEquals("☆該当する検索文字列はありませんでした。 検索キー(z)は保存されました。 %s%で設定できます。", editorMessage());
		press(editor(), "→");
		assertEquals("☆検索された結果がありません。", editorMessage());

		// The first "e" is in Hello; replace-all also hits the TJ string Kern, so 2 counts the
		// Hello World token and Kern.
		pick("e");
		input("E");
		press(editor(), "全置換");
		assertEquals("2件置換されました。", editorMessage());
		assertEquals("HEllo World" + R + "KErning" + R, editorText());
		confirmAndFinish();
		pressAndAnswer(top(), "PDF保存", "Return");
		// The replacement survives in both the Tj and the TJ strings of the saved page.
		assertEquals("HEllo World\nKErning", pdfText(saved(), 2).trim());
	}

	@Test
	void lineBreakMarkersCannotBeSelectedOrSplitAndATextFileMustKeepTheirNumber() throws Exception {
		openEditor(1);
		// The middle row lacks its marker, so the file has two markers against the page's three.
		updateFromFile("こんにちは世界%\\n%", "テキスト更新", "ABCabc%\\n%");
		assertEquals("☆表示画面の改行文字列数とテキストファイルの改行文字列数が一致していません。", editorMessage());
		// All markers are present but the last row does not end with one.
		updateFromFile("こんにちは世界%\\n%", "テキスト更新%\\n%", "ABCabc");
		assertEquals("☆更新用テキストファイルの最終行が改行文字列で終了していません。", editorMessage());
		// Neither rejected file changed the text.
		assertEquals(PAGE1, editorText());

		// indexOf(R) is 7, so offset 9 lies inside the first marker.
		caret(PAGE1.indexOf(R) + 2);
		press(editor(), "改行挿入");
		assertEquals("☆改行文字列内に改行を挿入することはできません。", editorMessage());
		// The selection takes 界 plus the first two characters of the marker.
		pick("界" + R.substring(0, 2));
		assertEquals("☆選択位置に改行文字列を関連させることはできません。選択位置を変更して下さい。", editorMessage());
		assertFalse(enabled(editor(), "更新"));
	}

	@Test
	void onlyPagesWhoseFontEncodingsAreListedAndNotRefusedCanBeShown() throws Exception {
		// Page 3 uses MacRomanEncoding, which is not permitted; Return closes the message.
		choosePage(3);
		pressAndAnswer(top(), "テキスト表示", "Return");
		assertEquals("☆対象ページは埋め込みフォントが使用されているため更新処理を行うことはできません。", topMessage());
		assertFalse(enabled(top(), "PDF保存"));

		// The encoding lists are static, so they are saved here and restored in finally to keep
		// later tests unaffected.
		String[] permitted = PageParser.getPermissionEncodingName();
		String[] refused = PageParser.getNotPermissionEncodingName();
		try {
			// With only 90MS permitted, page 2 (WinAnsiEncoding) is refused while page 1
			// (90ms-RKSJ-H) still displays.
			PageParser.setPermissionEncodingName(new String[] { "90MS" });
			setPage(2);
			pressAndAnswer(top(), "テキスト表示", "Return");
			assertEquals("☆対象ページは埋め込みフォントが使用されているため更新処理を行うことはできません。", topMessage());
			setPage(1);
			press(top(), "テキスト表示");
			assertEquals(PAGE1, topText());
			// Adding RKSJ to the refused list blocks page 1 even though 90MS is permitted.
			PageParser.setNotPermissionEncodingName(new String[] { "RKSJ" });
			pressAndAnswer(top(), "テキスト表示", "Return");
			assertEquals("☆対象ページは埋め込みフォントが使用されているため更新処理を行うことはできません。", topMessage());
		} finally {
			PageParser.setPermissionEncodingName(permitted);
			PageParser.setNotPermissionEncodingName(refused);
		}
	}

	@Test
	void rereadDropsOnlyThatPagesConfirmedEditsBeforeSave() throws Exception {
		openEditor(1);
		edit("世界", "日本");
		confirmAndFinish();
		setPage(2);
		openEditor();
		edit("World", "Earth");
		press(editor(), "更新確定");
		// 再読込 drops page 2's confirmed edit; page 1's edit, finished earlier, stays.
		pressAndAnswer(editor(), "再読込", "Tab", "Return");
		assertEquals("Hello World" + R + "Kerning" + R, editorText());
		press(editor(), "完了");
		pressAndAnswer(top(), "PDF保存", "Return");
		// Page 1 keeps 日本 while page 2 is saved as in the input file.
		assertEquals("こんにちは日本\nテキスト更新\nABCabc", pdfText(saved(), 1).trim());
		assertEquals("Hello World\nKern ing", pdfText(saved(), 2).trim());
	}

	@Test
	void rereadAfterTextDisplayThenEditorShowsThisFilesPageText() throws Exception {
		// 前に開いた別ファイルの同じページの原本が残っていても、このファイルの原本に戻る
		makePdf(pdf.getParentFile(), "doc.pdf", "別の文書");
		choosePage(1);
		press(top(), "テキスト表示");
		openEditor();
		edit("ABC", "XYZ");
		pressAndAnswer(editor(), "再読込", "Tab", "Return");
		assertEquals(PAGE1.replace("こんにちは世界", "別の文書"), editorText());
	}

	@Test
	void anEmptiedTokenIsSavedAsAFullWidthSpaceUnlessTheVacantOptionIsOff() throws Exception {
		openEditor(1);
		// Deleting the whole of ABCabc leaves that Tj token empty.
		pick("ABCabc");
		press(editor(), "削除");
		confirmAndFinish();
		pressAndAnswer(top(), "PDF保存", "Return");
		// The empty token comes back as a full-width space; line endings and one trailing \n are
		// normalised before comparing.
		assertEquals("こんにちは世界\nテキスト更新\n　", pdfText(saved(), 1).replace("\r", "").replaceAll("\n$", ""));

		// Removing the output keeps the next save from asking about overwriting.
		saved().delete();
		openEditor(1);
		pick("ABCabc");
		press(editor(), "削除");
		confirmAndFinish();
		call(() -> {
			// The option is set straight on the checkbox.
			FilePageSelectorAndSaver.getButtonVacant().setSelection(true);
			return null;
		});
		// 「トークン空対応無効」の確認に OK、保存のお知らせに OK
		CountDownLatch done = fire(top(), "PDF保存");
		MainWindowHarness.answer("Tab", "Return");
		MainWindowHarness.answer("Return");
		MainWindowHarness.await(done);
		assertEquals("こんにちは世界\nテキスト更新", pdfText(saved(), 1).trim());
		assertTrue(saved().exists());
	}

	private File saved() {
		// Output name the tests expect for doc.pdf: the base name plus _textupdate.
		return new File(pdf.getParentFile(), "doc_textupdate.pdf");
	}
}
