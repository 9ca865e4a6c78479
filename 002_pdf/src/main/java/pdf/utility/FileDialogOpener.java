/*
 * Opens SWT file-open dialogs for PDF, JPEG and text files under the shell passed to the
 * constructor. Each method builds a new dialog, sets filter patterns, their display names and a
 * title, then blocks in open(). It returns the chosen full path, or null if the user cancels.
 */
package pdf.utility;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * ファイルオープンダイアログ
 * 
 *
 */
public final class FileDialogOpener {
	
	/**
	 * シェル
	 */
	private Shell shell;
	
	/**
	 * コンストラクタ
	 * @param shell シェル
	 */
	public FileDialogOpener(Shell shell)
	{
		// Parent shell for every dialog these methods create.
		this.shell = shell;
	}
	
	/**
	 * PDFファイルを開くダイアログ
	 * @return ファイルのフルパス
	 */
	public String getPdfFilePath()
	{
		// ファイルダイアログを生成
		FileDialog fileDlg = new FileDialog (shell, SWT.OPEN);
		
		//  ダイアログのフィルタ拡張子を限定
		String[] exts ={"*.pdf", "*.*"};
		// The first pattern is the filter shown first; "*.*" still lets any file be picked.
		fileDlg.setFilterExtensions (exts);

		//  ダイアログのフィルタ名(表示)
		String[] filterNames = {"pdfファイル(*.pdf)", "全てのファイル(*.*)"};
		// Names pair with exts by index, so both arrays must keep the same length and order.
		fileDlg.setFilterNames (filterNames);

		//  ダイアログのテキストを設定する
		fileDlg.setText("PDFファイルを開く");
		
		//  ダイアログの表示と、選択されたファイルのフルパスを取得する
		return fileDlg.open ();
	}
	
	/**
	 * JPEGファイルを開くダイアログ
	 * @return ファイルのフルパス
	 */
	public String getJpegFilePath()
	{
		// ファイルダイアログを生成
		FileDialog fileDlg = new FileDialog (shell, SWT.OPEN);
		
		//  ダイアログのフィルタ拡張子を限定
		String[] exts ={"*.jpg", "*.*"};
		// Only "*.jpg" is matched, so ".jpeg" files show only under "*.*".
		fileDlg.setFilterExtensions (exts);

		//  ダイアログのフィルタ名(表示)
		String[] filterNames = {"jpegファイル(*.jpg)", "全てのファイル(*.*)"};
		fileDlg.setFilterNames (filterNames);

		//  ダイアログのテキストを設定する
		fileDlg.setText("JPEGファイルを開く");
		
		//  ダイアログの表示と、選択されたファイルのフルパスを取得する
		return fileDlg.open ();
	}
	
	/**
	 * TEXTファイルを開くダイアログ
	 * @return ファイルのフルパス
	 */
	public String getTextFilePath()
	{
		// ファイルダイアログを生成
		FileDialog fileDlg = new FileDialog (shell, SWT.OPEN);
		
		//  ダイアログのフィルタ拡張子を限定
		String[] exts ={"*.txt", "*.*"};
		// Same two-filter layout as the PDF dialog, with text files listed first.
		fileDlg.setFilterExtensions (exts);

		//  ダイアログのフィルタ名(表示)
		String[] filterNames = {"textファイル(*.txt)", "全てのファイル(*.*)"};
		fileDlg.setFilterNames (filterNames);

		//  ダイアログのテキストを設定する
		fileDlg.setText("TEXTファイルを開く");
		
		//  ダイアログの表示と、選択されたファイルのフルパスを取得する
		return fileDlg.open ();
	}
}
