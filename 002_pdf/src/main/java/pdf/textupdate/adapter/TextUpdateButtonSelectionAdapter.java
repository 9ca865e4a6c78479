/*
 * Handles SWT button selections for the PDF text-editing windows by matching the configured button
 * name against entries of UpdateData.getButtonNameArray() by index and running the matching static
 * processor call. The click first passes a pre-check that blocks most buttons while UpdateData's
 * no-return display flag is on. A branch's non-null result string goes to
 * TextUpdateAdapterHelper.messageProcessing, and any exception goes to exceptProcessing with the
 * matched button name as key. The setters must supply the button name, shells, combos and text-box
 * options before a click arrives. The static selectionPath carries a chosen folder across all
 * instances until pdfFinish clears it.
 */
package pdf.textupdate.adapter;

import java.util.Map;

import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

import pdf.creator.MessageBoxCreator;
import pdf.textupdate.bean.UpdateData;
import pdf.textupdate.constant.TextUpdateMessageConstantHolder;
import pdf.textupdate.controller.TextUpdateController;
import pdf.textupdate.helper.TextUpdateAdapterHelper;
import pdf.textupdate.processor.FilePageSelectorAndSaver;
import pdf.textupdate.processor.PdfReader;
import pdf.textupdate.processor.StringChanger;
import pdf.textupdate.processor.StringFinder;
import pdf.textupdate.processor.TextUpdateImageProcessor;
import pdf.textupdate.processor.TextUpdator;
import pdf.textupdate.subwindow.TextUpdateDialog;
import pdf.utility.FileOperator;

/**
 * テキスト編集ボタン選択アダプター。
 * <p> テキスト編集ボタン押下時のアクションを定義する。
 *
 */
public class TextUpdateButtonSelectionAdapter extends SelectionAdapter {

	/** ディスプレー	 */
	private Display display;
	/** ページシェル */
	private Shell pageShell;
	/** 更新シェル */
	private Shell updateShell;
	/** ボタン名 */
	private String buttonName;
	/** フォルダパス */
	private String path;
	/** 更新ボタン　*/
	private Button buttonPageUpdate;
	/** PDF保存ボタン */
	private Button buttonPdfSave;
	/** 使用しないボタン */
	private Button buttonVacant;
	/** ファイルコンボ */
	private Combo comboFile;
	/** ページコンボ */
	private Combo comboPage;
	/** Styledテキスト */
	private StyledText mtext;
	/** 編集対象トークン更新データマップ */
	private Map<String,String> tokenUpdateDataMap;
	/** ボタン名(配列)　*/
	private String[] buttonNameArray;
	/** リターン文字列 */
	private String returnString;
	/** 再更新オプション */
	private boolean reupdateOption;
	/** テキストボックス前文 */
	private String textboxPreviousContent;

	/** 選択パス */
	private static String selectionPath;

