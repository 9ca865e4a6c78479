/*
 * Steps the page number down through DisplayPageController between start() and finish(), resetting
 * the total angle to "0.0" when the update type is 0; exceptions go to except().
 */
package pdf.adapter;

import org.eclipse.swt.events.SelectionEvent;

import pdf.controller.DisplayPageController;
import pdf.holder.AngleHolder;
import pdf.holder.PageUpdateHolder;
import pdf.utility.Outputter;

public class PagenoDownButtonSelectionAdapter extends BaseSelectionAdapter {

	public void widgetSelected(SelectionEvent e) {
		this.setAdapterKey("pageno");
		try {
			int sresult = start();
			
			// Only results below -10 stop here; -10 itself goes on.
			if(-10 > Outputter
					.checkStartPage(sresult,"process") ) {
				return;
			}
			
			DisplayPageController.subtractPageno();
			
			if(PageUpdateHolder.getPdfUpdateType() == 0 ) {
				//Holder初期化処理
				AngleHolder.setTotalAngle("0.0");
			}
			finish();
		} catch(Exception ex) {
			//共通エラー処理
			except(ex);
		}
	}

}
