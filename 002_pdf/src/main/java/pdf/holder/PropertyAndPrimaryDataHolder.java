package pdf.holder;

import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * 本项目的主要属性和一些应用到其中的主要数据的存储数据类。
 * 不同于String等的单变量，参数变量。
 * 
 *
 */
public final class PropertyAndPrimaryDataHolder {
	/**
	 * All fields are static, so the whole program shares one copy of these values, and every
	 * getter returns the default (null or 0) until its setter has run.
	 */
	private static Display display;
	private static Shell shell;
	private static Canvas canvas; // image shows in it
	private static int shellWidth, shellHeight;
	private static int canvasOriginX, canvasOriginY;
	private static int canvasWidth, canvasHeight;
	private static int numberVerticalGrid;
	private static int numberHorizontalGrid;

	private static int sliderMinPosition, sliderMaxPosition;

	private static String extensionName;

	public static int getNumberVerticalGrid()
	{
		return numberVerticalGrid;
	}

	public static void setNumberVerticalGrid(int numberVerticalGrid)
	{
		PropertyAndPrimaryDataHolder.numberVerticalGrid = numberVerticalGrid;
	}

	public static int getNumberHorizontalGrid()
	{
		return numberHorizontalGrid;
	}

	public static void setNumberHorizontalGrid(int numberHorizontalGrid)
	{
		PropertyAndPrimaryDataHolder.numberHorizontalGrid = numberHorizontalGrid;
	}

	/**
	 * @return the display
	 */
	public static Display getDisplay()
	{
		return display;
	}

	/**
	 * @param display the display to set
	 */
	public static void setDisplay(Display display)
	{
		PropertyAndPrimaryDataHolder.display = display;
	}

	/**
	 * @return the shell
	 */
	public static Shell getShell()
	{
		return shell;
	}

	/**
	 * @param shell the shell to set
	 */
	public static void setShell(Shell shell)
	{
		// A null shell is stored first and then fails with a NullPointerException on the size
		// read.
		PropertyAndPrimaryDataHolder.shell = shell;
		
		// Width and height are copied once from the shell's size at this moment, so a later resize
		// is not reflected here unless setShellWidth/setShellHeight are called again.
		shellWidth = shell.getSize().x;
		shellHeight = shell.getSize().y;
	}

	/**
	 * @return the canvas
	 */
	public static Canvas getCanvas()
	{
		return canvas;
	}

	/**
	 * @param canvas the canvas to set
	 */
	public static void setCanvas(Canvas canvas)
	{
		PropertyAndPrimaryDataHolder.canvas = canvas;
		
		// Size and origin are snapshots taken when the canvas is registered, so the canvas should
		// already have its final layout before this call.
		canvasWidth = canvas.getSize().x;
		canvasHeight = canvas.getSize().y;
		
		// The origin is the canvas location relative to its parent, as SWT's getLocation reports
		// it.
		canvasOriginX = canvas.getLocation().x;
		canvasOriginY = canvas.getLocation().y;
	}
	
	/**
	 * @return the shellWidth
	 */
	public static int getShellWidth()
	{
		return shellWidth;
	}

	/**
	 * @param shellWidth the shellWidth to set
	 */
	public static void setShellWidth(int shellWidth)
	{
		// Overrides only the cached width and leaves the shell itself untouched, so the two can
		// disagree afterwards.
		PropertyAndPrimaryDataHolder.shellWidth = shellWidth;
	}

	/**
	 * @return the shellHeight
	 */
	public static int getShellHeight()
	{
		return shellHeight;
	}

	/**
	 * @param shellHeight the shellHeight to set
	 */
	public static void setShellHeight(int shellHeight)
	{
		PropertyAndPrimaryDataHolder.shellHeight = shellHeight;
	}

	/**
	 * @return the canvasWidth
	 */
	public static int getCanvasWidth()
	{
		return canvasWidth;
	}

	/**
	 * @param canvasWidth the canvasWidth to set
	 */
	public static void setCanvasWidth(int canvasWidth)
	{
		// Canvas size setters change only the cached numbers, which SliderHolder reads to turn
		// slider positions into pixel offsets.
		PropertyAndPrimaryDataHolder.canvasWidth = canvasWidth;
	}

	/**
	 * @return the canvasHeight
	 */
	public static int getCanvasHeight()
	{
		return canvasHeight;
	}

	/**
	 * @param canvasHeight the canvasHeight to set
	 */
	public static void setCanvasHeight(int canvasHeight)
	{
		PropertyAndPrimaryDataHolder.canvasHeight = canvasHeight;
	}

	/**
	 * @return the canvasOriginX
	 */
	public static int getCanvasOriginX()
	{
		return canvasOriginX;
	}

	/**
	 * @param canvasOriginX the canvasOriginX to set
	 */
	public static void setCanvasOriginX(int canvasOriginX)
	{
		PropertyAndPrimaryDataHolder.canvasOriginX = canvasOriginX;
	}

	/**
	 * @return the canvasOriginY
	 */
	public static int getCanvasOriginY()
	{
		return canvasOriginY;
	}

	/**
	 * @param canvasOriginY the canvasOriginY to set
	 */
	public static void setCanvasOriginY(int canvasOriginY)
	{
		PropertyAndPrimaryDataHolder.canvasOriginY = canvasOriginY;
	}
	
	public static String getExtensionName()
	{
		return extensionName;
	}
	
	public static void setExtensionName(String extensionName)
	{
		PropertyAndPrimaryDataHolder.extensionName = extensionName;
	}

	/**
	 * @return the sliderMinPosition
	 */
	public static int getSliderMinPosition()
	{
		return sliderMinPosition;
	}

	/**
	 * @param sliderMinPosition the sliderMinPosition to set
	 */
	public static void setSliderMinPosition(int sliderMinPosition)
	{
		// Min and max are not checked against each other; SliderHolder compares slider selections
		// against them as plain values.
		PropertyAndPrimaryDataHolder.sliderMinPosition = sliderMinPosition;
	}

	/**
	 * @return the sliderMaxPosition
	 */
	public static int getSliderMaxPosition()
	{
		return sliderMaxPosition;
	}

	/**
	 * @param sliderMaxPosition the sliderMaxPosition to set
	 */
	public static void setSliderMaxPosition(int sliderMaxPosition)
	{
		PropertyAndPrimaryDataHolder.sliderMaxPosition = sliderMaxPosition;
	}
	
}
