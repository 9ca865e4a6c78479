/*
 * Checks one updated page against its recorded rotation, when the confirm button is clicked or
 * Enter is pressed in the page text. It does nothing while another action is processing, marks
 * itself busy, and resets that status in finally. The page number comes from start(), which
 * dispatches to ConfirmationStarterFinisher. If PageUpdateHolder has an angle for the page, the
 * display image is rotated, stored under the confirmation result key and redrawn with a grid, and
 * finish prints a progress message. Otherwise the method reports that the end of the pages was
 * reached or that the page has no update.
 */
package pdf.adapter;

import java.awt.image.BufferedImage;
import java.util.List;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Text;

import pdf.constant.MessageConstantHolder;
import pdf.controller.ButtonController;
import pdf.controller.DisplayPageController;
import pdf.controller.PathAndImageKeyController;
import pdf.creator.MessageBoxCreator;
import pdf.helper.AdapterProcessingHelper;
import pdf.helper.CanvasHelper;
import pdf.helper.PrimaryConditionResponder;
import pdf.holder.AdapterProcessingStatusHolder;
import pdf.holder.BufferedImageHolder;
import pdf.holder.PageUpdateHolder;
import pdf.processor.image.ConfirmationImageProcessor;
import pdf.processor.image.ImageProcessor;
import pdf.utility.Outputter;

/**
 * 操作結果の確認処理ボタンをクリックした時の処理を行うクラス<br>
 * 当処理では引数の動作に伴う対象の確認処理を行う<br>
 */
public class ConfirmationButtonSelectionAdapter extends BaseSelectionAdapter {

	/** 確認対象ページNo.を指定するテキスト入力項目 */
	private Text confPagenoText;

	/**
	 * {@inheritDoc} 確認処理ボタンクリック制御を行う<br>
	 */
	public void widgetSelected(SelectionEvent e) {
		controlConfirmationExecution();
	}

	/**
	 * 確認処理の制御を行う<br>
	 */
	public void controlConfirmationExecution() {

		// アダプター識別キーを設定
		setAdapterKey("confirmation");

		// 処理中は処理を受け付けない
		if (AdapterProcessingStatusHolder.checkProcessing() < 0) {
			// Returns before setStartStatus, so the running action's status is left untouched.
			return;
		}

		// 処理開始ステータス設定
		AdapterProcessingStatusHolder.setStartStatus("confirmation");
		try {

			List<String> pageUpdateList = PageUpdateHolder.getPageUpdateList();
			if (pageUpdateList == null || PageUpdateHolder.getListSize() == 0) {
				MessageBoxCreator.createAndOpen("w", "更新処理がされていないので確認処理を中止します。");
				// This return still runs the finally block, so the busy status is reset.
				return;
			}

			// 確認対象とするページNo.を取得
			int pageno = start();

			// 起点ページチェック処理を実行
			if (-10 > Outputter.checkStartPage(pageno, "conf")) {
				// Only check results below -10 stop the confirmation; -10 and above continue.
				return;
			}

			// A null angle sends the flow to the end-of-pages branch instead of a rotated redraw.
			String angle = PageUpdateHolder.getUpdatePageAngle(String.valueOf(pageno), false);

			// 画像回転による確認を行う場合
			if (angle != null) {

				// 再描画用メッセージ
				String rdwMessage = "";

				// PDF更新種類が0以外の場合
				if (PageUpdateHolder.getPdfUpdateType() != 0) {

					// 指定された回転角度情報を元に確認処理を実施。再描画を実施できた場合、TRUEとする
					boolean redrawResult = displayRotatedDisplayBufImageAndSaveToResultImageMap(pageno, angle);

					if (redrawResult == false) {
						// If the rotation produced no SWT image to redraw, the redraw notice is
						// appended to the final message.
						rdwMessage = MessageConstantHolder.getConfRedraw();
					}
				}

				// テキストに文字を書き込み中の場合
				if (PrimaryConditionResponder.isTextUpdateMode()) {
					// Text update mode also appends the redraw notice, even when the redraw
					// succeeded.
					rdwMessage = MessageConstantHolder.getConfRedraw();
				}

				// PDF更新リストの最大値を取得
				int maxupdate = PageUpdateHolder.getListSize();

				// 初回確認時点の場合
				if (DisplayPageController.getDisplayLoopIndex() == 0
						&& pageno == Integer.parseInt(PageUpdateHolder.getUpdatePage(0))) {

					// 確認ボタンを使用不可に設定
					ButtonController.offButtonForConfirmation();

					// 確認処理起動時メッセージ文字列を取得
					String finmessage = AdapterProcessingHelper.outConfirmationDataAtStart(maxupdate, pageno, angle);

					// 終了メッセージ出力
					finish(new StringBuilder(String.valueOf(finmessage)).append(rdwMessage).toString());

					// 2件目以降の確認の場合
				} else {

					// 確認対象の更新順番号を取得
					int seqno = PageUpdateHolder.getIndexOfPage(String.valueOf(pageno)) + 1;
					// seqno is the page's zero-based position in the update list plus one, so the
					// third updated page gives 3.
					String finmessage = "";

					// 表示ループインデックスが0以上の場合
					if (-1 < DisplayPageController.getDisplayLoopIndex()) {

						finmessage = AdapterProcessingHelper.outConfirmationData(seqno, maxupdate, pageno, angle);

						// 表示ループインデックスが負の場合
					} else {
						// A negative display loop index selects the overload that takes an extra
						// false.
						finmessage = AdapterProcessingHelper.outConfirmationData(seqno, maxupdate, pageno, angle, false);

					}

					// 終了メッセージ出力
					finish(new StringBuilder(String.valueOf(finmessage)).append(rdwMessage).toString());
				}

				// 回転操作が行われていない場合
			} else {

				// 最後まで確認した場合
				if (DisplayPageController.getDocPagenoMax() + 1 == pageno)
				{
					// When pageno is one past getDocPagenoMax, the confirm button is enabled again
					// and the last-page message is shown.
					ButtonController.onButtonForConfirmation();

					// 確認終了メッセージを出力
					Outputter.writeMessage(MessageConstantHolder.getLastpage());

					// 実データの存在するページの最後まで確認した場合
				} else if (DisplayPageController.getPagenoMax() + 1 == pageno)
				{
					ButtonController.onButtonForConfirmation();

					// メッセージ出力
					Outputter.writeMessage(MessageConstantHolder.getStoppage());

					// エラーの場合
				} else {
					String errpageno = DisplayPageController.getSimpleConfirmationPagenoFromText();

					// メッセージ出力
					Outputter.writeMessage(MessageConstantHolder.getAllNumnoupwarn(errpageno));
				}
			}

		} catch (Exception ex) {
			// The confirm button is enabled again on any error, since a first confirmation may
			// have disabled it.
			ButtonController.onButtonForConfirmation();
			except(ex);

			// 終了処理
		} finally {
			// 処理完了ステータス設定
			AdapterProcessingStatusHolder.setFinishStatus();
		}
	}

