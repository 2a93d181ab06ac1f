/*
 * Pins replaceFilterWord turning dashed date-time text into fourteen digits, and checkNULL
 * treating null and whitespace-only text as missing.
 */
package rim.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilTest {
	@Test
	public void replaceFilterWordGivesTheSimpleDateForm() {
		assertEquals("20121016123000", StringUtil.replaceFilterWord("2012-10-16 12:30:00"));
		String simple = StringUtil.replaceFilterWord(DateUtil.getYYYYMMDDHHMMSS());
		assertTrue(simple, simple.matches("\\d{14}"));
	}

	@Test
	public void checkNULLIsTrueForMissingText() {
		assertTrue(StringUtil.checkNULL(null));
		// Whitespace alone counts as missing, but a letter between spaces does not.
		assertTrue(StringUtil.checkNULL(" \t"));
		assertFalse(StringUtil.checkNULL(" a "));
	}
}
