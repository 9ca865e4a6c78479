/*
 * Drives the adapters and updaters against a real SWT shell that is never opened. Its text fields,
 * message field and two library radio buttons are registered in the static controllers and
 * holders, so every test shares that state. Settings are written to one file and read through
 * TextDataHolder. Folder and file dialogs are answered by key events posted on display timers
 * while the adapter's modal dialog runs. The tests check the read return codes, the chosen paths,
 * the version buttons built from a folder, and the rewrite of a batch file with its backup.
 */
package window;

import static org.junit.jupiter.api.Assertions.assertEquals;

import adapter.BatchFileButtonSelectionAdapter;
import adapter.BatchUpdateButtonSelectionAdapter;
import adapter.JavaPathButtonSelectionAdapter;
import adapter.JavaVersionButtonSelectionAdapter;

import controller.ButtonController;
import controller.TextController;

import creator.JavaVersionCreator;

import holder.JavaLibHolder;
import holder.TextDataHolder;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pdf.holder.PropertyAndPrimaryDataHolder;
import pdf.utility.Outputter;

import updater.BatchFileUpdater;

/**
 * JavaLibPathUpdater の A1〜A5 と、バッチファイルの lib 書き換え規則
 */
class JavaLibPathUpdaterTest {

	/** ConstantHolder の最初の検索先(この OS では作業フォルダ内のファイル名) */
	private static final Path settings = Path.of("B:\\pdfstcorrector\\batchupdater\\javadata.txt");

	/**
	 * One temporary folder serves every test; a4 and a5 keep their JDK folders in their own
	 * subfolders so the version lists do not mix, and the last test writes the d.bat named in the
	 * settings.
	 */
	@TempDir
	static Path dir;

	private static Display display;
	private static Shell shell;
	private static Text messageText;
	private static List<Button> libButtons;

	/** 開いたダイアログの数と、開いているダイアログの番号(閉じていれば0) */
	private static int dialogs, openDialog;

	/** メイン画面と同じく、シェル・パス表示・メッセージ欄・ライブラリ選択を用意する */
	@BeforeAll
	static void window() {
		display = Display.getDefault();
		// 開かないでおく(閉じたダイアログのフォーカスがポインタ下の次のダイアログに移るように)
		shell = new Shell(display);
		shell.setSize(640, 500);
		PropertyAndPrimaryDataHolder.setShell(shell);
		TextController.setJavaPathText(new StyledText(shell, SWT.SINGLE));
		TextController.setBatchFileText(new StyledText(shell, SWT.SINGLE));
		messageText = new Text(shell, SWT.SINGLE);
		Outputter.setMessageText(messageText);
		Group grplib = new Group(shell, SWT.NONE);
		libButtons = List.of(new Button(grplib, SWT.RADIO), new Button(grplib, SWT.RADIO));
		ButtonController.setRadioButtonLibList(libButtons);
		JavaVersionCreator.setInposy(143);
	}

	@AfterAll
	static void close() throws Exception {
		Outputter.setMessageText(null);
		shell.dispose();
		// Removes the settings file the tests wrote, since it does not live inside the temporary
		// folder.
		Files.deleteIfExists(settings);
	}

	/** 設定ファイルを書いて読み込む */
	private static int readSettings(String... lines) throws Exception {
		Files.write(settings, List.of(lines));
		return TextDataHolder.readTextData();
	}

	/** 設定の Java の場所を dir、java ファイルを bin/java.exe (JAVA_HOME を数えない)にして読む */
	private static void readSettingsOfDir() throws Exception {
		// A return of 0 means the five lines were accepted; compare a1, where a missing file gives
		// 2, two lines give 1 and an empty value gives 3.
		assertEquals(0, readSettings("javapath=" + dir, "javafile=bin/java.exe", "batchfile=" + dir.resolve("d.bat"),
				"backupfile=" + dir.resolve("d_backup.bat"), "javakey=JAVA_DIR"));
	}

