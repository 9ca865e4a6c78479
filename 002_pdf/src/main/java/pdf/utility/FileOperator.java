package pdf.utility;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Shell;

import pdf.constant.MessageConstantHolder;
import pdf.creator.MessageBoxCreator;
import pdf.textupdate.utility.TextUpdateUtility;

/**
 * ファイルの入出力・整備に使用するメソッド群
 */
public final class FileOperator {
	/** ファイルバイトバッファ長 */
	private static final int bufferLength = 2048;

	/** 使用禁止ファイル名完全一致  .*/
	private static final String[] prohibitionFileNameEqual = new String[]{"a:", "b:", "c:", "d:"};

	/** 使用禁止ファイル名部分一致  .*/
	private static final String[] prohibitionFileNameInclude = new String[]{"a:\\program files", "a:\\program files (x86)", "a:\\windows",
																			"b:\\program files", "b:\\program files (x86)", "b:\\windows",
																			"c:\\program files", "c:\\program files (x86)", "c:\\windows",
																			"d:\\program files", "d:\\program files (x86)", "d:\\windows",};

	/** ディレクトリ名に使用不可文字(\マークは特別な仕組みになる) */
	private static String[] cantDirectoryChar = new String[]{"\\", "/", ":", "*", "?", "\"", "<", ">", "|"};

	/**
	 * ファイル上書き判定後のパスを取得する。
	 *
	 * @param checkFilePath チェックするファイルパス
	 * @return ファイルパス
	 * @throws Exception 呼び出し元にスローさせる
	 */
	public static String createFilePathWithcheckingExisting(String checkFilePath) throws Exception {
		return createFilePathWithcheckingExisting(checkFilePath, null);
	}

	/**
	 * ファイル上書き判定後のパスを取得する。
	 *
	 * @param checkFilePath チェックするファイルパス
	 * @param shell shellオブジェクト。
	 * @return ファイルパス
	 * @throws Exception 呼び出し元にスローさせる
	 */
	public static String createFilePathWithcheckingExisting(String checkFilePath, Shell shell) throws Exception {

		String result = checkFilePath;

		// ファイルの存在をチェックする
		if (!FileOperator.isFileExist(checkFilePath)) {
			return result;
		}

		// ファイルが存在する場合はダイアログにより処理を確認する
		StringBuilder msb = new StringBuilder();
		msb.append(MessageConstantHolder.getSaveOne());
		msb.append(MessageConstantHolder.getSaveTwo());
		msb.append(MessageConstantHolder.getSaveThree());
		int mboxReply = 0;
		// Without a shell, MessageBoxCreator opens the dialog on its own.
		if (null == shell) {
			mboxReply = MessageBoxCreator.createAndOpen("q3", msb.toString());
		} else {
			mboxReply = MessageBoxCreator.createAndOpen("q3", msb.toString(), shell);
		}


		// 0の場合、そのままのパスを使う
		if (0 == mboxReply) {

		} else if (1 == mboxReply) {
			// "No"ボタンの場合、ファイル名+今日時刻+拡張子に変更
			String curtime = DateOperator.getNowTimeByString("", "", "", false);
			String dir = FileOperator.getFileDirectory(checkFilePath);
			String[] flex = FileOperator.getFileNameAndExtension(checkFilePath, false);
			StringBuilder flsb = new StringBuilder();
			flsb.append(dir);
			// dir is null for a bare file name, which yields "null" + separator + "...".
			flsb.append(File.separator);
			flsb.append(flex[0]);
			flsb.append("_");
			flsb.append(curtime);
			flsb.append(".");
			// A name without an extension gives flex[1] as "", so the new name ends with a
			// trailing ".".
			flsb.append(flex[1]);
			result = flsb.toString();
		} else if (-1 == mboxReply) {
			Outputter.writeMessage("☆保存処理は中止されました。");
			// null tells callers that the save was cancelled.
			return null;
		}
		return result;
	}

	//------------------------------------------------------------------------------

	/**
	 * ファイルを読む場合 CR LF NB
	 * @param inFilePath 入力ファイルパス
	 * @return inbuf 入力バッファーリーダー
	 * @throws Exception 呼び出し元にスローさせる
	 */
	public static BufferedReader getBufferedReader(String inFilePath) throws Exception {
		BufferedReader inbuf = null;
		// null or "" returns a null reader, and callers then fail on the first readLine.
		if (inFilePath == null || "".equals(inFilePath)) {
			return inbuf;
		}
		// Files are read as Windows-31J (Shift_JIS with Windows extensions), so text in other
		// encodings is misdecoded.
		inbuf = new BufferedReader(new InputStreamReader(new FileInputStream(inFilePath), "Windows-31J"));
		return inbuf;
	}

