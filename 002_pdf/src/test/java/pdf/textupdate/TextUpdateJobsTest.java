/*
 * Drives the text-update windows end to end, pressing their buttons the way a user would and
 * checking the message and text widgets after each step. Before each test, open() writes a fresh
 * doc.pdf and opens the top window through the main window's T更新 button. After each test, closeAll
 * closes whatever is still open, so no window state carries from one test to the next. Helpers
 * from TextUpdateWindow press buttons, answer dialogs with key strokes and read widget texts. The
 * private helpers below read combo items, the editor selection start and the width of the drawn
 * page. Expected texts refer to the three-page PDF built by makePdf.
 */
package pdf.textupdate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pdf.MainWindowHarness.call;
import static pdf.textupdate.TextUpdateWindow.*;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Combo;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import pdf.MainWindowHarness;
import pdf.textupdate.processor.FilePageSelectorAndSaver;
import pdf.textupdate.processor.TextUpdateImageProcessor;
import pdf.textupdate.processor.TextUpdator;
import pdf.textupdate.subwindow.TextboxUpdateDialog;

/**
 * C1-C13 テキスト更新: 基本画面で読み込んだ PDF から「T更新」で画面を開き、利用者と同じくボタンを押して結果を読む
 */
class TextUpdateJobsTest {

	/**
	 * Folder holding doc.pdf; tests put their extra files here, such as a text file, a second PDF
	 * or an existing output file.
	 */
	private File dir;
	private File pdf;

	@BeforeEach
	void openWindow() throws Exception {
		// open() empties the shared folder and rebuilds doc.pdf each time, so output files from
		// earlier tests do not carry over.
		pdf = open();
		dir = pdf.getParentFile();
	}

	@AfterEach
	void closeWindow() throws Exception {
		closeAll();
	}

	@Test
	void c1PathSelectListsTheChosenFolderFileSelectOffersItsPagesAndRefreshListsNewFiles() throws Exception {
		// A folder apart from the main PDF's shows that パス選択 switches the file list to the chosen
		// folder.
		File other = Files.createTempDirectory("other").toFile();
		File chosen = makePdf(other, "b.pdf");
		pressAndChoose(top(), "パス選択", chosen);
		Combo files = FilePageSelectorAndSaver.getComboFile();
		// The combo starts with an empty entry; comparing the whole list proves the folder holds
		// only b.pdf.
		assertEquals(List.of("", "b.pdf"), items(files));
		assertEquals("b.pdf", call(() -> files.getText()));

		press(top(), "ファイル選択");
		// Three page numbers, because makePdf writes three pages; the empty entry comes first
		// again.
		assertEquals(List.of("", "1", "2", "3"), items(TextUpdateTopWindow.getComboPage()));
		assertEquals("対象ファイルが選択されました。対象ページを選択して下さい。", topMessage());
		assertTrue(enabled(top(), "テキスト更新") && enabled(top(), "テキスト表示"));

		// c.pdf is created after the list was read, so only 更新 can bring it in; containsAll avoids
		// depending on order.
		makePdf(other, "c.pdf");
		press(top(), "更新");
		assertTrue(items(files).containsAll(List.of("", "b.pdf", "c.pdf")));
	}

	@Test
	void c2TextDisplayShowsThePageTextWithOneLineBreakMarkerPerTjAndTj() throws Exception {
		choosePage(1);
		press(top(), "テキスト表示");
		// PAGE1 has three markers: one per Tj and one for the whole two-string TJ, not one per
		// string.
		assertEquals(PAGE1, topText());
		assertEquals("テキスト表示処理が完了しました。", topMessage());
	}

