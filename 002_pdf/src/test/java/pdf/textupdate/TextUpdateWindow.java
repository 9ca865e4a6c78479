/*
 * Builds the test PDF with PDFBox and wraps the text-update windows so tests can drive them.
 * open() clears a per-process folder, writes doc.pdf and loads it into the main window only when
 * it is not already loaded, then opens the top window with T更新. fire, press and pressAndAnswer
 * push buttons through MainWindowHarness and wait on the returned latch. The getters read widget
 * texts, and widget methods are run through call. closeAll must run after each test so that the
 * next open() starts with no top window.
 */
package pdf.textupdate;

import static pdf.MainWindowHarness.call;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.common.PDStream;
import org.apache.pdfbox.text.PDFTextStripper;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;

import pdf.MainWindowHarness;
import pdf.controller.PathAndImageKeyController;
import pdf.textupdate.bean.UpdateData;
import pdf.textupdate.processor.FilePageSelectorAndSaver;
import pdf.textupdate.processor.TextUpdator;
import pdf.textupdate.subwindow.TextUpdateDialog;
import pdf.textupdate.subwindow.TextboxUpdateDialog;

/**
 * テスト用: PDFBox でテキスト更新用の PDF を作り、基本画面の「T更新」からテキスト更新画面を開いて操作する。
 */
final class TextUpdateWindow {

	/** 画面に出る改行文字列（設定 return_string の %\n% と改行） */
	static final String R = "%\\n%\n";
	/** 1ページ目（90ms-RKSJ-H）の表示テキスト */
	static final String PAGE1 = "こんにちは世界" + R + "テキスト更新" + R + "ABCabc" + R;

	/**
	 * 3ページの PDF を作る。1: 90ms-RKSJ-H の Type0 フォント（Shift-JIS 文字列、Tj と二つの文字列の TJ）、
	 * 2: WinAnsiEncoding の Helvetica（Tj と TJ）、3: MacRomanEncoding の Helvetica（許可されない符号化）。
	 */
	static File makePdf(File dir, String name) throws Exception {
		// Page 1's first line defaults to こんにちは世界, as in PAGE1.
		return makePdf(dir, name, "こんにちは世界");
	}

	/** 1ページ目の最初の行を first にした PDF を作る */
	static File makePdf(File dir, String name, String first) throws Exception {
		File file = new File(dir, name);
		try (PDDocument doc = new PDDocument()) {
			COSDictionary desc = dict(COSName.TYPE, COSName.FONT_DESC, COSName.FONT_NAME, COSName.getPDFName("MS-Gothic"));
			// Flags 4 sets the Symbolic bit of the descriptor; no font program entry is added, so
			// nothing is embedded.
			desc.setInt(COSName.FLAGS, 4);
			desc.setItem(COSName.FONT_BBOX, new PDRectangle(0, -141, 1000, 1000).getCOSArray());
			COSDictionary info = new COSDictionary();
			info.setString(COSName.REGISTRY, "Adobe");
			info.setString(COSName.ORDERING, "Japan1");
			info.setInt(COSName.SUPPLEMENT, 2);
			// A CIDFontType2 descendant using the Adobe-Japan1 character collection.
			COSDictionary cid = dict(COSName.SUBTYPE, COSName.CID_FONT_TYPE2, COSName.BASE_FONT, COSName.getPDFName("MS-Gothic"));
			cid.setItem(COSName.CIDSYSTEMINFO, info);
			cid.setItem(COSName.FONT_DESC, desc);
			// The predefined CMap 90ms-RKSJ-H makes the string bytes Shift-JIS codes.
			COSDictionary type0 = dict(COSName.SUBTYPE, COSName.TYPE0, COSName.ENCODING, COSName.getPDFName("90ms-RKSJ-H"));
			type0.setName(COSName.BASE_FONT, "MS-Gothic");
			COSArray descendants = new COSArray();
			descendants.add(cid);
			type0.setItem(COSName.DESCENDANT_FONTS, descendants);
			page(doc, type0, "BT /F1 16 Tf 50 780 Td " + sjis(first) + " Tj 0 -24 Td [" + sjis("テキスト") + " -300 "
					+ sjis("更新") + "] TJ 0 -24 Td " + sjis("ABCabc") + " Tj ET");
			// Page 2 has the same Tj-then-TJ shape in Helvetica, so both token kinds appear there
			// too.
			page(doc, helvetica("WinAnsiEncoding"), "BT /F1 14 Tf 50 780 Td (Hello World) Tj 0 -20 Td [(Kern) -200 (ing)] TJ ET");
			page(doc, helvetica("MacRomanEncoding"), "BT /F1 14 Tf 50 780 Td (Mac Roman) Tj ET");
			doc.save(file);
		}
		return file;
	}

	/** k1, k2 の2項目と /Type（k1 が /Type でなければ /Font）を持つ辞書 */
	private static COSDictionary dict(COSName k1, COSName v1, COSName k2, COSName v2) {
		COSDictionary d = new COSDictionary();
		// For example, dict(SUBTYPE, TYPE1, BASE_FONT, Helvetica) yields /Type /Font /Subtype
		// /Type1 /BaseFont /Helvetica, while with k1 = TYPE the later setItem simply writes the
		// same key again.
		d.setItem(COSName.TYPE, k1 == COSName.TYPE ? v1 : COSName.FONT);
		d.setItem(k1, v1);
		d.setItem(k2, v2);
		return d;
	}

