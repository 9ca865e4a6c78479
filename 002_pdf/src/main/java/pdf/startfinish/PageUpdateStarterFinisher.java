/*
 * Frames the page update step, choosing how the page is read from
 * PageUpdateHolder.checkTextOrDisplayMode. In mode 0, start reads the page with
 * getPagenoFromText(0) and makes it the displayed page at once. In any other mode it uses
 * getPagenoFromText(1) and leaves the displayed page as it is. finish writes displayPageno to the
 * page text field and the displayed page and clears the page update flag, without setting the last
 * operation.
 */
package pdf.startfinish;

import pdf.controller.DisplayPageController;
import pdf.helper.AdapterProcessingHelper;
import pdf.holder.PageUpdateHolder;
import pdf.utility.Outputter;

/**
 * ページ更新処理(ページ表示処理)開始終了クラス
 */
public final class PageUpdateStarterFinisher {

	private static final String prockey = "update";

	/**
	 * ページ更新処理のメイン開始処理
	 * @return 開始処理結果(-11=強制STOP、それ以外はページ番号取得結果)
	 */
	public static int start() {
		int returnValue = 0;

		if(AdapterProcessingHelper.checkReadOperation() < 0) {

			return -11;
		}

		//ページ取得用変数
		int iPage = 0;

		//テキストモードか表示モードかでページ番号の取得方法を切り替える
		if(PageUpdateHolder.checkTextOrDisplayMode() == 0){

			//pagenoをgetFromTextから取得
			returnValue = 
						AdapterProcessingHelper.getPagenoFromText(0);

			//取得したページ番号を変数にセット
			iPage = returnValue;

			// This is stored before the -10 test below, so whatever getPagenoFromText returned is
			// recorded.
			DisplayPageController.setDisplayPageno(iPage);
		}else{

			//pagenoをgetFromTextから取得
			returnValue = 
						AdapterProcessingHelper.getPagenoFromText(1);
		}

		//開始メッセージ
		if(-10 < returnValue){
			Outputter.outStartMessageUsingKey(PageUpdateStarterFinisher.prockey);
		}

		return returnValue;
	}

	/**
	 * ページ更新(表示)処理のメイン終了処理
	 * @param additionalMessage 終了メッセージに追加表示させるメッセージ文字列
	 * @param displayPageno 更新ページ番号
	 */
	public static void finish(String additionalMessage,int displayPageno) {

		//終了メッセージ
		Outputter.outFinishMessageUsingKey(PageUpdateStarterFinisher.prockey,
				additionalMessage);

		//更新処理の場合、テキストと表示ページ番号を更新
		DisplayPageController.getPagenoText().setText(String.valueOf(displayPageno));
		DisplayPageController.setDisplayPageno(displayPageno);

		//pageUpdateFlagをfalseにして、ページ表示後のリターン時に違うルートを通すようにする
		PageUpdateHolder.setPageUpdateFlag(false);

	}

}
