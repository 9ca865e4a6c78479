/*
 * Runs the read action. After the busy check and start(), it uses the radio buttons to read either
 * a PDF chosen in a file dialog or a JPEG, shows the resized image on the canvas and sets the
 * update-mode label. For a PDF, selectFile validates the choice first, then
 * readPdfAndCreateJpegBufferedImage renders the file and returns its page count. That count sets
 * the label, the update button and which confirmation text is shown. At the end the read flags are
 * set and, on a reply of 1, the page-selection dialog opens. prevSelectedPdfFilepath persists
 * across clicks, so the password is cleared only when a different file is chosen.
 */
package pdf.adapter;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Label;

import pdf.constant.MessageConstantHolder;
import pdf.controller.DisplayPageController;
import pdf.controller.PathAndImageKeyController;
import pdf.creator.DialogCreator;
import pdf.creator.MessageBoxCreator;
import pdf.holder.AdapterProcessingStatusHolder;
import pdf.holder.OptionHolder;
import pdf.processor.pdf.OptionProcessor;
import pdf.processor.pdf.ReadPdfProcessor;
import pdf.subwindow.JpegPageSelectionDialog;
import pdf.utility.FileDialogOpener;
import pdf.utility.FileOperator;
import pdf.utility.Outputter;

/**
 * <pre>
 *   読込ボタンアダプタ
 * </pre>
 *
 */
public class ReadButtonSelectionAdapter extends ReadBaseSelectionAdapter {

	//-----------------------------------------------------------------------	
	/**
	 * 前回選択したPDFファイルパス（パスワードクリア判定用）
	 */
	private String prevSelectedPdfFilepath;  

	/**
	 * ページ数ラベル
	 */
	private Label numpageLabel;

	/**
	 * 「更新」
	 */
	private Button buttonPageUpdate;

