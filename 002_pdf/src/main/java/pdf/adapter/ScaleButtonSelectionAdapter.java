/*
 * Scales the displayed image when the scale button fires. widgetSelected claims the processing
 * status, and controlScalingExecution skips empty or 1.0 input. Otherwise it may have the rotation
 * adapter prepare an image first, then runs executeScaling through internalScalingCall.
 * externalScalingCall reaches the same executeScaling. Each entry point sets callIndex,
 * outputOption and texthdIndex, and later steps read those fields plus hdIndex and scaleValue from
 * getScaleFromText, so the steps must keep executeScaling's order. Only internal calls update the
 * shared holders and write text output.
 */
package pdf.adapter;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Text;

import pdf.constant.MessageConstantHolder;
import pdf.controller.PathAndImageKeyController;
import pdf.helper.AdapterProcessingHelper;
import pdf.helper.CanvasHelper;
import pdf.holder.AdapterProcessingStatusHolder;
import pdf.holder.AngleHolder;
import pdf.holder.BufferedImageHolder;
import pdf.holder.ScaleHolder;
import pdf.holder.SliderHolder;
import pdf.processor.image.ScaleImageProcessor;
import pdf.utility.Outputter;
import pdf.utility.Utility;

/**
 * 拡大ボタンADAPTER
 *
 */
public class ScaleButtonSelectionAdapter extends BaseSelectionAdapter {
	
	private Canvas canvas;
	private float scaleValue;
	private Text scaleText;
	/**
	 * Head index of the image to scale, set by getScaleFromText. 1 selects the RtscBridge key, and
	 * 2 makes adjustAngleAndSlider clear angle and slider state.
	 */
	private int hdIndex;
	/**
	 * Head index read from the scale text. 1 triggers the rotation pre-step and the total-scale
	 * recomputation in calculateInScaleValue.
	 */
	private int texthdIndex;
	/**
	 * 0 for internal calls, which update holders and write output; 1 for external calls, which
	 * only redraw and zero the slider.
	 */
	private int callIndex;
	private int outputOption;
	private MoveButtonSelectionAdapter movebsa;
	/**
	 * Must be set before a run where texthdIndex becomes 1, because controlScalingExecution calls
	 * it then.
	 */
	private RotationButtonSelectionAdapter rotationbsa;
	
	/**
	 * @param e
	 */
	public void widgetSelected(SelectionEvent e) {
		// A negative check returns before setStartStatus, so this handler neither starts nor
		// finishes a status.
		if (AdapterProcessingStatusHolder.checkProcessing() < 0) return;
		AdapterProcessingStatusHolder.setStartStatus("scale");
		controlScalingExecution();
	}
	
	/**
	 * 拡大処理の実行制御
	 */
	public void controlScalingExecution() {
		StringBuilder outsb = new StringBuilder();
		int execount = 0;
		// Reset so a 1 left by an earlier externalScalingCall does not leak into this run before
		// setScaleTextHeadIndex reads the text.
		this.texthdIndex = 0;
		try {
			// 入力拡大率が未入力または1.0の場合は拡大処理を行わない
			boolean scaleCheck = false;
			String scaleTextValue = ScaleHolder.getScaleTextValue();
			// Text such as "1", "1.0" or "1.00" all parse to 1.0 and skip scaling. Text that fails
			// checkBigDecimal falls through and is rejected later by getScaleFromText.
			if ("".equals(scaleTextValue)) {
				scaleCheck = true;
			} else if (Utility.checkBigDecimal(scaleTextValue) 
					&& 1.0 == Float.parseFloat(scaleTextValue)) {
				scaleCheck = true;
			}
			if (scaleCheck) {
				Outputter.writeMessage("☆入力拡大率が1.0なので拡大処理はパスしました。");
				// The finally block still runs on this return, so the status is reset.
				return;
			}
			this.setScaleTextHeadIndex();
			// Stays 0 when no rotation pre-step is needed, which lets scaling proceed.
			int rotexeResult = 0;
			// 拡大率に前とは違う値を設定したとき
			if (1 == this.texthdIndex) {
				// 画像を画面中心位置に移動して拡大・縮小処理を行う前にアフィンで回転した画像を生成...
				// ...しておきそれをスケールする
				rotexeResult = this.rotationbsa.externalRotationCall();
			}
			// エラーがない時のみ続行
			if (rotexeResult == 0) {
				// Counted before scaling, so exceptions from the head-index parse or the rotation
				// step are reported as "rotation" and later ones as "scale".
				execount++;
				this.internalScalingCall(outsb);
			}
		} catch (Exception ex) {
			if (execount == 0) {
				exception("rotation", ex);
			} else {
				exception("scale", ex);
			}
		} finally {
			AdapterProcessingStatusHolder.setFinishStatus();
		}
		return;
	}
	
	/**
	 * スケール処理の呼出
	 * @param outsb
	 * @return
	 * @throws Exception
	 */
	public int internalScalingCall(StringBuilder outsb) throws Exception {
		// Internal mode: callIndex 0 makes executeScaling update holders, and outputOption 1 is
		// passed to start and finish.
		this.callIndex = 0;
		this.outputOption = 1;
		return this.executeScaling(null, outsb);
	}
	
