/*
 * Supplies the fixed Japanese message texts of the text update feature through static getters,
 * each returning one private static final String constant. There is no instance state and nothing
 * is ever reassigned, so every getter returns the same text on every call, in any order and from
 * any thread. Several texts are sentence fragments or labels and only read as full messages once
 * the caller joins them with other text. Most warning and cancellation texts begin with a ☆ or ★
 * mark that is part of the returned string.
 */
package pdf.textupdate.constant;

/**
 * テキスト更新機能で使用するメッセージ文字列定数保有クラス
 *
 */
public class TextUpdateMessageConstantHolder {

	/**
	 * 例外発生メッセージ文字列
	 */
	public static String getExceptionmessagestring(){ return exceptionMessageString;}
	/**
	 * Generic text for a failure during processing that asks the user to finish any processing
	 * still under way; unlike most error texts it carries no ☆ or ★ mark.
	 */
	private static final String exceptionMessageString = "処理で例外が発生しました。処理中の場合は処理を完了して下さい。";

	/**
	 * ページ再読込画面遷移メッセージ文字列
	 */
	public static String getRereadstartmessage(){ return rereadStartMessage;}
	/**
	 * Contains a line break and ends in a yes/no question, so it serves as a confirmation before
	 * saved page information and configured text update information are cleared by a reread.
	 */
	private static final String rereadStartMessage = "選択ページの保存情報や設定済テキスト更新情報はクリアされます。\nよろしいですか？";

	/**
	 * ページ再読込終了メッセージ文字列
	 */
	public static String getRereadendmessage(){ return rereadEndMessage;}
	/**
	 * Completion counterpart of the reread confirmation, repeating that saved and text update
	 * information were cleared.
	 */
	private static final String rereadEndMessage = "再読込が完了しました。設定されていた保存情報やテキスト更新情報はクリアされています。";

	/**
	 * ページ再読込時直前表示文字列に戻すメッセージ文字列
	 */
	public static String getBackdisplayendmessage(){ return backdisplayEndMessage;}
	private static final String backdisplayEndMessage = "直前の表示文字列に戻しました。";

	/**
	 * 選択範囲メッセージ文字列
	 */
	public static String getSelectionrangemessage(){ return selectionRangeMessage;}
	/**
	 * Begins with a particle and has no subject, so it only becomes a sentence when the selected
	 * range text is placed in front of it, for example the selection followed by this text.
	 */
	private static final String selectionRangeMessage = "が更新範囲として設定されました。更新文字列を設定して処理ボタンを押下して下さい。";

	/**
	 * 選択開始キャレット設定メッセージ文字列
	 */
	public static String getSelectionstartcaretmessage(){ return selectionStartCaretMessage;}
	/**
	 * Same fragment form as the range message: the text that the caret was placed before must be
	 * prepended by the caller.
	 */
	private static final String selectionStartCaretMessage = "の前にキャレットが設定されました。";

	/**
	 * 選択最終尾キャレット設定メッセージ文字列
	 */
	public static String getSelectiontailcaretmessage(){ return selectionTailCaretMessage;}
	/**
	 * Complete on its own, unlike the caret-before fragment, because it names the tail position
	 * rather than a character.
	 */
	private static final String selectionTailCaretMessage = "最後尾にキャレットが設定されました。";

	/**
	 * 選択位置保存文字列改行存在エラーメッセージ文字列
	 */
	public static String getSelectionreturnwarningmessage(){ return selectionReturnWarningMessage;}
	/**
	 * Rejects a saved selection position that involves a line break character; the user must move
	 * the selection.
	 */
	private static final String selectionReturnWarningMessage = "☆選択位置に改行文字列を関連させることはできません。選択位置を変更して下さい。";

	/**
	 * テキスト更新開始メッセージ文字列
	 */
	public static String getUpdatestartmessage(){ return updateStartMessage;}
	private static final String updateStartMessage = "テキスト更新処理を開始します。";

	/**
	 * テキスト更新終了メッセージ文字列
	 */
	public static String getUpdateendmessage(){ return updateEndMessage;}
	private static final String updateEndMessage = "テキスト更新処理が終了しました。";

