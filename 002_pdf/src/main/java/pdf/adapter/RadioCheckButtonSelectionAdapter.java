/*
 * Handles clicks on either the PDF/JPEG radio pair or the grid check button, with the role fixed
 * by the constructor used and stored in radiocheckSelection (0 or 1). Each constructor also
 * registers its buttons in RadioCheckStatusHolder. A click first passes the shared busy check in
 * AdapterProcessingStatusHolder. A PDF/JPEG switch then clears the loaded document state, while a
 * grid click toggles the grid and redraws the last shown image through drawGrid. For a grid click
 * to redraw, setCanvas must have been called, because drawGrid calls canvas.redraw() whenever a
 * last-operation key exists.
 */
package pdf.adapter;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import pdf.controller.ButtonController;
import pdf.controller.DisplayPageController;
import pdf.controller.GridLineController;
import pdf.controller.PDDocumentController;
import pdf.controller.PathAndImageKeyController;
import pdf.creator.MessageBoxCreator;
import pdf.helper.CanvasHelper;
import pdf.holder.AdapterProcessingStatusHolder;
import pdf.holder.OptionHolder;
import pdf.holder.RadioCheckStatusHolder;
import pdf.processor.image.ImageProcessor;
import pdf.utility.Outputter;

/**
 * ラジオボタン・チェックボタン選択アダプタ
 *
 */
public class RadioCheckButtonSelectionAdapter extends BaseSelectionAdapter {

	//-----------------------------------------------------------------------	
	/**
	 * Displayクラス
	 */
	private Display display;
	
	/**
	 * Shellクラス
	 */
	private Shell shell;

	/**
	 * Canvasクラス
	 */
	private Canvas canvas;

	/**
	 * Canvas幅
	 */
	private int canvasWidth;

	/**
	 * Canvas高さ
	 */
	private int canvasHeight;

	/**
	 * 画像リサイズオプション
	 */
	private boolean imageResizeOption;

	//-----------------------------------------------------------------------
	/**
	 * ラジオボタン・チェックボタン選択フラグ（0：PDF・JPEG選択、1：グリッド表示選択）
	 */
	private int radiocheckSelection;
	/**
	 * ラジオボタンPDF
	 */
	private Button radioButtonPdf;

	/**
	 * ラジオボタンJPEG
	 */
	private Button radioButtonJpeg;

	/**
	 * チェックボタングリッド
	 */
	private Button checkButtonGrid;
	
	//-----------------------------------------------------------------------
	/**
	 * 頁ダウンボタン
	 */
	private Button buttonPageDown;

	/**
	 * ページ番号テキスト
	 */
	private Text pagenoText;

	/**
	 * ページ数ラベル
	 */
	private Label numpageLabel;

	/**
	 * 頁アップボタン
	 */
	private Button buttonPageUp;

	/**
	 * 表示ボタン
	 */
	private Button buttonPageDisplay;

	/**
	 * 「更新」ボタン
	 */
	private Button buttonPageUpdate;

	//-----------------------------------------------------------------------	
	/**
	 * コンストラクタ
	 *  PDF・JPEG選択
	 */
	public RadioCheckButtonSelectionAdapter(Button buttonpdf,Button buttonjpeg) {
		this.radioButtonPdf = buttonpdf;
		this.radioButtonJpeg = buttonjpeg;
		// Mode 0 sends every click to the PDF/JPEG branch, and checkButtonGrid stays null for this
		// instance because the grid branch can never be taken.
		this.radiocheckSelection = 0;

		//ステータスホルダにセットする
		RadioCheckStatusHolder.setRadioButtonPdf(buttonpdf);
		// Registering the same widgets in the static holder lets other code work on exactly the
		// buttons this adapter reads.
		RadioCheckStatusHolder.setRadioButtonJpeg(buttonjpeg);
	}
	
	/**
	 * コンストラクタ
	 *  Grid表示選択
	 */
	public RadioCheckButtonSelectionAdapter(Button button) {
		this.checkButtonGrid = button;
		// Mode 1 sends every click to the grid branch, and the radio button fields stay null for
		// this instance.
		this.radiocheckSelection = 1;
		
		//ステータスホルダにセットする
		RadioCheckStatusHolder.setCheckButtonGrid(button);
	}

