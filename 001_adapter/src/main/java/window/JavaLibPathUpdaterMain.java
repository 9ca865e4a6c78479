/*
 * Starts the SWT window for updating the Java path inside batch files. main creates the Display
 * and Shell, publishes them to shared holders, and loads the settings file through TextDataHolder,
 * stopping on any non-zero status before anything is shown. It then lays out the buttons,
 * read-only path fields, library radio group and message field at absolute coordinates. The
 * widgets are registered with ButtonController, TextController and Outputter so the selection
 * adapters can reach them. Finally it opens the shell and runs the event loop until the shell is
 * disposed.
 */
package window;

import adapter.BatchFileButtonSelectionAdapter;
import adapter.BatchUpdateButtonSelectionAdapter;
import pdf.adapter.CloseButtonSelectionAdapter;
import adapter.JavaPathButtonSelectionAdapter;
import adapter.JavaVersionButtonSelectionAdapter;

import controller.ButtonController;
import controller.TextController;

import creator.JavaVersionCreator;

import pdf.helper.AdapterProcessingHelper;

import holder.JavaLibHolder;
import pdf.holder.PropertyAndPrimaryDataHolder;
import holder.TextDataHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import pdf.utility.Outputter;

public class JavaLibPathUpdaterMain {
	
	private static Display display;
	
	private static Shell shell;

	private static int btnWidth;

	private static int btnHeight;

	//ウィンドウ位置座標
	private static final int[] shellPosition = {100, 20};
	
	//表示ウィンドウサイズ
	private static final int shellWidth = 640;
	private static final int shellHeight = 500;

	//ファイルパス表示部の高さ
	private static final int txtHeight = 30; 
	
    //メッセージボックスで使用するボタンの値
    private static final int mboxOK = SWT.OK;
	