	//-----------------------------------------------------------------------	
	/**
	 * クリック時の処理
	 */
	@Override
	public void widgetSelected(SelectionEvent e) {
		//アダプターのキーをセットする
		setAdapterKey("read"); 
		
		//アダプター処理状態チェック
		if (0 > AdapterProcessingStatusHolder.checkProcessing() ) {
			// This return happens before the try block, so setFinishStatus is not called for a
			// click that never started processing.
			return; //多重処理中の場合は中断する
		}

		//処理開始のステータスにする
		AdapterProcessingStatusHolder.setStartStatus("read"); 
		
		// Every early return inside this try still passes through finally, so each error path
		// releases the processing status.
		try {		
			//開始処理
			int sresult = start();

			//開始処理の復帰値を判定する
        	//　-10未満の場合はここでリターンする
        	if (-10 > Outputter.checkStartPage(sresult, "process"))  {
        		// Only a checked start result below -10 stops the read, and nothing has been read
        		// or displayed at that point.
        		return;
        	}
			
			//頁最大数
			int pdfpages = -1;

			//---------------------------------------------------------------------
			//PDF選択時
			if (radioButtonPdf.getSelection()) {	
				//------------------------------------------------------		
				//ファイルダイアログを表示してファイルパスを取得する
				String[] selectionResult = new String[2];
				// The array is filled on success only: slot 0 gets the path and slot 1 the
				// extension. Any result below -10 returns before the slots are read.
				int selresult = selectFile(selectionResult);

				//ファイル選択の復帰値を判定する
        		//　-10未満の場合はここでリターンする
            	if (-10 > selresult) {
            		return;
            	}

            	//------------------------------------------------------		
            	//PDFファイルを読み込んでBufferedImageを作成する
            	pdfpages = readPdfAndCreateJpegBufferedImage(
            			selectionResult[0],
            			selectionResult[1]);
				// A page count below -10 counts as a failed PDF read, and the return happens
				// before anything is displayed.
				if (-10 > pdfpages) {
					return;
				}
				
				//最大ページ数を超過した場合
				if (DisplayPageController.getPagenoMax() < pdfpages) {
					//エラーメッセージを表示して中断する
					Outputter.writeMessage(
						"\u2605PDF\u6700\u5927\u30da\u30fc\u30b8\u6570\u3092\u8d85\u904e\u3057\u307e\u3057\u305f\u3002\u5206\u5272\u3057\u3066\u51e6\u7406\u3057\u3066\u4e0b\u3055\u3044\u3002 "
							+ DisplayPageController.getPagenoMax());

					// The page limit is checked after the PDF has been read and counted. The
					// message ends with the limit from getPagenoMax().
					return;
				}

				//------------------------------------------------------		
				//画像を表示する
				//（BufferedImageをもとにリサイズされたImageを作成して表示する）
				int presult = displayResizedImageUsingSavedBufferedImage(
						PathAndImageKeyController.getJpegTempKey());
				
				//復帰値を判定してエラーの場合は中断する
				if (-10 > presult) {
					// Displaying the temporary JPEG key uses the default page 1. A display error
					// returns before the update-mode label is touched.
					return;
				}
				
				//更新モード表示を更新する
				if (1 < pdfpages) {
					// Worked case: a 3-page PDF sets "T" and a 1-page PDF sets "D". A JPEG read
					// always sets "T".
					updateModeLabel.setText("T");
				} else {
					updateModeLabel.setText("D");
				}

			//---------------------------------------------------------------------
			//JPEG選択時
			} else if (radioButtonJpeg.getSelection()) {	
				//JPEG画像を読み込んで表示する
				int presult = readJpegAndDisplayResizedImage();
				
				//復帰値を判定してエラーの場合は中断する
				if (-10 > presult) {
					// The JPEG branch never assigns pdfpages, so it stays -1 and the single-page
					// confirmation below is used.
					return;
				}

				//更新モード表示を更新する
				updateModeLabel.setText("T");
			}

			//確認ダイアローグの選択結果
			int messageResult = -1;
			
			//複数ページの場合
			if (1 < pdfpages) {
				//継続して回転・テキスト更新を行うかを確認する
				StringBuilder msb = new StringBuilder();
				// The multi-page branch builds its own question and passes finish() an extra
				// instruction text along with pdfpages.
				msb.append("\u8aad\u8fbc\u51e6\u7406\u304c\u7d42\u4e86\u3057\u307e\u3057\u305f\u3002\u7d99\u7d9a\u3057\u3066\u56de\u8ee2\u30fb\u30c6\u30ad\u30b9\u30c8\u66f4\u65b0\u3092\u884c\u3044\u307e\u3059\u304b\uff1f\n\n");			
				msb.append("\u2606\u300c\u306f\u3044\u300d\uff1aPDF\u2192JPEG\u5909\u63db\u3092\u305b\u305a\u3001\u56de\u8ee2\u30fb\u30c6\u30ad\u30b9\u30c8\u66f4\u65b0\u3092\u3059\u308b\u5834\u5408\u3002\n\u3000\u7d99\u7d9a\u3057\u3066\u4ee5\u4e0b\u64cd\u4f5c\u3092\u3057\u3066\u4e0b\u3055\u3044\u3002\n"); 
				msb.append("\u3000\u30fb\u56de\u8ee2\u51e6\u7406\u3092\u3059\u308b\u5834\u5408\u306f\u30da\u30fc\u30b8\u756a\u53f7\u3092\u8a2d\u5b9a\u3057\u3066\u4e0b\u3055\u3044\u3002\n");
				msb.append("\u3000\u30fb\u88dc\u6b63\u7528\u89d2\u5ea6\u8abf\u6574\u30c7\u30fc\u30bf\u3092\u8aad\u307f\u8fbc\u3080\u5834\u5408\u306f\u300c\u66f4\u65b0\u300d\u62bc\u4e0b\u3092\u3057\u3066\u4e0b\u3055\u3044\u3002\n");			
				msb.append("\u3000\u30fb\u30c6\u30ad\u30b9\u30c8\u66f4\u65b0\u3092\u884c\u3046\u5834\u5408\u306f\u300cT\u66f4\u65b0\u300d\u3092\u62bc\u4e0b\u3092\u3057\u3066\u4e0b\u3055\u3044\u3002\n"); 
				msb.append("\u2606\u300c\u3044\u3044\u3048\u300d\uff1aPDF\u2192JPEG\u5909\u63db\u3092\u3059\u308b\u5834\u5408\u3002\n");			

				// 確認ダイアローグを表示する
				messageResult = MessageBoxCreator.createAndOpen(
						"q2no", msb.toString());

				//終了処理
				finish(" \u30da\u30fc\u30b8\u753b\u50cf\u306e\u8868\u793a\u306f\u30da\u30fc\u30b8\u756a\u53f7\u3092\u8a2d\u5b9a\u3057\u300c\u8868\u793a\u300d\u30dc\u30bf\u30f3\u3092\u62bc\u4e0b\u3057\u3066\u4e0b\u3055\u3044\u3002", pdfpages);	

			//1ページ以下の場合
			} else {
				//継続して回転・テキスト更新を行うかを確認する
				StringBuilder msb = new StringBuilder();
				// This branch is taken for a single-page PDF and for every JPEG read, where
				// pdfpages is still -1.
				msb.append("\u8aad\u8fbc\u30fb\u8868\u793a\u51e6\u7406\u304c\u7d42\u4e86\u3057\u307e\u3057\u305f\u3002\u7d99\u7d9a\u3057\u3066\u56de\u8ee2\u30fb\u30c6\u30ad\u30b9\u30c8\u66f4\u65b0\u3092\u884c\u3044\u307e\u3059\u304b\uff1f\n\n");			
				msb.append("\u2606\u300c\u306f\u3044\u300d\uff1aPDF\u2192JPEG\u5909\u63db\u3092\u305b\u305a\u3001\u56de\u8ee2\u30fb\u30c6\u30ad\u30b9\u30c8\u66f4\u65b0\u3092\u3059\u308b\u5834\u5408\u3002\n\u3000\u7d99\u7d9a\u3057\u3066\u4ee5\u4e0b\u64cd\u4f5c\u3092\u3057\u3066\u4e0b\u3055\u3044\u3002\n"); 
				msb.append("\u3000\u30fb\u56de\u8ee2\u51e6\u7406\u3092\u3059\u308b\u5834\u5408\u306f\u56de\u8ee2\u89d2\u5ea6\u3092\u8a2d\u5b9a\u3057\u3066\u4e0b\u3055\u3044\u3002\n");
				msb.append("\u3000\u30fb\u30c6\u30ad\u30b9\u30c8\u66f4\u65b0\u3092\u884c\u3046\u5834\u5408\u306f\u300cT\u66f4\u65b0\u300d\u3092\u62bc\u4e0b\u3092\u3057\u3066\u4e0b\u3055\u3044\u3002\n"); 
				msb.append("\u2606\u300c\u3044\u3044\u3048\u300d\uff1aPDF\u2192JPEG\u5909\u63db\u3092\u3059\u308b\u5834\u5408\u3002\n");			

				// 確認ダイアローグを表示する
				messageResult = MessageBoxCreator.createAndOpen(
						"q2no", msb.toString());
				
				//PDFの場合は頁数1を表示する
				if (radioButtonPdf.getSelection()) {
					// Only a PDF read sets the displayed page number to 1; a JPEG read leaves it
					// unchanged.
					DisplayPageController.setDisplayPagenoToLabel(1);
				}
				
				//終了処理
				finish("", pdfpages);				
			}

			//読込状態フラグ・確認メッセージ制御フラグを設定する
			OptionProcessor.setPdfreadFlag(true);
			// The flags are set only when the read reaches this point, so every earlier return
			// leaves them as they were.
			OptionHolder.setWarningFlag(true);
		
			//「いいえ」を選択した場合は頁指定ダイアローグを表示する
			if (1 == messageResult) {
				//頁指定ダイアローグ表示 
				JpegPageSelectionDialog.execute();				
			}

		//例外時の処理
		} catch (Exception ex) {
			// Exceptions from dialogs, file access or image processing all go to except, and in
			// that case the page-selection dialog is not opened.
			except(ex);
			
		//終了時の処理
		} finally {
			//処理完了のステータスにする
			AdapterProcessingStatusHolder.setFinishStatus();
		}
	}
	
