/*
 * Builds and runs the sub window for replacing strings in a PDF page, keeping all of its state in
 * static fields. Callers must first fill those fields through the setters: the parent shell, the
 * display, the sizes, the button names, the button map, and the page and token data. execute()
 * then places every widget at absolute pixel positions. Each button gets its own
 * TextUpdateButtonSelectionAdapter, tagged with a name from buttonNameArray. initialize() hands
 * the widgets, the display and one shared token update map to UpdateData, TextUpdator,
 * StringChanger, TextUpdateOutputter and TextUpdateImageProcessor. execute() then dispatches
 * events until the update shell is disposed, so it does not return while the window is open.
 */
package pdf.textupdate.subwindow;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

import pdf.creator.ShellCreator;
import pdf.holder.FontHolder;
import pdf.textupdate.adapter.TextUpdateButtonSelectionAdapter;
import pdf.textupdate.bean.PageDataHolder;
import pdf.textupdate.bean.UpdateData;
import pdf.textupdate.processor.StringChanger;
import pdf.textupdate.processor.TextUpdateImageProcessor;
import pdf.textupdate.processor.TextUpdator;
import pdf.textupdate.utility.TextUpdateOutputter;

/**
 * pdfの文字列入れ替えサブウィンドウクラスです。
 * サブウィンドウ画面の表示を行います。
 */
public final class TextUpdateDialog {

	/**
	 * Must be set before execute(), which uses it for the button colour, the event loop and every
	 * processor set up in initialize().
	 */
	private static Display display;
	/**
	 * Parent shell handed to ShellCreator before the sub shell is created.
	 */
	private static Shell pageShell;
	/**
	 * Replaced by a new sub shell on each execute() call and passed to the adapters that need it.
	 */
	private static Shell updateShell;
	/**
	 * Read-only view of the page text, shared through UpdateData and TextUpdator.
	 */
	private static StyledText stext;
	/**
	 * Editable single-line box, shared through UpdateData.
	 */
	private static StyledText ctext;
	/**
	 * Message line, initialised with the dlgmes argument and shared with the adapters, UpdateData
	 * and the outputter and image processor.
	 */
	private static StyledText mtext;

	/**
	 * Shown in stext only when TextUpdator.readTextUpdateData() returns false.
	 */
	private static String pageString;

	private static Canvas canvas;

	/**
	 * Derived in initialize() as tokenPosList.size() and then stored in UpdateData.
	 */
	private static int tokenSize;
	/**
	 * Must be non-null before execute(), because initialize() reads its size.
	 */
	private static List<Integer[]> tokenPosList;
	private static Map<String, String> tokenContentMap;

	/**
	 * Created in execute() and handed to TextUpdator.
	 */
	private static Button checkButtonReturn;

	/**
	 * Keyed by the same buttonNameArray entry that each button's adapter is named with. It is
	 * never cleared here, so a second execute() replaces the entries under the same keys.
	 */
	private static Map<String, Button> buttonMap;

	/**
	 * Only the adapters that initialize() needs after creation are kept as fields; the rest stay
	 * local to execute().
	 */
	private static TextUpdateButtonSelectionAdapter bsa1a;
	private static TextUpdateButtonSelectionAdapter bsa1b;
	private static TextUpdateButtonSelectionAdapter bsa2;
	private static TextUpdateButtonSelectionAdapter bsa3;
	private static TextUpdateButtonSelectionAdapter bsa7;
	private static TextUpdateButtonSelectionAdapter bsa8;
	private static TextUpdateButtonSelectionAdapter bsa18;
	private static TextUpdateButtonSelectionAdapter bsa20;

	private static TextUpdateButtonSelectionAdapter bsa31;
	private static TextUpdateButtonSelectionAdapter bsa32;
	private static TextUpdateButtonSelectionAdapter bsa33;


	/**
	 * Read as {width, height}; both widget sizes and the final shell size depend on it.
	 */
	private static int[] shellSize;
	/**
	 * Read as {x, y}; the sub shell opens 100 pixels right of and 50 pixels below this point.
	 */
	private static int[] shellLocation;
	/**
	 * Passed unchanged to UpdateData in initialize().
	 */
	private static int[] nullToken;

	/**
	 * execute() reads indexes from 3 up to 44, so the array needs at least 45 entries or an
	 * ArrayIndexOutOfBoundsException is thrown during layout.
	 */
	private static String[] buttonNameArray;
	private static int btnWidth;
	private static int btnHeight;
	private static int txtHeight;
	/**
	 * Used both as the width of stext and ctext and as the left offset of the canvas, which keeps
	 * the text boxes to the left of the drawing area.
	 */
	private static int canvasMarginX;
	private static int canvasMarginY;
	/**
	 * Subtracted from the shell height to get the height of stext.
	 */
	private static int stringTextMargin;

