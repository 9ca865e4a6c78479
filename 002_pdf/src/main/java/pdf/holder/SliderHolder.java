/*
 * Keeps the vertical and horizontal image sliders and their positions in static state shared by
 * every caller. The slider setters must run first: they record each slider's value range, which
 * the move-length methods divide by to turn a selection into a pixel offset on the canvas or
 * image. Positions live at three levels: the live widget selection, the saved vpos/hpos, and
 * per-key string pairs in sliderMap. setLastPosition copies the first into the second and
 * setLastSliderByHeadKey copies the second into the third, so they are called in that order. The
 * check methods compare the live selection with vprepos/hprepos to decide whether a move counts.
 */
package pdf.holder;

import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.widgets.Slider;

/**
 * All the slider operation data save in this class, for example, the position,
 * the move value, their maximum and minimum.
 * 
 *
 */
public final class SliderHolder {
	private static Slider vslider; // vertical slider of image
	private static Slider hslider; // horizontal slider of image
	/**
	 * Computed only when a slider is set, so later changes to a slider's maximum or minimum are
	 * not reflected here.
	 */
	private static int vsliderValueRange, hsliderValueRange; // value range of both slider, maximum - minimum
	private static int vprepos, hprepos; // slider position, used to control the thumb behavior (go forward or back)
	private static int vpos, hpos;
	
	private static Map<String, String[]> sliderMap = new HashMap<>(); // store the information of slider when file exchange
	private static final int vthumbLength = 4;
	private static final int hthumbLength = 2;
	
	public static void setZeroPosition()
	{
		vslider.setSelection(0);
		hslider.setSelection(0);
		vprepos = 0;
		hprepos = 0;
		vpos = 0;
		hpos = 0;
	}
	
	/**
	 * Resets only the saved positions; unlike setZeroPosition it leaves the widgets and the
	 * previous positions untouched.
	 */
	public static void clearSlider()
	{
		vpos = 0;
		hpos = 0;
	}

	public static boolean checkVerticalPosition(Slider slider, int sliderEventIncrement)
	{
		boolean result = false;
		int sliderMin = PropertyAndPrimaryDataHolder.getSliderMinPosition();
		int sliderMax = PropertyAndPrimaryDataHolder.getSliderMaxPosition();
		int rem = slider.getSelection() % sliderEventIncrement;
		int spos = slider.getSelection();
		// Because && binds tighter than ||, the last test means a positive multiple of the
		// increment. With increment 10 and vprepos 7, selection 20 passes, 21 fails, and 8 fails
		// because it differs by only 1. An increment of 0 makes the modulo above throw
		// ArithmeticException.
		if (1 < Math.abs(spos - vprepos)
				&& (spos == 0 || 100 == spos || spos == sliderMin || spos == sliderMax || sliderEventIncrement <= spos && rem == 0))
		{
			result = true;
		}

		return result;
	}

	public static boolean checkHorizontalPosition(Slider slider, int sliderEventIncrement)
	{
		boolean result = false;
		int sliderMin = PropertyAndPrimaryDataHolder.getSliderMinPosition();
		int sliderMax = PropertyAndPrimaryDataHolder.getSliderMaxPosition();
		int rem = slider.getSelection() % sliderEventIncrement;
		int spos = slider.getSelection();
		// Same rule as the vertical check, measured against hprepos.
		if (1 < Math.abs(spos - hprepos)
				&& (spos == 0 || 100 == spos || spos == sliderMin || spos == sliderMax || sliderEventIncrement <= spos && rem == 0))
		{
			result = true;
		}

		return result;
	}
	
	public static int getMoveVerticalLength()
	{
		int canvasHeight = PropertyAndPrimaryDataHolder.getCanvasHeight();
		int verticalPosition = vslider.getSelection();
		// Maps the selection proportionally onto the canvas: range 100, selection 25 and height
		// 800 give 200. The cast truncates any fraction.
		return (int) ((float) verticalPosition / vsliderValueRange * canvasHeight);
	}
	