	//************************************************************************** 
	/**
	 * <pre>
	 *    ファイルダイアログでPDFファイルを選択してもらい、
	 *    ファイルパスと拡張子を返却する
	 *
	 * <pre>
	 * @param selectionResult 選択結果を格納する配列（0：ファイルパス、1：拡張子）
	 * @return int 返却値 
	 *             00 ：正常 
	 *            -11 : パスが存在しない場合は中断する  
	 *            -12 : 拡張子がPDFでない場合は中断する  
	 */
	protected int selectFile(String[] selectionResult) throws Exception {
		//メッセージテキストエリアにメッセージを表示する
		Outputter.writeMessage(MessageConstantHolder.getReadTimeinfo());

		//ファイルダイアローグを表示してPDFファイルパスを取得する
		String selectedPdfFilepath = 
				new FileDialogOpener(shell).getPdfFilePath();
		
		//ファイルパスが取得できた場合
		if ((null != selectedPdfFilepath) 
				&& (FileOperator.isFileExist(selectedPdfFilepath))) {
			//拡張子を取得する
			String extName = 
					FileOperator.getFileNameAndExtension(selectedPdfFilepath)[1];
		
			//PDFでない場合は中断する
			if (!"PDF".equals(extName.toUpperCase())) {
				//メッセージテキストにファイルの警告を表示して中断する
				Outputter.writeMessage(MessageConstantHolder.getAllFilewarn());

				// The extension is compared without regard to case, so report.PDF passes and
				// report.txt returns -12.
				return -12;
			}

			//selectionResult:出力用
		    selectionResult[0] = selectedPdfFilepath;
		    // The slots are written only on this success path, so callers must check the return
		    // value before reading them.
		    selectionResult[1] = extName;

		    return 0;

		//ファイルが取得できない場合はエラー
		} else {
			//メッセージテキストにファイルの警告を表示して中断する
			Outputter.writeMessage(MessageConstantHolder.getAllFilewarn());
			// -11 covers both a null path from the dialog and a path to a file that does not
			// exist.
			return -11;
		}
	}
	
