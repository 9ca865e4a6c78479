/*
 * Shifts a page image up, down, left, right or diagonally by a number of pixels. The result is a
 * new RGB image of the same size, and the strips the shift leaves empty are filled with the canvas
 * background color. Both moveImage overloads pick one of three private shift methods by which
 * offsets are nonzero. Each shift method copies the source through a same-size area-averaging
 * filter, draws it at the offset and then clears the vacated strips. The first overload loads its
 * source from the image stored under the last operation key for moves, and the second takes it
 * from the caller.
 */
package pdf.processor.image;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.AreaAveragingScaleFilter;
import java.awt.image.BufferedImage;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.ImageProducer;

import pdf.controller.PathAndImageKeyController;
import pdf.helper.CanvasHelper;

public class MoveImageProcessor extends ImageProcessor {

	public MoveImageProcessor() {
		super();
	}
	
	/**
	 * Both offsets are used as the draw origin, so a positive vmoveLength moves content down and a
	 * positive hmoveLength moves it right. With both offsets zero the loaded image is returned as
	 * is, not copied, and a null source gives null on every path.
	 */
	public BufferedImage moveImage(int vmoveLength, int hmoveLength) throws Exception {
		
		BufferedImage mvbufimage = null;
		BufferedImage image = readBufferImageFromKeyOrFile(PathAndImageKeyController.getLastOperationKeyForMove());
		
		if (vmoveLength != 0 && hmoveLength == 0) {
			mvbufimage = moveImageToVerticalUsedBufferedImage(image, vmoveLength, hmoveLength);
			
		} else if (vmoveLength == 0 && hmoveLength != 0) {
			mvbufimage = moveImageToHorizontalUsedBufferedImage(image, vmoveLength, hmoveLength);
			
		} else if (vmoveLength != 0 && hmoveLength != 0) {
			mvbufimage = moveImageToVerticalAndHorizontalUsedBufferedImage(image, vmoveLength, hmoveLength);

		} else {
			if(image != null) {
				mvbufimage = image;
			}
		}

		return mvbufimage;
	}
	
	/**
	 * Uses the same dispatch as the keyed overload on a caller-supplied image, so zero offsets
	 * hand back that same object.
	 */
	public BufferedImage moveImage(int vmoveLength, int hmoveLength, BufferedImage image) throws Exception {
		
		BufferedImage mvbufimage = null;

		if (vmoveLength != 0 && hmoveLength == 0) {
			mvbufimage = moveImageToVerticalUsedBufferedImage(image, vmoveLength, hmoveLength);
			
		} else if (vmoveLength == 0 && hmoveLength != 0) {
			mvbufimage = moveImageToHorizontalUsedBufferedImage(image, vmoveLength, hmoveLength);
			
		} else if (vmoveLength != 0 && hmoveLength != 0) {
			mvbufimage = moveImageToVerticalAndHorizontalUsedBufferedImage(image, vmoveLength, hmoveLength);

		} else {
			if(image != null) {
				mvbufimage = image;
			}
		}

		return mvbufimage;
	}
	