	/**
	 * ボタンを押してダイアログを開き、ポインタをその上に置いてホームへ移り、場所欄にパスを打って Enter する。
	 * パスは末尾に置いた空白の前に打つので、GTK の補完は一時フォルダ内の名前を足せない（空白で始まる名前は無い）。
	 * 閉じなければ三度まで打ち直し、それでも閉じなければ Esc で閉じる
	 */
	private static void choose(SelectionAdapter adapter, String path) {
		// {待ち時間(ミリ秒), 修飾キー, キー}
		List<int[]> keys = new ArrayList<>();
		// Each of the three attempts goes to the dialog's home, focuses the location field with
		// Ctrl+L, types a space, moves before it, types the path, deletes the space and presses
		// Enter; the first key of each attempt waits 3000 ms, giving the earlier Enter time to
		// close the dialog.
		for (int n = 0; n < 3; n++) {
			keys.addAll(List.of(new int[] { 3000, SWT.ALT, SWT.HOME }, new int[] { 1000, SWT.CTRL, 'l' },
					new int[] { 200, 0, ' ' }, new int[] { 60, 0, SWT.HOME }));
			path.chars().forEach(c -> keys.add(new int[] { 60, 0, c }));
			keys.addAll(List.of(new int[] { 60, 0, SWT.DEL }, new int[] { 300, 0, SWT.CR }));
		}
		// If all three attempts leave the dialog open, up to three Esc presses 2000 ms apart close
		// it so the test ends on its assertions instead of hanging.
		for (int n = 0; n < 3; n++) {
			keys.add(new int[] { 2000, 0, SWT.ESC });
		}
		Event pointer = new Event();
		pointer.type = SWT.MouseMove;
		pointer.x = pointer.y = 100;
		display.post(pointer);
		// Every call gets a new number, so timers still pending from an earlier dialog see a
		// different openDialog and stop.
		int dialog = ++dialogs;
		openDialog = dialog;
		post(keys, 0, dialog);
		// This call returns only when the dialog closes, and the posted timers fire inside its
		// event loop; clearing openDialog afterwards stops any keys left over.
		adapter.widgetSelected(null);
		openDialog = 0;
	}

	/** ダイアログが開いている間、キーを一つずつ押して離す(修飾キーと同時に押す) */
	private static void post(List<int[]> keys, int i, int dialog) {
		display.timerExec(keys.get(i)[0], () -> {
			if (openDialog != dialog) {
				return;
			}
			for (int n = 0; n < 4; n++) {
				// For n = 0..3 the index is 1, 2, 2, 1: modifier down, key down, key up, modifier
				// up.
				int key = keys.get(i)[n < 2 ? n + 1 : 4 - n];
				Event e = new Event();
				e.type = n < 2 ? SWT.KeyDown : SWT.KeyUp;
				e.keyCode = key;
				// SWT key constants such as HOME lie above 0xFFFF and carry no character, so only
				// typed characters get one.
				e.character = (char) (key < 0x10000 ? key : 0);
				// A modifier of 0 means none, so nothing is posted for it.
				if (key != 0) {
					display.post(e);
				}
			}
			// The next key is scheduled only when this one fires, so each wait counts from the
			// previous key.
			if (i + 1 < keys.size()) {
				post(keys, i + 1, dialog);
			}
		});
	}

	@Test
	void a1WrongLineCountMissingFileAndEmptyValueEachStop() throws Exception {
		Files.deleteIfExists(settings);
		assertEquals(2, TextDataHolder.readTextData());
		assertEquals(1, readSettings("a=1", "b=2"));
		assertEquals(3, readSettings("a=1", "b=", "c=3", "d=4", "e=5"));
	}

	@Test
	void a2JavaPathIsChosenInTheFolderDialog() throws Exception {
		JavaPathButtonSelectionAdapter adapter = new JavaPathButtonSelectionAdapter();
		adapter.setShell(shell);
		choose(adapter, dir.toString());
		assertEquals(dir.toString(), TextController.getJavaPathText().getText());
		assertEquals(dir.toString(), JavaLibHolder.getJavaPath());
	}

	@Test
	void a3BatchFileIsChosenInTheFileDialog() throws Exception {
		Path bat = Files.writeString(dir.resolve("chosen.bat"), "");
		BatchFileButtonSelectionAdapter adapter = new BatchFileButtonSelectionAdapter();
		adapter.setShell(shell);
		choose(adapter, bat.toString());
		assertEquals(bat.toString(), TextController.getBatchFileText().getText());
		assertEquals(bat.toString(), JavaLibHolder.getBatchFilePath());
	}

