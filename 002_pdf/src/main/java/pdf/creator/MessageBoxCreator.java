package pdf.creator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

import pdf.holder.PropertyAndPrimaryDataHolder;

/**
 * message box creator
 */
public final class MessageBoxCreator {

    /**
     * create and open message box
     *
     * @param type
     *            type for message box ("q","q2"-ok or cancel, "q2no"-yes or no, "q3"-yes, no or cancel,
     *            "w"-Warning, "i"-information)
     * @param message
     *            message string
     * @return 0: YES/OK, 1: NO, -1: その他
     */
    public static int createAndOpen(String type, String message) {

        Shell shell = PropertyAndPrimaryDataHolder.getShell();

        return createAndOpen(type, message, shell);
    }

    /**
     * create and open message box
     *
     * @param type
     *            type for message box ("q","q2"-ok or cancel, "q2no"-yes or no, "q3"-yes, no or cancel,
     *            "w"-Warning, "i"-information)
     * @param message
     *            message string
     * @param shell
     *            メッセージボックス表示先シェル
     * @return 0: YES/OK, 1: NO, -1: その他
     */
    public static int createAndOpen(String type, String message, Shell shell) {

        int result = -1;
        int mboxReply = -1;
        MessageBox mbox = null;

        // The type checks use separate ifs, so an unrecognised type leaves mbox null. That raises
        // a NullPointerException at setMessage. "q" and "q2" both give OK/Cancel.
        if ("q".equals(type) || "q2".equals(type)) {
            mbox = new MessageBox(shell, SWT.ICON_QUESTION | SWT.OK | SWT.CANCEL);
        } else if ("q2no".equals(type)) {
            mbox = new MessageBox(shell, SWT.ICON_QUESTION | SWT.YES | SWT.NO);
        } else if ("q3".equals(type)) {
            mbox = new MessageBox(shell, SWT.ICON_QUESTION | SWT.YES | SWT.NO | SWT.CANCEL);
        }
        if ("w".equals(type)) {
            mbox = new MessageBox(shell, SWT.ICON_WARNING | SWT.OK);
        }
        if ("i".equals(type)) {
            mbox = new MessageBox(shell, SWT.ICON_INFORMATION | SWT.OK);
        }

        mbox.setMessage(message);
        mboxReply = mbox.open();

        // YES or OK
        if (SWT.YES == mboxReply || SWT.OK == mboxReply) {
            result = 0;
        } else if (SWT.NO == mboxReply) {
            result = 1;
        }

        return result;
    }
}
