package pdf.holder;

/**
 * ディレクトリ保持クラス
 *
 */
public final class DirectoryHolder {
	
	/** 基準ディレクトリ */
	private static String baseDirectory;
	/** プロパティ用ディレクトリ */
	private static String propertyDirectory;
	/** プロパティ用サブディレクトリ */
	private static String propertyDataDirectory;
	/** 履歴格納ディレクトリ */
	private static String historyDirectory;
	/** 履歴格納用サブディレクトリ */
	private static String historyInputDirectory;
	
	/**
	 * @return baseDirectory
	 */
	public static String getBaseDirectory() {
		// All fields start as null until the matching setter is called.
		return baseDirectory;
	}
	/**
	 * @param baseDirectory セットする baseDirectory
	 */
	public static void setBaseDirectory(String baseDirectory) {
		// Stored as given, with no check or path normalising.
		DirectoryHolder.baseDirectory = baseDirectory;
	}
	/**
	 * @return propertyDirectory
	 */
	public static String getPropertyDirectory() {
		return propertyDirectory;
	}
	/**
	 * @param propertyDirectory セットする propertyDirectory
	 */
	public static void setPropertyDirectory(String propertyDirectory) {
		// The property directory and its data subdirectory are set separately; neither is built
		// from the base.
		DirectoryHolder.propertyDirectory = propertyDirectory;
	}
	/**
	 * @return propertyDataDirectory
	 */
	public static String getPropertyDataDirectory() {
		return propertyDataDirectory;
	}
	/**
	 * @param propertyDataDirectory セットする propertyDataDirectory
	 */
	public static void setPropertyDataDirectory(String propertyDataDirectory) {
		DirectoryHolder.propertyDataDirectory = propertyDataDirectory;
	}
	/**
	 * @return historyDirectory
	 */
	public static String getHistoryDirectory() {
		return historyDirectory;
	}
	/**
	 * @param historyDirectory セットする historyDirectory
	 */
	public static void setHistoryDirectory(String historyDirectory) {
		// The history directory and its input subdirectory are likewise held on their own.
		DirectoryHolder.historyDirectory = historyDirectory;
	}
	/**
	 * @return historyInputDirectory
	 */
	public static String getHistoryInputDirectory() {
		return historyInputDirectory;
	}
	/**
	 * @param historyInputDirectory セットする historyInputDirectory
	 */
	public static void setHistoryInputDirectory(String historyInputDirectory) {
		DirectoryHolder.historyInputDirectory = historyInputDirectory;
	}	
}