	@Test
	void a4OneRadioButtonPerJdkOrJreFolderInRowsOfFour() throws Exception {
		// Nine folders, of which docs is neither a JDK nor a JRE, so eight buttons are expected in
		// the order asserted below.
		for (String name : List.of("jdk-11", "jdk-17", "jdk-21", "jdk-22", "jdk-23", "jre-8", "jdk1.8.0", "jdk-24", "docs")) {
			Files.createDirectories(dir.resolve("a4").resolve(name));
		}
		readSettingsOfDir();
		JavaLibHolder.setJavaPath(dir.resolve("a4").toString());
		new JavaVersionButtonSelectionAdapter().widgetSelected(null);
		List<String> texts = ButtonController.getRadioButtonList().stream().map(Button::getText).toList();
		assertEquals(List.of("jre-8", "jdk1.8.0", "jdk-24", "jdk-23", "jdk-22", "jdk-21", "jdk-17", "jdk-11"), texts);
		// 8件は4列で2行
		assertEquals((ButtonController.getBtnheight() + 10) * 2 + 25, ButtonController.getGrp().getBounds().height);
		assertEquals("☆Javaバージョンが8件見つかりました。", messageText.getText());
	}

	@Test
	void a5BatchUpdateWritesTheChosenJavaAndLib17AndKeepsABackupBesideIt() throws Exception {
		Files.createDirectories(dir.resolve("a5").resolve("jdk-17.0.15-temurin-x"));
		Path bat = Files.createDirectories(dir.resolve("runner")).resolve("run.bat");
		List<String> original = List.of("set JAVA_DIR=C:\\java\\bin", "set APP_LIB=C:\\app\\lib");
		Files.write(bat, original);
		readSettingsOfDir();
		JavaLibHolder.setJavaPath(dir.resolve("a5").toString());
		JavaLibHolder.setBatchFilePath(bat.toString());
		new JavaVersionButtonSelectionAdapter().widgetSelected(null);
		// 17文字に切ったボタン名から、フォルダ名のままのパスを引く
		Button jdk = ButtonController.getRadioButtonList().get(0);
		// The folder jdk-17.0.15-temurin-x is cut to its first 17 characters here, yet the
		// assertion below expects the uncut folder in the written path.
		assertEquals("jdk-17.0.15-temur", jdk.getText());
		jdk.setSelection(true);
		libButtons.get(1).setSelection(true);
		new BatchUpdateButtonSelectionAdapter().widgetSelected(null);
		Path jbin = dir.resolve("a5").resolve("jdk-17.0.15-temurin-x").resolve("bin");
		// JAVA_DIR gets the chosen JDK's bin folder in quotes, and with the second library button
		// selected the trailing \lib becomes \lib17.
		assertEquals(List.of("set JAVA_DIR=\"" + jbin + "\"", "set APP_LIB=C:\\app\\lib17"), Files.readAllLines(bat));
		assertEquals(original, Files.readAllLines(dir.resolve("runner").resolve("run_backup.bat")));
		assertEquals("☆バッチファイルは正常に更新されました。", messageText.getText());
	}

	@Test
	void libRewriteRulesOfJava17AndJava810OnTheSettingsBatchFile() throws Exception {
		Path bat = dir.resolve("d.bat");
		Files.write(bat, List.of("set JAVA_DIR=x", "set A=C:\\a\\lib", "set B=C:\\lib\\b", "java -cp ./lib/*", "set C=C:\\c\\lib17"));
		readSettingsOfDir();
		// With an empty batch file path, update works on d.bat from the settings file.
		JavaLibHolder.setBatchFilePath("");
		// Java17: 行末の \lib と /lib/ だけを lib17 にし、\lib17 は二重にしない
		libButtons.get(0).setSelection(false);
		libButtons.get(1).setSelection(true);
		// The argument is the bin path written, quoted, into the JAVA_DIR line.
		BatchFileUpdater.update("/j/bin");
		assertEquals(List.of("set JAVA_DIR=\"/j/bin\"", "set A=C:\\a\\lib17", "set B=C:\\lib\\b", "java -cp ./lib17/*",
				"set C=C:\\c\\lib17"), Files.readAllLines(bat));
		// Java810: \lib17 と /lib17/ を lib に戻す
		libButtons.get(1).setSelection(false);
		libButtons.get(0).setSelection(true);
		BatchFileUpdater.update("/k/bin");
		assertEquals(List.of("set JAVA_DIR=\"/k/bin\"", "set A=C:\\a\\lib", "set B=C:\\lib\\b", "java -cp ./lib/*",
				"set C=C:\\c\\lib"), Files.readAllLines(bat));
	}
}