	/**
	 * 文字列入れ替えサブウィンドウを表示して処理します。
	 * サブウィンドウ自体は入れ替え処理をする訳ではなく、ボタンクリック時の処理を呼び出すことに注意してください。
	 * このサブウィンドウクラスでは、ボタンのクリックイベントにbsaをセットします。
	 * bsaはボタンインスタンス別のレスポンス処理を行う際に利用するadapterで、各ボタンに名前を記録します。
	 * @param dlgmes
	 * @throws Exception
	 */
	public static void execute(String dlgmes) throws Exception {

		// ShellCreator's parent is static, so it is set to pageShell before createSubshell is
		// called; reversing the two lines would build the sub shell from whatever parent was set
		// last.
		ShellCreator sc = new ShellCreator();
		ShellCreator.setShell(pageShell);
		updateShell = sc.createSubshell("update");

		String returnString;

		Label noteLabel;


		// posx/posy act as a cursor: each widget is placed at the cursor, posx advances by the
		// widget width plus a gap, and each new row resets posx to posxinit and moves posy down.
		int posxinit = 10;
		int posyinit = 0;
		int posx = posxinit;
		int posy = posyinit;
		Button button0;
		Button button1a;
		Button button1b;
		Button button2;
		Button button3;
		Button button4;
		Button button5;
		Button button6;
		Button button7;
		Button button8;
		Button button9;
		Button button10;
		Button button11;
		Button button12;
		Button button13;
		Button button14;
		Button button15;
		Button button16;
		Button button17;
		Button button18;
		Button button19;
		Button button20;

		Button button21;
		Button button22;
		Button button23;
		Button button24;
		Button button25;
		Button button26;
		Button button27;
		Button button28;
		Button button29;

		Button button30;
		Button button31;
		Button button32;
		Button button33;

		GridData gridData;

		noteLabel = new Label(updateShell, SWT.LEFT);
		// Drops the last character of the return marker before showing it in the note; an empty
		// return string would make substring throw.
		returnString = UpdateData.getReturnString().substring(0, UpdateData.getReturnString().length() -1 );
		StringBuilder sb = new StringBuilder();
		sb.append("*(注)*以下のテキストボックスに表示されている文字列を直接編集することはできません。");
		sb.append(returnString);
		sb.append("は改行を示す文字列でPDFテキストには含まれていません。");
		noteLabel.setText(sb.toString());
		// The label is txtHeight - 5 high, and posy is advanced by exactly that amount below, so
		// stext starts just under it.
		noteLabel.setBounds(posx, posy, shellSize[0]- 20, txtHeight - 5);
		noteLabel.setFont(FontHolder.getTextUpdateFont());

		// Example: with canvasMarginX 600, stext and ctext span x 10 to 610, and the canvas starts
		// at 10 + 600 + 5 = 615, leaving a 5 pixel gap.
		int txtwidth = canvasMarginX;

		posy = posy + (txtHeight - 5);

		// PDFから読み込んだテキストの表示(削除禁止)
		stext = new StyledText(updateShell, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.READ_ONLY | SWT.MULTI);
		stext.setEditable(false);
		gridData = new GridData();
		gridData.horizontalAlignment = SWT.FILL;
		gridData.verticalAlignment = SWT.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.horizontalSpan = 3;
		stext.setLayoutData(gridData);
		stext.setWordWrap(true);
		stext.setJustify(true);
		// The stext height is shellSize[1] - stringTextMargin, and the next row starts 10 pixels
		// under it.
		stext.setBounds(posx, posy, txtwidth, shellSize[1] - stringTextMargin);
		stext.setFont(FontHolder.getTextUpdateFont());

		posy = posy + (shellSize[1] - stringTextMargin) + 10;

		// ボタン
		checkButtonReturn = new Button(updateShell, SWT.CHECK);
		checkButtonReturn.setText("トークン改行無効");
		checkButtonReturn.setBounds(posx, posy, btnWidth + 40, btnHeight);
		checkButtonReturn.setFont(FontHolder.getTextUpdateFont());

		// The check box is btnWidth + 40 wide, so stepping btnWidth + 50 leaves the same 10 pixel
		// gap as the other buttons in this row.
		posx = posx + btnWidth + 50;

		button14 = new Button(updateShell, SWT.NONE);
		button14.setText("再読込");
		TextUpdateButtonSelectionAdapter bsa14 = new TextUpdateButtonSelectionAdapter();
		button14.addSelectionListener(bsa14);
		// The same buttonNameArray entry names the adapter and keys buttonMap; when adding or
		// moving a button, both must use the same index.
		bsa14.setButtonName(buttonNameArray[16]);
		button14.setBounds(posx, posy, btnWidth, btnHeight);
		button14.setFont(FontHolder.getTextUpdateFont());

		buttonMap.put(buttonNameArray[16], button14);

		posx = posx + btnWidth + 10;

		button17 = new Button(updateShell, SWT.NONE);
		button17.setText("再表示");
		TextUpdateButtonSelectionAdapter bsa17 = new TextUpdateButtonSelectionAdapter();
		button17.addSelectionListener(bsa17);
		bsa17.setButtonName(buttonNameArray[22]);
		button17.setBounds(posx, posy, btnWidth, btnHeight);
		button17.setFont(FontHolder.getTextUpdateFont());

		buttonMap.put(buttonNameArray[22], button17);

		posx = posx + btnWidth + 10;

		button10 = new Button(updateShell, SWT.NONE);
		button10.setText("改行挿入");
		TextUpdateButtonSelectionAdapter bsa10 = new TextUpdateButtonSelectionAdapter();
		button10.addSelectionListener(bsa10);
		bsa10.setButtonName(buttonNameArray[3]);
		button10.setBounds(posx, posy, btnWidth, btnHeight);
		button10.setFont(FontHolder.getTextUpdateFont());

		buttonMap.put(buttonNameArray[3], button10);

		posx = posx + btnWidth + 10;

		button11 = new Button(updateShell, SWT.NONE);
		button11.setText("改行削除");
		TextUpdateButtonSelectionAdapter bsa11 = new TextUpdateButtonSelectionAdapter();
		button11.addSelectionListener(bsa11);
		bsa11.setButtonName(buttonNameArray[4]);
		button11.setBounds(posx, posy, btnWidth, btnHeight);
		button11.setFont(FontHolder.getTextUpdateFont());

		buttonMap.put(buttonNameArray[4], button11);

		posx = posx + btnWidth + 10;

		button12 = new Button(updateShell, SWT.NONE);
		button12.setText("保存");
		TextUpdateButtonSelectionAdapter bsa12 = new TextUpdateButtonSelectionAdapter();
		button12.addSelectionListener(bsa12);
		bsa12.setButtonName(buttonNameArray[17]);
		button12.setBounds(posx, posy, btnWidth, btnHeight);
		button12.setFont(FontHolder.getTextUpdateFont());

		buttonMap.put(buttonNameArray[17], button12);

		posx = posx + btnWidth + 10;

		button13 = new Button(updateShell, SWT.NONE);
		button13.setText("保存読込");
		TextUpdateButtonSelectionAdapter bsa13 = new TextUpdateButtonSelectionAdapter();
		button13.addSelectionListener(bsa13);
		bsa13.setButtonName(buttonNameArray[18]);
		button13.setBounds(posx, posy, btnWidth, btnHeight);
		button13.setFont(FontHolder.getTextUpdateFont());

		buttonMap.put(buttonNameArray[18], button13);

		posx = posxinit;

		posy = posy + btnHeight + 10;

		// Second button row: selection, copy, line delete, cancel selection, then the three wider
		// text box and file buttons.
		button0 = new Button(updateShell, SWT.NONE);
		button0.setText("選択");
		TextUpdateButtonSelectionAdapter bsa0 = new TextUpdateButtonSelectionAdapter();
		button0.addSelectionListener(bsa0);
		bsa0.setButtonName(buttonNameArray[5]);
		button0.setBounds(posx, posy, btnWidth, btnHeight);
		button0.setFont(FontHolder.getTextUpdateFont());

		buttonMap.put(buttonNameArray[5], button0);

		posx = posx + btnWidth + 10;

		button9 = new Button(updateShell, SWT.NONE);
		button9.setText("複写");
		TextUpdateButtonSelectionAdapter bsa9 = new TextUpdateButtonSelectionAdapter();
		button9.addSelectionListener(bsa9);
		bsa9.setButtonName(buttonNameArray[6]);
		button9.setBounds(posx, posy, btnWidth, btnHeight);
		button9.setFont(FontHolder.getTextUpdateFont());
		// Starts disabled; of this row only the select, line delete, TBOX update and file update
		// buttons start enabled.
		button9.setEnabled(false);

		buttonMap.put(buttonNameArray[6], button9);

		posx = posx + btnWidth + 10;

		button18 = new Button(updateShell, SWT.NONE);
		button18.setText("行削除");
		bsa18 = new TextUpdateButtonSelectionAdapter();
		button18.addSelectionListener(bsa18);
		bsa18.setButtonName(buttonNameArray[23]);
		button18.setBounds(posx, posy, btnWidth, btnHeight);
		button18.setFont(FontHolder.getTextUpdateFont());
		button18.setEnabled(true);

		buttonMap.put(buttonNameArray[23], button18);

		posx = posx + btnWidth + 10;

		button19 = new Button(updateShell, SWT.NONE);
		button19.setText("選択中止");
		TextUpdateButtonSelectionAdapter bsa19 = new TextUpdateButtonSelectionAdapter();
		button19.addSelectionListener(bsa19);
		bsa19.setButtonName(buttonNameArray[24]);
		button19.setEnabled(false);
		button19.setBounds(posx, posy, btnWidth, btnHeight);
		button19.setFont(FontHolder.getTextUpdateFont());

		buttonMap.put(buttonNameArray[24], button19);

		// This step leaves a wider gap before the text box buttons. For btnWidth 80, (int)(80 *
		// 2.62) = 209, and 209 - 92 gives a step of 117 instead of the usual 90.
		posx = posx + (int)(btnWidth*2.62) - (btnWidth + 12);

		button32 = new Button(updateShell, SWT.NONE);
		button32.setText("TBOX更新");
		bsa32 = new TextUpdateButtonSelectionAdapter();
		button32.addSelectionListener(bsa32);
		bsa32.setButtonName(buttonNameArray[39]);
		button32.setEnabled(true);
		// These three buttons are btnWidth + 5 wide, so stepping btnWidth + 14 leaves a 9 pixel
		// gap between them.
		button32.setBounds(posx, posy, btnWidth + 5, btnHeight);
		button32.setFont(FontHolder.getTextUpdateFont());

		buttonMap.put(buttonNameArray[39], button32);

		posx = posx + btnWidth + 14;

		button33 = new Button(updateShell, SWT.NONE);
		button33.setText("TBOX再更新");
		bsa33 = new TextUpdateButtonSelectionAdapter();
		button33.addSelectionListener(bsa33);
		bsa33.setButtonName(buttonNameArray[44]);
		button33.setEnabled(false);
		button33.setBounds(posx, posy, btnWidth + 5, btnHeight);
		button33.setFont(FontHolder.getTextUpdateFont());

		buttonMap.put(buttonNameArray[44], button33);

		posx = posx + btnWidth + 14;

		button31 = new Button(updateShell, SWT.NONE);
		button31.setText("ファイル更新");
		bsa31 = new TextUpdateButtonSelectionAdapter();
		button31.addSelectionListener(bsa31);
		bsa31.setButtonName(buttonNameArray[38]);
		button31.setEnabled(true);
		button31.setBounds(posx, posy, btnWidth + 5, btnHeight);
		button31.setFont(FontHolder.getTextUpdateFont());

		buttonMap.put(buttonNameArray[38], button31);

		posx = posxinit;

		posy = posy + btnHeight + 10;

		// クリップボードの記録
		// このボックスの文字は編集可能
		ctext = new StyledText(updateShell, SWT.BORDER | SWT.SINGLE);
		ctext.setText("");
		gridData = new GridData();
		gridData.horizontalAlignment = SWT.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalSpan = 3;
		ctext.setLayoutData(gridData);
		ctext.setBounds(posx, posy, txtwidth, txtHeight);
		ctext.setFont(FontHolder.getTextUpdateFont());

		posy = posy + txtHeight + 10;

		// This row and the search row step by btnWidth + 5, so buttons sit closer together than in
		// the rows above.
		button1a = new Button(updateShell, SWT.NONE);
		button1a.setText("左挿入");
		bsa1a = new TextUpdateButtonSelectionAdapter();
		button1a.addSelectionListener(bsa1a);
		bsa1a.setButtonName(buttonNameArray[7]);
		button1a.setBounds(posx, posy, btnWidth, btnHeight);
		button1a.setFont(FontHolder.getTextUpdateFont());
		button1a.setEnabled(false);

		buttonMap.put(buttonNameArray[7], button1a);

		posx = posx + btnWidth + 5;

		button1b = new Button(updateShell, SWT.NONE);
		button1b.setText("右挿入");
		bsa1b = new TextUpdateButtonSelectionAdapter();
		button1b.addSelectionListener(bsa1b);
		bsa1b.setButtonName(buttonNameArray[8]);
		button1b.setBounds(posx, posy, btnWidth, btnHeight);
		button1b.setFont(FontHolder.getTextUpdateFont());
		button1b.setEnabled(false);

		buttonMap.put(buttonNameArray[8], button1b);

		posx = posx + btnWidth + 5;

		button2 = new Button(updateShell, SWT.NONE);
		button2.setText("更新");
		bsa2 = new TextUpdateButtonSelectionAdapter();
		button2.addSelectionListener(bsa2);
		bsa2.setButtonName(buttonNameArray[9]);

		// A GridData is attached, but the absolute bounds set next still fix the button's
		// position.
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		button2.setLayoutData(gridData);

		button2.setBounds(posx, posy, btnWidth, btnHeight);
		button2.setFont(FontHolder.getTextUpdateFont());
		button2.setEnabled(false);

		buttonMap.put(buttonNameArray[9], button2);

		posx = posx + btnWidth + 5;

		button3 = new Button(updateShell, SWT.NONE);
		button3.setText("削除");
		bsa3 = new TextUpdateButtonSelectionAdapter();
		button3.addSelectionListener(bsa3);
		bsa3.setButtonName(buttonNameArray[10]);
		button3.setBounds(posx, posy, btnWidth, btnHeight);
		button3.setFont(FontHolder.getTextUpdateFont());
		button3.setEnabled(false);

		buttonMap.put(buttonNameArray[10], button3);

		posx = posx + btnWidth + 5;

		button5 = new Button(updateShell, SWT.NONE);
		button5.setText("←");
		TextUpdateButtonSelectionAdapter bsa5 = new TextUpdateButtonSelectionAdapter();
		button5.addSelectionListener(bsa5);
		bsa5.setButtonName(buttonNameArray[11]);
		button5.setBounds(posx, posy, btnWidth, btnHeight);
		button5.setFont(FontHolder.getTextUpdateFont());
		button5.setEnabled(false);

		buttonMap.put(buttonNameArray[11], button5);

		posx = posx + btnWidth + 5;

		button16 = new Button(updateShell, SWT.NONE);
		button16.setText("前検索");
		TextUpdateButtonSelectionAdapter bsa16 = new TextUpdateButtonSelectionAdapter();
		button16.addSelectionListener(bsa16);
		bsa16.setButtonName(buttonNameArray[21]);
		button16.setBounds(posx, posy, btnWidth, btnHeight);
		button16.setFont(FontHolder.getTextUpdateFont());
		button16.setEnabled(false);

		buttonMap.put(buttonNameArray[21], button16);

		posx = posx + btnWidth + 5;

		button4 = new Button(updateShell, SWT.NONE);
		button4.setText("検索");
		TextUpdateButtonSelectionAdapter bsa4 = new TextUpdateButtonSelectionAdapter();
		button4.addSelectionListener(bsa4);
		bsa4.setButtonName(buttonNameArray[12]);
		button4.setBounds(posx, posy, btnWidth, btnHeight);
		button4.setFont(FontHolder.getTextUpdateFont());
		button4.setEnabled(true);

		buttonMap.put(buttonNameArray[12], button4);

		posx = posx + btnWidth + 5;

		// Records the x of the "→" search button. The two rows of half-width buttons below are
		// placed relative to it.
		int imagePosx = posx;

		button6 = new Button(updateShell, SWT.NONE);
		button6.setText("→");
		TextUpdateButtonSelectionAdapter bsa6 = new TextUpdateButtonSelectionAdapter();
		button6.addSelectionListener(bsa6);
		bsa6.setButtonName(buttonNameArray[13]);
		button6.setBounds(posx, posy, btnWidth, btnHeight);
		button6.setFont(FontHolder.getTextUpdateFont());
		button6.setEnabled(false);

		buttonMap.put(buttonNameArray[13], button6);

		posx = posxinit;

		posy = posy + btnHeight + 5;

		button7 = new Button(updateShell, SWT.NONE);
		button7.setText("全置換");
		bsa7 = new TextUpdateButtonSelectionAdapter();
		button7.addSelectionListener(bsa7);
		bsa7.setButtonName(buttonNameArray[14]);
		button7.setBounds(posx, posy, btnWidth, btnHeight);
		button7.setFont(FontHolder.getTextUpdateFont());
		button7.setEnabled(false);

		buttonMap.put(buttonNameArray[14], button7);

		// Example with btnWidth 80 and posxinit 10: the "→" button sits at 605, so posx = 605 - 45
		// * 5 + 40 = 420, and the five half-width buttons occupy x 420 to 640.
		posx = imagePosx - (btnWidth/2 + 5)*5 + 40;

		button30 = new Button(updateShell, SWT.NONE);
		button30.setText("PR");
		TextUpdateButtonSelectionAdapter bsa30 = new TextUpdateButtonSelectionAdapter();
		button30.addSelectionListener(bsa30);
		bsa30.setButtonName(buttonNameArray[37]);
		// Half-width buttons step by btnWidth/2 + 5.
		button30.setBounds(posx, posy, btnWidth/2, btnHeight);
		button30.setFont(FontHolder.getTextUpdateFont());
		button30.setEnabled(true);

		buttonMap.put(buttonNameArray[37], button30);

		posx = posx + btnWidth/2 + 5;

		button20 = new Button(updateShell, SWT.NONE);
		button20.setText("表示");
		bsa20 = new TextUpdateButtonSelectionAdapter();
		button20.addSelectionListener(bsa20);
		bsa20.setButtonName(buttonNameArray[26]);
		button20.setBounds(posx, posy, btnWidth/2, btnHeight);
		button20.setFont(FontHolder.getTextUpdateFont());
		button20.setEnabled(true);

		buttonMap.put(buttonNameArray[26], button20);

		posx = posx + btnWidth/2 + 5;

		button21 = new Button(updateShell, SWT.NONE);
		button21.setText("＋");
		TextUpdateButtonSelectionAdapter bsa21 = new TextUpdateButtonSelectionAdapter();
		button21.addSelectionListener(bsa21);
		bsa21.setButtonName(buttonNameArray[27]);
		button21.setBounds(posx, posy, btnWidth/2, btnHeight);
		button21.setFont(FontHolder.getTextUpdateFont());
		button21.setEnabled(false);

		buttonMap.put(buttonNameArray[27], button21);

		posx = posx + btnWidth/2 + 5;

		button22 = new Button(updateShell, SWT.NONE);
		button22.setText("－");
		TextUpdateButtonSelectionAdapter bsa22 = new TextUpdateButtonSelectionAdapter();
		button22.addSelectionListener(bsa22);
		bsa22.setButtonName(buttonNameArray[28]);
		button22.setBounds(posx, posy, btnWidth/2, btnHeight);
		button22.setFont(FontHolder.getTextUpdateFont());
		button22.setEnabled(false);

		buttonMap.put(buttonNameArray[28], button22);

		posx = posx + btnWidth/2 + 5;

		button29 = new Button(updateShell, SWT.NONE);
		button29.setText("top");
		TextUpdateButtonSelectionAdapter bsa29 = new TextUpdateButtonSelectionAdapter();
		button29.addSelectionListener(bsa29);
		bsa29.setButtonName(buttonNameArray[35]);
		button29.setBounds(posx, posy, btnWidth/2, btnHeight);
		button29.setFont(FontHolder.getTextUpdateFont());
		button29.setEnabled(false);

		buttonMap.put(buttonNameArray[35], button29);

		posx = posx + btnWidth/2 + 5;

		button23 = new Button(updateShell, SWT.NONE);
		button23.setText("↑");
		TextUpdateButtonSelectionAdapter bsa23 = new TextUpdateButtonSelectionAdapter();
		button23.addSelectionListener(bsa23);
		bsa23.setButtonName(buttonNameArray[29]);
		button23.setBounds(posx, posy, btnWidth/2, btnHeight);
		button23.setFont(FontHolder.getTextUpdateFont());
		button23.setEnabled(false);

		buttonMap.put(buttonNameArray[29], button23);


		posx = posxinit;

		posy = posy + btnHeight + 10;

		// Last button row: confirm update, done, then the paging buttons.
		button15 = new Button(updateShell, SWT.NONE);
		button15.setText("更新確定");
		TextUpdateButtonSelectionAdapter bsa15 = new TextUpdateButtonSelectionAdapter();
		button15.addSelectionListener(bsa15);
		bsa15.setButtonName(buttonNameArray[20]);
		button15.setBounds(posx, posy, btnWidth, btnHeight);
		button15.setFont(FontHolder.getTextUpdateFont());
		button15.setEnabled(false);

		buttonMap.put(buttonNameArray[20], button15);

		posx = posx + btnWidth + 5;

		button8 = new Button(updateShell, SWT.NONE);
		button8.setText("完了");
		bsa8 = new TextUpdateButtonSelectionAdapter();
		button8.addSelectionListener(bsa8);
		bsa8.setButtonName(buttonNameArray[15]);
		button8.setBounds(posx, posy, btnWidth, btnHeight);
		button8.setFont(FontHolder.getTextUpdateFont());
		// Gives the done button a green background; the Color is built on the stored display.
		button8.setBackground(new Color(display,0,255,0));

		buttonMap.put(buttonNameArray[15], button8);

		// Starts one half-width slot further right than the row above. With btnWidth 80 and the
		// "→" button at 605, this is 605 - 45 * 4 + 40 = 465, so the buttons run from 465 to 685.
		posx = imagePosx - (btnWidth/2 + 5)*4 + 40;

		button24 = new Button(updateShell, SWT.NONE);
		button24.setText("|←");
		TextUpdateButtonSelectionAdapter bsa24 = new TextUpdateButtonSelectionAdapter();
		button24.addSelectionListener(bsa24);
		bsa24.setButtonName(buttonNameArray[30]);
		button24.setBounds(posx, posy, btnWidth/2, btnHeight);
		button24.setFont(FontHolder.getTextUpdateFont());
		button24.setEnabled(false);

		buttonMap.put(buttonNameArray[30], button24);

		posx = posx + btnWidth/2 + 5;

		button25 = new Button(updateShell, SWT.NONE);
		button25.setText("←");
		TextUpdateButtonSelectionAdapter bsa25 = new TextUpdateButtonSelectionAdapter();
		button25.addSelectionListener(bsa25);
		bsa25.setButtonName(buttonNameArray[31]);
		button25.setBounds(posx, posy, btnWidth/2, btnHeight);
		button25.setFont(FontHolder.getTextUpdateFont());
		button25.setEnabled(false);

		buttonMap.put(buttonNameArray[31], button25);

		posx = posx + btnWidth/2 + 5;

		button26 = new Button(updateShell, SWT.NONE);
		button26.setText("→");
		TextUpdateButtonSelectionAdapter bsa26 = new TextUpdateButtonSelectionAdapter();
		button26.addSelectionListener(bsa26);
		bsa26.setButtonName(buttonNameArray[32]);
		button26.setBounds(posx, posy, btnWidth/2, btnHeight);
		button26.setFont(FontHolder.getTextUpdateFont());
		button26.setEnabled(false);

		buttonMap.put(buttonNameArray[32], button26);

		posx = posx + btnWidth/2 + 5;

		button27 = new Button(updateShell, SWT.NONE);
		button27.setText("→|");
		TextUpdateButtonSelectionAdapter bsa27 = new TextUpdateButtonSelectionAdapter();
		button27.addSelectionListener(bsa27);
		bsa27.setButtonName(buttonNameArray[33]);
		button27.setBounds(posx, posy, btnWidth/2, btnHeight);
		button27.setFont(FontHolder.getTextUpdateFont());
		button27.setEnabled(false);

		buttonMap.put(buttonNameArray[33], button27);

		posx = posx + btnWidth/2 + 5;

		button28 = new Button(updateShell, SWT.NONE);
		button28.setText("↓");
		TextUpdateButtonSelectionAdapter bsa28 = new TextUpdateButtonSelectionAdapter();
		button28.addSelectionListener(bsa28);
		bsa28.setButtonName(buttonNameArray[34]);
		button28.setBounds(posx, posy, btnWidth/2, btnHeight);
		button28.setFont(FontHolder.getTextUpdateFont());
		button28.setEnabled(false);

		buttonMap.put(buttonNameArray[34], button28);

		posx = posxinit;

		posy = posy + btnHeight + 10;

		// メッセージ表示(削除禁止)
		// このボックスの文字は編集可能
		mtext = new StyledText(updateShell, SWT.BORDER | SWT.SINGLE);
		// Shows the message passed to execute() as the initial text.
		mtext.setText(dlgmes);
		gridData = new GridData();
		gridData.horizontalAlignment = SWT.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalSpan = 3;
		mtext.setLayoutData(gridData);
		// Spans almost the full shell width, below all the button rows.
		mtext.setBounds(posx, posy, shellSize[0] - 35, txtHeight);
		mtext.setFont(FontHolder.getTextUpdateFont());
		// bsa20 can only receive mtext here, after mtext has been created.
		bsa20.setMtext(mtext);

		// Places the canvas to the right of the text boxes, with its top level with stext (the
		// same posyinit + txtHeight - 5).
		posx = posxinit + (canvasMarginX + 5);
		posy = posyinit + (txtHeight - 5);

		canvas = new Canvas(updateShell, SWT.BORDER);
		GridData cvgridData = new GridData();
		cvgridData.horizontalAlignment = SWT.FILL;
		cvgridData.grabExcessHorizontalSpace = true;
		cvgridData.verticalAlignment = SWT.FILL;
		cvgridData.grabExcessVerticalSpace = true;
		canvas.setLayoutData(cvgridData);
		// Example: with a 1200 by 800 shell and canvasMarginX 600, the canvas is 560 pixels wide,
		// starting at x 615 and ending at 1175.
		int cwidth = shellSize[0] - (canvasMarginX + 40);
		int cheight = shellSize[1] - canvasMarginY - 20;
		canvas.setBounds(posx, posy, cwidth, cheight);
		canvas.setFont(FontHolder.getTextUpdateFont());

		// Must run after every widget and adapter field above exists: it dereferences bsa8, bsa20,
		// bsa31 and bsa32, and reads the canvas client area.
		initialize();

		// 保存読込ボタンの表示
		int targetPageNumber = PageDataHolder.getPageNumber();
		Map<Integer, String> savedDisplayPageString = UpdateData.getSavedDisplayPageString();
		// savedDisplayPageString must not be null; a missing or empty entry for the current page
		// leaves the saved-data load button disabled.
		String savedString = savedDisplayPageString.get(targetPageNumber);
		if(savedString == null || "".equals(savedString)) {
			button13.setEnabled(false);
		} else {
			button13.setEnabled(true);
		}

		// The size is applied after initialize(); the canvas client area was already fixed by its
		// own setBounds call.
		updateShell.setSize(shellSize[0], shellSize[1]);
		updateShell.setLocation(shellLocation[0] + 100, shellLocation[1] + 50);
		updateShell.open();

		// Classic SWT loop: it processes pending events, sleeps when none are queued, and exits
		// only once some handler disposes the update shell.
		while (updateShell.isDisposed() == false) {
			if (display.readAndDispatch() == false) {
				display.sleep();
			}
			if (updateShell.isDisposed() == true) {
			}
		}

	}

