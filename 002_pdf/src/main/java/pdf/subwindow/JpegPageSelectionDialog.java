/*
 * Builds and runs a modal SWT dialog where the user chooses to convert every page of the saved PDF
 * to JPEG, or only pages typed as a range list. execute reads sizes and margins from the static
 * PropertyDataSetter, so setPropertyDataSetter must be called first. It places each widget at
 * absolute coordinates and hands the radio buttons, page text box, message box and shell to
 * OptionHolder, ChangeToJpegButtonSelectionAdapter and PdfJpegChangeProcessor, whose button
 * listeners read them. It then blocks in an event loop until the shell is disposed. All state is
 * static, so each call to execute overwrites what the getters return.
 */
package pdf.subwindow;

import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import pdf.adapter.ChangeToJpegButtonSelectionAdapter;
import pdf.controller.PDDocumentController;
import pdf.creator.ShellCreator;
import pdf.holder.FontHolder;
import pdf.holder.OptionHolder;
import pdf.holder.PropertyAndPrimaryDataHolder;
import pdf.processor.pdf.PdfJpegChangeProcessor;
import pdf.property.PropertyDataSetter;

/**
 * JpegPageSelectionDialog.java
 * <API>
 * 　PDFをJPEGに変換する際に、どのページを変換するかユーザーが指定するためのSWT画面。
 * </API>
 */
public final class JpegPageSelectionDialog {

	/** SWTディスプレイオブジェクト */
	private static Display display;
	
	/** 変換オプション画面 */
	private static Shell changeShell;
	
	/** プロパティファイルのデータを設定 */
	private static PropertyDataSetter propertyDataSetter;
	
	// 初期画面のサイズ、位置データ
	private static int[] changeShellLocation = new int[2];
	/**
	 * Three horizontal offsets subtracted from the shell width: index 0 for the group, index 1 for
	 * the radio buttons, index 2 for the label and both text boxes.
	 */
	private static int[] jpegShellMargin = new int[3];
	private static int changeShellWidth;
	private static int changeShellHeight;
	private static int btnWidth;
	private static int btnHeight;
	private static int txtHeight;
	
	// JPEG初期画面のテキストメッセージ
	private static String dfmsg = "このPDFのページ数：";
	/**
	 * Appended to the label after dfmsg, the page count and a newline, so the label shows five
	 * lines in all.
	 */
	private static String dsmsg = "ページ指定：複数指定の場合はセミコロンで区切って下さい。\n"
		+ "　範囲を指定する時は-で開始終了ページ番号を指定して下さい。\n"
		+ "　(例)1-3;4;7-9\n"
		+ "ページ数が多いとJPEG変換に多少時間がかかります。";
		
// ****************************************************************************************
	
