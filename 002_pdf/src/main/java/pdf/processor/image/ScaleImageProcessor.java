/*
 * Builds the SWT view of a scaled page: the constructor records the selection, path key and scale
 * factor, and the resize method renders what is stored under the scale result key.
 */
package pdf.processor.image;

import org.eclipse.swt.graphics.Image;

import pdf.controller.PathAndImageKeyController;

public class ScaleImageProcessor extends ImageProcessor {
	
	public ScaleImageProcessor(String selectionType, String imageHeadPathKey, float inscale) {
		this.selectionType	= selectionType;
		this.imageHeadPathKey	= imageHeadPathKey;
		this.inscale	= inscale;
	}
	
	@Override
	public Image createResizedImageUsingSavedBufferedImage() throws Exception {

		resizedBufferedImage = null;

		String outResultkey = PathAndImageKeyController.getScaleOperationResultKey();

		return resizeAndCreateImage(outResultkey, true);
	}
}
