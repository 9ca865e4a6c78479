/*
 * Starts the desktop tool that shows PDF or JPEG pages on a canvas, where the user can rotate,
 * scale, move and save them, and builds its main window in one pass. main loads and checks the
 * property data first. setPropertyData copies it into static fields, and setToOption pushes the
 * option values into OptionHolder. It then creates the Display and Shell, runs the terms
 * confirmation and the multiple-startup check, and lays out one row of controls left to right by
 * advancing posx. Each control is registered with ButtonController or a holder and wired to its
 * adapter before the shell opens and the event loop runs until disposal; each fatal setup failure
 * exits with a distinct code.
 */
package pdf;

import java.awt.Color;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Slider;
import org.eclipse.swt.widgets.Text;

import pdf.adapter.ChangeToJpegButtonSelectionAdapter;
import pdf.adapter.CloseButtonSelectionAdapter;
import pdf.adapter.ConfirmationButtonSelectionAdapter;
import pdf.adapter.ConfirmationTextAdapter;
import pdf.adapter.DisplaySaveOptionButtonSelectionAdapter;
import pdf.adapter.HorizontalSliderSelectionAdapter;
import pdf.adapter.InitializationButtonSelectionAdapter;
import pdf.adapter.MouseWheelAdapter;
import pdf.adapter.MoveButtonSelectionAdapter;
import pdf.adapter.OptionButtonSelectionAdapter;
import pdf.adapter.PageDisplayButtonSelectionAdapter;
import pdf.adapter.PageUpdateButtonSelectionAdapter;
import pdf.adapter.PagenoDownButtonSelectionAdapter;
import pdf.adapter.PagenoTextAdapter;
import pdf.adapter.PagenoUpButtonSelectionAdapter;
import pdf.adapter.PdfReaderButtonSelectionAdapter;
import pdf.adapter.RadioCheckButtonSelectionAdapter;
import pdf.adapter.ReadButtonSelectionAdapter;
import pdf.adapter.RotationButtonSelectionAdapter;
import pdf.adapter.RotationTextAdapter;
import pdf.adapter.SaveButtonSelectionAdapter;
import pdf.adapter.ScaleButtonSelectionAdapter;
import pdf.adapter.ScaleTextAdapter;
import pdf.adapter.TextUpdateButtonSelectionAdapter;
import pdf.adapter.VerticalSliderSelectionAdapter;
import pdf.checker.MultiStartupChecker;
import pdf.controller.ButtonController;
import pdf.controller.DisplayPageController;
import pdf.controller.PDDocumentController;
import pdf.creator.ShellCreator;
import pdf.helper.AdapterProcessingHelper;
import pdf.helper.CanvasHelper;
import pdf.holder.AngleHolder;
import pdf.holder.FontHolder;
import pdf.holder.OptionHolder;
import pdf.holder.PropertyAndPrimaryDataHolder;
import pdf.holder.ScaleHolder;
import pdf.holder.SliderHolder;
import pdf.property.PropertyDataReader;
import pdf.property.PropertyDataSetter;
import pdf.subwindow.JpegPageSelectionDialog;
import pdf.subwindow.OptionDialog;
import pdf.textupdate.TextUpdateTopWindow;
import pdf.utility.Confirmation;
import pdf.utility.Dispatcher;
import pdf.utility.Outputter;
import pdf.utility.Utility;

/**
 * PdfSlantTextCorrector 【基本画面】
 *   ・ボタンの生成・配置
 *   ・アダプターのセット
 *   ・共用クラスに変数セット
 */
public class PdfSlantTextCorrectorMain {

	// Shell,Displayを共用クラスにセットするためstaticとした。
	/** display */
	private static Display display;
	/** shell */
	private static Shell shell;

	/** shell表示位置(0=左上x座標,1=左上y座標) */
	private static int[] shellPosition;
	/** shellの幅 */
	private static int shellWidth;
	/** shellの高さ */
	private static int shellHeight;
	/** canvasの横スペース */
	private static int canvasMarginX;
	/** canvasの縦スペース */
	private static int canvasMarginY;

	/** ボタンの幅 */
	private static int btnWidth;
	/** ボタンの高さ */
	private static int btnHeight;
	/** ラジオボタンの幅(PDF+JPEG) */
	private static int radioBtnWidth;
	/** PDFボタンの幅 */
	private static int pdfBtnWidth;
	/** JPEGボタンの幅 */
	private static int jpegBtnWidth;
	/** テキストの幅 */
	private static int txtWidth;
	/** テキストの高さ */
	private static int txtHeight;
	/** スライダーの幅 */
	private static int sliderWidth;
	/** スライダーの高さ */
	private static int sliderHeight;

	/** スライダーの横スペース */
	private static int sliderMarginX;
	/** スライダーの最小位置（最小消しゴムの中心位置） */
	private static int sliderMin;
	/** スライダーの最大位置（最大消しゴムの中心位置） */
	private static int sliderMax;
	/**
	 * スライダーイベント増加量(画面のキャンバスサイズ増減に合わせ可変にする。これによりイベント増加量は
	 * イベント発生量と最大最小幅量との比率のベースができ比率の計算式が単純になる)
	 */
	private static int sliderEventIncrement;
	/**
	 * マウスホイール増加量(画面のキャンバスサイズ増減に合わせ可変にする。これによりスライダーの最大位置と
	 * (キャンバス高さ＋マウスホイール増加量)の比率は 一定になり、本実装で
	 * 「スライダーの最大位置÷スライダー部分の高さ＝スライダーイベント発生数」になりカーソル位置でのイベント発生位置が計算しやすくなる)
	 */
	private static int sliderMousewheelIncrement;

	/** グリッドの表示本数(横÷10) */
	private static int numhgrid;
	/** グリッドの表示本数(縦÷10) */
	private static int numvgrid;

	/** ディスパッチ実施数（初期イベントが必要なスライダーを複数個対応のため） */
	private static int numberDispatch;
	/** ディスパッチループ回数 */
	private static int dispatchLoopCount;
	/** pdfページの最大数 */
	private static int pagenoMax;
	/** PDF読込dpi */
	private static int pdfdpi;

	/** キャンバス初期色(RGB)  */
	private static int[] canvasBackColorRGB;
	/** キャンバス保存色(RGB)  */
	private static int[] canvasSaveBackColorRGB;

	/** 【起動チェック】ファイルパス名 */
	private static String startupFilePath;
	/** AcrobatReaderインストールパス（PDFオプション「表示」→PDFリーダ起動ボタンでの表示実施） */
	private static String acrobatReaderPath;
	/** AcrobatReader表示パラメータ */
	private static String acrobatReaderParam;
	/** 複数PDFファイル表示のためのPDFリーダー動作コマンド */
	private static String pdfReaderCmd;
	/** 拡張子名 */
	private static String extensionName;

	/** オプション選択整数値 ( PDF:0,JPEG:1)  */
	private static int readDisplayOption;