	/**
	 * SWT画面を生成し、必要なボタン、ラベル、テキストボックスを登録して行く。
	 * そして最後にSWT画面をオープンし、SWT画面が破棄されるまでイベントを処理する。
	 * @throws Exception
	 */
	public static void execute() throws Exception {
		// ディスプレイの取得
		display = PropertyAndPrimaryDataHolder.getDisplay();
		// APPLICATION_MODAL blocks input to the application's other windows while this shell is
		// open.
		changeShell = new Shell(display, SWT.TITLE | SWT.CLOSE | SWT.MIN | SWT.APPLICATION_MODAL);
		ShellCreator.setCloseDialog(changeShell);
		
		// With no layout, nothing is positioned automatically, so every child below needs its own
		// setBounds call.
		changeShell.setLayout(null);
		
		changeShell.setText("JPEG変換ページ設定画面");
		
		// 主な位置、サイズデータの代入
		changeShellLocation[0] = propertyDataSetter.getJpegshellPosition()[0];
		changeShellLocation[1] = propertyDataSetter.getJpegshellPosition()[1];
		changeShellWidth = propertyDataSetter.getJpegshellSize()[0];
		changeShellHeight = propertyDataSetter.getJpegshellSize()[1];
		btnWidth = propertyDataSetter.getTextupdateBtnWidth();
		btnHeight = propertyDataSetter.getTextupdateBtnHeight();
		txtHeight = propertyDataSetter.getTextupdateTextHeight();
		// If setPropertyDataSetter was never called, these reads throw NullPointerException before
		// any widget is shown.
		jpegShellMargin[0] = propertyDataSetter.getJpegMargin()[0];
		jpegShellMargin[1] = propertyDataSetter.getJpegMargin()[1];
		jpegShellMargin[2] = propertyDataSetter.getJpegMargin()[2];
		
		// Shell上のオブジェクトのX,Y座標値
		int posxinit = 10;
		int posyinit = 10;
		int posx = posxinit;
		int posy = posyinit;
		
		int aoffset = jpegShellMargin[0];
		int poffset = jpegShellMargin[1];
		int toffset = jpegShellMargin[2];
		
		// グループ
		Group grpone = new Group(changeShell, SWT.NONE);
		grpone.setText("変換オプション");
		// ラジオボタンが縦配置されるようにFillLayoutを使う
		grpone.setLayout(new FillLayout(SWT.VERTICAL));		
		// The height fits two buttons plus 20 px for the group title and border; with btnHeight 30
		// the group is 80 px tall.
		grpone.setBounds(posx, posy, changeShellWidth - aoffset, btnHeight*2 + 20);
		grpone.setFont(FontHolder.getFont());
		
		int btnpos = posyinit + 10;
		// 全ページ変換ラジオボタン
		Button changeOptionOneButton = new Button(grpone, SWT.RADIO);
		changeOptionOneButton.setText("全ページ変換");
		// The group's FillLayout stacks the buttons vertically when it lays out its children,
		// replacing these bounds, so btnpos only matters until then.
		changeOptionOneButton.setBounds(posx, btnpos, changeShellWidth - poffset, btnHeight);
		changeOptionOneButton.setFont(FontHolder.getFont());		
		
		btnpos = btnpos + btnHeight - 5;
		// 指定変換ラジオボタン
		Button changeOptionTwoButton = new Button(grpone, SWT.RADIO);
		changeOptionTwoButton.setText("部分ページ変換");
		changeOptionTwoButton.setBounds(posx, btnpos, changeShellWidth - poffset, btnHeight);
		changeOptionTwoButton.setFont(FontHolder.getFont());
		
		// All-pages is the default choice, so exactly one radio button starts selected.
		changeOptionOneButton.setSelection(true);
		changeOptionTwoButton.setSelection(false);
		
		// PDFのページ数の取得
		PDDocument doc = PDDocumentController.getOriginalSaveddoc();
		// The count comes from the saved original document, so that document must be loaded before
		// the dialog opens.
		int numberPages = doc.getNumberOfPages();
		
		// このPDFのページ数テキスト
		posx = posxinit;
		// Moves below the group: group top 10, plus its height btnHeight*2+20, plus a 20 px gap;
		// with btnHeight 30, posy becomes 100.
		posy = posy + (btnHeight*2) + 30;
		Label pageLabel = new Label(changeShell, SWT.LEFT);
		// The height txtHeight*5-30 is sized for the five-line text; with txtHeight 25 the label
		// is 95 px tall.
		pageLabel.setBounds(posx, posy, changeShellWidth - toffset, (txtHeight*5)-30);
		
		StringBuilder sb = new StringBuilder();
		sb.append(dfmsg);	
		sb.append(numberPages);
		sb.append("\n");
		sb.append(dsmsg);
		pageLabel.setText(sb.toString());
		pageLabel.setFont(FontHolder.getFont());
		
		// ページを指定するテキストボックス
		posy = posy + ((txtHeight*5)-30) + 10;
		// The box sits 10 px below the label; the user types the page list here, which
		// OptionHolder exposes to the convert logic.
		Text pageText = new Text(changeShell, SWT.BORDER | SWT.SINGLE | SWT.MAX);
		pageText.setBounds(posx, posy, changeShellWidth - toffset, txtHeight);
		pageText.setFont(FontHolder.getFont());
		pageText.setText("");
		
		// 変換ボタン
		posx = posxinit;
		posy = posy + txtHeight + 15;
		Button buttonChange = new Button(changeShell, SWT.NONE);
		buttonChange.setText("変換");
		buttonChange.setBounds(posx, posy, btnWidth, btnHeight);
		buttonChange.setFont(FontHolder.getFont());
		// Each button gets its own adapter instance, and the name passed to setButtonName tells
		// the adapter which action to run.
		ChangeToJpegButtonSelectionAdapter bsaChange = new ChangeToJpegButtonSelectionAdapter();
		buttonChange.addSelectionListener(bsaChange);
		bsaChange.setButtonName("change");
		bsaChange.setDisplay(display);
		bsaChange.setChangeShell(changeShell);
		
		// 完了ボタン
		posx = posx + btnWidth + 10;
		// Finish sits on the same row as Convert, 10 px to its right.
		Button buttonFinish = new Button(changeShell, SWT.NONE);
		buttonFinish.setText("完了");
		buttonFinish.setBounds(posx, posy, btnWidth, btnHeight);
		buttonFinish.setFont(FontHolder.getFont());
		ChangeToJpegButtonSelectionAdapter bsaFinish = new ChangeToJpegButtonSelectionAdapter();
		buttonFinish.addSelectionListener(bsaFinish);
		bsaFinish.setButtonName("finish");
		bsaFinish.setDisplay(display);
		bsaFinish.setChangeShell(changeShell);

		// メッセージ変更表示テキスト
		posx = posxinit;
		posy = posy + btnHeight + 7;
		Text messageText = new Text(changeShell, SWT.BORDER | SWT.SINGLE);
		messageText.setText("");
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.horizontalSpan = 3;
		messageText.setLayoutData(gridData2);
		// テキストを固定サイズにする
		messageText.setBounds(posx, posy, changeShellWidth - toffset, txtHeight);
		messageText.setFont(FontHolder.getTextUpdateFont());
		
		// PdfJpegChangeProcessorクラスにShellを登録
		PdfJpegChangeProcessor.setChangeShell(changeShell);
	
		// ラジオボタンのリストを登録
		List<Button> changeRadioButtonList = new ArrayList<Button>();
		// The order is fixed: index 0 is all-pages, index 1 is partial.
		changeRadioButtonList.add(changeOptionOneButton);
		changeRadioButtonList.add(changeOptionTwoButton);
		OptionHolder.setChangeRadioButtonList(changeRadioButtonList);
		
		// ページを選択するテキストを登録
		OptionHolder.setPageText(pageText);
		
		// メッセージ表示テキストを登録
		ChangeToJpegButtonSelectionAdapter.setMessageText(messageText);
		
		// サイズの指定
		changeShell.setSize(changeShellWidth, changeShellHeight);
		// The position comes from the property file rather than from centring on the screen.
		changeShell.setLocation(changeShellLocation[0], changeShellLocation[1]);
		// シェルの表示
		changeShell.open();
		
		// execute returns only after the dialog closes. Sleeping when no event is pending keeps
		// the loop from spinning.
		while (changeShell.isDisposed() == false) {
			if (display.readAndDispatch() == false)
				display.sleep();
			changeShell.isDisposed();
		}
	}
	
