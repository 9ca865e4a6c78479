package pdf.holder;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pdf.controller.PathAndImageKeyController;
import pdf.processor.image.ImageProcessor;

/**
 * バッファードイメージ保持クラス
 *
 */
public final class BufferedImageHolder {

	/** バッファードイメージ特殊MAPのキー(切出し後のデータ入力用) */
	private static String specialBufferImageMapKey;
	/** バッファードイメージMAP */
	private static Map<String, BufferedImage> bufferedImageMap = new HashMap<String, BufferedImage>();
	/** バッファードイメージ画面表示MAP */
	private static Map<String, BufferedImage> displayBufferedImageMap = new HashMap<String, BufferedImage>();

	/**
	 * バッファードイメージMapクリア<br>
	 */
	public static void clearBufferedImageMap() {
		// 切出し後のデータ入力処理フラグのリセット
		specialBufferImageMapKey = null;
		// Clears the redirect key as well, so later adds go back to their own keys.
		bufferedImageMap.clear();
	}

	/**
	 * バッファードイメージMap初期化<br>
	 * 読込み結果以外は不要なのでクリアする。<br>
	 */
	public static void initializeBufferedImageMap() {
		// バッファードイメージMapクリア処理
		int mapsize = BufferedImageHolder.bufferedImageMap.size();
		// Keeps only the read result. The other keys are collected first and removed later,
		// because removing while iterating keySet would throw ConcurrentModificationException.
		if(mapsize > 0) {
			String readKey = PathAndImageKeyController.getReadOperationResultKey();
			List<String> list = new ArrayList<String>();
			for(String key : bufferedImageMap.keySet()) {
				if(!key.equals(readKey)) {
					// 読込み結果のキー以外はリストに登録
					list.add(key);
				}
			}
			for(int i = 0; i < list.size(); i++) {
				// リストに登録したバッファードイメージの削除処理
				BufferedImageHolder.bufferedImageMap.remove(list.get(i));
			}
		}
	}

	/**
	 * @param key
	 * @param bufImage
	 * @return void<br>
	 * バッファドイメージの追加処理<br>
	 */
	public static void addBufferedImage(String key, BufferedImage bufImage) {

		//----切出し後のデータ入力処理----
		if(specialBufferImageMapKey != null && 
				!(PathAndImageKeyController.getJpegTempKey().equals(key))) {
			// While a special key is set, every image except the JPEG temp one is stored under
			// that key instead of the one passed in.
			BufferedImage clnbufimage = ImageProcessor.getCloneBufferImage(bufImage);
			bufferedImageMap.put(specialBufferImageMapKey, clnbufimage);
		} else {
			// Stores a clone, so later changes to the caller's image do not reach the map.
			BufferedImage clnbufimage = ImageProcessor.getCloneBufferImage(bufImage);
			bufferedImageMap.put(key, clnbufimage);
		}
	}

	/**
	 * @param key
	 * @return
	 * バッファドイメージを取得<br>
	 * @return BufferedImage
	 */
	public static BufferedImage getBufferedImage(String key) {
		// 値を取得し、戻り値に設定
		return bufferedImageMap.get(key);
	}

	/**
	 * @param key
	 * @return
	 * キーに対応するバッファードイメージの存在チェック<br>
	 * @return boolean
	 */
	public static boolean isBufferExist(String key) throws Exception {
		// Only the six operation-result keys are checked; any other key returns false even when
		// the map holds an image for it.
		boolean result = false;

		// 読込み時
		if(key.equals(PathAndImageKeyController.getReadOperationResultKey())) {
			if(bufferedImageMap.get(key) != null) {
				result = true;
			}
		// 回転
		}else if(key.equals(PathAndImageKeyController.getRotationOperationResultKey())) {
			if(bufferedImageMap.get(key) != null) {
				result = true;
			}
		// 拡大/縮小
		} else if(key.equals(PathAndImageKeyController.getScaleOperationResultKey())) {
			if(bufferedImageMap.get(key) != null) {
				result = true;
			}
		// 移動
		} else if(key.equals(PathAndImageKeyController.getMoveOperationResultKey())) {
			if(bufferedImageMap.get(key) != null) {
				result = true;
			}
		// 確定時
		} else if(key.equals(PathAndImageKeyController.getConfirmationOperationResultKey())) {
			if(bufferedImageMap.get(key) != null) {
				result = true;
			}
		// 回転⇔変倍のブリッジ
		} else if(key.equals(PathAndImageKeyController.getRtscBridgeKey())) {
			if(bufferedImageMap.get(key) != null) {
				result = true;
			}
		}
		return result;
	}

