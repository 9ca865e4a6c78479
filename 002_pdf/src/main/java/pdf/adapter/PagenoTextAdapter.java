/*
 * When a carriage return key is released in the page-number field, it runs the page-display action
 * of the injected PageDisplayButtonSelectionAdapter.
 */
package pdf.adapter;

import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

public class PagenoTextAdapter extends KeyAdapter {
	
	/**
	 * Must be set before any Enter key release, or keyReleased throws NullPointerException.
	 */
	private PageDisplayButtonSelectionAdapter pagedisplaybsa;
	
	public void keyReleased(KeyEvent e) {
		if(e.character == '\r') {
			pagedisplaybsa.controlPageDisplayExecution();
	    }
	}

	public PageDisplayButtonSelectionAdapter getPagedisplaybsa() {
		return pagedisplaybsa;
	}

	public void setPagedisplaybsa(PageDisplayButtonSelectionAdapter pagedisplaybsa) {
		this.pagedisplaybsa = pagedisplaybsa;
	}
	

}
