package pdf.textupdate.utility;

import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Display;

import pdf.utility.DateOperator;
import pdf.utility.Dispatcher;

/**
 * Writes messages to the update message text, the PDF message text or the console.
 */
public final class TextUpdateOutputter {
	
	private static Display display;
	private static StyledText updateMessageText;
	private static StyledText pdfMessageText;

	
	/**
	 * Writes a message with output option 0.
	 * @param message message to write
	 */
	public static void writeMessage(String message) {
		
		writeMessage(message, 0);
		
	}  // writeMessage
	
	
	/**
	 * Writes a message. A message starting with a star is treated as an error.
	 * @param message message to write
	 * @param outOption 0: message text only; 1: console only; 2: console and message text
	 */
	public static void writeMessage(String message, int outOption) {
		
		boolean erroroutFlag = false;
		
		// A trimmed message starting with a black star is an error: it forces outOption 2 and goes
		// to standard error. An all-blank message skips the check; a null message throws.
		if (message.trim().length() > 0 && '\u2605' == message.trim().charAt(0)) {
			erroroutFlag = true;
			outOption = 2;
		}  // if
		
		// prefer the update message text, fall back to the PDF message text
		if ((updateMessageText != null && !updateMessageText.isDisposed() && updateMessageText.getEnabled())) {
			
			writeUpdateMessage(message,  outOption, erroroutFlag);
			
		} else if ((pdfMessageText != null && !pdfMessageText.isDisposed() && pdfMessageText.getEnabled())) {					
			
			writePdfMessage(message,  outOption, erroroutFlag);
			
		}  // if-else
		
	}  // writeMessage
	
	
	/**
	 * Writes a message with an explicit error flag.
	 * @param message message to write
	 * @param outOption 0: message text only; 1: console only; 2: console and message text
	 * @param errorOutFlag true to write to standard error
	 */
	public static void writeMessage(String message, int outOption, boolean errorOutFlag) {
		
		// prefer the update message text, fall back to the PDF message text
		if ((updateMessageText != null && !updateMessageText.isDisposed() && updateMessageText.getEnabled())) {
			
			writeUpdateMessage(message,  outOption, errorOutFlag);
			
		} else if ((pdfMessageText != null && !pdfMessageText.isDisposed() && pdfMessageText.getEnabled())) {					
			
			writePdfMessage(message,  outOption, errorOutFlag);
			
		}  // if-else
		
	}  // writeMessage
	
	
	/**
	 * Writes a message to the PDF message text and/or the console.
	 * @param message message to write
	 * @param outOption 0: message text only; 1: console only; 2: console and message text
	 * @param errorOutFlag true to write to standard error
	 */
	public static void writePdfMessage(String message, int outOption, boolean errorOutFlag) {
		
		// Options 1 and 2 write to the console; the error flag chooses standard error over
		// standard output.
		if (outOption > 0) {
			
			if (errorOutFlag) {
				writeErrorMessage(message);
			} else {				
				System.out.println(message);
			}  // if-else
			
		}  // if
		
		// Only options 0 and 2 update the text box, so any other value is console-only.
		if (outOption == 0 || 2 == outOption) {
			
			if ((pdfMessageText != null && !pdfMessageText.isDisposed() && pdfMessageText.getEnabled())) {
				
				pdfMessageText.setText(message);
				// Dispatches events so the new text is painted even while a long task holds the UI
				// thread.
				Dispatcher.dispatchForMessage(display);
				
			}  // if
			
		}  // if
		
	}  // writePdfMessage
	
	
	/**
	 * Writes a message to the update message text and/or the console.
	 * @param message message to write
	 * @param outOption 0: message text only; 1: console only; 2: console and message text
	 * @param errorOutFlag true to write to standard error
	 */
	public static void writeUpdateMessage(String message, int outOption, boolean errorOutFlag) {
		
		if (outOption > 0) {
			
			if (errorOutFlag) {				
				writeErrorMessage(message);
			} else {
				System.out.println(message);
			}  // if-else
						
		}  // if
		
		if (outOption == 0 || 2 == outOption) {
			
			if ((updateMessageText != null && !updateMessageText.isDisposed() && updateMessageText.getEnabled())) {
				
				updateMessageText.setText(message);
				Dispatcher.dispatchForMessage(display);
				
			}  // if
			
		}  // if
		
	}  // writeUpdateMessage
	
	
	/**
	 * Writes a message with a timestamp header to standard error.
	 * @param message message to write
	 */
	public static void writeErrorMessage(String message) {

		StringBuilder sb = new StringBuilder();
		String exceptTimestamp = "";
		// If getting the timestamp fails, the literal "exception" is used so the message still
		// prints.
		try {
			exceptTimestamp = DateOperator.getNowTimeByString(" ", ".", ":", false);
		} catch (Exception ignore) {
			exceptTimestamp = "exception";
		}

		sb.append("===== \u30e1\u30c3\u30bb\u30fc\u30b8\u767a\u751f\u6642\u523b\uff1a");
		sb.append(exceptTimestamp);
		sb.append("=====\n");
		sb.append(message);
		System.err.println(sb.toString());
		
	}  // writeErrorMessage
	
	
	public static Display getDisplay() {
		return display;
	}
	public static void setDisplay(Display base) {
		TextUpdateOutputter.display = base;
	}

	public static StyledText getUpdateMessageText() {
		return updateMessageText;
	}
	public static void setUpdateMessageText(StyledText base) {
		TextUpdateOutputter.updateMessageText = base;
	}

	public static StyledText getPdfMessageText() {
		return pdfMessageText;
	}
	public static void setPdfMessageText(StyledText base) {
		TextUpdateOutputter.pdfMessageText = base;
	}
}
