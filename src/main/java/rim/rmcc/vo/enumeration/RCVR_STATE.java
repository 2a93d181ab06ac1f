/*
 * Recovery states keyed by numeric strings, which can be read as the raw code or parsed to an int.
 */
package rim.rmcc.vo.enumeration;

import rim.common.constants.EnumerationException;

public enum RCVR_STATE {
	FAULT_REGISTERED("100"),	
	UNDER_RECOVERY_ANALYSIS("101"),	
	UNDER_AUTO_RECOVERY("102"),
	UNDER_MANUAL_RECOVERY("103"),
	RECOVERY_COMPLETED("999"),
	NO_RECOVERY_RULE_MATCHED("888"),
	
	REPORT_AUTO_RECOVERY_START("1"),
	REPORT_AUTO_RECOVERY_SUCCESS("11"),
	REPORT_MANU_RECOVERY_START("2"),
	REPORT_MANU_RECOVERY_SUCCESS("21"),
	/**
	 * Shares code 21 with REPORT_MANU_RECOVERY_SUCCESS, so the two cannot be told apart by value.
	 */
	REPORT_SYSTEM_RECOVERY_RESOLVE("21"),
	;
	
	private String code;
	
	private RCVR_STATE(final String code) {
		this.code = code;
	}
	
	public int getValue() {
		return Integer.parseInt(code);
	}
	
	public String getCode() {
		return code;
	}
	
	public static RCVR_STATE findByValue(final int value) {
		for (final RCVR_STATE state : values()) {
			// This check runs before each constant, so findByValue(21) always returns
			// REPORT_SYSTEM_RECOVERY_RESOLVE and never REPORT_MANU_RECOVERY_SUCCESS. Other values,
			// such as 100, return their own constant, here FAULT_REGISTERED.
			if (value == REPORT_SYSTEM_RECOVERY_RESOLVE.getValue()) return REPORT_SYSTEM_RECOVERY_RESOLVE;
			if (value == state.getValue()) {
				return state;
			}
		}
		throw new EnumerationException("RCVR_STATE not found for " + value);
	}
};
