package rim.common.constants;

/**
 * SNMP alarm types of readers: the last sub-identifier of the trap OID, or the specific-trap number of a
 * v1 trap.
 */
public enum READER_ALARM {
	UNKNOWN(0),
	READER_OPSTATE(1),
	READER_MEMSTATE(2),
	READPOINT_OPSTATE(3),
	ANT_READFAILED(4),
	ANT_WRITEFAILED(5),
	ANT_KILLFAILED(6),
	ANT_ERASEFAILED(7),
	ANT_LOCKFAILED(8),
	IOPORT_OPSTATE(9),
	;

	private int value;

	private READER_ALARM(final int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Any value without an alarm of its own gives UNKNOWN, never null.
	 */
	public static READER_ALARM findByValue(final int value) {
		for (final READER_ALARM alarm : values()) {
			if (value == alarm.getValue()) {
				return alarm;
			}
		}
		return UNKNOWN;
	}
};
