package pdf.holder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pdf.controller.DisplayPageController;
import pdf.utility.Utility;

/**
 * ページ更新情報保持クラス
 *
 */
public final class PageUpdateHolder {
	/** pdfアップデート種別 */
	private static int pdfUpdateType;
	/** ページ更新情報保持Map */
	private static Map<String, String> pageUpdateMap = new HashMap<String, String>();
	/** ゼロ埋めしたページ番号のソート済リスト */
	private static List<String> pageUpdateList = new ArrayList<String>();
	/** ページアップデートの有無 */
	private static boolean pageUpdateFlag;
	/** ページ保存フラグ */
	private static boolean pageSavedFlag;

	/**
	 * Page numbers are zero-padded to 6 digits so that a plain string sort gives numeric order,
	 * for example "2" as "000002" before "10" as "000010".
	 */
	private static final int numberPagenoDigit = 6;
	
	/**
	 * ページ更新情報保持Mapクリア<br>
	 * ページ更新情報保持Mapをクリアする。<br>
	 */
	public static void clearPageUpdateMap() {
		// Mapクリア
		pageUpdateMap.clear();
		// The map and the list must be cleared together, since the list mirrors the map's keys.
		pageUpdateList.clear();
	}

	/**
	 * ページ更新情報追加<br>
	 * ページ番号と回転角度をMapに設定する。<br>
	 *
	 * @param pageno ページ番号
	 * @param angle 回転角度
	 */
	public static void addUpdatePage(String pageno, String angle) {

		// Null or empty values are ignored. The map key stays unpadded while the list holds the
		// padded form.
		if(pageno != null && angle != null && !"".equals(pageno) && !"".equals(angle)) {

			pageUpdateMap.put(pageno, angle);
			String listPageno = Utility.changeNumericByFillZero(pageno, PageUpdateHolder.numberPagenoDigit);
			// A repeat page only updates its angle; the list keeps a single padded entry.
			if(!pageUpdateList.contains(listPageno)) {
				pageUpdateList.add(listPageno);
			}
			Collections.sort(pageUpdateList);
		}
	}

	/**
	 * ページ更新情報取得<br>
	 * 指定ページの回転角度を返す。nullOptionがtrueで設定されていない場合は0.0を返す。<br>
	 *
	 * @param pageno ページ番号
	 * @param nullOption true: 未設定時0.0 / false: 未設定時null
	 * @return String 角度
	 */
	public static String getUpdatePageAngle(String pageno, boolean nullOption) {

		if(pageno == null || "".equals(pageno)) {
			return null;
		}

		String angle = pageUpdateMap.get(pageno);

		if(nullOption && angle == null) {
			angle = "0.0";
		}

		return angle;
	}

	/**
	 * 指定indexの更新ページ番号をゼロ埋めなしで返す。<br>
	 *
	 * @param index リストのindex
	 * @return String ページ番号
	 */
	public static String getUpdatePage(int index) {
		// parseInt removes the padding, so "000012" gives "12".
		int pageno = Integer.parseInt(pageUpdateList.get(index));
		return String.valueOf(pageno);
	}

	/**
	 * ページ更新済ページ<br>
	 * 引数のページが更新済リストにあるかを返す。<br>
	 *
	 * @param pageno ページ番号
	 * @return boolean true / false
	 */
	public static boolean isPageno(String pageno) {
		if(pageno == null || "".equals(pageno)) {
			return false;
		}
		String listPageno = Utility.changeNumericByFillZero(pageno, PageUpdateHolder.numberPagenoDigit);
		return pageUpdateList.contains(listPageno);
	}
	
	/**
	 * ページ更新済index取得<br>
	 * 引数のPageのindexを返す。<br>
	 *
	 * @param pageno ページ番号
	 * @return int index
	 */
	public static int getIndexOfPage(String pageno) {
		// Gives -1 when the page is not in the list.
		String listPageno = Utility.changeNumericByFillZero(pageno, PageUpdateHolder.numberPagenoDigit);
		return pageUpdateList.indexOf(listPageno);
	}

	/**
	 * ページ更新List size<br>
	 * 現在page更新Listのサイズを返す。<br>
	 *
	 * @return int size
	 */
	public static int getListSize() {
		// The list is never null here, so the null branch does not run.
		if(pageUpdateList == null) {
			return 0;
		} else {
			return pageUpdateList.size();
		}
	}
	
	/**
	 * テキストまたはイメージ表示状態チェック<br>
	 * 0 : PDF読込み後に更新なし<br>
	 * 1 : それ以外<br>
	 *
	 * @return int flg
	 */
	public static int checkTextOrDisplayMode() {

		// 初期値
		int result = 1;

		// PDF読込みにより表示したかどうかのチェック
		boolean readFlag = DisplayPageController.getReadOperationFlag();

		// 更新フラグが無い場合 PDFチェック
		if(readFlag) {
			// 0 only when the display came from a read with no PDF update type and no page update.
			if(pdfUpdateType == 0 && !pageUpdateFlag) {
				result = 0;
			}
		}
		
		return result;
		
	}
	
	/**
	 * @return the pageUpdateMap
	 */
	public static Map<String, String> getPageUpdateMap() {
		// The live map is returned; changing it directly skips the padded-list update.
		return pageUpdateMap;
	}
	
	/**
	 * @return the pageUpdateList
	 */
	public static List<String> getPageUpdateList() {
		return pageUpdateList;
	}
	
	/**
	 * @return the pdfUpdateType
	 */
	public static int getPdfUpdateType() {
		return pdfUpdateType;
	}
	/**
	 * @param pdfUpdateType the pdfUpdateType to set
	 */
	public static void setPdfUpdateType(int pdfUpdateType) {
		PageUpdateHolder.pdfUpdateType = pdfUpdateType;
	}
	/**
	 * @return the pageUpdateFlag
	 */
	public static boolean getPageUpdateFlag() {
		return pageUpdateFlag;
	}
	/**
	 * @param pageUpdateFlag the pageUpdateFlag to set
	 */
	public static void setPageUpdateFlag(boolean pageUpdateFlag) {
		PageUpdateHolder.pageUpdateFlag = pageUpdateFlag;
	}

	/**
	 * @return the pageSavedFlag
	 */
	public static boolean getPageSavedFlag() {
		return pageSavedFlag;
	}

	/**
	 * @param pageSavedFlag the pageSavedFlag to set
	 */
	public static void setPageSavedFlag(boolean pageSavedFlag) {
		PageUpdateHolder.pageSavedFlag = pageSavedFlag;
	}
	
}