	@Test
	void c3EditorSelectsUpdatesInsertsDeletesCopiesCancelsAndDeletesRows() throws Exception {
		openEditor(1);
		assertEquals(PAGE1, editorText());
		pick("世界");
		assertEquals("\"世界\"が更新範囲として設定されました。更新文字列を設定して処理ボタンを押下して下さい。", editorMessage());
		input("日本");
		press(editor(), "更新");
		assertEquals("\"世界\"を\"日本\"に置き換えました。", editorMessage());

		// Caret just before the lower-case abc on the third line, so 左挿入 puts x there.
		int caret = editorText().indexOf("abc");
		pick(caret, caret);
		assertEquals("\"a\"の前にキャレットが設定されました。", editorMessage());
		input("x");
		press(editor(), "左挿入");
		pick(0, 0);
		input("y");
		press(editor(), "右挿入");
		assertEquals("\"y\"を挿入しました。", editorMessage());
		pick("bc");
		press(editor(), "削除");
		assertEquals("\"bc\"を削除しました。", editorMessage());
		// Trace: ABCabc becomes ABCxabc after the insert, then the first "bc" (the upper-case ABC
		// does not match) is deleted, giving ABCxa; y went in at offset 0.
		assertEquals("yこんにちは日本" + R + "テキスト更新" + R + "ABCxa" + R, editorText());

		pick("テキスト");
		press(editor(), "複写");
		// 複写 copies the selection into the input field, so the check reads Ctext rather than the
		// page text.
		assertEquals("テキスト", text(TextUpdator.getCtext()));
		press(editor(), "選択中止");
		assertEquals("☆選択が中止されました。", editorMessage());
		assertFalse(enabled(editor(), "更新") || enabled(editor(), "削除"));

		// The selection lies inside the テキスト更新 line; 行削除 empties that line but keeps its marker,
		// hence R + R below.
		pick("キスト更");
		press(editor(), "行削除");
		assertEquals("1行削除しました。", editorMessage());
		assertEquals("yこんにちは日本" + R + R + "ABCxa" + R, editorText());
	}

	@Test
	void c4FindSelectsEachHitAndTheArrowsAndPreviousFindMoveBetweenThem() throws Exception {
		openEditor(2);
		assertEquals("Hello World" + R + "Kerning" + R, editorText());
		// "l" occurs in Hello World at offsets 2, 3 and 9 and not at all in Kerning.
		input("l");
		press(editor(), "検索");
		assertEquals("該当する検索文字列が3件ありました。 検索キー(l)は保存されました。 %s%で設定できます。", editorMessage());
		assertEquals(2, selection());
		press(editor(), "→");
		assertEquals(3, selection());
		press(editor(), "→");
		assertEquals("☆最後尾に達しました。次検索では先頭検索結果に戻ります。", editorMessage());
		// The second → reaches the last hit at 9 and already warns that the next step wraps to the
		// first hit.
		assertEquals(9, selection());
		press(editor(), "←");
		assertEquals("前検索結果に移動しました。", editorMessage());
		assertEquals(3, selection());
		// 前検索 reruns the saved key, so the selection goes back to the first hit at 2.
		press(editor(), "前検索");
		assertEquals(2, selection());
		assertTrue(editorMessage().startsWith("該当する検索文字列が3件ありました。"));
	}

	@Test
	void c5ReplaceAllChangesEveryTokenHoldingTheSelectedText() throws Exception {
		openEditor(2);
		pick("l");
		input("L");
		// Only the Hello World token contains "l", so the count is 1 although three characters
		// change.
		press(editor(), "全置換");
		assertEquals("1件置換されました。", editorMessage());
		assertEquals("HeLLo WorLd" + R + "Kerning" + R, editorText());
	}