	/* (非 Javadoc)
	 * 選択アダプター(イベント)
	 */
	@Override
	public void widgetSelected(SelectionEvent e) {

		// エラー出力フラグ
		boolean printFlag = true;
		// メッセージ
		String exemsg = null;
		// 主キー（ボタンの名前とする。）
		String key = "";

		// ボタン名を配列に変換
		buttonNameArray = UpdateData.getButtonNameArray();

		// 選択パスチェック
		if(selectionPath != null) {
			// The static selectionPath overrides this instance's path, so a folder chosen with the
			// index 36 button in any adapter applies to every later click until pdfFinish resets
			// it to null.
			path = selectionPath;
		}

		// 共通処理（前処理）
		String premsg = doPreCommonProcessing();

		// メッセージが空の場合呼び出す
		if(premsg == null) {
			// The key is set first in each button branch, so exceptProcessing receives the button
			// name; in the combo-selection branch, or when nothing matches, it stays the empty
			// string.
			try {
				// 選択された場合
				if(buttonNameArray[36].equals(this.buttonName)) {
					// 主キー（ボタンの名前とする。）
					key = buttonNameArray[36];
					// エラー出力フラグ
					printFlag = false;
					// パス選択
					exemsg = FilePageSelectorAndSaver.selectPath();
					// パス選択が成功した場合
					if(exemsg == null) {
						// 選択パスを設定する
						path = FilePageSelectorAndSaver.getPath();
						// 選択パスを記録する。
						selectionPath = path;
					}
				} else
				// 規定のPDFファイル呼び出しの場合
				if(buttonNameArray[0].equals(this.buttonName)){
					// 主キー（ボタンの名前とする。）
					key = buttonNameArray[0];
					// エラー出力フラグ
					printFlag = false;
					// パス設定
					FilePageSelectorAndSaver.setPath(this.path);
					// Only InvalidPasswordException is caught here: the warning dialog opens on
					// pageShell without the star, and the starred text becomes exemsg so the
					// shared message handling below still runs. Any other exception reaches the
					// outer catch.
					try {
						// ファイルを選択する
						exemsg = FilePageSelectorAndSaver.selectFile();
					} catch(InvalidPasswordException fpex) {
						/** ファイルの読み込み時にパスワードエラーが発生しました。 */
						String msgFirst  = "指定PDFファイルの読み込み時にパスワードエラーが発生しました。";
						/** パスワードを確認し正しく設定して下さい。 */
						String msgSecond = "パスワードを確認し正しく設定して下さい。";
						// エラーダイアログ
						MessageBoxCreator.createAndOpen("w",msgFirst + "\n" + msgSecond , this.pageShell);
						// エラーメッセージ
						exemsg = "★" + msgFirst + msgSecond;
					}
					// A null result from selectFile means the file was selected, and it is
					// replaced by the file message so that success is also reported through
					// messageProcessing.
					if(exemsg == null) {
						// ファイルメッセージを設定する。
						exemsg = TextUpdateMessageConstantHolder.getFilemessage();
					}
				} else
				// 選択されたファイルの呼び出しの場合
				if(buttonNameArray[1].equals(this.buttonName)){
					// 主キー（ボタンの名前とする。）
					key = buttonNameArray[1];
					// エラー出力フラグ
					printFlag = false;
					// Hands the button-name array loaded by this event to FilePageSelectorAndSaver
					// before updateText runs with the mode "update"; the index 42 branch differs
					// only in passing "display".
					FilePageSelectorAndSaver.setButtonNameArray(buttonNameArray);
					// テキストアップデートを表示する。
					exemsg = FilePageSelectorAndSaver.updateText("update");
				} else
				// テキストとして表示の場合
				if(buttonNameArray[42].equals(this.buttonName)){
					// 主キー（ボタンの名前とする。）
					key = buttonNameArray[42];
					// エラー出力フラグ
					printFlag = false;
					// Same array hand-off as the index 1 branch, but updateText is called with the
					// mode "display".
					FilePageSelectorAndSaver.setButtonNameArray(buttonNameArray);
					// テキストアップデートを表示する。
					exemsg = FilePageSelectorAndSaver.updateText("display");
				} else
				// ファイル再読込の場合
				if(buttonNameArray[25].equals(this.buttonName)) {
					// 主キー（ボタンの名前とする。）
					key = buttonNameArray[25];
					// エラー出力フラグ
					printFlag = false;
					// フォルダに含まれるファイル名配列の設定
					String[] fileNameList = FileOperator.getFileNameList(path);
					// ファイルコンボ選択リストの初期化
					comboFile.removeAll();
					// ファイル選択リストに空白の行を追加
					comboFile.add("");
					// ファイルリストの設定
					for (int i = 0; i < fileNameList.length; i++) {
						// The blank entry added first keeps position 0 empty, so file names fill
						// positions 1 to n; for example, files a.pdf and b.pdf give the items "",
						// a.pdf, b.pdf. No message is produced, because exemsg stays null.
						comboFile.add(fileNameList[i]);
					}
				} else
				// PDF保存ボタン押下時
				if(buttonNameArray[19].equals(this.buttonName)) {
					// 主キー（ボタンの名前とする。）
					key = buttonNameArray[19];
					// エラー出力フラグ
					printFlag = false;
					// PDFを保存する。
					exemsg = FilePageSelectorAndSaver.save();
				} else if(buttonNameArray[2].equals(this.buttonName)) {
					// 主キー（ボタンの名前とする。）
					key = buttonNameArray[2];
					// エラー出力フラグ
					printFlag = false;
					// 終了時のメッセージ表示処理を呼び出す。
					exemsg = pdfFinish();
				} else if(buttonNameArray[16].equals(this.buttonName)) {
					// 主キー（ボタンの名前とする。）
					key = buttonNameArray[16];
					// エラー出力フラグ
					printFlag = false;
					// 再読込
					exemsg = TextUpdator.reread(true);
				} else if(buttonNameArray[22].equals(this.buttonName)) {
					// 主キー（ボタンの名前とする。）
					key = buttonNameArray[22];
					// エラー出力フラグ
					printFlag = false;
					// 戻り表示
					exemsg = TextUpdator.backdisplay();
				} else if(buttonNameArray[17].equals(this.buttonName)) {
					// 主キー（ボタンの名前とする。）
					key = buttonNameArray[17];
					// エラー出力フラグ
					printFlag = false;
					// 表示中のテキストを保存
					exemsg = TextUpdator.saveDisplayText();
				} else if(buttonNameArray[18].equals(this.buttonName)) {
					// 主キー（ボタンの名前とする。）
					key = buttonNameArray[18];
					// エラー出力フラグ
					printFlag = false;
					// 保存したテキストを読込
					exemsg = TextUpdator.readSavedText();
				} else if(buttonNameArray[3].equals(this.buttonName)) {
					// 主キー（ボタンの名前とする。）
					key = buttonNameArray[3];
					// エラー出力フラグ
					printFlag = false;
					// 改行を明示的に挿入する。
					exemsg = TextUpdator.insertReturn();
				} else if(buttonNameArray[4].equals(this.buttonName)) {
					// 主キー（ボタンの名前とする。）
					key = buttonNameArray[4];
					// エラー出力フラグ
					printFlag = false;
					// 編集用改行を削除する。
					exemsg = TextUpdator.deleteReturn();
				} else if(buttonNameArray[5].equals(this.buttonName)) {
					// 主キー（ボタンの名前とする。）
					key = buttonNameArray[5];
					// エラー出力フラグ
					printFlag = false;
					// 文字列訂正
					exemsg = TextUpdator.specifyUpdatedStringPosition();
				} else if(buttonNameArray[6].equals(this.buttonName)) {
					// 主キー（ボタンの名前とする。）
					key = buttonNameArray[6];
					// エラー出力フラグ
					printFlag = false;
					// 文字列コピー
					exemsg = TextUpdator.copy();
				} else if(buttonNameArray[23].equals(this.buttonName)) {
					// 主キー（ボタンの名前とする。）
					key = buttonNameArray[23];
					// 行削除
					exemsg = TextUpdator.deleteRow(buttonName);
				} else if(buttonNameArray[24].equals(this.buttonName)) {
					// 主キー（ボタンの名前とする。）
					key = buttonNameArray[24];
					// 選択解除ボタンの设定處理
					UpdateData.setButtonForSelectionCancel();
					// 選択解除を促す。
					exemsg = TextUpdateMessageConstantHolder.getCancelselectionwarningmessage();
				} else if(buttonNameArray[7].equals(this.buttonName)) {
					// 主キー（ボタンの名前とする。）
					key = buttonNameArray[7];
					// 一括編集処理
					exemsg = TextUpdator.update(buttonName);
				} else if(buttonNameArray[8].equals(this.buttonName)) {
					// 主キー（ボタンの名前とする。）
					key = buttonNameArray[8];
					// 一部編集処理
					exemsg = TextUpdator.update(buttonName);
				} else if(buttonNameArray[9].equals(this.buttonName)) {
					// 主キー（ボタンの名前とする。）
					key = buttonNameArray[9];
					// 最後編集処理
					exemsg = TextUpdator.update(buttonName);
				} else if(buttonNameArray[38].equals(this.buttonName)) {
					// 主キー（ボタンの名前とする。）
					key = buttonNameArray[38];
					// テキストファイルからの一括編集処理
					exemsg = TextUpdator.updateByTextFile(buttonName,updateShell);
				} else if(buttonNameArray[39].equals(this.buttonName)) {
					// 主キー（ボタンの名前とする。）
					key = buttonNameArray[39];
					// テキストボックスを開く。
					TextUpdator.updateByTextBox(updateShell, false);
				} else if(buttonNameArray[44].equals(this.buttonName)) {
					// 主キー（ボタンの名前とする。）
					key = buttonNameArray[44];
					// テキストボックスを開く。
					TextUpdator.updateByTextBox(updateShell, true);
				} else if(buttonNameArray[40].equals(this.buttonName)) {
					// 主キー（ボタンの名前とする。）
					key = buttonNameArray[40];
					// テキストボックスを更新する。
					exemsg = TextUpdator.confirmUpdateByTextBox(updateShell);
				} else if(buttonNameArray[41].equals(this.buttonName)) {
					// 主キー（ボタンの名前とする。）
					key = buttonNameArray[41];
					// テキストボックスの編集を取り消す。
					if(this.reupdateOption) {
						// With reupdateOption set, the cancel also receives
						// textboxPreviousContent, which must have been supplied through its setter
						// beforehand.
						TextUpdator.cancelReupdateByTextBox(updateShell, textboxPreviousContent);
					} else {
						// Without the reupdate option the text box edit is cancelled using the
						// shell alone.
						TextUpdator.cancelUpdateByTextBox(updateShell);
					}
				} else if(buttonNameArray[10].equals(this.buttonName)) {
					// 主キー（ボタンの名前とする。）
					key = buttonNameArray[10];
					// 削除処理
					exemsg = TextUpdator.update(buttonName);
				} else if(buttonNameArray[11].equals(this.buttonName)) {
					// 主キー（ボタンの名前とする。）
					key = buttonNameArray[11];
					// エラー出力フラグ
					printFlag = false;
					// 戻り表示
					exemsg = StringFinder.back();
				} else if(buttonNameArray[21].equals(this.buttonName)) {
					// 主キー（ボタンの名前とする。）
					key = buttonNameArray[21];
					// エラー出力フラグ
					printFlag = false;
					// 前を検索
					exemsg = StringFinder.prevfind();
				} else if(buttonNameArray[12].equals(this.buttonName)) {
					// 主キー（ボタンの名前とする。）
					key = buttonNameArray[12];
					// エラー出力フラグ
					printFlag = false;
					// 検索
					exemsg = StringFinder.find();
				} else if(buttonNameArray[13].equals(this.buttonName)) {
					// 主キー（ボタンの名前とする。）
					key = buttonNameArray[13];
					// エラー出力フラグ
					printFlag = false;
					// 次を検索
					exemsg = StringFinder.next();
				} else if(buttonNameArray[14].equals(this.buttonName)) {
					// 主キー（ボタンの名前とする。）
					key = buttonNameArray[14];
					// 文字列変更
					exemsg = StringChanger.change();
				} else
				// 指定されたPDFファイル読込の場合
				if(buttonNameArray[37].equals(this.buttonName)){
					// 主キー（ボタンの名前とする。）
					key = buttonNameArray[37];
					// 画像データ作成
					exemsg = PdfReader.read();
				} else
				// 表示ボタン
				if(buttonNameArray[26].equals(this.buttonName)) {
					// 主キー（ボタンの名前とする。）
					key = buttonNameArray[26];
					// 表示ボタン表示処理実行
					TextUpdateImageProcessor.doDisplayOperation();
				} else
				// 追加ボタン
				if(buttonNameArray[27].equals(this.buttonName)) {
					// 主キー（ボタンの名前とする。）
					key = buttonNameArray[27];
					// 追加ボタン表示処理実行
					TextUpdateImageProcessor.doPlusOperationData();
				} else
				// 削除ボタン
				if(buttonNameArray[28].equals(this.buttonName)) {
					// 主キー（ボタンの名前とする。）
					key = buttonNameArray[28];
					// 削除ボタン表示処理実行
					TextUpdateImageProcessor.doMinusOperationData();
				} else
				// 上端
				if(buttonNameArray[35].equals(this.buttonName)) {
					// 主キー（ボタンの名前とする。）
					key = buttonNameArray[35];
					// 上端操作
					TextUpdateImageProcessor.doTopOperationData();
				} else
				// 上
				if(buttonNameArray[29].equals(this.buttonName)) {
					// 主キー（ボタンの名前とする。）
					key = buttonNameArray[29];
					// 上操作
					TextUpdateImageProcessor.doUpOperationData();
				} else
				// 文字列変更
				if(buttonNameArray[20].equals(this.buttonName)) {
					// 主キー（ボタンの名前とする。）
					key = buttonNameArray[20];
					// テキスト更新用ボタンの設定処理
					UpdateData.setButtonForTextUpdate();
					// 文字列変更
					exemsg = TextUpdateController.createChangeDataMap();
				} else
				// 編集終了
				if(buttonNameArray[15].equals(this.buttonName)) {
					// 主キー（ボタンの名前とする。）
					key = buttonNameArray[15];
					// 編集終了時のメッセージをクリアーする。
					UpdateData.setUpdateFinishMessage(null);
					// テキスト更新フラグをチェックする。
					exemsg = checkTextUpdateExecution();
					// Null means there were no pending text updates or the user confirmed the
					// finish dialog, so the edit window closes; otherwise the warning is kept as
					// the finish message and updateShell stays open.
					if(exemsg == null) {
						// テキスト更新フラグ
						if (!TextUpdator.getUpdateFlag()) {
							// テキスト更新データを保存する。
							TextUpdator.saveTextUpdateData();
							// 表示中のテキストを保存
							int outResult = TextUpdator.outputLastDisplayTextFile();
							// A result message is built only when outputLastDisplayTextFile
							// returns 1; any other value leaves exemsg null, so no message is
							// shown, but updateFinish still runs.
							if(1 == outResult) {
								// This block runs only when the update flag is off, because the
								// flag check above guards the save and output calls.
								StringBuilder sb = new StringBuilder();
								// The saved message begins with the PDF save information text,
								// followed by the TXT saved notice.
								sb.append(TextUpdateMessageConstantHolder.getPdfsaveinformationmessage());
								// The leading space separates the notice from the preceding save
								// information text.
								sb.append(" TXTファイルを保存しました。");
								// Storing this as the finish message matters to pdfFinish: a
								// non-null finish message skips its exit confirmation dialog.
								exemsg = sb.toString();
								// 編集終了メッセージを設定する。
								UpdateData.setUpdateFinishMessage(exemsg);
							}
						}
						// 編集終了処理
						this.updateFinish();
					// エラーメッセージの場合
					} else {
						// 編集終了時のメッセージを設定する。
						UpdateData.setUpdateFinishMessage(exemsg);
					}
				} else
				// 左端
				if(buttonNameArray[30].equals(this.buttonName)) {
					// 主キー（ボタンの名前とする、
					key = buttonNameArray[30];
					// 左端オペレーション実行
					TextUpdateImageProcessor.doLeftEdgeOperationData();
				} else
				// 左
				if(buttonNameArray[31].equals(this.buttonName)) {
					// 主キー（ボタンの名前とする。）
					key = buttonNameArray[31];
					// 左オペレーション実行
					TextUpdateImageProcessor.doLeftOperationData();
				} else
				// 右
				if(buttonNameArray[32].equals(this.buttonName)) {
					// 主キー（ボタンの名前とする。）
					key = buttonNameArray[32];
					// 右オペレーション実行
					TextUpdateImageProcessor.doRightOperationData();
				} else
				// 右端
				if(buttonNameArray[33].equals(this.buttonName)) {
					// 主キー（ボタンの名前とする。）
					key = buttonNameArray[33];
					// 右端オペレーション実行
					TextUpdateImageProcessor.doRightEdgeOperationData();
				} else
				// 下
				if(buttonNameArray[34].equals(this.buttonName)) {
					// 主キー（ボタンの名前とする。）
					key = buttonNameArray[34];
					// 下オペレーション実行
					TextUpdateImageProcessor.doDownOperationData();
				} else
				if("Combo_File_Selection".equals(buttonName)) {
					// Selecting a file in the file combo clears the page combo; no key or message
					// is set, so nothing is reported afterwards.
					this.comboPage.removeAll();
				}
				// Branches that return nothing, such as the image processor and text box calls,
				// leave exemsg null and produce no message.
				if(exemsg != null) {
					// メッセージ処理
					TextUpdateAdapterHelper.messageProcessing(exemsg);
				}
			} catch(Exception ex) {
				// 例外処理
				TextUpdateAdapterHelper.exceptProcessing(key, ex);
			}
		} else {
			// メッセージ処理
			TextUpdateAdapterHelper.messageProcessing(premsg);
		}

		/** 共通処理呼び出し（後処理） */
		doPostCommonProcessing();
	}

