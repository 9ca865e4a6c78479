/*
 * Rotates a buffered image by an angle through the inherited rotateJpeg, filling the uncovered
 * corners with the canvas background colour from CanvasHelper.
 */
package pdf.processor.image;

import java.awt.Color;
import java.awt.image.BufferedImage;

import pdf.helper.CanvasHelper;

public class ConfirmationImageProcessor extends ImageProcessor {
	
	public BufferedImage rotateJpeg(BufferedImage sourceBufImage, float angle) throws Exception { 
		Color backcolor = CanvasHelper.getCanvasBackgroundColor();
		return rotateJpeg(sourceBufImage, angle, backcolor);
	}
	
}