	// 共通イニシャライザ
	private static void initialize() throws Exception {
		// bsa8 (the done button) gets both the shell and the display, while bsa20 gets only the
		// display.
		bsa8.setUpdateShell(updateShell);
		bsa8.setDisplay(display);

		bsa20.setDisplay(display);

		bsa31.setUpdateShell(updateShell);
		bsa32.setUpdateShell(updateShell);
		// テキストボックス画面の親シェル
		TextboxUpdateDialog.setUpdateShell(updateShell);

		// StyledTextのセット
		UpdateData.setStext(stext);
		UpdateData.setCtext(ctext);
		UpdateData.setMtext(mtext);

		// 各トークン毎の更新データマップの引き渡し
		Map<String, String> tokenUpdateContentMap = new HashMap<String, String>();
		UpdateData.setTokenUpdateContentMap(tokenUpdateContentMap);
		bsa1a.setTokenUpdateDataMap(tokenUpdateContentMap);
		bsa1b.setTokenUpdateDataMap(tokenUpdateContentMap);
		bsa2.setTokenUpdateDataMap(tokenUpdateContentMap);
		bsa3.setTokenUpdateDataMap(tokenUpdateContentMap);
		bsa7.setTokenUpdateDataMap(tokenUpdateContentMap);
		bsa8.setTokenUpdateDataMap(tokenUpdateContentMap);
		bsa18.setTokenUpdateDataMap(tokenUpdateContentMap);

		// The update flag and both selection positions are reset to false and -1, so state from an
		// earlier session does not carry over.
		TextUpdator.setUpdateFlag(false);
		TextUpdator.setTextSelectionFromPosition(-1);
		TextUpdator.setTextSelectionToPosition(-1);

		TextUpdator.setCheckButtonReturn(checkButtonReturn);

		TextUpdator.setTextboxPreviousContent(null);

		TextUpdator.setStext(stext);

		// 保存データがあれば、読み込んで再表示する
		// 無ければ、元データをコピーして、文字列をセットする
		boolean readFlag = TextUpdator.readTextUpdateData();
		// In the true branch, stext and the page string are left to what
		// TextUpdator.readTextUpdateData() set up, and only the display string is copied into
		// UpdateData.
		if(readFlag == false) {
			stext.setText(pageString);
			UpdateData.setPageString(pageString);
			UpdateData.setDisplayPageString(pageString);
		} else {
			UpdateData.setDisplayPageString(TextUpdator.getDisplayPageString());
		}

		// Throws NullPointerException if setTokenPosList was not called before execute().
		tokenSize = tokenPosList.size();

		// 保存フラグの初期化
		UpdateData.setSaveFlag(false);

		// トークンサイズのセット
		UpdateData.setTokenSize(tokenSize);

		UpdateData.setNullToken(nullToken);

		UpdateData.setTokenPosList(tokenPosList);
		UpdateData.setTokenContentMap(tokenContentMap);

		// 元データの生成と初期値データの読込
		UpdateData.copyToOriginalData();
		UpdateData.setInitialData();

		// StringChangerのイニシャライズ
		StringChanger.setTextSelectionFromPosition(-1);
		StringChanger.setTextSelectionToPosition(-1);

		// TextUpdateOutputterのセット
		TextUpdateOutputter.setDisplay(display);
		TextUpdateOutputter.setUpdateMessageText(mtext);

		// ImageProcessorのイニシャライズ
		TextUpdateImageProcessor.setDisplay(display);
		TextUpdateImageProcessor.setCanvas(canvas);
		TextUpdateImageProcessor.setMtext(mtext);
		// 描画する大きさはキャンバスの枠の内側（クライアント領域）に合わせる
		TextUpdateImageProcessor.setCanvasWidth(canvas.getClientArea().width);
		TextUpdateImageProcessor.setCanvasHeight(canvas.getClientArea().height);
	}

