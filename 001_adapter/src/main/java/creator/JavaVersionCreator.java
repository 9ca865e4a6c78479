package creator;

import controller.ButtonController;

import holder.JavaLibHolder;
import pdf.holder.PropertyAndPrimaryDataHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;

import pdf.utility.FileOperator;
import pdf.utility.Utility;

/**
 * Javaバージョンのラジオボタングループを作成するクラス
 */
public class JavaVersionCreator {

	/**開始位置x*/
	private static int inposx;
	/**開始位置y*/
	private static int inposy;

	/**jdkのキー*/
	private static final String jvkey = "jdk";
	/**jreのキー*/
	private static final String jrkey = "jre";

	/**Javaのバージョンの最大文字数*/
	private static final int jversionMaxLength = 17;

	/**
	* Javaのラジオボタンを設置します
	* @return	javaVersionSize   Javaのバージョン数
	* @throws	Exception	ラジオボタンの作成に失敗した場合
	 */
	public static int setJavaRadioButton() throws Exception {


		//メインシェルを宣言
		Shell shell = PropertyAndPrimaryDataHolder.getShell();

		//ボタンの幅を取得
		int btnWidth = ButtonController.getBtnwidth();

		//ボタンの高さを取得
		int btnHeight = ButtonController.getBtnheight();

		//シェルの幅を取得
		int shellWidth = shell.getSize().x;

		//Javaバージョンのリスト
		List<String> jlist = new ArrayList<String>();

		//Javaバージョンと、JDKのパスのマップ
		Map<String, String> jmap = new HashMap<String, String>();

		/** 検索 */

		//JAVA_HOMEのパスを追加
		//環境変数 JAVA_HOME を取得
		String javaHome = System.getenv("JAVA_HOME");
		//JAVA_HOME 配下のファイルパスを定義
		String javaHomeFilePath = javaHome + File.separator + JavaLibHolder.getJavaFilePath();

		//javaを取得
		String jversion;
		String jversionKey;	//Javaバージョンの文字列をカットしたもの
		// JAVA_HOME counts only when it is set, non-empty and the java file exists under it; it is
		// added first so a duplicate version found later is skipped.
		if(javaHome != null && !"".equals(javaHome) && FileOperator.isFileExist(javaHomeFilePath)) {
			//バージョンを取得
			jversion = getJavaVersion(javaHome);
			// The map key is truncated to 17 characters to match the radio button text it is
			// looked up by.
			jversionKey = jversion.substring(0, Math.min(jversion.length(), jversionMaxLength));

			if(jversion != null) {
				jlist.add(jversion);

				//javaPathを取得
				String jbinpath = javaHomeFilePath.substring(0, javaHomeFilePath.lastIndexOf(File.separator));
				jmap.put(jversionKey, jbinpath);
			}
		}

		//java の候補パスを追加
		List<String> jpathList = Utility.separateString(JavaLibHolder.getJavaPath(), ";");

		//java の実際のパスを追加
		List<String> javapathList = new ArrayList<>();

		//java のパスの番号を追加
		List<Integer> javapathIndexList = new ArrayList<>();
		// JavaPath is a ";"-separated list of parent directories; each subdirectory under one is a
		// candidate.
		if(jpathList != null) {
			for(int i = 0; i < jpathList.size(); i++) {
				List<String> sdirList;

				//ディレクトリ一覧を取得
				sdirList = FileOperator.getSubDirectoryList(jpathList.get(i));

				//javaPathListに追加
				if(sdirList != null) {
					for(int j = 0; j < sdirList.size(); j++) {
						javapathList.add(sdirList.get(j));
						// Records which parent each subdirectory came from so the full path can be
						// rebuilt below.
						javapathIndexList.add(i);
					}
				}
			}
		}

		//Javaバージョンを取得
		for(int i = 0; i < javapathList.size(); i++) {
			// javaを取得
			jversion = getJavaVersion(javapathList.get(i));
			jversionKey = jversion.substring(0, Math.min(jversion.length(), jversionMaxLength));

			// すでにjlistに追加していないか確認
			// JDK/JREになっているかどうか判別
			if(jversion != null && !jlist.contains(jversion) && !jmap.containsKey(jversionKey) && (-1 < javapathList.get(i).toLowerCase().indexOf(jvkey) || -1 < javapathList.get(i).toLowerCase().indexOf(jrkey))) {
				jlist.add(jversion);
				//javaPathを取得
				StringBuilder sb = new StringBuilder();
				// Example: parent C:\java and subdirectory jdk1.8 give C:\java\jdk1.8\ plus the
				// java file path, then the last segment is cut off.
				sb.append(jpathList.get(javapathIndexList.get(i)));
				sb.append(File.separator);
				sb.append(javapathList.get(i));
				sb.append(File.separator);
				sb.append(JavaLibHolder.getJavaFilePath());
				String jbinpath = sb.toString().substring(0, sb.toString().lastIndexOf(File.separator));
				jmap.put(jversionKey, jbinpath);
			}
		}

		//降順にソート
		Collections.sort(jlist, Collections.reverseOrder());

		//jmapを保持
		JavaLibHolder.setJmap(jmap);
		/** 作成 */


		/** --- 既存のものを全て削除 --- */
		List<Button> prevRadioButtonList = ButtonController.getRadioButtonList();
		// Old buttons and their group are disposed before new ones are made so repeated calls do
		// not stack widgets.
		if(prevRadioButtonList != null) {
			for(int i = 0; i < prevRadioButtonList.size(); i++) {
				//ラジオボタンを削除
				prevRadioButtonList.get(i).dispose();
			}
		}
		//すでに作成されている場合は削除
		Group prevGroup = ButtonController.getGrp();
		if(prevGroup != null) {
			prevGroup.dispose();
		}
		/** --- 作成 --- */

		//開始位置
		int posx = inposx;
		int posy = inposy;

		//列数を定義
		int numcol = 4;

		//縦方向に調整するための間隔
		int ybias = 120;


		//行数
		int maxnrow;

		//余りの有無を判断
		if((jlist.size()) % numcol != 0) {
			// Example: 5 versions in 4 columns give 2 rows; an exact multiple such as 8 gives 2
			// rows, and no version still gives one row.
			maxnrow = (jlist.size() / numcol) + 1;
		}
		else {
			maxnrow = Math.max(jlist.size() / numcol, 1);
		}


		//ラジオボタンを格納するリスト
		List<Button> radioButtonList = new ArrayList<Button>();

		/** グループ */
		int grpHeight = (btnHeight + 10) * maxnrow + 25;
		Group grp = new Group(shell, SWT.NONE);
		grp.setText("Javaバージョン");
		grp.setLayout(new FillLayout(SWT.HORIZONTAL));
		// The group is 35 pixels narrower than the shell and each row adds button height plus 10,
		// plus 25 for the title.
		grp.setBounds(posx, posy, shellWidth - 35, grpHeight);

		/** ラジオボタン */
		if(jlist.size() > 0) {
			for(int i = 0; i < jlist.size(); i++) {
				//行数を計算
				int nrow = i / numcol;
				//列数を計算
				int ncol = i - (nrow * numcol);

				//x-position
				posx = inposx + ncol * (btnWidth + 45);
				//y-position
				posy = inposy + (nrow * (btnHeight + 10)) - ybias;

				//radiobuttonを定義
				Button radioButtonJava = new Button(grp, SWT.RADIO);

				//最初の17文字のみ取得
				//17 と文字列長の小さい方を使用
				int nmax = Math.min(jlist.get(i).length(), jversionMaxLength);
				radioButtonJava.setText(jlist.get(i).substring(0, nmax));

				//行数と列数からグループ上のボタンの位置を定義
				radioButtonJava.setBounds(posx, posy, btnWidth + 40, btnHeight);

				//ボタンをリストに追加
				radioButtonList.add(radioButtonJava);
			}
		}

		//ボタンコントローラ上に RadioButton の情報を保持
		ButtonController.setGrp(grp);
		// The group and list must be stored together, because the next rebuild and the update
		// handler read them from here.
		ButtonController.setRadioButtonList(radioButtonList);

		return jlist.size();
	}


	/**パスの最後の要素をJavaのバージョンとして取得*/
	private static String getJavaVersion(String javaFilePath) {

		// Takes the text after the last File.separator; a path with none returns the whole string.
		return javaFilePath.substring(javaFilePath.lastIndexOf(File.separator) + 1);
	}

	/**
	 * @return the inposx
	 */
	public static int getInposx() {
		return inposx;
	}

	/**
	 * @param inposx the inposx to set
	 */
	public static void setInposx(int inposx) {
		JavaVersionCreator.inposx = inposx;
	}

	/**
	 * @return the inposy
	 */
	public static int getInposy() {
		return inposy;
	}

	/**
	 * @param inposy the inposy to set
	 */
	public static void setInposy(int inposy) {
		JavaVersionCreator.inposy = inposy;
	}

}
