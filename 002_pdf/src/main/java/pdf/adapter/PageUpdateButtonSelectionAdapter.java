/*
 * Applies a rotation angle to one page of the saved PDF document when the update button is
 * pressed. It can first load a stored file of per-page angles and rotate every listed page, then
 * asks about page-number conflicts and pages that are already updated. It works out the new angle
 * and rotates the saved document only by the difference from the angle already recorded in
 * PageUpdateHolder. It records the result and can write a rotated JPEG. The static helpers
 * createFilepathForUpdateJpeg and outputJpegFile are shared with the display adapter, and
 * AdapterProcessingStatusHolder guards against runs that overlap.
 */
package pdf.adapter;

import java.io.File;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.List;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import pdf.constant.MessageConstantHolder;
import pdf.controller.DisplayPageController;
import pdf.controller.PathAndImageKeyController;
import pdf.creator.MessageBoxCreator;
import pdf.helper.AdapterProcessingHelper;
import pdf.helper.CanvasHelper;
import pdf.helper.PrimaryConditionResponder;
import pdf.helper.SavedAdjustDataHelper;
import pdf.holder.AdapterProcessingStatusHolder;
import pdf.holder.AngleHolder;
import pdf.holder.BufferedImageHolder;
import pdf.holder.DirectoryHolder;
import pdf.holder.OptionHolder;
import pdf.holder.PageUpdateHolder;
import pdf.processor.image.SaveImageProcessor;
import pdf.processor.pdf.UpdatePdfProcessor;
import pdf.utility.DateOperator;
import pdf.utility.FileOperator;
import pdf.utility.Outputter;
import pdf.utility.Utility;

/*
* ページ更新処理のための SelectionAdapter
*/
public class PageUpdateButtonSelectionAdapter extends BaseSelectionAdapter{
	
	/**
	 * Widget and canvas references that are set and read only through the accessors at the end of
	 * the class.
	 */
	private Display display;
	private Shell shell;
	private Canvas canvas;
	private String tempPath;
	private int canvasWidth;
	private int canvasHeight;
	private Image resizedImage;
	private Button radioButtonPdf;
	private Button radioButtonJpeg;
	private Text messageText;
	
