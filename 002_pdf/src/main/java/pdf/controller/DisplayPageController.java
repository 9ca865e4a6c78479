/*
 * Keeps the page display's SWT widgets and page counters in static fields: a page-number text, a
 * page-number label and a confirmation-number text. getPagenoFromText parses and clamps the page
 * text into pageno, and addPageno and subtractPageno build on it to step one page and write the
 * result back. getConfirmationPagenoFromText walks the update-page list from PageUpdateHolder,
 * using displayLoopIndex to keep its position between calls, and returns negative codes for bad
 * input. The widget setters and the maxima must be set before any method that reads them is
 * called.
 */
package pdf.controller;

import java.util.List;

import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

import pdf.constant.MessageConstantHolder;
import pdf.holder.PageUpdateHolder;
import pdf.utility.Outputter;
import pdf.utility.Utility;

/**
 * 表示ページの初期化、確認番号表示テキストの表示、値取得等を行う。
 */
public final class DisplayPageController {

	private static Text pagenoText;
	private static Label pagenoLabel;
	private static Text confPagenoText;
	private static int displayPageno;
	private static int confPageno;
	/**
	 * Last page number worked out by the text readers and the step methods; getPageno returns it.
	 */
	private static int pageno;
	/**
	 * Upper bound used to clamp typed page numbers, and the base for the result when the
	 * confirmation loop runs past the end of the list.
	 */
	private static int pagenoDocMax;
	/**
	 * Read only by the "x" branch of the confirmation read, which returns this value plus one.
	 */
	private static int pagenoMax;
	/**
	 * -1 means no stepping through the update list; 0 or more is the list position currently shown
	 * in the confirmation text.
	 */
	private static int displayLoopIndex = -1;
	/**
	 * Refreshed from PageUpdateHolder on each confirmation read and used only for the null check.
	 */
	private static List<String> pageUpdateList;
	private static boolean readOperationFlag = false;

	/**
	 * 表示テキストにページ番号をセットする。
	 * @param pageno ページ番号
	 */
	public static void setPagenoToText(int pageno) {
		pagenoText.setText(String.valueOf(pageno));
	}

	/**
	 * ラベルにページ番号をセットする。
	 * @param pageno ページ番号
	 */
	public static void setPagenoToLabel(int pageno) {
		pagenoLabel.setText(String.valueOf(pageno));
	}

	/**
	 * 表示テキストからページ番号をクリアする。
	 */
	public static void clearPagenoText() {
		pagenoText.setText("");
	}

	/**
	 * ラベルからページ番号をクリアする。
	 */
	public static void clearPagenoLabel() {
		pagenoLabel.setText("");
	}

	/**
	 * 表示ページ番号テキストのページ番号を取得する。
	 * 整数の判定を行う。
	 * 未入力や0以下、ページ数以上が入力された場合の加工を行う。
	 * @return 正常な場合、表示ページ番号。異常の場合-11。
	 */
	public static int getPagenoFromText() {
		// The text is trimmed so that surrounding spaces do not fail the integer check.
		final String pagenoValue = pagenoText.getText().trim();
		// Empty text counts as page 1, and 1 is written back into the text.
		if ("".equals(pagenoValue)) {
			pageno = 1;
			setPagenoToText(1);
		} else {
			if (!Utility.checkInteger(pagenoValue)) {
				// A non-integer input writes a message with the input appended and returns -11,
				// leaving pageno and the text unchanged.
				Outputter.writeMessage(
						new StringBuilder("\u2605\u6574\u6570\u3067\u306a\u3044\u6587\u5b57\u304c\u5165\u529b\u3055\u308c\u3066\u3044\u307e\u3059\u3002")
								.append(pagenoValue).toString());
				return -11;
			} else {
				pageno = Integer.parseInt(pagenoValue);
				// Out-of-range values are clamped and written back. For example, with pagenoDocMax
				// 10, "0" or "-5" becomes 1 and "15" becomes 10.
				if (pageno <= 0) {
					pageno = 1;
					setPagenoToText(1);
				} else if (pageno > pagenoDocMax) {
					pageno = pagenoDocMax;
					setPagenoToText(pageno);
				}
			}
		}
		return pageno;
	}

	/**
	 * ページ番号を加算する。
	 * @return pageno ページ番号を加算した値。
	 */
	public static int addPageno() {
		// An error code from the read also lands on a page. For example, -11 gives -10, which the
		// lower bound raises to 1. With text "10" and a maximum of 10, 11 is clamped back to 10.
		final int txtpageno = getPagenoFromText();
		pageno = txtpageno + 1;
		if (1 > pageno) {
			pageno = 1;
		}
		if (pageno > pagenoDocMax) {
			pageno = pagenoDocMax;
		}
		setPagenoToText(pageno);
		return pageno;
	}

