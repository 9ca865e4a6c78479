/*
 * Checks the rules under the basic window's actions: how angle, scale and page number input is
 * checked and what each message says, the password path for protected PDFs, and how option values
 * are checked and stored. The tests use no method order, so each one reads its own input first;
 * all but the password test read a shared three-page PDF created once in start. Option checks call
 * the same validation as 設定 through check, after radio choices are set through choose.
 */
package pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pdf.Inputs.awt;
import static pdf.Inputs.message;
import static pdf.Inputs.rotate;
import static pdf.Inputs.text;
import static pdf.Inputs.tilt;
import static pdf.Inputs.type;
import static pdf.MainWindowHarness.answer;
import static pdf.MainWindowHarness.button;
import static pdf.MainWindowHarness.call;
import static pdf.MainWindowHarness.canvas;
import static pdf.MainWindowHarness.press;
import static pdf.MainWindowHarness.select;
import static pdf.MainWindowHarness.settle;
import static pdf.MainWindowHarness.shell;

import java.nio.file.Path;

import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pdf.controller.ButtonController;
import pdf.holder.AdapterProcessingStatusHolder;
import pdf.holder.OptionHolder;
import pdf.processor.pdf.OptionProcessor;

/**
 * 基本画面の操作が拠って立つ規則: 角度・倍率・ページ番号の検査とそのメッセージ、
 * パスワード付き PDF の経路、オプション画面の値の登録。
 */
class MainWindowRulesTest {

	/**
	 * Shared three-page input without passwords, kept apart from the file used by
	 * MainWindowJobsTest.
	 */
	private static Path three;

	@BeforeAll
	static void start() throws Exception {
		MainWindowHarness.start();
		three = Inputs.pdf("rules.pdf", 3, null, null);
	}

	@Test
	void angleInputIsSkippedWhenZeroRefusedWhenNotANumberAndRdSetsTheTotal() throws Exception {
		Inputs.readPages(three);
		rotate("5");
		// Rotating after a read but before any page is shown is refused with this message.
		assertEquals("★表示処理がされていないのでこの操作はできません。", message());
		press(ButtonController.getButtonPageDisplay());
		rotate("0.00");
		assertEquals("☆入力角度がゼロなので回転処理はパスしました。", message());
		// An empty angle counts as zero, the same as 0.00.
		rotate("");
		assertEquals("☆入力角度がゼロなので回転処理はパスしました。", message());
		rotate("abc");
		assertEquals("★実数でない文字が入力されています。", message());
		// A refused input leaves the total angle unchanged at 0.0.
		assertEquals("0.0", text(ButtonController.getTotalAngleLabel()));
		// The rd prefix sets the total instead of adding to it: rd30 then rd-10 ends at -10.0, not
		// 20.0, and a plain 4 then gives -6.0.
		rotate("rd30");
		rotate("rd-10");
		assertEquals("-10.0", text(ButtonController.getTotalAngleLabel()));
		rotate("4");
		assertEquals("-6.0", text(ButtonController.getTotalAngleLabel()));
		assertEquals(-6.0, tilt(awt(canvas())), 1);
	}

	@Test
	void scaleInputIsSkippedAtOneAndRefusedWhenNotANumberKeepingTheTotal() throws Exception {
		Inputs.show(three, 1);
		int bar = Inputs.span(awt(canvas()));
		type(ButtonController.getScaleText(), "1.0");
		press(ButtonController.getButtonScale());
		// A factor of exactly 1.0 is skipped, since it would not change the size.
		assertEquals("☆入力拡大率が1.0なので拡大処理はパスしました。", message());
		type(ButtonController.getScaleText(), "0.5");
		press(ButtonController.getButtonScale());
		type(ButtonController.getScaleText(), "abc");
		press(ButtonController.getButtonScale());
		assertEquals("★実数でない文字が入力されています。", message());
		// The span is half the original after 0.5, and the refused abc leaves it there.
		assertEquals(bar / 2, Inputs.span(awt(canvas())), 2);
		// 拒んだ入力の後も合計倍率は 0.5 のまま: 0.5 × 2
		type(ButtonController.getScaleText(), "2");
		press(ButtonController.getButtonScale());
		assertTrue(message().contains("合計倍率：1.00"), message());
		type(ButtonController.getScaleText(), "rd1.5");
		// rd1.5 sets the total scale to 1.50 directly, so the span is three halves of the original
		// within 3 pixels.
		press(ButtonController.getButtonScale());
		assertTrue(message().contains("合計倍率：1.50"), message());
		assertEquals(bar * 3 / 2, Inputs.span(awt(canvas())), 3);
	}

	@Test
	void pageNumberIsRefusedWhenNotAnIntegerAndKeptInsideTheDocument() throws Exception {
		Inputs.readPages(three);
		type(ButtonController.getPagenoText(), "x");
		press(ButtonController.getButtonPageDisplay());
		// The refusal message ends with the rejected text itself.
		assertEquals("★整数でない文字が入力されています。x", message());
		type(ButtonController.getPagenoText(), "9");
		// A number past the last page shows the last page, 3, and writes 3 back into the box.
		press(ButtonController.getButtonPageDisplay());
		assertEquals("表示処理が完了しました。3ぺージ目を表示しました。", message());
		assertEquals("3", text(ButtonController.getPagenoText()));
		// Page up at the last page leaves the number at 3.
		press(ButtonController.getButtonPageUp());
		assertEquals("3", text(ButtonController.getPagenoText()));
		type(ButtonController.getPagenoText(), "0");
		// Page down from 0 gives 1, so the box never goes below the first page.
		press(ButtonController.getButtonPageDown());
		assertEquals("1", text(ButtonController.getPagenoText()));
	}