	/**
	 * ファイルを書き出す場合
	 * @param outFilePath 出力ファイルパス
	 * @return outbuf 出力バッファーライター
	 * @throws Exception 呼び出し元にスローさせる
	 */
	public static BufferedWriter getBufferedWriter(String outFilePath) throws Exception {
		return getBufferedWriter(outFilePath, false);
	}
	/**
	 * ファイルを書き出す場合
	 * @param outFilePath		出力ファイルパス
	 * @param addOption			最後に追加 true / 上書き false
	 * @return outbuf 出力バッファーライター
	 * @throws Exception 呼び出し元にスローさせる
	 */
	public static BufferedWriter getBufferedWriter(String outFilePath, boolean addOption) throws Exception {
		BufferedWriter outbuf = null;
		if (outFilePath == null || "".equals(outFilePath)) {
			return outbuf;
		}
		// Writes use Windows-31J, the same charset the reader uses, so files written here read
		// back unchanged. addOption true appends; false truncates.
		outbuf = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outFilePath, addOption), "Windows-31J"));
		return outbuf;
	}
	//------------------------------------------------------------------------------

	/**
	 * テキストファイルから、トリムなしのListを生成する
	 *
	 * @param inFilePath		入力ファイルパス
	 * @return list				リスト
	 * @throws Exception		呼び出し元にスローさせる
	 */
	public static List<String> readFileNoTrim(String inFilePath) throws Exception {

		List<String> list = null;
		BufferedReader br = null;
		String line;

		if ("".equals(inFilePath) ) {
			return null;
		}
		// Unlike readFile, a missing file or a directory returns null instead of throwing.
		if ( !isFileExist(inFilePath)) {
			return null;
		}

		try {
			br = getBufferedReader(inFilePath);
			list = new ArrayList<String>();

			while ((line = br.readLine()) != null) {
				list.add(line);
			}
			br.close();
		} catch(IOException ex) {
			if (br != null) {
				br.close();
			}
			throw ex;
		}
		return list;
	}

	/**
	 * テキストファイルから、Listを生成する
	 *
	 * @param inFilePath		入力ファイルパス
	 * @return list				リスト
	 * @throws Exception		呼び出し元にスローさせる
	 */
	public static List<String> readFile(String inFilePath) throws Exception {

		List<String> list = null;
		BufferedReader br = null;
		String line;

		if ("".equals(inFilePath) ) {
			return null;
		}

		try {
			br = getBufferedReader(inFilePath);
			list = new ArrayList<String>();

			while ((line = br.readLine()) != null) {
				list.add(line.trim());
			}
			br.close();
		} catch(IOException ex) {
			if (br != null) {
				br.close();
			}
			throw ex;
		}
		return list;
	}

	/**
	 * テキストファイルから、StringBuilderを生成する。(改行あり）
	 * @param inFilePath		入力ファイルパス
	 * @param sb				追記先のStringBuilder
	 * @throws Exception		呼び出し元にスローさせる
	 */
	public static void readFile(String inFilePath, StringBuilder sb) throws Exception {

		if ("".equals(inFilePath) ) {
			return;
		}
		BufferedReader br = null;
		String line;
		try {
			br = getBufferedReader(inFilePath);
			while ((line = br.readLine()) != null) {
				// Every line, including the last, gets "\n", whatever line ending the source used.
				sb.append(line);
				sb.append("\n");
			}
			br.close();
		} catch(IOException ex) {
			if (br != null) {
				br.close();
			}
			throw ex;
		}
	}

	/** テキストファイルをコメント付きSQLファイルとみなし、例外ワードを除き、SQLを1行ずつで配列に格納する。
	 * @param inFilePath	入力ファイルパス
	 * @return list			SQL文字列のリスト
	 * @throws Exception	呼び出し元にスローさせる
	 */
	public static List<String> readFileUsingSqlExceptionWord(String inFilePath) throws Exception {

		List<String> list = null;
		BufferedReader br = null;
		String line;

		if ("".equals(inFilePath) ) {
			return null;
		}

		// 使用禁止ワード。これを含む行は出力しない
		boolean exceptionFlag = false;
		String[] exceptionWord = new String[]{"作成時刻="};

		// 切り取りワード。これが出てきたならば、手前を切り取るワード
		String[] cuttingWord = new String[]{"SELECT", "UPDATE", "DELETE", "INSERT", "CREATE TABLE"};


		try {
			br = getBufferedReader(inFilePath);
			list = new ArrayList<String>();

			// Each line is checked first against the exclusion words and then trimmed of a leading
			// "number:" or ":" before the SQL keyword.
			while ((line = br.readLine()) != null) {

				//--------------------------------------------
				// 使用禁止ワードが含まれている場合は、出力の対象外にする。
				exceptionFlag = false;
				for (int i = 0; i < exceptionWord.length; i++){
					if (-1 < line.indexOf(exceptionWord[i])){
						exceptionFlag = true;
						break;
					}
				}

				//--------------------------------------------
				// SQLをカットする。
				if (exceptionFlag == false) {

					for (int i = 0; i < cuttingWord.length; i++){

						// 文字検索開始位置
						int index = -1;

						// SELECT句を小文字、大文字関わらずカット
						index = line.indexOf(":"+cuttingWord[i].toUpperCase());
						if ( index < 0) {
							index = line.indexOf(":"+cuttingWord[i].toLowerCase());
						}

						// インデックスがあれば、
						if ( -1 < index) {
							// これまでの文字列を取得
							String headString = line.substring(0, index);

							// 文字列が空 or 数値文字列の場合は切り捨て
							// (ログの出力順序の数字と判定)
							if ("".equals(headString) || Utility.checkInteger(headString)) {
								line = line.substring(index + 1);
							}
						}
					}
				}

				if (exceptionFlag == false) {
					list.add(line.trim());
				}
			}
			br.close();
		} catch(IOException ex) {
			if (br != null) {
				br.close();
			}
			throw ex;
		}
		return list;
	}

	/** テキストファイルをコメント付きSQLファイルとみなし、内容を分析し、SQLを結合して複数行文字列を返す。
	 * @param filePath	入力ファイルパス
	 * @param headkey	SQLの頭文字となる文字(数字は除く）
	 * @param seqFlag	先頭に出力順番を詰めるならばtrue
	 * @return 結合したSQL文字列
	 * @throws Exception	呼び出し元にスローさせる
	 */
	public static String readFileSeparatedBySemicolon(String filePath, String headkey, boolean seqFlag) throws Exception {
		String[] headkeyArray = new String[1];
		headkeyArray[0] = headkey;
		return FileOperator.readFileSeparatedBySemicolon(filePath, headkeyArray, seqFlag);
	}

	/** テキストファイルをコメント付きSQLファイルとみなし、内容を分析し、SQLを結合して複数行文字列を返す。
	 * @param filePath		入力ファイルパス
	 * @param headkeyArray	SQLの頭文字となる文字列(数字は除く）
	 * @param seqFlag		先頭に出力順番を詰めるか
	 * @return 結合したSQL文字列
	 * @throws Exception	呼び出し元にスローさせる
	 */
	public static String readFileSeparatedBySemicolon(String filePath, String[] headkeyArray, boolean seqFlag) throws Exception {

		// A null list (empty path) would fail in the loop below, so callers must pass a non-empty
		// path.
		List<String> contentList = FileOperator.readFileUsingSqlExceptionWord(filePath);

		int count = 1;
		boolean newLineSqlFlag = true;

		StringBuilder sb = new StringBuilder();
		for (String content : contentList) {
			if (content.length() > 0) {

				// -1の場合は指定した文字列を含まない
				int index = -1;
				int indexLower = -1;		// 小文字パターン
				int indexUpper = -1;		// 大文字パターン

				// 指定したヘッド文字列をもとに行の先頭要素を取得
				for (int i = 0; i < headkeyArray.length; i++) {
					indexLower = content.indexOf(headkeyArray[i].toLowerCase());
					indexUpper = content.indexOf(headkeyArray[i].toUpperCase());

					if ( 0 <= indexLower ) {
						index = indexLower;
						break;
					} else if ( 0 <= indexUpper) {
						index = indexUpper;
						break;
					}
				}

				//-----------------------------------------
				// 行の先頭2文字と3文字目を取得し、通し番号表現の「部分:部分」パターンを探す。
				//  		0 1 2 3 4 5 6 7 ...
				//  例)   10:select ...
				//        => "10" と ":"
				// つまり、「:」を含む複数の「*:select *」文が連続する場合に通し番号を付加するかどうかの判定に
				// 必要。
				String headPart = "";	// "10" が入る。
				char headChar = 0;		// ":" が入る。
				// headPart and headChar stay "" and 0 on short lines, so lines shorter than three
				// characters never set headFlag.
				if (1 < content.length()) {
					headPart = content.substring(0, 2);
				}
				if (2 < content.length()) {
					headChar = content.charAt(2);
				}

				// 数字の後に:が連続する場合はtrueになる。例)"10:"
				boolean headFlag = false;
				if (Utility.checkInteger(headPart) && ':' == headChar) {
					headFlag = true;
				}

				//-------------------------------------------
				// 出力対象。
				if (1 != count) {

					//-------------------------
					// 「指定したヘッド文字列」の文字が１文字目にあるならセミコロンをつける。
					if ( ( 0 == index ) || (( ':' == headChar) && (3 == index) )){

						 if (!newLineSqlFlag) {
							 sb.append(";");
							 newLineSqlFlag = true;
						 }
					}

					sb.append("\n");
				}

				//-------------------------
				// sqlが単独で改行されている場合、つまり開始している時は、番号を付加する。
				// ただし、先頭の2文字が「数字:」の場合は番号を付加しない。
				if (newLineSqlFlag && !headFlag) {
					if (seqFlag) {
						sb.append(count + ":");
					}
					count++;

				}
				//-------------------------
				// 本文追記
				sb.append(content);

				//-------------------------
				// 最後の文字がセミコロンの場合は、新規改行フラグをtrueにする。
				if (';' == content.charAt(content.length() - 1) ) {
					newLineSqlFlag = true;
				} else {
					newLineSqlFlag = false;
				}
			}
		}
		//-------------------------
		// 最終行にセミコロンがでてない場合は、追加する
		if (!newLineSqlFlag && 1 < count) {
			sb.append(";\n");
		}

		return sb.toString();
	}

	//------------------------------------------------------------------------------
	/**
	 * 単純なファイルのコピー
	 *
	 * @param inFilePath			入力ファイル名
	 * @param outFilePath			出力ファイル名
	 * @throws Exception			呼び出し元にスローさせる
	 */
	public static void fileCopy(String inFilePath, String outFilePath) throws Exception {

		BufferedReader br = null;
		BufferedWriter bw = null;
		String line;

		if ("".equals(inFilePath) ) {
			return;
		}
		if ("".equals(outFilePath) ) {
			return;
		}

		try {
			br = getBufferedReader(inFilePath);
			bw = getBufferedWriter(outFilePath);

			while ((line = br.readLine()) != null) {
				bw.write(line);
				bw.newLine();
			}
			br.close();
			bw.close();
		} catch(Exception ex) {
			if (br != null) {
				br.close();
			}
			if (bw != null) {
				bw.close();
			}
			throw ex;
		}
	}

	//------------------------------------------------------------------------------

	/**
	 * テキストファイルに追記モードで出力する
	 *
	 * @param dataList		出力する文字列
	 * @param filePath		出力ファイルパス
	 * @param startPosition	開始位置
	 * @throws Exception	呼び出し元にスローさせる
	 */
	public static void outTextFile(
			List<String> dataList, String filePath, int startPosition) throws Exception {

		outTextFile(dataList, filePath, startPosition, true);
	}

	/**
	 * テキストファイルに出力する
	 *
	 * @param dataList			出力する文字列
	 * @param filePath			出力ファイルパス
	 * @param startPosition		開始位置
	 * @param addOption	追記モードかどうか。(デフォルトはtrue)
	 * @throws Exception		呼び出し元にスローさせる
	 */
	public static void outTextFile(
			List<String> dataList, String filePath, int startPosition, boolean addOption) throws Exception {

		BufferedWriter bw = null;
		if ("".equals(filePath)) {
			return;
		}

		try {
			bw = getBufferedWriter(filePath, addOption);

			int count = 0;
			for (String data : dataList) {
				// Items before startPosition are skipped. The comma is omitted only after the last
				// list element, so when every item is skipped the output is just a line break.
				if (count >= startPosition) {
					bw.write(data);
					// size() is called for every element, so the separator rule assumes the list
					// is not changed while writing.
					if (count != dataList.size() - 1) {
						bw.write(",");
					}
				}
				count++;
			}
			bw.newLine();
			bw.close();
		} catch(Exception ex) {
			if (bw != null) {
				bw.close();
			}
			throw ex;
		}
	}

	/**
	 * ファイルに追記モードで出力する。
	 *
	 * @param dataArray		出力する文字列
	 * @param filePath		出力ファイルパス
	 * @param startPosition	開始位置(配列の中で)
	 * @throws Exception	呼び出し元にスローさせる
	 */
	public static void outTextFile(
			String[] dataArray, String filePath, int startPosition) throws Exception {
		outTextFile(dataArray, filePath, startPosition, true);
	}

	/**
	 * ファイルに出力する
	 *
	 * @param dataArray			出力する文字列
	 * @param filePath			出力ファイルパス
	 * @param startPosition		開始位置(配列の中で)
	 * @param addOption	追記モードかどうか。(デフォルトはtrue)
	 * @throws Exception		呼び出し元にスローさせる
	 */
	public static void outTextFile(
			String[] dataArray, String filePath, int startPosition, boolean addOption) throws Exception {

		BufferedWriter bw = null;

		if ("".equals(filePath)) {
			return;
		}

		try {
			bw = getBufferedWriter(filePath, addOption);

			for (int i = 0; i< dataArray.length; i++) {
				if (i >= startPosition) {
					bw.write(dataArray[i]);
					if (i != dataArray.length - 1) {
						bw.write(",");
					}
				}
			}
			bw.newLine();
			bw.close();
		} catch(Exception ex) {
			if (bw != null) {
				bw.close();
			}
			throw ex;
		}
	}

	/**
	 * テキストファイルに出力する。
	 *
	 * @param data		出力する文字列
	 * @param filePath	出力ファイルパス
	 * @throws Exception	呼び出し元にスローさせる
	 */
	public static void outTextFile(
			String data, String filePath) throws Exception {
		outTextFile(data, filePath, true);
	}

	/**
	 * テキストファイルに出力する。
	 *
	 * @param data 出力する文字列
	 * @param filePath 出力ファイルパス
	 * @param addOption 追記モードかどうか。(デフォルトはtrue)
	 * @throws Exception 呼び出し元にスローさせる
	 */
	public static void outTextFile(
			String data, String filePath, boolean addOption) throws Exception {

		BufferedWriter bw = null;
		if ("".equals(filePath)) {
			return;
		}

		try {
			bw = getBufferedWriter(filePath, addOption);

			bw.write(data);
			bw.newLine();
			bw.close();
		} catch(Exception ex) {
			if (bw != null) {
				bw.close();
			}
			throw ex;
		}
	}


	/**
	 *  テキストファイルに追記モードで出力する。改行区切り。
	 *
	 * @param dataList		出力リスト
	 * @param filePath		出力ファイルパス
	 * @param startPosition	開始位置
	 * @throws Exception	呼び出し元にスローさせる
	 */
	public static void outTextFileByNewLine(
			List<String> dataList, String filePath, int startPosition) throws Exception {

		outTextFileByNewLine(dataList, filePath, startPosition, true);
	}

	/**
	 * テキストファイルに出力する。改行区切り。
	 *
	 * @param dataList			出力リスト
	 * @param filePath			出力ファイルパス
	 * @param startPosition		開始位置
	 * @param addOption	追記モードかどうか。(デフォルトはtrue)
	 * @throws Exception		呼び出し元にスローさせる
	 */
	public static void outTextFileByNewLine(
			List<String> dataList, String filePath, int startPosition, boolean addOption) throws Exception {

		BufferedWriter bw = null;
		if ("".equals(filePath)) {
			return;
		}

		try {
			bw = getBufferedWriter(filePath, addOption);

			int count = 0;
			for (String data : dataList) {
				if (count >= startPosition) {
					bw.write(data);
					// A line break separates kept items, and a final newLine() follows, so the
					// output always ends with exactly one line break.
					if (count != dataList.size() - 1) {
						bw.newLine();
					}
				}
				count++;
			}
			bw.newLine();
			bw.close();
		} catch(Exception ex) {
			if (bw != null) {
				bw.close();
			}
			throw ex;
		}
	}

	/**
	 * ファイルに出力する(引用符指定版)
	 *
	 * @param dataArray			出力する文字列
	 * @param filePath			出力ファイルパス
	 * @param quotationFlag		列ごとの囲み指定 (ts:シングルクォート td:ダブルクォート)
	 * @param startPosition		開始位置(配列の中で)
	 * @param addOption	追記モードかどうか。(デフォルトはtrue)
	 * @throws Exception		呼び出し元にスローさせる
	 */
	public static void outTextFile(
			String[] dataArray, String filePath, List<String> quotationFlag, int startPosition, boolean addOption) throws Exception {

		BufferedWriter bw = null;

		if ("".equals(filePath)) {
			return;
		}

		try {
			bw = getBufferedWriter(filePath, addOption);

			for (int i = 0; i< dataArray.length; i++) {
				if (i >= startPosition) {

					// 引用符囲み (ts:シングル td:ダブル)
					if ("ts".equals(quotationFlag.get(i - startPosition))) {
						bw.write("'" + dataArray[i] + "'");
					} else if ("td".equals(quotationFlag.get(i - startPosition))) {
						bw.write("\"" + dataArray[i] + "\"");
					} else {
						bw.write(dataArray[i]);						
					}
					if (i != dataArray.length - 1) {
						bw.write(",");
					}
				}
			}
			bw.newLine();
			bw.close();
		} catch(IOException ex) {
			if (bw != null) {
				bw.close();
			}
			throw ex;
		}
	}

	//----------------------------------------------------------------------------------------------

	/**
	 * ファイルに出力する。一度開いているバッファーライターを使用して出力する。
	 *
	 * @param bw			すでに開いているバッファーライター
	 * @param dataList		出力する文字列
	 * @param filePath		出力ファイルパス
	 * @param startPosition	開始位置(配列の中で)
	 * @param addOption	追記モードかどうか。(デフォルトはtrue)
	 * @throws Exception	呼び出し元にスローさせる
	 */
	public static BufferedWriter outTextFile(
			BufferedWriter bw, List<String> dataList, String filePath, int startPosition, boolean addOption) throws Exception {

		if ("".equals(filePath)) {
			return bw;
		}

		// When bw is null a writer is opened and returned. The caller owns it and must close it,
		// for example with close(BufferedWriter).
		try {
			if (null == bw) {
				bw = getBufferedWriter(filePath, addOption);
			}
			int count = 0;
			for (String data : dataList) {
				if (count >= startPosition) {
					bw.write(data);
					if (count != dataList.size() - 1) {
						bw.write(",");
					}
				}
				count++;
			}
			bw.newLine();
			// ライターを開いたまま返すため、ここで書き出す
			bw.flush();
			return bw;
		} catch(Exception ex) {
			if (bw != null) {
				bw.close();
			}
			throw ex;
		}
	}
	/**
	 * ファイルに出力する。一度開いているバッファーライターを使用して出力する。
	 *
	 * @param bw			すでに開いているバッファーライター
	 * @param dataArray		出力する文字列
	 * @param filePath		出力ファイルパス
	 * @param addOption	追記モードかどうか。(デフォルトはtrue)
	 * @throws Exception	呼び出し元にスローさせる
	 */
	public static BufferedWriter outTextFile(
			BufferedWriter bw, String[] dataArray, String filePath, boolean addOption) throws Exception {

		if ("".equals(filePath)) {
			return bw;
		}

		try {
			if (null == bw) {
				bw = getBufferedWriter(filePath, addOption);
			}
			for (int i = 0; i < dataArray.length; i++) {
				bw.write(dataArray[i]);
				if (i != dataArray.length - 1) {
					bw.write(",");
				}
			}
			bw.newLine();
			bw.flush();
			return bw;
		} catch(Exception ex) {
			if (bw != null) {
				bw.close();
			}
			throw ex;
		}
	}

	/**
	 * ファイルに出力する。一度開いているバッファーライターを使用して出力する。
	 *
	 * @param bw			BufferedWriter
	 * @param data			出力する文字列
	 * @param filePath		出力ファイルパス
	 * @param addOption	追記モードかどうか。(デフォルトはtrue)
	 * @throws Exception	呼び出し元にスローさせる
	 */
	public static BufferedWriter outTextFile(
			BufferedWriter bw, String data, String filePath, boolean addOption) throws Exception {

		if ("".equals(filePath)) {
			return bw;
		}

		try {
			if (null == bw) {
				bw = getBufferedWriter(filePath, addOption);
			}
			bw.write(data);
			bw.newLine();
			bw.flush();
			return bw;
		} catch(Exception ex) {
			if (bw != null) {
				bw.close();
			}
			throw ex;
		}
	}

	/**
	 * ファイルに出力する(引用符指定版)。一度開いているバッファーライターを使用して出力する。
	 *
	 * @param bw				BufferedWriter
	 * @param dataArray			出力する文字列
	 * @param filePath			出力ファイルパス
	 * @param quotationFlag		列ごとの囲み指定 (ts:シングルクォート td:ダブルクォート)
	 * @param startPosition		開始位置(配列の中で)
	 * @param addOption	追記モードかどうか。(デフォルトはtrue)
	 * @throws Exception		呼び出し元にスローさせる
	 */
	public static BufferedWriter outTextFile(
			BufferedWriter bw, String[] dataArray, String filePath, List<String> quotationFlag, int startPosition, boolean addOption) throws Exception {

		if ("".equals(filePath)) {
			return bw;
		}

		try {
			if (null == bw) {
				bw = getBufferedWriter(filePath, addOption);
			}

			for (int i = 0; i < dataArray.length; i++) {
				if (i >= startPosition) {

					// 引用符囲み (ts:シングル td:ダブル)
					if ("ts".equals(quotationFlag.get(i - startPosition))) {
						bw.write("'" + dataArray[i] + "'");
					} else if ("td".equals(quotationFlag.get(i - startPosition))) {
						bw.write("\"" + dataArray[i] + "\"");
					} else {
						bw.write(dataArray[i]);						
					}

					if (i != dataArray.length - 1) {
						bw.write(",");
					}
				}
			}
			bw.newLine();
			bw.flush();
			return bw;
		} catch(IOException ex) {
			if (bw != null) {
				bw.close();
			}
			throw ex;
		}
	}

	//------------------------------------------------------------------------------

	/**
	 * テキストファイルの特定のプロパティキーに値を設定する
	 *
	 * @param inFilePath		入力ファイル名
	 * @param tempFilePath		一時ファイル名
	 * @param key				プロパティキー
	 * @param value				プロパティの値
	 * @throws Exception		呼び出し元にスローさせる
	 */
	public static void changeValueOfPropertyFile(
			String inFilePath, String tempFilePath, String key, String value) throws Exception {

		// 一時ファイルに移す。
		FileOperator.changeValueOfPropertyFileByfileCopy(inFilePath, tempFilePath, key, value);

		// 一時ファイルがあれば、入力ファイルを上書きする。
		File tmp = new File(tempFilePath);
		// The original file is removed before the rename because renameTo may fail when the target
		// already exists. If the rename then fails, only the temporary file remains.
		if ( tmp.exists()){
			FileOperator.deleteFile(inFilePath);						// 入力ファイル削除
			FileOperator.changeFileName(tempFilePath, inFilePath);		// リネーム
		}
	}

	/**
	 * テキストファイルの特定のプロパティキーに値を設定、ファイル書き出し。
	 *
	 * @param inFilePath		入力ファイル名
	 * @param outFilePath		出力ファイル名
	 * @param key				プロパティキー
	 * @param value				設定値
	 * @throws Exception 		呼び出し元にスローさせる
	 */
	public static void changeValueOfPropertyFileByfileCopy(
			String inFilePath, String outFilePath, String key, String value) throws Exception {

		if ("".equals(inFilePath) ) {
			return;
		}
		if ("".equals(outFilePath) ) {
			return;
		}

		BufferedReader br = null;
		BufferedWriter bw = null;
		String  line;
		boolean contFlag = false;

		try {
			br = getBufferedReader(inFilePath);
			bw = getBufferedWriter(outFilePath);

			while ((line = br.readLine()) != null) {

				// Only lines that start with the key at column 0 are replaced. The key must be
				// followed by a separator or the end of the line, so key "a" leaves "ab=1" alone.
				// A commented-out "#key" never matches, since indexOf would not be 0.
				if (line.indexOf(key) == 0 && '#' != line.trim().charAt(0) && isKeyEnd(line, key.length())) {

					// 「\」で終わっている場合は、続く継続行を読み飛ばす
					if ('\\' == line.trim().charAt(line.trim().length() - 1)) {
						contFlag = true;
					}
					// 設定値を設定する。
					line = key+ "=" + value;
					bw.write(line);
					bw.newLine();
					continue;
				}

				if (contFlag) {
					// charAt fails on a blank line inside a continuation, because trim() leaves an
					// empty string.
					if ('\\' == line.trim().charAt(line.trim().length() - 1)) {
						continue;
					}
					// 継続行の終わり。
					contFlag = false;
					// The last continuation line, the one without a trailing backslash, is also
					// dropped before normal copying resumes.
					continue;
				}

				bw.write(line);
				bw.newLine();
			}
			br.close();
			bw.close();
		} catch(Exception ex) {
			if (br != null) {
				br.close();
			}
			if (bw != null) {
				bw.close();
			}
			throw ex;
		}
	}

	//-------------------------------------------------------------------------------------------------

	/** キーの直後が区切り文字または行末ならtrue */
	private static boolean isKeyEnd(String line, int pos) {
		if (pos >= line.length()) {
			return true;
		}
		char c = line.charAt(pos);
		return c == '=' || c == ':' || Character.isWhitespace(c);
	}

	/**
	 * ファイルコピー
	 * @param inpath			入力ファイル名
	 * @param outpath			出力ファイル名
	 * @throws Exception 		呼び出し元にスローさせる
	 */
	public static void copyFile(String inpath, String outpath) throws Exception{
		byte[] filebyte = inputByteFile(inpath);
		outputByteFile(filebyte, outpath);
	}

	/**
	 * バイトファイルの出力を行う。
	 *
	 * @param byteData			出力するバイトの配列
	 * @param byteFilePath		出力ファイル名
	 * @throws Exception 呼び出し元にスローさせる
	 */
	public static void outputByteFile(byte[] byteData, String byteFilePath) throws Exception {

		BufferedOutputStream bufOutStream = new BufferedOutputStream(
				new FileOutputStream(byteFilePath));

		bufOutStream.write(byteData, 0, byteData.length);

		bufOutStream.close();
	}

	/**
	 * バイトファイルの入力を行う。(byte型の配列に)
	 *
	 * @param byteFilePath			入力ファイル名
	 * @return							ファイルデータ
	 * @throws Exception 呼び出し元にスローさせる
	 */
	public static byte[] inputByteFile(String byteFilePath) throws Exception{
		BufferedInputStream bufInStream = new BufferedInputStream(
				new FileInputStream(byteFilePath));

		List<Integer> byteLength = new ArrayList<Integer>();
		List<byte[]> byteList = new ArrayList<byte[]>();

		byte[] dataBuffer = new byte[bufferLength];
		int len = 0;
		int dataLength = 0;
		while ((len = bufInStream.read(dataBuffer)) != -1) {
			dataLength += len;
			byteLength.add(len);
			byte[] data = new byte[bufferLength];
			// The whole buffer is copied, not just len bytes. The tail of a short read carries
			// stale bytes, which the assembly loop below skips by using byteLength.
			for (int i = 0; i < bufferLength; i++) {
				data[i] = dataBuffer[i];
			}
			byteList.add(data);
		}

		// Two passes are needed because the total size is known only after the last read. For
		// example, reads of 2048 and 100 bytes give a 2148-byte result.
		byte[] result = new byte[dataLength];
		int gIndex = 0;
		int sIndex = 0;
		for (int numberByte : byteLength) {
			byte[] byteItem = byteList.get(gIndex);
			for (int i = 0; i < numberByte; i++) {
				result[sIndex] = byteItem[i];
				sIndex++;
			}
			gIndex++;
		}

		bufInStream.close();

		return result;
	}

	/**
	 * バイトファイルの入力を行う。(List<byte[]>に取り込み）
	 *
	 * @param byteFilePath		入力ファイル名
	 * @param lengthFlag		最大値を見て制限をかけるかどうか
	 * @return							ファイルデータ
	 * @throws Exception			呼び出し元にスローさせる
	 */
	public static List<byte[]> inputByteFile(String byteFilePath, boolean lengthFlag) throws Exception{

		BufferedInputStream bufInStream = new BufferedInputStream(
				new FileInputStream(byteFilePath));

		List<byte[]> byteList = new ArrayList<byte[]>();

		byte[] dataBuffer = new byte[bufferLength];
		int len = 0;

		while ((len = bufInStream.read(dataBuffer)) != -1) {

			// データ長を読み込む場合は、bufferLength長をこえた場合エラー。
			if (lengthFlag && len > bufferLength) {
				bufInStream.close();
				return null;
			}

			// Each chunk is sized exactly to len, so the list holds no padding and the chunks can
			// be joined in order to rebuild the file.
			byte[] data = new byte[len];

			for (int i = 0; i < len; i++) {
				data[i] = dataBuffer[i];
			}
			byteList.add(data);
		}

		bufInStream.close();

		return byteList;
	}

	//----------------------------------------------------------------------------

	/**
	 * ファイル及びディレクトリを削除する
	 *
	 * @param inFilePath		入力ファイルパス
	 * @param deleteOption		trueだとディレクトリ自体も削除する。
	 * @return					成功時 true,失敗時 falseを返す
	 */
	public static boolean deleteFileOrDirectory(String inFilePath, boolean deleteOption) {

		if ("".equals(inFilePath)) {
			return false;
		}
		File fl = new File(inFilePath);
		return deleteFileOrDirectory(fl, deleteOption);
	}

	public static boolean deleteFileOrDirectory(String inFilePath) {

		if ("".equals(inFilePath)) {
			return false;
		}
		File fl = new File(inFilePath);
		return deleteFileOrDirectory(fl, true);
	}

	public static boolean deleteFileOrDirectory(File fl, boolean deleteOption) {

		if (fl == null) {
			return false;
		}
		// Children are removed depth-first, because File.delete fails on a non-empty directory.
		// Deletion stops at the first failure and leaves the rest in place.
		if (fl.isDirectory()) {
			String[] children = fl.list();
			if (children != null) {
				for (int i = 0; i < children.length; i++) {
					boolean result = deleteFileOrDirectory(new File(fl, children[i]), true);
					if (!result) {
						return false;
					}
				}
			}
		}
		// With deleteOption false the directory is emptied but kept. Its children are always
		// deleted.
		if (deleteOption) {
			return fl.delete();
		} else {
			return true;
		}
	}

	/**
	 * ファイルを削除する
	 *
	 * @param inFilePath			入力ファイルパス
	 * @throws Exception			呼び出し元にスローさせる
	 */
	public static void deleteFile(String inFilePath) throws Exception {
		if (null == inFilePath || "".equals(inFilePath)) {
			return;
		}
		int checkResult = 0;
		checkResult = checkFileName(inFilePath);

		// The name is checked before deleting, so a bare drive or a system directory path is
		// refused with an exception.
		if ( 0 != checkResult) {
			throw new Exception("ファイル名が適切ではありません。" + inFilePath);
		}

		File fl = new File(inFilePath);
		// A missing file is not treated as an error.
		if ( fl.exists() ) {
			boolean result = fl.delete();
			if (!result) {
				throw new Exception("ファイル削除に失敗しました。" + inFilePath);
			}
		}
	}

	/**
	 * ファイル名を変更する
	 *
	 * @param inFilePath		入力ファイル名
	 * @param toFilePath		出力ファイル名
	 * @throws Exception		呼び出し元にスローさせる
	 */
	public static void changeFileName(String inFilePath, String toFilePath) throws Exception {

		if ("".equals(inFilePath) ) {
			return;
		}

		int checkResult = 0;
		checkResult = checkFileName(inFilePath);

		// Only the source path is checked against the prohibited names; the target is not.
		if ( 0 != checkResult) {
			throw new Exception("ファイル名が適切ではありません。" + inFilePath);
		}

		File inFile = new File(inFilePath);
		File toFile = new File(toFilePath);

		boolean result = inFile.renameTo(toFile);
		if (!result) {
			throw new Exception("ファイル名変更に失敗しました。" + inFilePath);
		}
	}

	/** ファイル名をチェックし、削除しても良い名前ならば0を返す。
	 * @return 0:Normal 1:Equal 2:Include
	 * @throws Exception 呼び出し元にスローさせる
	 */
	public static int checkFileName(String inFilePath) throws Exception {
		String fne;
		for(String tmp : prohibitionFileNameEqual) {
			fne = tmp;
			// The path is trimmed and lower-cased before comparing, so "C:" and " c: " both count
			// as a bare drive and return 1.
			if (fne.equals( inFilePath.trim().toLowerCase() )) {
				return 1;
			}
		}
		for(String tmp : prohibitionFileNameInclude) {
			String fni = tmp;
			// The test is reversed from a plain "contains": it returns 2 when the given path is a
			// substring of a listed system path. "c:\\win" matches, "c:\\windows\\x.txt" does not,
			// and an empty trimmed path matches every entry.
			if ( -1 < fni.indexOf( inFilePath.trim().toLowerCase() )) {
				return 2;
			}
		}
		return 0;
	}

	/**
	 * ファイルが存在するか。
	 *
	 * @param inFilePath			入力ファイルパス
	 * @return					成功時 true,失敗時 falseを返す
	 * @throws Exception			呼び出し元にスローさせる
	 */
	public static boolean isFileExist(String inFilePath) throws Exception {

		if ("".equals(inFilePath) ) {
			return false;
		}

		File inFile = new File(inFilePath);
		boolean bol = inFile.exists();

		if ( bol ) {
			if ( inFile.isFile() ) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * ファイルが存在するか。
	 *
	 * @return 存在しない場合-1、ファイルの場合は0、ディレクトリの場合は1
	 * @throws Exception			呼び出し元にスローさせる
	 */
	public static int isFileDirectoryExist(String inFilePath) throws Exception {

		if ("".equals(inFilePath) ) {
			return -1;
		}

		File inFile = new File(inFilePath);
		boolean bol = inFile.exists();

		if ( bol ) {
			if ( inFile.isFile() ) {
				return 0;
			} else {
				return 1;
			}
		} else {
			return -1;
		}
	}

	//----------------------------------------------------------------------------

	/**
	 * 拡張子を取得する
	 *
	 * @param inFileName		入力ファイル名
	 * @return					拡張子
	 * @throws Exception		呼び出し元にスローさせる
	 */
	public static String getExtensionFromFilename(String inFileName)
			throws Exception {
		if (inFileName == null || "".equals(inFileName)) {
			return null;
		}
		String extensionType = null;
		int index = inFileName.lastIndexOf('.');
		// index > 0 treats a leading dot as part of the name, so ".profile" has no extension and
		// returns null. The dot is searched in the whole string, including the directory part.
		if ( index > 0) {
			extensionType = inFileName.substring(index + 1);
		}
		return extensionType;
	}

	/**
	 * ディレクトリ付きのファイル名入力に対し、拡張子なしのファイル名を取得する
	 *
	 * @param inFilePath		入力ファイルパス
	 * @return					ファイル名(拡張子なし)
	 * @throws Exception		呼び出し元にスローさせる
	 */
	public static String getFileNameWithoutExtension(String inFilePath)
			throws Exception {

		if (inFilePath == null || "".equals(inFilePath)) {
			return null;
		}
		File inFile = new File(inFilePath);
		String fileName = inFile.getName();
		int index = fileName.lastIndexOf('.');
		// Dotfiles such as ".cfg" keep their full name.
		if (index > 0) {
			fileName = fileName.substring(0, index);
		}
		return fileName;
	}

	/** ディレクトリ付きのファイル名入力に対し、親ディレクトリ名を取得する。<br>
	 * ex)  "c:\\a" → "c:\\"<br>
	 *
	 * @param inFilePath		入力ファイルパス
	 * @return					ディレクトリ名
	 * @throws Exception		呼び出し元にスローさせる
	 */
	public static String getPath(String inFilePath) throws Exception {
		if (inFilePath == null || "".equals(inFilePath)) {
			return null;
		}
		File inFile = new File(inFilePath);
		return inFile.getParent();
	}

	/** ディレクトリ付きのファイル名入力に対し、ファイル名を取得する<br>
	 * ファイルが無い場合はディレクトリ名を取得する<br>
	 * ex)  "c:\\a" → "a"<br>
	 *
	 * @param inFilePath		入力ファイルパス
	 * @return					ファイル名
	 * @throws Exception		呼び出し元にスローさせる
	 */
	public static String getFileName(String inFilePath) throws Exception {
		if (inFilePath == null || "".equals(inFilePath)) {
			return null;
		}
		File inFile = new File(inFilePath);
		return inFile.getName();
	}

	/** ディレクトリ付きのファイル名入力に対し、親ディレクトリ名を取得する。<br>
	 * 末尾がセパレータで終わっている場合は、セパレータを除去して親ディレクトリ名を取得する<br>
	 * ex)  入力値が "c:\\a\\" の時、"c:\\" <br>
	 *      入力値が "c:\\a\\b" の時、"c:\\a"<br>
	 *
	 * @param inFilePath		入力ファイルパス
	 * @return					ディレクトリ名
	 * @throws Exception 呼び出し元にスローさせる
	 */
	public static String getFileDirectory(String inFilePath) throws Exception {
		if (inFilePath == null || "".equals(inFilePath)) {
			return null;
		}
		File inFile = new File(inFilePath);
		return inFile.getParent();
	}

	/**
	 * ファイルパス付きのファイル名入力に対し、
	 * 「ファイル名」「拡張子」の文字列配列を取得する<br>
	 * <br>例　inFilePath が a.txt の場合、<br>
	 *         String[0] = a.txt <br>
	 *         String[1] = txt<br>
	 *
	 * @param inFilePath		入力ファイルパス
	 * @return					ファイル名、拡張子の配列
	 * @throws Exception		呼び出し元にスローさせる
	 */
	public static String[] getFileNameAndExtension(String inFilePath) throws Exception{
		return getFileNameAndExtension(inFilePath, true);
	}
	/**
	 * ファイルパス付きのファイル名入力に対し、
	 * 「ファイル名」「拡張子」の文字列配列を取得する<br>
	 * <br>例　inFilePath が a.txt の場合、<br>
	 *         extOptionがtrueの場合<br>
	 *             　　　　 String[0] = a.txt <br>
	 *                     String[1] = txt<br>
	 *         extOptionがfalseの場合<br>
	 *             　　　　 String[0] = a 　　 <br>
	 *             　　　　 String[1] = txt<br>
	 *
	 * @param inFilePath	入力ファイルパス
	 * @param extOption		ファイル名に拡張子を含むか否か"true"有効、"false"無効
	 * @return					ファイル名、拡張子の配列
	 * @throws Exception		呼び出し元にスローさせる
	 */
	public static String[] getFileNameAndExtension(String inFilePath, boolean extOption) throws Exception {

		if (inFilePath == null || "".equals(inFilePath)) {
			return null;
		}

		File inFile = new File(inFilePath);
		String[] result = new String[]{"", ""};

		result[0] = inFile.getName();
		if (result[0] == null ||"".equals(result[0])) {
			return null;
		}
		// Only the last dot splits the name, so "a.tar.gz" gives "gz". A name without a dot
		// returns {name, ""}.
		int index = result[0].lastIndexOf(".");
		if (index < 0){
			return result;
		}
		result[1] = result[0].substring(index + 1);
		if (!extOption) {
			result[0] = result[0].substring(0, index);
		}
		return result;
	}

	//----------------------------------------------------------------------------

	/**
	 * ディレクトリを作成する。
	 * 階層型
	 *
	 * @param inDirectory				入力ディレクトリ
	 * @return							成功時１、失敗時-1
	 * @throws Exception				呼び出し元にスローさせる
	 */
	public static int createMultiLevelDirectory(String inDirectory) throws Exception {

		if ( null == inDirectory || "".equals(inDirectory)) {
			return -1;
		}
		int returnValue = 1;
		int index =  inDirectory.indexOf(":");

		// Only absolute drive paths such as "c:\\a\\b" are accepted; relative or UNC paths return
		// -1. substring(index + 2) assumes a separator follows the colon.
		if (1 == index) {
			String baseDrive = inDirectory.substring(0, index);

			List<String> directoryList = Utility.separateString(inDirectory.substring(index + 2), File.separator);

			StringBuilder sb = new StringBuilder();
			if( directoryList.size() > 0) {
				sb.append(baseDrive);
				sb.append(":");
				for (int i = 0; i < directoryList.size(); i++) {
					sb.append(File.separator);
					sb.append(directoryList.get(i));
					// Each level is created in order from the drive downward. An existing level
					// returns 0 and the loop continues.
					if (-1 == createDirectory(sb.toString())) {
						returnValue = -1;
						break;
					}
				}
			}
		} else {
			returnValue = -1;
		}
		return returnValue;
	}

	/**
	 * ディレクトリを作成する。
	 *
	 * @param inDirectory				入力ディレクトリ
	 * @return							成功時１、失敗時-1、既に存在する場合を0とする。
	 * @throws Exception				呼び出し元にスローさせる
	 */
	public static int createDirectory(String inDirectory) throws Exception{

		if ( null == inDirectory || "".equals(inDirectory)) {
			return -1;
		}
		// \マーク以外の使用不可文字をチェックする。
		if ( checkCantDirectoryChar(inDirectory, false) ) {
			return -1;
		}

		File inFile = new File(inDirectory);
		// An existing plain file at the path counts as a failure, not as "already exists".
		if ( inFile.isFile()) {
			return -1;
		}

		if (!inFile.exists()) {
			if( inFile.mkdir() ) {
				return 1;
			} else {
				return -1;
			}
		}
		return 0;
	}

	/**
	 * 使用禁止文字列が含まれていないかをチェックする。
	 *
	 * @return					使用不可文字が含まれる場合 true、含まれない場合 falseを返す
	 */
	public static boolean checkCantDirectoryChar(String inDirectory, boolean en) {
		for(int i = 0; i < cantDirectoryChar.length; i++) {
			String str = cantDirectoryChar[i];
			int index = inDirectory.indexOf(cantDirectoryChar[i]);
			if (en) {
				if (index >= 0) {
					return true;
				}
			} else {
				// The backslash is skipped only in this mode, so multi-level paths such as
				// "c:\\a\\b" can pass. With en true, any backslash is rejected.
				if ("\\".equals(str)) {
					continue;
				} else if (1 == index) {
					// A colon at index 1 is allowed only when the first two characters form one of
					// the listed drive prefixes. "c:" passes; "x:" is rejected, and so is any
					// colon at another index.
					String part = inDirectory.substring(0, 2).toLowerCase();
					if( !TextUpdateUtility.checkExistenceByArray(part, prohibitionFileNameEqual)) {
						return true;
					}
				} else if (index >= 0) {
					return true;
				}
			}
		}
		return false;
	}

	//----------------------------------------------------------------------------

	/**
	 * 指定したルート内にあるファイル名の一覧を返す<br>
	 * 入力値がディレクトリではない場合の動作は未保証
	 *
	 * @param inDirectory 入力ディレクトリ
	 * @return							ファイル名リスト
	 * @throws Exception 呼び出し元にスローさせる
	 */
	public static String[] getFileNameList(String inDirectory)
			throws Exception {

		if (inDirectory == null || "".equals(inDirectory)) {
			return null;
		}
		File inFile = new File(inDirectory);
		return inFile.list();
	}

	/**
	 * 指定したルート内にあるディレクトリのみ一覧を返す。<br>
	 * 入力値がディレクトリではない場合の動作は未保証
	 *
	 * @param inDirectory		入力ディレクトリ
	 * @return					ディレクトリ名リスト(サブディレクトリなし)
	 * @throws Exception 		呼び出し元にスローさせる
	 */
	public static List<String> getSubDirectoryList(String inDirectory) throws Exception {
		if ("".equals(inDirectory)) {
			return null;
		}
		File inFile = new File(inDirectory);
		File[] fileNameList = inFile.listFiles();
		if (fileNameList == null) {
			return null;
		} else {
			int fileNameLength = fileNameList.length;
			List<String> list = new ArrayList<String>();

			for (int i = 0; i < fileNameLength; i++) {
				if (fileNameList[i].isDirectory()) {
					list.add(fileNameList[i].getName());
				}
			}
			return list;
		}
	}

	//----------------------------------------------------------------------------

	/**
	 * ファイルサイズを取得する。
	 *
	 * @param inFilePath		入力ファイルパス
	 * @return					ファイルサイズ
	 * @throws Exception 		呼び出し元にスローさせる
	 */
	public static long getFileSize(String inFilePath) throws Exception {
		if ("".equals(inFilePath)) {
			// An empty path gives 0, and File.length also returns 0 for missing files.
			return 0;
		}
		File inFile = new File(inFilePath);
		return inFile.length();
	}

	public static void close(BufferedWriter bw) throws Exception {
		bw.close();
	}
}