	private static COSDictionary helvetica(String encoding) {
		COSDictionary font = dict(COSName.SUBTYPE, COSName.TYPE1, COSName.BASE_FONT, COSName.getPDFName("Helvetica"));
		font.setName(COSName.ENCODING, encoding);
		return font;
	}

	private static String sjis(String text) throws Exception {
		StringBuilder sb = new StringBuilder("<");
		// b & 0xff makes negative bytes unsigned before formatting, so a byte of -126 prints as
		// 82; "A" gives <41>.
		for (byte b : text.getBytes("Windows-31J")) {
			sb.append(String.format("%02X", b & 0xff));
		}
		return sb.append(">").toString();
	}

	private static void page(PDDocument doc, COSDictionary font, String content) throws Exception {
		// A4 is 595 by 842 points, the ratio c9 checks on the canvas.
		PDPage page = new PDPage(PDRectangle.A4);
		PDResources resources = new PDResources();
		COSDictionary fonts = new COSDictionary();
		fonts.setItem(COSName.getPDFName("F1"), font);
		resources.getCOSObject().setItem(COSName.FONT, fonts);
		page.setResources(resources);
		PDStream stream = new PDStream(doc);
		try (OutputStream out = stream.createOutputStream()) {
			// sjis emits hex text, so the whole stream is ASCII and ISO-8859-1 writes each
			// character as one byte.
			out.write(content.getBytes("ISO-8859-1"));
		}
		page.setContents(stream);
		doc.addPage(page);
	}

	/** PDFBox で読み戻したページのテキスト（ページは1から） */
	static String pdfText(File file, int page) throws Exception {
		try (PDDocument doc = PDDocument.load(file)) {
			PDFTextStripper stripper = new PDFTextStripper();
			// The same start and end page limit the extraction to that one page.
			stripper.setStartPage(page);
			stripper.setEndPage(page);
			return stripper.getText(doc);
		}
	}

	/** テストで使う PDF のフォルダ（基本画面での読込は JVM で一度だけ） */
	private static final File DIR = new File(System.getProperty("java.io.tmpdir"), "textupdate-" + ProcessHandle.current().pid());

	/**
	 * フォルダを空にして PDF（doc.pdf）を作り直し、基本画面で読み込んでいなければ読み込んで、
	 * 「T更新」でテキスト更新起動画面を開く
	 * @return 作った PDF
	 */
	static File open() throws Exception {
		DIR.mkdirs();
		// Removes leftover files such as doc_textupdate.pdf so a save does not meet an unexpected
		// overwrite question.
		for (File file : DIR.listFiles()) {
			file.delete();
		}
		File pdf = makePdf(DIR, "doc.pdf");
		Shell main = MainWindowHarness.start();
		// Folder and file name stay the same within a JVM, so only the first call actually loads
		// the PDF.
		if (!pdf.getPath().equals(PathAndImageKeyController.getPdfFilePath())) {
			MainWindowHarness.fire(MainWindowHarness.button(main, "読込"));
			MainWindowHarness.answerPath(pdf.getPath());
			// 複数ページの PDF: 「継続して回転・テキスト更新を行いますか？」に「はい」（読込を押す前に見えていなかった窓として探す）
			MainWindowHarness.answer("Tab", "Return");
			// Waits until the main window records the new path before going on.
			waitFor(() -> pdf.getPath().equals(PathAndImageKeyController.getPdfFilePath()));
		}
		MainWindowHarness.fire(MainWindowHarness.button(main, "T更新"));
		waitFor(() -> top() != null && !top().isDisposed() && top().isVisible());
		return pdf;
	}

	static Shell top() {
		return TextUpdateTopWindow.getPageShell();
	}

	static Shell editor() {
		return TextUpdateDialog.getUpdateShell();
	}

	/** 画面のボタンを押し（押せる状態であること）、ハンドラが戻るまで待つ */
	static void press(Shell shell, String label) throws Exception {
		MainWindowHarness.await(fire(shell, label));
	}

	/** 押せる状態のボタンを押し、待たずに戻る */
	static CountDownLatch fire(Shell shell, String label) throws Exception {
		Button button = MainWindowHarness.button(shell, label);
		// Fails at once with the label rather than firing a disabled button.
		if (!call(() -> button.isEnabled())) {
			throw new IllegalStateException(label + " は押せない状態です");
		}
		return MainWindowHarness.fire(button);
	}

	/** 画面のボタンを押し、開いた質問・メッセージにキーで答える */
	static void pressAndAnswer(Shell shell, String label, String... keys) throws Exception {
		// The handler blocks on its dialog, so the answer has to be given before waiting on the
		// latch.
		CountDownLatch done = fire(shell, label);
		MainWindowHarness.answer(keys);
		MainWindowHarness.await(done);
	}

