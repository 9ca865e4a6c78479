package pdf.utility;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

/**
 * 利用者同意取得ルール
 *
 */
public final class Confirmation {

	/**
	 * 確認メッセージ
	 */
	private static final String message = "本ツール使用にあたり利用者マニュアルに記載された利用規約の遵守を了解されますか？";
	
	/**
	 * ルールファイル名
	 */
	private static final String fileName = "rg.txt";
	
	/**
	 * 保持されているキー
	 */
	private static final String[] key = {
		"confirmed"
	};
	
	/**
	 * ルール取得
	 * @param shell シェル
	 * @param pmap パスマップ
	 * @return 利用規約遵守ステータス
	 * @throws Exception メソッド内で発生した例外
	 */
	public static boolean check(Shell shell, Map<String, String[]> pmap)
			throws Exception
	{
		// pmap must hold a non-empty "rule_path" entry or this throws.
		String filepath = pmap.get("rule_path")[0]+File.separator+fileName;
		// ルールファイルが存在しないならはじめての利用と判断
		if(!FileOperator.isFileExist(filepath)){
			MessageBox mbox = new MessageBox(shell, SWT.ICON_QUESTION|SWT.OK|SWT.CANCEL);
			mbox.setMessage(message);
			int mboxResult = mbox.open();
			// 選択がOKならば同意なので初回ステータスを設定
			if(SWT.OK == mboxResult){
				// The file is written only after the user presses OK, so pressing Cancel leaves no
				// file and the prompt appears again on the next start.
				FileOperator.outTextFile(key, filepath, 0);
				return true;
			// 選択がキャンセルならば同意しないのでfalseを返す
			}else{
				return false;
			}
		// ルールファイルが存在する場合
		}else{
			// An empty file makes list.get(0) throw rather than fall through to the false result
			// below.
			List<String> list = FileOperator.readFile(filepath);
			// 先頭行がキーと一致すれば同意済み
			if (key[0].equals(list.get(0)))
				return true;
		}
			
		// 設定ファイルが壊れていると判断
		return false;
	}

}
