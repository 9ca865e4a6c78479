/*
 * Drives the basic window's jobs B2 to B17 through its own widgets and checks each outcome by
 * reading back the canvas image, files written beside the input, holder values and the message
 * text. MainWindowHarness.start must run before anything else, and one passwordless three-page PDF
 * is created once and shared by every test. Methods run in name order, and a test that switches to
 * JPEG mode switches back with Inputs.mode(true) before it ends. Widgets are set or read only
 * inside call lambdas, while press, select and enter fire the handlers the window registered.
 */
package pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pdf.Inputs.awt;
import static pdf.Inputs.dark;
import static pdf.Inputs.message;
import static pdf.Inputs.text;
import static pdf.Inputs.tilt;
import static pdf.Inputs.type;
import static pdf.MainWindowHarness.answer;
import static pdf.MainWindowHarness.button;
import static pdf.MainWindowHarness.call;
import static pdf.MainWindowHarness.canvas;
import static pdf.MainWindowHarness.enter;
import static pdf.MainWindowHarness.press;
import static pdf.MainWindowHarness.select;
import static pdf.MainWindowHarness.settle;
import static pdf.MainWindowHarness.shell;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Slider;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import pdf.adapter.ChangeToJpegButtonSelectionAdapter;
import pdf.controller.ButtonController;
import pdf.controller.DisplayPageController;
import pdf.controller.GridLineController;
import pdf.creator.DialogCreator;
import pdf.helper.AdapterProcessingHelper;
import pdf.holder.OptionHolder;
import pdf.holder.PageUpdateHolder;

/**
 * 基本画面の B2～B17: 利用者と同じく部品を操作し、基本画面が登録したハンドラーを通して、
 * キャンバスに描かれたページ・書かれたファイル・メッセージ欄を読み返す。
 */
@TestMethodOrder(MethodOrderer.MethodName.class)
class MainWindowJobsTest {

	/**
	 * Shared three-page input; b06 and the b15 tests also write converted and rotated files next
	 * to it, named after it.
	 */
	private static Path three;

	@BeforeAll
	static void start() throws Exception {
		MainWindowHarness.start();
		// The two nulls give the PDF no passwords, so reading it never opens the Password dialog.
		three = Inputs.pdf("three.pdf", 3, null, null);
	}

	@Test
	void b02_gridCheckDrawsLinesAndSwitchingToJpegAsksThenClearsTheRead() throws Exception {
		// The dark count of page 1 without grid is the baseline that both grid checks compare
		// against.
		Inputs.show(three, 1);
		int page = dark(awt(canvas()));
		Button grid = ButtonController.getCheckButtonGrid();
		// SWT's setSelection sends no Selection event, so each change is followed by press to run
		// the grid handler.
		call(() -> { grid.setSelection(true); return null; });
		press(grid);
		assertEquals(1, GridLineController.getGridButtonStatus());
		// The grid must add more than 1000 to the dark count, so faint noise cannot pass as grid
		// lines.
		assertTrue(dark(awt(canvas())) > page + 1000);
		call(() -> { grid.setSelection(false); return null; });
		press(grid);
		// Unchecking must give exactly the baseline, so the page has to be redrawn with no grid
		// left behind.
		assertEquals(page, dark(awt(canvas())));

		// JPEG を選ぶと読込済の情報が消える旨を聞く: キャンセルで PDF に戻り、OK で JPEG に切り替わる
		Button pdf = ButtonController.getRadioButtonPdf();
		// This mimics a click on JPEG: the PDF radio is cleared first, then its handler is fired
		// through select.
		call(() -> { pdf.setSelection(false); ButtonController.getRadioButtonJpeg().setSelection(true); return null; });
		select(pdf);
		// A lone Return takes the cancel path here, so the selection is put back on PDF.
		answer("Return");
		settle();
		assertEquals("☆PDF・JPEG選択は中止されました。", message());
		assertTrue(call(() -> pdf.getSelection()));
		// Inputs.mode(false) goes through the same question with OK; the read flag and the blank
		// canvas (0 dark) show the read was cleared.
		Inputs.mode(false);
		assertFalse(DisplayPageController.getReadOperationFlag());
		assertEquals(0, dark(awt(canvas())));
		// Later tests expect PDF mode.
		Inputs.mode(true);
	}