	/*
	 * 画面からの ボタン選択時の SelectionAdapter 基本処理
	 */
	public void widgetSelected(SelectionEvent e){

		//キー設定
		setAdapterKey("update");	
			 	
		//処理中の場合はリターン
		if(AdapterProcessingStatusHolder.checkProcessing() < 0) return;
	
		//処理中設定
		AdapterProcessingStatusHolder.setStartStatus("update");		

		// The finally block releases the processing status on every early return below.
		try{	
			
			//ＰＤＦドキュメント総ページ数取得
			int docNumberPages = DisplayPageController.getDocPagenoMax();
				
			//保存された傾き補正用角度調整データファイルの読込・処理
			int inputResult = inputSavedAdjustData(docNumberPages);
			// inputSavedAdjustData returns -1 both on error and after a successful load of the
			// angle file, so after loading the user must press update again to rotate the current
			// page.
			if(inputResult < 0) return;;
			
			//入力チェック・表示ページNo.取得
			int pageno = start();
			
			//戻り値チェック
			if(-10 > Outputter.checkStartPage(pageno, "update")) return; 
			
			//テキスト設定ページNo.使用フラグ
			boolean textModeFlag = false;		
			
			//表示画像ページNo.とテキスト設定ページNo.が異なっている場合　⇒　Dialogで問い合わせ
			int displayPageno = pageno;
			// The page typed in the text field can differ from the page whose image is shown. For
			// example, the image shows page 5 while the text says 7.
			int textPageno = DisplayPageController.getPagenoFromText();
			StringBuilder msb = new StringBuilder();

			// In the 5/7 example, reply 0 keeps page 5, reply 1 switches to page 7 and sets
			// textModeFlag, and -1 cancels.
			if(pageno != textPageno){
		
				msb.append("表示画像ページNo.(");
				msb.append(pageno);
				msb.append(")とテキスト設定ページNo.(");
				msb.append(textPageno);
				msb.append(")が異なっています。\n");
				msb.append("・「いいえ」を選択した場合、確認処理で該当ページ画像が表示されない\n　　可能性があります。\n");
				msb.append("はい：表示画像ページNo.使用　いいえ：テキスト設定ページNo.使用");
			
				//確認メッセージ表示
				int mboxReply = MessageBoxCreator.createAndOpen("q3", msb.toString());
				
				//1 の場合はテキスト設定ページNo.を使用、-1 の場合は処理中止
				if(mboxReply != 0){
					//「いいえ」の場合：pageno に textPageno を代入し DisplayPageController の displayPageno を更新     
					if(1 == mboxReply){ 
						// displayPageno keeps the page of the shown image, and finish still
						// receives that page.
						pageno = textPageno;
						DisplayPageController.setDisplayPageno(pageno);	
						textModeFlag = true;
					//キャンセル：	
					}else if(-1 == mboxReply){
						Outputter.writeMessage("☆更新処理は中止されました。");
						return;
					}
				}
			}		
			
			//対象更新ページが既に更新済かどうか判断　⇒　更新済の場合、更新処理を行うかどうか、問い合わせる
			if(PageUpdateHolder.isPageno(String.valueOf(pageno))){
				// The builder is cleared because it may still hold the conflict message above.
				msb.setLength(0);
				msb.append(MessageConstantHolder.getUpdateOne());
				msb.append(MessageConstantHolder.getUpdateTwo());
				msb.append(MessageConstantHolder.getUpdateThree());
			
				//確認メッセージ表示
				int mboxReply = MessageBoxCreator.createAndOpen("q2", msb.toString());
				
				//-1 の場合は処理中止
				if(mboxReply != 0){
					// Only -1 cancels; any other reply applies the update again to the page.
					if(-1 == mboxReply){
						Outputter.writeMessage("☆更新処理は中止されました。");
						return;	
					}
				}
			}
			
			//回転角度の取得
			String angleValue;
			// In text mode the angle comes straight from the text field with its sign changed, and
			// the stored total angle is bypassed.
			if(textModeFlag){
				angleValue = AngleHolder.changeSignAngle(AngleHolder.getAngleTextValue(null));
			}else{
				// A non-zero update type uses the stored total angle as it is. Type 0 first
				// refreshes that total from the text field.
				if(PageUpdateHolder.getPdfUpdateType() != 0){
					angleValue = AngleHolder.getStringTotalAngle();	
				//テキストより総回転角度を更新して取得  
				}else{		
					AngleHolder.updateTotalAngleFromText(null);
					angleValue = AngleHolder.getStringTotalAngle();
				}
			}
			
			//更新済角度と今回の角度の差を算出 ⇒　差が０ではない場合のみ保存済Docを回転更新
			String mapAngle = PageUpdateHolder.getUpdatePageAngle(String.valueOf(pageno), true);
			// Rotating by the difference keeps repeated updates from stacking. For example, a page
			// recorded at 1.5 and set to 2.0 is rotated by only 0.5. The comparison below is
			// exact, so any non-zero float difference triggers a rotation.
			Float difAngleFloat = Float.parseFloat(angleValue) - Float.parseFloat(mapAngle);   // (float型)
			
			//差が０ではない場合、Doc更新処理を実行
			if(0.0 != difAngleFloat){
		
				//差の数値を文字列に変換
				String difAngleValue = String.valueOf(difAngleFloat);	
				
				//回転角度設定
				UpdatePdfProcessor po = new UpdatePdfProcessor(Float.parseFloat(difAngleValue));
				
				//差の角度で回転し保存
				po.saveRotatedPdfUsingSavedDocument(false);
			}
			
			//更新ページNo.と回転角度を PageUpdateHolder に追加
			PageUpdateHolder.addUpdatePage(String.valueOf(pageno), angleValue );
			
			//ページ保存済フラグを false に設定
			PageUpdateHolder.setPageSavedFlag(false);
			
			//更新ＪＰＥＧイメージファイル出力(OptionHolder.updatedJpegSaveOption が２未満の場合は出力しない)
			int outJpegResult = outputUpdateJpegFile(pageno, angleValue);
			
			//終了処理
			finish(createAdditionalMessage(pageno, AngleHolder.changeSignAngle(angleValue), outJpegResult), displayPageno);		

	
		}catch(Exception ex) {  
			// Exceptions thrown anywhere above, such as a NumberFormatException from the angle
			// parsing, are passed to except().
			except(ex);
		} finally {
			// Pairs with setStartStatus above, so the next button press is accepted again.
			AdapterProcessingStatusHolder.setFinishStatus();
		}
	}
	
	
	/*
	 * 更新ページJPEGファイル出力
	 */
	protected int outputUpdateJpegFile(int pageno, String angleValue) throws Exception{
		
		//戻り値設定
		int result = 0;
		//OptionHolder.updatedJpegSaveOption が２未満の場合はＪＰＥＧ画像出力は行わない。
		if(2 > OptionHolder.getUpdatedJpegSaveOption()) return result;
		
		// With the option below 2 the result stays 0. Otherwise the result is outputJpegFile's 1
		// (written) or 0 (skipped, no shown image).
		String newFilePath = createFilepathForUpdateJpeg(pageno);
		
		result = outputJpegFile(angleValue, newFilePath);
		
		return result;
	}
	
	
	/*
	 * 処理追加メッセージ作成
	 */
	protected String createAdditionalMessage(int pageno, String angleValue, int outJpegResult){
		// The caller passes the angle with its sign changed, so the message shows the value as the
		// user entered it.
		StringBuilder sb = new StringBuilder();
		sb.append(pageno);
		sb.append("ぺージ目を");
		sb.append(angleValue);
		sb.append("度回転させて更新しました。");
		
		// The saved note appears only when outputJpegFile actually wrote a file.
		if(1 == outJpegResult){
			sb.append("　JPEGファイルを保存しました。");
		}
		return sb.toString();
	}
	
	
	/*
	 * 傾き補正用角度調整データ入力
	 */
	protected int inputSavedAdjustData(int docNumberPages) throws Exception{

		//読込済フラグが false でかつ テキスト更新モードの場合
		if(!SavedAdjustDataHelper.getAdjustDataReadFlag() && PrimaryConditionResponder.isTextUpdateMode()){
			
			//角度調整データファイルが存在する場合
			if(FileOperator.isFileExist(DirectoryHolder.getHistoryInputDirectory())){
				
				//ファイルの2行目よりファイル名を取得し、選択中のPDFファイル名と一致する場合(大文字に変換して判断する)のみ処理実行
				List<String> hisList = FileOperator.readFile(DirectoryHolder.getHistoryInputDirectory());
				// The file must have at least two lines, or get(1) throws and the exception
				// reaches except() in widgetSelected. The second line is split at ':' to reach the
				// PDF path stored there.
				String[] adjDataArray = Utility.separateStringByFirstSeparation(hisList.get(1),  ":");
				
				// A line without the separator yields fewer than two parts and skips the whole
				// load quietly.
				if(adjDataArray != null && 1 < adjDataArray.length){
					String adjFileName = FileOperator.getFileName(adjDataArray[1]);
					
					//選択中のPDFファイル
					String selPdfFilePath = PathAndImageKeyController.getPdfFilePath();
					String pdfFileName = FileOperator.getFileName(selPdfFilePath);
					
					// The case-insensitive match lets "SCAN.PDF" in the file match a selected
					// "scan.pdf".
					if(adjFileName != null && pdfFileName != null && adjFileName.toUpperCase().equals(pdfFileName.toUpperCase())){
						
						StringBuilder msb = new StringBuilder();
						msb.append("傾き補正用角度調整データの読込処理を行いますか？\n");
						msb.append("　OK：読込処理実施 キャンセル：パス更新処理は継続\n");
						msb.append("(傾き補正用角度調整データファイルを削除するとこのダイアログ\n");
						msb.append("は表示されなくなります。)");
					
						// A reply of 0 is the OK button. Any other reply skips the load and
						// continues with the normal update.
						int reply = MessageBoxCreator.createAndOpen("q", msb.toString());
						//OKの場合は読込処理実施
						if(reply == 0){
						
							//角度調整データを読み込み、各ページの回転・更新を行う
							int inputResult = saveRotatedPdfUsingSavedAdjustData(hisList, docNumberPages);
							// -1 means a bad file structure or an empty item, and -2 means a page
							// number outside 1 to the page count. Both stop the update.
							if(-1 == inputResult){
								StringBuilder esb = new StringBuilder();
								esb.append("★傾き補正用角度調整データファイルのデータ構成・値が不適切です。確認して下さい。 ");
								esb.append(DirectoryHolder.getHistoryInputDirectory());
								
								Outputter.writeMessage(esb.toString());		
								return -1;
							}else if(-2 == inputResult){
								StringBuilder esb = new StringBuilder();
								esb.append("★傾き補正用角度調整データファイルのページ番号が不適切です。確認して下さい。");
								esb.append(DirectoryHolder.getHistoryInputDirectory());
								Outputter.writeMessage(esb.toString());		
								return -1;
							
							//正常終了時　⇒　再読込を防ぐため読込済フラグ設定
							}else{
								// Setting the flag keeps this dialog from appearing again on later
								// updates.
								SavedAdjustDataHelper.setAdjustDataReadFlag(true);
								
								StringBuilder adjsb = new StringBuilder();
								adjsb.append("☆傾き補正用角度調整データの読込処理が完了しました。");
								adjsb.append("ページ回転角度を更新をする場合は再度「更新」操作をして下さい。" );
								
								Outputter.writeMessage(adjsb.toString());								
								// -1 is returned on success too, so widgetSelected stops and the
								// current page is not rotated a second time in the same click.
								return -1;
							}
							
						//キャンセルの場合は読込をパスして更新処理を継続
						}else{
							
							// The flag stays false here, so the same question is asked again on
							// the next update.
							StringBuilder  adjsb = new StringBuilder();
							adjsb.append("☆傾き補正用角度調整データの読込処理はパスしました。");
							adjsb.append("ページ回転角度の更新処理を継続実行します。"  );		
							Outputter.writeMessage(adjsb.toString());
						}
					}
				}
			}
		}
		// 0 is reached when no angle file applies or the user skipped loading.
		return 0;
	}
	
	
	/*
	 * 角度調整データを使用したPDF回転更新処理
	 */
	protected int saveRotatedPdfUsingSavedAdjustData(List<String> hisList, int docNumberPages) throws Exception{
		
		if(3 >= hisList.size()) return -1;
		//1行目が "DateTime"、4行目が "Data" で始まる場合のみ処理
		if((hisList.get(0)).trim().indexOf("DateTime")==0  && (hisList.get(3)).trim().indexOf("Data") == 0){ 
			
			//データ構成・ページ番号チェック　⇒　不適切な場合は更新処理を実行しない
			int endFlag = 0;
			int pagenoCheckResult = 0;
			// This first pass checks every Data line before any page is rotated, so a bad entry
			// leaves the document untouched. The first line that does not start with "Data" ends
			// the scan, but it must still split at ':' into two parts, or the file is rejected
			// with -1.
			for(int i=3; i<hisList.size(); i++){
				//Data行の終わりを超えた場合はbreak
				if(endFlag != 0) break;

				String[] adjDataArray = ( Utility.separateStringByFirstSeparation(hisList.get(i),  ":"));
				if(adjDataArray == null || 2 > adjDataArray.length){
					pagenoCheckResult = -1;
					break;
				}
				
				//"Data" 行の処理
				if(adjDataArray[0].indexOf("Data") == 0){
					// Items are separated by commas, each as page;angle. For example,
					// "Data:3;1.5,4;-0.5" sets page 3 to 1.5 and page 4 to -0.5.
					List<String> adjItemList = Utility.separateString(adjDataArray[1], ","); 
					for(int j=0; j<adjItemList.size(); j++){
							
						//ページNo.;角度 で区切られている
						String[] adjDataItem = (Utility.separateStringByFirstSeparation(adjItemList.get(j),  ";"));
						// An empty page or angle part makes the structure invalid.
						if(adjDataItem == null || 2 > adjDataItem.length || "".equals(adjDataItem[0])||"".equals(adjDataItem[1])){
							pagenoCheckResult = -1;
							break;
						}
						
						//文字列→整数に変換　＜１ 又は ＞Max値であれば　エラー
						int pageno = Integer.parseInt((adjDataItem[0]).trim());
						// A page number that is not numeric throws from parseInt instead of
						// returning -2.
						if(1 > pageno || pageno > docNumberPages){
							pagenoCheckResult = -2;
							break;
						}
					}	
					// The inner break leaves only the item loop, so this check also ends the line
					// loop.
					if(pagenoCheckResult != 0) break;
				
				}else{
					endFlag = 1; 
				}
			}
		
			// Nothing has been rotated yet, so an error here changes no state.
			if(pagenoCheckResult != 0 ) return pagenoCheckResult;
			
			//UpdatePdfProcessor の回転・保存処理を実行し PageUpdateHolder へ回転情報記録
			endFlag = 0;
			
			// This second pass repeats the same line walk and does not check again for null,
			// because the first pass already did.
			for(int i=3; i<hisList.size(); i++){
				
				//Data行の終わりを超えた場合はbreak
				if(endFlag != 0) break;
				
				String[] adjDataArray = (Utility.separateStringByFirstSeparation(hisList.get(i),  ":"));
				
				//データ構成はチェック済
				if(adjDataArray[0].indexOf("Data") == 0){
					
					List<String> adjItemList = Utility.separateString(adjDataArray[1], ",");
					for(int j=0; j<adjItemList.size(); j++){
							
						//ページNo.;角度 で区切られている
						String[] adjDataItem = (Utility.separateStringByFirstSeparation(adjItemList.get(j),  ";"));
						// Unlike widgetSelected, each listed page is rotated by its full angle,
						// not by a difference. The sign is changed before the angle is used and
						// recorded, the same way as in text mode.
						String pageno = (adjDataItem[0]).trim();
						String angle = AngleHolder.changeSignAngle((adjDataItem[1]).trim());
						
						//表示ページNo.を設定
						DisplayPageController.setDisplayPageno(Integer.parseInt(pageno));						
						
						//回転角度設定					
						UpdatePdfProcessor po = new UpdatePdfProcessor(Float.parseFloat(angle));	
						//回転して保存
						po.saveRotatedPdfUsingSavedDocument(false);
					
						//更新ページNo.と回転角度を PageUpdateHolder に追加
						PageUpdateHolder.addUpdatePage(pageno, angle);
					}
				}else{
					// Lines after the first non-Data line are ignored in both passes.
					endFlag = 1;
				}
			}
				
			//ページ更新フラグを false に設定
			PageUpdateHolder.setPageUpdateFlag(false); 
				
		}else{
			// A file without the DateTime and Data headers counts as a structure error.
			return -1;	
		}
		
		return 0;
	}
	

