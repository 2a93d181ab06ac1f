/*
 * Classes of recovery rule keyed by four-letter codes, with a lookup from code to constant.
 */
package rim.rmcc.vo.enumeration;

import rim.common.constants.EnumerationException;

public enum RCVR_RULE_CLASS {
	CompositeFaults("COMP"),
	ReaderMultipleFaults("RDMF"),
	MiddlwareMultipleFaults("MWMF"),
	ReaderSingleFault("RDSF"),
	MiddlewareSingleFault("MWSF"),
	InformationServiceSingleFault("ISSF"),
	;
	
	private String string;
	
	private RCVR_RULE_CLASS(final String string) {
		this.string = string;
	}
	
	public String getString() {
		return string;
	}
	
	public static RCVR_RULE_CLASS findByString(final String string) {
		// Only null is rejected here. An empty string falls through the scan and ends in
		// EnumerationException, while RDSF returns ReaderSingleFault.
		if (string == null) {
			throw new NullPointerException("$$$ The type of RCVR_RULE_CLASS is null.");
		}
		
		for (final RCVR_RULE_CLASS item : values()) {
			if (string.equals(item.getString())) {
				return item;
			}
		}
		
		throw new EnumerationException("$$$ Unable to find the right type of RCVR_RULE_CLASS for " + string);
	}
};
