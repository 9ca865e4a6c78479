/*
 * Guesses a text encoding for a byte array by round-tripping it: the bytes count as valid in a
 * charset when decoding them and encoding the result again gives back the same bytes. getCharCode
 * combines the Windows-31J, UTF-8 and UTF-16 checks into one code, while the other checks stand
 * alone; any exception, such as an unsupported charset name, counts as not valid.
 */
package pdf.textupdate.processor;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class CharCodeProcessor {
    private static final String[] codetype       = { "Windows-31J", "SJIS", "UTF8", "UTF16", "ISO8859" };
    private static final String ascii_codetype   = StandardCharsets.US_ASCII.name();
    private static final String utf8_codetype    = StandardCharsets.UTF_8.name();
    private static final String utf16_codetype   = StandardCharsets.UTF_16.name();
    private static final String iso88_codetype   = StandardCharsets.ISO_8859_1.name();

    /**
     * Returns 20 for Windows-31J without UTF-16, 2 for UTF-8 alone, 3 for UTF-16 alone and 0
     * otherwise; plain ASCII passes both the Windows-31J and UTF-8 checks and so gives 20.
     */
    public static int getCharCode(byte[] bt) {
        final int sjiswin   = 20;
        final int utf8      = 2;
        final int utf16     = 3;
        int result          = 0;

        boolean win         = isWindows31J(bt);
        boolean u8          = isUtf8(bt);
        boolean u16         = isUtf16(bt);

        if (!win && u8 && !u16) {
            result = utf8;
        } else if (!win && !u8 && u16) {
            result = utf16;
        } else if (win && !u16) {
            result = sjiswin;
        }

        return result;
    }

    /**
     * Any byte above 0x7F decodes to a replacement character and fails the round trip.
     */
    public static boolean isAScii(byte[] bt) {
        try {
            String str = new String(bt, ascii_codetype);
            byte[] rvbt = str.getBytes(ascii_codetype);
            return Arrays.equals(rvbt, bt);
        }
        catch (Exception ex) {
            return false;
        }
    }

    /**
     * Bytes that do not decode cleanly become replacement characters, which encode back
     * differently, so the comparison fails.
     */
    public static boolean isWindows31J(byte[] bt) {
        try {
            String str = new String(bt, codetype[0]);
            byte[] rvbt = str.getBytes(codetype[0]);
            return Arrays.equals(rvbt, bt);
        }
        catch (Exception ex) {
            return false;
        }
    }

    /**
     * SJIS names Shift_JIS, which lacks some Windows-31J characters, so its result can differ from
     * isWindows31J.
     */
    public static boolean isSjis(byte[] bt) {
        try {
            String str = new String(bt, codetype[1]);
            byte[] rvbt = str.getBytes(codetype[1]);
            return Arrays.equals(rvbt, bt);
        }
        catch (Exception ex) {
            return false;
        }
    }

    public static boolean isUtf8(byte[] bt) {
        try {
            String str = new String(bt, utf8_codetype);
            byte[] rvbt = str.getBytes(utf8_codetype);
            return Arrays.equals(rvbt, bt);
        }
        catch (Exception ex) {
            return false;
        }
    }

    /**
     * Java's UTF-16 encoder writes a big-endian byte order mark, so only big-endian input that
     * starts with FE FF can round-trip.
     */
    public static boolean isUtf16(byte[] bt) {
        try {
            String str = new String(bt, utf16_codetype);
            byte[] rvbt = str.getBytes(utf16_codetype);
            return Arrays.equals(rvbt, bt);
        }
        catch (Exception ex) {
            return false;
        }
    }

    /**
     * Every byte maps to a character in ISO-8859-1, so this round trip succeeds for any array.
     */
    public static boolean isIso88(byte[] bt) {
        try {
            String str = new String(bt, iso88_codetype);
            byte[] rvbt = str.getBytes(iso88_codetype);
            return Arrays.equals(rvbt, bt);
        }
        catch (Exception ex) {
            return false;
        }
    }
}