	public static int getMoveHorizontalLength() 
	{
		int canvasWidth = PropertyAndPrimaryDataHolder.getCanvasWidth();
		int horizontalPosition = hslider.getSelection();
		return (int) ((float) horizontalPosition / hsliderValueRange * canvasWidth);
	}

	public static int getMoveVerticalLength(BufferedImage image)
	{
		// With no image there is nothing to scroll, so the offset is 0.
		if (image == null) return 0;
		
		int imageHeight = image.getHeight();
		int verticalPosition = vslider.getSelection();
		return (int) ((float) verticalPosition / vsliderValueRange * imageHeight);
	}
	
	public static int getMoveHorizontalLength(BufferedImage image)
	{
		if (image == null) return 0;
		
		int imageWidth = image.getWidth();
		int horizontalPosition = hslider.getSelection();
		return (int) ((float) horizontalPosition / hsliderValueRange * imageWidth);
	}
	
	/**
	 * current selection of both sliders, vertical first.
	 */
	public static int[] getCurrentPosition()
	{
		int[] pos = new int[2];
		pos[0] = vslider.getSelection(); 
		pos[1] = hslider.getSelection(); 
		return pos;
	}

	public static int[] getLastPosition()
	{
		int[] pos = new int[2];
		pos[0] = vpos; 
		pos[1] = hpos; 
		return pos;
	}
	
	public static void setLastPosition()
	{
		vpos = vslider.getSelection(); 
		hpos = hslider.getSelection();
	}
	
	public static void setSliderToLastPosition()
	{
		vslider.setSelection(vpos);
		hslider.setSelection(hpos);
	}
	
	/**
	 * Moves both widgets and also saves the pair as the last position; spos needs at least two
	 * elements, vertical first.
	 */
	public static void setSliderPosition(int[] spos)
	{
		vslider.setSelection(spos[0]);
		hslider.setSelection(spos[1]);
		vpos = spos[0];
		hpos = spos[1];
	}
	
	public static Slider getVslider()
	{
		return vslider;
	}

	public static void setVslider(Slider vslider)
	{
		SliderHolder.vslider = vslider;
		vsliderValueRange = vslider.getMaximum() - vslider.getMinimum();
	}

	public static Slider getHslider()
	{
		return hslider;
	}

	public static void setHslider(Slider hslider)
	{
		SliderHolder.hslider = hslider;
		hsliderValueRange = hslider.getMaximum() - hslider.getMinimum();
	}
	
	public static void clearSliderMap()
	{
		sliderMap.clear();
	}
	
	public static void setLastSliderByHeadKey(String headkey)
	{
		if (headkey == null || "".equals(headkey))
		{
			return ;
		}
		
		// Stores the saved vpos/hpos rather than the live selection, so setLastPosition must run
		// first to capture where the sliders are now.
		String[] pos = new String[2];
		pos[0] = String.valueOf(vpos); 
		pos[1] = String.valueOf(hpos);
		sliderMap.put(headkey, pos);
	}
	
	public static String[] getLastSliderByHeadKey(String headkey)
	{
		if (headkey == null || "".equals(headkey))
		{
			return null;
		}
		
		// Returns the stored array itself, so changing its elements changes the map entry; an
		// unknown key gets a new {"0", "0"} pair that is not stored.
		String[] pos = sliderMap.get(headkey);
		if (pos == null)
		{
			pos = new String[2]; // default value
			pos[0] = "0";
			pos[1] = "0";
		}
		
		return pos;
	}

	public static int getVprepos()
	{
		return vprepos;
	}

	public static void setVprepos(int vprepos)
	{
		SliderHolder.vprepos = vprepos;
	}

	public static int getHprepos()
	{
		return hprepos;
	}

	public static void setHprepos(int hprepos)
	{
		SliderHolder.hprepos = hprepos;
	}

	public static int getVthumblength()
	{
		return vthumbLength;
	}

	public static int getHthumblength()
	{
		return hthumbLength;
	}
}
