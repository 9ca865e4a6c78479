/*
 * Holds fixed system values behind getters: the property key, the property file name, the basedir
 * placeholder string, and the CR and LF characters. The fields are private static final, so each
 * getter always returns the same value.
 */
package pdf.constant;

/**
 * <p>
 * システム系の定数を保持する。
 * </p>
 */
public final class ConstantHolder {

	/** パス */
	private static final String pathProperty = "path";
	/** プロパティファイル名 */
	private static final String propertyFileName = "pdfstcorrector";
	/** Basedir */
	private static final String basedir = "%basedir%";

	/** CR キャラクター(13) */
	private static final char charcr = (char) 13;
	/** LF キャラクター(10) */
	private static final char charlf = (char) 10;

	/** セット&ゲット */
	public static String getPathproperty() {
		return pathProperty;
	}

	public static String getBasedir() {
		return basedir;
	}

	public static char getCharcr() {
		return charcr;
	}

	public static char getCharlf() {
		return charlf;
	}

	public static String getPropertyfilename() {
		return propertyFileName;
	}

}