	/** 画面のボタンを押し、開いたファイル選択ダイアログにパスを入れる */
	static void pressAndChoose(Shell shell, String label, File file) throws Exception {
		CountDownLatch done = fire(shell, label);
		MainWindowHarness.answerPath(file.getPath());
		MainWindowHarness.await(done);
	}

	static boolean enabled(Shell shell, String label) {
		Button button = MainWindowHarness.button(shell, label);
		return call(() -> button.isEnabled());
	}

	/** 「ファイル選択」の後、ページ番号を入れる */
	static void choosePage(int page) throws Exception {
		press(top(), "ファイル選択");
		setPage(page);
	}

	/** ページ番号の欄に番号を入れる */
	static void setPage(int page) {
		call(() -> {
			TextUpdateTopWindow.getComboPage().setText(String.valueOf(page));
			return null;
		});
	}

	/** 「テキスト更新」でテキスト更新画面を開く */
	static Shell openEditor() throws Exception {
		// fire rather than press: the test waits for the editor shell to show instead of for the
		// handler.
		fire(top(), "テキスト更新");
		waitFor(() -> editor() != null && !editor().isDisposed() && editor().isVisible());
		return editor();
	}

	/** 「ファイル選択」の後、ページを選んでテキスト更新画面を開く */
	static Shell openEditor(int page) throws Exception {
		choosePage(page);
		return openEditor();
	}

	/** テキスト更新画面の表示テキストを範囲選択して「選択」を押す（from == to はキャレット） */
	static void pick(int from, int to) throws Exception {
		call(() -> {
			TextUpdator.getStext().setSelection(from, to);
			return null;
		});
		press(editor(), "選択");
	}

	/** テキスト更新画面の表示テキストで最初に現れる part を範囲選択して「選択」を押す */
	static void pick(String part) throws Exception {
		// Takes the first occurrence only; later matches cannot be picked with this overload.
		int from = editorText().indexOf(part);
		pick(from, from + part.length());
	}

	/** テキスト更新画面の表示テキストにキャレットを置く */
	static void caret(int position) {
		call(() -> {
			// setSelection with one offset sets a caret with an empty selection.
			TextUpdator.getStext().setSelection(position);
			return null;
		});
	}

	/** part を範囲選択し、入力欄の replacement で「更新」する */
	static void edit(String part, String replacement) throws Exception {
		pick(part);
		input(replacement);
		press(editor(), "更新");
	}

	/** 行を Windows-31J のテキストファイルに書き、「ファイル更新」でそのファイルを選ぶ */
	static File updateFromFile(String... rows) throws Exception {
		// The same page.txt is overwritten on each call.
		File file = new File(DIR, "page.txt");
		Files.write(file.toPath(), List.of(rows), Charset.forName("Windows-31J"));
		pressAndChoose(editor(), "ファイル更新", file);
		return file;
	}

	/** 「更新確定」の後「完了」でテキスト更新画面を閉じる */
	static void confirmAndFinish() throws Exception {
		press(editor(), "更新確定");
		press(editor(), "完了");
	}

	/** テキスト更新画面の入力欄に文字列を入れる */
	static void input(String text) {
		call(() -> {
			TextUpdator.getCtext().setText(text);
			return null;
		});
	}

	static String text(StyledText widget) {
		return call(() -> widget.getText());
	}

	static String topText() {
		return text(FilePageSelectorAndSaver.getDisplaytext());
	}

	static String topMessage() {
		return text(FilePageSelectorAndSaver.getMtext());
	}

	static String editorText() {
		return text(TextUpdator.getStext());
	}

	static String editorMessage() {
		return text(TextUpdator.getMtext());
	}

	/** 条件が成り立つまで UI スレッドで確かめながら待つ */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		// Gives up after 30 seconds, checking every 200 ms.
		long end = System.currentTimeMillis() + 30000;
		while (!call(condition)) {
			if (System.currentTimeMillis() > end) {
				throw new IllegalStateException("画面が期待の状態になりません");
			}
			Thread.sleep(200);
		}
	}

	/** 開いたままの画面を閉じる（テキスト更新起動画面は利用者と同じく「完了」で閉じる） */
	static void closeAll() throws Exception {
		// Nothing to do when no top window was opened or it is already closed, as at the end of
		// c13.
		if (top() == null || call(() -> top().isDisposed())) {
			return;
		}
		call(() -> {
			// The text box is disposed before the editor because it is the editor's child shell
			// (c7 checks this).
			for (Shell shell : new Shell[] { TextboxUpdateDialog.getTextboxUpdateShell(), editor() }) {
				if (shell != null && !shell.isDisposed()) {
					shell.dispose();
				}
			}
			return null;
		});
		// 閉じたテキスト更新画面のハンドラが「頁更新済み」を立てた後に、確認なしで閉じられるよう戻す
		call(() -> {
			UpdateData.setPageUpdateFlag(false);
			return null;
		});
		// fire without waiting, because the window disposes itself; waitFor watches for that.
		MainWindowHarness.fire(MainWindowHarness.button(top(), "完了"));
		waitFor(() -> top().isDisposed());
	}
}