	/** 縮率(1:遅い　0:速い) */
	private static float cvimgratio;
	/** PDF読込オプション選択(0:100ページ,1:500ページ,2:1000ページ 3:JPEG全て 4:テスト) */
	private static int pdfSaveOption;
	/** PDF出力サイズ A0=0,A1=1,A2=2,A3=3,A4=4 */
	private static int outputPdfSizeIndex;

	/** 【PDF90度回転】1:テキスト方向調整、2:逆テキスト方向調整) */
	private static int rotation90Option;
	/** 【JPEG保存】2(全てJPEG保存),1(テクスト無JPEG保存),0(テクスト有JPEG保存)*/
	private static int jpegSaveOption;
	/** 【PDFテキスト更新】修正後１枚目JPEG保存 0(テクスト有JPEG保存),1(テクスト無JPEG保存),2(全てJPEG保存)*/
	private static int updatedJpegSaveOption;
	/** 【PDFテキスト更新】修正後テキスト保存 0(テクスト無保存),1(テキスト有保存)*/
	private static int updatedTextSaveOption;
	/** 【PDF画像表示】表示後１枚目JPEG保存 0(テクスト有JPEG保存),1(テクスト無JPEG保存),2(全てJPEG保存)*/
	private static int displayJpegSaveOption;
	/** 【PDF画像表示】表示後テキスト保存 0(テクスト無保存),1(テキスト有保存)*/
	private static int displayTextSaveOption;
	/** 【JPEGオプションの最大値】 */
	private static int secondOptionMax;

	/** ウインドータイトル */
	private static final String windowTitle = "PDF傾きテキスト修正基本画面";

	/** dialogBoxの「OKボタン」整数値 */
	private static final int mboxOK = SWT.OK;

