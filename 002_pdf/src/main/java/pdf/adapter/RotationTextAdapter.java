/*
 * Runs the rotation adapter's controlRotationExecution when Enter (carriage return) is released in
 * the angle text field. setRotationbsa must be called before the first key event.
 */
package pdf.adapter;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

//
//  TEXTエントリに入力された角度でEnterキー押下時に回転処理を行なう
//
public class RotationTextAdapter extends KeyAdapter {
	private RotationButtonSelectionAdapter rotationbsa;

	@Override
	public void keyReleased( KeyEvent e ) {
		if( e.character == SWT.CR ) {
			rotationbsa.controlRotationExecution();
		}
	}
	public RotationButtonSelectionAdapter getRotationbsa() {
		return rotationbsa;
	}

	public void setRotationbsa(
			RotationButtonSelectionAdapter rotationbsa) {
		this.rotationbsa = rotationbsa;
	}
}