	/**
	 * テキスト更新中止メッセージ文字列
	 */
	public static String getUpdatestopmessage(){ return updateStopMessage;}
	/**
	 * The ☆ mark is part of the returned value, so removing it changes what is displayed wherever
	 * this getter is used.
	 */
	private static final String updateStopMessage = "☆更新処理を中止しました。";

	/**
	 * 更新用位置未選択メッセージ文字列
	 */
	public static String getUpdateposselectionwarningmessage(){ return updatePosSelectionWarningMessage;}
	private static final String updatePosSelectionWarningMessage = "☆更新用位置が選択決定されていません。";

	/**
	 * 更新用文字列未設定メッセージ文字列
	 */
	public static String getUpdatenoinsertstringwarningmessage(){ return updateNoInsertStringWarningMessage;}
	private static final String updateNoInsertStringWarningMessage = "☆挿入用文字列が設定されていません。";

	/**
	 * 位置用キャレット未選択メッセージ文字列
	 */
	public static String getUpdatenotcaretwarningmessage(){ return updateNotCaretWarningMessage;}
	/**
	 * Insertion needs a caret position, while the range warning below covers updates that need a
	 * range selection.
	 */
	private static final String updateNotCaretWarningMessage = "☆挿入位置指定が正しくありません（キャレット指定をして下さい）。";

	/**
	 * 修正用文字列未設定エラーメッセージ文字列
	 */
	public static String getUpdatenoupdatestringwarningmessage(){ return updateNoUpdateStringWarningMessage;}
	private static final String updateNoUpdateStringWarningMessage = "☆修正用文字列が設定されていません。";

	/**
	 * 文字範囲選択エラーメッセージ文字列
	 */
	public static String getUpdatenotcorrectposwarningmessage(){ return updateNotCorrectPosWarningMessage;}
	private static final String updateNotCorrectPosWarningMessage = "☆更新位置指定が正しくありません（範囲選択指定をして下さい）。";

	/**
	 * 全角スペース指定メッセージ文字列
	 */
	public static String getUpdatestraighthalfspacewarningmessage(){ return updateStraightHalfSpaceWarningMessage;}
	/**
	 * Yes/no confirmation rather than a hard stop: it warns that consecutive half-width spaces may
	 * be reduced to one in PDF output and suggests full-width spaces, with newlines and a tab
	 * before the final question.
	 */
	private static final String updateStraightHalfSpaceWarningMessage = "連続する半角スペースが設定されています。\nPDFでは1文字半角スペースに調整される可能性があります。\n全角スペースに変更可能か検討して下さい。\t\nこのまま設定してよろしいですか？";

	/**
	 * データなし更新用テキストファイル選択エラーメッセージ文字列
	 */
	public static String getUpdatefilenodatawarningmessage(){ return updateFileNoDataWarningMessage;}
	/**
	 * Covers both an incorrectly specified update text file and a file with no content.
	 */
	private static final String updateFileNoDataWarningMessage = "☆更新用テキストファイルが正しく指定されていないかファイル内容がありません。";

	/**
	 * 最終行非改行更新用テキストファイル選択エラーメッセージ文字列
	 */
	public static String getUpdatefilelastrowwarningmessage(){ return updateFileLastRowWarningMessage;}
	/**
	 * Update text files must end with a line break; this text reports a last line that does not.
	 */
	private static final String updateFileLastRowWarningMessage = "☆更新用テキストファイルの最終行が改行文字列で終了していません。";

	/**
	 * 改行文字列数不一致更新用テキストファイル選択エラーメッセージ文字列
	 */
	public static String getUpdatefilenumberreturnwarningmessage(){ return updateFileNumberReturnWarningMessage;}
	/**
	 * Reports that the number of line breaks in the displayed text differs from the number in the
	 * update text file.
	 */
	private static final String updateFileNumberReturnWarningMessage = "☆表示画面の改行文字列数とテキストファイルの改行文字列数が一致していません。";

	/**
	 * ファイルパス限定更新用テキストファイル選択エラーメッセージ文字列
	 */
	public static String getUpdatefilenotcorrectpathwarningmessage(){ return updateFileNotCorrectPathWarningMessage;}
	private static final String updateFileNotCorrectPathWarningMessage = "☆更新用テキストファイルが正しく選択されていません。";

