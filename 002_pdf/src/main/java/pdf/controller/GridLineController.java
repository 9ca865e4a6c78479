/*
 * Draws an evenly spaced black grid over a resized page image, but only while the static grid
 * state set by onGrid and offGrid is on. The Graphics2D overload just forwards to the Graphics
 * overload, which takes its line counts from PropertyAndPrimaryDataHolder.
 */
package pdf.controller;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import pdf.holder.PropertyAndPrimaryDataHolder;

/**
 * pdfファイルグリッド線の作成を制御する。
 *
 */
public final class GridLineController {

	/**
	 * 1 means draw. Any other value, including the initial 0, skips drawing.
	 */
	private static int gridButtonStatus;

	/**
	 * グリッド表示を行う
	 */
	public static void onGrid() {
		gridButtonStatus = 1;
	}

	/**
	 * グリッド表示を行わない
	 */
	public static void offGrid() {
		gridButtonStatus = 0;
	}

	/**
	 * 画像にグリッド線を書き込む。
	 * @param g2d Graphics2Dのクラス
	 * @param resizeImage 画像。
	 */
	public static void createGridLine(Graphics2D g2d, BufferedImage resizeImage) {
		if (1 == gridButtonStatus) {
			final Graphics ghs = g2d;
			createGridLine(ghs, resizeImage);
		}
	}

	/**
	 * 画像にグリッド線を書き込む。
	 * <P>リサイズされた画像の右端と下端から5ずつ除いた範囲に描画する。</P>
	 * @param ghs Graphicsのクラス。
	 * @param resizeImage 画像
	 */
	public static void createGridLine(Graphics ghs, BufferedImage resizeImage) {
		if (1 == gridButtonStatus) {
			final int numberVerticalGrid = PropertyAndPrimaryDataHolder.getNumberVerticalGrid();
			final int numberHorizontalGrid = PropertyAndPrimaryDataHolder.getNumberHorizontalGrid();
			final int imgWidth = resizeImage.getWidth();
			final int imgHeight = resizeImage.getHeight();
			ghs.setColor(Color.BLACK);
			ghs.drawRect(0, 0, imgWidth - 5, imgHeight - 5);
			final int xlastpos = imgWidth - 5;
			float ypos = 0;
			// Dividing by count plus 1 keeps every line inside the frame. For example, height 105
			// with 3 lines gives an interval of 25 and lines at y 25, 50 and 75. Positions are
			// summed as floats and truncated for each line.
			float yinterval = (float) (imgHeight - 5) / (numberVerticalGrid + 1);

			for (int i = 0; i < numberVerticalGrid; i++) {
				ypos += yinterval;
				ghs.drawLine(0, (int) ypos, xlastpos, (int) ypos);
			}
			final int ylastpos = imgHeight - 5;
			float xpos = 0;
			float xinterval = (float) (imgWidth - 5) / (numberHorizontalGrid + 1);
			for (int i = 0; i < numberHorizontalGrid; i++) {
				xpos += xinterval;
				ghs.drawLine((int) xpos, 0, (int) xpos, ylastpos);
			}
		}

	}

	/**
	 * グリッドボタンの状態を取得する。
	 * @return gridButtonStatus グリッドボタンの状態
	 */
	public static int getGridButtonStatus() {
		return gridButtonStatus;
	}

}