	/**
	 * 共通処理呼び出し（前処理）。
	 * <p> 各ボタン処理のスーパー処理で呼ばれる処理を定義する。
	 * @return メッセージ（処理を続行できる場合はnull）
	 */
	protected String doPreCommonProcessing() {

		// メッセージ
		String premsg = null;

		// リターン省略表示フラグ取得
		boolean displayNoRetunStringFlag = UpdateData.getDisplayNoRetunStringFlag();

		// リターン省略表示フラグが立っている場合、以下のボタン以外の選択を無効にする。
		if(displayNoRetunStringFlag
		/** 編集終了 */				&& !(buttonNameArray[15].equals(this.buttonName))
		/** 再読込 */				&& !(buttonNameArray[16].equals(this.buttonName))
		/** PDF選択 */				&& !(buttonNameArray[36].equals(this.buttonName))
		/** 規定のPDFファイル呼び出しの場合 */
									&& !(buttonNameArray[0].equals(this.buttonName))
		/** 選択されたファイルの呼び出しの場合 */
									&& !(buttonNameArray[1].equals(this.buttonName))
		/** ファイル再読込の場合 */	&& !(buttonNameArray[25].equals(this.buttonName))
		/** PDF保存 */				&& !(buttonNameArray[19].equals(this.buttonName))
		/** 終了ボタン */			&& !(buttonNameArray[2].equals(this.buttonName))
		) {
			// The whitelist covers indices 15, 16, 36, 0, 1, 25, 19 and 2; with the flag on, every
			// other button, including the combo-selection name, lands here. The dialog's parent
			// comes from TextUpdateDialog.getUpdateShell(), not from this instance's updateShell.
			premsg =
						"「トークン改行無効」で再読込した後は「トークン改行無効」を解除して"
					+	"\n再読込をする必要があります。";
			// ダイアログ表示
			MessageBoxCreator.createAndOpen("w", premsg, TextUpdateDialog.getUpdateShell());
			// The star is prefixed only after the dialog has shown the plain text, so the returned
			// message differs from what the user saw, as in the password error branch.
			premsg = "★" + premsg;
		}
		// Null tells widgetSelected to dispatch the click; a non-null value skips every branch and
		// goes straight to messageProcessing.
		return premsg;
	}