	/**
	 * スケール処理の呼出
	 * @param inscaleValue
	 * @param outsb
	 * @return
	 * @throws Exception
	 */
	public int externalScalingCall(String inscaleValue, StringBuilder outsb) throws Exception {
		this.callIndex = 1;
		this.outputOption = 0;
		// With texthdIndex 1, a null inscaleValue is treated like a new scale-text value in
		// calculateInScaleValue.
		this.texthdIndex = 1;
		return this.executeScaling(inscaleValue, outsb);
	}

	/**
	 * scaleの実行
	 * @param inscaleValue
	 * @param outsb
	 * @return
	 * @throws Exception
	 */
	public int executeScaling(String inscaleValue, StringBuilder outsb) throws Exception {
		// ウエイト付け&処理区分の各キーの名前を設定
		this.setAdapterKey("scale");
		// A non-null result replaces the input with the combined total scale.
		String scval = this.calculateInScaleValue(inscaleValue);
		if (scval != null) {
			inscaleValue = scval;
		}
		int sresult = this.start(this.outputOption);
		// Results of -10 or above continue; lower ones abort with -1.
		if (-10 > Outputter.checkStartPage(sresult)) {
			return -1;
		}
		// getScaleFromText's -11, -12 and -13 all fall below -10 and end the run here.
		int result = this.getScaleFromText(inscaleValue);
		if (-10 > result) {
			return -1;
		}
		this.adjustAngleAndSlider(this.hdIndex);
		// キー名をPathAndImageKeyControllerから取得
		String scaleImageKey = PathAndImageKeyController.getImageKey(this.hdIndex);
		int presult = this.displayScaledJpegAndSaveBufferedImage(scaleImageKey);
		if (-10 > presult) {
			return -1;
		}
		//画像を拡大して表示した後処理
		if (this.callIndex == 0) {
			// パラメータ設定
			this.updateHolderValue(inscaleValue);
			// チェックされた項目によってテキストで出力する(アダプタ名と出力先を指定する)
			AdapterProcessingHelper.outAngleData(outsb);
			AdapterProcessingHelper.outScaleData(outsb);
			// Zeroed before outSliderData, so the slider output shows the reset position.
			SliderHolder.setZeroPosition();
			AdapterProcessingHelper.outSliderData(outsb);
			this.finish(outsb.toString(), this.outputOption);
		} else {
			// External callers get no holder update or text output; finish receives an empty
			// string and option 0.
			SliderHolder.setZeroPosition();
			this.finish("", 0);
		}
		return 0;
	}

	/**
	 * ScaleTextデータがあれば、headIndexを0以外にする
	 */
	protected void setScaleTextHeadIndex() {
		String scaleTextValue = ScaleHolder.getScaleTextValue(null);
		String[] inputTypeValue = PathAndImageKeyController.getSelectionIndex(scaleTextValue, "1.0");
		// If element 0 is not numeric, parseInt throws, and controlScalingExecution reports it
		// under "rotation".
		this.texthdIndex = Integer.parseInt(inputTypeValue[0]);
	}
	
	/**
	 * 入力パラメータの設定
	 * @param inscaleValue
	 * @return
	 */
	protected String calculateInScaleValue(String inscaleValue) {
		String scval = null;
		// 呼出区分が内部呼出しの場合かつScaleTextに新しい値がセットされていた場合は
		// 全体処理用の拡大率を作成
		if (inscaleValue == null && 1 == this.texthdIndex) {
			// 今回表示中画像の全体拡大率
			float curTotalScale 
				= ScaleHolder.getTotalScale();
			// Neutralised before calculateTotalScale(null). It is restored only on failure; on
			// success it stays 1.0 until updateHolderValue sets the new total. Example: current
			// 2.0 and calscaleValue[0] 1.5 give "3.0".
			ScaleHolder.setTotalScale(1.0f);
			float[] calscaleValue
				= ScaleHolder.calculateTotalScale(null);
			// A negative second element means the total scale cannot be computed; the total is put
			// back, null is returned and the original input is kept.
			if (0.0f > calscaleValue[1]) {
				ScaleHolder.setTotalScale(curTotalScale);
				// 拡縮処理ができない旨のメッセージ
				Outputter.writeMessage(MessageConstantHolder.getAllScalevalwarn());
				return scval;
			}
			// 今回の全体拡大率 = 表示中の拡大率 * scaleの倍率
			scval = String.valueOf(curTotalScale * calscaleValue[0]);
		}
		return scval;
	}
	