	/**
	 * 指定された回転角度情報を元に確認処理を実施。結果画像MapにBufferedImageを登録する<br>
	 * また、再描画を行った場合のみその表明を示すTRUEを返却する<br>
	 *
	 * @param pageno 確認対象とするPDFページ番号
	 * @param angle 更新種類への指定角度情報
	 * @return TRUE:再描画を実行した場合
	 * @throws Exception 処理エラー発生時
	 */
	protected boolean displayRotatedDisplayBufImageAndSaveToResultImageMap(int pageno, String angle) throws Exception {
		boolean redrawResult = false;

		// BufferedImageを取得
		BufferedImage bufimage = BufferedImageHolder.getDisplayBufferedImage(String.valueOf(pageno));

		ConfirmationImageProcessor io = new ConfirmationImageProcessor();
		// The angle string is parsed as a float, so a non-numeric angle throws to the caller's
		// catch block.
		BufferedImage rotatedBufferedImage = io.rotateJpeg(bufimage, Float.parseFloat(angle));
		// 結果画像Mapにそのキー値で登録
		BufferedImageHolder.addBufferedImage(PathAndImageKeyController.getConfirmationOperationResultKey(),
				rotatedBufferedImage);

		// 作成したBufferedImageにグリッド線を描画
		BufferedImage rotatedGridBufferedImage = ImageProcessor.drawGrid(rotatedBufferedImage);
		// グリッド線描画処理を行ったBufferedImageをSWT用Imageに変換
		Image image = ImageProcessor.changeBufferImageToSwtImage(rotatedGridBufferedImage);

		// The rotated image is already stored even if conversion yields null. Only the redraw and
		// the true return depend on the SWT image.
		if (image != null) {
			// 対象イメージを再描画
			CanvasHelper.redrawAndaddListener(image);
			redrawResult = true;
		}
		return redrawResult;
	}

	/**
	 * 確認対象とするページNo.を指定するテキスト項目を取得する<br>
	 *
	 * @return confPagenoText 確認対象とするページNo.を指定するテキスト項目
	 */
	public Text getConfPagenoText() {
		return confPagenoText;
	}

	/**
	 * 確認対象とするページNo.を指定するテキスト項目を設定する<br>
	 * @param confPagenoText 確認対象とするページNo.を指定するテキスト項目
	 */
	public void setConfPagenoText(Text confPagenoText) {
		this.confPagenoText = confPagenoText;
	}

}
