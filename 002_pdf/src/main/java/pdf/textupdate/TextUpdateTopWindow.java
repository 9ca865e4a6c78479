/*
 * Builds and runs a modal SWT window for choosing a PDF in a directory and editing the text of its
 * pages. update() reads every size, margin, encoding name and reader setting from the
 * PropertyDataSetter and pushes them into static setters on the dialog, parser, processor and
 * controller classes. It then places the buttons, combos and text areas at absolute pixel
 * positions and gives each button its own TextUpdateButtonSelectionAdapter, wired to the widgets
 * it reads or enables. The same widgets, plus fresh shared maps, go to FilePageSelectorAndSaver,
 * UpdateData and ExecutorTransferValue so that later handlers work on common state.
 * setPropertyDataSetter must be called before update, because update dereferences that field at
 * once.
 */
package pdf.textupdate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import pdf.controller.PathAndImageKeyController;
import pdf.creator.ShellCreator;
import pdf.holder.FontHolder;
import pdf.holder.PropertyAndPrimaryDataHolder;
import pdf.property.PropertyDataSetter;
import pdf.textupdate.adapter.TextUpdateButtonSelectionAdapter;
import pdf.textupdate.bean.ExecutorTransferValue;
import pdf.textupdate.bean.UpdateData;
import pdf.textupdate.controller.TextUpdateController;
import pdf.textupdate.helper.TextUpdateAdapterHelper;
import pdf.textupdate.parser.PageParser;
import pdf.textupdate.processor.FilePageSelectorAndSaver;
import pdf.textupdate.processor.PdfReader;
import pdf.textupdate.processor.StreamContentProcessor;
import pdf.textupdate.processor.StringFinder;
import pdf.textupdate.processor.TextUpdateImageProcessor;
import pdf.textupdate.subwindow.TextUpdateDialog;
import pdf.textupdate.subwindow.TextboxUpdateDialog;
import pdf.textupdate.utility.TextUpdateOutputter;
import pdf.utility.Dispatcher;
import pdf.utility.FileOperator;
import pdf.utility.Outputter;

/**
**************************************************************
* PDFファイルのテキスト更新機能の実行
**************************************************************
*/
public final class TextUpdateTopWindow{