	/**
	 * <API>
	 * SWTディスプレイを返す。当然ながら、SWTディスプレイはSWT画面が呼び出されている
	 * 可能性がある時のみ利用が可能。
	 * </API>
	 * @return　SWTディスプレイ
	 */
	public static Display getDisplay() {
		// Returns null until execute has run once.
		return display;
	}

	/**
	 * <API>
	 * SWT画面そのものを返す。当然ながら、SWT画面インスタンスはSWT画面が呼び出されている
	 * 可能性がある時のみ利用が可能。
	 * </API>
	 * @return　SWT画面インスタンス
	 */
	public static Shell getOptionShell() {
		// Returns null before the first execute; after the dialog closes, the returned shell is
		// disposed.
		return changeShell;
	}	
	
	/**
	 * <API>
	 * プロパティファイルのデータクラスを返す。
	 * </API>
	 * @return	プロパティファイル
	 */
	public static PropertyDataSetter getPropertyDataSetter() {
		return propertyDataSetter;
	}
	
	/**
	 * <API>
	 * プロパティファイルのデータクラスを設定する。
	 * </API>
	 * @param propertyDataSetter プロパティファイルのデータクラス
	 */
	public static void setPropertyDataSetter(PropertyDataSetter propertyDataSetter) {
		// Must be called before execute, which reads every size and margin from this object.
		JpegPageSelectionDialog.propertyDataSetter = propertyDataSetter;
	}
}
