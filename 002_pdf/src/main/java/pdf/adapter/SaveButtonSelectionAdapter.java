/*
 * Saves the current PDF or JPEG work to a new file after a series of checks and a confirmation
 * dialog, then writes the adjustment data to a text file. A single-page PDF is saved rotated by
 * the total angle, and a multi-page PDF is saved as a plain PDF. A JPEG is saved rotated, with the
 * canvas background color. Once the start status is set, the finally block clears it on every exit
 * path.
 */
package pdf.adapter;

import java.awt.Color;

import org.eclipse.swt.events.SelectionEvent;

import pdf.constant.MessageConstantHolder;
import pdf.controller.DisplayPageController;
import pdf.controller.PDDocumentController;
import pdf.controller.PathAndImageKeyController;
import pdf.creator.MessageBoxCreator;
import pdf.helper.CanvasHelper;
import pdf.helper.PrimaryConditionResponder;
import pdf.helper.SavedAdjustDataHelper;
import pdf.holder.AdapterProcessingStatusHolder;
import pdf.holder.AngleHolder;
import pdf.holder.PageUpdateHolder;
import pdf.holder.PropertyAndPrimaryDataHolder;
import pdf.processor.image.SaveImageProcessor;
import pdf.processor.pdf.PdfProcessor;
import pdf.processor.pdf.SavePdfProcessor;
import pdf.utility.FileOperator;
import pdf.utility.Outputter;

