/*
 * Runs a command line through cmd.exe /c with echo output piped into it, starting the process and
 * returning without waiting for it or reading its merged output.
 */
package pdf.dos;

/**
 * <p>Dosコマンドを実行するクラスです。
 */
public final class DosCommandExecuter {
	/** cmd.exeのメッセージ無効化文字列 */
	private static final String cmd = "echo|";
	/** DOSコマンド */
	private static final String[] cmds = {"cmd.exe","/c",""};

	/**
	 * コンストラクタ
	 */
	public DosCommandExecuter(){
		super();
	}

	/**
	 * <p>cmd.exe経由でDOSコマンドを実行します。
	 *
	 * @param command
	 * @throws Exception
	 */
	public static void execDosCommand(final String command) throws Exception {
        // A null or empty command returns without starting any process.
        if (command == null || "".equals(command)) {
			return;
		}

        StringBuilder sb = new StringBuilder();
        sb.append(cmd);
        sb.append(command);
		// The shared static array's third slot is overwritten on each call, so concurrent callers
		// share it.
		cmds[2] = sb.toString();
		ProcessBuilder pb = new ProcessBuilder(cmds);
		pb.redirectErrorStream(true);
		pb.start();
	}
}