	/**
	 * 共通処理呼び出し（後処理）。
	 * <p> 各ボタン処理のスーパー処理で呼ばれる処理を定義する。
	 */
	protected void doPostCommonProcessing() {

	}

	/**
	 * テキスト更新フラグチェック。
	 * @return 終了を取り消した場合は警告メッセージ、それ以外はnull
	 */
	protected String checkTextUpdateExecution() {
		// A question dialog opens only when text updates are pending; without them the method
		// returns null immediately and the finish proceeds.
		if(TextUpdator.getUpdateFlag()) {
			// 終了ダイアログ表示
			int openResult = MessageBoxCreator.createAndOpen(
					"q",
					TextUpdateMessageConstantHolder.getFinishmessage(),
					TextUpdateDialog.getUpdateShell());
			// Only a dialog result of 0 lets the finish continue; any other value aborts it.
			if(openResult != 0) {
				// The caller stores this warning as the finish message and does not call
				// updateFinish, so the edit data and shell are kept.
				return TextUpdateMessageConstantHolder.getFinishwarningmessage();
			}
		}
		// Null lets widgetSelected save the text data and call updateFinish.
		return null;
	}

	/**
	 * 編集終了処理。
	 */
	protected void updateFinish() {
		// 編集情報クリアー
		UpdateData.clearTokenUpdateData();
		// 更新シェルの終了処理
		updateShell.dispose();
	}

