/*
 * Three-level gauge, each level tied to a one-letter code, with a lookup from the code back to the
 * constant.
 */
package rim.rmcc.vo.enumeration;

import rim.common.constants.EnumerationException;

public enum EVENT_GAUGE {
	Critical("C"), Warning("W"), Normal("N");

	private String CHAR;

	private EVENT_GAUGE(final String CHAR) {
		this.CHAR = CHAR;
	}

	public String getCHAR() {
		return CHAR;
	}
	
	/**
	 * The match is case-sensitive. A null argument fails with NullPointerException at equals, and
	 * an unknown code fails with EnumerationException.
	 */
	public static EVENT_GAUGE findByCHAR(final String CHAR) {
		for (final EVENT_GAUGE gauge : values()) {
			if (CHAR.equals(gauge.getCHAR())) {
				return gauge;
			}
		}
		
		throw new EnumerationException("EVENT_GAUGE not found for " + CHAR);
	}
}