	@Test
	void b03_optionDialogRefusesABadFactorKeepsAGoodOneAndReloadsTheSettings() throws Exception {
		// Reads without showing a page, so the option change happens after a read and leads to the
		// extra question.
		Inputs.readPages(three);
		select(ButtonController.getButtonOption());
		Shell dialog = shell("オプション設定画面");
		// A factor of 0 is refused, and answering the message abandons the setting, as the next
		// assertion shows.
		type(OptionHolder.getCvratioText(), "0");
		select(button(dialog, "設定"));
		answer("Return");
		assertEquals("★オプション設定処理は中止されました。", message());

		// 読込後の変更は読込からやり直す旨を聞かれ、OK で登録してボタンを止める
		type(OptionHolder.getCvratioText(), "0.8");
		select(button(dialog, "設定"));
		// Tab then Return is the OK answer, unlike the lone Return used for cancel in b02.
		answer("Tab", "Return");
		settle();
		assertEquals("☆ラジオボタン及びテキストへの設定をオプション値として登録しました。", message());
		assertEquals(0.8f, OptionHolder.getCvimgratio());
		// Changing options after a read disables page display until the file is read again.
		assertFalse(call(() -> ButtonController.getButtonPageDisplay().getEnabled()));

		// 「プロパティ」は設定ファイルの値に戻し、確認の後に画面を開き直す
		select(ButtonController.getButtonOption());
		// プロパティ reloads the settings file, where the factor is 0.9, and then reopens the dialog.
		select(button(shell("オプション設定画面"), "プロパティ"));
		answer("Tab", "Return");
		Shell reopened = shell("オプション設定画面");
		// The reopened dialog's 設定 button stays disabled, so 完了 is the only way to apply the
		// reloaded values.
		assertFalse(call(() -> button(reopened, "設定").getEnabled()));
		assertEquals("0.9", text(OptionHolder.getCvratioText()));
		press(button(reopened, "完了"));
		// The holder only takes 0.9 once 完了 is pressed; the text box showed it earlier.
		assertEquals(0.9f, OptionHolder.getCvimgratio());
	}

	@Test
	void b04_readingAPasswordPdfAsksThePasswordsThenTheRead() throws Exception {
		Inputs.readPages(three);
		// The label after the slash is the page count of the file just read.
		assertEquals("/3", text(ButtonController.getNumpageLabel()));
		assertEquals("読込処理が完了しました。 ページ画像の表示はページ番号を設定し「表示」ボタンを押下して下さい。", message());

		// The third and fourth arguments are the passwords: own is typed into field 2 and usr into
		// field 0 below.
		Inputs.read(Inputs.pdf("locked.pdf", 2, "own", "usr"));
		Shell dialog = shell("Password");
		type(Inputs.field(dialog, 0), "usr");
		call(() -> { DialogCreator.getCheckButtonSame().setSelection(true); return null; });
		type(Inputs.field(dialog, 2), "own");
		select(button(dialog, "設定"));
		// Two confirmations follow the password dialog, and each needs OK before the read
		// completes.
		answer("Tab", "Return");
		answer("Tab", "Return");
		settle();
		assertEquals("/2", text(ButtonController.getNumpageLabel()));
		// The user password from field 0 is kept in DialogCreator after the dialog has closed.
		assertEquals("usr", DialogCreator.getUserPassword());
		assertTrue(DisplayPageController.getReadOperationFlag());
	}

	@Test
	void b05_readingAJpegInJpegModeDrawsIt() throws Exception {
		Inputs.mode(false);
		// Reading a JPEG draws it at once with no page number step, and the total angle starts
		// again at 0.0.
		Inputs.read(Inputs.jpeg("photo.jpg"), "Tab", "Return");
		assertEquals("読込処理が完了しました。", message());
		assertTrue(dark(awt(canvas())) > 1000);
		assertEquals("0.0", text(ButtonController.getTotalAngleLabel()));
		Inputs.mode(true);
	}

	@Test
	void b06_answeringNoAfterTheReadConvertsTheChosenPagesToJpeg() throws Exception {
		Inputs.mode(true);
		// Return answers no to the question after the read, which opens the conversion dialog
		// instead of finishing.
		Inputs.read(three, "Return");
		Shell dialog = shell("JPEG変換ページ設定画面");
		call(() -> {
			// The second radio button makes the conversion use the page range typed below instead
			// of the default choice.
			OptionHolder.getChangeRadioButtonList().get(0).setSelection(false);
			OptionHolder.getChangeRadioButtonList().get(1).setSelection(true);
			return null;
		});
		// With "2-3" only pages 2 and 3 become files named <name>_jpeg<page>.jpg; page 1 must have
		// no file.
		type(OptionHolder.getPageText(), "2-3");
		select(button(dialog, "変換"));
		answer("Return");
		assertTrue(text(ChangeToJpegButtonSelectionAdapter.getMessageText()).startsWith("☆JPEGへの変換処理が完了しました。"));
		assertFalse(Files.exists(three.resolveSibling("three_jpeg1.jpg")));
		// The width of 2480 pixels is checked on page 3's image.
		assertEquals(2480, ImageIO.read(three.resolveSibling("three_jpeg3.jpg").toFile()).getWidth());
		assertTrue(Files.exists(three.resolveSibling("three_jpeg2.jpg")));
		press(button(dialog, "完了"));
	}