	@Test
	void c6FileUpdateReplacesThePageTextFromATextFileUnlessItsQuestionIsCancelled() throws Exception {
		openEditor(1);
		// 連続する半角スペースの確認を取り消すと、置き換えずに中止を伝える
		File spaced = new File(dir, "spaced.txt");
		// Each row ends with the literal marker text; the double space in the middle row raises a
		// question before the replacement.
		Files.write(spaced.toPath(), List.of("こんにちは世界%\\n%", "テキスト  改訂%\\n%", "ABCabc%\\n%"), Charset.forName("Windows-31J"));
		CountDownLatch done = fire(editor(), "ファイル更新");
		MainWindowHarness.answerPath(spaced.getPath());
		// Return gives the question's default answer, which cancels here, so the page text stays
		// PAGE1.
		MainWindowHarness.answer("Return");
		MainWindowHarness.await(done);
		assertEquals("☆更新処理を中止しました。", editorMessage());
		assertEquals(PAGE1, editorText());

		// The same rows without the double space; only 更新 differs from the page, becoming 改訂.
		File file = updateFromFile("こんにちは世界%\\n%", "テキスト改訂%\\n%", "ABCabc%\\n%");
		assertEquals(file + "テキストファイルの内容でページテキストを置き換えました。", editorMessage());
		assertEquals(PAGE1.replace("更新", "改訂"), editorText());
	}

	@Test
	void c7TextBoxConfirmReplacesThePageTextAndReupdateCancelPutsTheConfirmedTextBack() throws Exception {
		openEditor(1);
		// fire returns without waiting on the handler while the text box dialog is showing.
		fire(editor(), "TBOX更新");
		waitFor(() -> textbox() != null && !textbox().isDisposed() && textbox().isVisible());
		assertTrue(call(() -> textbox().getParent() == editor()));
		assertEquals(PAGE1, text(TextboxUpdateDialog.getStext()));
		call(() -> {
			TextboxUpdateDialog.getStext().setText(PAGE1.replace("ABC", "XYZ"));
			return null;
		});
		// As c11 and c13 show, Return alone leaves such a question cancelled, so Tab comes first
		// to accept it.
		pressAndAnswer(textbox(), "確定", "Tab", "Return");
		assertTrue(call(() -> textbox().isDisposed()));
		assertEquals("テキストボックス内容でページテキストを置き換えました。", editorMessage());
		assertEquals(PAGE1.replace("ABC", "XYZ"), editorText());

		// TBOX再更新 puts the editor back to PAGE1 while the box shows the confirmed text; キャンセル then
		// restores that confirmed text.
		fire(editor(), "TBOX再更新");
		waitFor(() -> !textbox().isDisposed() && textbox().isVisible());
		assertEquals(PAGE1, editorText());
		assertEquals(PAGE1.replace("ABC", "XYZ"), text(TextboxUpdateDialog.getStext()));
		press(textbox(), "キャンセル");
		assertTrue(call(() -> textbox().isDisposed()));
		assertEquals(PAGE1.replace("ABC", "XYZ"), editorText());
	}

	@Test
	void c8LineBreaksAreInsertedAndDeletedAndSaveRereadAndSavedReadRestoreTheText() throws Exception {
		openEditor(1);
		press(editor(), "保存");
		assertEquals("保存処理が終了しました。", editorMessage());
		// Offset 14 = 7 characters of こんにちは世界 + 5 of R + テキ, so the marker goes after テキ.
		caret(14);
		press(editor(), "改行挿入");
		assertEquals("改行挿入処理が完了しました。", editorMessage());
		assertEquals(PAGE1.replace("テキ", "テキ" + R), editorText());
		// After the insert the new marker spans offsets 14 to 18; caret 15 lies inside it, and
		// deleting gives PAGE1 back.
		caret(15);
		press(editor(), "改行削除");
		assertEquals("改行削除処理が完了しました。", editorMessage());
		assertEquals(PAGE1, editorText());

		// The edit comes after 保存, so 再表示 and 保存読込 have a changed text to act on.
		edit("ABC", "abc");
		press(editor(), "再表示");
		assertEquals("直前の表示文字列に戻しました。", editorMessage());
		assertEquals(PAGE1.replace("ABC", "abc"), editorText());
		// 保存読込 returns to the state saved at the start, before abc was set.
		pressAndAnswer(editor(), "保存読込", "Tab", "Return");
		assertEquals("保存読込処理が終了しました。", editorMessage());
		assertEquals(PAGE1, editorText());

		edit("世界", "日本");
		pressAndAnswer(editor(), "再読込", "Tab", "Return");
		assertEquals("再読込が完了しました。設定されていた保存情報やテキスト更新情報はクリアされています。", editorMessage());
		assertEquals(PAGE1, editorText());
	}

