/*
 * Event item kinds, each paired with a seven-character code whose prefix (RDE_, MWE_, ISE_, NTE_)
 * groups them, plus a lookup from code to constant.
 */
package rim.rmcc.vo.enumeration;

import rim.common.constants.EnumerationException;
import rim.common.util.StringUtil;

public enum EVENT_ITEM {
	RD_ANTENNA("RDE_ANT"),
	RD_IO_PORT("RDE_IOP"),
	RD_NETWORK("RDE_NET"),
	RD_POWERSUPPLY("RDE_PWS"),
	RD_DEVICE_OPERATION("RDE_DEV"),
	RD_CPU_USAGE("RDE_CPU"),
	RD_MEMORY_USAGE("RDE_MEM"),
	RD_SOURCE_NOISE("RDE_SRN"),
	RD_BATTERY("RDE_BAT"),
	RD_TAG_COUNT("RDE_TGC"),
	RD_TAG_OPERATION("RDE_TGO"),
	MW_DATA_COLLECTION("MWE_DCO"),
	MW_DATA_PROCESSING("MWE_DPR"),
	MW_REPORT_TRANSMISSION("MWE_RTR"),
	MW_DB_CONNECTION("MWE_DBC"),
	MW_NETWORK("MWE_NET"),
	MW_CPU_USAGE("MWE_CPU"),
	MW_MEMORY_USAGE("MWE_MEM"),
	MW_HDD_USAGE("MWE_HDD"),
	IS_WEB_SERVICE("ISE_WSI"),
	IS_REPOSITORY_OPERATION("ISE_ROP"),
	IS_NETWORK("ISE_NET"),
	NT_NETWORK("NTE_NET");
	
	private String string;

	private EVENT_ITEM(final String string) {
		this.string = string;
	}

	public String getString() {
		return string;
	}

	/**
	 * Input flagged by StringUtil.checkNULL is rejected with NullPointerException before the scan.
	 * Otherwise an exact, case-sensitive match is needed: MWE_CPU yields MW_CPU_USAGE, while
	 * mwe_cpu ends in EnumerationException.
	 */
	public static EVENT_ITEM findByString(final String string) {
		if (StringUtil.checkNULL(string)) {
			throw new NullPointerException("$$$ The type of EVENT_ITEM is null.");
		}
		
		for (final EVENT_ITEM item : values()) {
			if (string.equals(item.getString())) {
				return item;
			}
		}
		
		throw new EnumerationException("$$$ Unable to find the right type of EVENT_ITEM for " + string);
	}
};