	/**
	 * pdf終了処理。
	 * @return 終了を取り消した場合は警告メッセージ、それ以外はnull
	 */
	protected String pdfFinish() {
		// ページ更新フラグをチェックする。
		if(UpdateData.getPageUpdateFlag()
				&& UpdateData.getUpdateFinishMessage() == null) {
			// 終了ダイアログ表示
			int openResult = MessageBoxCreator.createAndOpen(
					"q", TextUpdateMessageConstantHolder.getPdffinishmessage(), pageShell);
			// The dialog appears only when the page update flag is on and no finish message is
			// stored; any result other than 0 returns the warning and leaves the shell,
			// selectionPath and both flags unchanged.
			if(openResult != 0) {
				// 終了警告を促す。
				return TextUpdateMessageConstantHolder.getPdffinishwarningmessage();
			}
		}
		// シェルの終了
		pageShell.dispose();
		// 次に開く画面は基本画面のPDFのフォルダから始めるため、選択パスを忘れる
		selectionPath = null;
		// ページ更新フラグをオフにする。
		UpdateData.setPageUpdateFlag(false);
		// テキスト更新フラグをオフにする。
		TextUpdator.setUpdateFlag(false);

		// Reached after the shell is disposed and the path and both update flags are reset, so the
		// next window starts from the base PDF folder.
		return null;
	}

