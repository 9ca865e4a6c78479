package holder;

import java.util.Map;

/**Javaパスとバッチファイルパスを保持するクラス*/
public final class JavaLibHolder {

	/**Javaフォルダを置くフォルダのパス(「;」区切り)*/
	private static String javaPath;

	/**JDKフォルダ配下のjavaファイルのパス*/
	private static String javaFilePath;

	/**選択したバッチファイルのパス*/
	private static String batchFilePath;

	/**Javaバージョンと、JDKのパスのマップ*/
	private static Map<String, String> jmap;

	/**
	 * @return the javaPath
	 */
	public static String getJavaPath() {
		// Every field is static and starts as null. Nothing here checks or splits the
		// ';'-separated javaPath.
		return javaPath;
	}

	/**
	 * @param javaPath the javaPath to set
	 */
	public static void setJavaPath(String javaPath) {
		JavaLibHolder.javaPath = javaPath;
	}

	/**
	 * @return the javaFilePath
	 */
	public static String getJavaFilePath() {
		return javaFilePath;
	}

	/**
	 * @param javaFilePath the javaFilePath to set
	 */
	public static void setJavaFilePath(String javaFilePath) {
		JavaLibHolder.javaFilePath = javaFilePath;
	}

	/**
	 * @return the batchFilePath
	 */
	public static String getBatchFilePath() {
		return batchFilePath;
	}

	/**
	 * @param batchFilePath the batchFilePath to set
	 */
	public static void setBatchFilePath(String batchFilePath) {
		JavaLibHolder.batchFilePath = batchFilePath;
	}

	/**
	 * @return the jmap
	 */
	public static Map<String, String> getJmap() {
		// Returns the stored map itself, as setJmap keeps the reference it was given, so changes
		// by any caller are seen by all.
		return jmap;
	}

	/**
	 * @param jmap the jmap to set
	 */
	public static void setJmap(Map<String, String> jmap) {
		JavaLibHolder.jmap = jmap;
	}

}
