/*
 * Launches an external PDF viewer on the configured PDF file by running a shell command. The
 * static setters must supply the file path and either a viewer executable with optional arguments
 * or a command template before read() is called. read() builds the command line, runs it through
 * DosCommandExecuter, and reports progress through TextUpdateOutputter. The display and mtext
 * fields are only stored and returned here; read() does not use them.
 */
package pdf.textupdate.processor;

import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Display;

import pdf.dos.DosCommandExecuter;
import pdf.textupdate.utility.TextUpdateOutputter;
import pdf.utility.Utility;

public final class PdfReader {
	
	//ディスプレイ(SWTのディスプレイ)
	private static Display display;

	//StyledTextオブジェクト
	private static StyledText mtext;
	
	//PDFファイルパス
	private static String pdfFilepath;
	
	//AcroBatReader起動exeパス
	private static String acrobatReaderPath;
	
	//AcroBatReader起動exe引数
	private static String acrobatReaderParam;

	//PDFReader起動Command
	private static String pdfReaderCmd;
	
	/**
	 * 
	 * PDFファイルをPDFReaderで開くメソッド
	 */
	public static String read() throws Exception{
		
		// Stays null on the normal path, so a non-null return only ever comes from the early
		// configuration check.
		String exemsg = null;
		
		// Rejects only when there is no command template and the viewer path is empty or null;
		// once a template is set, the viewer path is not consulted at all.
		if(pdfReaderCmd == null && ("".equals(acrobatReaderPath) || acrobatReaderPath == null)){
			
			return "PdfReader起動用パス及び引数が指定されていないか正しく設定されていません。";
		}
		
		StringBuilder cmsb = new StringBuilder();

		TextUpdateOutputter.writeMessage("PdfReaderを起動しています。");
		
		//AcroBatReaderのパスと引数からコマンドを組み立てる
		if(pdfReaderCmd == null){
			// Both the executable and the PDF path are wrapped in double quotes so paths with
			// spaces stay single arguments, e.g. path X.exe, param /p, file a b.pdf gives "X.exe"
			// /p "a b.pdf".
			cmsb.append("\"");
			cmsb.append(acrobatReaderPath);
			cmsb.append("\" ");
			if(acrobatReaderParam != null && !"".equals(acrobatReaderParam)){
				cmsb.append(acrobatReaderParam);
				// A space separates the arguments from the quoted PDF path.
				cmsb.append(" ");
			}
			cmsb.append("\"");
			cmsb.append(pdfFilepath);
			cmsb.append("\"");
		//設定Command中の%pdffilepath%をPDFファイルパスに置換
		}else{
			
			// Every %pdffilepath% in the template is replaced by the file path as given, with no
			// quotes added, so any quoting has to be written into the template itself.
			String cmdtemp = Utility.simpleReplaceAll(pdfReaderCmd, "%pdffilepath%", pdfFilepath);		
			
			cmsb.append(cmdtemp);
		}

		DosCommandExecuter.execDosCommand(cmsb.toString());

		// With a template the launch cannot be confirmed, so the message asks the user to recheck
		// the command if nothing appears after a few seconds.
		if(pdfReaderCmd == null){			
			TextUpdateOutputter.writeMessage("PdfReaderを起動しました。");

		}else{
			TextUpdateOutputter.writeMessage("PdfReaderを起動しています。数秒経過しても起動しない場合は設定Commandを再確認して下さい。");
		}		

		return exemsg;
	}

	public static Display getDisplay() {
		return display;
	}

	public static void setDisplay(Display display) {
		PdfReader.display = display;
	}

	public static StyledText getMtext() {
		return mtext;
	}

	public static void setMtext(StyledText mtext) {
		PdfReader.mtext = mtext;
	}

	public static String getPdfFilepath() {
		return pdfFilepath;
	}

	public static void setPdfFilepath(String pdfFilepath) {
		PdfReader.pdfFilepath = pdfFilepath;
	}

	public static String getAcrobatReaderPath() {
		return acrobatReaderPath;
	}

	public static void setAcrobatReaderPath(String acrobatReaderPath) {
		PdfReader.acrobatReaderPath = acrobatReaderPath;
	}

	public static String getAcrobatReaderParam() {
		return acrobatReaderParam;
	}

	public static void setAcrobatReaderParam(String acrobatReaderParam) {
		PdfReader.acrobatReaderParam = acrobatReaderParam;
	}

	public static String getPdfReaderCmd() {
		return pdfReaderCmd;
	}

	public static void setPdfReaderCmd(String pdfReaderCmd) {
		PdfReader.pdfReaderCmd = pdfReaderCmd;
	}
}
