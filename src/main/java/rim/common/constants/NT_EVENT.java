package rim.common.constants;

/**
 * Event types of network devices. The first seven characters of each type are the EVENT_ITEM code
 * of its item, "NTE_NET".
 */
public enum NT_EVENT {
	NETWORK_CONNECTION_UP("NTE_NET_UP"),
	NETWORK_CONNECTION_DOWN("NTE_NET_DOWN"),
	;

	private String string;

	private NT_EVENT(final String string) {
		this.string = string;
	}

	public String getString() {
		return string;
	}
};
