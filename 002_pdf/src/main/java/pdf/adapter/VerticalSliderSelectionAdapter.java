/*
 * Moves the image vertically when the slider changes. It is guarded by the processing status, and
 * checkVerticalPosition, given the slider and sliderEventIncrement, decides whether a move runs.
 * On a move, it starts the page, has MoveProcessingWorker produce and redraw the image, records
 * the slider position, updates holders under "mv", and finishes with the position. Every path
 * after setStartStatus resets the finish status.
 */
package pdf.adapter;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Slider;

import pdf.constant.MessageConstantHolder;
import pdf.helper.MoveProcessingWorker;
import pdf.holder.AdapterProcessingStatusHolder;
import pdf.holder.AngleHolder;
import pdf.holder.ScaleHolder;
import pdf.holder.SliderHolder;
import pdf.utility.Outputter;

/**
 * 垂直スライダーアダプタ
 * 基底クラス:BaseSelectionAdapter
 */
public class VerticalSliderSelectionAdapter extends BaseSelectionAdapter {
	
	private Slider slider;
	private int sliderEventIncrement;
	
	/**
	 * @param e
	 */
	public void widgetSelected(SelectionEvent e) {
		if (AdapterProcessingStatusHolder.checkProcessing() < 0) return;
		AdapterProcessingStatusHolder.setStartStatus("vmove-slide");
		boolean checkResult = false;
		try {
			checkResult = SliderHolder.checkVerticalPosition(this.slider, this.sliderEventIncrement);
		} catch (Exception ex) {
			this.except(ex);
		}
		if (checkResult) {
			// Read once, so setVprepos and finish receive the same position.
			int spos = this.slider.getSelection();
			this.setAdapterKey("vmove");
			this.setAdapterSubKey("slider");
			try {
				int sresult = this.start();
				if (-10 > Outputter.checkStartPage(sresult)) {
					AdapterProcessingStatusHolder.setFinishStatus();
					return;
				}
				MoveProcessingWorker mpw = new MoveProcessingWorker();
				Image image = mpw.moveVertical();
				if (image == null) {
					// 画像の移動処理ができない旨のエラーメッセージ
					Outputter.writeMessage(MessageConstantHolder.getAllOperationerror());
					AdapterProcessingStatusHolder.setFinishStatus();
					return;
				}
				mpw.redraw(image);
				// The previous vertical position is stored before setLastPosition.
				SliderHolder.setVprepos(spos);
				SliderHolder.setLastPosition();
				this.updateHolderValue();
				this.finish(spos);
			} catch (Exception ex) {
				// After except, control falls through to the status reset below.
				this.except(ex);
			}
		}
		AdapterProcessingStatusHolder.setFinishStatus();
	}
	
	/**
	 * 共通ホルダ設定
	 */
	protected void updateHolderValue() {
		// アングルの設定
		AngleHolder.setTotalAngleByHeadKey("mv");
		// スケールの設定
		ScaleHolder.setTotalScaleByHeadKey("mv");
		// 移動処理後のスライダ位置設定
		SliderHolder.setLastSliderByHeadKey("mv");
	}

	/**
	 * @return sliderEventIncrement
	 */
	public int getSliderEventIncrement() {
		return sliderEventIncrement;
	}

	/**
	 * @param sliderEventIncrement
	 */
	public void setSliderEventIncrement(int sliderEventIncrement) {
		this.sliderEventIncrement = sliderEventIncrement;
	}
	
	/**
	 * @return slider
	 */
	public Slider getSlider() {
		return slider;
	}

	/**
	 * @param slider
	 */
	public void setSlider(Slider slider) {
		this.slider = slider;
	}

}