//
//  処理中の場合は処理しない
//  JPEG/PDFごとに保存処理する
//
public class SaveButtonSelectionAdapter extends BaseSelectionAdapter {
	@Override
	public void widgetSelected( SelectionEvent e ) {
		//コンポーネントキーをセットする
		setAdapterKey( "save" );
		//処理中の場合はリターンする
		if( AdapterProcessingStatusHolder.checkProcessing() < 0 ) {
			return;
		}
		//ここで初期化する
		AdapterProcessingStatusHolder.setStartStatus( "save" );
		try {
			//処理開始
			int sresult = start();
			//続行チェック
			if( -10 > Outputter.checkStartPage( sresult, "process" )) {
				return;
			}
			String jpegDialogPath = PathAndImageKeyController.getJpegDialogPath();
			// In JPEG mode numberPages stays 0, and that value is passed to the text output and to
			// finish.
			int numberPages = 0;
			int numberUpdates = 0;
			if( PrimaryConditionResponder.isPdfFileProcessMode() ) { //PDF
				numberPages = PDDocumentController.getNumberPages(); 
				numberUpdates = PageUpdateHolder.getPageUpdateMap().size(); 
				// A multi-page PDF with no updated page is refused with a warning and no finish.
				if(( 1 < numberPages ) && ( numberUpdates == 0 )) {
					MessageBoxCreator.createAndOpen( "w", "更新ページがありません。保存を中止します。", PropertyAndPrimaryDataHolder.getShell() );
					//終了処理はしない
					Outputter.writeMessage( MessageConstantHolder.getSaveNoupdate() );
					return;
				}
			}
			//出力先パスを取得する
			String newPdfFilePath  = PathAndImageKeyController.getPdfNewFilePath();
			String newJpegFilePath = PathAndImageKeyController.getJpegNewDialogPath();
			// The PDF path is checked unless JPEG mode is active. A null path stops the save.
			String checkFilePath = newPdfFilePath;
			if( PrimaryConditionResponder.isJpegFileProcessMode() ) {
				checkFilePath = newJpegFilePath; 
			}
			if( checkFilePath == null ) {
				Outputter.writeMessage( "★出力先の指定が適切ではありません。確認して下さい。" );
				return;
			}
			//
			// 1ページPDFで表示ページが0の場合は
			//  回転操作が行われていない可能性あり
			//
			if( PrimaryConditionResponder.isPdfFileProcessMode() ) {
				// A single-page PDF whose display page is still 0 is refused.
				if(( 1 == numberPages ) && ( DisplayPageController.getDisplayPageno() == 0 )) {
					Outputter.writeMessage( "★「回転」操作が行われていない可能性があります。保存は中止されました。" );
					return;
				} 
			}
			StringBuilder svsb = new StringBuilder();
			svsb.append( "「保存」処理後に補正角度の再設定はできません。\n" );
			svsb.append( "「読込」操作からの再処理となります。\n" );
			svsb.append( "設定した補正用角度調整データはテキストファイルに出力されます。\n\n" );
			// The extra question appears only in PDF component mode with more than one page.
			if( PrimaryConditionResponder.isPdfComponentProcessMode() ) {
				if( 1 < DisplayPageController.getDocPagenoMax() ) {
					svsb.append( "「確認」操作で補正情報を確認されましたか？\n" );
				}
			}
			svsb.append( "「保存」処理を実行してもよろしいですか？" );
			int svrep = MessageBoxCreator.createAndOpen( "q", svsb.toString(), PropertyAndPrimaryDataHolder.getShell() );
			// -1 from the question dialog means the user declined.
			if( -1 == svrep ) {
				Outputter.writeMessage( "★保存は中止されました。" );
				return;
			} else {
				// 既存ファイルをチェックし、結果がない場合は終了する
				String checkResult = 
					FileOperator.createFilePathWithcheckingExisting( checkFilePath );
				if( checkResult == null ) {
					return;
				}
				if( PrimaryConditionResponder.isPdfFileProcessMode() ) {
					newPdfFilePath = checkResult;
				} else {
					newJpegFilePath = checkResult;
				}
			}
			String inputPath = null;
			String outputPath = null;
			// The same total-angle string drives the rotation and is written to the adjustment
			// text file.
			String angleValue = AngleHolder.getStringTotalAngle();
			StringBuilder sb = new StringBuilder();
			if( PrimaryConditionResponder.isPdfFileProcessMode() ) {
				//
				// 1ページの場合は回転PDFとして保存し、多ページの場合はPDFとして保存する
				//
				if( 1 == numberPages ) {
					//合計角度で回転して保存する（履歴に出力する角度と同じ）
					SavePdfProcessor po = new SavePdfProcessor( Float.parseFloat( angleValue ));
					po.saveRotatedPdf( newPdfFilePath );

				} else if( 1 < numberPages ){
					PdfProcessor po = new PdfProcessor();
					po.savePdf( newPdfFilePath );
				}
				sb.append( newPdfFilePath );
				inputPath = PathAndImageKeyController.getPdfFilePath();
				outputPath = newPdfFilePath;
			} else {
				//
				// JPEGは回転角度と背景色を指定して保存する
				//
				String readImageKey = PathAndImageKeyController.getJpegDialogPath();
				SaveImageProcessor io = new SaveImageProcessor(); 
				Color backcolor = CanvasHelper.getCanvasSaveBackgroundColor();
				io.saveRotatedJpeg( readImageKey, newJpegFilePath, Float.parseFloat( angleValue ), backcolor );
				sb.append( newJpegFilePath );
				inputPath = PathAndImageKeyController.getJpegDialogPath();
				outputPath = newJpegFilePath;
			}
			//保存処理終了
			MessageBoxCreator.createAndOpen( "i", "保存処理が終了しました。", PropertyAndPrimaryDataHolder.getShell() );
			sb.append( "に出力しました。" );

			//保存処理結果をテキストファイルに出力する
			SavedAdjustDataHelper.output( jpegDialogPath, numberPages, inputPath, outputPath, angleValue );
			// The saved flag is set only after the file and the adjustment data have been written.
			PageUpdateHolder.setPageSavedFlag( true );
			finish( sb.toString(), numberPages ); 
		} catch( Exception ex ) {
			except( ex );
		} finally {
			//処理中フラグをクリアする
			AdapterProcessingStatusHolder.setFinishStatus();
		}
	}
}