	//  BufferedImage使用。
	private BufferedImage moveImageToVerticalAndHorizontalUsedBufferedImage(BufferedImage image, int vmoveLength, int hmoveLength) throws Exception {
		
		if(image == null) {
			return image;
		}
		
		int imageWidth = image.getWidth();
    	int imageHeight = image.getHeight();

		// Scaling to the image's own width and height keeps the size unchanged, and the filtered
		// producer gives a separate Image to draw from.
		ImageFilter filter = new AreaAveragingScaleFilter(imageWidth, imageHeight);
	    ImageProducer pd = new FilteredImageSource(image.getSource(), filter);
	    Image cvImage = Toolkit.getDefaultToolkit().createImage(pd);
	    
        // TYPE_INT_RGB starts all black with no alpha, so the offset draw and the strip clears
        // below together must cover every pixel.
        BufferedImage moveBufImage = new BufferedImage(cvImage.getWidth(null), cvImage.getHeight(null), BufferedImage.TYPE_INT_RGB);

	    Graphics2D ghs2ddraw = null;
	    
	    Graphics2D ghs2dclear = null;
	    
	    try {
	    	ghs2ddraw = moveBufImage.createGraphics();

    		// Drawing at (hmoveLength, vmoveLength) shifts the content, and anything pushed past
    		// the edges is clipped; for example, h=20 on a 200-wide image drops the rightmost 20
    		// columns and leaves columns 0-19 uncovered.
    		ghs2ddraw.drawImage(cvImage, hmoveLength, vmoveLength, null);
    		
    		// Both bands are cleared, the rows for the vertical offset and the columns for the
    		// horizontal one, so the L-shaped area a diagonal move uncovers all gets the
    		// background color.
    		if(vmoveLength > 0) {
    			ghs2dclear = moveBufImage.createGraphics();

    			setBackgroundForVerticalMoving(ghs2dclear, moveBufImage, vmoveLength);
    			
    		} else if(vmoveLength < 0) {
    			ghs2dclear = moveBufImage.createGraphics();
    			
    			setBackgroundForVerticalMoving(ghs2dclear, moveBufImage, vmoveLength);
    		}

    		if(hmoveLength > 0) {
    			ghs2dclear = moveBufImage.createGraphics();

    			setBackgroundForHorizontalMoving(ghs2dclear, moveBufImage, hmoveLength);
    			
    		} else if(hmoveLength < 0) {
    			ghs2dclear = moveBufImage.createGraphics();
    			
    			setBackgroundForHorizontalMoving(ghs2dclear, moveBufImage, hmoveLength);
    		}
	    	
	    } finally {
	    	// If either dispose call throws, the method returns null instead of the shifted image,
	    	// and any exception raised in the try block is discarded as well.
	    	try {
			    ghs2ddraw.dispose();
			    ghs2dclear.dispose();
	    	} catch (Exception ignore) {
		   		return null;
	    	}
	    }

	    return moveBufImage;
    }
	
	//  BufferedImage使用。
	private BufferedImage moveImageToVerticalUsedBufferedImage(BufferedImage image, int vmoveLength, int hmoveLength) throws Exception {
		
		if(image == null) {
			return image;
		}
		
		int imageWidth = image.getWidth();
    	int imageHeight = image.getHeight();

		ImageFilter filter = new AreaAveragingScaleFilter(imageWidth, imageHeight);
	    ImageProducer pd = new FilteredImageSource(image.getSource(), filter);
	    Image cvImage = Toolkit.getDefaultToolkit().createImage(pd);
	    
        BufferedImage moveBufImage = new BufferedImage(cvImage.getWidth(null), cvImage.getHeight(null), BufferedImage.TYPE_INT_RGB);

	    Graphics2D ghs2ddraw = null;
	    
	    Graphics2D ghs2dclear = null;
	    
	    try {
	    	ghs2ddraw = moveBufImage.createGraphics();

    		// Only the row offset is applied, because both callers route here only when
    		// hmoveLength is zero.
    		ghs2ddraw.drawImage(cvImage, 0, vmoveLength, null);

    		// This path is reached only with a nonzero vmoveLength, so one branch always runs and
    		// ghs2dclear is set before the finally block disposes it.
    		if(vmoveLength > 0) {
    			ghs2dclear = moveBufImage.createGraphics();

    			setBackgroundForVerticalMoving(ghs2dclear, moveBufImage, vmoveLength);
    			
    		} else if(vmoveLength < 0) {
    			ghs2dclear = moveBufImage.createGraphics();
    			
    			setBackgroundForVerticalMoving(ghs2dclear, moveBufImage, vmoveLength);
    		}

	    } finally {
	    	try {
			    ghs2ddraw.dispose();
			    ghs2dclear.dispose();
	    	} catch (Exception ignore) {
		   		return null;
	    	}
	    }

	    return moveBufImage;
    }
	