	/**
	 * テキストから拡大率を取得する
	 * @param inScaleValue
	 * @return int 0(正常終了)/負数(不正終了) 
	 */
	protected int getScaleFromText(String inScaleValue) throws Exception {
		// 呼び出し区分によって設定
		String scaleTextValue = ScaleHolder.getScaleTextValue(inScaleValue);
		// テキストの値をチェック
		int scaleTextResult = Outputter.nullCheckText(scaleTextValue, "scale");
		// Each failed check maps to its own code: -11 text, -12 number, -13 image.
		if (-10 > scaleTextResult) return -11;
		// ScaleTextのヘッダ番号&スケール率取得
		String[] inputTypeValue = PathAndImageKeyController.getSelectionIndex(scaleTextValue, "1.0");
		int selCheck = Outputter.checkBigDecimal(inputTypeValue[1]);
		if (-10 > selCheck) return -12;
		String imageKey = null;
		// 内部呼出しでScaleTextに新しい値がセットされていた場合、または外部呼出しの場合はRtscBridgeを対象
		// キー名をPathAndImageKeyControllerから取得
		if (this.callIndex == 0) {
			// This is the same condition under which controlScalingExecution first called
			// externalRotationCall, so the RtscBridge image is scaled.
			if (1 == this.texthdIndex) {
				this.hdIndex = 1;
				imageKey = PathAndImageKeyController.getRtscBridgeKey();
			} else {
				this.hdIndex = Integer.parseInt(inputTypeValue[0]);
				imageKey = PathAndImageKeyController.getImageKey(this.hdIndex);
			}
		} else {
			this.hdIndex = 1;
			imageKey = PathAndImageKeyController.getRtscBridgeKey();
		}
		// 画像があるかチェック
		if (imageKey == null || !BufferedImageHolder.isBufferExist(imageKey)) {
			// 清書画像がオブジェクト化されていない旨のメッセージ
			Outputter.writeMessage(MessageConstantHolder.getAllOperationwarn());
			return -13;
		}
		// Assigned only after all checks pass, so a failed call keeps the previous scaleValue.
		this.scaleValue = Float.parseFloat(inputTypeValue[1]);
		return 0;
	}
	
	/**
	 * 角度・スライダ関連のクリア処理
	 * @param hdindex
	 */
	protected void adjustAngleAndSlider(int hdindex) {
		// 回転後にきたときは角度(angle)をクリアする
		if (2 == hdindex) {
			// Only head index 2 clears angle and slider; other indices keep them.
			AngleHolder.clearTotalAngle();
			SliderHolder.clearSlider();
		}
	}
	
	/**
	 * 共通ホルダの値更新
	 * @param inscaleValue
	 */
	protected void updateHolderValue(String inscaleValue) {
		// アングルの設定値更新
		AngleHolder.updateTotalAngleUsingHeadKey(this.hdIndex);
		// The angle total is first updated from hdIndex, then stored under "sc". The scale total
		// and slider follow the same "sc" key.
		AngleHolder.setTotalAngleByHeadKey("sc");
		// スケール設定値
		ScaleHolder.updateTotalScale(inscaleValue);
		ScaleHolder.setTotalScaleByHeadKey("sc");
		// 移動処理後のスライダ位置設定
		SliderHolder.setLastSliderByHeadKey("sc");
	}
	
	/**
	 * 拡大された画像を表示して、バッファードイメージを作成する
	 * @return int 0(正常終了)/負数(不正終了)
	 */
	protected int displayScaledJpegAndSaveBufferedImage(String imageKey) throws Exception {
		// hdIndexが1のときはRtscBridgeを参照する
		if (1 == this.hdIndex) imageKey = PathAndImageKeyController.getRtscBridgeKey();
		// 画像処理クラスの作成
		ScaleImageProcessor iop = new ScaleImageProcessor("scale", imageKey, this.scaleValue);
		// 表示用のリサイズ済みのイメージを取得する
		Image resizedImage = iop.createResizedImageUsingSavedBufferedImage();
		// A null image stops before any redraw and returns -11.
		if (resizedImage == null) {
			// 拡大処理ができない旨のエラーメッセージ
			Outputter.writeMessage(MessageConstantHolder.getAllOperationerror());
			return -11;
		}
		// 画像の再描画
		CanvasHelper.redrawAndaddListener(resizedImage);
		return 0;
	}

	/**
	 * @return canvas
	 */
	public Canvas getCanvas() {
		return canvas;
	}

	/**
	 * @param canvas
	 */
	public void setCanvas(Canvas canvas) {
		this.canvas = canvas;
	}

	/**
	 * @return scaleText
	 */
	public Text getScaleText() {
		return scaleText;
	}
	
	/**
	 * @param scaleText
	 */
	public void setScaleText(Text scaleText) {
		this.scaleText = scaleText;
	}

	/**
	 * @return movebsa
	 */
	public MoveButtonSelectionAdapter getMovebsa() {
		return movebsa;
	}

	/**
	 * @param movebsa
	 */
	public void setMovebsa(MoveButtonSelectionAdapter movebsa) {
		this.movebsa = movebsa;
	}

	/**
	 * @return rotationbsa
	 */
	public RotationButtonSelectionAdapter getRotationbsa() {
		return rotationbsa;
	}

	/**
	 * @param rotationbsa
	 */
	public void setRotationbsa(RotationButtonSelectionAdapter rotationbsa) {
		this.rotationbsa = rotationbsa;
	}
	
}