	public static String getPageString() {
		return pageString;
	}

	/**
	 * Caller sets this before execute(); it is used only when no saved data is read.
	 */
	public static void setPageString(String pageString) {
		TextUpdateDialog.pageString = pageString;
	}

	public static List<Integer[]> getTokenPosList() {
		return tokenPosList;
	}

	public static void setTokenPosList(List<Integer[]> tokenPosList) {
		TextUpdateDialog.tokenPosList = tokenPosList;
	}

	public static Map<String, String> getTokenContentMap() {
		return tokenContentMap;
	}

	public static void setTokenContentMap(Map<String, String> tokenContentMap) {
		TextUpdateDialog.tokenContentMap = tokenContentMap;
	}

	public static int[] getShellSize() {
		return shellSize;
	}

	/**
	 * Expected as {width, height}; it must be set before execute().
	 */
	public static void setShellSize(int[] shellSize) {
		TextUpdateDialog.shellSize = shellSize;
	}

	public static int[] getShellLocation() {
		return shellLocation;
	}

	/**
	 * Expected as {x, y}; the sub shell opens offset by 100 and 50 pixels from it.
	 */
	public static void setShellLocation(int[] shellLocation) {
		TextUpdateDialog.shellLocation = shellLocation;
	}

	public static int[] getNullToken() {
		return nullToken;
	}