	/**
	 * PdfSlantTextCorrectorMain メインメソッド
	 * <p>
	 *
	 * プロパティデータの読込・設定、画面部品の生成とアダプターのセットなどを実施する<br>
	 * @param args
	 */
	public static void main(String args[]) {
		// 開始時刻
		long startTime = new Date().getTime();
		// The elapsed time since startTime is printed in milliseconds at the very end of main,
		// after the event loop has ended and the display has been disposed.
		System.out.println("処理開始 ");

		// The map is declared outside the try so that the raw property map is still in scope
		// later, where it is passed to Confirmation.check and FontHolder.setFont; any failure
		// while reading it exits the process before those uses.
		Map<String, String[]> pmap = null;

		// プロパティデータ読込・設定
		try {
			// Reading is split into two steps: PropertyDataReader produces the raw map of keys to
			// string arrays, and PropertyDataSetter parses and validates that map.
			PropertyDataReader pdr = new PropertyDataReader();
			pmap = pdr.getDataMapArray();
			PropertyDataSetter pds = new PropertyDataSetter(pmap);
			// Any non-null result from set() is treated as a validation failure: its text is
			// appended to the message and the process exits with code 2 before any window exists.
			String setResult = pds.set();
			if (setResult != null) {
				// 起動処理の表示値が異なっていた場合は、本線処理を実施しない
				String msg = "★プロパティデータに正しく設定されていない値があります。 " + setResult;
				Outputter.writeMessage(msg, true);
				System.exit(2);
			}
			// setPropertyData must run before setToOption, because setToOption reads the static
			// fields that it fills. Both must run before the Display is created, since the shell
			// size, its position and every widget bound below come from these fields.
			setPropertyData(pds);
			setToOption();

			// ボタンクラスにプロパティデータセッター納入
			DisplaySaveOptionButtonSelectionAdapter.setPds(pds);
			// The same validated PropertyDataSetter instance is handed through static setters to
			// these adapters and to the text update, option and JPEG page dialogs, so all of them
			// receive the same parsed values.
			ChangeToJpegButtonSelectionAdapter.setPds(pds);

			// テクスト修正クラスにプロパティデータセッター納入
			TextUpdateTopWindow.setPropertyDataSetter(pds);

			// オプションクラスにプロパティデータセッター納入
			OptionDialog.setPropertyDataSetter(pds);

			// JPEG画像選択コントロールダイアログにプロパティデータセッター納入
			JpegPageSelectionDialog.setPropertyDataSetter(pds);

		} catch (Exception ex) {
			// Any exception from reading, validating or distributing the property data, including
			// one thrown by the static setters above, is logged through AdapterProcessingHelper
			// and written as an error message, and the process ends with code 5.
			String msg = "★プロパティデータ読込でエラーが発生しました。正しく設定されているか確認して下さい。";
			AdapterProcessingHelper.exceptProcessing(msg, ex);
			Outputter.writeErrorMessage(msg);
			System.exit(5);
		}

		// 画面表示初期設定（GridDataを使用できるようShellの後で実施）
		display = new Display();
		// Confirmation.check receives this shell, so the shell must exist first; at that point the
		// shell is not yet titled, sized or opened.
		shell = new Shell(display);

		// 利用規約の遵守確認処理
		try {
			// A false result means the terms were not accepted, and the process exits with code 7.
			// An exception thrown by the check itself exits with code 8. In both cases nothing
			// after this block runs.
			if (!Confirmation.check(shell, pmap)) {
				String msg = "★利用規約遵守の了解がなされませんでした。";
				Outputter.writeMessage(msg, true);
				System.exit(7);
			}
		} catch (Exception ex) {
			String msg = "★利用規約チェック処理でエラーが発生しました。";
			Outputter.writeMessage(msg, true);
			System.exit(8);
		}

		// The listener is attached before the shell opens, so the window's own close control is
		// intercepted from the start; the 完了 button has its own CloseButtonSelectionAdapter below.
		shell.addShellListener(new ShellAdapter() {
			// 通常閉じるボタン押下は解放せず
			public void shellClosed(ShellEvent e) {
				// dialogBox表示
				MessageBox closembox = new MessageBox(shell, SWT.OK | SWT.ICON_INFORMATION);
				closembox.setMessage("閉じるボタンは原則使用できません。");
				int boxResult = closembox.open();
				// Pressing OK sets doit to false, which cancels the close so the window stays open;
				// any other result lets the close go through, the shell is disposed and the event
				// loop ends.
				if (mboxOK == boxResult) {
					// OKで閉じる処理を取り消して戻り
					e.doit = false;
					return;
				}

				// OK以外では、閉じるボタンで強制終了する
				Outputter.writeMessage("☆閉じるボタンで強制終了しました。", true);
				return;

			}

		});

		// タイトルを設定
		shell.setText(windowTitle);
		// 画面サイズを設定
		shell.setSize(shellWidth, shellHeight);
		// 画面表示位置を設定
		shell.setLocation(shellPosition[0], shellPosition[1]);

		// 【多重起動チェック】起動ファイルパスを設定・チェック・起動時設定
		MultiStartupChecker.setCheckFilePath(startupFilePath);
		// The task count is read once and then passed to checkStartup, so the same value drives
		// both the startup decision and the choice of message below; setCheckFilePath has already
		// been called with the configured path.
		try {
			int numberTask = MultiStartupChecker.getNumberTask();
			int multiResult = MultiStartupChecker.checkStartup(shell, numberTask);
			// A result of 1 stops startup. If numberTask is above zero, another running instance
			// was counted; if it is zero or less, the previous run probably did not end normally.
			// Either way doNotActive is called and the process exits with 20, or with 10 if
			// doNotActive itself throws.
			if (1 == multiResult) {
				// 戻りは多重ファイルが存在しているためメイン処理は実施しない
				// 表示後プロセスを終了する。
				if(numberTask > 0){
					Outputter.writeMessage("★既にPdfSlantTextCorrectorが起動されていたので起動を中止しました。", true);
				} else {
					Outputter.writeMessage("★前回起動のPdfSlantTextCorrectorが正常終了してなかった可能性があります。一旦終了します。再度起動して下さい。", true);
				}

				try {
					MultiStartupChecker.doNotActive();
				} catch (Exception naex) {
					AdapterProcessingHelper.exceptProcessing("★終了処理でエラーが発生しました。pdfstcorrectorディレクトリのmultistartup.txtを手動削除して下さい。", naex);
					System.exit(10);
				}

				System.exit(20);
			}
		} catch (Exception ex) {
			// On any exception during the check, the error is logged and doNotActive is still
			// attempted before exiting with code 40. If that cleanup throws as well, the message
			// asking for multistartup.txt to be removed by hand is written, and the exit code
			// becomes 30.
			AdapterProcessingHelper.exceptProcessing("startupcheck", ex);
			try {
				MultiStartupChecker.doNotActive();
			} catch (Exception naex) {
				String msg = "★終了処理でエラーが発生しました。pdfstcorrectorディレクトリのmultistartup.txtを手動削除して下さい。";
				AdapterProcessingHelper.exceptProcessing(msg, naex);
				Outputter.writeErrorMessage(msg);
				System.exit(30);

			}
			System.exit(40);
		}

		// フォント設定
		FontHolder.setFont(display, pmap);

		// Canvas設定変更
		Color backcolor = null;
		Color saveBackcolor = null;
		// These are java.awt.Color objects, not SWT colours, so no Display is needed to build
		// them. A colour is created only when the first RGB element is above zero; otherwise null
		// is passed on to CanvasHelper. For example, {0,128,255} leaves backcolor null, while
		// {1,128,255} builds a colour.
		if (canvasBackColorRGB[0] > 0) {
			backcolor = new Color(canvasBackColorRGB[0], canvasBackColorRGB[1], canvasBackColorRGB[2]);
		}
		// The background colour used when saving follows the same rule: it is built only when its
		// first RGB element is above zero, and otherwise stays null.
		if (canvasSaveBackColorRGB[0] > 0) {
			saveBackcolor = new Color(canvasSaveBackColorRGB[0], canvasSaveBackColorRGB[1], canvasSaveBackColorRGB[2]);
		}

		// 共用クラスにshell,displayを保持
		AdapterProcessingHelper.setDisplay(display);
		// The shell and display are also stored in Outputter and PropertyAndPrimaryDataHolder
		// below, so that helpers and adapters created later all work with this same window.
		AdapterProcessingHelper.setShell(shell);

		Outputter.setDisplay(display);

		// ディスパッチ関連クラスに設定
		Dispatcher.setNumberDispatch(numberDispatch);
		Dispatcher.setDispatchLoopCount(dispatchLoopCount);

		// ページ制御クラスに変数セット(最大ページ数の設定)
		DisplayPageController.setDocPagenoMax(pagenoMax);
		// At startup the same pagenoMax is set as both the document page limit and the display
		// page limit, and the current page number starts at 0 before any file has been read.
		DisplayPageController.setPagenoMax(pagenoMax);
		PDDocumentController.setPageno(0);

		// 各保持データにShell/Display/グリッド値/スライダー座標値を設定
		PropertyAndPrimaryDataHolder.setShell(shell);
		PropertyAndPrimaryDataHolder.setDisplay(display);
		PropertyAndPrimaryDataHolder.setNumberHorizontalGrid(numhgrid);
		PropertyAndPrimaryDataHolder.setNumberVerticalGrid(numvgrid);
		PropertyAndPrimaryDataHolder.setExtensionName(extensionName);

		// 縦横スライダーの最小最大消しゴム位置の設定(初期描画時は全体表示となるため制限はない)
		PropertyAndPrimaryDataHolder.setSliderMinPosition(sliderHeight / 2);
		// Both limits sit half a slider height in from the ends, computed from sliderHeight rather
		// than from sliderMin. With sliderHeight 20 and sliderMax 1000, the minimum position is 10
		// and the maximum is 990.
		PropertyAndPrimaryDataHolder.setSliderMaxPosition(sliderMax - (sliderHeight / 2));

		// Shellを各画面作成生成クラスへセット
		ShellCreator.setShell(shell);
		// 各画面作成生成クラスに各画面サイズを設定
		// 各注意画面サイズ(subWindowMapにKeyがwarn,vauleが""WarningDialog;0;100;100;400;100")という形式でセット
		Map<String, String[]> subwindowMap = new HashMap<String, String[]>();

		// Each sub-window size is written as a semicolon-separated string, split into an array by
		// Utility and stored under a key (warn, password) for ShellCreator. Another sub-window
		// needs its own entry in subwindowMap before setSubwindowMap is called.
		String subwinWarnString = "WarningDialog;0;100;100;400;100";
		String[] subwinWarnData = Utility.separateStringIncludeVacantValueArray(subwinWarnString, ';', true);
		subwindowMap.put("warn", subwinWarnData);

		// パスワード任意指定画面サイズの設定(初期サイズ400×440)
		String subwinPasswordString = "Password;0;200;100;400;440";
		String[] subwinPasswordData = Utility.separateStringIncludeVacantValueArray(subwinPasswordString, ';', true);
		subwindowMap.put("password", subwinPasswordData);

		// 各画面はここへ追加している。
		ShellCreator.setSubwindowMap(subwindowMap);

		// ラジオボタンペア（PDF、JPEG）設定
		// ・棒幅を調整(ボタン左右の割に間隔があるため間隔調整のため-3(PDF),-23(JPEG)とした）
		int posx = 10;
		int posy = 2;
		// The group's top is 7 pixels above posy and it is 42 high, so its border surrounds the
		// radio buttons, which sit 11 below posy. The radio buttons are children of the group, so
		// their bounds are relative to the group, not to the shell.
		Group grp = new Group(shell, SWT.NONE);
		grp.setText("");
		grp.setBounds(posx, posy - 7, (radioBtnWidth) + 3, 42);

		Button radioButtonPdf = new Button(grp, SWT.RADIO);
		radioButtonPdf.setText("PDF");
		radioButtonPdf.setBounds(posx, posy + 11, pdfBtnWidth - 3, 25);
		radioButtonPdf.setFont(FontHolder.getFont());
		ButtonController.setRadioButtonPdf(radioButtonPdf);
		// Moves past the PDF button plus a 10-pixel gap, so the JPEG button starts at 10 +
		// pdfBtnWidth + 10 inside the group.
		posx = posx + pdfBtnWidth + 10;

		Button radioButtonJpeg = new Button(grp, SWT.RADIO);
		radioButtonJpeg.setText("JPEG");
		radioButtonJpeg.setBounds(posx, posy + 11, jpegBtnWidth - 23, 25);
		radioButtonJpeg.setFont(FontHolder.getFont());
		radioButtonPdf.setSelection(true); //デフォルトはPDF
		// ボタンコントローラーへのセット
		ButtonController.setRadioButtonJpeg(radioButtonJpeg);

		// 【share】横座標更新
		posx = 10 + (radioBtnWidth - 3) + 10;

		// 枠線チェックボタン(グリッド表示対応)を設定
		Button checkButtonGrid = new Button(shell, SWT.CHECK);
		// After the group, posx is again a shell coordinate. It was recomputed as the group's left
		// edge 10, plus radioBtnWidth - 3, plus a 10-pixel gap. For example, radioBtnWidth 120
		// gives 137.
		checkButtonGrid.setText("枠線");

		checkButtonGrid.setBounds(posx, posy, btnWidth + 15, btnHeight);

		checkButtonGrid.setFont(FontHolder.getFont());
		// ボタンコントローラーへのセット
		ButtonController.setCheckButtonGrid(checkButtonGrid);

		// オプションボタンを設定
		// 【share】横座標更新
		posx = posx + btnWidth + 15;
		Button buttonOption = new Button(shell, SWT.NONE);
		buttonOption.setText("OPT");

		buttonOption.setBounds(posx, posy, btnWidth, btnHeight);

		buttonOption.setFont(FontHolder.getFont());
		// ボタンコントローラーへのセット
		ButtonController.setButtonOption(buttonOption);

		// 読込ボタンを設定
		// 【share】横座標更新
		posx = posx + btnWidth + 5;
		Button buttonRead = new Button(shell, SWT.NONE);
		buttonRead.setText("読込");

		buttonRead.setBounds(posx, posy, btnWidth, btnHeight);

		buttonRead.setFont(FontHolder.getFont());
		// ボタンコントローラーへのセット
		ButtonController.setButtonRead(buttonRead);

		// PDFリーダーボタンを設定
		// ・棒幅を調整(ボタンがテキスト「PR」を含んでいるのでボタンがすこし大きめのため-15とした）
		// 【share】横座標更新
		posx = posx + btnWidth + 5;
		Button buttonPdfReader = new Button(shell, SWT.NONE);
		buttonPdfReader.setText("PR");

		buttonPdfReader.setBounds(posx, posy, btnWidth - 15, btnHeight);

		buttonPdfReader.setFont(FontHolder.getFont());
		// ボタンコントローラーへのセット
		ButtonController.setButtonAcrobatReader(buttonPdfReader);

		// ページ戻すボタンを設定
		// 【share】横座標更新
		posx = posx + btnWidth - 15 + 5;
		// Each advance repeats the previous control's width plus a 5-pixel gap; here that is the
		// PR button's width, btnWidth - 15, plus 5. Changing any control's width needs the same
		// change in the next posx step, or the following controls overlap or leave a gap.
		Button buttonPageDown = new Button(shell, SWT.NONE);
		buttonPageDown.setText("←");

		buttonPageDown.setBounds(posx, posy, btnWidth - 10, btnHeight);

		buttonPageDown.setFont(FontHolder.getFont());
		// ボタンコントローラーへのセット
		ButtonController.setButtonPageDown(buttonPageDown);

		// ページ入力テキストを設定
		// 【share】横座標更新
		posx = posx + btnWidth - 10 + 5;
		Text pagenoText = new Text(shell, SWT.SINGLE | SWT.MAX | SWT.BORDER);
		// Text fields are placed 5 pixels below posy and labels 10 pixels below it, while buttons
		// sit at posy itself.
		pagenoText.setBounds(posx, posy + 5, txtWidth - 30, txtHeight);
		pagenoText.setText("");

		pagenoText.setFont(FontHolder.getFont());
		// ボタンコントローラーへのセット
		ButtonController.setPagenoText(pagenoText);

		// ページ数表示ラベルを設定
		// 【share】横座標更新
		posx = posx + txtWidth - 30 + 5;
		Label numpageLabel = new Label(shell, SWT.LEFT);
		numpageLabel.setBounds(posx, posy + 10, txtWidth - 35, txtHeight);
		numpageLabel.setText("/");
		// The page count label starts as "/" and disabled; ReadButtonSelectionAdapter and
		// RadioCheckButtonSelectionAdapter receive this label below.
		numpageLabel.setEnabled(false);

		numpageLabel.setFont(FontHolder.getFont());
		// ボタンコントローラーへのセット
		ButtonController.setNumpageLabel(numpageLabel);

		// ページ進むボタンを設定
		// 【share】横座標更新
		posx = posx + txtWidth - 35 + 5;
		Button buttonPageUp = new Button(shell, SWT.NONE);
		buttonPageUp.setText("→");

		buttonPageUp.setBounds(posx, posy, btnWidth - 10, btnHeight);

		buttonPageUp.setFont(FontHolder.getFont());
		// ボタンコントローラーへのセット
		ButtonController.setButtonPageUp(buttonPageUp);

		// 【T:Text mode】【J:JPEG mode】ラベルを設定
		// 【share】横座標更新
		posx = posx + btnWidth - 10 + 5;
		Label updateModeLabel = new Label(shell, SWT.LEFT);
		updateModeLabel.setBounds(posx, posy + 10, txtWidth - 55, txtHeight);
		// The mode label starts as T; ReadButtonSelectionAdapter and
		// PageDisplayButtonSelectionAdapter both receive this label below.
		updateModeLabel.setText("T");
		updateModeLabel.setFont(FontHolder.getFont());
		// ボタンコントローラーへのセット
		ButtonController.setUpdateModeLabel(updateModeLabel);

		// 画面表示ボタンを設定
		// 【share】横座標更新
		posx = posx + txtWidth - 55 + 5;
		Button buttonPageDisplay = new Button(shell, SWT.NONE);
		buttonPageDisplay.setText("表示");
		buttonPageDisplay.setBounds(posx, posy, btnWidth, btnHeight);
		// The display button starts disabled; the radio button adapter receives it below, together
		// with the other page navigation controls.
		buttonPageDisplay.setEnabled(false);

		buttonPageDisplay.setFont(FontHolder.getFont());
		// ボタンコントローラーへのセット
		ButtonController.setButtonPageDisplay(buttonPageDisplay);

		// 表示実ページ数用ラベルを設定
		// 【share】横座標更新
		posx = posx + btnWidth + 5;
		Label pagenoLabel = new Label(shell, SWT.LEFT);
		pagenoLabel.setBounds(posx, posy + 10, txtWidth - 40, txtHeight);
		pagenoLabel.setText("");

		pagenoLabel.setFont(FontHolder.getFont());
		// ボタンコントローラーへのセット
		ButtonController.setPagenoLabel(pagenoLabel);

		// 初期化ボタンを設定
		// 【share】横座標更新
		posx = posx + txtWidth - 40 + 5;
		Button buttonInitialization = new Button(shell, SWT.NONE);
		buttonInitialization.setText("初期");

		buttonInitialization.setBounds(posx, posy, btnWidth, btnHeight);

		buttonInitialization.setFont(FontHolder.getFont());
		// ボタンコントローラーへのセット
		ButtonController.setButtonIinitialization(buttonInitialization);

		// 合計角度表示ラベルを設定
		// 【share】横座標更新
		posx = posx + btnWidth + 5;
		Label totalAngleLabel = new Label(shell, SWT.LEFT);
		totalAngleLabel.setBounds(posx, posy + 10, txtWidth - 20, txtHeight);
		totalAngleLabel.setText("");

		totalAngleLabel.setFont(FontHolder.getFont());
		// ボタンコントローラーへのセット
		ButtonController.setTotalAngleLabel(totalAngleLabel);

		// 角度テキストを設定
		// 【share】横座標更新
		posx = posx + txtWidth - 20 + 5;
		Text angleText = new Text(shell, SWT.SINGLE | SWT.MAX | SWT.BORDER);
		angleText.setBounds(posx, posy + 5, txtWidth - 5, txtHeight);
		angleText.setText("");

		angleText.setFont(FontHolder.getFont());
		// ボタンコントローラーへのセット
		ButtonController.setAngleText(angleText);

		// 回転ボタンを設定
		// 【share】横座標更新
		posx = posx + txtWidth - 5 + 5;
		Button buttonRotation = new Button(shell, SWT.NONE);
		buttonRotation.setText("回転");

		buttonRotation.setBounds(posx, posy, btnWidth, btnHeight);

		buttonRotation.setFont(FontHolder.getFont());
		// ボタンコントローラーへのセット
		ButtonController.setButtonRotation(buttonRotation);

		// 拡大テキストを設定
		// 【share】横座標更新
		posx = posx + btnWidth + 5;
		Text scaleText = new Text(shell, SWT.SINGLE | SWT.MAX | SWT.BORDER);
		scaleText.setBounds(posx, posy + 5, txtWidth - 18, txtHeight);
		scaleText.setText("");

		scaleText.setFont(FontHolder.getFont());
		// ボタンコントローラーへのセット
		ButtonController.setScaleText(scaleText);

		// 拡大ボタンを設定
		// 【share】横座標更新
		posx = posx + txtWidth - 18 + 5;
		Button buttonScale = new Button(shell, SWT.NONE);
		buttonScale.setText("拡大");

		buttonScale.setBounds(posx, posy, btnWidth, btnHeight);

		buttonScale.setFont(FontHolder.getFont());
		// ボタンコントローラーへのセット
		ButtonController.setButtonScale(buttonScale);

		// 移動ボタンを設定
		// 【share】横座標更新
		posx = posx + btnWidth + 5;
		Button buttonMove = new Button(shell, SWT.NONE);
		buttonMove.setText("移動");

		buttonMove.setBounds(posx, posy, btnWidth, btnHeight);

		buttonMove.setFont(FontHolder.getFont());
		// ボタンコントローラーへのセット
		ButtonController.setButtonVerticalMove(buttonMove);

		// 更新ボタンを設定(黄色背景色）
		// 【share】横座標更新
		posx = posx + btnWidth + 5;
		Button buttonPageUpdate = new Button(shell, SWT.NONE);
		buttonPageUpdate.setText("更新");

		buttonPageUpdate.setBounds(posx, posy, btnWidth, btnHeight);
		// The class is written in full because java.awt.Color is imported for the canvas colours.
		// This SWT colour is created on display with RGB 255,255,0.
		buttonPageUpdate.setBackground(new org.eclipse.swt.graphics.Color(display, 255, 255, 00));

		buttonPageUpdate.setFont(FontHolder.getFont());
		// ボタンコントローラーへのセット
		ButtonController.setButtonPageUpdate(buttonPageUpdate);

		// 確認テキストを設定
		// 【share】横座標更新
		posx = posx + btnWidth + 5;
		Text confText = new Text(shell, SWT.SINGLE | SWT.MAX | SWT.BORDER);
		confText.setBounds(posx, posy + 5, txtWidth - 30, txtHeight);
		confText.setText("");

		confText.setFont(FontHolder.getFont());
		// ボタンコントローラーへのセット
		ButtonController.setConfText(confText);

		// 確認ボタンを設定
		// 【share】横座標更新
		posx = posx + txtWidth - 30 + 5;
		Button buttonConfirmation = new Button(shell, SWT.NONE);
		buttonConfirmation.setText("確認");
		buttonConfirmation.setBounds(posx, posy, btnWidth, btnHeight);

		buttonConfirmation.setFont(FontHolder.getFont());
		// ボタンコントローラーへのセット
		ButtonController.setButtonConfirmation(buttonConfirmation);

		// 保存ボタンを設定(黄色背景色）
		// 【share】横座標更新
		posx = posx + btnWidth + 5;
		Button buttonSave = new Button(shell, SWT.NONE);
		buttonSave.setText("保存");
		buttonSave.setBounds(posx, posy, btnWidth, btnHeight);
		buttonSave.setBackground(new org.eclipse.swt.graphics.Color(display, 255, 255, 00));

		buttonSave.setFont(FontHolder.getFont());
		// ボタンコントローラーへのセット
		ButtonController.setButtonSave(buttonSave);

		// テキスト修正ボタンを設定(黄色背景色）
		// 【share】横座標更新
		posx = posx + btnWidth + 5;
		Button buttonTextUpdate = new Button(shell, SWT.NONE);
		buttonTextUpdate.setText("T更新");
		buttonTextUpdate.setBounds(posx, posy, btnWidth + 5, btnHeight);
		buttonTextUpdate.setBackground(new org.eclipse.swt.graphics.Color(display, 255, 255, 00));

		buttonTextUpdate.setFont(FontHolder.getFont());
		// ボタンコントローラーへのセット
		ButtonController.setButtonTextUpdate(buttonTextUpdate);

		// 終了ボタンを設定(緑色背景色）
		// +5：T更新ボタンの幅の増分
		// 【share】横座標更新
		posx = posx + btnWidth + 5 + 5;
		Button buttonClose = new Button(shell, SWT.NONE);
		buttonClose.setText("完了");
		buttonClose.setBounds(posx, posy, btnWidth, btnHeight);
		// Created the same way as the yellow buttons' colour, but with RGB 0,255,0 for the finish
		// button.
		buttonClose.setBackground(new org.eclipse.swt.graphics.Color(display, 0, 255, 00));

		buttonClose.setFont(FontHolder.getFont());
		// ボタンコントローラーへのセット
		ButtonController.setButtonClose(buttonClose);

		// 【share】縦座標更新
		posy = posy + btnHeight + 5;
		// Canvasを設定
		Canvas canvas = new Canvas(shell, SWT.BORDER);

		// GridDataによるサイズ制御に伴い座標位置はキャンバス描画位置基準になる
		GridData cvgridData = new GridData();
		cvgridData.horizontalAlignment = GridData.FILL;
		cvgridData.grabExcessHorizontalSpace = true;
		cvgridData.verticalAlignment = GridData.FILL;
		cvgridData.grabExcessVerticalSpace = true;
		canvas.setLayoutData(cvgridData);

		// GridDataによるサイズ制御に伴い座標位置はキャンバス描画位置基準になる
		// Canvasサイズはスライダー、メッセージテキスト
		int realCanvasWidth = shellWidth - canvasMarginX;
		// The canvas height is whatever remains of the shell after the button row, the margin, the
		// message row (txtHeight + 10), the slider and 5 pixels. With shellHeight 800, btnHeight
		// 30 (so posy 37), canvasMarginY 60, txtHeight 25 and sliderHeight 20: 800 - 97 - 35 - 20
		// - 5 = 643.
		int realCanvasHeight = shellHeight - (posy + canvasMarginY) - ( txtHeight + 10) - sliderHeight - 5;
		canvas.setBounds(10, posy, realCanvasWidth, realCanvasHeight);
		// Canvasを縦横スライダーの作成下限値を用いるために保持
		PropertyAndPrimaryDataHolder.setCanvas(canvas);

		// キャンバス幅・高さ取得
		int canvasWidth = canvas.getSize().x;
		// The size is read back from the widget after setBounds. These values size the vertical
		// slider and are passed to CanvasHelper, the grid adapter and the page update adapter.
		int canvasHeight = canvas.getSize().y;

		// キャンバス色変更
		// ・背景色用と保存背景色用を用意
		CanvasHelper.setCanvasBackgroundColor(backcolor);
		CanvasHelper.setCanvasSaveBackgroundColor(saveBackcolor);
		// ・背景色変更
		CanvasHelper.setDefaultBackgroundColor(canvas);
		// ・共用クラスにキャンバスと幅・高さを保持。キャンバスにペイントリスナー処理を行う場合に使用
		CanvasHelper.setCanvas(canvas);
		CanvasHelper.setCanvasWidth(canvasWidth);
		CanvasHelper.setCanvasHeight(canvasHeight);

		// 縦スライダーを設定
		Slider vslider = new Slider(shell, SWT.VERTICAL);
		vslider.setMinimum(sliderMin);
		// In SWT the highest selection a slider can reach is maximum minus thumb, so adding the
		// thumb length makes sliderMax itself reachable. With sliderMax 1000 and a thumb of 50,
		// the maximum is 1050 and the selection tops out at 1000.
		vslider.setMaximum(sliderMax + SliderHolder.getVthumblength());
		vslider.setIncrement(sliderEventIncrement);
		vslider.setPageIncrement(sliderEventIncrement);
		vslider.setBounds(shellWidth - sliderMarginX, 40, sliderWidth, canvasHeight);	// スケール数値はTextBoxと被るためスライダー始点位置を調整
		vslider.setThumb(SliderHolder.getVthumblength());
		// ボタンコントローラーへのセット
		ButtonController.setVslider(vslider);

		// 【share】縦座標更新
		posy = posy + canvasHeight;

		// 横スライダーを設定
		Slider hslider = new Slider(shell, SWT.HORIZONTAL);
		hslider.setMinimum(sliderMin);
		hslider.setMaximum(sliderMax + SliderHolder.getHthumblength());
		hslider.setIncrement(sliderEventIncrement);
		hslider.setPageIncrement(sliderEventIncrement);
		// The horizontal slider sits directly under the canvas, at posy, which is the canvas top
		// plus canvasHeight. Its width, shellWidth - sliderMarginX - 10, starting at x 10, makes
		// it end exactly where the vertical slider begins, at x shellWidth - sliderMarginX.
		hslider.setBounds(10, posy, shellWidth - sliderMarginX - 10, sliderHeight);
		hslider.setThumb(SliderHolder.getHthumblength());
		// ボタンコントローラーへのセット
		ButtonController.setHslider(hslider);

		// 【share】縦座標更新
		// 【share】横座標更新
		posx = 10;
		// The message row starts at the left margin, 10 pixels below the horizontal slider.
		posy = posy + sliderHeight + 10;

		// メッセージ用テキストボックスを設定
		// ・テキスト入力を不可とするSWT.READ_ONLYは使用不可（start押して２回目以降にSWT.APPLICATION_MODALのダイアログ表示
		//   ボタン押下後にテキストボックスに出力するとテキストボックスに書き込めなかった。）
		Text messageText = new Text(shell, SWT.BORDER | SWT.SINGLE);
		// The message box gets the same width as the canvas, shellWidth - canvasMarginX.
		messageText.setBounds(posx, posy, shellWidth - canvasMarginX, txtHeight);
		messageText.setFont(FontHolder.getFont());
		messageText.setText("");

		// メッセージテキストはadapterProcessingHelperに保持し、例外等を出力
		AdapterProcessingHelper.setMessageText(messageText);
		// メッセージの文字表示はMessageTextに変更
		Outputter.setMessageText(messageText);
		// テキスト更新画面にメッセージテキストの保持
		TextUpdateTopWindow.setPmtext(messageText);

		// 各ボタンを開始OFF
		ButtonController.startoff();

		// スライダーを保持
		SliderHolder.setVslider(vslider);
		SliderHolder.setHslider(hslider);

		// 各ページ制御クラスに各ＧＵＩテキストを設定
		DisplayPageController.setPagenoText(pagenoText);
		// DisplayPageController receives the page text, the confirmation text and the real page
		// label, while the page limits were already set earlier.
		DisplayPageController.setConfPagenoText(confText);
		DisplayPageController.setPagenoLabel(pagenoLabel);
		// 角度テキストボックスとラベルを設定（PDF画像でオプションで角度変更時にも使用）
		AngleHolder.setAngleText(angleText);
		AngleHolder.setTotalAngleLabel(totalAngleLabel);
		// 拡大テキストボックスを設定（PDF画像でオプションで角度変更時にも使用）
		ScaleHolder.setScaleText(scaleText);
		// The accumulated scale is cleared at startup, before any page is shown.
		ScaleHolder.clearTotalScale();

		// ボタンにadapterをセット
		// ラジオボタンへの処理（PDF、JPEG）
		RadioCheckButtonSelectionAdapter rbbsa = new RadioCheckButtonSelectionAdapter(radioButtonPdf, radioButtonJpeg);
		// ラジオボタンオン時にボタンを設定し状態制御をするボタンを設定
		rbbsa.setButtonPageDown(buttonPageDown);
		rbbsa.setPagenoText(pagenoText);
		rbbsa.setNumpageLabel(numpageLabel);
		rbbsa.setButtonPageUp(buttonPageUp);
		rbbsa.setButtonPageDisplay(buttonPageDisplay);
		rbbsa.setButtonPageUpdate(buttonPageUpdate);
		// Only the PDF radio button gets this listener. SWT also sends a selection event to the
		// radio button that loses its selection, so choosing JPEG reaches this adapter when the
		// PDF button is deselected.
		radioButtonPdf.addSelectionListener(rbbsa);

		// チェックボックスへの処理（枠線）
		RadioCheckButtonSelectionAdapter cbbsa = new RadioCheckButtonSelectionAdapter(checkButtonGrid);
		// The same adapter class, built this time with the single check button, handles grid
		// display; it needs the display, the shell, the canvas and the canvas size read earlier.
		cbbsa.setDisplay(display);
		cbbsa.setShell(shell);
		cbbsa.setCanvas(canvas);
		cbbsa.setCanvasWidth(canvasWidth);
		cbbsa.setCanvasHeight(canvasHeight);
		checkButtonGrid.addSelectionListener(cbbsa);

		// オプションボタン
		OptionButtonSelectionAdapter optionbsa = new OptionButtonSelectionAdapter();
		optionbsa.setDisplay(display);
		optionbsa.setShell(shell);
		buttonOption.addSelectionListener(optionbsa);

		// 読込ボタン
		ReadButtonSelectionAdapter readbsa = new ReadButtonSelectionAdapter();
		readbsa.setDisplay(display);
		readbsa.setShell(shell);
		readbsa.setCanvas(canvas);
		readbsa.setRadioButtonPdf(radioButtonPdf);
		readbsa.setRadioButtonJpeg(radioButtonJpeg);
		// PDF読込dpi値を引き渡し
		readbsa.setPdfdpi(pdfdpi);
		readbsa.setNumpageLabel(numpageLabel);
		readbsa.setButtonPageUpdate(buttonPageUpdate);
		readbsa.setUpdateModeLabel(updateModeLabel);

		buttonRead.addSelectionListener(readbsa);

		// Acrobat Readerボタン
		PdfReaderButtonSelectionAdapter arbsa = new PdfReaderButtonSelectionAdapter();
		arbsa.setAcrobatReaderPath(acrobatReaderPath);
		arbsa.setAcrobatReaderParam(acrobatReaderParam);
		arbsa.setPdfReaderCmd(pdfReaderCmd);

		buttonPdfReader.addSelectionListener(arbsa);

		// 前頁へページ更新ボタン
		PagenoDownButtonSelectionAdapter pagedownbsa = new PagenoDownButtonSelectionAdapter();
		// The page down and page up adapters are given no references here.
		buttonPageDown.addSelectionListener(pagedownbsa);

		// ページテキストボックスへのイベントアダプターのセット
		PagenoTextAdapter pagenotsa = new PagenoTextAdapter();
		pagenoText.addKeyListener(pagenotsa);

		// 次頁へページ更新ボタン
		PagenoUpButtonSelectionAdapter pageupbsa = new PagenoUpButtonSelectionAdapter();
		buttonPageUp.addSelectionListener(pageupbsa);

		// ページ表示ボタンのセット（現在ページ開く）
		PageDisplayButtonSelectionAdapter pagedisplaybsa = new PageDisplayButtonSelectionAdapter();
		pagedisplaybsa.setDisplay(display);
		pagedisplaybsa.setShell(shell);
		pagedisplaybsa.setCanvas(canvas);

		pagedisplaybsa.setRadioButtonPdf(radioButtonPdf);
		pagedisplaybsa.setRadioButtonJpeg(radioButtonJpeg);
		// PDF読込dpi値を引き渡し
		pagedisplaybsa.setPdfdpi(pdfdpi);
		pagedisplaybsa.setUpdateModeLabel(updateModeLabel);

		buttonPageDisplay.addSelectionListener(pagedisplaybsa);
		// pagenotsa needs pagedisplaybsa, which exists only from this point on, so the link is
		// made afterwards. Every such cross link in main is set before shell.open, so no user
		// event can reach an adapter whose partner is still unset.
		pagenotsa.setPagedisplaybsa(pagedisplaybsa);

		// 角度テキストボックスへのイベントアダプターのセット
		RotationTextAdapter rotationtsa = new RotationTextAdapter();
		angleText.addKeyListener(rotationtsa);

		// 回転ボタンのセット
		RotationButtonSelectionAdapter rotationbsa = new RotationButtonSelectionAdapter();
		rotationbsa.setCanvas(canvas);
		rotationbsa.setAngleText(angleText);

		buttonRotation.addSelectionListener(rotationbsa);
		rotationtsa.setRotationbsa(rotationbsa);

		// 拡大率テキストボックスへのイベントアダプターのセット
		ScaleTextAdapter scaletsa = new ScaleTextAdapter();
		scaleText.addKeyListener(scaletsa);

		// 拡大ボタンのセット
		ScaleButtonSelectionAdapter scalebsa = new ScaleButtonSelectionAdapter();
		scalebsa.setCanvas(canvas);
		scalebsa.setScaleText(scaleText);
		scalebsa.setRotationbsa(rotationbsa);

		buttonScale.addSelectionListener(scalebsa);

		// The rotation, scale and move adapters refer to each other. rotationbsa holds scalebsa
		// and movebsa, scalebsa holds rotationbsa and movebsa, and MouseWheelAdapter holds movebsa
		// statically. Because their constructors take no partners, each link is set once both
		// sides exist.
		rotationbsa.setScalebsa(scalebsa);
		scaletsa.setScalebsa(scalebsa);

		// 移動ボタンのセット
		MoveButtonSelectionAdapter movebsa = new MoveButtonSelectionAdapter();
		buttonMove.addSelectionListener(movebsa);

		rotationbsa.setMovebsa(movebsa);
		scalebsa.setMovebsa(movebsa);
		MouseWheelAdapter.setMovebsa(movebsa);

		// 初期化ボタンのセット
		InitializationButtonSelectionAdapter initbsa = new InitializationButtonSelectionAdapter();

		buttonInitialization.addSelectionListener(initbsa);

		// ページ更新ボタンのセット
		PageUpdateButtonSelectionAdapter pageupdatebsa = new PageUpdateButtonSelectionAdapter();
		pageupdatebsa.setDisplay(display);
		pageupdatebsa.setShell(shell);
		pageupdatebsa.setCanvas(canvas);
		pageupdatebsa.setCanvasWidth(canvasWidth);
		pageupdatebsa.setCanvasHeight(canvasHeight);

		pageupdatebsa.setRadioButtonPdf(radioButtonPdf);
		pageupdatebsa.setRadioButtonJpeg(radioButtonJpeg);
		pageupdatebsa.setMessageText(messageText);

		// Besides the canvas and its size, the page update adapter receives messageText and both
		// radio buttons.
		buttonPageUpdate.addSelectionListener(pageupdatebsa);

		// 確認テキストボックスへのイベントアダプターのセット
		ConfirmationTextAdapter conftsa = new ConfirmationTextAdapter();
		confText.addKeyListener(conftsa);

		// 確認ボタンのセット
		ConfirmationButtonSelectionAdapter confbsa = new ConfirmationButtonSelectionAdapter();
		confbsa.setConfPagenoText(confText);

		buttonConfirmation.addSelectionListener(confbsa);

		conftsa.setConfbsa(confbsa);

		// 保存ボタンのセット
		SaveButtonSelectionAdapter savebsa = new SaveButtonSelectionAdapter();
		buttonSave.addSelectionListener(savebsa);

		// テキスト修正ボタンのセット
		TextUpdateButtonSelectionAdapter textupdatebsa = new TextUpdateButtonSelectionAdapter();
		buttonTextUpdate.addSelectionListener(textupdatebsa);
		// テキスト修正画面を生成するためShellを保持
		textupdatebsa.setShell(shell);

		// 終了ボタンのセット
		CloseButtonSelectionAdapter closebsa = new CloseButtonSelectionAdapter();
		closebsa.setShell(shell);
		buttonClose.addSelectionListener(closebsa);

		// 縦スライダーのセレクションアダプター
		VerticalSliderSelectionAdapter vss = new VerticalSliderSelectionAdapter();
		vss.setSlider(vslider);
		vss.setSliderEventIncrement(sliderEventIncrement);
		// Each slider adapter receives its slider and sliderEventIncrement, the same value used
		// above as that slider's increment and page increment.
		vslider.addSelectionListener(vss);

		// 横スライダーのセレクションアダプター
		HorizontalSliderSelectionAdapter hss = new HorizontalSliderSelectionAdapter();
		hss.setSlider(hslider);
		hss.setSliderEventIncrement(sliderEventIncrement);
		hslider.addSelectionListener(hss);

		// マウスホイールアダプターのセット
		MouseWheelAdapter.setSliderMousewheelIncrement(sliderMousewheelIncrement);
		MouseWheelAdapter.setSliderMax(sliderMax);
		// MouseWheelAdapter is configured through static setters with the wheel increment and
		// sliderMax, and only then is its listener attached to the shell.
		shell.addMouseWheelListener(MouseWheelAdapter.getMouseWheelListener());

		// The shell opens only after every control has been created, registered and wired.
		shell.open();

		try {
			// The loop runs until the shell is disposed, which happens when a close is allowed
			// through, and sleeps whenever no event is pending.
			while (!shell.isDisposed()) {
				if (!display.readAndDispatch())
					display.sleep();
			}
		} catch (OutOfMemoryError omex) {
			// OutOfMemoryError is an Error, not an Exception, so it needs its own catch. The error
			// is recorded only when AdapterProcessingHelper holds no exception message yet, which
			// keeps an earlier recorded message in place.
			Outputter.writeMessage("★Javaヒープメモリ不足でエラーが発生しました。");
			if (AdapterProcessingHelper.getExceptionMessage() == null) {
				AdapterProcessingHelper.exceptProcessing("main", omex);
			}

		} catch (Exception ex) {
			if (AdapterProcessingHelper.getExceptionMessage() == null) {
				AdapterProcessingHelper.exceptProcessing("main", ex);
			}
		} finally {
			try {
				// This block runs after a normal close and after any caught failure. A failure in
				// doNotActive is ignored so that display.dispose is still reached.
				MultiStartupChecker.doNotActive();
			} catch (Exception ex) {
			}
			display.dispose();
		}

		// 終了時刻
		System.out.println("処理完了 " + (new Date().getTime() - startTime));

	}

