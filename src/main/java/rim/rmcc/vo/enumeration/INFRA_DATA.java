/*
 * Two kinds of infrastructure data, event and status, keyed by the one-letter codes E and S.
 */
package rim.rmcc.vo.enumeration;

import rim.common.constants.EnumerationException;
import rim.common.util.StringUtil;

public enum INFRA_DATA {
	Event("E"), Status("S");

	private String CHAR;

	private INFRA_DATA(final String CHAR) {
		this.CHAR = CHAR;
	}

	public String getCHAR() {
		return CHAR;
	}

	/**
	 * Input flagged by StringUtil.checkNULL gives NullPointerException. E maps to Event and S to
	 * Status; anything else, including lowercase e, gives EnumerationException.
	 */
	public static INFRA_DATA findByCHAR(final String CHAR) {
		if (StringUtil.checkNULL(CHAR)) {
			throw new NullPointerException("$$$ The type of INFRA_DATA is null.");
		}

		for (final INFRA_DATA ifdata : values()) {
			if (CHAR.equals(ifdata.getCHAR())) {
				return ifdata;
			}
		}

		throw new EnumerationException("$$$ Unable to find the right type of INFRA_DATA for " + CHAR);
	}
}
