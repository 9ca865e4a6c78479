/*
 * Works out the program's base directory, property file and history file paths from a path
 * resource bundle, then reads key/value data from that property file. The constructor loads the
 * bundle through getPath, takes "basedir" as the base path, puts it in place of the ConstantHolder
 * base-dir value inside "propdir", builds the file paths and stores all five in DirectoryHolder.
 * getDataMap and getDataMapArray load the file at pFilePath decoded as Windows-31J, keeping each
 * value whole or splitting it on ";".
 */
package pdf.property;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

import pdf.constant.ConstantHolder;
import pdf.holder.DirectoryHolder;
import pdf.utility.Utility;

/**
 * propertyファイル操作
 * 【概要】
 * propertyファイルの中から、データを取得する
 */
public class PropertyDataReader {

	/**
	 * カレントディレクトリ
	 */
	private String basePath;

	/**
	 * propertyファイル名（拡張子なし）
	 */
	private String pFileName;

	/**
	 * path.propertiesのファイル名（拡張子なし）
	 */
	private String pathProperty = ConstantHolder.getPathproperty();

	/**
	 * PDFファイルに関連するpropertyファイルの
	 * フォルダパス（ファイル名を含まない）
	 */
	private String pPath;

	/**
	 * propertyファイルのフルパス
	 */
	private String pFilePath;

	/**
	 * historyファイルのフルパス
	 */
	private String hFilePath;

	/**
	 * inputファイルのフルパス
	 */
	private String hinFilePath;

	/**
	 * コンストラクタ（引数なし）
	 *
	 */
	public PropertyDataReader() {
		// pFileName must be set before pFilePath is built below. getPath reloads the bundle on
		// each of its two calls, and a missing bundle throws MissingResourceException out of the
		// constructor. For example, with pPath "/app/conf" the file path is "/app/conf", the
		// separator, pFileName and ".properties".
		this.pFileName = ConstantHolder.getPropertyfilename();

		//カレントディレクトリの取得
		this.basePath = this.getPath().get("basedir");
		
		//basedirの値を呼び出し時のbasedirに置き換え
		this.pPath = Utility.simpleReplaceAll(
				this.getPath().get("propdir"), 
				ConstantHolder.getBasedir(),
				basePath);
		//propertyフォルダパス＋ファイル名でpropertyファイルのフルパスを作成
		this.pFilePath = this.pPath+File.separator+this.pFileName+".properties";

		//カレントディレクトリ＋"history/history.txt"であるはず
		this.hFilePath = this.basePath+File.separator+"history"+File.separator+"history.txt";

		//カレントディレクトリ＋"history/history_input.txt"であるはず
		this.hinFilePath = this.basePath+File.separator+"history"+File.separator+"history_input.txt";

		// DirectoryHolder is written only after every path has been built, so an exception from
		// the bundle lookup leaves its earlier contents unchanged.
		DirectoryHolder.setBaseDirectory(this.basePath);
		DirectoryHolder.setPropertyDirectory(this.pPath);
		DirectoryHolder.setPropertyDataDirectory(this.pFilePath);
		DirectoryHolder.setHistoryDirectory(this.hFilePath);
		DirectoryHolder.setHistoryInputDirectory(this.hinFilePath);
	}

	//*********************************************************************************

	/**
	 * path.propertiesファイルからキーと値を読み込んで出力
	 * 
	 * @return キー、値のマップ
	 * @throws MissingResourceException リソースが存在しない場合の例外処理
	 */
	private Map<String,String> getPath() 
			throws MissingResourceException {
		// Every key from getKeys, which includes keys inherited from parent bundles, is copied
		// with its string value. An empty bundle gives an empty map.
		Map<String,String> map = new HashMap<String,String>();

		try {
			//path.propertiesファイルのリソースバンドルを取得
			ResourceBundle bundle = ResourceBundle.getBundle(this.pathProperty);

			//path.propertiesファイルからエントリ(key,value)情報を出力
			//Read all property keys
			Enumeration<String> e = bundle.getKeys();

			while(e.hasMoreElements()) {
				String key = e.nextElement();

				map.put(key, bundle.getString(key));
			}
			
		} catch(MissingResourceException e) {
			// The exception is rethrown unchanged, so callers see the same failure as with no try
			// block.
			throw e;

		}

		return map;
	}
	//*********************************************************************************

	/**
	 * propertyファイルからキーと値を読み込む
	 * @return キー、値のマップ
	 * @throws Exception ファイル読み込み時の例外
	 */
	public Map<String,String> getDataMap() 
			throws Exception{

		// Properties.load(Reader) decodes through the reader, so the Windows-31J charset here
		// decides how non-ASCII text is read. A missing file makes FileInputStream throw before
		// any entry exists.
		Map<String,String> map = new HashMap<String,String>();

		//propertyデータ変換用オブジェクト
		Properties prop = new Properties();

		//propertyファイルの読み込み
		FileInputStream fs = new FileInputStream(this.pFilePath);
		//文字コードを"Windows-31J"に設定
		InputStreamReader sr = new InputStreamReader(fs,"Windows-31J");

		//propertyファイルのエントリ(key,value)情報を"Properties"オブジェクトに引き渡し
		prop.load(sr);

		//マップに値をセット
		Iterator<?> i = prop.keySet().iterator();

		while (i.hasNext()){
			// Keys loaded from a file are Strings, so this cast holds.
			String key = (String)i.next();
			
			map.put(key,prop.getProperty(key));
		}

		sr.close();
		fs.close();

		return map;
	}
	//*********************************************************************************

	/**
	 * propertyファイルからキーと、";"で分割した値の配列を読み込む
	 * @return キー、値配列のマップ
	 * @throws Exception ファイル読み込み時の例外
	 */
	public Map<String,String[]> getDataMapArray() 
			throws Exception {
		
		// The file is read as in getDataMap, but each key stores the array that
		// Utility.separateStringIncludeVacantValueArray returns for its value, ";" and true.
		Map<String,String[]> map = new HashMap<String,String[]>();
		String seprate = ";";
		
		//propertyデータ変換用オブジェクト
		Properties prop = new Properties();
		
		//propertyファイルの読み込み
		FileInputStream fs = new FileInputStream(this.pFilePath);
		//文字コードを"Windows-31J"に設定
		InputStreamReader sr = new InputStreamReader(fs,"Windows-31J");
		
		//propertyファイルのエントリ(key,value)情報を"Properties"オブジェクトに引き渡し
		prop.load(sr);
		
		//マップに値をセット
		Iterator<?> i = prop.keySet().iterator();
		
		while (i.hasNext()){
			String key = (String)i.next();
			
			String dataArray[] 
					= Utility.separateStringIncludeVacantValueArray(prop.getProperty(key),seprate,true);
			
			map.put(key,dataArray);
		}
		
		sr.close();
		fs.close();
		
		return map;
	}
	//*********************************************************************************
	
	/**
	 * basePath(カレントディレクトリ)を取得する
	 * @return basePath(カレントディレクトリ)
	 */
	public String getBasePath() {
		return this.basePath;
	}

	/**
	 * PDFファイルに関するpropertyファイルのディレクトリ(ファイル名含まず)
	 * @return PDFファイルに関するpropertyファイルへのディレクトリ
	 */
	public String getpPath() {
		return this.pPath;
	}

}
