/*
 * Pins two rules of INFRA_RESOURCE. Lookup by code gives null for the lower-case form and for
 * null. Under isSameType, the generic Reader matches a specific reader type in either argument,
 * while two different specific types do not match.
 */
package rim.common.constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class INFRA_RESOURCETest {
	@Test
	public void findByStringGivesTheTypeOrNull() {
		assertEquals(INFRA_RESOURCE.PassiveRFIDReader, INFRA_RESOURCE.findByString("RPAS"));
		// The round trip fails if two constants share a code, since findByString can return only
		// one of them.
		for (INFRA_RESOURCE type : INFRA_RESOURCE.values()) {
			assertEquals(type, INFRA_RESOURCE.findByString(type.getString()));
		}
		assertNull(INFRA_RESOURCE.findByString("rpas"));
		assertNull(INFRA_RESOURCE.findByString(null));
	}

	@Test
	public void genericReaderMatchesEveryReaderType() {
		String rd = INFRA_RESOURCE.Reader.getString();
		String mw = INFRA_RESOURCE.Middleware.getString();
		assertTrue(INFRA_RESOURCE.isSameType(mw, mw));
		assertTrue(INFRA_RESOURCE.isSameType(rd, "RPAS"));
		assertTrue(INFRA_RESOURCE.isSameType(INFRA_RESOURCE.HandheldReader.getString(), rd));
		assertFalse(INFRA_RESOURCE.isSameType("RPAS", INFRA_RESOURCE.ActiveRFIDReader.getString()));
		assertFalse(INFRA_RESOURCE.isSameType(rd, mw));
		assertFalse(INFRA_RESOURCE.isSameType(null, rd));
	}
}