	//************************************************************************** 
	/**
	 * <pre>
	 *    選択したPDFファイルを読み込んでBufferedImageを作成し、
	 *    頁数を返却する
	 *
	 * @param selectedPdfFilepath　選択したPDFファイルパス
	 * @param extName　拡張子
	 * <pre>
	 * @return int 頁数（負の値はエラー）
	 */
	protected int readPdfAndCreateJpegBufferedImage(
			String selectedPdfFilepath, String extName) throws Exception {
		//頁数テキストクリア
		DisplayPageController.clearPagenoText();
		
		//頁数ラベル画面表示クリア
		DisplayPageController.clearPagenoLabel();
				
		//前回選択PDFファイルとパスが異なる場合はパスワードをクリアする
		if (null != prevSelectedPdfFilepath) {
			// On the first read prevSelectedPdfFilepath is null and nothing is cleared. Reading
			// the same path again keeps the password, and a different path clears it.
			if (!prevSelectedPdfFilepath.equals(selectedPdfFilepath)) {
				DialogCreator.clearPassword();
			}
		}
		
		//選択パスを保存する
		prevSelectedPdfFilepath = selectedPdfFilepath;

		//PDFファイルパスを設定する
		PathAndImageKeyController.setPdfFilePath(selectedPdfFilepath);
		// Both the selected path and a derived new file path are registered before the processor
		// is created and run.
		PathAndImageKeyController.createPdfNewFilePath(selectedPdfFilepath);
		
		// pdfdpi is inherited from the base class and is the only value passed to the processor
		// here.
		ReadPdfProcessor po = new ReadPdfProcessor(pdfdpi);
		
		//PDFファイルを読み込んでBufferedImageを作成する
		int numberPages = po.readPdfAndCreateJpegBufferedImage();
		
		//JPEGダイアログパスを作成する
		PathAndImageKeyController.createJpegNewDialogPath(null);

		//頁数が取得できた場合は頁数表示と「更新」ボタンの選択可否を設定する
		if (0 <= numberPages) {
			// A negative page count skips this update, leaving numpageLabel and the update button
			// untouched.
			setNumberPages(numberPages);
		}
		
		// The count is returned unchanged, so negative error codes reach widgetSelected for its
		// below -10 check.
		return numberPages;
	}
	