	//-----------------------------------------------------------------------	
	/**
	 * クリック時の処理
	 */
	@Override
	public void widgetSelected(SelectionEvent e) {
		//アダプターのキーをセットする
		setAdapterKey("radiocheck"); 

		//アダプター処理状態チェック
		if (0 > AdapterProcessingStatusHolder.checkProcessing() ) {
			// This return happens before the try block, so the finally below does not run and
			// setFinishStatus is not called for a click that never started.
			return; //多重処理中の場合は中断する
		}

		//処理開始のステータスにする
		AdapterProcessingStatusHolder.setStartStatus("radiocheck"); 
		
		// Everything after setStartStatus sits inside this try, so the finally releases the
		// processing status on every path, including the early return after a declined
		// confirmation.
		try {		
			//---------------------------------------------------------------------
			//PDF・JPEG選択時	
			if (0 == radiocheckSelection) {
				//読込済の場合は読込情報がクリアされることを確認ダイアローグで確認する
				if (DisplayPageController.getReadOperationFlag()) {
					//確認ダイアローグに表示する文言を定義する
					StringBuilder msb = new StringBuilder();
					// The question is asked only when something has already been read, because the
					// switch below clears the read flags, the JPEG dialog path, the canvas and the
					// open PDF.
					msb.append("PDF\u30fbJPEG\u9078\u629e\u3092\u5909\u66f4\u3059\u308b\u3068\u8aad\u8fbc\u6e08\u30c9\u30ad\u30e5\u30e1\u30f3\u30c8\u60c5\u5831\u5168\u4f53\u304c\u30af\u30ea\u30a2\u3055\u308c\u307e\u3059\u3002\n");
					msb.append("\u3088\u308d\u3057\u3044\u3067\u3059\u304b\uff1f");
						
					int mboxReply = MessageBoxCreator.createAndOpen("q", msb.toString());
					// Only a reply of -1 cancels the switch; a reply of 0 or any other value falls
					// through and the switch goes ahead.
					if (0 != mboxReply) {
						if (-1 == mboxReply) {
							//拒否された場合：選択を戻して中断する
							RadioCheckStatusHolder.changeSelection();
							
							// The selection was put back by the step just before, so the buttons
							// again match the document that is still loaded.
							Outputter.writeMessage("\u2606PDF\u30fbJPEG\u9078\u629e\u306f\u4e2d\u6b62\u3055\u308c\u307e\u3057\u305f\u3002");
			
							return;
						}
					}
				}
			}		

			//開始処理
			start();

			//---------------------------------------------------------------------
			//PDF・JPEG選択時
			if (0 == radiocheckSelection) {
				//PDF・JPEG選択ボタン変更時
				if (radioButtonPdf.getSelection()) {
					//PDF選択時
					RadioCheckStatusHolder.setPdfjpegSelection(0);
					// PdfjpegSelection stores 0 for PDF and 1 for JPEG, and JPEG is chosen
					// whenever the PDF button is not selected.
					ButtonController.pdfon();
				
				} else {
					//JPEG選択時
					RadioCheckStatusHolder.setPdfjpegSelection(1);
					ButtonController.jpegon();
				}

				//PDF・JPEG選択時の共通設定
				//      JPEGダイアログファイルパスをクリア
				//      読込操作フラグ・読込フラグをfalseに変更する
				PathAndImageKeyController.setJpegDialogPath(null); 
				// After both flags are reset, the next PDF/JPEG switch skips the confirmation
				// until a new read sets the flags again.
				DisplayPageController.setReadOperationFlag(false);
				ButtonController.setReadFlag(false);
				
				//Canvasの画像をクリアする
				CanvasHelper.clear();
				
				//PDFファイルをクローズする
				try {
					//PDFクローズ
					PDDocumentController.close();
				} catch (Exception ex) {
					//クローズ時の例外は無視する
				}

			//---------------------------------------------------------------------
			//グリッド表示時
			} else {
				//グリッド表示選択時
				if (checkButtonGrid.getSelection()) {
					// The grid option is stored as 1 when checked and 0 when unchecked, before
					// GridLineController turns the lines on or off.
					RadioCheckStatusHolder.setGridOption(1);			
					//グリッド表示をオンにする
					GridLineController.onGrid();
				} else {
					RadioCheckStatusHolder.setGridOption(0);
					//グリッド表示をオフにする
					GridLineController.offGrid();
				}

				//現在の画像を再表示する
				try {
					// This runs after the new grid option has been stored. A failure here is
					// reported with the key "grid" and does not stop finish() from running.
					drawGrid();
				} catch (Exception ex) {
					exception("grid", ex);
				}
			}
		
			//終了処理
			finish();
			
		//例外時の処理
		} catch (Exception ex) {
            // Failures from start(), the confirmation dialog or finish() arrive here. A failed PDF
            // close and a failed grid redraw are caught earlier and never reach this handler.
            except(ex);

		//終了時の処理
		} finally {
			//処理完了のステータスにする
			AdapterProcessingStatusHolder.setFinishStatus();
		}
	}
		
