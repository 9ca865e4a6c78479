/*
 * Loads a PDF with PDFBox into a static working document plus a second document, going through a
 * password dialog when the file is encrypted. It then serves pages and crop-box sizes by number,
 * saves with optional password protection, and closes both documents. readFile must succeed before
 * the page, size or save methods are used, since they all read saveddoc, and close sets both
 * fields back to null.
 */
package pdf.controller;

import java.io.FileInputStream;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageTree;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.pdmodel.encryption.PDEncryption;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;

import pdf.creator.DialogCreator;
import pdf.holder.OptionHolder;
import pdf.utility.FileOperator;
import pdf.utility.Outputter;

/**
 * PDF文書を操作する。
 *
 */
public final class PDDocumentController {

	/**
	 * Second document, either loaded again from the file or taken from the password dialog. It is
	 * closed together with saveddoc.
	 */
	private static PDDocument originalSaveddoc;
	private static PDDocument saveddoc;
	private static int pageno;
	/**
	 * Crop-box width and height of the size-reference page. They stay 0 until setFixedPageSize
	 * runs with a positive index.
	 */
	private static float[] fixedDocPageSize = new float[2];

	/**
	 * PDF取込処理を行う。
	 * <p>パスワードが有る場合のパスワード設定処理を行う。</p>
	 * @param path PDFファイルのパス
	 * @return saveddoc PDDocument
	 * @throws Exception
	 */
	public static PDDocument readFile(String path) throws Exception {
		boolean isPassword = false;
		// 0 means not encrypted, 1 means encrypted but opened without a password, and 2 means a
		// password is needed to open. The value is passed to the dialog.
		int passwordIndex = 0; // 暗号化なし
		try {
			try (FileInputStream input = new FileInputStream(path)) {
				saveddoc = PDDocument.load(input);
			}
			final PDEncryption encryption = saveddoc.getEncryption();
			if (encryption != null) {
				isPassword = true;
				passwordIndex = 1; // 暗号化されているが、パスワードなしで読込できた。
			}
		} catch (InvalidPasswordException fpex) { // パスワードが初めから設定されている間はキャッチされる。
			isPassword = true;
			passwordIndex = 2; // 読込にパスワードが必要。
		} catch (Exception ex) {
			// Any other load failure prints the stack trace, writes a message and returns null.
			ex.printStackTrace();
			Outputter.writeMessage("\u2605\u30d1\u30b9\u30ef\u30fc\u30c9\u8a8d\u8b58\u51e6\u7406\u3067\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002");
			return null;
		}

		if (isPassword) { // PDF読込＋パスワードの場合
			try {
				DialogCreator.setPasswordIndex(passwordIndex);
				DialogCreator.setPdfpath(path);
				DialogCreator.createPasswordDialog();
				// If the dialog is cancelled, a message is written and null is returned.
				if (DialogCreator.getCancelFlag()) {
					Outputter.writeMessage("\u2606\u8aad\u8fbc\u51e6\u7406\u306f\u30ad\u30e3\u30f3\u30bb\u30eb\u3055\u308c\u307e\u3057\u305f\u3002");
					return null;
				}
				final String readPassword = DialogCreator.getReadPassword();
				// The documents are replaced only when the dialog returns a non-empty read
				// password. Otherwise the method returns whatever saveddoc holds at that point.
				if (!"".equals(readPassword)) {
					saveddoc = DialogCreator.getSavedPassworddoc();
					originalSaveddoc = DialogCreator.getSavedOriginalPassworddoc();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				Outputter.writeMessage("\u2605\u30d1\u30b9\u30ef\u30fc\u30c9\u8a2d\u5b9a\u51e6\u7406\u3067\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002");
				return null;
			}
		} else { // PDF読込＋パスワードなし
			// An unencrypted file is opened a second time, so originalSaveddoc is a separate
			// document from saveddoc.
			try (FileInputStream input = new FileInputStream(path)) {
				originalSaveddoc = PDDocument.load(input);
			}
		}
		return saveddoc;
	}

	/**
	 * 表示ページ番号によるPDPageオブジェクトを取得する。
	 * <p>最大ページ番号より大きい時は自動的に修正する。</p>
	 * @return ptree.get PDPageオブジェクト
	 */
	public static PDPage getPDPage() {
		final PDPageTree ptree = saveddoc.getDocumentCatalog().getPages();
		final int count = ptree.getCount();
		// The display page is 1-based. For example, with 5 pages a display page of 8 gives index
		// 7, which is clamped to 4. In a one-page file a display page of 0 gives index 0.
		int pageno = DisplayPageController.getDisplayPageno() -1;
		if (pageno < 0 && 1 == count) { // ページを一個しか持たないファイルでは先頭ページを使用する。
			pageno = 0;
		} else if (count < pageno + 1) {
			pageno = count - 1;
		}
		return ptree.get(pageno);
	}

	/**
	 * ページ番号によるPDPageオブジェクトを取得する。
	 * <p>最大ページ番号より大きい時は自動的に修正する。</p>
	 * @param pageno ページ番号
	 * @return ptree.get PDPageオブジェクト
	 */
	public static PDPage getPDPage(int pageno) {
		final PDPageTree ptree = saveddoc.getDocumentCatalog().getPages();
		final int count = ptree.getCount();
		// Same clamping as above, but with a 0-based index from the caller.
		if (pageno < 0 && 1 == count) { // ページを一個しか持たないファイルでは先頭ページを使用する。
			pageno = 0;
		} else if (count < pageno + 1) {
			pageno = count - 1;
		}
		return ptree.get(pageno);
	}

	/**
	 * PDF文書の総ページ数を取得する。
	 * @return PDF文書の総ページ数。
	 */
	public static int getNumberPages() {
		return saveddoc.getNumberOfPages();
	}

	/**
	 * 大きさ基準の指定ページから、サイズを取得して保存する処理。
	 */
	public static void setFixedPageSize() {
		final int outputPdfSizeIndex = OptionHolder.getOutputPdfSizeIndex();
		// The option is 1-based. A value of 0 or less keeps the previously stored size.
		if (outputPdfSizeIndex > 0) {
			final PDPage page = getPDPage(outputPdfSizeIndex - 1);
			fixedDocPageSize[0] = page.getCropBox().getWidth();
			fixedDocPageSize[1] = page.getCropBox().getHeight();
		}
	}

	/**
	 * ページ番号からPDF文書のサイズを取得する。
	 * @return pagesize PDF文書のサイズ
	 */
	public static float[] getPageSize() {
		// Builds a new array from the crop box of the current display page on each call.
		final int pageno = DisplayPageController.getDisplayPageno() - 1;
		final PDPage page = getPDPage(pageno);
		final float[] pagesize = new float[2];
		pagesize[0] = page.getCropBox().getWidth();
		pagesize[1] = page.getCropBox().getHeight();
		return pagesize;
	}

	/**
	 * PDF文書の保存処理を行う。
	 * なお、保存は指定されたファイル名（path）のファイルで書き込むのではなく、保存するファイルを一旦削除して書き込みを行う。
	 * <p>パスワード設定を行う。</p>
	 */
	public static void save(String path) throws Exception {
		FileOperator.deleteFile(path);
		final String userPassword = DialogCreator.getUserPassword();
		final String ownerPassword = DialogCreator.getOwnerPassword();
		// && binds tighter than ||, so protection is applied when either password is non-null and
		// non-empty. For example, owner "" with user "abc" is protected. The document's current
		// access permission is kept.
		if (!"".equals(ownerPassword) && null != ownerPassword || !"".equals(userPassword) && null != userPassword) {
			final AccessPermission accessPermission = saveddoc.getCurrentAccessPermission();
			final StandardProtectionPolicy standardProtectionPolicy = new StandardProtectionPolicy(ownerPassword,
					userPassword, accessPermission);
			saveddoc.protect(standardProtectionPolicy);
		}
		saveddoc.save(path);
	}

	/**
	 * PDF文書の終了処理を行う。
	 */
	public static void close() throws Exception {
		// The null checks let close run before any load or a second time.
		if (saveddoc != null) {
			saveddoc.close();
		}
		if (originalSaveddoc != null) {
			originalSaveddoc.close();
		}
		saveddoc = null;
		originalSaveddoc = null;
	}

	// ゲッター、セッター

	public static PDDocument getSaveddoc() {
		return saveddoc;
	}

	public static void setSaveddoc(PDDocument saveddoc) {
		PDDocumentController.saveddoc = saveddoc;
	}

	public static int getPageno() {
		return pageno;
	}

	public static void setPageno(int pageno) {
		PDDocumentController.pageno = pageno;
	}

	/**
	 * Returns the stored array itself, so writes by the caller change the saved size.
	 */
	public static float[] getFixedDocPageSize() {
		return fixedDocPageSize;
	}

	public static PDDocument getOriginalSaveddoc() {
		return originalSaveddoc;
	}

	public static void setOriginalSaveddoc(PDDocument originalSaveddoc) {
		PDDocumentController.originalSaveddoc = originalSaveddoc;
	}

}
