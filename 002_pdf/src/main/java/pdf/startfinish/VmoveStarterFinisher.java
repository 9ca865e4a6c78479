package pdf.startfinish;

import pdf.helper.AdapterProcessingHelper;
import pdf.holder.AngleHolder;
import pdf.holder.PageUpdateHolder;
import pdf.utility.Outputter;

/**
 * 垂直移動処理開始終了クラス
 */
public final class VmoveStarterFinisher {
	
	private static final String prockey = "vmove";
	
	/**
	 * 垂直移動処理開始処理
	 * 
	 * パターン1：buttonの場合は強制STOPを確認、メッセージ出力
	 * パターン2：sliderの場合は強制STOPを確認するのみでメッセージは出力しない
	 * 
	 * @param subkey サブキー("button" or "slider")
	 * @param outputoption メッセージ出力オプション
	 * @return 垂直移動処理の開始処理結果(-11 = 強制STOP)
	 */
	public static int start(String subkey,int outputoption) {
		
		if(AdapterProcessingHelper.checkReadOperation() < 0) {
			
			return -11;
		}
		
		if(AdapterProcessingHelper.checkDisplayOperation() < 0) {
			
			return -19;
		}
		
		//subkeyによる違いを吸収(subkeyが"button"の場合だけ違う)
		if("button".equals(subkey)){
			//開始メッセージ
			if(0 < outputoption){
				
				Outputter.outStartMessageUsingKey(VmoveStarterFinisher.prockey);
			}
		}
		
		return 0;
	}
	
	/**
	 * 垂直移動処理メイン終了処理
	 * 
	 * パターン1：buttonの場合は終了メッセージを出力
	 * パターン2：sliderの場合はメッセージ出力しないで、直接lastOperationをセットして終了する
	 * 
	 * @param subkey サブキー("button" or "slider")
	 * @param additionalMessage 終了メッセージに追加表示させるメッセージ文字列
	 * @param outputoption メッセージ出力オプション
	 */
	public static void finish(String subkey,
			String additionalMessage,int outputoption) {
		
		//subkeyによる違いを吸収(subkeyが"button"の場合だけ違う)
		if("button".equals(subkey)){
			//終了メッセージ
			if(0 < outputoption){
				
				Outputter.outFinishMessageUsingKey(VmoveStarterFinisher.prockey,
						additionalMessage);
			}
		}else 
		if("slider".equals(subkey)){
			//lastOperationを垂直移動にセットする
			AdapterProcessingHelper.
			setLastOperation(VmoveStarterFinisher.prockey);
		}
		
		//vAngleに合計値をセット
		AngleHolder.setTotalAngleByHeadKey("mv");
		//lastOperationを垂直移動にセットする
		AdapterProcessingHelper.
		setLastOperation(VmoveStarterFinisher.prockey);
		//pageUpdateFlagをtrueにして、移動時のリターン時に違うルートを通すようにする
		PageUpdateHolder.setPageUpdateFlag(true);
	}
	
}
