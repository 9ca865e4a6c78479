/*
 * Turns an image size and the canvas size into the display scale factor. A fresh display fits the
 * image to the canvas, while rotation, scale and redraw keep a base factor of 1. The scale
 * operation then multiplies that base by the caller's factor.
 */
package pdf.helper;

import java.awt.image.BufferedImage;

import pdf.holder.OptionHolder;

public final class ScaleCalculator {
	/**
	 * 倍率計算ヘルパー
	 * @param selectionType
	 * @param image
	 * @param readScaleOption
	 * @param inscale
	 * @return scale
	 * @throws Exception
	 */
	public static float calculate(String selectionType, BufferedImage image, int readScaleOption, float inscale) throws Exception {
		// 操作種別が回転・変倍・再描画の場合の倍率=1
		float scale = 1.0f;
		// Only operations other than rotation, scale and redraw recompute a fit to the canvas.
		if((!("rotation".equals(selectionType)))
				&& (!("scale".equals(selectionType)))
				&& (!("redraw".equals(selectionType)))
				) {
			// 表示域と画像の大きさの取得
			int cvWidth = CanvasHelper.getCanvasWidth();
			int cvHeight = CanvasHelper.getCanvasHeight();
			int imageWidth = image.getWidth();
			int imageHeight = image.getHeight();

			// 読込み倍率オプション2は画像比率を使用する
			if(2 == readScaleOption) {
				float cvimgratio = OptionHolder.getCvimgratio();
				// A portrait image is sized by its width. For example, an 800x1200 image on a
				// 1000-wide canvas with ratio 0.8 gives 800/800 = 1.0.
				if(imageWidth < imageHeight) {
					// 縦長画像の場合は幅を基準とする
					scale = imageWidth / (cvWidth * cvimgratio);
				} else {
					// 横長画像の場合は高さを基準とする
					scale = imageHeight / (cvHeight * cvimgratio);
				}
			} else {
				// X軸幅の倍率
				float widthScale = (float)imageWidth / cvWidth;
				// Y軸幅の倍率
				float heightScale = (float)imageHeight / cvHeight;
				// Taking the larger ratio makes both sides fit. For example, a 2000x1000 image on
				// a 1000x800 canvas gives ratios 2.0 and 1.25, so the scale is 2.0.
				scale = widthScale;
				// 大きい方を最終的な倍率とする
				if(heightScale > widthScale) {
					scale = heightScale;
				}
			}

			// The image-to-canvas ratio becomes a display factor here, so 2.0 turns into 0.5.
			scale = 1.0f / scale;
		}
		// 変倍操作の場合
		if("scale".equals(selectionType)) {
			//  表示倍率の変更
			scale = scale * inscale;
		}
		return scale;
	}
}
