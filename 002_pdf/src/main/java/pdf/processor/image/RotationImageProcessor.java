/*
 * Rotates a stored image using the canvas background color and resizes a rotation result for the
 * SWT view. Which stored key it reads depends on the call position and flag.
 */
package pdf.processor.image;

import java.awt.Color;

import org.eclipse.swt.graphics.Image;

import pdf.controller.PathAndImageKeyController;
import pdf.helper.CanvasHelper;

public class RotationImageProcessor extends ImageProcessor {

	public RotationImageProcessor() {
		super();
	}
	
	public RotationImageProcessor(String selectionType, String imageHeadPathKey, int readScaleOption) {
		this.selectionType	= selectionType;
		this.imageHeadPathKey	= imageHeadPathKey;
		this.readScaleOption	= readScaleOption;
		this.subSelectionType	= null;
	}
	
	public void rotateJpeg(String inimageKey, String outimageKey, float angle) throws Exception {

		Color backcolor = CanvasHelper.getCanvasBackgroundColor();
		
		rotateJpeg(inimageKey, outimageKey, angle, backcolor);
	}
	
	public Image createResizedImageUsingSavedBufferedImage(int callIndex, int postExeFlag) throws Exception {
		
		resizedBufferedImage = null;
		
		String outResultkey = null;
		
		// Only a call with index 0 and flag 0 reads the rotation result key; any other
		// combination, such as callIndex 1 with flag 0, reads the bridge key.
		if( callIndex == 0 && postExeFlag == 0 ) {
			outResultkey = PathAndImageKeyController.getRotationOperationResultKey();
			
		} else {
			outResultkey = PathAndImageKeyController.getRtscBridgeKey();
		}

		return resizeAndCreateImage(outResultkey, true);
	}

}