	/**
	 * All fields are static, so one set of widgets and settings is shared by the whole class, and
	 * each call to update overwrites them.
	 */
	private static Display display = null;
	private static Shell pageShell = null;		// メインウィンドウ
	private static Combo comboFile = null;		// 対象PDFファイル名リスト
	private static Combo comboPage = null;		// ページ選択コンボボックス
	private static Text pmtext = null;			// メイン画面メッセージ用テキストボックス
	private static StyledText stext = null;		// テキスト表示エリア
	private static StyledText mtext = null;		// メッセージ表示用テキストボックス
	private static String path = null;			// 対象ファイル群のディレクトリ
	private static String filename = null;		// 対象ファイル名
	private static PropertyDataSetter propertyDataSetter = null;
	/**
	 * Index 0 is x and index 1 is y, both read when the shell is positioned just before it opens.
	 */
	private static int[] pageShellLocation = null;
	private static int pageShellWidth = 0;
	private static int pageShellHeight = 0;
	private static int btnWidth = 0;
	private static int btnHeight = 0;
	private static int txtHeight = 0;
	/**
	 * This and numberDispatch are only passed on to Dispatcher before the window opens.
	 */
	private static int dispatchLoopCount = 0;
	private static int numberDispatch = 0;
	/**
	 * Holds the configured line-break property with "\n" appended, so a property value X becomes X
	 * + "\n"; returnStringWithoutCrlf keeps X alone.
	 */
	private static String returnString = null;
	private static String returnStringWithoutCrlf = null;
/**
 * テキスト更新開始処理
 */
public static void update(){

	// Any exception in setup or in the event loop, including a null propertyDataSetter, is caught
	// here, logged with its stack trace, and update returns normally.
	try{
		Outputter.writeMessage("テキスト更新処理開始");

		// PDFファイルのフルパスを取得
		String fullpath = PathAndImageKeyController.getPdfFilePath();

		// ディレクトリとファイル名を取得
		path = FileOperator.getFileDirectory(fullpath);
		// The file name is kept so the file combo can show the current file when the window opens.
		filename = FileOperator.getFileName(fullpath);

		// 対象ディレクトリのファイル名一覧を取得
		String[] fileNameList = FileOperator.getFileNameList(path);
		// A null or empty directory listing stops here, before any property is read or any widget
		// is built.
		if(null == fileNameList || 0 == fileNameList.length){
			Outputter.writeMessage("★対象ディレクトリ指定が適切ではありません。");
			return ;
		}

		// プロパティ値取得
		pageShellLocation = propertyDataSetter.getPageshellPosition();
		pageShellWidth = propertyDataSetter.getPageshellWidth();
		pageShellHeight = propertyDataSetter.getPageshellHeight();
		btnWidth = propertyDataSetter.getTextupdateBtnWidth();
		btnHeight = propertyDataSetter.getTextupdateBtnHeight();
		txtHeight = propertyDataSetter.getTxtHeight();
		dispatchLoopCount = propertyDataSetter.getDispatchLoopCount();
		numberDispatch = propertyDataSetter.getNumberDispatch();
		// 改行文字列
		returnString = propertyDataSetter.getReturnString() + "\n";
		returnStringWithoutCrlf = propertyDataSetter.getReturnString();

		// Dialog buttons are 10 px narrower and 3 px shorter than the top window's; with btnWidth
		// 120 and btnHeight 30 they become 110 by 27.
		TextUpdateDialog.setBtnWidth(btnWidth - 10);
		TextUpdateDialog.setBtnHeight(btnHeight - 3);
		TextUpdateDialog.setTxtHeight(txtHeight);
		TextUpdateDialog.setCanvasMarginX(propertyDataSetter.getTextupdateCanvasMarginX());
		TextUpdateDialog.setCanvasMarginY(propertyDataSetter.getTextupdateCanvasMarginY());
		TextUpdateDialog.setStringTextMargin(propertyDataSetter.getTextupdateTextMargin());

		TextUpdateController.setPdfchange_outname(propertyDataSetter.getTextupdateExtensionName());
		int[] updateshellPosition = propertyDataSetter.getUpdateshellPosition();
		int[] updateshellSize = propertyDataSetter.getUpdateshellSize();
		TextUpdateController.setUpdateShellLocation(updateshellPosition);
		TextUpdateController.setUpdateShellSize(updateshellSize);
		// Builds a semicolon-separated string of title, 0, x, y, width and height; position
		// {100,50} and size {800,600} give "テキスト更新画面;0;100;50;800;600". Both arrays need at least
		// two elements.
		StringBuilder sb = new StringBuilder();
		sb.append("テキスト更新画面;");
		sb.append("0;");
		sb.append(String.valueOf(updateshellPosition[0]) + ";");
		sb.append(String.valueOf(updateshellPosition[1]) + ";");
		sb.append(String.valueOf(updateshellSize[0]) + ";");
		sb.append(String.valueOf(updateshellSize[1]));
		TextUpdateController.setSubwinUpdateString(sb.toString());
		int[] textboxshellPosition = propertyDataSetter.getTextboxshellPosition();
		int[] textboxshellSize = propertyDataSetter.getTextboxshellSize();
		TextUpdateController.setTextboxShellLocation(textboxshellPosition);
		TextUpdateController.setTextboxShellSize(textboxshellSize);
		TextboxUpdateDialog.setBtnWidth(btnWidth - 10);
		TextboxUpdateDialog.setBtnHeight(btnHeight - 3);
		TextboxUpdateDialog.setTxtHeight(txtHeight);
		PageParser.setPermissionEncodingName(propertyDataSetter.getPermissionEncodingName());
		PageParser.setNotPermissionEncodingName(propertyDataSetter.getNopermissionEncodingName());
		StringFinder.setSaveKeyWord(propertyDataSetter.getSaveKeyword());
		// The same property value is used for the x and y position intervals, and likewise for the
		// scale intervals below.
		TextUpdateImageProcessor.setPosintervalx(propertyDataSetter.getJpegPosinterval());
		TextUpdateImageProcessor.setPosintervaly(propertyDataSetter.getJpegPosinterval());
		TextUpdateImageProcessor.setScaleintervalx(propertyDataSetter.getJpegScaleinterval());
		TextUpdateImageProcessor.setScaleintervaly(propertyDataSetter.getJpegScaleinterval());
		TextUpdateImageProcessor.setPdfdpi(propertyDataSetter.getPdfdpi());
		PdfReader.setPdfFilepath(fullpath);
		PdfReader.setAcrobatReaderPath(propertyDataSetter.getAcrobatReaderPath());
		PdfReader.setAcrobatReaderParam(propertyDataSetter.getAcrobatReaderParam());
		PdfReader.setPdfReaderCmd(propertyDataSetter.getPdfReaderCmd());

		// ウィンドウ作成
		display = PropertyAndPrimaryDataHolder.getDisplay();
		// APPLICATION_MODAL blocks input to the application's other windows while this shell is
		// open.
		pageShell = new Shell (display , SWT.TITLE | SWT.CLOSE | SWT.MIN | SWT.APPLICATION_MODAL);

		ShellCreator.setCloseDialog(pageShell);

		// レイアウト無しに設定
		pageShell.setLayout(null);
		// With no layout, every widget's place comes only from setBounds, so any change in size
		// must be matched by a change in these coordinates.
		pageShell.setText("テキスト更新起動画面");
		// 各ボタン位置設定
		String[] buttonNameArray = UpdateData.getButtonNameArray();
		// posx and posy act as a cursor: each widget moves posx right by its width plus a 10 px
		// gap, and each new row resets posx to 10 and moves posy down.
		int posxinit = 10;
		int posyinit = 10;
		int posx = posxinit;
		int posy = posyinit;
		// パス選択ボタン
		Button buttonPdfSelection = new Button(pageShell,SWT.NONE);
		buttonPdfSelection.setText("パス選択");
		TextUpdateButtonSelectionAdapter bsaPdfSelection = new TextUpdateButtonSelectionAdapter();
		buttonPdfSelection.addSelectionListener(bsaPdfSelection);
		buttonPdfSelection.setEnabled(true);
		buttonPdfSelection.setBounds(posx,posy,btnWidth,btnHeight);
		buttonPdfSelection.setFont(FontHolder.getTextUpdateFont());
		// The index into buttonNameArray decides which name the adapter receives; the indices used
		// here are 36, 0, 1, 42, 25, 19 and 2.
		bsaPdfSelection.setButtonName(buttonNameArray[36]);
		bsaPdfSelection.setDisplay(display);
		bsaPdfSelection.setPageShell(pageShell);
		// ファイル用コンボボックス
		posx = posx + btnWidth + 10;
		comboFile = new Combo(pageShell,SWT.DROP_DOWN | SWT.V_SCROLL);
		// The blank first entry is followed only by files whose extension is PDF in any case, so
		// "a.pdf" and "b.PDF" are listed, "c.txt" is not, and a name with no extension is skipped.
		comboFile.add("");
		for(int i = 0 ; i < fileNameList.length ; i++){
			String ext = FileOperator.getExtensionFromFilename(fileNameList[i]);
			if(null != ext && ext.toUpperCase().equals("PDF")){
				comboFile.add(fileNameList[i]);
			}
		}
		// On a DROP_DOWN combo setText shows the current file name even if it is not one of the
		// items.
		comboFile.setText(filename);
		comboFile.setMenu(new Menu(pageShell,SWT.POP_UP));
		// The width fills the rest of the row: with pageShellWidth 800 and btnWidth 120 it is 800
		// - 120 - 45 = 635; the 2 px y offset lines the combo up with the button beside it.
		comboFile.setBounds(posx,posy + 2,pageShellWidth - btnWidth - 45,txtHeight + 15);
		comboFile.setFont(FontHolder.getTextUpdateFont());
		TextUpdateButtonSelectionAdapter csaFile = new TextUpdateButtonSelectionAdapter();
		comboFile.addSelectionListener(csaFile);
		// The file combo's handler gets a fixed name instead of an entry from buttonNameArray.
		csaFile.setButtonName("Combo_File_Selection");
		// Gives the path-selection handler a reference to the file combo.
		bsaPdfSelection.setComboFile(comboFile);

		// ファイル選択ボタン
		posx = posxinit;
		posy = posy + txtHeight + 10;
		Button buttonFile = new Button(pageShell,SWT.NONE);
		buttonFile.setText("ファイル選択");
		TextUpdateButtonSelectionAdapter bsaFile = new TextUpdateButtonSelectionAdapter();
		buttonFile.addSelectionListener(bsaFile);
		buttonFile.setBounds(posx,posy,btnWidth,btnHeight);
		buttonFile.setFont(FontHolder.getTextUpdateFont());
		bsaFile.setButtonName(buttonNameArray[0]);
		bsaFile.setComboFile(comboFile);
		bsaFile.setPath(path);
		bsaFile.setDisplay(display);
		bsaFile.setPageShell(pageShell);
		// ページ用コンボボックス
		posx = posx + btnWidth + 10;
		comboPage = new Combo(pageShell,SWT.DROP_DOWN | SWT.V_SCROLL);
		comboPage.add("");
		comboPage.setText("");
		comboPage.setMenu(new Menu(pageShell,SWT.POP_UP));
		comboPage.setBounds(posx,posy + 2,btnWidth,txtHeight + 15);
		comboPage.setFont(FontHolder.getTextUpdateFont());
		// Both the file button's adapter and the file combo's adapter hold the page combo, so
		// either route of choosing a file can reach it.
		bsaFile.setComboPage(comboPage);
		// ファイルコンボボックス選択時用にも設定しておく
		csaFile.setComboPage(comboPage);
		// テキスト更新
		posx = posx + btnWidth + 10;
		Button buttonPage = new Button(pageShell,SWT.NONE);
		buttonPage.setText("テキスト更新");
		TextUpdateButtonSelectionAdapter bsaPage = new TextUpdateButtonSelectionAdapter();
		buttonPage.addSelectionListener(bsaPage);
		// The page update, text display and PDF save buttons start disabled; references to them
		// are handed to the adapters and FilePageSelectorAndSaver below, which is how they can be
		// enabled later.
		buttonPage.setEnabled(false);
		buttonPage.setBounds(posx,posy,btnWidth,btnHeight);
		buttonPage.setFont(FontHolder.getTextUpdateFont());
		bsaPage.setButtonName(buttonNameArray[1]);
		bsaPage.setDisplay(display);
		bsaPage.setPageShell(pageShell);
		// テキスト表示
		posx = posx + btnWidth + 10;
		Button buttonDisplay = new Button(pageShell,SWT.NONE);
		buttonDisplay.setText("テキスト表示");
		TextUpdateButtonSelectionAdapter bsaDisplay = new TextUpdateButtonSelectionAdapter();
		buttonDisplay.addSelectionListener(bsaDisplay);
		buttonDisplay.setEnabled(false);
		buttonDisplay.setBounds(posx,posy,btnWidth,btnHeight);
		buttonDisplay.setFont(FontHolder.getTextUpdateFont());
		bsaDisplay.setButtonName(buttonNameArray[42]);
		bsaDisplay.setDisplay(display);
		bsaDisplay.setPageShell(pageShell);
		// ファイル更新
		posx = pageShellWidth - btnWidth - 25;
		Button buttonFileUpdate = new Button(pageShell,SWT.NONE);
		buttonFileUpdate.setText("更新");
		TextUpdateButtonSelectionAdapter bsaFileUpdate = new TextUpdateButtonSelectionAdapter();
		buttonFileUpdate.addSelectionListener(bsaFileUpdate);
		buttonFileUpdate.setBounds(posx,posy,btnWidth,btnHeight);
		buttonFileUpdate.setFont(FontHolder.getTextUpdateFont());
		bsaFileUpdate.setButtonName(buttonNameArray[25]);
		bsaFileUpdate.setComboFile(comboFile);
		bsaFileUpdate.setPath(path);
		bsaFileUpdate.setDisplay(display);
		bsaFileUpdate.setPageShell(pageShell);

		// PDF保存
		posx = posxinit;
		posy = posy + btnHeight + 10;
		Button buttonPdfSave = new Button(pageShell,SWT.NONE);
		buttonPdfSave.setText("PDF保存");
		TextUpdateButtonSelectionAdapter bsaPdfSave = new TextUpdateButtonSelectionAdapter();
		buttonPdfSave.addSelectionListener(bsaPdfSave);
		buttonPdfSave.setEnabled(false);
		buttonPdfSave.setBounds(posx,posy,btnWidth,btnHeight);
		buttonPdfSave.setFont(FontHolder.getTextUpdateFont());
		bsaPdfSave.setButtonName(buttonNameArray[19]);
		bsaPdfSave.setDisplay(display);
		bsaPdfSave.setPageShell(pageShell);
		// トークン空対応
		posx = posx + btnWidth + 20;
		// An unchecked checkbox, whose reference goes only to the PDF save adapter and
		// FilePageSelectorAndSaver.
		Button buttonVacant = new Button(pageShell,SWT.CHECK);
		buttonVacant.setText("トークン空対応無効");
		buttonVacant.setSelection(false);
		buttonVacant.setBounds(posx,posy,btnWidth + 50,btnHeight);
		buttonVacant.setFont(FontHolder.getTextUpdateFont());
		bsaPdfSave.setButtonVacant(buttonVacant);

		// 活性制御対象のボタンを設定
		bsaFile.setButtonPageUpdate(buttonPage);
		bsaPage.setButtonPageUpdate(buttonPage);
		bsaPdfSave.setButtonPageUpdate(buttonPage);

		bsaFile.setButtonPdfSave(buttonPdfSave);
		bsaPage.setButtonPdfSave(buttonPdfSave);
		bsaPdfSave.setButtonPdfSave(buttonPdfSave);

		bsaPdfSave.setComboPage(comboPage);

		// 完了
		posx = posxinit;
		posy = posy + btnHeight + 10;
		Button buttonFinish = new Button(pageShell,SWT.NONE);
		buttonFinish.setText("完了");
		TextUpdateButtonSelectionAdapter bsaFinish = new TextUpdateButtonSelectionAdapter();
		buttonFinish.addSelectionListener(bsaFinish);
		buttonFinish.setBounds(posx,posy,btnWidth,btnHeight);
		buttonFinish.setFont(FontHolder.getTextUpdateFont());
		buttonFinish.setBackground(new Color(display,0,255,0));
		bsaFinish.setButtonName(buttonNameArray[2]);
		bsaFinish.setDisplay(display);
		bsaFinish.setPageShell(pageShell);
		bsaFinish.setButtonPageUpdate(buttonPage);

		// テキスト表示エリア
		posy = posy + btnHeight + 10;
		stext = new StyledText(pageShell,SWT.MULTI | SWT.READ_ONLY | SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER);
		stext.setEditable(false);	// 編集不可に設定
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.verticalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.horizontalSpan = 3;
		stext.setLayoutData(gridData1);
		stext.setWordWrap(true);	// ワードラップON
		stext.setJustify(true);
		// テキストエリア縦サイズはウィンドウサイズから算出
		int stextHeight = pageShellHeight - (btnHeight * 4) - txtHeight - 120;
		stext.setBounds(posx,posy,pageShellWidth - 35,stextHeight);
		stext.setFont(FontHolder.getTextUpdateFont());
		// メッセージ表示テキスト
		posy = posy + stextHeight + 10;
		// The message line sits 10 px below the text area and spans the shell width minus 35 px
		// (two 10 px margins plus 15).
		mtext = new StyledText(pageShell,SWT.SINGLE | SWT.BORDER);
		mtext.setText("「パス選択」(パスを変更する場合)か、リストからファイル選択後「ファイル選択」を押下して下さい。");
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.horizontalSpan = 1;
		mtext.setLayoutData(gridData2);
		mtext.setBounds(posx,posy,pageShellWidth - (posxinit * 2) - 15,txtHeight);
		mtext.setFont(FontHolder.getTextUpdateFont());
		bsaFile.setMtext(mtext);	// 画面表示文言設定
		bsaPage.setMtext(mtext);	// 画面表示文言設定

		TextUpdateController.setPath(path);
		Dispatcher.setNumberDispatch(numberDispatch);
		Dispatcher.setDispatchLoopCount(dispatchLoopCount);

		// Adapter間で共有するデータをセット
		Map<Integer,String> savedDisplayPageString = new HashMap<Integer,String>();
		Map<Integer,Integer> savedReturnCheck = new HashMap<Integer,Integer>();
		Map<Integer,String> lastDisplayPageString = new HashMap<Integer,String>();
		Map<Integer,Integer> lastReturnCheck = new HashMap<Integer,Integer>();
		UpdateData.setSavedDisplayPageString(savedDisplayPageString);
		UpdateData.setSavedReturnCheck(savedReturnCheck);
		UpdateData.setLastDisplayPageString(lastDisplayPageString);
		UpdateData.setLastReturnCheck(lastReturnCheck);
		UpdateData.setReturnString(returnString);
		UpdateData.setReturnStringWithoutCrlf(returnStringWithoutCrlf);
		Map<Integer,List<Integer[]>> savedlTokenPosList = new HashMap<Integer,List<Integer[]>>();	// 変更前コンテントトークンリスト
		Map<Integer,Map<String,String>> savedlokenContentMap = new HashMap<Integer,Map<String,String>>();	// 変更前コンテントトークンマップ
		UpdateData.setSavedlTokenPosList(savedlTokenPosList);
		UpdateData.setSavedTokenContentMap(savedlokenContentMap);
		// テキスト更新共通データ
		Map<Integer,Map<Integer[],String[]>> docChangeDataMap = new HashMap<Integer,Map<Integer[],String[]>>();
		// This one map is shared by all pages rather than created per page.
		ExecutorTransferValue.setDocChangeDataMap(docChangeDataMap);		// 全ページ共通のデータ

		// staticなどに値を設定
		TextUpdateOutputter.setDisplay(display);
		TextUpdateOutputter.setPdfMessageText(mtext);
		TextUpdateAdapterHelper.setReturnString(returnString);
		TextUpdateAdapterHelper.setReturnStringWithoutCrlf();
		StreamContentProcessor.setReturnString(returnString);

		FilePageSelectorAndSaver.setDisplay(display);
		FilePageSelectorAndSaver.setPageShell(pageShell);
		FilePageSelectorAndSaver.setComboFile(comboFile);
		FilePageSelectorAndSaver.setComboPage(comboPage);
		FilePageSelectorAndSaver.setButtonPageUpdate(buttonPage);
		FilePageSelectorAndSaver.setButtonPageDisplay(buttonDisplay);
		FilePageSelectorAndSaver.setButtonPdfSave(buttonPdfSave);
		FilePageSelectorAndSaver.setButtonVacant(buttonVacant);
		FilePageSelectorAndSaver.setDisplaytext(stext);
		FilePageSelectorAndSaver.setMtext(mtext);
		// Reads the value stored into UpdateData a few lines above, so this call must stay after
		// setReturnString there.
		FilePageSelectorAndSaver.setReturnString(UpdateData.getReturnstring());

		PdfReader.setDisplay(display);
		PdfReader.setMtext(mtext);

		pageShell.setSize(pageShellWidth,pageShellHeight);
		pageShell.setLocation(pageShellLocation[0],pageShellLocation[1]);
		pageShell.open();
		// Standard SWT loop: readAndDispatch handles one event and returns false when none is
		// waiting, in which case the thread sleeps until the next event; the loop ends once the
		// shell is disposed.
		while(pageShell.isDisposed() == false){
			if(display.readAndDispatch() == false){
				display.sleep();
			}
			// A handler run during dispatch may dispose the shell, so the check is repeated right
			// after dispatching.
			if(pageShell.isDisposed()){
				break;
			}
		}
		Outputter.writeMessage("テキスト更新処理終了");
	}catch(Exception ex){
		Outputter.writeMessage("★ページテキスト更新処理中に例外が発生しました。", true);
		ex.printStackTrace();
	}
}
/**
 * Returns the page combo built by update, or null if update has not yet built it.
 */
public static Combo getComboPage() {
	return comboPage;
}
/**
 * Replaces the shared page-combo reference; update assigns this field again on its next call.
 */
public static void setComboPage(Combo comboPage) {
	TextUpdateTopWindow.comboPage = comboPage;
}
public static Shell getPageShell() {
	return pageShell;
}
public static void setPageShell(Shell pageShell) {
	// A shell set here is overwritten when update creates its own.
	TextUpdateTopWindow.pageShell = pageShell;
}
public static PropertyDataSetter getPropertyDataSetter() {
	return propertyDataSetter;
}
/**
 * Must be called with a non-null setter before update, which reads all its window sizes and
 * settings from it.
 */
public static void setPropertyDataSetter(PropertyDataSetter propertyDataSetter) {
	TextUpdateTopWindow.propertyDataSetter = propertyDataSetter;
}
public static Text getPmtext() {
	return pmtext;
}
public static void setPmtext(Text pmtext) {
	TextUpdateTopWindow.pmtext = pmtext;
}
}