	/**
	 * ページ番号を減算する。
	 * @return pageno ページ番号を減算した値。
	 */
	public static int subtractPageno() {
		final int txtpageno = getPagenoFromText();
		// Anything below 2, including the -11 error code, gives page 1. For example, "5" gives 4.
		if (2 > txtpageno) {
			pageno = 1;
		} else {
			pageno = txtpageno - 1;
		}
		setPagenoToText(pageno);
		return pageno;
	}

	/**
	 * 確認番号表示テキストにページ番号を表示する。
	 * @param pageno int ページ番号
	 */
	public static void setConfirmationPagenoToText(int pageno) {
		confPagenoText.setText(String.valueOf(pageno));
	}

	/**
	 * 確認番号表示テキストにページ番号を表示する。
	 * @param pageno String ページ番号
	 */
	public static void setConfirmationPagenoToText(String pageno) {
		confPagenoText.setText(pageno);
	}

	/**
	 * ページボタンラベルにページ番号を表示する。
	 * @param pageno int ページ番号
	 */
	public static void setDisplayPagenoToLabel(int pageno) {
		pagenoLabel.setText(String.valueOf(pageno));
	}

	/**
	 * ページボタンラベルにページ番号を表示する。
	 * @param pageno String ページ番号
	 */
	public static void setDisplayPagenoToLabel(String pageno) {
		pagenoLabel.setText(pageno);
	}

	/**
	 * 確認番号表示テキストのページ番号を取得する。
	 * <p>数字以外が入力された場合はエラーを表示して-13、修正対象外のページ番号が入力された場合はエラーを表示して-14を返す。</p>
	 * <p>最大番号を超えた場合は修正する。</p>
	 * <p>xを入力された場合は、最大番号＋1にして最大番号を超えたものとする。</p>
	 * <p>全て終了後、ラベルボタン修正中のインデックスをリセットする。</p>
	 * @return ページ番号。異常な場合-1、-11、-12、-13、-14。
	 */
	public static int getConfirmationPagenoFromText() {
		pageUpdateList = PageUpdateHolder.getPageUpdateList();
		// The list is read again on every call. A null or empty list writes a message and returns
		// -11.
		if (pageUpdateList == null || PageUpdateHolder.getListSize() == 0) {
			Outputter.writeMessage(MessageConstantHolder.getAllOperationerror());
			return -11;
		}
		final int listsize = PageUpdateHolder.getListSize();
		final String pagenoValue = confPagenoText.getText().trim();
		// While stepping, the input must equal the page at the current position or be "x".
		// Anything else, even empty text or "0", writes a message and returns -12 unless it
		// matches that page.
		if (-1 < displayLoopIndex) {
			if (!"x".equals(pagenoValue)) {
				final String updatePageno = PageUpdateHolder.getUpdatePage(displayLoopIndex);
				if (!updatePageno.equals(pagenoValue)) {
					Outputter.writeMessage(MessageConstantHolder.getConfnotx(pagenoValue, updatePageno));
					return -12;
				}
			}
		}
		if ("".equals(pagenoValue)) {
			if (listsize <= 0) {
				return -1;
			}
			// 先頭の修正ページ番号をセットする。
			final String listPageno = PageUpdateHolder.getUpdatePage(0);
			pageno = Integer.parseInt(listPageno);
			setConfirmationPagenoToText(listPageno);
		} else if ("0".equals(pagenoValue)) {
			// 確認番号0。ラベルボタン修正状態。
			displayLoopIndex = 0;
			final String listPageno = PageUpdateHolder.getUpdatePage(0);
			pageno = Integer.parseInt(listPageno);
			setConfirmationPagenoToText(listPageno);
		} else if ("x".equals(pagenoValue)) {
			// ラベルボタン修正終了状態。
			displayLoopIndex = -1;
			// The result is one past pagenoMax, and the confirmation text is cleared.
			pageno = pagenoMax + 1;
			setConfirmationPagenoToText("");
		} else if (-1 < displayLoopIndex) {
			// Example with list ["3","7"] and position 0 showing "3": entering "3" moves to
			// position 1 and shows "7". Entering "7" makes the position 2, and since 2+1 > 2 the
			// stepping ends with pagenoDocMax + 1.
			displayLoopIndex++;
			if (displayLoopIndex + 1 > listsize) { // 最後で終了。(終了文字入力の代わり)
				displayLoopIndex = -1;
				pageno = pagenoDocMax + 1;
				setConfirmationPagenoToText("");
			} else {
				final String listPageno = PageUpdateHolder.getUpdatePage(displayLoopIndex);
				pageno = Integer.parseInt(listPageno);
				setConfirmationPagenoToText(listPageno);
			}
		} else {
			// Outside stepping, the input must be an integer (otherwise -13) and a page listed in
			// PageUpdateHolder (otherwise -14). Only the upper bound is clamped afterwards.
			if (!Utility.checkInteger(pagenoValue)) {
				Outputter.writeMessage(MessageConstantHolder.getAllIntwarn(pagenoValue));
				return -13;
			} else {
				if (!PageUpdateHolder.isPageno(pagenoValue)) {
					Outputter.writeMessage(MessageConstantHolder.getPageNoupdate());
					return -14;
				}
				pageno = Integer.parseInt(pagenoValue);
				if (pageno > pagenoDocMax) {
					pageno = pagenoDocMax;
					setConfirmationPagenoToText(pageno);
				}
			}
		}
		return pageno;
	}

