/*
 * Builds and runs a modal SWT options window. It reads the window and widget sizes from the
 * PropertyDataSetter. It then places radio-button groups in two columns, a row of three text
 * fields, and three action buttons at fixed pixel positions, and preselects each radio from values
 * held in OptionHolder. Every radio, text field and button is then handed back to OptionHolder so
 * code that runs later can read the user's choices. setPropertyDataSetter must be called before
 * execute, and execute does not return until the shell is disposed.
 */
package pdf.subwindow;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import pdf.adapter.DisplaySaveOptionButtonSelectionAdapter;
import pdf.creator.ShellCreator;
import pdf.holder.FontHolder;
import pdf.holder.OptionHolder;
import pdf.holder.PropertyAndPrimaryDataHolder;
import pdf.property.PropertyDataSetter;

/**
 * All members are static, so each call to execute overwrites the shared display, shell and size
 * fields set by the previous call.
 */
public final class OptionDialog
{
	private static int txtHeight = 30;

	/**
	 * Reassigned from PropertyAndPrimaryDataHolder on every execute call. The event loop reads
	 * this field on each pass.
	 */
	private static Display display;

	/**
	 * Replaced by a new shell on every execute call. The event loop waits on whatever shell this
	 * field holds at each pass.
	 */
	private static Shell optionShell;

	/**
	 * Must be set before execute, which reads it without a null check when it takes the position
	 * and sizes.
	 */
	private static PropertyDataSetter propertyDataSetter;

	/**
	 * Holds x at index 0 and y at index 1. The array reference is final but its contents are
	 * rewritten on every call.
	 */
	final private static int[] optionShellLocation = new int[2];
	/**
	 * This and the next five fields are copied from the property setter at the start of each
	 * execute and only feed the layout arithmetic below.
	 */
	private static int optionShellWidth;
	private static int optionShellHeight;
	private static int optionShellMargin;
	private static int btnWidth;
	private static int btnHeight;
	private static int txtWidth;

	/**
	 * Passes 0 for propoption, so the prop and setting buttons stay enabled.
	 */
	public static void execute() throws Exception
	{
		OptionDialog.execute(0);
	}