	/**
	 * Returns the display set through setDisplay.
	 */
	public Display getDisplay() {
		return display;
	}

	/**
	 * Stores the display reference for this adapter.
	 */
	public void setDisplay(Display display) {
		this.display = display;
	}

	/**
	 * Returns the map set through setTokenUpdateDataMap.
	 */
	public Map<String,String> getTokenUpdateDataMap() {
		return tokenUpdateDataMap;
	}

	/**
	 * Stores the token update data map reference as given.
	 */
	public void setTokenUpdateDataMap(Map<String,String> tokenUpdateDataMap) {
		this.tokenUpdateDataMap = tokenUpdateDataMap;
	}

	/**
	 * Returns the file combo filled by the index 25 branch.
	 */
	public Combo getComboFile() {
		return comboFile;
	}

	/**
	 * Must be set before the index 25 button is used, because that branch clears and refills this
	 * combo.
	 */
	public void setComboFile(Combo comboFile) {
		this.comboFile = comboFile;
	}

	/**
	 * Returns the page combo cleared on file selection.
	 */
	public Combo getComboPage() {
		return comboPage;
	}

	/**
	 * Must be set before "Combo_File_Selection" events arrive, because that branch clears this
	 * combo.
	 */
	public void setComboPage(Combo comboPage) {
		this.comboPage = comboPage;
	}

