/*
 * Builds input PDFs and JPEGs in a temporary folder and drives the main window the way a user
 * would, through MainWindowHarness's select, press, answer and call. Every page image is white
 * with one black bar whose length grows with the page number. After a page is rendered or the
 * canvas painted, dark, top, span and tilt read back which page is shown and how far it is turned.
 * mode, read and save rely on each question appearing in the order their keys answer it.
 */
package pdf;

import static pdf.MainWindowHarness.answer;
import static pdf.MainWindowHarness.answerPath;
import static pdf.MainWindowHarness.call;
import static pdf.MainWindowHarness.output;
import static pdf.MainWindowHarness.press;
import static pdf.MainWindowHarness.select;
import static pdf.MainWindowHarness.settle;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Text;

import pdf.controller.ButtonController;
import pdf.controller.DisplayPageController;
import pdf.helper.AdapterProcessingHelper;

/**
 * テスト用: 入力の PDF・JPEG を一時フォルダに作り、基本画面から利用者と同じ手順で読み込む。
 * ページ画像は白地に黒い横棒一本（ページ n の棒は長さ 100n）で、傾きと表示ページを画像から読み取れる。
 */
final class Inputs {

	/** 入力ファイルを作る一時フォルダ */
	static final Path DIR;

	static {
		try {
			DIR = Files.createTempDirectory("inputs");
		} catch (Exception ex) {
			throw new IllegalStateException(ex);
		}
	}

