/*
 * Applies the password dialog by copying the trimmed read, user and owner fields and the
 * same-option checkbox into DialogCreator's static state, then validating them in
 * docLoadAndCheckPassword. Validation loads the PDF twice, stores both documents in DialogCreator,
 * and uses the first one's access permission to tell whether an owner password exists. It then
 * checks the passwords against DialogCreator's password index (1 or 2) and asks the user to
 * confirm them. The dialog shell is disposed only when the result is 0; otherwise it stays open
 * and regains focus.
 */
package pdf.adapter;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import pdf.creator.DialogCreator;
import pdf.creator.MessageBoxCreator;
import pdf.holder.PropertyAndPrimaryDataHolder;
import pdf.textupdate.bean.PageDataHolder;
import pdf.utility.Outputter;

public class PasswordSetButtonSelectionAdapter extends SelectionAdapter {
	
	private Shell shell;
	private Text readPasswordText;
	private Text userPasswordText;
	private Text ownerPasswordText;
	private Button checkButtonSame;
	
	public void widgetSelected(SelectionEvent e) {
		try {
			
			// These values are stored before validation, so DialogCreator keeps them even when the
			// check fails and the dialog stays open.
			DialogCreator.setReadPassword(readPasswordText.getText().trim());
			DialogCreator.setUserPassword(userPasswordText.getText().trim());
			DialogCreator.setOwnerPassword(ownerPasswordText.getText().trim());
			DialogCreator.setSameOption(checkButtonSame.getSelection());
		
			if(docLoadAndCheckPassword() != 0) {
				//パスワードエラー問題ありの場合はダイアログを閉じない
				shell.setFocus();
				return;
			}
			shell.dispose();
		} catch(Exception ex) {
			// Errors, including an InvalidPasswordException rethrown by the check, are only
			// printed, and the dialog stays open.
			ex.printStackTrace();
		}
	}
	
