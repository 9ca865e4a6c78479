/*
 * Shifts the image for the move operation and returns it ready for display. Each method reads the
 * last image eligible for moving and sizes the vertical and horizontal lengths from the slider
 * state against it. It shifts by the negated lengths, stores the ungridded result under the move
 * result key, converts it to an SWT image and records its own last operation key. The vertical
 * move adds grid lines only when the grid button status is non-zero, while the horizontal move
 * always adds them.
 */
package pdf.helper;

import java.awt.image.BufferedImage;

import org.eclipse.swt.graphics.Image;

import pdf.controller.GridLineController;
import pdf.controller.PathAndImageKeyController;
import pdf.holder.SliderHolder;
import pdf.processor.image.ImageProcessor;
import pdf.processor.image.MoveImageProcessor;

/**
 * 移動処理のworkerクラスです。
 *
 */
public class MoveProcessingWorker {

	/**
	 * <p>縦方向に移動処理を行います。
	 *
	 * @return 移動画像
	 * @throws Exception
	 */
	public Image moveVertical() throws Exception {
		BufferedImage originalBufimage =
				ImageProcessor.readBufferImageFromKeyOrFile(PathAndImageKeyController.getLastOperationKeyForMove());

		// This image is used here only to size both lengths; moveImage receives just the two
		// offsets.
		int vmoveLength = SliderHolder.getMoveVerticalLength(originalBufimage);

		int hmoveLength = SliderHolder.getMoveHorizontalLength(originalBufimage);

		// 移動処理を行います。
		MoveImageProcessor iop = new MoveImageProcessor();
		// The lengths are negated, so a slider length of 30 is passed as -30.
		BufferedImage bufImage = iop.moveImage(-vmoveLength, -hmoveLength);

		// 移動結果を保存します。
		ImageProcessor.writeBufferedImageToHolderOrFile(bufImage, PathAndImageKeyController.getMoveOperationResultKey());

		// グリッドボタンが有効な場合、グリッド線を描画します。
		BufferedImage gridBufImage = bufImage;
		// Any non-zero status turns the grid on; 0 leaves the saved image as displayed.
		if (GridLineController.getGridButtonStatus() != 0) {
			gridBufImage = ImageProcessor.drawGrid(
					bufImage);
		}

		// 再表示
        Image image = ImageProcessor.changeBufferImageToSwtImage(
        		gridBufImage);

        // 最終キーにvmoveを設定します。
        PathAndImageKeyController.setLastOperationKey("vmove");
        return image;
	}

	/**
	 * <p>横方向に移動処理を行います。
	 *
	 * @return 移動画像
	 * @throws Exception
	 */
	public Image moveHorizontal() throws Exception {
		BufferedImage originalBufimage =
				ImageProcessor.readBufferImageFromKeyOrFile(PathAndImageKeyController.getLastOperationKeyForMove());

		int vmoveLength = SliderHolder.getMoveVerticalLength(originalBufimage);

		int hmoveLength = SliderHolder.getMoveHorizontalLength(originalBufimage);

		// 移動処理を行います。
		MoveImageProcessor iop = new MoveImageProcessor();
		BufferedImage bufImage = iop.moveImage(-vmoveLength, -hmoveLength);

		// 移動結果を保存します。
		ImageProcessor.writeBufferedImageToHolderOrFile(bufImage, PathAndImageKeyController.getMoveOperationResultKey());

		// グリッド線を描画します。
		BufferedImage gridBufImage = ImageProcessor.drawGrid(
				bufImage);

		// 再表示
        Image image = ImageProcessor.changeBufferImageToSwtImage(
        		gridBufImage);

        // 最終キーにhmoveを設定します。
        PathAndImageKeyController.setLastOperationKey("hmove");
        return image;
	}

	/**
	 * <p>リスナーを登録し、再描画します。
	 *
	 * @param image
	 * @throws Exception
	 */
	public void redraw(final Image image) throws Exception {
		// Replaces the main canvas's first paint listener with one for this image and repaints.
		CanvasHelper.redrawAndaddListener(image);
	}
}
