/*
 * Handles the read step for display in two ways. One path stores a given image under the read
 * result key and returns it as an SWT image with a grid drawn. The other resizes the stored read
 * result and, for display selections, caches the resized image per page.
 */
package pdf.processor.image;

import java.awt.image.BufferedImage;

import org.eclipse.swt.graphics.Image;

import pdf.controller.PathAndImageKeyController;
import pdf.holder.BufferedImageHolder;

public class ReadImageProcessor extends ImageProcessor {
	
	public ReadImageProcessor(String selectionType, String imageHeadPathKey, int readScaleOption, String subSelectionType) {
		this.selectionType	= selectionType;
		this.imageHeadPathKey	= imageHeadPathKey;
		this.readScaleOption	= readScaleOption;
		this.subSelectionType	= subSelectionType;
	}
	
	public Image getResizedImageUsingSavedBufferedImageForDisply(BufferedImage bufimage, int pageno) throws Exception {
		
		writeBufferedImageToHolderOrFile(bufimage, PathAndImageKeyController.getReadOperationResultKey());

		BufferedImage gridBufferedImage = ImageProcessor.drawGrid(bufimage);

		return changeBufferImageToSwtImage(gridBufferedImage);
	}
	
	@Override
	public Image createResizedImageUsingSavedBufferedImage(int pageno) throws Exception {
		// Reset so that the value cached below comes only from what resizeAndCreateImage leaves in
		// resizedBufferedImage during this call.
		resizedBufferedImage = null;
		
		String outResultkey = PathAndImageKeyController.getReadOperationResultKey();

		Image resizedImage = resizeAndCreateImage(outResultkey, true);
		
		if("display".equals(subSelectionType)) {
			// Only the first display buffer for a page is kept, and later calls for an already
			// cached page leave the holder unchanged.
			if(!BufferedImageHolder.isDisplayBufferExist(pageno)) {  // used only display.
				BufferedImageHolder.addDisplayBufferedImage(pageno, resizedBufferedImage);
			}
		}

		return resizedImage;
	}
}