	/*
	 * 更新ページJPEGファイル名作成
	 */
	public static String createFilepathForUpdateJpeg(int pageno) throws Exception{
		
		// For "/docs/scan.pdf" and page 3, the result is "/docs/scan_3_" plus a timestamp plus
		// ".jpeg", next to the PDF.
		String pdfFilePath = PathAndImageKeyController.getPdfFilePath();
		
		String ppath = FileOperator.getFileDirectory(pdfFilePath);
		String fileName = FileOperator.getFileName(pdfFilePath);
		
		// This throws if the file name has no dot. For a name with several dots, only the part
		// from the last dot is cut, so "a.b.pdf" becomes "a.b".
		fileName = fileName.substring(0, fileName.lastIndexOf("."));
		
		// sb holds the shared prefix, and fsb copies it so that the first timestamp does not end
		// up in the second name.
		StringBuilder sb = new StringBuilder();
		sb.append(ppath);
		sb.append(File.separator);
		sb.append(fileName);
		sb.append("_");
		sb.append(pageno);
		sb.append("_");
		
		//ファイル名作成・存在チェック用の StringBuilder を作成
		StringBuilder fsb = new StringBuilder(sb.toString());
		
		// The first candidate uses one timestamp form. Only if that file exists is the other form,
		// selected by the boolean, appended to the clean prefix.
		fsb.append(DateOperator.getNowTimeByString("", "", "", false));
		fsb.append(".jpeg");
		String newFilePath = fsb.toString();
		
		//同名ファイルが存在する場合は別形式の日時文字列を付けたファイル名を使用
		if(FileOperator.isFileExist(newFilePath)){
			sb.append(DateOperator.getNowTimeByString("", "", "", true));
			sb.append(".jpeg");
			// The second name is not checked for existence again.
			newFilePath = sb.toString();
		}
		
		return newFilePath;
	}	
	