	@Test
	void passwordDialogKeepsAskingUntilThePasswordsFitAndTheSavedPdfKeepsThem() throws Exception {
		Path locked = Inputs.pdf("rules-locked.pdf", 2, "own", "usr");
		Inputs.mode(true);
		Inputs.read(locked);
		Shell dialog = shell("Password");
		// Field 0 takes the user password; a wrong one gives an error while the dialog stays open
		// for another try.
		type(Inputs.field(dialog, 0), "bad");
		select(button(dialog, "設定"));
		String wrong = "★PW設定(PDF読込)時にパスワードエラーが発生しました。パスワードを確認して下さい。";
		assertEquals(wrong, message(wrong));
		type(Inputs.field(dialog, 0), "usr");
		// The user password in fields 0 and 1 with no owner password in field 2 is refused, since
		// the file has an owner password.
		type(Inputs.field(dialog, 1), "usr");
		select(button(dialog, "設定"));
		answer("Return");
		String noOwner = "★元PDFには権限パスワードが設定されていますが、今回指定がされていないので読込処理は中止しました。";
		assertEquals(noOwner, message(noOwner));

		// キャンセルで読込は止まり、基本画面はそのまま使える
		select(button(dialog, "キャンセル"));
		settle();
		assertEquals("☆読込処理はキャンセルされました。", message());
		// After the cancel the processing status is 0 and the read button is enabled again.
		assertEquals(0, AdapterProcessingStatusHolder.getProcessingStatus());
		assertTrue(call(() -> ButtonController.getButtonRead().getEnabled()));

		// 正しい組合せで読み、回転・更新・保存した PDF は同じパスワードで守られる
		Inputs.read(locked);
		Shell again = shell("Password");
		// The dialog opens again with the user password from the previous attempt already in field
		// 0.
		assertEquals("usr", text(Inputs.field(again, 0)));
		type(Inputs.field(again, 2), "own");
		select(button(again, "設定"));
		answer("Tab", "Return");
		answer("Tab", "Return");
		settle();
		type(ButtonController.getPagenoText(), "2");
		press(ButtonController.getButtonPageDisplay());
		rotate("-4");
		press(ButtonController.getButtonPageUpdate());
		Inputs.save();
		Path out = locked.resolveSibling("rules-locked_rotation.pdf");
		// The saved file cannot be opened with an empty password, and page 2 opens with usr and
		// shows the -4 degree turn.
		assertThrows(InvalidPasswordException.class, () -> Inputs.render(out, "", 1));
		assertEquals(-4.0, tilt(Inputs.render(out, "usr", 2)), 1);
	}

	@Test
	void optionValuesAreCheckedThenWrittenToTheHolder() throws Exception {
		Inputs.readPages(three);
		select(ButtonController.getButtonOption());
		Shell dialog = shell("オプション設定画面");
		// 縦横ファクター・指定ページ番号・切替角度の検査
		choose(0, 1);
		type(OptionHolder.getCvratioText(), "x");
		assertEquals("★縦横ファクターが実数ではありません。", check());
		type(OptionHolder.getCvratioText(), "-1");
		assertEquals("★縦横ファクターが正数ではありません。", check());
		type(OptionHolder.getCvratioText(), "0.7");
		choose(1, 3);
		type(OptionHolder.getPagenoText(), "0");
		assertEquals("★指定ページ番号が1以上ではありません。", check());
		type(OptionHolder.getPagenoText(), "2");
		choose(2, 1);
		type(OptionHolder.getScdoptText(), "0");
		assertEquals("★切替角度が1以上ではありません。", check());

		// 正しい値を「設定」で登録する
		type(OptionHolder.getScdoptText(), "30");
		choose(3, 1);
		choose(6, 1);
		select(button(dialog, "設定"));
		answer("Tab", "Return");
		settle();
		// The asserted values show the registered options as numbers from 1 up, so a second-button
		// choice reads as 2.
		assertEquals(0.7f, OptionHolder.getCvimgratio());
		assertEquals(2, OptionHolder.getPdfSaveOption());
		assertEquals(2, OptionHolder.getOutputPdfSizeIndex());
		assertEquals(2, OptionHolder.getJpegSaveOption());
		assertEquals(30, OptionHolder.getSecondOptionMax());
		assertEquals(2, OptionHolder.getRotation90Option());
		assertEquals(2, OptionHolder.getDisplayJpegSaveOption());
		// After setting, the dialog must be disposed or hidden; the disposed case is checked first
		// because a disposed widget cannot be asked whether it is visible.
		assertFalse(call(() -> dialog.isDisposed() ? false : dialog.isVisible()));

		// 設定ファイルの値に戻す
		select(ButtonController.getButtonOption());
		select(button(shell("オプション設定画面"), "プロパティ"));
		answer("Tab", "Return");
		press(button(shell("オプション設定画面"), "完了"));
		// プロパティ brings back the settings file value of 1 for the option changed above.
		assertEquals(1, OptionHolder.getRotation90Option());
	}

	/** オプション画面の group 番目のラジオボタン群で index 番目（0 から）を選ぶ */
	private static void choose(int group, int index) {
		call(() -> {
			Button[] buttons = OptionHolder.getOptionRadioButtonList().get(group);
			for (int i = 0; i < buttons.length; i++) {
				// Every button in the group is set, so exactly one stays selected; no Selection
				// event is sent.
				buttons[i].setSelection(i == index);
			}
			return null;
		});
	}

	/** 「設定」と同じ検査を行い、そのメッセージを返す */
	private static String check() {
		return call(() -> OptionProcessor.setRadioButtonAndTextValueToOptionHolder());
	}
}
