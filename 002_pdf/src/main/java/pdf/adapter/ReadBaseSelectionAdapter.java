/*
 * Shared base for the read adapters: it holds the injected widgets and the PDF resolution, and
 * turns an image key into a resized image shown on the canvas. The two shorter overloads default
 * to page "1" and no supplied image, then delegate to the three-argument form. Every display
 * therefore takes one path: a ReadImageProcessor in "read" mode with "display" resizing produces
 * the image, and CanvasHelper swaps it in, redraws and attaches the listener.
 */
package pdf.adapter;

import java.awt.image.BufferedImage;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

import pdf.constant.MessageConstantHolder;
import pdf.helper.CanvasHelper;
import pdf.holder.OptionHolder;
import pdf.processor.image.ReadImageProcessor;
import pdf.utility.Outputter;

/**
 * 読込系の基本アダプタ
 */
public class ReadBaseSelectionAdapter extends BaseSelectionAdapter {

	//-----------------------------------------------------------------------	
	/**
	 * Displayクラス
	 */
	protected Display display;

	/**
	 * Shellクラス
	 */
	protected Shell shell;

	/**
	 * Canvasクラス
	 */
	protected Canvas canvas;

	/**
	 * PdfDpi（PDF画像の解像度）
	 */
	protected int pdfdpi;

	/**
	 * ラジオボタンPDF
	 */
	protected Button radioButtonPdf;

	/**
	 * ラジオボタンJPEG
	 */
	protected Button radioButtonJpeg;

	/**
	 * 更新モードラベル
	 */
	protected Label updateModeLabel;

	//-----------------------------------------------------------------------	
	/**
	 * 
	 * <pre>
	 *   指定イメージキーからリサイズされた画像を作成して表示する
	 * <pre>
	 * 
	 * @param imageKey 画像キー
	 * @return int 返却値
	 * @throws Exception 例外
	 */
	public int displayResizedImageUsingSavedBufferedImage(String imageKey) 
			throws Exception  {

		//頁「1」、画像なしで処理する
		return displayResizedImageUsingSavedBufferedImage(
				imageKey,
				"1", null);
	}
	
	/**
	 * 
	 * <pre>
	 *   指定イメージキーからリサイズされた画像を作成して表示する
	 * <pre>
	 * 
	 * @param imageKey 画像キー
	 * @param pageno 頁数
	 * @return int 返却値
	 * @throws Exception 例外
	 */
	public int displayResizedImageUsingSavedBufferedImage(String imageKey, String pageno) 
			throws Exception  {

		//画像なしで処理する
		return displayResizedImageUsingSavedBufferedImage(
				imageKey, pageno, null);
	}

	/**
	 * <pre>
	 *   指定イメージキーからリサイズされた画像を作成して表示する
	 * <pre>
	 * 
	 * @param imageKey 画像キー
	 * @param pageno 頁数
	 * @param bufimage 画像（非null：引数の画像からリサイズ画像を作成して表示する）
	 *        （null：保存済の画像からリサイズ画像を作成して表示する） 
	 * @return int 返却値（0：正常、-11：画像処理エラー）
	 * @throws Exception 例外
	 */
	public int displayResizedImageUsingSavedBufferedImage(
			String imageKey, 
			String pageno, 
			BufferedImage bufimage) throws Exception {

        //読込表示オプションの設定値を取得する
		int readDisplayOption = OptionHolder.getReadDisplayOption();
		
		// The read-display option is fetched on each call, so a change to it applies to the next
		// display without rebuilding the adapter.
		ReadImageProcessor iop =         
			new ReadImageProcessor(
				//処理モード: 読込モード
				"read",
				imageKey, readDisplayOption, //読込表示オプション
				//リサイズモード: 表示用
				"display"	);     
		
		//イメージ
		Image resizedImage = null;
		
		//BufferedImageがnullでない場合
		if (null != bufimage) {
			//指定頁：リサイズされたイメージを取得する
			resizedImage = iop.getResizedImageUsingSavedBufferedImageForDisply(
					bufimage, Integer.parseInt(pageno));
			
			//イメージがnullの場合
			if (null == resizedImage) {
				//画像処理エラーメッセージを表示する
				Outputter.writeMessage(MessageConstantHolder.getAllOperationerror());

				// The error message is written first. CanvasHelper is not called on this path, so
				// this method does not replace the image on the canvas.
				return -11;
			}
			
		//BufferedImageがnullの場合は保存済の画像からリサイズされたイメージを作成する
		} else {
			// With no image passed in, the image saved earlier for this key is resized. In both
			// branches pageno must parse as an integer, otherwise NumberFormatException reaches
			// the caller.
			resizedImage = iop.createResizedImageUsingSavedBufferedImage(
					Integer.parseInt(pageno));
		}

		//Canvasの表示用の画像をリサイズされた画像に入れ替えて再表示する
		//なお、この中でリスナーを付与する
		CanvasHelper.redrawAndaddListener(resizedImage);

		// Callers in this package treat results below -10 as failure, so -11 stops them and 0 lets
		// them continue.
		return 0; //正常
	}

	//-----------------------------------------------------------------------	
	//以下getter/setter
	//-----------------------------------------------------------------------	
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
	public void setCanvas(Canvas canvas) {
		this.canvas = canvas;
	}
	public int getPdfdpi() {
		return pdfdpi;
	}
	public void setPdfdpi(int pdfdpi) {
		// The read button subclass passes this value to ReadPdfProcessor, so it must be set before
		// a PDF is read.
		this.pdfdpi = pdfdpi;
	}
	//-------------------------------------------------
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
	//-------------------------------------------------
	public Label getUpdateModeLabel() {
		return updateModeLabel;
	}
	public void setUpdateModeLabel(Label updateModeLabel) {
		this.updateModeLabel = updateModeLabel;
	}
}
