/*
 * Loads page images from an in-memory holder or from disk, then scales, rotates and draws grid
 * lines on them and converts the result into SWT images for display. Images are addressed by a
 * key. readBufferImageFromKeyOrFile and writeBufferedImageToHolderOrFile treat a key registered
 * with PathAndImageKeyController as a BufferedImageHolder entry and any other key as a JPEG file
 * path. The display path runs from resizeAndCreateImage through resizeImage and drawGrid to
 * changeBufferImageToSwtImage. It reads the instance fields selectionType, imageHeadPathKey,
 * readScaleOption and inscale, so those must be set before the call. Rotation sizes its output
 * with getRotatedWidthAndHeight and paints the source centred on a background fill.
 */
package pdf.processor.image;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.awt.image.AreaAveragingScaleFilter;
import java.awt.image.BufferedImage;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.ImageProducer;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.ImageIO;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

import pdf.controller.GridLineController;
import pdf.controller.PathAndImageKeyController;
import pdf.helper.ScaleCalculator;
import pdf.holder.BufferedImageHolder;
import pdf.holder.OptionHolder;
import pdf.holder.PropertyAndPrimaryDataHolder;
import pdf.utility.DateOperator;
import pdf.utility.FileOperator;
import pdf.utility.Outputter;

public class ImageProcessor {
		
	/**
	 * Panel kind that resizeAndCreateImage passes to ScaleCalculator.calculate to pick the zoom
	 * scale.
	 */
	protected String selectionType;
	
	protected String subSelectionType;
	
	/**
	 * Holder key or file path of the source image read by resizeImage and the instance drawGrid.
	 */
	protected String imageHeadPathKey;
	
	/**
	 * Last resized image without grid lines, set by resizeAndCreateImage.
	 */
	protected BufferedImage resizedBufferedImage;
	
	protected int readScaleOption;
	
	/**
	 * Scale value passed with readScaleOption to ScaleCalculator.calculate.
	 */
	protected float inscale;
	
	private static boolean tempJpegSaveOption = false;
	private static String tempJpegSavePath = "C:\\work\\pdftojpeg";
	
	public ImageProcessor() {
		
	}
	
	public ImageProcessor(String selectionType, String imageHeadPathKey, int readScaleOption) {
		this.selectionType = selectionType;
		this.imageHeadPathKey = imageHeadPathKey;
		this.readScaleOption = readScaleOption;
		
		subSelectionType = null;
	}
		
	/**
	 * A registered key takes priority over a file path, so a key that is also a file name is read
	 * from memory. When neither a key nor a file exists, the method writes a message and returns
	 * null instead of throwing, but ImageIO.read errors still propagate.
	 */
	public static BufferedImage readBufferImageFromKeyOrFile(String imageKey) throws Exception {
		if (imageKey == null) return null;
		boolean resultFlag;
		resultFlag = PathAndImageKeyController.isKeyExist(imageKey);
		if (resultFlag) {
			return BufferedImageHolder.getBufferedImage(imageKey);
		} else {
			if (FileOperator.isFileExist(imageKey)) {
				return ImageIO.read(new File(imageKey));
			} else {
				Outputter.writeMessage("★指定した画像ファイルが存在してません。 " + imageKey);
				return null;
			}
		}
	}
	
	/**
	 * A registered key stores the image in BufferedImageHolder. Any other key is treated as a file
	 * path: the old file is deleted and the image is written there as JPEG. A null image or null
	 * key does nothing.
	 */
	public static void writeBufferedImageToHolderOrFile(BufferedImage bufImage, String imageKey) throws Exception {
		if (bufImage == null || imageKey == null) return;
		boolean resultFlag;
		resultFlag = PathAndImageKeyController.isKeyExist(imageKey);
		if (resultFlag) {
			BufferedImageHolder.addBufferedImage(imageKey, bufImage);
			if (tempJpegSaveOption && "jpegtemp".equals(imageKey)) {
				String jpath = tempJpegSavePath + "_" + DateOperator.getNowTimeByString("","","",true) + ".jpeg";
				FileOperator.deleteFile(jpath);
				ImageIO.write(bufImage, "jpeg", new File(jpath));
			}
		} else {
			FileOperator.deleteFile(imageKey);
			ImageIO.write(bufImage, "jpeg", new File(imageKey));
		}		
	}
	
	/**
	 * Copies the pixels by drawing them into a new image of the same size and type, so later
	 * drawing on the copy leaves the source untouched. If this fails, the method writes a message
	 * and returns null.
	 */
	public static BufferedImage getCloneBufferImage(BufferedImage bufimage) {
		if (bufimage == null) return null;
		BufferedImage bi = null;
		Graphics ghs = null;
		try {
			bi = new BufferedImage(bufimage.getWidth(), bufimage.getHeight(), bufimage.getType());
			ghs = bi.getGraphics();
			ghs.drawImage(bufimage, 0, 0, null);
		} catch (Exception ex) {
			Outputter.writeMessage("★画像クローン生成に失敗しました。");
			return null;
		} finally {
			try {
				ghs.dispose();
			} catch (Exception ex) {
				Outputter.writeMessage("★画像クローン生成処理においてGraphicsクローズに失敗しました。");
				return null;
			}
		}	
		return bi;
	}
	