	@Test
	void b07_prOpensThePdfInTheReader() throws Exception {
		// PDF_READER_LOG must name the file that the configured reader command writes its
		// arguments to; deleting it first means only this launch can create it.
		Path log = Path.of(System.getenv("PDF_READER_LOG"));
		Files.deleteIfExists(log);
		Inputs.readPages(three);
		press(ButtonController.getButtonAcrobatReader());
		assertEquals("PdfReaderを起動しています。数秒経過しても起動しない場合は設定Commandを再確認して下さい。", message());
		// The reader starts asynchronously, so the test polls up to 50 times 100 ms, five seconds,
		// for the log.
		for (int i = 0; i < 50 && !Files.exists(log); i++) {
			Thread.sleep(100);
		}
		// The log must hold exactly one line, the input PDF's path.
		assertEquals(List.of(three.toString()), Files.readAllLines(log));
	}

	@Test
	void b08_enterInThePageBoxShowsThatPageFirstTimeAndArrowsStepThePageNumber() throws Exception {
		Inputs.readPages(three);
		type(ButtonController.getPagenoText(), "3");
		// Enter in the page box both sets the number and displays the page, so no separate display
		// press is needed.
		enter(ButtonController.getPagenoText());
		assertEquals("表示処理が完了しました。3ぺージ目を表示しました。", message());
		assertEquals("3", text(ButtonController.getPagenoLabel()));
		int pageThree = dark(awt(canvas()));
		// Rotation becomes enabled only once a page has been displayed.
		assertTrue(call(() -> ButtonController.getButtonRotation().getEnabled()));
		// The arrow buttons only change the number in the box (3, 2, then 1, then back to 2); the
		// display button actually shows page 2.
		press(ButtonController.getButtonPageDown());
		press(ButtonController.getButtonPageDown());
		assertEquals("1", text(ButtonController.getPagenoText()));
		press(ButtonController.getButtonPageUp());
		press(ButtonController.getButtonPageDisplay());
		assertEquals("表示処理が完了しました。2ぺージ目を表示しました。", message());
		// Page 2 must have two thirds of page 3's dark count within a fiftieth of it: 3000 on page
		// 3 expects 2000 ± 60.
		assertEquals(pageThree * 2 / 3, dark(awt(canvas())), pageThree / 50);
	}

	@Test
	void b09_initialResetsTheRotatedPage() throws Exception {
		Inputs.show(three, 1);
		int page = dark(awt(canvas()));
		Inputs.rotate("20");
		// The 20-degree turn must measure at least 5 degrees away from level, so the check does
		// not pass while the page is still unrotated.
		assertNotEquals(0.0, tilt(awt(canvas())), 5);
		press(ButtonController.getButtonIinitialization());
		assertEquals("初期処理が完了しました。", message());
		assertEquals("0.0", text(ButtonController.getTotalAngleLabel()));
		assertEquals(0.0, tilt(awt(canvas())), 0.5);
		// Initial restores the exact dark count of the unrotated page as well as the 0.0 angle.
		assertEquals(page, dark(awt(canvas())));
	}

	@Test
	void b10_rotationAddsTheAngleByButtonAndByEnter() throws Exception {
		Inputs.show(three, 2);
		Inputs.rotate("10");
		// The message reports the totals after each step: angle, scale with two decimals, and the
		// two slider positions.
		assertEquals("回転処理が完了しました。 合計角度：10.0 合計倍率：1.00 縦横スライダー位置：0 0", message());
		assertEquals(10.0, tilt(awt(canvas())), 1);
		type(ButtonController.getAngleText(), "-15");
		// Enter in the angle box adds like the button does: 10 plus -15 gives a total of -5.0.
		enter(ButtonController.getAngleText());
		assertEquals("-5.0", text(ButtonController.getTotalAngleLabel()));
		assertEquals(-5.0, tilt(awt(canvas())), 1);
	}

