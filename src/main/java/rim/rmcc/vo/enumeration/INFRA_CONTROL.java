/*
 * Reset commands for the RD and MW groups, each in soft, hard and parameter form, where every code
 * string equals its constant name.
 */
package rim.rmcc.vo.enumeration;

import rim.common.constants.EnumerationException;
import rim.common.util.StringUtil;

public enum INFRA_CONTROL {
	RD_RESET_SOFT("RD_RESET_SOFT"),
	RD_RESET_HARD("RD_RESET_HARD"),
	RD_RESET_PARAM("RD_RESET_PARAM"),
	
	MW_RESET_SOFT("MW_RESET_SOFT"),
	MW_RESET_HARD("MW_RESET_HARD"),
	MW_RESET_PARAM("MW_RESET_PARAM"),
	;
	
	private String string;

	private INFRA_CONTROL(final String string) {
		this.string = string;
	}

	public String getString() {
		return string;
	}

	/**
	 * Input flagged by StringUtil.checkNULL gives NullPointerException. Since codes equal names,
	 * RD_RESET_HARD returns RD_RESET_HARD, and any other text gives EnumerationException.
	 */
	public static INFRA_CONTROL findByString(final String string) {
		if (StringUtil.checkNULL(string)) {
			throw new NullPointerException("$$$ The type of INFRA_CONTROL is null.");
		}
		
		for (final INFRA_CONTROL item : values()) {
			if (string.equals(item.getString())) {
				return item;
			}
		}
		
		throw new EnumerationException("$$$ Unable to find the right type of INFRA_CONTROL for " + string);
	}
};