	@Test
	void c9DisplayDrawsThePageKeepingItsShapeAndTheButtonsZoomAndPanIt() throws Exception {
		openEditor(1);
		// Zoom stays disabled until 表示 has drawn the page.
		assertFalse(enabled(editor(), "＋"));
		press(editor(), "表示");
		int canvas = call(() -> TextUpdateImageProcessor.getCanvas().getClientArea().width);
		int height = call(() -> TextUpdateImageProcessor.getCanvas().getClientArea().height);
		// Width in near-white pixels on the middle row, measured before any zoom.
		int shown = pageWidthOnCanvas();
		// A4 縦は縦横比を保ってページ全体をキャンバスの高さに収める（幅 = 高さ × 595/842）
		assertEquals(height * 595 / 842, shown, 2);
		press(editor(), "＋");
		int zoomed = pageWidthOnCanvas();
		assertTrue(zoomed > shown, zoomed + "/" + shown);
		press(editor(), "→|");
		// →| はページの右端をキャンバス幅の 75% の位置に置く
		assertEquals(canvas * 3 / 4, pageWidthOnCanvas(), 2);
		press(editor(), "|←");
		// |← brings back the zoomed position, so the width matches exactly.
		assertEquals(zoomed, pageWidthOnCanvas());
		press(editor(), "－");
		// One － undoes the one ＋ step.
		assertEquals(shown, pageWidthOnCanvas());
	}

	@Test
	void c10PrOpensTheEditedPdfInThePdfReader() throws Exception {
		// The test expects the path handed to the reader to appear in this file; deleting it first
		// lets waitFor see only this run's write.
		File log = new File(System.getenv("PDF_READER_LOG"));
		log.delete();
		File other = makePdf(dir, "other.pdf");
		call(() -> {
			// With the combo set to other.pdf, PR must open that file rather than doc.pdf.
			FilePageSelectorAndSaver.getComboFile().setText("other.pdf");
			return null;
		});
		openEditor(1);
		press(editor(), "PR");
		waitFor(() -> log.exists());
		assertEquals(other.getPath(), Files.readString(log.toPath()).trim());
	}

	@Test
	void c11ConfirmKeepsTheEditsAndFinishClosesTheEditor() throws Exception {
		openEditor(1);
		edit("世界", "日本");
		// With the edit unconfirmed, Return alone cancels 完了.
		pressAndAnswer(editor(), "完了", "Return");
		assertEquals("☆完了処理は中止されました。", editorMessage());
		press(editor(), "更新確定");
		assertEquals("テキスト更新情報(1件)を保存しました。ページの更新処理を終える場合は完了ボタンを押下して下さい。", editorMessage());
		// After 更新確定, 完了 closes without a question, so plain press is used.
		press(editor(), "完了");
		assertTrue(call(() -> editor().isDisposed()));
		assertEquals("テキスト更新処理が完了しました。PDFを更新するにはPDF保存ボタンを押下して下さい。", topMessage());
		assertTrue(enabled(top(), "PDF保存"));
	}

