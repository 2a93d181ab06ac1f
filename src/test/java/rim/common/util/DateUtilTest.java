/*
 * Checks that DateUtil.dateCompare returns the milliseconds elapsed from a given date up to now,
 * for a present, a ten-minute-old and a fixed past date.
 */
package rim.common.util;

import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;

public class DateUtilTest {
	/**
	 * StatusObserver compares the milliseconds since a stored REG_DT with its tolerance.
	 */
	@Test
	public void dateCompareGivesTheMillisecondsSinceAStoredDate() throws Exception {
		long passed = DateUtil.dateCompare(DateUtil.getDate(DateUtil.getYYYYMMDDHHMMSS()));
		assertTrue(String.valueOf(passed), passed >= 0 && passed < 2000);

		// 600000 ms is ten minutes, and the extra 2000 ms allow for the time between taking the
		// date and the call.
		long tenMinutesAgo = DateUtil.dateCompare(new Date(System.currentTimeMillis() - 600000L));
		assertTrue(String.valueOf(tenMinutesAgo), tenMinutesAgo >= 600000L && tenMinutesAgo < 602000L);

		assertTrue(DateUtil.dateCompare(DateUtil.getDate("2011-11-02 04:00:00")) > 30500L);
	}
}
