/*
 * Shows one PDF page on the canvas when the display button is pressed, or when
 * controlPageDisplayExecution is called directly. It first blocks a second run through
 * AdapterProcessingStatusHolder and may ask for confirmation while PageUpdateHolder reports
 * pending changes. It then takes the page number from start(), reuses a stored BufferedImage for
 * that page if there is one, and otherwise rasterizes the saved PDF document again. Finally it
 * marks the mode label "D", can write a JPEG through PageUpdateButtonSelectionAdapter, and reports
 * through finish().
 */
package pdf.adapter;

import java.awt.image.BufferedImage;

import org.eclipse.swt.events.SelectionEvent;

import pdf.constant.MessageConstantHolder;
import pdf.controller.PathAndImageKeyController;
import pdf.creator.MessageBoxCreator;
import pdf.holder.AdapterProcessingStatusHolder;
import pdf.holder.BufferedImageHolder;
import pdf.holder.OptionHolder;
import pdf.holder.PageUpdateHolder;
import pdf.processor.pdf.OptionProcessor;
import pdf.processor.pdf.ReadPdfProcessor;
import pdf.utility.Outputter;

/*
* ページ表示処理のための SelectionAdapter
*/
public class PageDisplayButtonSelectionAdapter extends ReadBaseSelectionAdapter{

	/*
	 * 画面からの ボタン選択時の SelectionAdapter 基本処理
	 */
	public void widgetSelected(SelectionEvent e){

		//キー設定
		setAdapterKey("display");		

		//処理中の場合はリターン
		if(AdapterProcessingStatusHolder.checkProcessing() < 0) return;
		
		//処理中設定
		AdapterProcessingStatusHolder.setStartStatus("display");		
		
		//表示処理を実行
		controlPageDisplayExecution();
		
		//PDF読込実行指示フラグに false設定
		OptionProcessor.setPdfreadFlag(false);
	}	

	
	/*
	 * ページ表示処理実行
	 */
	protected void controlPageDisplayExecution(){
		//キー設定（ページ番号テキストのEnterからも呼ばれるため、ここで設定する）
		setAdapterKey("display");
		// The finally block releases the processing status on every exit, including the early
		// returns below, so the buttons are not left locked.
		try{	
			
			//ページ更新フラグが true の場合は問い合わせ表示	
			boolean PageUpdateFlag = PageUpdateHolder.getPageUpdateFlag();
			if(PageUpdateFlag){ 
				StringBuilder msb = new StringBuilder();
				msb.append("更新操作が行われていませんがよろしいですか？");
				
				//確認メッセージ（-1 が返された場合は処理中止）
				int mboxReply = MessageBoxCreator.createAndOpen("q", msb.toString());
				// Only a reply of -1 cancels; 0 and any other reply continue with the display.
				if(mboxReply != 0 && -1 == mboxReply){
					Outputter.writeMessage("☆表示処理は中止されました。");
					return;	
				}
			}	
			
			//入力チェック・表示ページNo.取得
			int pageno = start();
			
			//戻り値チェック
			if(-10 > Outputter.checkStartPage(pageno)) return; 

			//保存済の表示用 BufferedImage を取得（なければ null）
		    BufferedImage bufimage = BufferedImageHolder.getDisplayBufferedImage(String.valueOf(pageno));
			
			//一時保存用キー取得
			String tempkey = PathAndImageKeyController.getJpegTempKey();
				
			//保存済のbufimage を使用する場合（リサイズを行う）
			if(bufimage != null){
				
				//bufimage よりリサイズイメージを作成し表示
				int presult = displayResizedImageUsingSavedBufferedImage(tempkey, String.valueOf(pageno), bufimage);
				// Only a result below -10 stops the display here; a value such as -5 still goes on
				// to the label update and finish.
				if(-10 > presult) return;
				
			//保存済のbufimage を使用しない場合（新たにPDFドキュメントを読みなおす）	
			}else{
				
				//PDFファイルの読込を実行しリサイズイメージを表示・保存
				int result = readPdfUsingSavedDocAndDisplayAndSaveResizedImage(tempkey, pageno);
				// The helper returns only -1 or 0, so any negative value means the read or resize
				// stopped.
				if(result < 0) return;
			}
			
			//表示画面更新が行われたラベルを "D" に変更設定
			updateModeLabel.setText("D"); 
			
			//表示イメージのJPEGファイル出力（OptionHolder.displayJpegSaveOption が 2 以上の場合）
			String newFilePath = null;
			// Output happens for option values of 2 and above; 0 or 1 leaves newFilePath null.
			if(1 < OptionHolder.getDisplayJpegSaveOption()){
				newFilePath = PageUpdateButtonSelectionAdapter.createFilepathForUpdateJpeg(pageno);
				// An angle of "0.0" writes the shown image without rotation, while the update
				// adapter passes the page's real angle.
				PageUpdateButtonSelectionAdapter.outputJpegFile("0.0", newFilePath);
			}
			
			//終了処理
			finish(createAdditionalMessage(pageno, newFilePath), pageno);
	
		}catch(Exception ex) {  
			except(ex);
		} finally {
			// Pairs with setStartStatus in widgetSelected, so the next button press is accepted
			// again.
			AdapterProcessingStatusHolder.setFinishStatus();
		}
	}	
	
	
	/*
	 * 保存Doc使用PDFファイル読込実行・リサイズ画像表示・保存
	 */
	protected int readPdfUsingSavedDocAndDisplayAndSaveResizedImage(String tempkey, int pageno) throws Exception{
		// Both steps collapse any result below -10 into -1, which the caller treats as a stop.
		int presult = readPdfUsingSavedDoc();
		if(-10 > presult) return -1; 
		
		// The overload without a BufferedImage is used because this branch runs only when no
		// stored image exists for the page.
		presult = displayResizedImageUsingSavedBufferedImage(tempkey, String.valueOf(pageno));
		if(-10 > presult) return -1; 
		
		// Results from -10 upward count as success and give 0.
		return 0;
	}
		
	
	/*
	 * 保存Doc使用PDFファイル読込実行
	 */
	protected int readPdfUsingSavedDoc() throws Exception{
		
		//時間情報メッセージ出力
		Outputter.writeMessage(MessageConstantHolder.getDisplayTimeinfo());
		
		//PDFファイル読込処理(PDF→raster)
		ReadPdfProcessor po = new ReadPdfProcessor(pdfdpi);

		//保存済のドキュメントを使用してPDF読込実行・ラスタライズ
		return po.readSavedDocAndRasterize();
	}
	
	
	/*
	 * 処理追加メッセージ作成
	 */
	protected String createAdditionalMessage(int pageno, String newFilePath){
		// For page 3 with the option at 1, this gives "3ぺージ目を表示しました。". The output path is added
		// only when the option is above 1 and a path was made, which the caller makes together.
		StringBuilder sb = new StringBuilder();
		sb.append(pageno);
		sb.append("ぺージ目");
		sb.append("を表示しました。");
		
		if(1 < OptionHolder.getDisplayJpegSaveOption()){
			if(newFilePath != null){
				sb.append(" ");
				sb.append("表示画像を出力しました。 ");
				sb.append(newFilePath);
			}
		}
		return sb.toString();
	}
	
}
