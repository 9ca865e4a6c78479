/*
 * Locates and loads the settings text file, trying the B, C and D paths from ConstantHolder in
 * that order and taking the first that exists. readTextData keeps every line in the shared static
 * tdlist, checks it, and passes the first two values to JavaLibHolder. Later lines stay in tdlist
 * for callers of getTdlist.
 */
package holder;

import java.util.List;

import pdf.utility.FileOperator;

public class TextDataHolder {
	private static List<String> tdlist;
	//テキストファイルに設定される定数の数
	private static final int numData = 5;
	
		public static int readTextData() throws Exception {
			//戻り値
			//0 正常読み込み
			//1 テキストデータ数が不正
			//2 テキストデータが配置されていない
			//3 テキストデータの値が未設定
			
			int result = 0;
			
			String javapath = null;
			
			//テキストファイルの検索処理
			for (int i = 0; i < 3; i++) {
				//B・C・Dの順で存在するかチェック
				String jpath = null;
				switch (i) {
				case 0:
					jpath = ConstantHolder.getTextpathb();
					break;
				case 1:
					jpath = ConstantHolder.getTextpathc();
					break;
				case 2:
					jpath = ConstantHolder.getTextpathd();
					break;
				default:
					break;
				}
				
				if (FileOperator.isFileExist(jpath)) {
					//ファイル存在
					javapath = jpath;
					break;
				}
			}
			
			//テキストデータの読み込み
			if (javapath != null) {
				//ファイルが配置されている場合
				tdlist = FileOperator.readFile(javapath);
				
				if (tdlist != null && numData == tdlist.size()) {
					for (int i = 0; i < tdlist.size(); i++) {
						//各行の「=」の位置を求める
						int index = tdlist.get(i).indexOf('=');
						// Each line needs at least one character after its first '='. For "KEY="
						// the index is 3 and 3 + 2 > 4, which gives code 3. "KEY=x" passes because
						// 5 is not above 5.
						if (index < 0 || index + 2 > tdlist.get(i).length()) {
							//データ取り出しできない状態
							//すなわちデータ設定が未設定
							result = 3;
							return result;
						}
						//「=」の右側を取り出す
						String valueString = tdlist.get(i).substring(index + 1);
						
						//値を保持する
						if (0 == i) {
							//Java保持
							JavaLibHolder.setJavaPath(valueString);
						} else if (1 == i) {
							//Javaファイルフォルダ保持
							JavaLibHolder.setJavaFilePath(valueString);
						}
						
					}
				} else {
					//ファイルの定数数が異なる場合
					result = 1;
				}
				
			} else {
				//ファイルが配置されていない場合
				result = 2;
			}
			return result;
		}
		
		public static List<String> getTdlist() {
			return tdlist;
		}
		public static void setTdlist(List<String> tdlist) {
			TextDataHolder.tdlist = tdlist;
		}
		public static int getNumdata() {
			return numData;
		}
	
	
}
