/*
 * Appends one history record to a file in the history directory: a separator, a timestamp, the
 * input and output paths, and angle data. For a PDF of two or more pages, every updated page is
 * written with its angle, ten per Data line. Otherwise a single page-1 entry carries the given
 * angle. A static flag records whether angle data has been read, and input does nothing.
 */
package pdf.helper;

import java.util.List;
import java.util.Map;

import pdf.holder.AngleHolder;
import pdf.holder.DirectoryHolder;
import pdf.holder.PageUpdateHolder;
import pdf.utility.DateOperator;
import pdf.utility.FileOperator;
import pdf.utility.Utility;

/**
 * <p>
 * 表示ほか読み込み時等のsavedAdjustDataの整理を行うhelperクラスです。
 */
public final class SavedAdjustDataHelper {

	/** 角度データの読み込み済みフラグ */
	private static boolean adjustDataReadFlag;
	/**
	 * <p>全体調整データの読み込み用です。現在は処理を行いません。
	 */
	public static void input(){

	}
	/**
	 * <p>調整データを履歴ファイルに出力します。
	 *
	 * <p>例外をスローするメソッドです。
	 */
	public static void output(final String jpegDialogPath, final int numberPages, final String inputPath, final String outputPath, final String angleValue)
			throws Exception {
		List<String> uplist = PageUpdateHolder.getPageUpdateList();
		Map<String, String> upmap = PageUpdateHolder.getPageUpdateMap();
		
		String timestamp = null;
		try {
			// If the time cannot be formatted, the DateTime field is left empty.
			timestamp = DateOperator.getNowTimeByString(" ", ".", ":", false);
		} catch (final Exception ignore){
			timestamp = "";
		}
		String cma1 = ", ";
		String cma2 = ";";

		StringBuilder sb = new StringBuilder();
		sb.append("==========\n");
		sb.append("DateTime:");
		sb.append(timestamp);
		sb.append("\n");
		sb.append("InputPath:");
		sb.append(inputPath);
		sb.append("\n");
		sb.append("OutputPath:");
		sb.append(outputPath);
		sb.append("\n");

		// Per-page output needs a null JPEG path and at least two pages; a one-page PDF or a JPEG
		// uses the single-angle form.
		if (jpegDialogPath == null && 2 <= numberPages) {
			sb.append("Data001:");
			int seqno = 1;
			int count = 1;
			// 1行に10件ずつ出力します。
			for (int i = 0; i < uplist.size(); i++ ) {
				// Each list entry must parse as an integer, and its angle is looked up in the map
				// by the page number's string form.
				int pageno = Integer.parseInt(uplist.get(i));
				String angle = AngleHolder.changeSignAngle(upmap.get(String.valueOf(pageno)));
				// count starts at 1 and reaches 11 after ten entries, which opens the next Data
				// line with a three-digit sequence and resets count; 25 pages give lines of 10, 10
				// and 5 entries.
				if (count % 11 == 0) {
					seqno++;
					sb.append("\n");
					sb.append("Data");
					sb.append(Utility.changeNumericByFillZero(seqno, 3));
					sb.append(":");
					count = 1;
				}
				// Entries are written as page;angle, separated by ", " within a line, with no
				// separator before the first entry.
				if(1 < count) {
					sb.append(cma1);
				}
				sb.append(pageno);
				sb.append(cma2);
				sb.append(angle);
				count++;
			}
		} else {
			// 最終角度として出力
			sb.append("Data001:1;");
			// The given angle has its sign switched before it is written, the same as the per-page
			// angles.
			sb.append(AngleHolder.changeSignAngle(angleValue));
		}
		FileOperator.outTextFile(sb.toString(), DirectoryHolder.getHistoryDirectory());
	}

	/**
	 * <p>角度データ読み込み済みフラグを取得します。
	 * @return adjustDataReadFlag
	 */
	public static boolean getAdjustDataReadFlag() {
		return adjustDataReadFlag;
	}

	/**
	 * <p>角度データ読み込み済みフラグを変更します。
	 * @param adjustDataReadFlag セットする adjustDataReadFlag
	 */
	public static void setAdjustDataReadFlag(final boolean adjustDataReadFlag) {
		SavedAdjustDataHelper.adjustDataReadFlag = adjustDataReadFlag;
	}
}
