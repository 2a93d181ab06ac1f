package rim.common.ws.mmc.control;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * How a reader or middleware is reset. The text form is the constant's name.
 */
@XmlType(name = "resetType")
@XmlEnum
public enum ResetType {
	SOFT,
	HARD,
	PARAMETER;

	public String value() {
		return name();
	}

	/**
	 * Throws IllegalArgumentException for a text that names no constant.
	 */
	public static ResetType fromValue(String v) {
		return valueOf(v);
	}
}
