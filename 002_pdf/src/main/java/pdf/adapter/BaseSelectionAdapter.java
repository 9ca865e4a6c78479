/*
 * Routes the start and finish steps of a GUI action to one StarterFinisher class, chosen by the
 * string in adapterKey and, for vmove, also by adapterSubKey. A subclass sets the key and calls
 * start, which clears the message field and the screen-wide message area and returns the starter's
 * result. The subclass then does its work and calls finish with a message and a count, which goes
 * to the matching finisher and clears the message area again. Exceptions go to
 * AdapterProcessingHelper, tagged with adapterKey or a given kind. Each start resets adapterResult
 * to true.
 */
package pdf.adapter;

import org.eclipse.swt.events.SelectionAdapter;

import pdf.helper.AdapterProcessingHelper;
import pdf.startfinish.ConfirmationStarterFinisher;
import pdf.startfinish.HmoveStarterFinisher;
import pdf.startfinish.InitialStarterFinisher;
import pdf.startfinish.OtherStarterFinisher;
import pdf.startfinish.PageDisplayStarterFinisher;
import pdf.startfinish.PageUpdateStarterFinisher;
import pdf.startfinish.RadiocheckStarterFinisher;
import pdf.startfinish.ReadStarterFinisher;
import pdf.startfinish.RotationStarterFinisher;
import pdf.startfinish.SaveStarterFinisher;
import pdf.startfinish.ScaleStarterFinisher;
import pdf.startfinish.VmoveStarterFinisher;

/**
 * SelectionAdapterの割り当て・終了処理の内、よく使いそうなものをまとめたクラス<br>
 * GUI操作別のクラスを作らず、このクラスから割り振る方式を現行は採っている<br>
 */
public class BaseSelectionAdapter extends SelectionAdapter {

	/** 操作種類識別キー */
	protected String adapterKey;

	/** 操作種類識別サブキー */
	protected String adapterSubKey;

	/** SelectionAdapterを動作させるか否か。動作させる場合はtrueとする */
	protected boolean adapterResult;

	/**
	 * SelectionListenerの割り当て処理<br>
	 *
	 * @return 正の数で更新種類を返す
	 * @throws Exception 処理エラー発生時
	 */
	public int start() throws Exception {
		// Passes 1 as the size, so the rotation, scale and vmove starters receive 1 when no size
		// is given.
		return start(1);
	}

	/**
	 * SelectionListenerの割り当て処理<br>
	 *
	 * @param size 回転・拡大縮小・上下移動の各開始処理に渡す値<br>
	 * @return 正の数で更新種類を返す
	 * @throws Exception 処理エラー発生時
	 */
	public int start(int size) throws Exception {

		// Every branch below overwrites -1, so the result always comes from a starter, or is 0 for
		// pageno.
		int returnValue = -1;

		adapterResult = true;

		// メッセージ欄初期化
		AdapterProcessingHelper.getMessageText().setText("");

		// 画面全体のメッセージ領域初期化
		AdapterProcessingHelper.clearExceptionMessage();

		// The literal is on the left of each comparison, so a null adapterKey matches no test and
		// reaches OtherStarterFinisher as null.
		if ("read".equals(adapterKey)) {
			returnValue = ReadStarterFinisher.start();
		} else if ("display".equals(adapterKey)) {
			returnValue = PageDisplayStarterFinisher.start();
		} else if ("init".equals(adapterKey)) {
			returnValue = InitialStarterFinisher.start();
		} else if ("rotation".equals(adapterKey)) {
			returnValue = RotationStarterFinisher.start(size);
		} else if ("scale".equals(adapterKey)) {
			returnValue = ScaleStarterFinisher.start(size);
		} else if ("vmove".equals(adapterKey) && "button".equals(adapterSubKey)) {
			returnValue = VmoveStarterFinisher.start("button", size);
		} else if ("vmove".equals(adapterKey) && "slider".equals(adapterSubKey)) {
			returnValue = VmoveStarterFinisher.start("slider", size);
		} else if ("hmove".equals(adapterKey)) {
			returnValue = HmoveStarterFinisher.start();
		} else if ("update".equals(adapterKey)) {
			returnValue = PageUpdateStarterFinisher.start();
		} else if ("confirmation".equals(adapterKey)) {
			returnValue = ConfirmationStarterFinisher.start();
		} else if ("save".equals(adapterKey)) {
			returnValue = SaveStarterFinisher.start();
		} else if ("radiocheck".equals(adapterKey)) {
			returnValue = RadiocheckStarterFinisher.start();
		} else if ("pageno".equals(adapterKey)) {
			// pageno has no starter. It is also the only key that finish leaves without a
			// finisher.
			returnValue = 0;
		} else {
			returnValue = OtherStarterFinisher.start(adapterKey);
		}

		return returnValue;

	}

