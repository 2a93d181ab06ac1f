package rim.common.constants;

/**
 * Event types of middleware. The first seven characters of each type are the EVENT_ITEM code of
 * its item, e.g. "MWE_NET" for NETWORK_DOWN.
 */
public enum MW_EVENT {
	DATA_COLLECTION_CRITICAL("MWE_DCO_CRITICAL"),
	DATA_PROCESSING_CRITICAL("MWE_DPR_CRITICAL"),
	REPORT_TRANSMISSION_CRITICAL("MWE_RTR_CRITICAL"),
	DB_CONNECTION_DOWN("MWE_DBC_DOWN"),
	NETWORK_DOWN("MWE_NET_DOWN"),
	NETWORK_UP("MWE_NET_UP"),
	CPU_VALUE_CRITICAL("MWE_CPU_CRITICAL"),
	MEMORY_VALUE_CRITICAL("MWE_MEM_CRITICAL"),
	HDD_VALUE_CRITICAL("MWE_HDD_CRITICAL"),
	;

	private String string;

	private MW_EVENT(final String string) {
		this.string = string;
	}

	public String getString() {
		return string;
	}
};