	/**
	 * キャレット範囲選択行削除エラーメッセージ文字列
	 */
	public static String getDeleterowcaretwarningmessage(){ return deleteRowCaretWarningMessage;}
	/**
	 * Row deletion accepts only a range selection; a caret alone is rejected with this text.
	 */
	private static final String deleteRowCaretWarningMessage = "☆行削除ではキャレット選択は使用できません。レンジ選択で行って下さい。";

	/**
	 * 非改行開始文字範囲選択行削除エラーメッセージ文字列
	 */
	public static String getDeleterowstartwarningmessage(){ return deleteRowStartWarningMessage;}
	/**
	 * Reports a deletion range whose start position falls on a line break string, asking for a new
	 * selection.
	 */
	private static final String deleteRowStartWarningMessage = "☆開始選択位置が改行文字列にかかっています。選択し直して下さい。";

	/**
	 * 選択保存保存実行時エラーメッセージ文字列
	 */
	public static String getSavereturnwarningmessage(){ return saveReturnWarningMessage;}
	/**
	 * Saving the displayed text is refused once an insert, update or delete has been performed.
	 */
	private static final String saveReturnWarningMessage = "☆表示テキスト保存操作はUPDATE（挿入、更新、削除）処理後では行うことはできません。";

	/**
	 * 選択保存保存終了メッセージ文字列
	 */
	public static String getSavereturnendmessage(){ return saveReturnEndMessage;}
	private static final String saveReturnEndMessage = "保存処理が終了しました。";

	/**
	 * 選択保存読込終了メッセージ文字列
	 */
	public static String getReadreturnendmessage(){ return readReturnEndMessage;}
	private static final String readReturnEndMessage = "保存読込処理が終了しました。";

	/**
	 * 再読込エラーメッセージ文字列
	 */
	public static String getRereaderrormessage(){ return rereadErrorMessage;}
	private static final String rereadErrorMessage = "★再読込処理は中止されました。";

	/**
	 * 保存読込エラーメッセージ文字列
	 */
	public static String getReadsavedtexterrormessage(){ return readSavedTextErrorMessage;}
	private static final String readSavedTextErrorMessage = "★保存読込処理は中止されました。";

	/**
	 * 保存データなし読込エラーメッセージ文字列
	 */
	public static String getReadsavedtextnoerrormessage(){ return readSavedTextNoErrorMessage;}
	private static final String readSavedTextNoErrorMessage = "★保存されたデータがありません。読込処理は中止されました。";

	/**
	 * 挿入未処理メッセージ文字列
	 */
	public static String getInserterrormessage(){ return insertErrorMessage;}
	/**
	 * Reports an attempt to insert a line break inside an existing line break string.
	 */
	private static final String insertErrorMessage = "☆改行文字列内に改行を挿入することはできません。";

	/**
	 * 挿入終了メッセージ文字列
	 */
	public static String getInsertendmessage(){ return insertEndMessage;}
	private static final String insertEndMessage = "改行挿入処理が完了しました。";

	/**
	 * 削除未処理メッセージ文字列
	 */
	public static String getDeleteerrormessage(){ return deleteErrorMessage;}
	/**
	 * Line break deletion needs a position inside a line break string; this reports one outside
	 * it.
	 */
	private static final String deleteErrorMessage = "☆指定された位置が改行文字列内にありません。";

	/**
	 * 削除終了メッセージ文字列
	 */
	public static String getDeleteendmessage(){ return deleteEndMessage;}
	private static final String deleteEndMessage = "改行削除処理が完了しました。";

	/**
	 * ファイル選択開始メッセージ文字列
	 */
	public static String getFilemessage(){ return fileMessage;}
	private static final String fileMessage = "対象ファイルが選択されました。対象ページを選択して下さい。";

	/**
	 * ファイル開始警告文字列
	 */
	public static String getFilewarningmessage(){ return fileWarningMessage;}
	private static final String fileWarningMessage = "☆対象ファイルが選択されていません。対象ページを選択して下さい。";

	/**
	 * ページ選択開始警告文字列
	 */
	public static String getPagewarningmessage(){ return pageWarningMessage;}
	private static final String pageWarningMessage = "☆対象ページが選択されていません。対象ページを選択して下さい。";

	/**
	 * PDF保存不可完了メッセージ文字列
	 */
	public static String getPdffinishmessage(){ return pdfFinishMessage;}
	/**
	 * Confirmation with a line break before the question, asked before finishing without saving
	 * the PDF; the cancellation text follows.
	 */
	private static final String pdfFinishMessage = "PDF保存を行わずに完了しようとしています。\nよろしいですか？";