	/**
	 * プロパティーパースクラスからデータを取得しセットする。
	 * @param pds プロパティーデータパースクラス
	 */
	private static void setPropertyData(PropertyDataSetter pds) {

		// プロパティーデータセッター
		shellPosition = pds.getShellPosition();
		// These values are copied only after set() has returned null, so each getter returns a
		// value that passed validation.
		shellWidth = pds.getShellWidth();
		shellHeight = pds.getShellHeight();
		canvasMarginX = pds.getCanvasMarginX();
		canvasMarginY = pds.getCanvasMarginY();
		sliderWidth = pds.getSliderWidth();
		sliderHeight = pds.getSliderHeight();
		sliderMarginX = pds.getSliderMarginX();
		sliderMin = pds.getSliderMin();
		sliderMax = pds.getSliderMax();
		sliderEventIncrement = pds.getSliderEventIncrement();
		sliderMousewheelIncrement = pds.getSliderMousewheelIncrement();

		btnWidth = pds.getBtnWidth();
		btnHeight = pds.getBtnHeight();
		radioBtnWidth = pds.getRadioBtnWidth();
		pdfBtnWidth = pds.getPdfBtnWidth();
		jpegBtnWidth = pds.getJpegBtnWidth();

		txtWidth = pds.getTxtWidth();
		txtHeight = pds.getTxtHeight();

		numhgrid = pds.getNumhgrid();
		numvgrid = pds.getNumvgrid();

		numberDispatch = pds.getNumberDispatch();
		dispatchLoopCount = pds.getDispatchLoopCount();
		pagenoMax = pds.getPagenoMax();
		pdfdpi = pds.getPdfdpi();

		canvasBackColorRGB = pds.getCanvasBackColorRGB();
		canvasSaveBackColorRGB = pds.getCanvasSaveBackColorRGB();

		startupFilePath = pds.getStartupFilePath();
		acrobatReaderPath = pds.getAcrobatReaderPath();
		acrobatReaderParam = pds.getAcrobatReaderParam();
		pdfReaderCmd = pds.getPdfReaderCmd();
		extensionName = pds.getExtensionName();

		readDisplayOption = pds.getReadDisplayOption();
		cvimgratio = pds.getCvimgratio();
		pdfSaveOption = pds.getPdfSaveOption();
		outputPdfSizeIndex = pds.getOutputPdfSizeIndex();
		jpegSaveOption = pds.getJpegSaveOption();
		secondOptionMax = pds.getSecondOptionMax();

		rotation90Option = pds.getRotation90Option();
		updatedJpegSaveOption = pds.getUpdatejpegSaveOption();
		updatedTextSaveOption = pds.getUpdatetextSaveOption();
		displayJpegSaveOption = pds.getDisplayjpegSaveOption();
		displayTextSaveOption = pds.getDisplaytextSaveOption();

	}

