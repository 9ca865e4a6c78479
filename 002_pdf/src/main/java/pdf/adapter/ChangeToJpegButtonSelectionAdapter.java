/*
 * Handles the two buttons of the JPEG conversion dialog. The change button converts the PDF with
 * PdfJpegChangeProcessor, using the dpi from the shared property object, and then shows a result
 * or error text. The finish button disposes the dialog shell. The property object and the message
 * text are static, so they must be set through the static setters before any click, and every
 * instance shares them. The display, shell and button name belong to each instance.
 */
package pdf.adapter;

import java.util.Date;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import pdf.processor.pdf.PdfJpegChangeProcessor;
import pdf.property.PropertyDataSetter;
import pdf.utility.Dispatcher;

/**
 * JPEGファイル化ボタンを押下した際の制御クラス<br>
 */
public class ChangeToJpegButtonSelectionAdapter extends ReadBaseSelectionAdapter {

	/** 画面Shellクラスをまとめているクラスを格納 */
	private Display display;

	/** 画面Shellクラスを格納 */
	private Shell changeShell;

	/** ボタン名 */
	private String buttonName;

	/** プロパティデータを設定・取得するクラス */
	private static PropertyDataSetter pds;

	/** 画面上に表示するメッセージボックス */
	private static Text messageText;

	/** 開始時メッセージ */
	private static final String smsg = "☆JPEGへの変換処理を開始します。処理には多少時間がかかります。";

	/** 成功時メッセージ */
	private static final String fmsg = "☆JPEGへの変換処理が完了しました。";

	/** PDFページ番号nullエラーメッセージ */
	private static final String pnmsg = "★変換ページ番号が指定されていません。";

	/** PDFページ番号指定不備エラーメッセージ */
	private static final String nmmsg = "★指定されたページ番号が適切ではありません。";

	/** エラーメッセージ：キャンセル */
	private static final String cmsg = "★変換処理がキャンセルされました。";

	/** その他エラーメッセージ */
	private static final String exmsg = "★変換処理でエラーが発生しました。各入力・設定値やPDFをチェックして下さい。";

	/**
	 * {@inheritDoc} JPEGへの変換を実行する<br>
	 */
	public void widgetSelected(SelectionEvent e) {
		try {
			if ("change".equals(buttonName)) {
				messageText.setText(smsg);
				// Called after the start message is set and before the conversion runs.
				Dispatcher.dispatchForMessage(display);

				long changeStartTime = new Date().getTime();
				PdfJpegChangeProcessor pjcp = new PdfJpegChangeProcessor();
				pjcp.setPdfdpi(pds.getPdfdpi());

				// JPEGへの変換を実行
				int presult = pjcp.changePdfToJpeg();
				// Negative results are error codes. -1 means no page number, -2 to -4 mean a bad
				// page number, -888 means cancelled, and -999 or -11 to -13 mean a general error.
				// Any other negative value leaves the start message on screen.
				if (presult < 0) {
					if (-1 == presult) {
						messageText.setText(pnmsg);
					} else if (-2 == presult || -3 == presult || -4 == presult) {
						messageText.setText(nmmsg);
					} else if (-888 == presult) {
						messageText.setText(cmsg);
					} else if (-999 == presult || -11 == presult || -12 == presult || -13 == presult) {
						messageText.setText(exmsg);
					}

					// 処理成功時
				} else {
					// The elapsed time is shown in whole seconds by integer division, so 2500 ms
					// displays as 2.
					long changeEndTime = new Date().getTime();
					messageText.setText(
							((new StringBuilder()).append(fmsg).append(" 変換実時間：").append((changeEndTime - changeStartTime) / 1000)
									.append("秒").toString()));

				}

				// ボタン名がfinishの場合
			} else if ("finish".equals(buttonName)) {
				// A button name other than change or finish makes the click do nothing.
				changeShell.dispose();
			}
		} catch (Exception ex) {
			// Covers exceptions from the conversion and from the message updates alike.
			messageText.setText("★JPEGへの変換処理で例外が発生しました。ページ番号指定やPDFを確認して下さい。");
			ex.printStackTrace();
		}
	}

	/**
	 * ボタン名を設定する<br>
	 *
	 * @param buttonName ボタン名
	 */
	public void setButtonName(String buttonName) {
		this.buttonName = buttonName;
	}

	/**
	 * JPEGファイル形式変換のshellクラス(画面)を取得する<br>
	 *
	 * @return changeShell(画面)
	 */
	public Shell getChangeShell() {
		return changeShell;
	}

	/**
	 * JPEGファイル形式変換のshellクラス(画面)を設定する<br>
	 *
	 * @param changeShell(画面)
	 */
	public void setChangeShell(Shell changeShell) {
		this.changeShell = changeShell;
	}

	/**
	 * display一式を取得する<br>
	 *
	 * @return display
	 */
	@Override
	public Display getDisplay() {
		return display;
	}

	/**
	 * display一式を設定する<br>
	 *
	 * @param display
	 */
	@Override
	public void setDisplay(Display display) {
		this.display = display;
	}

	/**
	 * @return pds PDFファイルプロパティ
	 */
	public static PropertyDataSetter getPds() {
		return pds;
	}

	/**
	 * @param pds PDFファイルプロパティ
	 */
	public static void setPds(PropertyDataSetter pds) {
		ChangeToJpegButtonSelectionAdapter.pds = pds;
	}

	/**
	 * @return messageText 画面上に表示するメッセージボックス
	 */
	public static Text getMessageText() {
		return messageText;
	}

	/**
	 * @param messageText 画面上に表示するメッセージボックス
	 */
	public static void setMessageText(Text messageText) {
		ChangeToJpegButtonSelectionAdapter.messageText = messageText;
	}
}
