/*
 * Saves a rotated image from one stored key to another, using the canvas background color when no
 * color is given.
 */
package pdf.processor.image;

import java.awt.Color;

import pdf.helper.CanvasHelper;

public class SaveImageProcessor extends ImageProcessor {
	
	public SaveImageProcessor() {
		super();
	}
	
	public void saveRotatedJpeg(String inimageKey, String outimageKey, float angle, Color backcolor) throws Exception {
		
		if(backcolor == null) {
			backcolor = CanvasHelper.getCanvasBackgroundColor();
		}
		
		rotateJpeg(inimageKey, outimageKey, angle, backcolor);
	}

}