	/**
	 * Returns the instance path, which widgetSelected replaces with selectionPath whenever that is
	 * non-null.
	 */
	public String getPath() {
		return this.path;
	}

	/**
	 * The stored value is only a default: a non-null selectionPath replaces it at the start of
	 * each click.
	 */
	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * Returns the styled text widget set through setMtext.
	 */
	public StyledText getMtext() {
		return this.mtext;
	}

	/**
	 * Stores the styled text widget reference.
	 */
	public void setMtext(StyledText mtext) {
		this.mtext = mtext;
	}

	/**
	 * Returns the page shell used for the password and exit dialogs.
	 */
	public Shell getPageShell() {
		return pageShell;
	}

	/**
	 * This shell parents the password warning and exit question dialogs, and pdfFinish disposes
	 * it.
	 */
	public void setPageShell(Shell pageShell) {
		this.pageShell = pageShell;
	}

	/**
	 * Returns the edit shell that updateFinish disposes.
	 */
	public Shell getUpdateShell() {
		return updateShell;
	}

	/**
	 * Passed to the text-file and text-box update calls, and disposed by updateFinish when editing
	 * ends.
	 */
	public void setUpdateShell(Shell updateShell) {
		this.updateShell = updateShell;
	}

	/**
	 * Returns the name used to choose the branch in widgetSelected.
	 */
	public String getButtonName() {
		return buttonName;
	}

