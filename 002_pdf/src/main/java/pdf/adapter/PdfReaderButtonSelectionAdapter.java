/*
 * Launches an external PDF reader on the current PDF file. After the AdapterProcessingStatusHolder
 * check returns without a negative result, it builds a command in one of two ways. It uses
 * pdfReaderCmd with %pdffilepath% replaced by the file path, or else the quoted reader path,
 * optional parameters and quoted file path. It then hands the command to DosCommandExecuter. Once
 * the start status is set, every path marks the status finished.
 */
package pdf.adapter;

import org.eclipse.swt.events.SelectionEvent;

import pdf.controller.PathAndImageKeyController;
import pdf.dos.DosCommandExecuter;
import pdf.holder.AdapterProcessingStatusHolder;
import pdf.utility.Outputter;
import pdf.utility.Utility;

public class PdfReaderButtonSelectionAdapter extends ReadBaseSelectionAdapter {

	private String acrobatReaderPath;
	private String acrobatReaderParam;
	private String pdfReaderCmd;
	
	public void widgetSelected(SelectionEvent e) {
		this.setAdapterKey("acrobat");
		//処理多重実行チェック
		if(AdapterProcessingStatusHolder.checkProcessing() < 0) {
			return;
		}
		//全体処理API_パートA：開始
		AdapterProcessingStatusHolder.setStartStatus("acrobat");

		// pdfReaderCmd takes precedence, so the reader path is required only when no command is
		// set.
		if(pdfReaderCmd == null && 
				(acrobatReaderPath == null || "".equals(acrobatReaderPath))
				) {
			Outputter.writeMessage("PdfReader起動用パス及び引数が指定されていないか正しく設定されていません。");
			AdapterProcessingStatusHolder.setFinishStatus();
			return;
		}

		try {
		
			StringBuilder cmsb = new StringBuilder();
			if(pdfReaderCmd == null) {
				Outputter.writeMessage("PdfReaderを起動します。");
				// For example, path C:\r\reader.exe, parameter /s and file a.pdf give
				// "C:\r\reader.exe" /s "a.pdf".
				cmsb.append("\"");
				cmsb.append(acrobatReaderPath);
				cmsb.append("\" ");
				if(acrobatReaderParam != null && !"".equals(acrobatReaderParam)) {
					cmsb.append(acrobatReaderParam);
					cmsb.append(" ");
				}
				cmsb.append("\"");
				cmsb.append(PathAndImageKeyController.getPdfFilePath());
				cmsb.append("\"");
			} else {
				Outputter.writeMessage("PdfReaderを起動します。");
				String cmdtemp = Utility.simpleReplaceAll(pdfReaderCmd, "%pdffilepath%", PathAndImageKeyController.getPdfFilePath());
				cmsb.append(cmdtemp);
			}
			
			DosCommandExecuter.execDosCommand(cmsb.toString());
			//PdfReaderサクッと起動してサクッと帰る
			if(pdfReaderCmd == null) {
				Outputter.writeMessage("PdfReaderを起動しました。");
			} else {
				Outputter.writeMessage("PdfReaderを起動しています。数秒経過しても起動しない場合は設定Commandを再確認して下さい。");
			}
		} catch(Exception ex) {
			// The finally block still marks the status finished after except().
			except(ex);
			return;
		} finally {
			//全体処理API_パートB：完了
			AdapterProcessingStatusHolder.setFinishStatus();
		}

	}

	public String getAcrobatReaderPath() {
		return acrobatReaderPath;
	}

	public void setAcrobatReaderPath(String acrobatReaderPath) {
		this.acrobatReaderPath = acrobatReaderPath;
	}

	public String getAcrobatReaderParam() {
		return acrobatReaderParam;
	}

	public void setAcrobatReaderParam(String acrobatReaderParam) {
		this.acrobatReaderParam = acrobatReaderParam;
	}



	public String getPdfReaderCmd() {
		return pdfReaderCmd;
	}



	public void setPdfReaderCmd(String pdfReaderCmd) {
		this.pdfReaderCmd = pdfReaderCmd;
	}



}