	//========================================
	// 画面表示用バッファードイメージ関係処理
	//========================================
	/**
	 * 画面表示用バッファードイメージMapクリア<br>
	 */
	public static void clearDisplayBufferedImageMap() {
		displayBufferedImageMap.clear();
	}

	/**
	 * 画面表示用バッファードイメージの追加処理<br>
	 *
	 * @param pageno ページ番号
	 * @param bufimage バッファードイメージ
	 */
	public static void addDisplayBufferedImage(int pageno, BufferedImage bufimage) {
		// Page numbers are stored as unpadded strings; getDisplayBufferedImageKeyList
		// sorts them by length first, so "2" comes before "10".
		BufferedImageHolder.addDisplayBufferedImage(String.valueOf(pageno), bufimage);
	}

	/**
	 * 画面表示用バッファードイメージの追加処理<br>
	 *
	 * @param pageno ページ番号
	 * @param bufimage バッファードイメージ
	 */
	public static void addDisplayBufferedImage(String pageno, BufferedImage bufimage) {

		// A clone is stored so the display copy is not shared with the caller.
		BufferedImage clnbufimage = ImageProcessor.getCloneBufferImage(bufimage);

		displayBufferedImageMap.put(pageno, clnbufimage);
	}

	/**
	 * 画面表示用バッファドイメージを取得<br>
	 *
	 * @param pageno ページ番号
	 * @return BufferedImage
	 */
	public static BufferedImage getDisplayBufferedImage(String pageno) {
		// 値を取得し、戻り値に設定
		return displayBufferedImageMap.get(pageno);
	}

	/**
	 * 画面用バッファドイメージ存在チェック<br>
	 *
	 * @param pageno ページ番号
	 * @return boolean バッファードイメージの存在有無
	 */
	public static boolean isDisplayBufferExist(int pageno) {

		return BufferedImageHolder.isDisplayBufferExist(String.valueOf(pageno));
	}

	/**
	 * 画面用バッファドイメージ存在チェック<br>
	 *
	 * @param pageno ページ番号
	 * @return boolean バッファードイメージの存在有無
	 */
	public static boolean isDisplayBufferExist(String pageno) {

		boolean result = true;

		BufferedImage bi = displayBufferedImageMap.get(pageno);

		if(bi == null) {
			result = false;
		}
		return result;

	}

	/**
	 * 画面表示用Map Key取得<br>
	 *
	 * @return List (String)
	 */
	public static List<String> getDisplayBufferedImageKeyList() {

		// キーのリスト
		List<String> displayBufferedImageKeyList = new ArrayList<String>();
		// Mapのキーをすべて取得
		for(String key :displayBufferedImageMap.keySet()) {
			// This is a copy of the keys, so sorting it leaves the map as it is.
			displayBufferedImageKeyList.add(key);
		}

		// キーソート
		Collections.sort(displayBufferedImageKeyList, Comparator.comparing(String::length).thenComparing(Comparator.naturalOrder()));

		return displayBufferedImageKeyList;
	}
	
	/**
	 * @return the bufferedImageMap
	 */
	public static Map<String, BufferedImage> getBufferedImageMap() {
		return bufferedImageMap;
	}
	/**
	 * @param bufferedImageMap the bufferedImageMap to set
	 */
	public static void setBufferedImageMap(Map<String, BufferedImage> bufferedImageMap) {
		// Replaces the map by reference; later clears and adds act on the map passed in.
		BufferedImageHolder.bufferedImageMap = bufferedImageMap;
	}
	/**
	 * @return the displayBufferedImageMap
	 */
	public static Map<String, BufferedImage> getDisplayBufferedImageMap() {
		return displayBufferedImageMap;
	}
	/**
	 * @param displayBufferedImageMap the displayBufferedImageMap to set
	 */
	public static void setDisplayBufferedImageMap(Map<String, BufferedImage> displayBufferedImageMap) {
		// Same sharing applies to the display map set here.
		BufferedImageHolder.displayBufferedImageMap = displayBufferedImageMap;
	}
	/**
	 * @return the specialBufferImageMapKey
	 */
	public static String getSpecialBufferImageMapKey() {
		return specialBufferImageMapKey;
	}
	/**
	 * @param specialBufferImageMapKey the specialBufferImageMapKey to set
	 */
	public static void setSpecialBufferImageMapKey(String specialBufferImageMapKey) {
		BufferedImageHolder.specialBufferImageMapKey = specialBufferImageMapKey;
	}
}