	/**
	 * 起動時オプション関連値をオプションデータホルダーにセットします。
	 */
	private static void setToOption() {
		// オプションデータホルダーへの設定値
		OptionHolder.setReadDisplayOption(readDisplayOption);
		OptionHolder.setCvimgratio(cvimgratio);
		OptionHolder.setPdfSaveOption(pdfSaveOption);
		OptionHolder.setOutputPdfSizeIndex(outputPdfSizeIndex);
		OptionHolder.setJpegSaveOption(jpegSaveOption);
		OptionHolder.setSecondOptionMax(secondOptionMax);
		OptionHolder.setOutputPdfSizeIndex(outputPdfSizeIndex);

		OptionHolder.setRotation90Option(rotation90Option);
		OptionHolder.setUpdatedJpegSaveOption(updatedJpegSaveOption);
		OptionHolder.setUpdatedTextSaveOption(updatedTextSaveOption);
		OptionHolder.setDisplayJpegSaveOption(displayJpegSaveOption);
		OptionHolder.setDisplayTextSaveOption(displayTextSaveOption);
		// The warning flag always starts as false at startup, independent of any property value.
		OptionHolder.setWarningFlag(false);

	}

	/**
	 * ウインドータイトルを戻します。
	 * @return ウンドータイトル
	 */
	public static String getWindowtitle() {
		// The constant title is also the text given to the shell in main.
		return windowTitle;
	}

}