	/*
	 * JPEGファイル出力　
	 */
	public static int outputJpegFile(String angleValue, String newFilePath) throws Exception{

		//戻り値設定 : 1 JPEGファイル作成 0 JPEGファイル作成せず
		int result = 0;
		
		// The image is looked up by a key from PathAndImageKeyController, so nothing is written if
		// no display has stored an image under it.
		String readImageKey = PathAndImageKeyController.getImageKey(2);
		BufferedImage bufImage = BufferedImageHolder.getBufferedImage(readImageKey);

		//bufImage が null でない場合（表示操作が行われている場合）
		if(bufImage != null){
				
			//回転させたJPEGファイルを保存
			SaveImageProcessor io = new SaveImageProcessor();
			Color backcolor = CanvasHelper.getCanvasSaveBackgroundColor();
			// The image is rotated by the given angle, and the canvas save background color fills
			// the uncovered area. The display adapter passes "0.0" for an unrotated copy.
			io.saveRotatedJpeg(readImageKey, newFilePath, Float.parseFloat(angleValue), backcolor);	
			result = 1;
		
		//bufImage == null の場合 JPEGファイルは作成せず警告表示
		}else{
			String mes = "更新処理は行われましたが、\n表示操作が行われていないのでJPEGファイル作成はパスされました。";
			// The warning uses the shell from AdapterProcessingHelper because this static method
			// has no access to the instance's shell field.
			MessageBoxCreator.createAndOpen("w", mes, AdapterProcessingHelper.getShell());
		}
		
		return result;
	}	