	@Test
	void b11_scaleEnlargesByButtonAndShrinksByEnter() throws Exception {
		Inputs.show(three, 1);
		// The span of the page content at scale 1 is the unit both scale checks measure against.
		int bar = Inputs.span(awt(canvas()));
		type(ButtonController.getScaleText(), "2");
		press(ButtonController.getButtonScale());
		assertEquals("拡大・縮小処理が完了しました。 合計角度：0.0 合計倍率：2.00 縦横スライダー位置：0 0", message());
		assertEquals(bar * 2, Inputs.span(awt(canvas())), 4);
		type(ButtonController.getScaleText(), "0.5");
		// Enter applies 0.5 to the running total: 2.00 × 0.5 gives 1.00, the original span within
		// 2 pixels.
		enter(ButtonController.getScaleText());
		assertTrue(message().contains("合計倍率：1.00"));
		assertEquals(bar, Inputs.span(awt(canvas())), 2);
	}

	@Test
	void b12_moveSlidersAndWheelShiftThePage() throws Exception {
		Inputs.show(three, 1);
		// The row of the page's top edge is found with argument 100 before any move.
		int top = Inputs.top(awt(canvas()), 100);
		Slider vslider = ButtonController.getVslider();
		call(() -> { vslider.setSelection(100); return null; });
		// Moving the slider to 100 must raise the page by more than 20 rows.
		press(vslider);
		int moved = Inputs.top(awt(canvas()), 100);
		assertTrue(moved < top - 20);
		// The wheel event goes straight to the shell's listeners; a count of -3 must move the page
		// further the same way.
		call(() -> { AdapterProcessingHelper.getShell().notifyListeners(SWT.MouseWheel, wheel(-3)); return null; });
		settle();
		assertTrue(Inputs.top(awt(canvas()), 100) < moved);
		call(() -> { vslider.setSelection(0); return null; });
		// With the slider back at 0, the vertical move button must return the top exactly to where
		// it started.
		press(ButtonController.getButtonVerticalMove());
		assertTrue(message().startsWith("縦移動処理が完了しました。"));
		assertEquals(top, Inputs.top(awt(canvas()), 100));
	}

	/**
	 * Builds a wheel event that carries only the scroll count.
	 */
	private static Event wheel(int count) {
		Event e = new Event();
		e.count = count;
		return e;
	}

	@Test
	void b13_updateRegistersThePageAngleAndLoadsSavedAngleData() throws Exception {
		Inputs.show(three, 2);
		Inputs.rotate("5");
		press(ButtonController.getButtonPageUpdate());
		assertEquals("更新処理が完了しました。2ぺージ目を5.0度回転させて更新しました。", message());
		// The update stores the page's total angle with its sign flipped, as a string under the
		// page number string: a 5-degree turn on page 2 becomes "-5.0".
		assertEquals(Map.of("2", "-5.0"), PageUpdateHolder.getPageUpdateMap());

		// 保存した角度調整データを読み込む: 次の読込の後の「更新」で聞かれ、OK でページ 1・3 を回転・登録する
		Path input = Path.of("history", "history_input.txt");
		// Each Data001 entry is page;angle, with entries separated by ", "; the angles are stored
		// negated, so 1;3.0 becomes "-3.0" for page 1.
		Files.writeString(input, "DateTime:x\nInputPath:" + three + "\nOutputPath:x\nData001:1;3.0, 3;-2.0\n");
		try {
			Inputs.readPages(three);
			select(ButtonController.getButtonPageUpdate());
			answer("Tab", "Return");
			settle();
		} finally {
			// The input history is removed even when the read fails, so no later read of this PDF
			// finds it.
			Files.delete(input);
		}
		assertTrue(message().startsWith("☆傾き補正用角度調整データの読込処理が完了しました。"));
		assertEquals(Map.of("1", "-3.0", "3", "2.0"), PageUpdateHolder.getPageUpdateMap());
	}

	@Test
	void b14_confirmationShowsTheUpdatedPagesInTurn() throws Exception {
		Inputs.show(three, 1);
		Inputs.rotate("5");
		// Each update keeps only the page currently shown, so pages 1 and 3 are each displayed,
		// rotated and updated in turn.
		press(ButtonController.getButtonPageUpdate());
		type(ButtonController.getPagenoText(), "3");
		press(ButtonController.getButtonPageDisplay());
		Inputs.rotate("-8");
		press(ButtonController.getButtonPageUpdate());

		// 0 in the confirmation box starts the sequence from the first updated page; each further
		// press steps to the next.
		type(ButtonController.getConfText(), "0");
		press(ButtonController.getButtonConfirmation());
		assertTrue(message().contains("順序表示を開始します。 1/2：1ページ目を回転角度5.0で確認しました。"), message());
		assertEquals(5.0, tilt(awt(canvas())), 1);
		press(ButtonController.getButtonConfirmation());
		assertTrue(message().contains("2/2：3ページ目を回転角度-8.0で確認しました。"), message());
		assertEquals(-8.0, tilt(awt(canvas())), 1);
		// Enter after the last page reports the end and says that 0 restarts.
		enter(ButtonController.getConfText());
		assertEquals("☆更新した最終ページに到達しました。再度一括確認を行う場合は0を入力して下さい。", message());
	}

