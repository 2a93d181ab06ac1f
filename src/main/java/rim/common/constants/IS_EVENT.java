package rim.common.constants;

/**
 * Event types of information services. The first seven characters of each type are the
 * EVENT_ITEM code of its item, "ISE_NET".
 */
public enum IS_EVENT {
	ISMC_NETWORK_DOWN("ISE_NET_DOWN"),
	ISMC_NETWORK_UP("ISE_NET_UP"),
	;

	private String string;

	private IS_EVENT(final String string) {
		this.string = string;
	}

	public String getString() {
		return string;
	}
};
