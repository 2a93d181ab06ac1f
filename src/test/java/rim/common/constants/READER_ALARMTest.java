/*
 * Pins READER_ALARM.findByValue: the values 1 to 9 give the nine alarms in the listed order.
 * UNKNOWN's own value, 10 and a negative value all give UNKNOWN.
 */
package rim.common.constants;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class READER_ALARMTest {
	@Test
	public void oneToNineAreTheAlarmsAndAnythingElseIsUnknown() {
		READER_ALARM[] alarms = { READER_ALARM.READER_OPSTATE, READER_ALARM.READER_MEMSTATE,
				READER_ALARM.READPOINT_OPSTATE, READER_ALARM.ANT_READFAILED, READER_ALARM.ANT_WRITEFAILED,
				READER_ALARM.ANT_KILLFAILED, READER_ALARM.ANT_ERASEFAILED, READER_ALARM.ANT_LOCKFAILED,
				READER_ALARM.IOPORT_OPSTATE };
		for (int i = 0; i < alarms.length; i++) {
			// Index 0 holds the alarm for value 1, so i + 1 is the value expected to select
			// alarms[i].
			assertEquals(alarms[i], READER_ALARM.findByValue(i + 1));
		}
		assertEquals(READER_ALARM.UNKNOWN, READER_ALARM.findByValue(READER_ALARM.UNKNOWN.getValue()));
		assertEquals(READER_ALARM.UNKNOWN, READER_ALARM.findByValue(10));
		assertEquals(READER_ALARM.UNKNOWN, READER_ALARM.findByValue(-3));
	}
}