	//  BufferedImage使用。
	private BufferedImage moveImageToHorizontalUsedBufferedImage(BufferedImage image, int vmoveLength, int hmoveLength) throws Exception {
		
		if(image == null) {
			return image;
		}
		
		int imageWidth = image.getWidth();
    	int imageHeight = image.getHeight();

		ImageFilter filter = new AreaAveragingScaleFilter(imageWidth, imageHeight);
	    ImageProducer pd = new FilteredImageSource(image.getSource(), filter);
	    Image cvImage = Toolkit.getDefaultToolkit().createImage(pd);
	    
        BufferedImage moveBufImage = new BufferedImage(cvImage.getWidth(null), cvImage.getHeight(null), BufferedImage.TYPE_INT_RGB);

	    Graphics2D ghs2ddraw = null;
	    
	    Graphics2D ghs2dclear = null;
	    
	    try {
	    	ghs2ddraw = moveBufImage.createGraphics();

    		// Only the column offset is applied, and callers reach this only with a nonzero
    		// hmoveLength, so one branch below always assigns ghs2dclear.
    		ghs2ddraw.drawImage(cvImage, hmoveLength, 0, null);

    		if(hmoveLength > 0) {
    			ghs2dclear = moveBufImage.createGraphics();

    			setBackgroundForHorizontalMoving(ghs2dclear, moveBufImage, hmoveLength);
    			
    		} else if(hmoveLength < 0) {
    			ghs2dclear = moveBufImage.createGraphics();
    			
    			setBackgroundForHorizontalMoving(ghs2dclear, moveBufImage, hmoveLength);
    		}

	    } finally {
	    	try {
			    ghs2ddraw.dispose();
			    ghs2dclear.dispose();
	    	} catch (Exception ignore) {
		   		return null;
	    	}
	    }

	    return moveBufImage;
    }
	
	/**
	 * Paints the band a vertical shift vacates. For moveLength 15 on a 100-high image it clears
	 * rows 0-14, and for -15 it clears rows 85-99 starting at imageHeight + moveLength. clearRect
	 * fills with the background color, which is why setBackground is set to the canvas color.
	 */
	private void setBackgroundForVerticalMoving(Graphics2D ghs2dclear, BufferedImage bufimage, int moveLength) {
		
		if(moveLength == 0) {
			return;
		}
		
		int imageWidth = bufimage.getWidth();
    	int imageHeight = bufimage.getHeight();
		
    	Color cvsbclr = CanvasHelper.getCanvasBackgroundColor();
		ghs2dclear.setColor(cvsbclr);
		ghs2dclear.setBackground(cvsbclr);
		
		if(moveLength > 0) {
	    	ghs2dclear.clearRect(0, 0, imageWidth, moveLength);
	    	
		} else if(moveLength < 0) {
	    	ghs2dclear.clearRect(0 ,imageHeight + moveLength, imageWidth, -moveLength);
		}
	}
	
	/**
	 * Paints the band a horizontal shift vacates: a positive moveLength clears columns 0 to
	 * moveLength-1, and a negative one clears the rightmost -moveLength columns from imageWidth +
	 * moveLength. For example, -30 on a 200-wide image clears columns 170-199.
	 */
	private void setBackgroundForHorizontalMoving(Graphics2D ghs2dclear, BufferedImage bufimage, int moveLength) {
		
		if(moveLength == 0) {
			return;
		}
		
		int imageWidth = bufimage.getWidth();
    	int imageHeight = bufimage.getHeight();
		
    	Color cvsbclr = CanvasHelper.getCanvasBackgroundColor();
		ghs2dclear.setColor(cvsbclr);
		ghs2dclear.setBackground(cvsbclr);
		
		if(moveLength > 0) {
	    	ghs2dclear.clearRect(0, 0, moveLength, imageHeight);
	    	
		} else if(moveLength < 0) {
	    	ghs2dclear.clearRect(imageWidth + moveLength, 0, -moveLength, imageHeight);
		}
	}
	
	/**
	 * Resets the inherited resizedBufferedImage and returns no SWT image; moving yields its output
	 * only through moveImage.
	 */
	@Override
	public org.eclipse.swt.graphics.Image createResizedImageUsingSavedBufferedImage(int pageno) throws Exception {
		resizedBufferedImage = null;
		
		return null;
	}

}