	//-----------------------------------------------------------------------	
	/**
	 * <pre>
     *  最終操作時の画像をグリッドの設定に合わせて再表示する
	 * <pre>
	 */
	protected void drawGrid() throws Exception {
		//最終操作時のImageKeyを取得する
		String imageKey = PathAndImageKeyController.getLastOperationKey();
		//ImageKeyがない場合は中断する
		if (null == imageKey) {
			// Without a last-operation key nothing has been displayed yet, so the canvas is left
			// as it is.
			return;
		}
		
		//読込表示オプションの設定値を取得する
		int readDisplayOption = OptionHolder.getReadDisplayOption();
		// The processor is built in "redraw" mode with the current read-display option, read fresh
		// on each call.
		ImageProcessor iop = 
				new ImageProcessor("redraw",
						imageKey, readDisplayOption);     
		//グリッドを反映した画像を取得する
		Image resizedImage = iop.drawGrid();

		//Canvasの表示用の画像を入れ替えてリスナーを付与する
		CanvasHelper.addListener(resizedImage);

		//再描画する
		canvas.redraw();

		return;
	}
	
	//-------------------------------------------------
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
	/**
	 * drawGrid dereferences this field, so it must be set before a grid click that finds a
	 * last-operation key.
	 */
	public void setCanvas(Canvas canvas) {
		this.canvas = canvas;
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
	public boolean isImageResizeOption() {
		return imageResizeOption;
	}
	public void setImageResizeOption(boolean imageResizeOption) {
		this.imageResizeOption = imageResizeOption;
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
	public Button getCheckButtonGrid() {
		return checkButtonGrid;
	}
	public void setCheckButtonGrid(Button checkButtonGrid) {
		this.checkButtonGrid = checkButtonGrid;
	}
	public Button getButtonPageDown() {
		return buttonPageDown;
	}
	public void setButtonPageDown(Button buttonPageDown) {
		this.buttonPageDown = buttonPageDown;
	}
	public Text getPagenoText() {
		return pagenoText;
	}
	public void setPagenoText(Text pagenoText) {
		this.pagenoText = pagenoText;
	}
	public Label getNumpageLabel() {
		return numpageLabel;
	}
	public void setNumpageLabel(Label numpageLabel) {
		this.numpageLabel = numpageLabel;
	}
	public Button getButtonPageUp() {
		return buttonPageUp;
	}
	public void setButtonPageUp(Button buttonPageUp) {
		this.buttonPageUp = buttonPageUp;
	}
	public Button getButtonPageDisplay() {
		return buttonPageDisplay;
	}
	public void setButtonPageDisplay(Button buttonPageDisplay) {
		this.buttonPageDisplay = buttonPageDisplay;
	}
	public Button getButtonPageUpdate() {
		return buttonPageUpdate;
	}
	public void setButtonPageUpdate(Button buttonPageUpdate) {
		this.buttonPageUpdate = buttonPageUpdate;
	}
}