	/** ページ n の画像（600×800） */
	static BufferedImage page(int n) {
		BufferedImage image = new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 600, 800);
		g.setColor(Color.BLACK);
		// The bar starts at x=50, y=100 and is 30 pixels high; page 3 gives a bar 300 wide ending
		// at x=350, and pages up to 5 stay inside the 600-pixel width.
		g.fillRect(50, 100, 100 * n, 30);
		g.dispose();
		return image;
	}

	/** ページ画像だけの PDF を作る（owner が null でなければ権限・利用者パスワードで保護する） */
	static Path pdf(String name, int pages, String owner, String user) throws Exception {
		Path path = DIR.resolve(name);
		try (PDDocument doc = new PDDocument()) {
			for (int n = 1; n <= pages; n++) {
				PDPage page = new PDPage(PDRectangle.A4);
				doc.addPage(page);
				try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
					// The image is stretched over the whole A4 page, so the bar keeps its place
					// relative to the page.
					cs.drawImage(LosslessFactory.createFromImage(doc, page(n)), 0, 0, PDRectangle.A4.getWidth(), PDRectangle.A4.getHeight());
				}
			}
			if (owner != null) {
				// 変更を許さない（利用者パスワードでは所有者の権限にならない）
				AccessPermission permission = new AccessPermission();
				permission.setCanModify(false);
				doc.protect(new StandardProtectionPolicy(owner, user, permission));
			}
			doc.save(path.toFile());
		}
		return path;
	}

	/** ページ 1 の画像の JPEG を作る */
	static Path jpeg(String name) throws Exception {
		Path path = DIR.resolve(name);
		ImageIO.write(page(1), "jpeg", path.toFile());
		return path;
	}

	/** PDF のページ n を 72dpi で描く */
	static BufferedImage render(Path pdf, String password, int n) throws Exception {
		try (PDDocument doc = PDDocument.load(pdf.toFile(), password)) {
			// renderImage counts pages from 0, so page n is index n - 1.
			return new PDFRenderer(doc).renderImage(n - 1);
		}
	}

	/** PDF・JPEG のラジオボタンを選ぶ（読込済なら確認に OK で答える） */
	static void mode(boolean pdf) throws Exception {
		Button radioPdf = ButtonController.getRadioButtonPdf();
		// Nothing to do when the PDF button already matches the wanted mode.
		if (call(() -> radioPdf.getSelection()) == pdf) {
			return;
		}
		// Read before switching, since a confirmation needs answering only when a file is already
		// loaded.
		boolean read = DisplayPageController.getReadOperationFlag();
		call(() -> {
			radioPdf.setSelection(pdf);
			// Both buttons are set explicitly because setSelection changes only the button it is
			// called on and fires no event; select then fires the listener.
			ButtonController.getRadioButtonJpeg().setSelection(!pdf);
			return null;
		});
		select(radioPdf);
		if (read) {
			answer("Tab", "Return");
		}
		settle();
	}

	/** 「読込」でファイルを選び、続く質問にキーで答える（キーが無ければ答えずに戻る） */
	static void read(Path file, String... keys) throws Exception {
		select(ButtonController.getButtonRead());
		answerPath(file.toString());
		// ファイル選択ダイアログが閉じてから次の質問に答える
		for (int i = 0; i < 100 && !output("xdotool", "search", "--onlyvisible", "--name", "ファイルを開く").isEmpty(); i++) {
			Thread.sleep(100);
		}
		if (keys.length > 0) {
			answer(keys);
			settle();
		}
	}

	/** 複数ページの PDF を読み込み、「はい」（回転・更新を続ける）で答える */
	static void readPages(Path file) throws Exception {
		mode(true);
		read(file, "Tab", "Return");
	}

	/** 複数ページの PDF を読み、ページ n を「表示」する */
	static void show(Path file, int n) throws Exception {
		readPages(file);
		// Only sets the text; the press that follows starts the action.
		type(ButtonController.getPagenoText(), String.valueOf(n));
		press(ButtonController.getButtonPageDisplay());
	}

	/** 角度を入れて「回転」する */
	static void rotate(String angle) throws Exception {
		type(ButtonController.getAngleText(), angle);
		press(ButtonController.getButtonRotation());
	}

	/** 「保存」して確認に OK、終了の知らせに OK で答える */
	static void save() throws Exception {
		select(ButtonController.getButtonSave());
		// Tab then Return answers OK in the confirmation, and a single Return then dismisses the
		// finish message.
		answer("Tab", "Return");
		answer("Return");
		settle();
	}

	/** テキスト欄に入力する */
	static void type(Text text, String value) {
		call(() -> {
			text.setText(value);
			return null;
		});
	}

	/** ダイアログの i 番目のテキスト欄 */
	static Text field(org.eclipse.swt.widgets.Composite dialog, int i) {
		// i counts only the Text children, in getChildren order; an index past them throws.
		return call(() -> java.util.Arrays.stream(dialog.getChildren()).filter(c -> c instanceof Text).map(c -> (Text) c).toList().get(i));
	}

	/** 部品の表示文字列（ラベル・テキスト） */
	static String text(org.eclipse.swt.widgets.Control control) {
		return call(() -> control instanceof Text ? ((Text) control).getText() : ((org.eclipse.swt.widgets.Label) control).getText());
	}

	/** メッセージ欄の文字列 */
	static String message() {
		return text(AdapterProcessingHelper.getMessageText());
	}

	/** 処理の途中（ダイアログの中）で出るメッセージを待ち、出た文字列（出なければその時の文字列）を返す */
	static String message(String expected) throws Exception {
		// Waits up to 100 × 100 ms, about 10 s.
		for (int i = 0; i < 100 && !expected.equals(message()); i++) {
			Thread.sleep(100);
		}
		return message();
	}

	/** SWT の画像データを AWT の画像にする */
	static BufferedImage awt(ImageData data) {
		BufferedImage image = new BufferedImage(data.width, data.height, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < data.height; y++) {
			for (int x = 0; x < data.width; x++) {
				// The palette turns a pixel value into RGB for both direct and indexed image data.
				RGB rgb = data.palette.getRGB(data.getPixel(x, y));
				image.setRGB(x, y, rgb.red << 16 | rgb.green << 8 | rgb.blue);
			}
		}
		return image;
	}

	/** 暗い画素の数 */
	static int dark(BufferedImage image) {
		int count = 0;
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				count += isDark(image, x, y) ? 1 : 0;
			}
		}
		return count;
	}

	/** 一番上にある暗い画素の行（無ければ -1） */
	static int top(BufferedImage image, int x) {
		for (int y = 0; y < image.getHeight(); y++) {
			if (isDark(image, x, y)) {
				return y;
			}
		}
		return -1;
	}

	/** 暗い画素のある列の左端と右端 */
	private static int[] ends(BufferedImage image) {
		int left = -1;
		int right = -1;
		for (int x = 0; x < image.getWidth(); x++) {
			// A column counts once any of its pixels is dark; left keeps the first such column,
			// right the last.
			if (top(image, x) >= 0) {
				right = x;
				left = left < 0 ? x : left;
			}
		}
		return new int[] { left, right };
	}

	/** 横棒の幅（暗い画素のある列の範囲） */
	static int span(BufferedImage image) {
		int[] ends = ends(image);
		// Inclusive range: columns 50 to 349 give 300, and with no dark pixel both ends are -1 and
		// the result is 1.
		return ends[1] - ends[0] + 1;
	}

	/** 横棒の傾き（度、右下がりが正）。棒の上端を左右の 1/4 の所で読む。 */
	static double tilt(BufferedImage image) {
		int left = ends(image)[0];
		int right = ends(image)[1];
		int x1 = left + (right - left) / 4;
		int x2 = right - (right - left) / 4;
		// Example: ends 50 and 349 give x1 = 124 and x2 = 275; if the bar's top is 5 rows lower at
		// x2 than at x1, the tilt is atan2(5, 151), about 1.9°.
		return Math.toDegrees(Math.atan2(top(image, x2) - top(image, x1), x2 - x1));
	}

	private static boolean isDark(BufferedImage image, int x, int y) {
		int rgb = image.getRGB(x, y);
		// Dark means red + green + blue below 200 out of 765: black at 0 is dark, gray (70,70,70)
		// at 210 is not.
		return ((rgb >> 16 & 0xff) + (rgb >> 8 & 0xff) + (rgb & 0xff)) < 200;
	}
}
