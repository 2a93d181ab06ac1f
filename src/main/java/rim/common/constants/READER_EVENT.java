package rim.common.constants;

/**
 * Event types of readers. The first seven characters of each type are the EVENT_ITEM code of its
 * item, e.g. "RDE_ANT" for ANTENNA_DOWN.
 */
public enum READER_EVENT {
	ANTENNA_DOWN("RDE_ANT_DOWN"),
	IO_PORT_DOWN("RDE_IOP_DOWN"),
	NETWORK_DOWN("RDE_NET_DOWN"),
	POWER_SUPPLY_DOWN("RDE_PWS_DOWN"),
	READER_DEVICE_DOWN("RDE_DEV_DOWN"),
	READER_DEVICE_UP("RDE_DEV_UP"),
	CPU_VALUE_CRITICAL("RDE_CPU_CRITICAL"),
	MEMORY_VALUE_CRITICAL("RDE_MEM_CRITICAL"),
	MEMORY_VALUE_WARNING("RDE_MEM_WARNING"),
	SOURCE_NOISE_VALUE_CRITICAL("RDE_SRN_CRITICAL"),
	BATTERY_VALUE_CRITICAL("RDE_BAT_CRITICAL"),
	TAG_COUNT_CRITICAL("RDE_TGC_CRITICAL"),
	TAG_OPERATION_CRITICAL("RDE_TGO_CRITICAL"),
	TAG_OPERATION_WARNING("RDE_TGO_WARNING"),
	;

	private String string;

	private READER_EVENT(final String string) {
		this.string = string;
	}

	public String getString() {
		return string;
	}
};
