package pdf.holder;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.widgets.Text;

import pdf.controller.PathAndImageKeyController;
import pdf.utility.Utility;

/**
 * This class could store scale data, for example, the total scale and last scale,
 * also, it contains calculate utilities of scales.
 * 
 */
public class ScaleHolder
{
	/**
	 * Starts at 0 until clearTotalScale or a setter runs, so a relative scale applied before that
	 * yields 0.
	 */
	private static float totalScale; // final scale for display
	private static Text scaleText; // scale info display
	private static Map<String, String> scaleMap = new HashMap<>(); // store the information of scale when file exchange
	
	public static void clearTotalScale()
	{
		totalScale = 1.0f;
	}
	
	public static String getScaleTextValue()
	{
		return getScaleTextValue(null);
	}
	
	public static String getScaleTextValue(String scaleValue)
	{
		if (scaleValue == null)
		{
			return scaleText.getText().trim();
		}
		
		return scaleValue;
	}
	
	public static void setScaleTextValue(String scaleValue)
	{
		if (scaleValue == null)
		{
			return;
		}
		
		scaleText.setText(scaleValue);
	}
	
	/**
	 * calculate the totalScale based on the given scale value, or on the
	 * content of scaleText if it is null
	 * 
	 * @return float array, the first element is the value of the totalScale, 
	 * the second element is an exception sign, if it is less than 0, means 
	 * totalscale still default value
	 */
	public static float[] calculateTotalScale(String scaleValue)
	{
		// Element 0 is the new scale, and element 1 is a flag where -1 means the input was
		// unusable and the scale should be left alone.
		float[] resultScale = new float[] {1.0f, 0.0f}; // value = 1, throw = 0
		String scaleTextValue = getScaleTextValue(scaleValue);
		// scale[0] chooses the mode and scale[1] holds the number; "1.0" is passed as the fallback
		// value.
		String[] scale = PathAndImageKeyController.getSelectionIndex(scaleTextValue, "1.0");

		if (scale[1] == null || "".equals(scale[1]) || (! Utility.checkBigDecimal(scale[1])))// if scaleTextValue is blank, return default scale pos = -1;
		{
			resultScale[1] = -1.0f; // throw the default value, no need to update value
			return resultScale; 
		}
		
		// update totalScale
		if ("2".equals(scale[0]))
		{
			resultScale[0] = Float.parseFloat(scale[1]);
		}
		else
		{
			resultScale[0] = totalScale * Float.parseFloat(scale[1]);
		}
		
		return resultScale; 
	}
	
	/**
	 * update totalScale 
	 */
	public static void updateTotalScale(String scaleValue)
	{
		float[] resultScale = calculateTotalScale(scaleValue);
		// A negative flag means the input was rejected, so the previous totalScale is kept.
		if (0f > resultScale[1])
		{
			return;
		}
		
		totalScale = resultScale[0];
	}
	
	public static void clearScaleMap()
	{
		scaleMap.clear();
	}
	
	public static void setTotalScaleByHeadKey(String headkey)
	{
		if (headkey == null || "".equals(headkey))
		{
			return ;
		}
		
		// Stored rounded to two decimals, so 1.234 is kept as "1.23" and that rounded value is
		// what gets restored.
		scaleMap.put(headkey, String.format("%.2f", totalScale));
	}
	
	public static String getLastScaleByHeadKey(String headkey)
	{
		if (headkey == null || "".equals(headkey))
		{
			return null;
		}
		
		String scale = scaleMap.get(headkey);
		if (scale == null)
		{
			// A key that was never saved gets the neutral "1.00" rather than null.
			scale = "1.00";
		}
		
		return scale;
	}
	
	public static float getTotalScale()
	{
		return totalScale; 
	}
	
	public static void setTotalScale(String tscale) 
	{
		// Throws NumberFormatException for text that is not a float.
		totalScale = Float.parseFloat(tscale);
	}

	public static void setTotalScale(float tscale)
	{
		totalScale = tscale;
	}
	
	public static Text getScaleText()
	{
		return scaleText;
	}

	public static void setScaleText(Text scaleText)
	{
		ScaleHolder.scaleText = scaleText;
	}
	
	public static String getStringTotalScale()
	{
		return String.format("%.2f", totalScale);
	}
}
