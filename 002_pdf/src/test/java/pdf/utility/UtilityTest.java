/*
 * Pins Utility's string helpers with small examples: separators are taken as literal text, empty
 * items are dropped or kept on request, a split can stop at the first separator, and replace is
 * plain text. It also covers number checks and zero-filled or rounded numeric strings, charset
 * index 0 as Windows-31J, occurrence counts and array lookup.
 */
package pdf.utility;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Utility の分割・数値・文字コード・出現数の規則
 */
class UtilityTest {

	@Test
	void separatorIsLiteralTextAndVacantValuesAreKeptOnlyWhenAsked() {
		// Empty pieces from ";;" and the trailing ";" are dropped.
		assertEquals(List.of("a", "b"), Utility.separateString("a;;b;", ";"));
		// ".|" is matched as text, not as a pattern, so "b.c" stays whole.
		assertEquals(List.of("a", "b.c"), Utility.separateString("a.|b.c", ".|"));
		// With true each item is trimmed: " 1 " becomes "1" and the blank middle item becomes "".
		assertArrayEquals(new String[] { "1", "", "x y" }, Utility.separateStringIncludeVacantValueArray(" 1 ; ; x y ", ';', true));
		// With false the surrounding spaces are kept.
		assertEquals(List.of(" a", "", "b "), Utility.separateStringIncludeVacantValueList(" a\n\nb ", "\n", false));
		// Only the first ":" splits; the rest stays in the second item.
		assertArrayEquals(new String[] { "Data001", "1;2.0:x" }, Utility.separateStringByFirstSeparation("Data001:1;2.0:x", ":"));
		assertEquals("x/y/x", Utility.simpleReplaceAll("a/y/a", "a", "x"));
	}

	@Test
	void numberChecksAndNumericStrings() {
		assertTrue(Utility.checkInteger("-12"));
		assertFalse(Utility.checkInteger("1.5"));
		assertFalse(Utility.checkInteger(""));
		assertTrue(Utility.checkBigDecimal("-1.5"));
		assertFalse(Utility.checkBigDecimal("1.5x"));
		assertEquals("007", Utility.changeNumericByFillZero(7, 3));
		// A value longer than the width is returned unchanged.
		assertEquals("1234", Utility.changeNumericByFillZero("1234", 3));
		// -2.45 to one decimal gives -2.5: the half rounds away from zero.
		assertEquals("-2.5", Utility.createNumericStringUsingSpecifiedDigit("-2.45", 1));
		assertEquals("3.0", Utility.createNumericStringUsingSpecifiedDigit("3", 1));
	}

	@Test
	void charsetIndexZeroIsWindows31JAndOccurrencesAreCounted() throws Exception {
		byte[] bytes = Utility.getByteArrayOfString("傾き", 0);
		assertArrayEquals("傾き".getBytes("Windows-31J"), bytes);
		assertEquals("傾き", Utility.getStringFromByteArray(bytes, 0));
		// Two whole occurrences are counted; javaw contains none.
		assertEquals(2, Utility.getNumberExistence("java.exe x java.exe", "java.exe"));
		assertEquals(0, Utility.getNumberExistence("javaw", "java.exe"));
		assertTrue(Utility.checkExistenceByArray("CON", new String[] { "PRN", "CON" }, false));
		// With false the match is case-sensitive, so con is not found among CON.
		assertFalse(Utility.checkExistenceByArray("con", new String[] { "CON" }, false));
	}
}
