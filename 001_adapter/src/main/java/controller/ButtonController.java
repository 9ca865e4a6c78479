package controller;

import java.util.List;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Group;

/**ボタンを制御するクラス*/
public final class ButtonController {

	/**Javaバージョンを選択するためのグループ*/
	private static Group grp;

	/**Javaライブラリを選択するためのグループ*/
	private static Group grplib;

	/**検出したJavaバージョンのラジオボタンのリスト*/
	private static List<Button> radioButtonList;
	/**検出したJavaライブラリバージョンのラジオボタンのリスト*/
	private static List<Button> radioButtonLibList;

	/**ボタンの幅(PIXEL)*/
	private static final int btnWidth = 100;
	/**ボタンの高さ(PIXEL)*/
	private static final int btnHeight = 28;


	/**
	 * 初期設定をします
	 */
	public static void setInitial() {

	}

	/**
	 * ボタンの幅を取得します
	 *
	 * @return int btnWidth
	 */
	public static int getBtnwidth() {
		// Width and height are fixed pixel sizes shared by every creator that lays out buttons.
		return btnWidth;
	}


	/**
	 * ボタンの高さを取得します
	 *
	 * @return int btnHeight
	 */
	public static int getBtnheight() {
		return btnHeight;
	}

	/**
	 * @return the radioButtonList
	 */
	public static List<Button> getRadioButtonList() {
		// May be null before the first radio button set is built; callers check for null or empty.
		return radioButtonList;
	}

	/**
	 * @param radioButtonList the radioButtonList to set
	 */
	public static void setRadioButtonList(List<Button> radioButtonList) {
		// The list is stored as given, and the next rebuild disposes every button in it before
		// replacing it.
		ButtonController.radioButtonList = radioButtonList;
	}

	/**
	 * @return the grp
	 */
	public static Group getGrp() {
		// Holds the current version group so a rebuild can dispose it before creating a new one.
		return grp;
	}

	/**
	 * @param grp the grp to set
	 */
	public static void setGrp(Group grp) {
		ButtonController.grp = grp;
	}

	/**
	 * @return the grplib
	 */
	public static Group getGrplib() {
		return grplib;
	}

	/**
	 * @param grplib the grplib to set
	 */
	public static void setGrplib(Group grplib) {
		ButtonController.grplib = grplib;
	}

	/**
	 * @return the radioButtonLibList
	 */
	public static List<Button> getRadioButtonLibList() {
		return radioButtonLibList;
	}

	/**
	 * @param radioButtonLibList the radioButtonLibList to set
	 */
	public static void setRadioButtonLibList(List<Button> radioButtonLibList) {
		ButtonController.radioButtonLibList = radioButtonLibList;
	}

}