	/**
	 * 確認番号表示テキストのページ番号を取得する。
	 * <p>余計な処理を行わず、入力文字をそのまま返す。</p>
	 * @return String 確認番号表示テキストの入力文字。
	 */
	public static String getSimpleConfirmationPagenoFromText() {
		// Returns the trimmed text without changing any state.
		return confPagenoText.getText().trim();
	}

	/**
	 * ページ番号を取得する。
	 * @return pageno ページ番号。
	 */
	public static int getPageno() {
		return pageno;
	}

	/**
	 * ページ番号をセットする。
	 * @param pageno int ページ番号。
	 */
	public static void setPageno(int pageno) {
		DisplayPageController.pageno = pageno;
	}

	/**
	 * ページ表示テキストを取得する。
	 * @return pagenoText ページ表示テキスト
	 */
	public static Text getPagenoText() {
		return pagenoText;
	}

	/**
	 * ページ表示テキストをセットする。
	 * @param pagenoText ページ表示テキスト
	 */
	public static void setPagenoText(Text pagenoText) {
		DisplayPageController.pagenoText = pagenoText;
	}

	/**
	 * 生成文章に対する表示ページを取得する。
	 * @return 生成文章に対する表示ページ
	 */
	public static int getDisplayPageno() {
		return displayPageno;
	}

	/**
	 * 生成文章に対する表示ページをセットする。
	 * @param displayPageno 生成文章に対する表示ページ
	 */
	public static void setDisplayPageno(int displayPageno) {
		DisplayPageController.displayPageno = displayPageno;
	}

	/**
	 * PDF文書データのページ数最大値を取得する。
	 * @return PDF文書データのページ数最大値
	 */
	public static int getDocPagenoMax() {
		return pagenoDocMax;
	}

	/**
	 * PDF文書データのページ数最大値をセットする。
	 * @param pagenoDocMax PDF文書データのページ数最大値
	 */
	public static void setDocPagenoMax(int pagenoDocMax) {
		DisplayPageController.pagenoDocMax = pagenoDocMax;
	}

	/**
	 * 最大ページ番号を取得する。
	 * @return 最大ページ番号
	 */
	public static int getPagenoMax() {
		return pagenoMax;
	}

	/**
	 * 最大ページ番号をセットする。
	 * @param pagenoMax 最大ページ番号
	 */
	public static void setPagenoMax(int pagenoMax) {
		DisplayPageController.pagenoMax = pagenoMax;
	}

	/**
	 * 確認番号テキストオブジェクトを取得する。
	 * @return confPagenoText 確認番号テキストオブジェクト
	 */
	public static Text getConfPagenoText() {
		return confPagenoText;
	}

	/**
	 * 確認番号テキストオブジェクトをセットする。
	 * @param confPagenoText 確認番号テキストオブジェクト
	 */
	public static void setConfPagenoText(Text confPagenoText) {
		DisplayPageController.confPagenoText = confPagenoText;
	}

	/**
	 * 確認番号を取得する。
	 * @return 確認番号
	 */
	public static int getConfPageno() {
		return confPageno;
	}

	/**
	 * 確認番号をセットする。
	 * @param confPageno 確認番号
	 */
	public static void setConfPageno(int confPageno) {
		DisplayPageController.confPageno = confPageno;
	}

	/**
	 * ラベルボタン修正中のインデックスを取得する。
	 * @return ラベルボタン修正中のインデックス
	 */
	public static int getDisplayLoopIndex() {
		return displayLoopIndex;
	}

	/**
	 * ページ数ラベルボタンをセットする。
	 * @param pagenoLabel ページ数ラベルボタン
	 */
	public static void setPagenoLabel(Label pagenoLabel) {
		DisplayPageController.pagenoLabel = pagenoLabel;
	}

	/**
	 * 読込操作フラグを取得する。
	 * <p>読込操作が行われたら、trueを返す。</p>
	 * @return readOperationFlag 読込操作フラグ
	 */
	public static boolean getReadOperationFlag() {
		return readOperationFlag;
	}

	/**
	 * 読込操作フラグをセットする。
	 * <p>読込操作が行われたら、trueをセットする。</p>
	 * @param readOperationFlag 読込操作フラグ
	 */
	public static void setReadOperationFlag(boolean readOperationFlag) {
		DisplayPageController.readOperationFlag = readOperationFlag;
	}

}