	public Image createResizedImageUsingSavedBufferedImage() throws Exception {
		return createResizedImageUsingSavedBufferedImage(-1);
	}
	
	/**
	 * Clearing the field first means a resize that fails leaves it null instead of holding the
	 * previous image.
	 */
	public Image createResizedImageUsingSavedBufferedImage(int pageno) throws Exception {
		resizedBufferedImage = null;
		return resizeAndCreateImage(null, false);
	}
					
	/**
	 * The image stored under outResultkey is written before drawGrid runs, so it has no grid
	 * lines, and only the returned SWT image shows them. Returns null when the source cannot be
	 * read.
	 */
	protected Image resizeAndCreateImage(String outResultkey, boolean writeOption) throws Exception {
		resizedBufferedImage = resizeImage(selectionType);
		if (resizedBufferedImage == null) return null;
		if (writeOption) writeBufferedImageToHolderOrFile(resizedBufferedImage, outResultkey); 		
		//DrGrid描画
		BufferedImage resizedGridBufferedImage = drawGrid(resizedBufferedImage);
		//SWTのImageに変換
		return changeBufferImageToSwtImage(resizedGridBufferedImage);
	}
	
	public BufferedImage resizeImage(String selectionType) throws Exception {
		/*** 画面表示用のイメージファイルを元にZOOM指定に応じてリサイズを行う ***/

		//呼び出し元パネルと倍率からリサイズ指数を計算(呼び出し元パネルに応じて指数を計算)
		BufferedImage bufimage = readBufferImageFromKeyOrFile(imageHeadPathKey);
		if (bufimage == null) return null;
		int imageWidth = bufimage.getWidth();
		int imageHeight = bufimage.getHeight();
		// For example, an 800x600 source at scale 0.5 gives 400x300. The int cast truncates, so
		// 100 px at 0.333 gives 33.
		float resizeScale = ScaleCalculator.calculate(selectionType,bufimage, readScaleOption, inscale);
		int scaledDisplayWidth  = (int)(imageWidth * resizeScale);
		int scaledDisplayHeight = (int)(imageHeight * resizeScale);

		//ScaledImageを作成
		ImageFilter filter = new AreaAveragingScaleFilter(scaledDisplayWidth,scaledDisplayHeight);
		ImageProducer pd = new FilteredImageSource(bufimage.getSource(),filter);
		java.awt.Image cvImage = Toolkit.getDefaultToolkit().createImage(pd);
		BufferedImage resizeBufImage = new BufferedImage(cvImage.getWidth(null), cvImage.getHeight(null), BufferedImage.TYPE_INT_RGB);
		Graphics2D ghs2ddraw = null;
		try {
			ghs2ddraw = resizeBufImage.createGraphics();
			ghs2ddraw.drawImage(cvImage, 0, 0, null);
		} finally {
			try {
				ghs2ddraw.dispose();
			} catch (Exception ignore) {
			}
		}
		return resizeBufImage;		
	}
	
	/**
	 * A same-size filter pass copies the source into a new RGB image, so GridLineController draws
	 * onto the copy and never touches the stored or holder image.
	 */
	public Image drawGrid() throws Exception {
		BufferedImage bufimage = readBufferImageFromKeyOrFile(imageHeadPathKey);
		if (bufimage == null) return null;
		int imageWidth = bufimage.getWidth();
		int imageHeight = bufimage.getHeight();

		//ScaledImageを作成
		ImageFilter filter = new AreaAveragingScaleFilter(imageWidth,imageHeight);
		ImageProducer pd = new FilteredImageSource(bufimage.getSource(),filter);
		java.awt.Image gdImage = Toolkit.getDefaultToolkit().createImage(pd);
		BufferedImage gdbufImage = new BufferedImage(gdImage.getWidth(null), gdImage.getHeight(null), BufferedImage.TYPE_INT_RGB);
		Graphics2D ghs2ddraw = null;
		try {
			ghs2ddraw = gdbufImage.createGraphics();
			ghs2ddraw.drawImage(gdImage, 0, 0, null);
			GridLineController.createGridLine(ghs2ddraw, gdbufImage);
		} finally {
			try {
				ghs2ddraw.dispose();
			} catch (Exception ignore) {
			}
		}		
		return changeBufferImageToSwtImage(gdbufImage);		
	}
	