	public static void setNullToken(int[] nullToken) {
		TextUpdateDialog.nullToken= nullToken;
	}

	public static Shell getPageShell() {
		return pageShell;
	}

	public static void setPageShell(Shell pageShell) {
		TextUpdateDialog.pageShell = pageShell;
	}

	public static Display getDisplay() {
		return display;
	}

	/**
	 * Must be set before execute(); the same display is then shared with the adapters and
	 * processors.
	 */
	public static void setDisplay(Display display) {
		TextUpdateDialog.display = display;
	}

	public static String[] getButtonNameArray() {
		return buttonNameArray;
	}

	/**
	 * Must hold at least 45 names, because execute() reads indexes up to 44.
	 */
	public static void setButtonNameArray(String[] buttonNameArray) {
		TextUpdateDialog.buttonNameArray = buttonNameArray;
	}

	public static Shell getUpdateShell() {
		return updateShell;
	}

	public static void setUpdateShell(Shell updateShell) {
		TextUpdateDialog.updateShell = updateShell;
	}

	public static Map<String, Button> getButtonMap() {
		return buttonMap;
	}

	/**
	 * Must be non-null before execute(), which puts every created button into it.
	 */
	public static void setButtonMap(Map<String, Button> buttonMap) {
		TextUpdateDialog.buttonMap = buttonMap;
	}

