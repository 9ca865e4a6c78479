/*
 * Builds a text-editing sub-shell, lays it out by hand and blocks in its own event loop until the
 * shell is disposed. A running posx/posy places, from top to bottom, a note label, a multi-line
 * editor, a confirm and cancel button in one row, and a single-line message box. All inputs
 * (display, parent shell, sizes, location, button names, button map) live in static fields that
 * must be set through the setters before execute runs. The editor starts with the previous content
 * when re-updating, otherwise with the text of TextUpdator's current editor. The new editor and
 * message box are then handed back to TextUpdator.
 */
package pdf.textupdate.subwindow;

import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

import pdf.creator.ShellCreator;
import pdf.holder.FontHolder;
import pdf.textupdate.adapter.TextUpdateButtonSelectionAdapter;
import pdf.textupdate.bean.UpdateData;
import pdf.textupdate.processor.TextUpdator;

public class TextboxUpdateDialog {

	private static Display display;
	private static Shell pageShell;
	private static Shell updateShell;  // parent shell of this dialog
	private static Shell textboxUpdateShell;
	private static int[] textboxUpdateShellSize;  // width, height
	private static int[] textboxUpdateShellLocation;  // x, y
	/**
	 * Replaced by a new widget on every execute call, so a reference from an earlier run points at
	 * that run's widget.
	 */
	private static StyledText stext;
	private static StyledText mtext;
	private static int btnWidth;
	private static int btnHeight;
	private static int txtHeight;
	private static String[] buttonNameArray;
	/**
	 * Shared map that execute adds to by reference, keyed by button name; a later run overwrites
	 * the entries of an earlier one.
	 */
	private static Map<String, Button> buttonMap;

	private static TextUpdateButtonSelectionAdapter bsa1; // confirm button
	private static TextUpdateButtonSelectionAdapter bsa2; // cancel button


	/**
	 * Opens the textbox update dialog and runs its event loop until it is closed.
	 * @param reupdateOption true when the text is edited again with previous content
	 * @param textboxPreviousContent previous content to show; ignored when null or empty
	 * @throws Exception
	 */
	public static void execute(boolean reupdateOption, String textboxPreviousContent) throws Exception {

		ShellCreator sc = new ShellCreator();
		ShellCreator.setShell(updateShell);
		textboxUpdateShell = sc.createSubshell("textboxupdate");

		// initial widget position
		int posxinit = 10;
		int posyinit = 10;
		int posx = posxinit;
		int posy = posyinit;

		// line break string without its last character
		String returnString = UpdateData.getReturnString().substring(0, UpdateData.getReturnString().length() - 1);

		Label noteLabel = new Label(textboxUpdateShell, SWT.LEFT);
		noteLabel.setText("*(\u6ce8)*\u6539\u884c\u6587\u5b57\u5217("+returnString+")\u3092\u8ffd\u52a0\u30fb\u5909\u66f4\u30fb\u524a\u9664\u3057\u305f\u308a\u3001\u6570\u3092\u5909\u66f4\u3059\u308b\u3053\u3068\u306f\u3067\u304d\u307e\u305b\u3093\u3002");
		// Width is the shell width minus 35, so a 600-wide shell gives 565. The same width is
		// reused for the editor and the message box.
		noteLabel.setBounds(posx ,posy ,textboxUpdateShellSize[0] - 35 ,txtHeight - 5);
		noteLabel.setFont(FontHolder.getTextUpdateFont());
		posy = posy + txtHeight - 5;


		// editable text area
		stext = new StyledText(textboxUpdateShell, SWT.BORDER|SWT.MULTI|SWT.H_SCROLL|SWT.V_SCROLL|SWT.READ_ONLY);
		// Overrides the READ_ONLY style flag given above, so the text can be edited.
		stext.setEditable(true);
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.verticalAlignment   = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace=true;
		gridData1.horizontalSpan = 3;
		stext.setLayoutData(gridData1);
		stext.setWordWrap(true);
		stext.setJustify(true);
		// Leaves room for the label, button row, message box and margins. With height 500,
		// btnHeight 30 and txtHeight 25 this gives 500-30-25-115 = 330. A small shell can make it
		// zero or negative.
		int stextHeight = textboxUpdateShellSize[1] - btnHeight - txtHeight - 115;
		stext.setBounds(posx ,posy ,textboxUpdateShellSize[0] - 35 ,stextHeight);
		stext.setFont(FontHolder.getTextUpdateFont());
		if (reupdateOption && textboxPreviousContent != null && !"".equals(textboxPreviousContent)) {
			stext.setText(textboxPreviousContent);
		} else {
			// Requires TextUpdator's editor to be set already, or this throws
			// NullPointerException.
			stext.setText(TextUpdator.getStext().getText());
		}

		posy = posy + stextHeight + 8;


		// confirm button
		Button button1 = new Button(textboxUpdateShell, SWT.NONE);
		button1.setText("\u78ba\u5b9a");
		bsa1 = new TextUpdateButtonSelectionAdapter();
		button1.addSelectionListener(bsa1);
		// The listener learns which button it serves from this name, and the same name is the map
		// key. buttonNameArray therefore needs at least 42 entries.
		bsa1.setButtonName(buttonNameArray[40]);
		button1.setBounds(posx, posy, btnWidth, btnHeight);
		button1.setFont(FontHolder.getTextUpdateFont());
		buttonMap.put(buttonNameArray[40],button1);

		posx = posx + btnWidth + 10;

		// cancel button
		Button button2 = new Button(textboxUpdateShell, SWT.NONE);
		button2.setText("\u30ad\u30e3\u30f3\u30bb\u30eb");
		bsa2 = new TextUpdateButtonSelectionAdapter();
		button2.addSelectionListener(bsa2);
		bsa2.setButtonName(buttonNameArray[41]);
		button2.setBounds(posx, posy, btnWidth, btnHeight);
		button2.setFont(FontHolder.getTextUpdateFont());
		buttonMap.put(buttonNameArray[41],button2);

		// Same test as for the editor text, and the two must stay in step. Only the cancel adapter
		// receives the re-update flag and previous content.
		if (reupdateOption && textboxPreviousContent != null && !"".equals(textboxPreviousContent)) {
			bsa2.setReupdateOption(true);
			bsa2.setTextboxPreviousContent(textboxPreviousContent);
		} else {
			bsa2.setReupdateOption(false);
		}


		// Returns to the left margin for the message row below the buttons.
		posx = posxinit;
		posy = posy + btnHeight + 5;


		// message line
		mtext = new StyledText(textboxUpdateShell, SWT.BORDER|SWT.SINGLE);
		mtext.setText("");
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.horizontalSpan = 3;
		mtext.setLayoutData(gridData2);
		mtext.setBounds(posx ,posy ,textboxUpdateShellSize[0] - 35 ,txtHeight);
		mtext.setFont(FontHolder.getTextUpdateFont());


		// Done after both widgets exist so TextUpdator reads and writes this dialog's widgets
		// instead of any set before.
		TextUpdator.setStextbox(stext);
		TextUpdator.setMtextbox(mtext);


        textboxUpdateShell.setSize(textboxUpdateShellSize[0], textboxUpdateShellSize[1]);
        // Offsets the stored location by 100 right and 50 down.
        textboxUpdateShell.setLocation(textboxUpdateShellLocation[0] + 100, textboxUpdateShellLocation[1] + 50);
		textboxUpdateShell.open();


		// event loop until the dialog is closed
        while (!textboxUpdateShell.isDisposed ()) {

            // readAndDispatch returns false when no event is pending, and sleep then waits for the
            // next one. This uses the static display, which must be the one that owns this shell.
            if (!display.readAndDispatch()) display.sleep();

            if (textboxUpdateShell.isDisposed()) {
	    	}
        }
	}  // execute

