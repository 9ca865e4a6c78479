/*
 * Frames the page display step. start returns -11 when the read check fails; otherwise it zeroes
 * the slider, clears and shows the total angle, and returns the page from getPagenoFromText(0),
 * printing the start message only above -10. finish makes pageno the displayed page and label,
 * sets update type 1, resets total scale, prints the finish message, records "display", totals
 * angles under "rd", clears the page update flag and turns buttons on with displayon.
 */
package pdf.startfinish;

import pdf.controller.ButtonController;
import pdf.controller.DisplayPageController;
import pdf.helper.AdapterProcessingHelper;
import pdf.holder.AngleHolder;
import pdf.holder.PageUpdateHolder;
import pdf.holder.ScaleHolder;
import pdf.holder.SliderHolder;
import pdf.utility.Outputter;

/**
 * ページ表示処理開始終了クラス
 */
public final class PageDisplayStarterFinisher {
	
	private static final String prockey = "display";
	
	/**
	 * ページ表示処理のメイン開始処理
	 * @return 開始処理結果(-11=強制STOP、それ以外はページ番号取得結果)
	 */
	public static int start() {
		int returnValue = 0;
		
		if(AdapterProcessingHelper.checkReadOperation() < 0) {
			return -11;
		}
		
		//SliderHolderに0をセット
		SliderHolder.setZeroPosition();
		
		//角度のクリア&ラベル設定
		AngleHolder.clearTotalAngle();
		// The slider and angle are reset before the page lookup, so they are cleared even when it
		// returns -10 or less.
		AngleHolder.displayTotalAngleToLabel();
		
		//pagenoをgetFromTextから取得
		returnValue = 
					AdapterProcessingHelper.getPagenoFromText(0);
		//開始メッセージ
		if(-10 < returnValue){
			Outputter.outStartMessageUsingKey(PageDisplayStarterFinisher.prockey);
		}
		
		return returnValue;
	}
	
	/**
	 * ページ表示処理のメイン終了処理
	 * @param additionalMessage 終了メッセージに追加表示させるメッセージ文字列
	 * @param pageno 表示ページ番号
	 */
	public static void finish(String additionalMessage,int pageno) {
		
		DisplayPageController.setDisplayPageno(pageno);
		
		//ページ番号ラベルとページ番号をセットする
		DisplayPageController.setDisplayPagenoToLabel(pageno);
		
		//rotationをtyperesetにする
		PageUpdateHolder.setPdfUpdateType(1);
		
		//TotalScale、scaleを"1.0"にクリア(ページ表示して画像サイズは1倍)
		ScaleHolder.clearTotalScale();
		
		//終了メッセージ
		Outputter.outFinishMessageUsingKey(PageDisplayStarterFinisher.prockey,
				additionalMessage);
		//lastOperationを表示に変更
		AdapterProcessingHelper.
		setLastOperation(PageDisplayStarterFinisher.prockey);
		
		//角度表示(hAngleMapを取得して"index==0"の場合はhAngleに合計値をセット)
		AngleHolder.setTotalAngleByHeadKey("rd");
		
		//pageUpdateFlagをfalseにして、ページ表示後のリターン時に違うルートを通すようにする
		PageUpdateHolder.setPageUpdateFlag(false);
		
		//ボタンに関してはPDF表示後にdisplayon
		ButtonController.displayon();
	}
	
}