	@Test
	void c12PdfSaveWritesTheTextUpdatePdfWithTheEditsOfEachPageAfterACancelledOverwrite() throws Exception {
		openEditor(1);
		edit("世界", "日本");
		edit("更新", "改訂");
		confirmAndFinish();
		// The file is already selected, so only the page number is changed.
		setPage(2);
		openEditor();
		edit("Kern", "Turn");
		confirmAndFinish();
		// 出力先が既にある: 上書きの質問に「キャンセル」で保存は止まり、次の「PDF保存」は「はい」で上書きする
		File saved = makePdf(dir, "doc_textupdate.pdf");
		pressAndAnswer(top(), "PDF保存", "Return");
		assertEquals("☆保存処理は中止されました。", topMessage());
		CountDownLatch done = fire(top(), "PDF保存");
		// Tab, Tab, Return accepts the overwrite question; the next Return closes the saved
		// notice.
		MainWindowHarness.answer("Tab", "Tab", "Return");
		MainWindowHarness.answer("Return");
		MainWindowHarness.await(done);
		assertEquals("更新処理されたPDFが保存されました。", topMessage());
		// PDFTextStripper separates lines with \n; trim drops the trailing line end.
		assertEquals("こんにちは日本\nテキスト改訂\nABCabc", pdfText(saved, 1).trim());
		assertEquals("Hello World\nTurning", pdfText(saved, 2).trim());
	}

	@Test
	void c13FinishAsksWhenEditsAreUnsavedAndANewWindowStartsFromTheMainPdfFolder() throws Exception {
		// Choosing another folder first shows that a new top window starts again from doc.pdf's
		// folder.
		pressAndChoose(top(), "パス選択", makePdf(Files.createTempDirectory("other").toFile(), "b.pdf"));
		openEditor(1);
		press(editor(), "完了");
		// Edits remain unsaved, so 完了 asks; Return alone cancels, Tab then Return closes.
		pressAndAnswer(top(), "完了", "Return");
		assertEquals("☆完了処理は中止されました。", topMessage());
		assertFalse(call(() -> top().isDisposed()));
		pressAndAnswer(top(), "完了", "Tab", "Return");
		assertTrue(call(() -> top().isDisposed()));

		// The main window has already loaded doc.pdf, so open() only presses T更新 again.
		open();
		press(top(), "ファイル選択");
		assertEquals("対象ファイルが選択されました。対象ページを選択して下さい。", topMessage());
		assertEquals(List.of("", "1", "2", "3"), items(TextUpdateTopWindow.getComboPage()));
	}

	private static List<String> items(Combo combo) {
		// Combo items are read inside call, like every widget read in this class.
		return call(() -> Arrays.asList(combo.getItems()));
	}

	private static int selection() {
		// Start offset of the editor selection; c4 uses it to tell which hit is selected.
		return call(() -> TextUpdator.getStext().getSelection().x);
	}

	private static org.eclipse.swt.widgets.Shell textbox() {
		// Null until the text box dialog has opened, which is why c7 tests for null before using
		// it.
		return TextboxUpdateDialog.getTextboxUpdateShell();
	}

	/** キャンバスの中ほどの行で、ページ（白）が描かれている幅 */
	private static int pageWidthOnCanvas() {
		return call(() -> {
			Canvas canvas = TextUpdateImageProcessor.getCanvas();
			// Flushes pending paints so copyArea captures the page as drawn.
			canvas.update();
			Image image = new Image(canvas.getDisplay(), canvas.getClientArea().width, canvas.getClientArea().height);
			GC gc = new GC(canvas);
			gc.copyArea(image, 0, 0);
			gc.dispose();
			ImageData data = image.getImageData();
			image.dispose();
			int width = 0;
			for (int x = 0; x < data.width; x++) {
				// palette.getRGB turns the raw pixel into RGB whatever the image depth; only the
				// middle row is sampled.
				RGB rgb = data.palette.getRGB(data.getPixel(x, data.height / 2));
				// A pixel counts as page when its channel sum is over 600 of 765: white (765)
				// counts, mid-grey 128,128,128 (384) does not.
				width += rgb.red + rgb.green + rgb.blue > 600 ? 1 : 0;
			}
			return width;
		});
	}
}