	/**
	 * Should equal an entry of the button-name array or "Combo_File_Selection"; any other value
	 * matches no branch and produces no action.
	 */
	public void setButtonName(String buttonName) {
		this.buttonName = buttonName;
	}

	/**
	 * Returns the page update button reference.
	 */
	public Button getButtonPageUpdate() {
		return buttonPageUpdate;
	}

	/**
	 * Stores the page update button reference.
	 */
	public void setButtonPageUpdate(Button buttonPageUpdate) {
		this.buttonPageUpdate = buttonPageUpdate;
	}

	/**
	 * Returns the PDF save button reference.
	 */
	public Button getButtonPdfSave() {
		return buttonPdfSave;
	}

	/**
	 * Stores the PDF save button reference.
	 */
	public void setButtonPdfSave(Button buttonPdfSave) {
		this.buttonPdfSave = buttonPdfSave;
	}

	/**
	 * Returns the button stored through setButtonVacant.
	 */
	public Button getButtonVacant() {
		return buttonVacant;
	}

	/**
	 * Stores the button reference held in buttonVacant.
	 */
	public void setButtonVacant(Button buttonVacant) {
		this.buttonVacant = buttonVacant;
	}

	/**
	 * Returns the stored return string.
	 */
	public String getReturnString() {
		return returnString;
	}

	/**
	 * Stores the return string.
	 */
	public void setReturnString(String returnString) {
		this.returnString = returnString;
	}

	/**
	 * Returns the flag that chooses the cancel path for the index 41 button.
	 */
	public boolean isReupdateOption() {
		return reupdateOption;
	}

	/**
	 * True makes the index 41 button cancel with the previous text box content instead of the
	 * plain cancel.
	 */
	public void setReupdateOption(boolean reupdateOption) {
		this.reupdateOption = reupdateOption;
	}

	/**
	 * Returns the content passed on a reupdate cancel.
	 */
	public String getTextboxPreviousContent() {
		return textboxPreviousContent;
	}

	/**
	 * Needed only when reupdateOption is true, as the text passed to cancelReupdateByTextBox.
	 */
	public void setTextboxPreviousContent(String textboxPreviousContent) {
		this.textboxPreviousContent = textboxPreviousContent;
	}
}
