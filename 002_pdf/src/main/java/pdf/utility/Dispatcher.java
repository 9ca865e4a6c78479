package pdf.utility;

import org.eclipse.swt.widgets.Display;

/**
 * ディスパッチ処理の繰り返しを抽出したクラス
 *
 */
public final class Dispatcher {
	
	/**
	 * ディスパッチの繰り返し回数
	 */
	private static int numberDispatch;
	
	/**
	 * 一回のディスパッチ処理の繰り返し回数
	 */
	private static int dispatchLoopCount;
	
	/**
	 * 出力処理の前に処理の都合で行う必要のあるディスパッチメソッド
	 * <p/>
	 * メッセージ用
	 * @param display ディスプレイ
	 */
	public static void dispatchForMessage(Display display)
	{
		// ディスパッチ処理を設定された回数分繰り返し
		for(int i = 0; i < numberDispatch; i++){
			// Total readAndDispatch calls equal numberDispatch times dispatchLoopCount; for
			// example 3 and 10 give 30. Both counts start at 0, so nothing is dispatched until
			// they are set.
			dispatchForBase(display);
		}
		
	}
	
	/**
	 * ディスパッチの基本メソッド
	 * @param display 出力するディスプレイ
	 */
	private static void dispatchForBase(Display display)
	{
		// 設定された回数ディスパッチ処理を繰り返す
		for(int i = 0; i < dispatchLoopCount; i++){
			// The return value is ignored, so the loop always runs the full count even when the
			// event queue is already empty. It must run on the display thread.
			display.readAndDispatch();
		}
	}

	/**
	 * @return ディスパッチの繰り返し回数
	 */
	public static int getNumberDispatch() {
		return numberDispatch;
	}

	/**
	 * @param numberDispatch 設定する ディスパッチの繰り返し回数
	 */
	public static void setNumberDispatch(int numberDispatch) {
		Dispatcher.numberDispatch = numberDispatch;
	}

	/**
	 * @return 一回のディスパッチ処理の繰り返し回数
	 */
	public static int getDispatchLoopCount() {
		return dispatchLoopCount;
	}

	/**
	 * @param dispatchLoopCount 設定する 一回のディスパッチ処理の繰り返し回数
	 */
	public static void setDispatchLoopCount(int dispatchLoopCount) {
		Dispatcher.dispatchLoopCount = dispatchLoopCount;
	}
}
