/*
 * Starts the application once on a daemon thread named ui and lets tests act on its widgets from
 * their own thread. call runs work on the UI thread and waits up to two minutes, select and fire
 * queue a Selection event, and settle waits until the processing status stays 0. Native dialogs
 * are found by comparing xdotool's visible windows against the list saved by mark(). So mark must
 * run before the action that opens a dialog, and answer or answerPath after it; marked and stuck
 * are shared by every test in the JVM.
 */
package pdf;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Widget;

import pdf.helper.AdapterProcessingHelper;
import pdf.helper.CanvasHelper;
import pdf.holder.AdapterProcessingStatusHolder;

/**
 * テスト用: main と同じ手順で基本画面を一度だけ起動し（利用規約の質問には OK で答える）、
 * 画面の部品を利用者と同じく操作する。
 * ネイティブのダイアログ（メッセージボックス・ファイル選択）は xdotool のキー入力で答える。
 */
public final class MainWindowHarness {

	/** mark() の時点で見えていた窓（ダイアログの判定から除く） */
	private static List<String> marked = new ArrayList<>();

	/** UI スレッドが応じなくなったか */
	private static boolean stuck;

	/**
	 * 基本画面を起動する（起動済みなら何もしない）
	 * @return 基本画面のシェル
	 */
	public static synchronized Shell start() throws Exception {
		// A second start returns the same shell, so every test shares one window.
		if (AdapterProcessingHelper.getShell() != null) {
			return AdapterProcessingHelper.getShell();
		}
		// 前回のテスト実行が残した多重起動ファイルは消す
		new File("pdfstcorrector/multistartup.txt").delete();
		// Checked before launch: without rg.txt the terms question is expected and answered below.
		boolean firstUse = !new File("rg.txt").exists();
		// Taken before launch so the terms question counts as a new window.
		mark();
		Thread ui = new Thread(() -> PdfSlantTextCorrectorMain.main(new String[0]), "ui");
		ui.setDaemon(true);
		ui.start();
		if (firstUse) {
			// 利用規約の質問（キャンセル・OK の順）に OK で答える
			answer("Tab", "Return");
		}
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			Shell shell = AdapterProcessingHelper.getShell();
			// Polls every 200 ms for up to 30 s until the shell exists and is visible.
			if (shell != null && call(() -> shell.isVisible())) {
				return shell;
			}
			Thread.sleep(200);
		}
		throw new IllegalStateException("基本画面が開きません");
	}

	/** UI スレッドで実行し、その結果を返す（ダイアログが開いたままで UI スレッドが 2 分応じなければ失敗にする） */
	public static <T> T call(Callable<T> callable) {
		// Queuing with asyncExec and then waiting here would block the UI thread on itself.
		if (display().getThread() == Thread.currentThread()) {
			// UI スレッドの中からはそのまま実行する
			try {
				return callable.call();
			} catch (Exception ex) {
				throw new IllegalStateException(ex);
			}
		}
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> error = new AtomicReference<>();
		CountDownLatch done = new CountDownLatch(1);
		// The callable runs on the UI thread; result and error carry its outcome back, and the
		// latch is counted down even when it throws.
		display().asyncExec(() -> {
			try {
				result.set(callable.call());
			} catch (Exception ex) {
				error.set(ex);
			} finally {
				done.countDown();
			}
		});
		try {
			// 一度応じなくなった UI スレッドはもう待たない（同じクラスの残りのテストをすぐ失敗にする）
			if (stuck || !done.await(2, TimeUnit.MINUTES)) {
				stuck = true;
				throw new IllegalStateException("UI スレッドが応じません（開いたままのダイアログ）");
			}
		} catch (InterruptedException ex) {
			throw new IllegalStateException(ex);
		}
		if (error.get() != null) {
			throw new IllegalStateException(error.get());
		}
		return result.get();
	}

	/** 利用者の押下と同じく部品の選択イベントを UI スレッドで起こし、処理が終わるのを待つ */
	public static void select(Widget widget) throws Exception {
		mark();
		// Queued rather than run through call, so this thread stays free to answer a dialog the
		// handler opens.
		display().asyncExec(() -> widget.notifyListeners(SWT.Selection, new Event()));
		// Returns once the queue reaches an empty callable; if the handler runs an event loop for
		// a dialog, that can happen before the handler returns, which is the case click covers.
		idle();
	}

	/** UI スレッドの処理待ち */
	public static void idle() {
		call(() -> null);
	}

	/** 表示文字列でボタンを探す */
	public static Button button(Composite parent, String text) {
		return call(() -> find(parent, text));
	}

	private static Button find(Composite parent, String text) {
		// Depth-first through nested composites; the first button with that text wins, or null
		// when none matches.
		for (Control control : parent.getChildren()) {
			if (control instanceof Button && text.equals(((Button) control).getText())) {
				return (Button) control;
			}
			if (control instanceof Composite) {
				Button button = find((Composite) control, text);
				if (button != null) {
					return button;
				}
			}
		}
		return null;
	}

	/** 今見えている窓を記録する（この後に開いた窓をダイアログとみなす） */
	public static void mark() throws Exception {
		marked = windows();
	}

	/**
	 * mark() の後に開いたダイアログにキーを送る（例: "Return", "Tab"）。
	 * 開いた直後のダイアログはキーを取りこぼすことがあるので、閉じなければ送り直し、三度で閉じなければ失敗にする。
	 */
	public static void answer(String... keys) throws Exception {
		String window = dialog();
		List<String> cmd = new ArrayList<>(List.of("xdotool", "key", "--delay", "100"));
		cmd.addAll(List.of(keys));
		sendUntilClosed(window, "ダイアログが閉じません: " + String.join(" ", keys), cmd.toArray(new String[0]));
	}

	/**
	 * ファイル選択ダイアログの場所欄にパスを打ち込んで開く。
	 * 末尾に空白を置いてその前に打つので、GTK の補完は一時フォルダ内の名前を足せない（空白で始まる名前は無い）。
	 * 空白を消した後の補完の候補一覧が Enter を取ることがあるので、閉じなければ Enter を送り直す。
	 */
	public static void answerPath(String path) throws Exception {
		String window = dialog();
		// ctrl+l opens the location field, then a space and Home put the cursor before that space.
		send(window, "xdotool", "key", "--delay", "100", "ctrl+l", "space", "Home");
		run("xdotool", "type", "--delay", "20", path);
		// Delete removes the trailing space, leaving only the typed path.
		run("xdotool", "key", "Delete");
		sendUntilClosed(window, "ファイル選択ダイアログが閉じません: " + path, "xdotool", "key", "Return");
	}

	/** mark() の後に開いたダイアログの窓（20 秒待つ） */
	private static String dialog() throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			Thread.sleep(300);
			String window = null;
			for (String w : windows()) {
				// A window counts when it was not in marked and is not 1x1; when several qualify,
				// the last one listed is taken.
				if (!marked.contains(w) && !output("xdotool", "getwindowgeometry", w).endsWith(" 1x1")) {
					window = w;
				}
			}
			if (window != null) {
				return window;
			}
		}
		throw new IllegalStateException("ダイアログが開きません");
	}

	/** 窓が描かれ入力を受けられるまで少し待ってからフォーカスを移し、キーを送る */
	private static void send(String window, String... cmd) throws Exception {
		// Waits 700 ms, and focusing is cut off after 10 s by timeout.
		Thread.sleep(700);
		run("timeout", "10", "xdotool", "windowfocus", "--sync", window);
		run(cmd);
	}

	/** 窓が閉じるまでキーを送り直し、三度で閉じなければ failure を理由に失敗にする */
	private static void sendUntilClosed(String window, String failure, String... cmd) throws Exception {
		for (int n = 0; n < 3; n++) {
			send(window, cmd);
			if (closed(window)) {
				return;
			}
		}
		throw new IllegalStateException(failure);
	}

	/** 窓が閉じるまで 5 秒待つ（窓の一覧は他の窓が消える途中で空になることがあるので、続けて二度無いことを見る） */
	private static boolean closed(String window) throws Exception {
		int absent = 0;
		// Up to 20 checks 250 ms apart, about 5 s; two missing results in a row count as closed.
		for (int i = 0; i < 20 && absent < 2; i++, Thread.sleep(250)) {
			absent = windows().contains(window) ? 0 : absent + 1;
		}
		return absent == 2;
	}

	/** 見えている窓（他の窓が消える途中の X のエラーで xdotool が途中で終わったときは数え直す） */
	private static List<String> windows() throws Exception {
		for (int n = 0;; n++, Thread.sleep(100)) {
			Process p = new ProcessBuilder("xdotool", "search", "--onlyvisible", "--name", "").start();
			String out = new String(p.getInputStream().readAllBytes()).trim();
			// A non-zero exit is retried 100 ms later; the fifth try is used whatever its exit
			// code.
			if (p.waitFor() == 0 || n == 4) {
				// Window ids are split on whitespace; empty output gives a one-element list
				// holding an empty string.
				return List.of(out.split("\\s+"));
			}
		}
	}

	/** コマンドを実行し標準出力を返す */
	public static String output(String... cmd) throws Exception {
		Process p = new ProcessBuilder(cmd).start();
		// Output is read to the end before waitFor, so a full pipe cannot stall the process.
		String out = new String(p.getInputStream().readAllBytes()).trim();
		p.waitFor();
		return out;
	}

	private static void run(String... cmd) throws Exception {
		new ProcessBuilder(cmd).inheritIO().start().waitFor();
	}

	private static Display display() {
		return AdapterProcessingHelper.getDisplay();
	}

	/** 部品を押し、その処理（処理中の状態）が終わるまで待つ */
	public static void press(Widget widget) throws Exception {
		select(widget);
		settle();
	}

	/** 処理中の状態が解けるまで待つ（メッセージ表示の途中でも UI スレッドは待ち合わせに応じるため） */
	public static void settle() throws Exception {
		long end = System.currentTimeMillis() + 60000;
		for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; Thread.sleep(100)) {
			// Three 0 readings in a row, 100 ms apart, end the wait, and any other status resets
			// the count; after 60 s it returns without failing.
			quiet = call(() -> AdapterProcessingStatusHolder.getProcessingStatus()) == 0 ? quiet + 1 : 0;
		}
	}

	/** テキスト欄で Enter を離したときのキーイベントを起こす */
	public static void enter(Control text) throws Exception {
		mark();
		display().asyncExec(() -> {
			Event e = new Event();
			e.character = SWT.CR;
			e.keyCode = SWT.CR;
			text.notifyListeners(SWT.KeyUp, e);
		});
		idle();
		settle();
	}

	/** キャンバスのペイントリスナーが描く絵を画像データで返す */
	public static ImageData canvas() {
		return call(() -> {
			Control c = CanvasHelper.getCanvas();
			Image image = new Image(display(), c.getSize().x, c.getSize().y);
			Event e = new Event();
			// The listeners paint onto an offscreen image the size of the canvas, first filled
			// white.
			e.gc = new GC(image);
			e.gc.setBackground(display().getSystemColor(SWT.COLOR_WHITE));
			e.gc.fillRectangle(image.getBounds());
			e.width = c.getSize().x;
			e.height = c.getSize().y;
			c.notifyListeners(SWT.Paint, e);
			// The GC is disposed before the pixels are read, and the image after its data is
			// copied.
			e.gc.dispose();
			ImageData data = image.getImageData();
			image.dispose();
			return data;
		});
	}

	/** 題名でシェル（アプリ内のダイアログ）を探す */
	public static Shell shell(String title) throws Exception {
		for (int i = 0; i < 100; i++, Thread.sleep(100)) {
			for (Shell s : call(() -> display().getShells())) {
				// Each check is a separate call, and the search repeats every 100 ms for up to 10
				// s.
				if (call(() -> !s.isDisposed() && s.isVisible() && title.equals(s.getText()))) {
					return s;
				}
			}
		}
		throw new IllegalStateException("シェルが開きません: " + title);
	}

	/**
	 * 部品の選択イベントを起こし、待たずに戻る（ハンドラが窓やダイアログを開いたままでも戻る）。
	 * 返すラッチはハンドラが戻ると 0 になる。
	 */
	public static CountDownLatch fire(Widget widget) throws Exception {
		CountDownLatch done = new CountDownLatch(1);
		mark();
		display().asyncExec(() -> {
			try {
				widget.notifyListeners(SWT.Selection, new Event());
			} finally {
				// Counted down in finally, so the latch reaches 0 even if the handler throws.
				done.countDown();
			}
		});
		return done;
	}

	/** 部品を選択し、ハンドラが戻るまで待つ（ハンドラ中のディスパッチで idle が先に戻る場合に使う） */
	public static void click(Widget widget) throws Exception {
		await(fire(widget));
	}

	/** fire したハンドラが戻るまで待つ */
	public static void await(CountDownLatch done) throws Exception {
		if (!done.await(60, TimeUnit.SECONDS)) {
			throw new IllegalStateException("処理が終わりません");
		}
	}
}