	/**
	 * 頁数を表示して「更新」ボタンの選択可否を設定する（2頁以上：選択可能、1頁以下：選択不可）
	 * @param numberPages PDF頁数
	 */
	protected void setNumberPages(int numberPages) {
		//頁数表示
		numpageLabel.setText("/"
				+ String.valueOf(numberPages));
		
		//2頁以上の場合のみ更新ボタンを選択可とする
		if (1 >= numberPages) {
			// Worked case: 1 page gives "/1" with the button disabled, 5 pages gives "/5" with it
			// enabled, and 0 pages also disables it.
			buttonPageUpdate.setEnabled(false);	
			
		} else {
			buttonPageUpdate.setEnabled(true);
		}
		return;
	}
	//************************************************************************** 
	/**
	 * <pre>
	 *    ファイルダイアログでJPEGファイルを選択してもらい、
	 *    リサイズされた画像を作成して表示する
	 *         
	 * <pre>
	 * 
	 * @return int 返却値 
	 *            00 ：正常
	 *           -11 : パスが存在しない場合
	 *           -12 : 拡張子がJPG・JPEGでない場合
	 */
	protected int readJpegAndDisplayResizedImage() throws Exception {
		//ファイルダイアローグを表示して画像ファイルパスを取得する
		String selectedJpegFilepath = 
			new FileDialogOpener(shell).getJpegFilePath();
		
		//ファイルパスが取得できた場合
		if ((null != selectedJpegFilepath) 
				&& (FileOperator.isFileExist(selectedJpegFilepath))) {
			//拡張子を取得する
			String extName = 
					FileOperator.getFileNameAndExtension(selectedJpegFilepath)[1];
		
			//JPG・JPEG以外の場合は中断する
		    if (!"JPG".equals(extName.toUpperCase())
		    		&& !"JPEG".equals(extName.toUpperCase())) {
		    	//メッセージテキストにファイルの警告を表示して中断する
		    	Outputter.writeMessage(MessageConstantHolder.getAllFilewarn());

		    	// JPG and JPEG are both accepted regardless of case. Any other extension returns
		    	// -12 before anything is displayed.
		    	return -12;
		    }

		    //画像を表示する
			displayResizedImageUsingSavedBufferedImage(
					selectedJpegFilepath);
			
			//選択したファイルパスからJPEGダイアログパスを作成する
			PathAndImageKeyController.createJpegNewDialogPath(selectedJpegFilepath);
			
		//ファイルが取得できない場合はエラー
		} else {
			//メッセージテキストにファイルの警告を表示して中断する
			Outputter.writeMessage(MessageConstantHolder.getAllFilewarn());

			// A null path and a path to a file that does not exist both return -11 without any
			// display.
			return -11;
		}
		// The selected file path serves as the image key. With no image supplied, the display call
		// either returns 0 or throws, so reaching here means the image was shown.
		return 0;
	} 

	//-----------------------------------------------------------------------------------------------------------	
	//以下getter/setter
	//-----------------------------------------------------------------------	
	//-------------------------------------------------
	public Label getNumpageLabel() {
		return numpageLabel;
	}
	/**
	 * setNumberPages dereferences numpageLabel and buttonPageUpdate, so both must be set before a
	 * PDF with a non-negative page count is read.
	 */
	public void setNumpageLabel(Label numpageLabel) {
		this.numpageLabel = numpageLabel;
	}
	//-------------------------------------------------
	public Button getButtonPageUpdate() {
		return buttonPageUpdate;
	}
	public void setButtonPageUpdate(Button buttonPageUpdate) {
		this.buttonPageUpdate = buttonPageUpdate;
	}
}