	/**
	 * Returns 0 when the passwords pass and the user confirms, and -1 after a warning or a
	 * declined confirmation; it throws when the PDF cannot be loaded.
	 */
	protected int docLoadAndCheckPassword() throws Exception {
		int passwordIndex = DialogCreator.getPasswordIndex(); 
		String readPassword = DialogCreator.getReadPassword();
		// An empty read password (after trimming) stops the check here, before any PDF is loaded.
		if("".equals(readPassword)) {
			StringBuilder rdsb = new StringBuilder();
			rdsb.append("読込パスワードが入力されてません。読込パスワードを指定して下さい。");
			MessageBoxCreator.createAndOpen("w", rdsb.toString(), PropertyAndPrimaryDataHolder.getShell());
			Outputter.writeMessage("★読込パスワードが入力されていないため読込処理は中止されました。");
			return -1;
		}
		
		Outputter.writeMessage("☆パスワード設定及び読込理を行っています。もうしばらくお待ち下さい。");
		
		boolean ownerExistFlag = false;
	
		//読込パスワードが設定されている場合
		if(!"".equals(readPassword)) {
		
			//読込パスワードでPDFを2つ読み込んで保持する
			PDDocument savedPassworddoc = null;
			PDDocument savedOriginalPassworddoc = null;
			try {
				// The file is loaded twice from the same path, one document for the saved slot and
				// one for the saved-original slot; an InvalidPasswordException is logged and
				// rethrown.
				savedPassworddoc = PageDataHolder.createPDDocument(DialogCreator.getPdfpath());
				savedOriginalPassworddoc = PageDataHolder.createPDDocument(DialogCreator.getPdfpath());
			} catch(InvalidPasswordException pe) {
				Outputter.writeMessage("★PW設定(PDF読込)時にパスワードエラーが発生しました。パスワードを確認して下さい。");
				throw pe;
			}
			DialogCreator.setSavedPassworddoc(savedPassworddoc);
			DialogCreator.setSavedOriginalPassworddoc(savedOriginalPassworddoc);
			// Opening without owner permission means the file also has an owner password, which
			// index 2 then requires.
			if(!savedPassworddoc.getCurrentAccessPermission().isOwnerPermission()) {
				//所有者権限なしで開いた場合は権限パスワードが存在する
				ownerExistFlag = true;
			}
		}
		
		//同一指定時はユーザパスワードに読込パスワードを使う
		if(DialogCreator.getSameOption()) {
			// This runs after the user field was stored, so the same option replaces whatever was
			// typed as the user password.
			DialogCreator.setUserPassword(readPassword);
		}
	
		String userPassword = DialogCreator.getUserPassword();
		String ownerPassword = DialogCreator.getOwnerPassword();
		
		// Index 1 only requires an owner password. Index 2 requires a user password, an owner
		// password when one exists, and the two must differ; for example, user "a" with owner "a"
		// fails.
		if(1 == passwordIndex) {
			//所有者権限を指定して読み込んだ場合
			if("".equals(ownerPassword)) {
				StringBuilder ownsb = new StringBuilder();
				ownsb.append("現PDFには権限パスワードが設定されいます。権限パスワードを指定して下さい。");
				MessageBoxCreator.createAndOpen("w", ownsb.toString(), PropertyAndPrimaryDataHolder.getShell());
				Outputter.writeMessage("★元PDFには権限パスワードが設定されていますが、今回指定がされていないので読込処理は中止しました。");
				return -1;
			}
		} else if(2 == passwordIndex) {
			//ユーザー権限を指定して読み込んだ場合
			if("".equals(userPassword)) {
				StringBuilder usrsb = new StringBuilder();
				usrsb.append("現PDFにはユーザパスワードが設定されいます。ユーザパスワードを指定して下さい。");
				MessageBoxCreator.createAndOpen("w", usrsb.toString(), PropertyAndPrimaryDataHolder.getShell());
				Outputter.writeMessage("★現PDFにはユーザパスワードが設定されていますが、今回指定がされていないので読込処理は中止しました。");
				return -1;
			} else if(ownerExistFlag && "".equals(ownerPassword)) {
				//権限パスワードが設定されているのに入力が空のときはエラーとする。
				StringBuilder ownsb = new StringBuilder();
				ownsb.append("現PDFには権限パスワードが設定されいます。権限パスワードを指定して下さい。");
				MessageBoxCreator.createAndOpen("w", ownsb.toString(), PropertyAndPrimaryDataHolder.getShell());
				Outputter.writeMessage("★元PDFには権限パスワードが設定されていますが、今回指定がされていないので読込処理は中止しました。");
				return -1;
			} else if(userPassword.equals(ownerPassword)) {
				//ユーザーパスワードと権限パスワードが同じ場合
				StringBuilder ownsb = new StringBuilder();
				ownsb.append("ユーザパスワードと権限パスワードを同一にすることはできません。");
				MessageBoxCreator.createAndOpen("w", ownsb.toString(), PropertyAndPrimaryDataHolder.getShell());
				Outputter.writeMessage("★ユーザパスワードと権限パスワードが同一のため読込処理は中止しました。");
				return -1;
			}	
		}
		
		
		StringBuilder pwsb = new StringBuilder();
		pwsb.append("傾き補正後PDFの保存には以下のPWが使用されますがよろしいですか？\n");
		pwsb.append("\nユーザPW：");
		pwsb.append(userPassword);
		pwsb.append("\n権限PW：");
		pwsb.append(ownerPassword);
		// For index 2 with no owner password the prompt adds a note; for example, user "abc" with
		// owner "" shows an empty owner line plus the note.
		if(2 == passwordIndex && "".equals(ownerPassword) ) {
			//権限PWの入力が無い場合は確認する
			pwsb.append("\n\n☆権限PWが設定されていませんがよろしいですか？\n");
		}
		
		int pwreply = MessageBoxCreator.createAndOpen("q", pwsb.toString(), PropertyAndPrimaryDataHolder.getShell());
		// Any reply other than 0 counts as declining, so the dialog stays open.
		if(pwreply != 0) {
			return -1;
		}
		return 0;
	}

	public Shell getShell() {
		return shell;
	}

	public void setShell(Shell shell) {
		this.shell = shell;
	}

	public Text getOwnerPasswordText() {
		return ownerPasswordText;
	}

	public void setOwnerPasswordText(Text ownerPasswordText) {
		this.ownerPasswordText = ownerPasswordText;
	}

	public Text getUserPasswordText() {
		return userPasswordText;
	}

	public void setUserPasswordText(Text userPasswordText) {
		this.userPasswordText = userPasswordText;
	}

	public Text getReadPasswordText() {
		return readPasswordText;
	}

	public void setReadPasswordText(Text readPasswordText) {
		this.readPasswordText = readPasswordText;
	}

	public Button getCheckButtonSame() {
		return checkButtonSame;
	}

	public void setCheckButtonSame(Button checkButtonSame) {
		this.checkButtonSame = checkButtonSame;
	}
	
}