	/**
	 * propoption equal to 1 disables the prop and setting buttons; any other value leaves them
	 * enabled. The call blocks in its own event loop until the shell is disposed.
	 */
	public static void execute(int propoption) throws Exception
	{
		display = PropertyAndPrimaryDataHolder.getDisplay();

		// APPLICATION_MODAL blocks input to the application's other windows while this one is
		// open. Without SWT.RESIZE or SWT.MAX the user cannot resize it, which the fixed pixel
		// layout depends on.
		optionShell = new Shell(display, SWT.APPLICATION_MODAL | SWT.TITLE | SWT.CLOSE | SWT.MIN);
		ShellCreator.setCloseDialog(optionShell);

		// A null layout means nothing is positioned automatically: every direct child gets its
		// place only from the setBounds calls below, and nothing moves if the shell size changes.
		optionShell.setLayout(null);
		optionShell.setText("\u30aa\u30d7\u30b7\u30e7\u30f3\u8a2d\u5b9a\u753b\u9762");

		optionShellLocation[0] = propertyDataSetter.getOptionshellPosition()[0];
		optionShellLocation[1] = propertyDataSetter.getOptionshellPosition()[1];

		optionShellWidth = propertyDataSetter.getOptionshellSize()[0];
		optionShellHeight = propertyDataSetter.getOptionshellSize()[1];

		optionShellMargin = propertyDataSetter.getOptionMargin();

		btnWidth = propertyDataSetter.getTextupdateBtnWidth();
		btnHeight = propertyDataSetter.getTextupdateBtnHeight();

		txtWidth = propertyDataSetter.getTextupdateTextWidth();
		txtHeight = propertyDataSetter.getTextupdateTextHeight();

		// A 10-pixel inset from the shell's top-left corner. It is also used to reset x and to
		// restart the in-group y positions for each group.
		int posxinit = 10;
		int posyinit = 10;

		int posx = posxinit;
		int posy = posyinit;

		int btnpos;

		// Half of width plus margin, with integer division truncating. For example, width 800 and
		// margin 20 give goffset 410, so each group is 800 - 410 = 390 wide. ioffset has the same
		// value, so radios get the group's width.
		int goffset = (optionShellWidth + optionShellMargin) / 2;
		int ioffset = goffset;

		Group grpone = new Group(optionShell, SWT.NONE);
		grpone.setText("\u8aad\u8fbc\u8868\u793a\u30aa\u30d7\u30b7\u30e7\u30f3\uff08\u8a2d\u5b9a\uff1a\u7e26\u6a2a\u30d5\u30a1\u30af\u30bf\u30fc\uff09");
		// With FillLayout set, the group stacks its radios in equal vertical slots when it lays
		// out, so the setBounds values given to its buttons are replaced at that point.
		grpone.setLayout(new FillLayout(SWT.VERTICAL));
		// Height is two button rows plus 20 pixels for the group title. For btnHeight 30 this
		// gives 80.
		grpone.setBounds(posx, posy, optionShellWidth - goffset, btnHeight * 2 + 20);
		grpone.setFont(FontHolder.getFont());

		// Button y positions are relative to the group, so they restart at 20 for each group. Each
		// following radio is btnHeight - 5 lower, so rows overlap by 5 pixels.
		btnpos = posyinit + 10;
		Button displayOptionOneButton = new Button(grpone, SWT.RADIO);
		displayOptionOneButton.setText("\u753b\u50cf\u5168\u4f53\u304c\u5165\u308b\u3088\u3046\u306b\u30ea\u30b5\u30a4\u30ba");
		displayOptionOneButton.setBounds(posx, btnpos, optionShellWidth - ioffset, btnHeight);
		displayOptionOneButton.setFont(FontHolder.getFont());

		btnpos = btnpos + btnHeight - 5;
		Button displayOptionTwoButton = new Button(grpone, SWT.RADIO);
		displayOptionTwoButton.setText("\u753b\u50cf\u77ed\u8fba\u306b\u5408\u308f\u305b\u3066\u30ea\u30b5\u30a4\u30ba(\u5024\u8a2d\u5b9a)");
		displayOptionTwoButton.setBounds(posx, btnpos, optionShellWidth - ioffset, btnHeight);
		displayOptionTwoButton.setFont(FontHolder.getFont());

		// A stored value of 1 selects the first radio, and every other value, including 0, selects
		// the second. The same 1-or-else rule is used for each two-radio group below.
		int displayOption = OptionHolder.getReadDisplayOption();
		if(1 == displayOption) displayOptionOneButton.setSelection(true);
		else displayOptionTwoButton.setSelection(true);

		// Moves past grpone's height (btnHeight * 2 + 20) plus a 5-pixel gap.
		posy = posy + btnHeight * 2 + 25;
		int gwidth = optionShellWidth - goffset;

		Group grpthree = new Group(optionShell, SWT.NONE);
		grpthree.setText("\u56de\u8ee2\u5f8c\u306ePDF\u4fdd\u5b58\u30aa\u30d7\u30b7\u30e7\u30f3\uff08\u8a2d\u5b9a\uff1a\u6307\u5b9a\u30da\u30fc\u30b8\u756a\u53f7\uff09");
		grpthree.setLayout(new FillLayout(SWT.VERTICAL));
		// Four radios need btnHeight * 4, plus 10 pixels.
		grpthree.setBounds(posx, posy, gwidth, btnHeight * 4 + 10);
		grpthree.setFont(FontHolder.getFont());

		btnpos = posyinit + 10;

		// Gives these four radios 30 pixels less than the group width.
		int bwidth = gwidth - 30;
		Button saveOptionOneButton = new Button(grpthree, SWT.RADIO);
		saveOptionOneButton.setText("\u7e2e\u5c0f\u3057\u3066\u30da\u30fc\u30b8\u5168\u4f53\u3092\u8868\u793a\u3067\u304d\u308b\u3088\u3046\u306b\u8abf\u6574");
		saveOptionOneButton.setBounds(posx, btnpos, bwidth, btnHeight);
		saveOptionOneButton.setFont(FontHolder.getFont());

		btnpos = btnpos + btnHeight - 5;
		Button saveOptionTwoButton = new Button(grpthree, SWT.RADIO);
		saveOptionTwoButton.setText("\u5143\u30da\u30fc\u30b8\u30b5\u30a4\u30ba\u306b\u8abf\u6574");
		saveOptionTwoButton.setBounds(posx, btnpos, bwidth, btnHeight);
		saveOptionTwoButton.setFont(FontHolder.getFont());

		btnpos = btnpos + btnHeight - 5;
		Button saveOptionThreeButton = new Button(grpthree, SWT.RADIO);
		saveOptionThreeButton.setText("\u30b5\u30a4\u30ba\u8abf\u6574\u306a\u3057");
		saveOptionThreeButton.setBounds(posx, btnpos, bwidth, btnHeight);
		saveOptionThreeButton.setFont(FontHolder.getFont());

		btnpos = btnpos + btnHeight - 5;
		Button saveOptionFourButton = new Button(grpthree, SWT.RADIO);
		saveOptionFourButton.setText("\u6307\u5b9a\u30da\u30fc\u30b8\u30b5\u30a4\u30ba\u306b\u8abf\u6574(\u5024\u8a2d\u5b9a)");
		saveOptionFourButton.setBounds(posx, btnpos, bwidth, btnHeight);
		saveOptionFourButton.setFont(FontHolder.getFont());

		int pdfSaveOption = OptionHolder.getPdfSaveOption();
		// A value of 1 takes precedence over the stored page index. Otherwise the index chooses
		// the radio: 3, for example, selects the fourth. An index below -1 leaves all four radios
		// unselected.
		if(1 == pdfSaveOption) saveOptionOneButton.setSelection(true);
		else {
			// -1: original page size, 0: no adjustment, >0: size of the given page
			int outPdfIndex = OptionHolder.getOutputPdfSizeIndex();
			if(-1 == outPdfIndex) saveOptionTwoButton.setSelection(true);
			else if(outPdfIndex == 0) saveOptionThreeButton.setSelection(true);
			else if(outPdfIndex > 0) saveOptionFourButton.setSelection(true);
		}

		// Moves past grpthree's height (btnHeight * 4 + 10) plus a 15-pixel gap.
		posy = posy + btnHeight * 4 + 25;

		Group grptwo = new Group(optionShell, SWT.NONE);
		grptwo.setText("\u56de\u8ee2\u5f8c\u306e\u753b\u50cf\u8868\u793a\u30fb\u4fdd\u5b58\u30aa\u30d7\u30b7\u30e7\u30f3\uff08\u8a2d\u5b9a\uff1a\u5207\u66ff\u89d2\u5ea6\uff09");
		grptwo.setLayout(new FillLayout(SWT.VERTICAL));
		grptwo.setBounds(posx, posy, optionShellWidth - goffset, btnHeight * 2 + 20);
		grptwo.setFont(FontHolder.getFont());

		btnpos = posyinit + 10;
		Button imageOptionOneButton = new Button(grptwo, SWT.RADIO);
		imageOptionOneButton.setText("\u7e2e\u5c0f\u3057\u3066\u753b\u50cf\u5168\u4f53\u3092\u8868\u793a\u3067\u304d\u308b\u3088\u3046\u8abf\u6574");
		imageOptionOneButton.setBounds(posx, btnpos, optionShellWidth - ioffset, btnHeight);
		imageOptionOneButton.setFont(FontHolder.getFont());

		btnpos = btnpos + btnHeight - 5;
		Button imageOptionTwoButton = new Button(grptwo, SWT.RADIO);
		imageOptionTwoButton.setText("\u8868\u793a\u7a7a\u304d\u9818\u57df\u304c\u767a\u751f\u3057\u306a\u3044\u3088\u3046\u8abf\u6574(\u5024\u8a2d\u5b9a)");
		imageOptionTwoButton.setBounds(posx, btnpos, optionShellWidth - ioffset, btnHeight);
		imageOptionTwoButton.setFont(FontHolder.getFont());

		int jpegSaveOption = OptionHolder.getJpegSaveOption();

		if(1 == jpegSaveOption) imageOptionOneButton.setSelection(true);
		else imageOptionTwoButton.setSelection(true);

		// The text row sits below grpfive, which is placed later from the same posy at posy +
		// btnHeight * 2 + 30. With btnHeight 30, grpfive spans posy + 90 to posy + 170 and the
		// text row starts at posy + 195. A btnHeight of 43 or more would make them overlap.
		int pposx = posxinit;
		int pposy = posy + btnHeight * 2 + 135;

		final Label cvratioLabel = new Label(optionShell, SWT.LEFT);
		// Each label is txtWidth + 50 wide while x advances by txtWidth + 55, which leaves a
		// 5-pixel gap before its field.
		cvratioLabel.setBounds(pposx, pposy, txtWidth + 50, txtHeight);
		cvratioLabel.setText("\u7e26\u6a2a\u30d5\u30a1\u30af\u30bf\u30fc");
		cvratioLabel.setFont(FontHolder.getFont());

		pposx = pposx + txtWidth + 55;

		final Text cvratioText = new Text(optionShell, SWT.BORDER | SWT.SINGLE | SWT.MAX);
		cvratioText.setBounds(pposx, pposy, txtWidth, txtHeight);
		cvratioText.setFont(FontHolder.getFont());

		// String.valueOf on a float always shows a decimal point, for example 2.0.
		float cvratio = OptionHolder.getCvimgratio();
		cvratioText.setText(String.valueOf(cvratio));
		cvratioText.setFont(FontHolder.getFont());

		pposx = pposx + txtWidth + 5;

		final Label pagenoLabel = new Label(optionShell, SWT.LEFT);
		pagenoLabel.setBounds(pposx, pposy, txtWidth + 50, txtHeight);
		pagenoLabel.setText("\u6307\u5b9a\u30da\u30fc\u30b8\u756a\u53f7");
		pagenoLabel.setFont(FontHolder.getFont());

		pposx = pposx + txtWidth + 55;

		final Text pagenoText = new Text(optionShell, SWT.BORDER | SWT.SINGLE | SWT.MAX);
		// This field is 20 pixels wider than the others, and the next x step of txtWidth + 25
		// allows for that plus a 5-pixel gap.
		pagenoText.setBounds(pposx, pposy, txtWidth + 20, txtHeight);
		pagenoText.setFont(FontHolder.getFont());

		// Shows the same index that chose the save radio above, so -1 and 0 appear literally in
		// the field.
		int curPageno = OptionHolder.getOutputPdfSizeIndex();

		pagenoText.setText(String.valueOf(curPageno));

		pposx = pposx + txtWidth + 25;

		final Label soptLabel = new Label(optionShell, SWT.LEFT);
		// This label is only txtWidth + 5 wide, and the step of txtWidth + 10 keeps the usual
		// 5-pixel gap.
		soptLabel.setBounds(pposx, pposy, txtWidth + 5, txtHeight);
		soptLabel.setText("\u5207\u66ff\u89d2\u5ea6");
		soptLabel.setFont(FontHolder.getFont());

		pposx = pposx + txtWidth + 10;

		final Text scdoptText = new Text(optionShell, SWT.BORDER | SWT.SINGLE | SWT.MAX);
		scdoptText.setBounds(pposx, pposy, txtWidth, txtHeight);
		scdoptText.setFont(FontHolder.getFont());

		int scdopt = OptionHolder.getSecondOptionMax();

		scdoptText.setText(String.valueOf(scdopt));

		posx = posxinit;
		// posy now marks grptwo's top, so this places grpfive 10 pixels below grptwo's bottom
		// edge, which is at btnHeight * 2 + 20.
		posy = posy + btnHeight * 2 + 30;

		Group grpfive = new Group(optionShell, SWT.NONE);
		grpfive.setText("90\u5ea6\u500d\u6570\u306e\u56de\u8ee2\u89d2\u5ea6\u3067\u306e\u4fdd\u5b58\u30aa\u30d7\u30b7\u30e7\u30f3");
		grpfive.setLayout(new FillLayout(SWT.VERTICAL));
		grpfive.setBounds(posx, posy, optionShellWidth - goffset, btnHeight * 2 + 20);
		grpfive.setFont(FontHolder.getFont());

		btnpos = posyinit + 10;
		Button ninetyRotationOptionOneButton = new Button(grpfive, SWT.RADIO);
		ninetyRotationOptionOneButton.setText("\u30da\u30fc\u30b8(\u7528\u7d19)\u306f\u56de\u8ee2\u305b\u305a\u4fdd\u5b58");
		ninetyRotationOptionOneButton.setBounds(posx, btnpos, optionShellWidth - ioffset, btnHeight);
		ninetyRotationOptionOneButton.setFont(FontHolder.getFont());

		btnpos = btnpos + btnHeight - 5;
		Button ninetyRotationOptionTwoButton = new Button(grpfive, SWT.RADIO);
		ninetyRotationOptionTwoButton.setText("\u30da\u30fc\u30b8(\u7528\u7d19)\u3082\u4e00\u7dd2\u306b\u56de\u8ee2\u3055\u305b\u3066\u4fdd\u5b58");
		ninetyRotationOptionTwoButton.setBounds(posx, btnpos, optionShellWidth - ioffset, btnHeight);
		ninetyRotationOptionTwoButton.setFont(FontHolder.getFont());

		int rotation90Option = OptionHolder.getRotation90Option();
		if(1 == rotation90Option) ninetyRotationOptionOneButton.setSelection(true);
		else ninetyRotationOptionTwoButton.setSelection(true);

		// second column of groups
		int c2posx = posxinit + (optionShellWidth - goffset) + 20;
		int c2posy = posyinit;

		Group grpsix = new Group(optionShell, SWT.NONE);
		grpsix.setText("PDF\u66f4\u65b0\u6642\u753b\u50cf(JPEG)\u51fa\u529b\u30aa\u30d7\u30b7\u30e7\u30f3");
		grpsix.setLayout(new FillLayout(SWT.VERTICAL));
		grpsix.setBounds(c2posx, c2posy, optionShellWidth - goffset, btnHeight * 2 + 20);
		grpsix.setFont(FontHolder.getFont());

		btnpos = posyinit + 10;
		Button updateJpegSaveOptionOneButton = new Button(grpsix, SWT.RADIO);
		updateJpegSaveOptionOneButton.setText("\u51fa\u529b\u3057\u306a\u3044");
		// posx is still 10 here. Like the btnpos values, it is relative to the enclosing group,
		// not to the shell.
		updateJpegSaveOptionOneButton.setBounds(posx, btnpos, optionShellWidth - ioffset, btnHeight);
		updateJpegSaveOptionOneButton.setFont(FontHolder.getFont());

		btnpos = btnpos + btnHeight - 5;
		Button updateJpegSaveOptionTwoButton = new Button(grpsix, SWT.RADIO);
		updateJpegSaveOptionTwoButton.setText("\u66f4\u65b0\u64cd\u4f5c\u6642\u306b\u6bce\u56de\u51fa\u529b");
		updateJpegSaveOptionTwoButton.setBounds(posx, btnpos, optionShellWidth - ioffset, btnHeight);
		updateJpegSaveOptionTwoButton.setFont(FontHolder.getFont());

		// This one variable is reused to read the stored value for each of the four second-column
		// groups.
		int curRadioSelection = OptionHolder.getUpdatedJpegSaveOption();

		if(1 == curRadioSelection) updateJpegSaveOptionOneButton.setSelection(true);
		else updateJpegSaveOptionTwoButton.setSelection(true);

		// Each second-column group is btnHeight * 2 + 20 tall, so this step leaves a 10-pixel gap
		// between groups.
		c2posy = c2posy + btnHeight * 2 + 30;

		Group grpseven = new Group(optionShell, SWT.NONE);
		grpseven.setText("\u30c6\u30ad\u30b9\u30c8\u66f4\u65b0\u5b8c\u4e86\u6642\u30c6\u30ad\u30b9\u30c8\u51fa\u529b\u30aa\u30d7\u30b7\u30e7\u30f3");
		grpseven.setLayout(new FillLayout(SWT.VERTICAL));
		grpseven.setBounds(c2posx, c2posy, optionShellWidth - goffset, btnHeight * 2 + 20);
		grpseven.setFont(FontHolder.getFont());

		btnpos = posyinit + 10;
		Button updateTextSaveOptionOneButton = new Button(grpseven, SWT.RADIO);
		updateTextSaveOptionOneButton.setText("\u51fa\u529b\u3057\u306a\u3044");
		updateTextSaveOptionOneButton.setBounds(posx, btnpos, optionShellWidth - ioffset, btnHeight);
		updateTextSaveOptionOneButton.setFont(FontHolder.getFont());

		btnpos = btnpos + btnHeight - 5;
		Button updateTextSaveOptionTwoButton = new Button(grpseven, SWT.RADIO);
		updateTextSaveOptionTwoButton.setText("\u66f4\u65b0\u5b8c\u4e86\u6642\u306b\u6bce\u56de\u51fa\u529b");
		updateTextSaveOptionTwoButton.setBounds(posx, btnpos, optionShellWidth - ioffset, btnHeight);
		updateTextSaveOptionTwoButton.setFont(FontHolder.getFont());

		curRadioSelection = OptionHolder.getUpdatedTextSaveOption();

		if(1 == curRadioSelection) updateTextSaveOptionOneButton.setSelection(true);
		else updateTextSaveOptionTwoButton.setSelection(true);

		c2posy = c2posy + btnHeight * 2 + 30;

		Group grpeight = new Group(optionShell, SWT.NONE);
		grpeight.setText("PDF\u8868\u793a\u6642\u753b\u50cf(JPEG)\u51fa\u529b\u30aa\u30d7\u30b7\u30e7\u30f3");
		grpeight.setLayout(new FillLayout(SWT.VERTICAL));
		grpeight.setBounds(c2posx, c2posy, optionShellWidth - goffset, btnHeight * 2 + 20);
		grpeight.setFont(FontHolder.getFont());

		btnpos = posyinit + 10;
		Button displayJpegSaveOptionOneButton = new Button(grpeight, SWT.RADIO);
		displayJpegSaveOptionOneButton.setText("\u51fa\u529b\u3057\u306a\u3044");
		displayJpegSaveOptionOneButton.setBounds(posx, btnpos, optionShellWidth - ioffset, btnHeight);
		displayJpegSaveOptionOneButton.setFont(FontHolder.getFont());

		btnpos = btnpos + btnHeight - 5;
		Button displayJpegSaveOptionTwoButton = new Button(grpeight, SWT.RADIO);
		displayJpegSaveOptionTwoButton.setText("\u8868\u793a\u64cd\u4f5c\u6642\u306b\u6bce\u56de\u51fa\u529b");
		displayJpegSaveOptionTwoButton.setBounds(posx, btnpos, optionShellWidth - ioffset, btnHeight);
		displayJpegSaveOptionTwoButton.setFont(FontHolder.getFont());

		curRadioSelection = OptionHolder.getDisplayJpegSaveOption();

		if(1 == curRadioSelection) displayJpegSaveOptionOneButton.setSelection(true);
		else displayJpegSaveOptionTwoButton.setSelection(true);

		c2posy = c2posy + btnHeight * 2 + 30;

		Group grpnine = new Group(optionShell, SWT.NONE);
		grpnine.setText("\u30c6\u30ad\u30b9\u30c8\u8868\u793a\u30fb\u66f4\u65b0\u64cd\u4f5c\u6642\u30c6\u30ad\u30b9\u30c8\u51fa\u529b\u30aa\u30d7\u30b7\u30e7\u30f3");
		grpnine.setLayout(new FillLayout(SWT.VERTICAL));
		grpnine.setBounds(c2posx, c2posy, optionShellWidth - goffset, btnHeight * 2 + 20);
		grpnine.setFont(FontHolder.getFont());

		btnpos = posyinit + 10;
		Button displayTextSaveOptionOneButton = new Button(grpnine, SWT.RADIO);
		displayTextSaveOptionOneButton.setText("\u51fa\u529b\u3057\u306a\u3044");
		displayTextSaveOptionOneButton.setBounds(posx, btnpos, optionShellWidth - ioffset, btnHeight);
		displayTextSaveOptionOneButton.setFont(FontHolder.getFont());

		btnpos = btnpos + btnHeight - 5;
		Button displayTextSaveOptionTwoButton = new Button(grpnine, SWT.RADIO);
		displayTextSaveOptionTwoButton.setText("\u8868\u793a\u30fb\u66f4\u65b0\u64cd\u4f5c\u6642\u306b\u6bce\u56de\u51fa\u529b");
		displayTextSaveOptionTwoButton.setBounds(posx, btnpos, optionShellWidth - ioffset, btnHeight);
		displayTextSaveOptionTwoButton.setFont(FontHolder.getFont());

		curRadioSelection = OptionHolder.getDisplayTextSaveOption();

		if(1 == curRadioSelection) displayTextSaveOptionOneButton.setSelection(true);
		else displayTextSaveOptionTwoButton.setSelection(true);

		posx = posxinit;
		// posy is grpfive's top at this point, so the buttons land at grptwo's top + btnHeight * 4
		// + 115. With btnHeight 30 and txtHeight 30, that is 235 below grptwo's top, while the
		// text row spans 195 to 225.
		posy = posy + btnHeight * 2 + 85;

		// Each action button gets its own adapter instance. The adapter is told which button it
		// serves through the name string, and also gets the display and shell it works with.
		final Button buttonProp = new Button(optionShell, SWT.NONE);
		buttonProp.setText("\u30d7\u30ed\u30d1\u30c6\u30a3");
		final DisplaySaveOptionButtonSelectionAdapter bsaProp = new DisplaySaveOptionButtonSelectionAdapter();
		buttonProp.addSelectionListener(bsaProp);
		buttonProp.setBounds(posx, posy, btnWidth, btnHeight);
		buttonProp.setFont(FontHolder.getFont());
		bsaProp.setButtonName("prop");
		bsaProp.setDisplay(display);
		bsaProp.setOptionShell(optionShell);
		// Only a propoption of exactly 1 disables this button. The finish button is never
		// disabled.
		if(1 == propoption) buttonProp.setEnabled(false);

		// Action buttons are spaced btnWidth + 10 apart horizontally.
		posx = posx + btnWidth + 10;

		final Button buttonSetting = new Button(optionShell, SWT.NONE);
		buttonSetting.setText("\u8a2d\u5b9a");
		final DisplaySaveOptionButtonSelectionAdapter bsaSetting = new DisplaySaveOptionButtonSelectionAdapter();
		buttonSetting.addSelectionListener(bsaSetting);
		buttonSetting.setBounds(posx, posy, btnWidth, btnHeight);
		buttonSetting.setFont(FontHolder.getFont());
		bsaSetting.setButtonName("setting");
		bsaSetting.setDisplay(display);
		bsaSetting.setOptionShell(optionShell);
		if(1 == propoption) buttonSetting.setEnabled(false);

		posx = posx + btnWidth + 10;

		final Button buttonFinish = new Button(optionShell, SWT.NONE);
		buttonFinish.setText("\u5b8c\u4e86");
		final DisplaySaveOptionButtonSelectionAdapter bsaFinish = new DisplaySaveOptionButtonSelectionAdapter();
		buttonFinish.addSelectionListener(bsaFinish);
		buttonFinish.setBounds(posx, posy, btnWidth, btnHeight);
		buttonFinish.setFont(FontHolder.getFont());
		bsaFinish.setButtonName("finish");
		bsaFinish.setDisplay(display);
		bsaFinish.setOptionShell(optionShell);

		// Stored after all three buttons exist. Code that reads the array back finds each button
		// only by its position in it.
		final Button[] optionButton = new Button[3];
		optionButton[0] = buttonProp;
		optionButton[1] = buttonSetting;
		optionButton[2] = buttonFinish;
		OptionHolder.setOptionButtonArray(optionButton);

		// The list holds the first column's groups top to bottom, then the second column's. In
		// each array, index 0 is the radio selected when the stored value is 1.
		List<Button[]> optionRadioButtonList = new ArrayList<Button[]>();

		Button[] displayRadioButton = new Button[2];
		displayRadioButton[0] = displayOptionOneButton;
		displayRadioButton[1] = displayOptionTwoButton;
		optionRadioButtonList.add(displayRadioButton);

		Button[] saveRadioButton = new Button[4];
		saveRadioButton[0] = saveOptionOneButton;
		saveRadioButton[1] = saveOptionTwoButton;
		saveRadioButton[2] = saveOptionThreeButton;
		saveRadioButton[3] = saveOptionFourButton;
		optionRadioButtonList.add(saveRadioButton);

		Button[] imageRadioButton = new Button[2];
		imageRadioButton[0] = imageOptionOneButton;
		imageRadioButton[1] = imageOptionTwoButton;
		optionRadioButtonList.add(imageRadioButton);

		Button[] ninetyRadioButton = new Button[2];
		ninetyRadioButton[0] = ninetyRotationOptionOneButton;
		ninetyRadioButton[1] = ninetyRotationOptionTwoButton;
		optionRadioButtonList.add(ninetyRadioButton);

		Button[] updateJpegSaveRadioButton = new Button[2];
		updateJpegSaveRadioButton[0] = updateJpegSaveOptionOneButton;
		updateJpegSaveRadioButton[1] = updateJpegSaveOptionTwoButton;
		optionRadioButtonList.add(updateJpegSaveRadioButton);

		Button[] updateTextSaveRadioButton = new Button[2];
		updateTextSaveRadioButton[0] = updateTextSaveOptionOneButton;
		updateTextSaveRadioButton[1] = updateTextSaveOptionTwoButton;
		optionRadioButtonList.add(updateTextSaveRadioButton);

		Button[] displayJpegSaveRadioButton = new Button[2];
		displayJpegSaveRadioButton[0] = displayJpegSaveOptionOneButton;
		displayJpegSaveRadioButton[1] = displayJpegSaveOptionTwoButton;
		optionRadioButtonList.add(displayJpegSaveRadioButton);

		Button[] displayTextSaveRadioButton = new Button[2];
		displayTextSaveRadioButton[0] = displayTextSaveOptionOneButton;
		displayTextSaveRadioButton[1] = displayTextSaveOptionTwoButton;
		optionRadioButtonList.add(displayTextSaveRadioButton);

		// The radios and text fields are registered before the shell opens, so they are already in
		// OptionHolder when the first user event is dispatched.
		OptionHolder.setOptionRadioButtonList(optionRadioButtonList);

		OptionHolder.setCvratioText(cvratioText);
		OptionHolder.setPagenoText(pagenoText);
		OptionHolder.setScdoptText(scdoptText);

		// The shell's size and location come from the property setter. Because the layout is null,
		// setting the size last does not move any child.
		optionShell.setSize(optionShellWidth, optionShellHeight);

		optionShell.setLocation(optionShellLocation[0], optionShellLocation[1]);
		optionShell.open();
		// readAndDispatch handles one pending event and returns false when the queue is empty. In
		// that case sleep waits for the next event. The loop ends once the shell stored in
		// optionShell has been disposed.
		while (optionShell.isDisposed() == false) {
			if (display.readAndDispatch() == false){
				display.sleep();
			}
			if (optionShell.isDisposed()) break;
		}
	}

	public static Display getDisplay() {
		return display;
	}

	/**
	 * execute overwrites this field on every call, so a value set here lasts only until the next
	 * execute. A value set while the loop runs changes which display the loop pumps.
	 */
	public static void setDisplay(Display display) {
		OptionDialog.display = display;
	}

	public static Shell getOptionShell() {
		return optionShell;
	}

	/**
	 * The event loop re-reads this field on each pass, so replacing it during execute changes
	 * which shell the loop waits to see disposed.
	 */
	public static void setOptionShell(Shell optionShell) {
		OptionDialog.optionShell = optionShell;
	}

	public static PropertyDataSetter getPropertyDataSetter() {
		return propertyDataSetter;
	}

	/**
	 * Must be called before execute, because execute reads the position and sizes from this object
	 * immediately.
	 */
	public static void setPropertyDataSetter(PropertyDataSetter propertyDataSetter) {
		OptionDialog.propertyDataSetter = propertyDataSetter;
	}
}
