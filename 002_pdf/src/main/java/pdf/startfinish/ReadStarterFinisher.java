/*
 * Opens and closes PDF reading. start runs no read or display check: it zeroes the slider, closes
 * the current document, clears the image maps and page update map, clears and shows the total
 * angle, prints the start message and removes grid lines. finish sets the page, text and read flag
 * that OtherStarterFinisher.start tests, resets scale, records "read", totals angles under "rd",
 * clears the page update flag, enables buttons for the page count and clears the adjust-data read
 * flag.
 */
package pdf.startfinish;

import pdf.controller.ButtonController;
import pdf.controller.DisplayPageController;
import pdf.controller.GridLineController;
import pdf.controller.PDDocumentController;
import pdf.helper.AdapterProcessingHelper;
import pdf.helper.SavedAdjustDataHelper;
import pdf.holder.AngleHolder;
import pdf.holder.BufferedImageHolder;
import pdf.holder.PageUpdateHolder;
import pdf.holder.RadioCheckStatusHolder;
import pdf.holder.ScaleHolder;
import pdf.holder.SliderHolder;
import pdf.utility.Outputter;

/**
 * read処理開始終了クラス
 */
public final class ReadStarterFinisher {

	private static final String prockey = "read";

	/**
	 * read処理メイン開始処理
	 * @return 開始処理結果
	 */
	public static int start() throws Exception{
		// start returns 0 whenever it completes; an exception from these calls leaves start early
		// through its throws clause.
		int returnValue = 0;

		//read処理の場合、SliderHolderを0にセットする
		SliderHolder.setZeroPosition();

		//read処理で実施するためには、すべての変数、マップ、リストをクリアする
		PDDocumentController.close();
		// The document is closed first; if closing throws, the maps below keep their previous
		// contents.
		BufferedImageHolder.clearBufferedImageMap();
		BufferedImageHolder.clearDisplayBufferedImageMap();
		PageUpdateHolder.clearPageUpdateMap();

		//角度のクリア＆表示
		AngleHolder.clearTotalAngle();
		AngleHolder.displayTotalAngleToLabel();
		Outputter.outStartMessageUsingKey(ReadStarterFinisher.prockey);

		//"grid"の状況を解除
		RadioCheckStatusHolder.getCheckButtonGrid().setSelection(false);
		//方眼線の削除
		GridLineController.offGrid();

		return returnValue;
	}

	/**
	 * read処理メイン終了処理
	 * @param additionalMessage 終了メッセージに追加表示させるメッセージ文字列
	 * @param pdfpages PDFのページ数
	 */
	public static void finish(String additionalMessage,int pdfpages) {

		// The branches differ in three calls. One page gives displayed page 1, sets the page label
		// and uses update type 1. Any other count, including 0, gives displayed page 0, sets no
		// label and uses update type 0. The text field shows 1 in both cases, so with pdfpages 5
		// it shows 1 while the displayed page stays 0.
		if(1 == pdfpages){
			
			//ページをセット(これを最初に)
			DisplayPageController.setDisplayPageno(1);
			//ページ番号ラベルをセットする
			DisplayPageController.setDisplayPagenoToLabel(1);
			//テキスト部分にもセット
			DisplayPageController.setPagenoToText(1);
			//読み込み処理を実施済みにする
			DisplayPageController.setReadOperationFlag(true);
			//終了メッセージ
			Outputter.outFinishMessageUsingKey(ReadStarterFinisher.prockey,
					additionalMessage);
			//rotationをtyperesetにする
			PageUpdateHolder.setPdfUpdateType(1);
			//TotalScale、scaleを"1.0"にクリア
			ScaleHolder.clearTotalScale();
			//lastOperationをread処理にセットする
			AdapterProcessingHelper.
			setLastOperation(ReadStarterFinisher.prockey);

			//角度表示(hAngleMapを取得して"index==0"の場合はhAngleに合計値をセット)
			AngleHolder.setTotalAngleByHeadKey("rd");

			//pageUpdateFlagをfalseにして、ページ表示後のリターン時に違うルートを通すようにする
			PageUpdateHolder.setPageUpdateFlag(false);

			//readが完了したらボタンをon
			ButtonController.readon(pdfpages);
			
			//調整データ読み込みフラグをfalseにする
			SavedAdjustDataHelper.setAdjustDataReadFlag(false);
		}else{
			//ページをセット(基準ページを0にする)					
			DisplayPageController.setDisplayPageno(0);
			//テキスト部分にもセット
			DisplayPageController.setPagenoToText(1);
			//読み込み処理を実施済みにする
			DisplayPageController.setReadOperationFlag(true);
			//終了メッセージ
			Outputter.outFinishMessageUsingKey(ReadStarterFinisher.prockey,
					additionalMessage);
			//rotationをtyperesetにする
			PageUpdateHolder.setPdfUpdateType(0);
			//TotalScale、scaleを"1.0"にクリア
			ScaleHolder.clearTotalScale();
			//lastOperationをread処理にセットする
			AdapterProcessingHelper.
			setLastOperation(ReadStarterFinisher.prockey);

			//角度表示(hAngleMapを取得して"index==0"の場合はhAngleに合計値をセット)
			AngleHolder.setTotalAngleByHeadKey("rd");

			//pageUpdateFlagをfalseにして、ページ表示後のリターン時に違うルートを通すようにする
			PageUpdateHolder.setPageUpdateFlag(false);

			//readが完了したらボタンをon
			ButtonController.readon(pdfpages);
			
			//調整データ読み込みフラグをfalseにする
			SavedAdjustDataHelper.setAdjustDataReadFlag(false);
		}
	}

}
