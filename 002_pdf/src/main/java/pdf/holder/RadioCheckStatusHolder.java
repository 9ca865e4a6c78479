package pdf.holder;

import org.eclipse.swt.widgets.Button;

/**
 * present the information of check button at left side, such as radio, grid.
 * radio button selection, grid selection saved in this class
 * 
 *
 */
public final class RadioCheckStatusHolder {
	private static Button radioButtonPdf; // SWT display button
	private static Button radioButtonJpeg; // SWT display button
	private static Button checkButtonGrid; // SWT display button

	/**
	 * 0 means pdf and 1 means jpeg; no other value is produced by changeSelection.
	 */
	private static int pdfjpegSelection = 0; // 0: pdf, 1: jpeg
	private static int gridOption = 0; // 0: no grid, 1: show grid

	public static int getPdfjpegSelection()
	{
		return pdfjpegSelection;
	}

	/**
	 * The stored number is not pushed to the buttons, so setting it directly can leave it out of
	 * step with what the buttons show.
	 */
	public static void setPdfjpegSelection(int pdfjpegSelection)
	{
		RadioCheckStatusHolder.pdfjpegSelection = pdfjpegSelection;
	}

	/**
	 * Flips the pair of radio buttons to the other choice and keeps pdfjpegSelection in step with
	 * them; both buttons must be set before the first call.
	 */
	public static void changeSelection()
	{
		// The pdf button's current state decides the direction, so this toggles rather than
		// setting a fixed choice.
		if (radioButtonPdf.getSelection()) {
			radioButtonPdf.setSelection(false);
			radioButtonJpeg.setSelection(true);
			pdfjpegSelection = 1;
		} else {
			radioButtonPdf.setSelection(true);
			radioButtonJpeg.setSelection(false);
			pdfjpegSelection = 0;
		}
	}

	public static int getGridOption()
	{
		return gridOption;
	}

	public static void setGridOption(int gridOption)
	{
		RadioCheckStatusHolder.gridOption = gridOption;
	}

	public static Button getRadioButtonPdf()
	{
		return radioButtonPdf;
	}

	public static void setRadioButtonPdf(Button radioButtonPdf)
	{
		RadioCheckStatusHolder.radioButtonPdf = radioButtonPdf;
	}

	public static Button getRadioButtonJpeg()
	{
		return radioButtonJpeg;
	}

	public static void setRadioButtonJpeg(Button radioButtonJpeg)
	{
		RadioCheckStatusHolder.radioButtonJpeg = radioButtonJpeg;
	}

	public static Button getCheckButtonGrid()
	{
		return checkButtonGrid;
	}

	public static void setCheckButtonGrid(Button checkButtonGrid)
	{
		RadioCheckStatusHolder.checkButtonGrid = checkButtonGrid;
	}

}
