/*
 * Prints each Cipher algorithm name that the installed security providers report to standard
 * output, between a start line and a finish line.
 */
package pdf;

import java.security.Security;
import java.util.Set;

/**
 * 現行の環境で使用可能な暗号アルゴリズム(Cipher)の一覧を出力するクラス<br>
 */
public class TestMain {

	/**
	 * 使用可能な暗号アルゴリズム(Cipher)の一覧を標準出力に出力する<br>
	 *
	 * @param args コマンドライン引数(未使用)<br>
	 */
	public static void main(String[] args) {

		System.out.println("start");

		try {
			Set<String> names = Security.getAlgorithms("Cipher");
			for (String name : names) {
				System.out.println(name);
			}
		} catch (Exception ignore) {
			// An exception ends the listing early, but the finish line is still printed.
			ignore.printStackTrace();
		}

		System.out.println("finish");

	}

}
