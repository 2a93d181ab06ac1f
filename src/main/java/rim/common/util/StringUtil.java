package rim.common.util;

/**
 * String helpers shared by RIM.
 */
public class StringUtil {
	/**
	 * True when the value is missing: null, empty or only white space.
	 */
	public static boolean checkNULL(final String value) {
		return value == null || value.trim().length() == 0;
	}

	/**
	 * Drops the separators of a stored date-time, so "2012-10-16 12:30:00" gives "20121016123000",
	 * the form of DateUtil.getSimpleYYYYMMDDHHMMSS. Null stays null.
	 */
	public static String replaceFilterWord(final String value) {
		if (value == null) {
			return null;
		}
		return value.replaceAll("[-/: ]", "");
	}
}
