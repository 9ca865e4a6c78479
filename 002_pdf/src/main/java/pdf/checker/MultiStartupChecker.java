/*
 * Decides at startup whether the tool may keep running, using a marker file at the path given to
 * setCheckFilePath and a count of running Java processes. getNumberTask builds such a count from
 * tasklist output. checkStartup combines that count with whether the marker exists, then either
 * shows a warning and returns 1, or creates the marker and returns 0. doNotActive removes the
 * marker, and the path must be set before either method uses it.
 */
package pdf.checker;

import java.io.InputStream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

import pdf.PdfSlantTextCorrectorMain;
import pdf.utility.FileOperator;
import pdf.utility.Printer;
import pdf.utility.Utility;

public class MultiStartupChecker {

	/** 多重起動チェックファイルのパス */
	private static String checkFilePath;

	private static final String message10 = "本ツールを多重起動している可能性があります。\n"
			+ "本起動分は終了します。\n" + "既起動分をクローズして再度起動して下さい。";
	private static final String message15 = "前回起動のPdfSlantTextCorrectorが正常終了してなかった可能性があります。\n"
			+ "一旦終了します。\n" + "再度起動して下さい。";
	/** 本ツールのウィンドウタイトルでタスクを検索するコマンド */
	private static final String[] taskcmd = new String[] { "cmd.exe",
			"/c",
			"tasklist /FI \"windowtitle eq "
					+ PdfSlantTextCorrectorMain.getWindowtitle() + "\"" };

	/**
	 * <p>
	 * 本ツールの多重起動をチェックする。
	 * </p>
	 * 
	 * @param shell
	 *            アプリケーションシェル
	 * @param numberTask
	 *            起動中のタスク数
	 * @return 0=>処理継続 / 1=>終了
	 * @throws Exception
	 *             例外
	 */
	public static int checkStartup(Shell shell, int numberTask)
			throws Exception {

		try {

			MessageBox mboxMultiStartupWarning = new MessageBox(shell,
					SWT.ICON_INFORMATION | SWT.OK);

			// チェックファイルが存在する場合
			if (FileOperator.isFileDirectoryExist(checkFilePath) == 0) {

				// チェックファイルがあり、タスクも起動している場合
				if (0 < numberTask) {
					// With the marker present, a positive count gives message10 and a count of
					// zero gives message15, and both cases return 1.
					mboxMultiStartupWarning.setMessage(message10);
				} else {
					// この場合途中で死んだ場合の起動
					mboxMultiStartupWarning.setMessage(message15);
				}

				// 警告を表示
				mboxMultiStartupWarning.open();
				return 1;
			}

			// チェックファイルが存在しなければ
			else {

				// タスク数が2以上だったら、多重起動である
				if (1 < numberTask) {
					// Without a marker, one task counts as this instance: a count of 1 or 0 writes
					// "start" to the marker and returns 0, while a count of 2 or more returns 1.
					mboxMultiStartupWarning.setMessage(message10);
					mboxMultiStartupWarning.open();
					return 1;
				}

				// タスク数が1以下の場合は正常である
				FileOperator.outTextFile("start", checkFilePath, false);
			}

			// フォーム処理継続を返す
			return 0;

		} catch (Exception ex) {

			// 多重チェックの例外が発生しました。
			Printer
					.printString(null,
							"★多重起動チェック処理で例外が発生しました。");
			// The exception is logged and rethrown, so the caller gets the failure rather than a
			// return code.
			throw ex;
		}
	}

	/**
	 * <p>
	 * 非起動設定時の処理を行う。(チェックファイルを削除する)
	 * </p>
	 */
	public static void doNotActive() throws Exception {
		// Uses the same presence test as checkStartup, so the marker is deleted only when
		// isFileDirectoryExist returns 0.
		if (FileOperator.isFileDirectoryExist(checkFilePath) == 0) {
			FileOperator.deleteFile(checkFilePath);
		}
	}

	public static int getNumberTask() throws Exception {
		// Runs tasklist through cmd.exe, filtered by the window title captured when this class was
		// initialised. Reads the output in 1024-byte chunks decoded as Windows-31J and adds the
		// java.exe and javaw.exe occurrences found in each chunk.
		Process process = Runtime.getRuntime().exec(taskcmd);
		InputStream is = process.getInputStream();
		int size = 0;
		byte[] bf = new byte[1024];
		int taskcount = 0;
		while ((size = is.read(bf)) > 0) {
			String ss = new String(bf, 0, size, "Windows-31J");
			taskcount += Utility.getNumberExistence(ss, "java.exe");
			taskcount += Utility.getNumberExistence(ss, "javaw.exe");
		}
		return taskcount;
	}

	/** セット&ゲット */
	public static String getCheckFilePath() {
		return checkFilePath;
	}

	public static void setCheckFilePath(String checkFilePath) {
		MultiStartupChecker.checkFilePath = checkFilePath;
	}

}