	/**
	 * These accessors only read or write the fields and have no other side effects.
	 */
	public Display getDisplay() {
		return display;
	}

	public void setDisplay(Display display) {
		this.display = display;
	}
	
	public Shell getShell() {
		return shell;
	}

	public void setShell(Shell shell) {
		this.shell = shell;
	}

	public Canvas getCanvas() {
		return canvas;
	}

	public void setCanvas(Canvas canvas) {
		this.canvas = canvas;
	}

	public String getTempPath() {
		return tempPath;
	}

	public void setTempPath(String tempPath) {
		this.tempPath = tempPath;
	}

	public int getCanvasWidth() {
		return canvasWidth;
	}

	public void setCanvasWidth(int canvasWidth) {
		this.canvasWidth = canvasWidth;
	}

	public int getCanvasHeight() {
		return canvasHeight;
	}

	public void setCanvasHeight(int canvasHeight) {
		this.canvasHeight = canvasHeight;
	}

	public Image getResizedImage() {
		return resizedImage;
	}

	public void setResizedImage(Image resizedImage) {
		this.resizedImage = resizedImage;
	}

	public Button getRadioButtonPdf() {
		return radioButtonPdf;
	}

	public void setRadioButtonPdf(Button radioButtonPdf) {
		this.radioButtonPdf = radioButtonPdf;
	}

	public Button getRadioButtonJpeg() {
		return radioButtonJpeg;
	}

	public void setRadioButtonJpeg(Button radioButtonJpeg) {
		this.radioButtonJpeg = radioButtonJpeg;
	}

	public Text getMessageText() {
		return messageText;
	}

	public void setMessageText(Text messageText) {
		this.messageText = messageText;
	}
	

}