	public static Display getDisplay() {
		return display;
	}
	public static void setDisplay(Display base) {
		TextboxUpdateDialog.display = base;
	}

	public static Shell getPageShell() {
		return pageShell;
	}
	public static void setPageShell(Shell base) {
		TextboxUpdateDialog.pageShell = base;
	}

	public static Shell getUpdateShell() {
		return updateShell;
	}
	public static void setUpdateShell(Shell base) {
		TextboxUpdateDialog.updateShell = base;
	}

	public static int getBtnWidth() {
		return btnWidth;
	}
	public static void setBtnWidth(int base) {
		TextboxUpdateDialog.btnWidth = base;
	}

	public static int getBtnHeight() {
		return btnHeight;
	}
	public static void setBtnHeight(int base) {
		TextboxUpdateDialog.btnHeight = base;
	}

	public static int getTxtHeight() {
		return txtHeight;
	}
	public static void setTxtHeight(int base) {
		TextboxUpdateDialog.txtHeight = base;
	}

	public static String[] getButtonNameArray() {
		return buttonNameArray;
	}
	public static void setButtonNameArray(String[] base) {
		TextboxUpdateDialog.buttonNameArray = base;
	}

	public static Map<String, Button> getButtonMap() {
		return buttonMap;
	}
	public static void setButtonMap(Map<String, Button> base) {
		TextboxUpdateDialog.buttonMap = base;
	}

	public static Shell getTextboxUpdateShell() {
		return textboxUpdateShell;
	}
	public static void setTextboxUpdateShell(Shell base) {
		TextboxUpdateDialog.textboxUpdateShell = base;
	}

	public static int[] getTextboxUpdateShellSize() {
		return textboxUpdateShellSize;
	}
	/**
	 * Expects at least two elements, width then height, read on each execute.
	 */
	public static void setTextboxUpdateShellSize(int[] base) {
		TextboxUpdateDialog.textboxUpdateShellSize = base;
	}

	public static int[] getTextboxUpdateShellLocation() {
		return textboxUpdateShellLocation;
	}
	/**
	 * Expects at least two elements, x then y, read on each execute.
	 */
	public static void setTextboxUpdateShellLocation(int[] base) {
		TextboxUpdateDialog.textboxUpdateShellLocation = base;
	}

	public static StyledText getStext() {
		return stext;
	}
	public static void setStext(StyledText base) {
		TextboxUpdateDialog.stext = base;
	}



}
