/*
 * When Enter is released in the page-number text field, runs the same confirmation as the confirm
 * button, through the ConfirmationButtonSelectionAdapter set with setConfbsa.
 */
package pdf.adapter;

import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

/**
 * ページNo.テキスト入力で確認処理を実行するアダプタークラス<br>
 */
public class ConfirmationTextAdapter extends KeyAdapter {

	/** 確認処理実施ボタンクリック処理 */
	private ConfirmationButtonSelectionAdapter confbsa;

	/**
	 * {@inheritDoc} Enterキーが離された時に確認処理を実行する<br>
	 */
	public void keyReleased(KeyEvent e) {
		// Only a carriage return triggers the confirmation; other keys are ignored.
		if (e.character == '\r') {
			confbsa.controlConfirmationExecution();
		}
	}

	/**
	 * 確認処理実施ボタンクリック処理を取得する<br>
	 *
	 * @return confbsa 確認処理実施ボタンクリック処理
	 */
	public ConfirmationButtonSelectionAdapter getConfbsa() {
		return confbsa;
	}

	/**
	 * 確認処理実施ボタンクリック処理を設定する<br>
	 *
	 * @param confbsa 確認処理実施ボタンクリック処理
	 */
	public void setConfbsa(ConfirmationButtonSelectionAdapter confbsa) {
		this.confbsa = confbsa;
	}

}
