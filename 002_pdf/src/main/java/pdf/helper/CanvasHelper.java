/*
 * Keeps static canvas state for drawing: the main canvas, the text-update canvas, their size and
 * several AWT background colors. It draws an image by replacing a canvas's first paint listener
 * with one that paints the image at the origin at its own size, then redrawing. Background colors
 * are taken from the SWT canvas and converted to AWT colors. Save and canvas colors fall back to
 * the default color, so setDefaultBackgroundColor runs before setCanvas and before these colors
 * are read.
 */
package pdf.helper;

import java.awt.Color;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.TypedListener;

/**
 * <p>キャンバスを取扱うhelperです。
 */
public final class CanvasHelper{
	/** キャンバス */
	private static Canvas canvas;
	/** テキスト更新キャンバス */
	private static Canvas textupdateCanvas;
	/** RGBカラーの配列 */
	private static int[] canvasRGB = new int[3];
	/** キャンバスカラー */
	private static Color canvasBackgroundColor;
	/** キャンバス保存バックグランドカラー */
	private static Color canvasSaveBackgroundColor;
	/** デフォルトバックグランドカラー */
	private static Color defaultBackgroundColor;
	/** キャンバス幅 */
	private static int canvasWidth;
	/** キャンバス高さ */
	private static int canvasHeight;

	/**
	 * <p>キャンバスをクリアします。
	 */
	public static void clear(){
		// Only the first paint listener is removed, and the cast needs it to be a TypedListener as
		// added by addPaintListener; the redraw then paints without the image.
		if(canvas.isListening(SWT.Paint)){
			canvas.removeListener(SWT.Paint, (TypedListener)canvas.getListeners(SWT.Paint)[0]);
		}
		canvas.redraw();
	}

	/**
	 * <p>キャンバスを再描画し、リスナー登録を行います。
	 * @param image 画像
	 */
	public static void redrawAndaddListener(final Image image){
		addListener(image);
		canvas.redraw();
	}
	/**
	 * <p>キャンバスを再描画し、リスナー登録を行います。
	 *
	 * @param image 画像
	 * @param cvs キャンバス
	 */
	public static void redrawAndaddListener(final Image image, final Canvas cvs){
		addListener(image, cvs);
		cvs.redraw();
	}

	/**
	 * <p>リスナーを登録します。
	 *
	 * @param image 画像
	 */
	public static void addListener(final Image image){
		addListener(image, canvas);
    }
	/**
	 * <p>リスナーを登録します。
	 *
	 * @param image 画像
	 * @param cvs キャンバス
	 */
	public static void addListener(final Image image, final Canvas cvs){
		// The listener captures this image and returns early when it is null, so a null image
		// leaves only the background.
		PaintListener listener = new PaintListener() {
			@Override
			public void paintControl(final PaintEvent ev) {
				if(image == null){
					return;
				}
		        int imageWidth = image.getImageData().width;
		        int imageHeight = image.getImageData().height;
		        // Source and destination rectangles are the same size at the origin, so the image
		        // is drawn unscaled and clipped by the canvas bounds.
		        ev.gc.drawImage(image, 0, 0, imageWidth, imageHeight, 0, 0, imageWidth, imageHeight);
			}
		};
		// Removing the existing first listener before adding the new one keeps repeated calls from
		// stacking draws of older images.
		if(cvs.isListening(SWT.Paint)){
			cvs.removeListener(SWT.Paint, (TypedListener)cvs.getListeners(SWT.Paint)[0]);
		}
		cvs.addPaintListener(listener);
    }

	/**
	 * <p>SWTのColorをAWTのColorに変換します。
	 *
	 * @param clr
	 * @return
	 */
	private static Color changeColorToAwtColor(final org.eclipse.swt.graphics.Color clr) {
		// A null SWT color maps to the default background, which is itself null until
		// setDefaultBackgroundColor has run.
		java.awt.Color awtColor = null;
        if(clr == null){
        	awtColor = defaultBackgroundColor;
        } else {
        	// The shared scratch array is overwritten on each conversion.
        	canvasRGB[0] = clr.getRGB().red;
        	canvasRGB[1] = clr.getRGB().green;
        	canvasRGB[2] = clr.getRGB().blue;
            awtColor = new Color(canvasRGB[0], canvasRGB[1], canvasRGB[2]);
        }
        return awtColor;
    }

	/**
	 * @return canvas
	 */
	public static Canvas getCanvas() {
		return canvas;
	}

	/**
	 * @param canvas セットする canvas
	 */
	public static void setCanvas(final Canvas canvas) {
		CanvasHelper.canvas = canvas;
		// The default fills in only when no canvas color is set yet, and only if the default was
		// registered before this call.
		if(canvasBackgroundColor == null){
			canvasBackgroundColor = defaultBackgroundColor;
		}
	}

	/**
	 * @param canvasBackgroundColor セットする canvasBackgroundColor
	 */
	public static void setCanvasBackgroundColor(final Color canvasBackgroundColor) {
		CanvasHelper.canvasBackgroundColor = canvasBackgroundColor;
	}

	/**
	 * @return canvasBackgroundColor
	 */
	public static Color getCanvasBackgroundColor() {
		return canvasBackgroundColor;
	}

	/**
	 * @return canvasWidth
	 */
	public static int getCanvasWidth() {
		return canvasWidth;
	}

	/**
	 * @param canvasWidth セットする canvasWidth
	 */
	public static void setCanvasWidth(final int canvasWidth) {
		CanvasHelper.canvasWidth = canvasWidth;
	}

	/**
	 * @return canvasHeight
	 */
	public static int getCanvasHeight() {
		return canvasHeight;
	}

	/**
	 * @param canvasHeight セットする canvasHeight
	 */
	public static void setCanvasHeight(final int canvasHeight) {
		CanvasHelper.canvasHeight = canvasHeight;
	}

	/**
	 * <p>保存用にバックグランドカラーを取得します。
	 * @return
	 */
	public static Color getCanvasSaveBackgroundColor() {
		// Without an explicit save color, the current canvas color is used.
		if(canvasSaveBackgroundColor == null){
			return canvasBackgroundColor;
		}
		return canvasSaveBackgroundColor;
	}

	/**
	 * <p>保存用のバックグランドカラーを登録します。
	 * @param canvasSaveBackgroundColor
	 */
	public static void setCanvasSaveBackgroundColor(final Color canvasSaveBackgroundColor) {
		CanvasHelper.canvasSaveBackgroundColor = canvasSaveBackgroundColor;
	}

    /**
     * <p>デフォルトバックグラウンドカラーを取得します。
     * @return defaultBackgroundColor
     */
    public static Color getDefaultBackgroundColor() {
        return defaultBackgroundColor;
    }

    /**
     * <p>デフォルトバックグラウンドカラーを登録します。
     * @param canvas キャンバス
     */
    public static void setDefaultBackgroundColor(final Canvas canvas) {
        // Reads the canvas's background at the time of the call, so later background changes are
        // not picked up.
        defaultBackgroundColor = changeColorToAwtColor(canvas.getBackground());
    }

    /**
     * <p>テキスト更新キャンバスを取得します。
     * @return textupdateCanvas
     */
    public static Canvas getTextupdateCanvas() {
        return textupdateCanvas;
    }

    /**
     * <p>テキスト更新キャンバスを登録します。
     * @param textupdateCanvas テキスト更新キャンバス
     */
    public static void setTextupdateCanvas(final Canvas textupdateCanvas) {
        CanvasHelper.textupdateCanvas = textupdateCanvas;
    }
}
