package rim.common.constants;

/**
 * Types of infra resource. The string is the INFRA_RSC_TYPE code stored in the database, the value
 * the resource type sent to SSCM. Reader is the generic reader type: in rules it stands for every
 * reader type.
 */
public enum INFRA_RESOURCE {
	Reader("RD", 1),
	ActiveRFIDReader("RACT", 2),
	PassiveRFIDReader("RPAS", 3),
	BarcodeReader("RBAR", 4),
	HandheldReader("RHHD", 5),
	Middleware("MW", 6),
	InformationService("IS", 7),
	NetworkDevice("NT", 8),
	;

	private String string;
	private int value;

	private INFRA_RESOURCE(final String string, final int value) {
		this.string = string;
		this.value = value;
	}

	public String getString() {
		return string;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Exact, case-sensitive match on the code, e.g. "RPAS" gives PassiveRFIDReader. Null or an
	 * unknown code gives null.
	 */
	public static INFRA_RESOURCE findByString(final String string) {
		for (final INFRA_RESOURCE item : values()) {
			if (item.getString().equals(string)) {
				return item;
			}
		}
		return null;
	}

	/**
	 * True for two equal known codes, or when one is the generic Reader and the other any reader
	 * type, e.g. "RD" and "RPAS". An unknown code matches nothing.
	 */
	public static boolean isSameType(final String type1, final String type2) {
		final INFRA_RESOURCE resource1 = findByString(type1);
		final INFRA_RESOURCE resource2 = findByString(type2);
		if (resource1 == null || resource2 == null) {
			return false;
		}
		if (resource1 == resource2) {
			return true;
		}
		return (resource1 == Reader && isReader(resource2)) || (resource2 == Reader && isReader(resource1));
	}

	private static boolean isReader(final INFRA_RESOURCE resource) {
		switch (resource) {
		case Reader:
		case ActiveRFIDReader:
		case PassiveRFIDReader:
		case BarcodeReader:
		case HandheldReader:
			return true;
		default:
			return false;
		}
	}
};