	/**
	 * SelectionListenerの終了処理<br>
	 */
	public void finish() {
		// An empty message and a size of 0 are the defaults that the shorter overloads pass on.
		finish("", 0);
	}

	/**
	 * SelectionListenerの終了処理<br>
	 */
	public void finish(String message) {
		finish(message, 0);
	}

	/**
	 * SelectionListenerの終了処理<br>
	 */
	public void finish(int size) {
		finish("", size);
	}

	/**
	 * SelectionListenerの終了処理<br>
	 *
	 * @param message 終了メッセージ
	 * @param size 単一処理の場合の件数
	 */
	public void finish(String message, int size) {

		// These branches mirror start. The init and confirmation finishers take only the message,
		// and the hmove and radiocheck finishers take nothing, so the extra arguments are dropped
		// for them.
		if ("read".equals(adapterKey)) {
			ReadStarterFinisher.finish(message, size);
		} else if ("display".equals(adapterKey)) {
			PageDisplayStarterFinisher.finish(message, size);
		} else if ("init".equals(adapterKey)) {
			InitialStarterFinisher.finish(message);
		} else if ("rotation".equals(adapterKey)) {
			RotationStarterFinisher.finish(message, size);
		} else if ("scale".equals(adapterKey)) {
			ScaleStarterFinisher.finish(message, size);
		} else if ("vmove".equals(adapterKey) && "button".equals(adapterSubKey)) {
			VmoveStarterFinisher.finish("button", message, size);
		} else if ("vmove".equals(adapterKey) && "slider".equals(adapterSubKey)) {
			VmoveStarterFinisher.finish("slider", message, size);
		} else if ("hmove".equals(adapterKey)) {
			HmoveStarterFinisher.finish();
		} else if ("update".equals(adapterKey)) {
			PageUpdateStarterFinisher.finish(message, size);
		} else if ("confirmation".equals(adapterKey)) {
			ConfirmationStarterFinisher.finish(message);
		} else if ("save".equals(adapterKey)) {
			SaveStarterFinisher.finish(message, size);
		} else if ("radiocheck".equals(adapterKey)) {
			RadiocheckStarterFinisher.finish();
		} else if (!"pageno".equals(adapterKey)) {
			// Every key not matched above except pageno, null included, ends up here. The size is
			// not passed on.
			OtherStarterFinisher.finish(adapterKey, message);
		}

		// Runs after every branch, so the screen-wide message area is cleared at the end of each
		// finish as well as at each start.
		AdapterProcessingHelper.clearExceptionMessage();

	}

	/**
	 * 例外処理メソッド。adapterKeyを種類識別値として例外処理を行う<br>
	 *
	 * @param ex 例外値
	 */
	public void except(Exception ex) {
		AdapterProcessingHelper.exceptProcessing(adapterKey, ex);
	}

	/**
	 * 例外処理メソッド。指定された種類識別値で例外処理を行う<br>
	 *
	 * @param kind adapterKey以外の種類識別値
	 * @param ex 例外値
	 */
	public void exception(String kind, Exception ex) {
		// Lets a subclass report an error under a kind other than its own adapterKey.
		AdapterProcessingHelper.exceptProcessing(kind, ex);
	}

	/**
	 * アダプター識別キーを取得する<br>
	 *
	 * @return adapterKey アダプター識別キー
	 */
	public String getAdapterKey() {
		return adapterKey;
	}

	/**
	 * アダプター識別キーを設定する<br>
	 * 
	 * @param adapterKey アダプター識別キー
	 */
	public void setAdapterKey(String adapterKey) {
		this.adapterKey = adapterKey;
	}

	/**
	 * アダプター識別サブキーを取得する<br>
	 *
	 * @return adapterSubKey アダプター識別サブキー
	 */
	public String getAdapterSubKey() {
		return adapterSubKey;
	}

	/**
	 * アダプター識別サブキーを設定する<br>
	 * 
	 * @param adapterSubKey アダプター識別サブキー
	 */
	public void setAdapterSubKey(String adapterSubKey) {
		this.adapterSubKey = adapterSubKey;
	}

	/**
	 * SelectionAdapterを動作させるか否かを取得する<br>
	 *
	 * @return adapterResult SelectionAdapterを動作させるか否か
	 */
	public boolean getAdapterResult() {
		return adapterResult;
	}

	/**
	 * SelectionAdapterを動作させるか否かを設定する<br>
	 * 
	 * @param adapterResult SelectionAdapterを動作させるか否か
	 */
	public void setAdapterResult(boolean adapterResult) {
		this.adapterResult = adapterResult;
	}

}