	/**
	 * Same steps as the instance drawGrid, but takes an image that is already loaded and returns
	 * it as AWT instead of SWT. resizeAndCreateImage uses this version.
	 */
	public static BufferedImage drawGrid(BufferedImage bufimage) throws Exception {
		if (bufimage == null) return null;		
		int imageWidth = bufimage.getWidth();
		int imageHeight = bufimage.getHeight();
		//ScaledImageを作成
		ImageFilter filter = new AreaAveragingScaleFilter(imageWidth,imageHeight);
		ImageProducer pd = new FilteredImageSource(bufimage.getSource(),filter);
		java.awt.Image gdImage = Toolkit.getDefaultToolkit().createImage(pd);
		BufferedImage gdbufImage = new BufferedImage(gdImage.getWidth(null), gdImage.getHeight(null), BufferedImage.TYPE_INT_RGB);
		Graphics2D ghs2ddraw = null;
		try {
			ghs2ddraw = gdbufImage.createGraphics();
			ghs2ddraw.drawImage(gdImage, 0, 0, null);
			GridLineController.createGridLine(ghs2ddraw, gdbufImage);
		} finally {
			try {
				ghs2ddraw.dispose();
			} catch (Exception ignore) {
			}
		}
		return gdbufImage;		
	}
	
	public void rotateJpeg(String inimageKey, String outimageKey, float angle, Color backcolor)
					throws Exception {
		// The remainder keeps its sign: 450 becomes 90 and -30 stays -30. An angle of 0 skips the
		// rotation but still recentres the image.
		float correctAngle = angle % 360;
		//起動時に設定されている角度(0.0)は回転なし		  
		
		int inwidth = 0;
		int inheight = 0;
		int outwidth = 0;
		int outheight = 0;
		int originX;
		int originY;
	
		BufferedImage sourceImage = readBufferImageFromKeyOrFile(inimageKey);

		inwidth = sourceImage .getWidth();
		inheight = sourceImage.getHeight();		
		double[] rval = getRotatedWidthAndHeight(inwidth, inheight, correctAngle);
		outwidth = (int)rval[0];
		outheight = (int)rval[1];
		
		//イメージ生成（ここ抽象型で良いのか・・・。）
		BufferedImage outputBufImage = new BufferedImage(outwidth, outheight, sourceImage.getType());
		Graphics2D out = null;
		try {
			out = outputBufImage.createGraphics();
			// Filling before drawing paints the corners that the rotated source does not cover.
			out.setColor(backcolor);    //color to fill 
			out.fillRect(0, 0, outwidth, outheight);   //range to fill
			AffineTransform at = new AffineTransform();
			//回転の基点を中心点に設定
			originX = outwidth / 2;
			originY = outheight / 2;
			// The angle is negated because Java2D's positive rotation turns clockwise on screen,
			// where y points down, so a positive angle here turns the picture counter-clockwise.
			if (correctAngle != 0) at.setToRotation(Math.toRadians(-correctAngle), originX, originY);
			// The translate is concatenated after the rotation, so it acts first: the source is
			// shifted to the centre of the output and then turned about that centre. For a 100x50
			// source at 90, the output is 50x100, the shift is (-25,25) and the pivot is (25,50),
			// so the turned image fills the output exactly.
			at.translate((outwidth - inwidth ) / 2, (outheight -inheight) / 2);
			out.drawImage(sourceImage, at, null);
			writeBufferedImageToHolderOrFile(outputBufImage, outimageKey);
		} finally {
			try {
				out.dispose();
			} catch (Exception ignore) {
			}		
		}		
	}
	
	/**
	 * Uses the same geometry as the key-based rotateJpeg but returns the new image instead of
	 * writing it. A null source returns null.
	 */
	public BufferedImage rotateJpeg(BufferedImage sourceBufImage, float angle, Color backcolor)
					throws Exception {
		
		if (sourceBufImage == null) return null;
		float correctAngle = angle % 360;
		//起動時に設定されている角度(0.0)は回転なし		  
		
		int inwidth = 0;
		int inheight = 0;
		int outwidth = 0;
		int outheight = 0;
		int originX;
		int originY;

		inwidth = sourceBufImage .getWidth();
		inheight = sourceBufImage.getHeight();		
		double[] rval = getRotatedWidthAndHeight(inwidth, inheight, correctAngle);
		outwidth = (int)rval[0];
		outheight = (int)rval[1];
		
		//イメージ生成（ここ抽象型で良いのか・・・。）
		BufferedImage outputBufImage = new BufferedImage(outwidth, outheight, sourceBufImage.getType());
		Graphics2D out = null;
		try {
			out = outputBufImage.createGraphics();
			out.setColor(backcolor);    //color to fill 
			out.fillRect(0, 0, outwidth, outheight);   //range to fill
			AffineTransform at = new AffineTransform();
			//回転の基点を中心点に設定
			originX = outwidth / 2;
			originY = outheight / 2;
			if (correctAngle != 0) at.setToRotation(Math.toRadians(-correctAngle), originX, originY);
			at.translate((outwidth - inwidth ) / 2, (outheight -inheight) / 2);
			out.drawImage(sourceBufImage, at, null);
		} finally {
			try {
				out.dispose();
			} catch (Exception ignore) {
			}		
		}
		return outputBufImage;		
	}
	
