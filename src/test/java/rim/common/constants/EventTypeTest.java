/*
 * Checks that each event type in the four event enums resolves, by its first seven characters, to
 * an EVENT_ITEM of the same family. It also pins the items that five named types resolve to.
 */
package rim.common.constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import rim.rmcc.vo.enumeration.EVENT_ITEM;

public class EventTypeTest {
	/**
	 * EventHandler takes the first seven characters of an event type as its EVENT_ITEM code; an
	 * unknown code makes EVENT_ITEM.findByString throw.
	 */
	private static void assertItemsOf(String family, String... types) {
		for (String type : types) {
			// substring(0, 7) throws on a type shorter than seven characters, so a short code
			// fails the test with an exception rather than an assertion.
			EVENT_ITEM item = EVENT_ITEM.findByString(type.substring(0, 7));
			// The family prefix check, such as "RD_", catches a reader type whose code resolves to
			// a middleware or network item.
			assertTrue(type + " -> " + item, item.name().startsWith(family));
		}
	}

	@Test
	public void everyEventTypeStartsWithTheCodeOfItsItem() {
		for (READER_EVENT e : READER_EVENT.values()) assertItemsOf("RD_", e.getString());
		for (MW_EVENT e : MW_EVENT.values()) assertItemsOf("MW_", e.getString());
		for (IS_EVENT e : IS_EVENT.values()) assertItemsOf("IS_", e.getString());
		for (NT_EVENT e : NT_EVENT.values()) assertItemsOf("NT_", e.getString());
		// the items FaultChecker and StatusObserver pair with these types
		assertEquals(EVENT_ITEM.RD_ANTENNA, EVENT_ITEM.findByString(READER_EVENT.ANTENNA_DOWN.getString().substring(0, 7)));
		assertEquals(EVENT_ITEM.RD_DEVICE_OPERATION, EVENT_ITEM.findByString(READER_EVENT.READER_DEVICE_DOWN.getString().substring(0, 7)));
		assertEquals(EVENT_ITEM.MW_NETWORK, EVENT_ITEM.findByString(MW_EVENT.NETWORK_UP.getString().substring(0, 7)));
		assertEquals(EVENT_ITEM.IS_NETWORK, EVENT_ITEM.findByString(IS_EVENT.ISMC_NETWORK_DOWN.getString().substring(0, 7)));
		assertEquals(EVENT_ITEM.NT_NETWORK, EVENT_ITEM.findByString(NT_EVENT.NETWORK_CONNECTION_UP.getString().substring(0, 7)));
	}
}