	/**
	 * PDF保存不可完了キャンセルメッセージ文字列
	 */
	public static String getPdffinishwarningmessage(){ return pdfFinishWarningMessage;}
	private static final String pdfFinishWarningMessage = "☆完了処理は中止されました。";

	/**
	 * PDF保存不可ファイル選択メッセージ文字列
	 */
	public static String getPdffilemessage(){ return pdfFileMessage;}
	/**
	 * Same confirmation pattern as finishing, but for choosing another file without saving the
	 * PDF.
	 */
	private static final String pdfFileMessage = "PDF保存を行わずにファイル選択しようとしています。\nよろしいですか？";

	/**
	 * PDF保存不可ファイル選択キャンセルメッセージ文字列
	 */
	public static String getPdffilewarningmessage(){ return pdfFileWarningMessage;}
	private static final String pdfFileWarningMessage = "☆ファイル選択処理は中止されました。";

	/**
	 * PDF保存不可ファイル拡張子エラーメッセージ文字列
	 */
	public static String getPdffileextensionwarningmessage(){ return pdfFileExtensionWarningMessage;}
	private static final String pdfFileExtensionWarningMessage = "★PDFファイルが選択されていません。";

	/**
	 * PDF保存終了メッセージ文字列
	 */
	public static String getPdfsavemessage(){ return pdfSaveMessage;}
	private static final String pdfSaveMessage = "PDFが保存されました。";

	/**
	 * 保存処理警告文字列
	 */
	public static String getPdfsavewarningmessage(){ return pdfSaveWarningMessage;}
	/**
	 * Reports that PDF saving was skipped because no page had update data.
	 */
	private static final String pdfSaveWarningMessage = "☆全ページ更新データがなかったのでPDF保存処理は実行されませんでした。";

	/**
	 * 更新処理開始メッセージ文字列
	 */
	public static String getUpdatemessage(){ return updateMessage;}
	/**
	 * Ends with a page number label and a trailing space, so the page number is appended directly
	 * after it.
	 */
	private static final String updateMessage = "テキスト更新画面を構築中です。しばらくお待ち下さい。 ページ番号： ";

	/**
	 * テキスト表示処理中メッセージ文字列
	 */
	public static String getUpdatedisplaymessage(){ return updateDisplayMessage;}
	/**
	 * Same label ending as the screen build message, used while text display is in progress.
	 */
	private static final String updateDisplayMessage = "テキスト表示処理をしています。しばらくお待ち下さい。 ページ番号： ";

	/**
	 * 更新完了メッセージ文字列
	 */
	public static String getFinishmessage(){ return finishMessage;}
	/**
	 * Confirmation before finishing without confirming updates, warning that the update operations
	 * will be lost.
	 */
	private static final String finishMessage = "更新確定を行わずに完了しようとしています。\n更新操作した情報が失われますがよろしいですか？";

	/**
	 * 更新完了キャンセルメッセージ文字列
	 */
	public static String getFinishwarningmessage(){ return finishWarningMessage;}
	/**
	 * Same text as the PDF finish cancellation, but a separate constant, so editing one leaves the
	 * other unchanged.
	 */
	private static final String finishWarningMessage = "☆完了処理は中止されました。";

	/**
	 * 選択キャンセルメッセージ文字列
	 */
	public static String getCancelselectionwarningmessage(){ return cancelSelectionWarningMessage;}
	private static final String cancelSelectionWarningMessage = "☆選択が中止されました。";


	/**
	 * フォント指定で対象ページ拒絶メッセージ文字列
	 */
	public static String getPagefontwarningmessage(){ return pageFontWarningMessage;}
	/**
	 * Reports that the selected page uses an embedded font and therefore cannot be updated.
	 */
	private static final String pageFontWarningMessage = "☆対象ページは埋め込みフォントが使用されているため更新処理を行うことはできません。";

	/**
	 * 更新対象テキスト文字列なしメッセージ
	 */
	public static String getPagenotextwarningmessage(){ return pageNoTextWarningMessage;}
	/**
	 * Reports that the selected page has no target text, so no update can run.
	 */
	private static final String pageNoTextWarningMessage = "☆対象ページには対象テキストがありませんでした。更新処理を行うことはできません。";

