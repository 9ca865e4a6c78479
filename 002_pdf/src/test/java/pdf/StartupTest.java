/*
 * Covers startup: the settings read from the shipped properties file are checked by
 * PropertyDataSetter, and the program is launched as separate JVM processes in a temporary folder
 * for the terms question, the two start refusals and the close-button exit. The multistartup.txt
 * file in that folder is the state those launches share: a file present at launch leads to a
 * refusal that removes it, a normal start writes it, and a normal exit deletes it.
 */
package pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import pdf.property.PropertyDataReader;
import pdf.property.PropertyDataSetter;

/**
 * B1 起動: 設定の読込、利用規約の質問、多重起動チェック、完了での終了
 */
class StartupTest {

	@Test
	void shippedSettingsAreAcceptedAMissingEncodingListTakesTheDefaultAndAWrongFieldCountGivesTheKeyBack() throws Exception {
		Map<String, String[]> pmap = new PropertyDataReader().getDataMapArray();
		// A null result from set means every key was accepted.
		assertNull(new PropertyDataSetter(pmap).set());
		// 可変個数のキーが無い設定は既定値で補う
		pmap.remove("permission_encoding_name");
		assertNull(new PropertyDataSetter(pmap).set());
		// Four values where slider_comp needs another count make set return that key's name.
		pmap.put("slider_comp", new String[] { "20", "20", "30", "0" });
		assertEquals("slider_comp", new PropertyDataSetter(pmap).set());
	}

	@Test
	void startAsksTheTermsRefusesLeftoverAndSecondStartAndEndsWithTheCloseButton() throws Exception {
		// 出荷時の設定の写しを持つ作業フォルダで、利用者と同じく別プロセスとして起動する
		File work = Files.createTempDirectory("start").toFile();
		Files.createDirectories(work.toPath().resolve("pdfstcorrector"));
		Files.copy(Path.of("pdfstcorrector/pdfstcorrector.properties"), work.toPath().resolve("pdfstcorrector/pdfstcorrector.properties"));
		File startupFile = new File(work, "pdfstcorrector/multistartup.txt");

		// 前回の起動ファイルが残っている: 利用規約に OK で答えた後、起動を中止する
		Files.writeString(startupFile.toPath(), "start");
		Process leftover = launch(work);
		// The terms question comes first, answered with Tab then Return; the lone Return then
		// answers the leftover-file question.
		MainWindowHarness.answer("Tab", "Return");
		MainWindowHarness.answer("Return");
		// A refused start exits with code 20 and removes the leftover startup file.
		assertEquals(20, leftover.waitFor());
		assertTrue(new File(work, "rg.txt").exists());
		assertFalse(startupFile.exists());

		// 通常の起動: 質問なしで基本画面が開き、起動ファイルを書く
		Process first = launch(work);
		String window = "";
		// Polls up to 100 times 200 ms, twenty seconds, with xdotool for a visible window of the
		// first process.
		for (int i = 0; i < 100 && window.isEmpty(); i++) {
			Thread.sleep(200);
			window = MainWindowHarness.output("xdotool", "search", "--onlyvisible", "--pid", String.valueOf(first.pid()));
		}
		assertFalse(window.isEmpty());
		assertTrue(startupFile.exists());

		// 起動中の窓がある: 二つ目の起動は中止される
		Process second = launch(work);
		MainWindowHarness.answer("Return");
		assertEquals(20, second.waitFor());

		// 完了ボタン（基本画面の右上）で終了し、起動ファイルを消す（中止した二つ目の起動も消すため書き直しておく）
		Files.writeString(startupFile.toPath(), "start");
		// The first id from xdotool is the target of the raise, move and click.
		window = window.split("\\s+")[0];
		MainWindowHarness.output("xdotool", "windowraise", window, "mousemove", "--window", window, "1260", "19", "click", "1");
		// Waits at most 30 seconds; exit code 0 and a deleted file mark a normal end.
		assertTrue(first.waitFor(30, TimeUnit.SECONDS));
		assertEquals(0, first.exitValue());
		assertFalse(startupFile.exists());
	}

	private static Process launch(File work) throws Exception {
		MainWindowHarness.mark();
		// The child runs the main class on the test's own classpath, in the work folder, with its
		// output and errors sent to out.log.
		return new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), PdfSlantTextCorrectorMain.class.getName())
				.directory(work).redirectErrorStream(true).redirectOutput(new File(work, "out.log")).start();
	}
}
