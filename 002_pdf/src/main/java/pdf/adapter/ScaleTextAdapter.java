/*
 * Runs the scale button's control method when a released key is carriage return. It calls
 * controlScalingExecution directly, skipping widgetSelected's processing check and setStartStatus,
 * though the finish status is still set.
 */
package pdf.adapter;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

/**
 * 拡大テキストアダプタ
 */
public class ScaleTextAdapter extends KeyAdapter {
	
	private ScaleButtonSelectionAdapter scalebsa;
	
	/**
	 * @see org.eclipse.swt.events.KeyAdapter#keyReleased(org.eclipse.swt.events.KeyEvent)
	 */
	public void keyReleased(KeyEvent e) {
		// scalebsa must be injected via setScalebsa before this fires.
		if (e.character == SWT.CR) {
			// 実行
			this.scalebsa.controlScalingExecution();
		}
	}

	/**
	 * @return scalebsa
	 */
	public ScaleButtonSelectionAdapter getScalebsa() {
		return scalebsa;
	}

	/**
	 * @param scalebsa
	 */
	public void setScalebsa(ScaleButtonSelectionAdapter scalebsa) {
		this.scalebsa = scalebsa;
	}
	
}