	/**
	 * テキスト更新操作メッセージ文字列
	 */
	public static String getTextupdateinformationmessage(){ return textUpdateInformationMessage;}
	private static final String textUpdateInformationMessage = "ページテキスト更新画面よりテキスト更新操作を行って下さい。";

	/**
	 * 更新完了時のPDF保存メッセージ文字列
	 */
	public static String getPdfsaveinformationmessage(){ return pdfSaveInformationMessage;}
	private static final String pdfSaveInformationMessage = "テキスト更新処理が完了しました。PDFを更新するにはPDF保存ボタンを押下して下さい。";

	/**
	 * 表示処理のみ完了時メッセージ文字列
	 */
	public static String getPdfdisplayinformationmessage(){ return pdfDisplayInformationMessage;}
	private static final String pdfDisplayInformationMessage = "テキスト表示処理が完了しました。";

	/**
	 * テキスト内容全部パス処理メッセージ文字列
	 */
	public static String getUpdateoptionpassinformationmessage(){ return updateOptionPassInformationMessage;}
	/**
	 * Reports that the page text update was skipped because of an option setting.
	 */
	private static final String updateOptionPassInformationMessage = "☆ページテキスト更新処理はオプションによりパスされました。";

	/**
	 * テキスト完了メッセージ文字列フロント部
	 */
	public static String getUpdatefinishinformationfrontmessage(){ return updateFinishInformationFrontMessage;}
	/**
	 * Front half of a count message; with the back half below and a count of 3 between them the
	 * result reads テキスト更新情報(3件)を保存しました。 followed by the rest of the back half.
	 */
	private static final String updateFinishInformationFrontMessage = "テキスト更新情報(";

	/**
	 * テキスト完了メッセージ文字列バック部
	 */
	public static String getUpdatefinishinformationbackmessage(){ return updateFinishInformationBackMessage;}
	/**
	 * Begins with the closing counter and parenthesis, so it only reads correctly directly after
	 * the front half and a number.
	 */
	private static final String updateFinishInformationBackMessage = "件)を保存しました。ページの更新処理を終える場合は完了ボタンを押下して下さい。";

	/**
	 * テキスト更新警告メッセージ文字列
	 */
	public static String getUpdatepasswarningmessage(){ return updatePassWarningMessage;}
	private static final String updatePassWarningMessage = "☆テキスト更新操作がされなかったので処理はパスされました。";

	/**
	 * テキスト更新未実施警告メッセージ文字列
	 */
	public static String getUpdatenoexecutionwarningmessage(){ return updateNoExecutionWarningMessage;}
	/**
	 * Reports that no text update operation was performed, so the update processing did not run.
	 */
	private static final String updateNoExecutionWarningMessage = "☆テキスト更新操作が行われていないのでテキスト更新処理は実行されませんでした。";

	/**
	 * テキスト更新情報完了メッセージ文字列
	 */
	public static String getUpdatefinishinformationmessage(){ return updateFinishInformationMessage;}
	private static final String updateFinishInformationMessage = "更新処理されたPDFが保存されました。";

	/**
	 * 文字列選択可能なテキスト画像処理表示画面到達メッセージ
	 */
	public static String getTextimagestartmessage(){ return textimageStartMessage;}
	/**
	 * Progress text shown while the image of the selected PDF page is being prepared for display.
	 */
	private static final String textimageStartMessage = "PDF指定ページの画像を表示処理中です。しばらくお待ちください。";

	/**
	 * ファイル・頁未選択エラーメッセージ文字列
	 */
	public static String getFilepageselectionwarningmessage(){ return filePageSelectionWarningMessage;}
	/**
	 * Covers both an unselected file and an incorrect selection in one message.
	 */
	private static final String filePageSelectionWarningMessage = "★ファイルが選択されていないか、正しく選択がされていません。";

	/**
	 * 画像保存パス指定エラーメッセージ文字列
	 */
	public static String getFilepagepathwarningmessage(){ return filePagePathWarningMessage;}
	/**
	 * Reports an unsuitable target directory for saving images.
	 */
	private static final String filePagePathWarningMessage = "★対象ディレクトリ指定が適切ではありません。";

}