	@Test
	void b15_saveWritesTheCorrectedPdfAndTheHistoryEntry() throws Exception {
		Inputs.show(three, 2);
		Inputs.rotate("5");
		press(ButtonController.getButtonPageUpdate());
		Inputs.save();
		Path out = three.resolveSibling("three_rotation.pdf");
		assertEquals("保存処理が完了しました。" + out + "に出力しました。", message());
		// Page 2 of the saved file must show the 5-degree turn when rendered with an empty
		// password.
		assertEquals(5.0, tilt(Inputs.render(out, "", 2)), 1);
		String history = Files.readString(Path.of("history", "history.txt"));
		// history.txt gets an entry ending with the input, the output and each page's angle as
		// typed, here 2;5.0, unlike the negated value in the update map.
		assertTrue(history.endsWith("InputPath:" + three + "\nOutputPath:" + out + "\nData001:2;5.0\n"), history);
		// The output is deleted so later saves of this input start without it.
		Files.delete(out);
	}

	@Test
	void b15_saveWritesAOnePagePdfRotatedAsTheHistorySays() throws Exception {
		Path one = Inputs.pdf("one.pdf", 1, null, null);
		Inputs.mode(true);
		// A one-page PDF still needs OK to the question after the read.
		Inputs.read(one, "Tab", "Return");
		// 1 ページは「更新」を使わず、保存時に合計角度で回転する（更新もすると二重に回る）
		assertFalse(call(() -> ButtonController.getButtonPageUpdate().getEnabled()));
		Inputs.rotate("10");
		Inputs.save();
		// With update disabled, the total angle of 10 is saved as the entry for page 1.
		assertTrue(Files.readString(Path.of("history", "history.txt")).endsWith("Data001:1;10.0\n"));
		assertEquals(10.0, tilt(Inputs.render(one.resolveSibling("one_rotation.pdf"), "", 1)), 1);
	}

	@Test
	void b15_saveNamesTheOutputAfterTheWholeNameBeforeTheExtension() throws Exception {
		Path dotted = Inputs.pdf("scan.v2.pdf", 1, null, null);
		Inputs.mode(true);
		Inputs.read(dotted, "Tab", "Return");
		Inputs.rotate("3");
		Inputs.save();
		// The suffix goes after the full name minus its extension, so scan.v2.pdf becomes
		// scan.v2_rotation.pdf.
		assertEquals("保存処理が完了しました。" + dotted.resolveSibling("scan.v2_rotation.pdf") + "に出力しました。", message());
	}

	@Test
	void b15_saveWritesTheRotatedJpeg() throws Exception {
		Inputs.mode(false);
		Path photo = Inputs.jpeg("save.jpg");
		Inputs.read(photo, "Tab", "Return");
		Inputs.rotate("-6");
		Inputs.save();
		// A JPEG is saved as <name>_rotation.jpg and must show the -6 degree turn.
		assertEquals(-6.0, tilt(ImageIO.read(photo.resolveSibling("save_rotation.jpg").toFile())), 1);
		Inputs.mode(true);
	}

	@Test
	void b16_theWindowCloseBoxAsksAndKeepsTheWindow() throws Exception {
		Shell main = AdapterProcessingHelper.getShell();
		MainWindowHarness.mark();
		// The close is queued with asyncExec, so the test thread is free to answer the question it
		// raises.
		main.getDisplay().asyncExec(main::close);
		// A lone Return keeps the window, and the next two checks confirm it is neither disposed
		// nor hidden.
		answer("Return");
		assertFalse(call(() -> main.isDisposed()));
		assertTrue(call(() -> main.isVisible()));
	}

	@Test
	void b17_testMainPrintsTheCipherAlgorithms() {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Standard output is redirected to a buffer to capture what TestMain prints.
		System.setOut(new PrintStream(buffer, true));
		try {
			TestMain.main(new String[0]);
		} finally {
			// Restoring in finally keeps the real stream for later tests even if main throws.
			System.setOut(out);
		}
		// \R splits on any line break, whichever separator the platform prints.
		List<String> lines = List.of(buffer.toString().split("\\R"));
		assertEquals("start", lines.get(0));
		assertEquals("finish", lines.get(lines.size() - 1));
		assertTrue(lines.contains("AES"));
	}
}