	public static void main(String[] args) {
		
		System.out.println("処理開始 ");
		long startTime = new Date().getTime();
		
		//アプリケーション用Displayの生成
		display = new Display();
		//アプリケーション用Shellの生成
		shell = new Shell(display);

		//利用変数をSingletonに格納する
		setDisplayShell();
		
		//Shellクラスのリスナーを定義
		shell.addShellListener(new ShellAdapter() {
			// The dialog offers only OK, so pressing it vetoes the close through e.doit = false.
			// Any other result writes a message and lets the window close.
			public void shellClosed(ShellEvent e) {
				//×ボタンでウィンドウを閉じようとした場合の処理を示す

				//情報メッセージダイアログクラス指定
				//OKボタンを表示する
				MessageBox closembox = new MessageBox(shell, SWT.ICON_INFORMATION | SWT.OK);
				
				//メッセージ文字列を設定する。
				closembox.setMessage("閉じるボタンは原則使用できません。");

				int boxResult;

				//ダイアログを表示して応答値を取得
				boxResult = closembox.open();

				if (mboxOK == boxResult) {
					//OK が押された場合

					//キャンセルして、ウィンドウを閉じない
					e.doit = false;

				} else {
					//OK以外で閉じられた場合

					//ウィンドウを閉じる処理
					Outputter.writeMessage("☆閉じるボタンで強制終了しました。", true);
				}
			}
		});
		
		try {
			//テキストデータを読み込む
			int readResult = TextDataHolder.readTextData();
			
			if (1 == readResult) {
				//1 テキストデータ数が不正
				Outputter.writeMessage("★テキストデータ数が" + TextDataHolder.getNumdata() + "でありません。処理を中止します。", false);
				return;
			} else if (2 == readResult) {
				//2 テキストデータが配置されていない
				Outputter.writeMessage("★テキストデータが適切に配置されていません。処理を中止します。", false);
				return;
			} else if (3 == readResult) {
				//3 テキストデータの値が未設定
				Outputter.writeMessage("★テキストデータの値が設定されていません。処理を中止します。", false);
				return;
			}
		} catch (Exception ex) {
			Outputter.writeMessage("★テキストデータ読み込みでエラーが発生しました。処理を中止します。", true);
			return;
		}
				
		//ウィンドウのタイトルバーに設定する文字を設定
		shell.setText("バッチ内Javaパス更新画面");
		
		//ウィンドウのサイズを設定
		shell.setSize(shellWidth, shellHeight);
		
		//ウィンドウの位置
		shell.setLocation(shellPosition[0], shellPosition[1]);
		
		//ボタンサイズ取得
		btnWidth = ButtonController.getBtnwidth();
		btnHeight = ButtonController.getBtnheight();
		
		//Javaパス選択ボタンを配置
		//共通の座標値
		int posx = 10;
		int posy = 20;
		
		Button buttonJavaPath = new Button(shell, SWT.NONE);
		buttonJavaPath.setText("Javaパス選択");
		//ボタンにイベントを設定
		JavaPathButtonSelectionAdapter bsaJavaPath = new JavaPathButtonSelectionAdapter();
		buttonJavaPath.addSelectionListener(bsaJavaPath);
		buttonJavaPath.setEnabled(true);
		buttonJavaPath.setBounds(posx, posy, btnWidth + 10, btnHeight);
		bsaJavaPath.setShell(shell);
		
		//空白を設けて、Javaファイルパスを表示する行
		posx = posx + btnWidth + 20;
		StyledText javaPathText = new StyledText(shell, SWT.BORDER | SWT.READ_ONLY | SWT.SINGLE);
		javaPathText.setBounds(posx, posy, shellWidth - posx - 25, txtHeight);
		// readTextData filled JavaLibHolder, so the field shows the value of the settings file's
		// first entry; null shows as empty.
		String javapath = JavaLibHolder.getJavaPath();
		if (javapath != null) {
			javaPathText.setText(javapath);
		} else {
			javaPathText.setText("");
		}
		
		//バッチファイル選択
		posx = 10;
		// Rows step down by the field height plus a gap: y is 20, then 60, then 105 for the search
		// button.
		posy = posy + txtHeight + 10;
		
		Button buttonBatchFIle = new Button(shell, SWT.NONE);
		buttonBatchFIle.setText("バッチファイル選択");
		//ボタンにイベントを設定
		BatchFileButtonSelectionAdapter bsaBatchFile = new BatchFileButtonSelectionAdapter();
		buttonBatchFIle.addSelectionListener(bsaBatchFile);
		buttonBatchFIle.setEnabled(true);
		buttonBatchFIle.setBounds(posx, posy, btnWidth + 10, btnHeight);
		bsaBatchFile.setShell(shell);
		
		//空白を設けて、バッチファイルパスを表示する行
		posx = posx + btnWidth + 20;
		StyledText batchFileText = new StyledText(shell, SWT.BORDER | SWT.READ_ONLY | SWT.SINGLE);
		batchFileText.setBounds(posx, posy, shellWidth - posx - 25, txtHeight);
		String batchFile = JavaLibHolder.getBatchFilePath();
		if (batchFile != null) {
			batchFileText.setText(batchFile);
		} else {
			batchFileText.setText("");
		}
		
		posx = 10;
		posy = posy + txtHeight + 15;

		//Java一覧
		Button buttonJavaVersion = new Button(shell, SWT.NONE);
		buttonJavaVersion.setText("Java検索");
		//ボタンにイベントを設定
		JavaVersionButtonSelectionAdapter bsaJavaVersion = new JavaVersionButtonSelectionAdapter();
		buttonJavaVersion.addSelectionListener(bsaJavaVersion);
		buttonJavaVersion.setEnabled(true);
		buttonJavaVersion.setBounds(posx, posy, btnWidth, btnHeight);
		bsaJavaVersion.setShell(shell);
		
		//座標初期値の設定
		posy = posy + btnHeight + 10;
		//JavaList窓の位置表示
		JavaVersionCreator.setInposx(posx);
		JavaVersionCreator.setInposy(posy);

		
		posx = 10;
		posy = 305;
		//Java択一行でJava810かJava17を選べるようにする
		//ラジオボタン
		int grpHeight = btnHeight + 25;
		
		Group grplib = new Group(shell, SWT.NONE);
		grplib.setText("ライブラリ");
		// Wide enough for two radio buttons of width btnWidth + 10 side by side, plus 15 pixels.
		grplib.setBounds(posx, posy, (btnWidth + 10) * 2 + 15, grpHeight);
		
		
		Button radioButtonJ810 = new Button(grplib, SWT.RADIO);
		radioButtonJ810.setText("Java810");
		radioButtonJ810.setBounds(posx, 18, btnWidth + 10, btnHeight);
		
		Button radioButtonJ17 = new Button(grplib, SWT.RADIO);
		radioButtonJ17.setText("Java17");
		radioButtonJ17.setBounds(posx + btnWidth + 10, 18, btnWidth + 10, btnHeight);

		ButtonController.setGrplib(grplib);
		// Order matters: index 0 is Java810 and index 1 is Java17, which BatchFileUpdater reads to
		// choose how library references are rewritten.
		List<Button> radioButtonLibList = new ArrayList<Button>();
		radioButtonLibList.add(radioButtonJ810);
		radioButtonLibList.add(radioButtonJ17);
		ButtonController.setRadioButtonLibList(radioButtonLibList);
		
		//初期選択はJava810
		radioButtonJ810.setSelection(true);
		radioButtonJ17.setSelection(false);
		
		
		//バッチ更新
		posx = 10;
		posy = 380;

		Button buttonBatchUpdate = new Button(shell, SWT.NONE);
		buttonBatchUpdate.setText("バッチ更新");
		//ボタンにイベントを設定
		BatchUpdateButtonSelectionAdapter bsaBatchUpdate = new BatchUpdateButtonSelectionAdapter();
		buttonBatchUpdate.addSelectionListener(bsaBatchUpdate);
		buttonBatchUpdate.setEnabled(true);
		buttonBatchUpdate.setBounds(posx, posy, btnWidth, btnHeight);
		bsaBatchUpdate.setShell(shell);

		//完了
		posx = posx + btnWidth + 10;
		Button closeButton = new Button(shell, SWT.NONE);
		closeButton.setText("完了");
		closeButton.setBounds(posx, posy, btnWidth, btnHeight);
		CloseButtonSelectionAdapter closebsa = new CloseButtonSelectionAdapter();
		closebsa.setShell(shell);
		closeButton.addSelectionListener(closebsa);
		
		posx = 10;
		// The message field sits 40 below the update row, at y = 420.
		posy = posy + 40;

		Text messageText = new Text(shell, SWT.BORDER | SWT.SINGLE);
		messageText.setBounds(posx, posy, shellWidth - posx - 25, txtHeight);
		messageText.setText("");
		// The message field and both path fields are handed to Outputter and TextController before
		// the shell opens, so adapters running from the event loop can reach them.
		Outputter.setMessageText(messageText);

		TextController.setJavaPathText(javaPathText);
		TextController.setBatchFileText(batchFileText);
			
		
		// ShellクラスのオブジェクトshellにopenメソッドをCallしてShell(画面)を表示させます		
		shell.open();
		
		//以下、EventLoop
		try {
			// Loops until the shell is disposed, sleeping whenever no event is pending.
			while(!shell.isDisposed()){
				if(!display.readAndDispatch()){
					display.sleep();
				}
			}	
		} catch (OutOfMemoryError omex) {
			Outputter.writeMessage("★Javaヒープメモリ不足でエラーが発生しました。");
			// exceptProcessing is called only when AdapterProcessingHelper holds no exception
			// message yet.
			if (AdapterProcessingHelper.getExceptionMessage() == null) {
				AdapterProcessingHelper.exceptProcessing("main", omex);
			}
		} catch (Exception ex) {
			if (AdapterProcessingHelper.getExceptionMessage() == null) {
				AdapterProcessingHelper.exceptProcessing("main", ex);
			}
		} finally {
			// displayオブジェクトをDisposeします
			display.dispose( );
		}
		
		// Prints the elapsed time in milliseconds since startTime.
		System.out.println("処理完了 " + (new Date().getTime() - startTime));

	}
	
	/**
	 * Runs right after the Display and Shell are created and before readTextData, so Outputter
	 * already has the Display when a failure message is written.
	 */
	private static void setDisplayShell() {
		//Display、Shellのsingletonに格納
		
		//Display
		PropertyAndPrimaryDataHolder.setDisplay(display);
		
		//Shell
		PropertyAndPrimaryDataHolder.setShell(shell);
		
		//Outputterのstatic変数にDisplayを設定
		Outputter.setDisplay(display);
	}

}
