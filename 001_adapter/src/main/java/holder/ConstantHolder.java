/*
 * Holds fixed values behind static getters: the carriage-return (13) and line-feed (10)
 * characters, and three candidate locations of the settings text file, one each on drives B, C and
 * D.
 */
package holder;

//定数保持
public final class ConstantHolder {
	
	private static final char charcr = 13;
	private static final char charlf = 10;
	
	private static final String textPathB = "B:\\pdfstcorrector\\batchupdater\\javadata.txt";
	private static final String textPathC = "C:\\pdfstcorrector\\batchupdater\\javadata.txt";
	private static final String textPathD = "D:\\pdfstcorrector\\batchupdater\\javadata.txt";
	
	public static char getCharcr() {
		return charcr;
	}
	
	public static char getCharlf() {
		return charlf;
	}

	public static String getTextpathc() {
		return textPathC;
	}

	public static String getTextpathd() {
		return textPathD;
	}

	public static String getTextpathb() {
		return textPathB;
	}
	
	
}