	//angleは補正済みの回転角度
	public double[] getRotatedWidthAndHeight(int width, int height, float angle) {
		// Returns the output width and height for rotating a width x height image by angle
		// degrees. Option 2 takes the rectangle bounded by the inner edges of the rotated corners.
		// Any other value takes the box enclosing all four corners, and an absolute angle above
		// secondOptionMax forces the enclosing box.
		int jpegSaveOption = OptionHolder.getJpegSaveOption();
		//ローカル変数設定
		int  secondOptionMax = OptionHolder.getSecondOptionMax();
		
		if (Math.abs(angle) > secondOptionMax) jpegSaveOption = 1;		
		double centerx = width / 2;
		double centery = height / 2;
		double[][] cpos = new double[4][2];
		cpos[0][0] = 0;
		cpos[0][1] = height;
		cpos[1][0] = width;
		cpos[1][1] = height;
		cpos[2][0] = width;
		cpos[2][1] = 0;
		cpos[3][0] = 0;
		cpos[3][1] = 0;
		int i;
		// Corners are moved so the image centre is the origin, because rotation is about the
		// centre.
		for (i = 0; i < 4; i++) {
			cpos[i][0] = cpos[i][0] - centerx;
			cpos[i][1] = cpos[i][1] - centery;
		}
		// For 100x50 at 90, the corners (-50,25), (50,25), (50,-25) and (-50,-25) map to
		// (-25,-50), (-25,50), (25,50) and (25,-50).
		double cosval = Math.cos(angle * (Math.PI / 180));
		double sinval = Math.sin(angle * (Math.PI / 180));

		double[][] rcpos = new double[4][2];
		for (i = 0; i < 4; i++) {
			rcpos[i][0] = cosval * cpos[i][0] + ((-sinval) * cpos[i][1]);
			rcpos[i][1] = sinval * cpos[i][0] + (cosval * cpos[i][1]);
		}
		double xmax = 0;
		double xmin = 0;
		double ymax = 0;
		double ymin = 0;
		// Enclosing mode on the example above gives x from -25 to 25 and y from -50 to 50, so
		// 50x100. Starting the extremes at 0 works because the centred corners always lie on both
		// sides of the origin.
		if (2 != jpegSaveOption) {
			for (i = 0; i < 4; i++) {  // 元の画像を完全に包含する最小の長方形を算出
				xmax = Math.max(xmax, rcpos[i][0]);
				xmin = Math.min(xmin, rcpos[i][0]);
			}
			for (i = 0; i < 4; i++) {
				ymax = Math.max(ymax, rcpos[i][1]);
				ymin = Math.min(ymin, rcpos[i][1]);
			}
		} else {
			// At angle 0 this keeps the original size: for 100x50, x runs from -50 to 50 and y
			// from -25 to 25.
			xmax = Math.min(rcpos[1][0], rcpos[2][0]);
			xmin = Math.max(rcpos[0][0], rcpos[3][0]);
			ymax = Math.min(rcpos[0][1], rcpos[1][1]);
			ymin = Math.max(rcpos[2][1], rcpos[3][1]);
		}
		double[] rtnval = new double[2];
		rtnval[0] = xmax - xmin;
		rtnval[1] = ymax - ymin;
		return rtnval;  // 幅、高さを返す
	}
			
	/**
	 * Converts through an in-memory JPEG encode and decode on the Display from
	 * PropertyAndPrimaryDataHolder, so alpha and some fidelity are lost. An SWT Image holds native
	 * resources, and the caller must dispose it.
	 */
	public static Image changeBufferImageToSwtImage(BufferedImage bufImage) throws Exception {
		if (bufImage == null) return null;
		Display display = PropertyAndPrimaryDataHolder.getDisplay();
		bufImage.flush();
		ByteArrayOutputStream bos = null;
		BufferedOutputStream bfos = null;
		Image image = null;
		try {
			bos = new ByteArrayOutputStream();
			bfos = new BufferedOutputStream(bos);
			ImageIO.write(bufImage, "jpeg", bfos);
			byte[] imgbyte = bos.toByteArray();
			image = new Image(display, new  ByteArrayInputStream(imgbyte));		
		} finally {
			try {
				bfos.close();
				bos.close();
			} catch (Exception ignore) {
			}				
		}
		return image;		
	}	
	
	
}
