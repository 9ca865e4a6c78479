/*
 * Rewrites one or more batch files so their Java folder variable points at the chosen path and
 * their library folder references match the selected Java version. The target file is the one the
 * user picked in JavaLibHolder if set; otherwise targets come from semicolon-separated lists in
 * entries 2 and 3 of TextDataHolder's list. Entry 4 names the variable. Each file is rewritten
 * into a new list, copied to its backup path, then overwritten.
 */
package updater;

import controller.ButtonController;

import holder.JavaLibHolder;
import holder.TextDataHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pdf.utility.FileOperator;
import pdf.utility.Outputter;
import pdf.utility.Utility;

//バッチファイルの実行更新
public class BatchFileUpdater {

	private static List<String> btlist;
	
	/**
	 * Index 0 is the backslash form and index 1 the slash form; each entry pairs with libpath17 at
	 * the same index.
	 */
	private static final String[] libpath810 = {"\\lib", "/lib/"};

	private static final String[] libpath17 = {"\\lib17", "/lib17/"};
	
	public static void update(String jpath) throws Exception {
		//バッチファイルの実行更新作業

		//Java17採用ラジオボタンの利用
		boolean rdo17Flag = ButtonController.getRadioButtonLibList().get(1).getSelection();
		
		//バッチが記載されているファイルパスの取得
		//選択指定バッチファイルのチェック
		//選択指定値を優先使用する
		String sbtpath = JavaLibHolder.getBatchFilePath();

		//バックアップファイルパスの取得
		String sbbtpath = null;
		
		//テキストファイルデータの取得
		List<String> tdlist = TextDataHolder.getTdlist();
		
		//バッチファイル内の変数指定
		//Javaフォルダの場所を指定する定数名
		String setkey = tdlist.get(4).substring(tdlist.get(4).lastIndexOf("=") + 1);
		
		//対象のバッチファイルパスを格納
		List<String> btpathList = null;

		//バックアップ対象のバッチファイルパスを格納
		List<String> bbtpathList = null;
		
		//選択指定があるかチェック
		if (sbtpath != null && !"".equals(sbtpath)) {
			//選択指定がある場合
			//バックアップファイルパスを設定する
			btpathList = new ArrayList<String>();				
			bbtpathList = new ArrayList<String>();
			
			//ファイル名を抜き出す
			String sbtname = FileOperator.getFileNameWithoutExtension(sbtpath);
			//拡張子を抜き出す
			String ext = FileOperator.getExtensionFromFilename(sbtpath);
			//フォルダパスの終わり（最後の区切り文字の次）を取得
			int index = sbtpath.lastIndexOf(File.separator) + 1;
			
			//バックアップファイルのパスを設定
			//フォルダパス
			StringBuilder sb = new StringBuilder();
			sb.append(sbtpath.substring(0, index));
			//元ファイル名
			sb.append(sbtname);
			//バックアップであることを示す文字列
			sb.append("_backup");
			//拡張子
			sb.append(".");
			sb.append(ext);
			
			sbbtpath = sb.toString();
			
			//バッチファイルパスの設定
			btpathList.add(sbtpath);
			bbtpathList.add(sbbtpath);
		} else {
			//バッチファイルの指定がない場合
			
			//対象のバッチファイルパスを抜き出す
			String btpathTemp = tdlist.get(2).substring(tdlist.get(2).lastIndexOf("=") + 1);
			//バックアップ対象のバッチファイルパスを抜き出す
			String bbtpathTemp = tdlist.get(3).substring(tdlist.get(3).lastIndexOf("=") + 1);
			//分割処理を行う
			btpathList = Utility.separateString(btpathTemp, ";");
			bbtpathList = Utility.separateString(bbtpathTemp, ";");
		}
		
		//バッチファイルに対して繰り返し処理を行う
				
		//バッチファイルパス
		String btpath = null;
		//バックアップ対象のバッチファイル
		String bbtpath = null;

		// Backup paths are paired by index, so bbtpathList must have at least as many entries as
		// btpathList.
		for (int i = 0; i < btpathList.size(); i++) {
			
			//バッチファイルパスを取得
			btpath = btpathList.get(i).trim();

			//バックアップ対象のバッチファイルパス
			bbtpath = bbtpathList.get(i).trim();
			
			//バッチファイルの読み込み
			btlist = FileOperator.readFile(btpath);
			
			// When readFile returns null, the file is only reported and the loop moves on to the
			// next path; nothing is copied or written.
			if (btlist != null) {
				//更新した値を格納するList
				//数はバッチファイルの行数を引き継ぐ
				List<String> nbtlist = new ArrayList<String>();

				//更新後の行
				String lndata = null;
				
				for (int j = 0; j < btlist.size(); j++) {
					//切り替えラジオボタンの選択状態で行の変更が変化する
					if (-1 < btlist.get(j).indexOf(setkey + "=")) {
						//setkeyの値を含む場合
						//Javaパスの変数設定行に置き換える
						StringBuilder sb = new StringBuilder();
						sb.append("set ");
						sb.append(setkey);
						sb.append("=\"");
						sb.append(jpath);
						sb.append("\"");
						
						lndata = sb.toString();
						
						nbtlist.add(lndata);
					} else {
						if (!rdo17Flag) {
							//Java17利用なし
							//Java17ライブラリの設定の除去
							if (-1 < btlist.get(j).indexOf(libpath17[0])) {
								//文字列を含む場合
								lndata = Utility.simpleReplaceAll(btlist.get(j), libpath17[0], libpath810[0]);
								nbtlist.add(lndata);
							} else if (-1 < btlist.get(j).indexOf(libpath17[1])) {
								lndata = Utility.simpleReplaceAll(btlist.get(j), libpath17[1], libpath810[1]);
								nbtlist.add(lndata);
							} else {
								nbtlist.add(btlist.get(j));
							}
						} else {
							//Java17利用あり
							//Java17ライブラリの設定の追加
							int index0 = btlist.get(j).indexOf(libpath810[0]);
							int index1 = btlist.get(j).indexOf(libpath810[1]);

							if (-1 < index0) {
								//行末が「\lib」の場合のみ置き換える
								int sindex = btlist.get(j).length() - index0 - libpath810[0].length();
								if (0 == sindex) {
									lndata = Utility.simpleReplaceAll(btlist.get(j), libpath810[0], libpath17[0]);
									nbtlist.add(lndata);
								} else {
									nbtlist.add(btlist.get(j));
								}
							} else if (-1 < index1) {
								lndata = Utility.simpleReplaceAll(btlist.get(j), libpath810[1], libpath17[1]);
								nbtlist.add(lndata);
							} else {
								nbtlist.add(btlist.get(j));
							}
						}
					}
				}
								
				//処理後のバッチファイルを保存する
				//バッチファイルの複写保存を行う
				FileOperator.copyFile(btpath, bbtpath);
				
				//バッチファイルの内容を書き換え後の内容に書き換える
				FileOperator.outTextFileByNewLine(nbtlist, btpath, 0, false);
				
			} else {
				//バッチファイルが読み込めない場合
				//処理を中止する
				
				//★バッチファイルパスの指定が適切ではありません。更新処理は中止しました。
				Outputter.writeMessage("★バッチファイルパスの指定が適切ではありません。更新処理は中止しました。 " + btpath);
			}
		}
		
	}
	
}
