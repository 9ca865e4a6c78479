/*
 * Builds the screen font and a font one point smaller from the "font_name" and "font_height"
 * property entries. A missing or empty entry falls back to a default. setFont must run before the
 * getters, which otherwise return null.
 */
package pdf.holder;

import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Display;

/**
 * フォント保持クラス
 *
 */
public final class FontHolder {
	
	/** フォント名 */
	private static String fontName; 
	/** フォントの大きさ */
	private static int fontHeight;
	/** デフォルトフォントの大きさ */
	private static String defaultFontHeight = "9";
	/** デフォルトフォント名 */
	private static String defaultFontName = "メイリオ";
	
	/** 画面表示用フォント */
	private static Font font;
	/** スキャン情報更新用フォント */
	private static Font textupdateFont;
	
	/**
	 * フォント生成処理<br>
	 *
	 * @param display
	 * @param pmap プロパティMap
	 */
	public static void setFont(Display display, Map<String,String[]> pmap) {

		String[] fontNameArray = pmap.get("font_name");

		// Only the first value is used. A missing key or an empty string selects the default name.
		if(fontNameArray == null || "".equals(fontNameArray[0])) {
			FontHolder.fontName = FontHolder.defaultFontName;
		} else {
			FontHolder.fontName = fontNameArray[0];
		}
		
		String[] fontHeightArray = pmap.get("font_height");

		if(fontHeightArray == null || "".equals(fontHeightArray[0])) {
			FontHolder.fontHeight = Integer.parseInt(FontHolder.defaultFontHeight);
		} else {
			// A height that is not an integer makes parseInt throw NumberFormatException.
			FontHolder.fontHeight = Integer.parseInt(fontHeightArray[0]);
		}
		
		FontHolder.font = new Font(display, FontHolder.fontName, FontHolder.fontHeight, SWT.NONE);
		// Uses one point less than the main font, so a height of 9 gives 8.
		FontHolder.textupdateFont = new Font( display, FontHolder.fontName, FontHolder.fontHeight-1, SWT.NONE );
	}
	
	/**
	 * スキャン情報更新用フォントを返す<br>
	 *
	 * @return Font
	 */
	public static Font getTextUpdateFont() {
		return FontHolder.textupdateFont;
	}

	/**
	 * @return fontName
	 */
	public static String getFontName() {
		return fontName;
	}
	/**
	 * @return fontHeight
	 */
	public static int getFontHeight() {
		return fontHeight;
	}
	/**
	 * @return font
	 */
	public static Font getFont() {
		return font;
	}	
}