	public static int getBtnWidth() {
		return btnWidth;
	}

	/**
	 * The half-width buttons use btnWidth / 2 with integer division, so an odd width loses one
	 * pixel.
	 */
	public static void setBtnWidth(int btnWidth) {
		TextUpdateDialog.btnWidth = btnWidth;
	}

	public static int getBtnHeight() {
		return btnHeight;
	}

	public static void setBtnHeight(int btnHeight) {
		TextUpdateDialog.btnHeight = btnHeight;
	}

	public static int getTxtHeight() {
		return txtHeight;
	}

	public static void setTxtHeight(int txtHeight) {
		TextUpdateDialog.txtHeight = txtHeight;
	}

	public static int getCanvasMarginX() {
		return canvasMarginX;
	}

	/**
	 * Sets both the width of the left-hand text boxes and the x offset of the canvas.
	 */
	public static void setCanvasMarginX(int canvasMarginX) {
		TextUpdateDialog.canvasMarginX = canvasMarginX;
	}

	public static int getCanvasMarginY() {
		return canvasMarginY;
	}

	public static void setCanvasMarginY(int canvasMarginY) {
		TextUpdateDialog.canvasMarginY = canvasMarginY;
	}

	public static int getStringTextMargin() {
		return stringTextMargin;
	}

	public static void setStringTextMargin(int stringTextMargin) {
		TextUpdateDialog.stringTextMargin = stringTextMargin;
	}

}
