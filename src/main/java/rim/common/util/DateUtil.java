package rim.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date helpers shared by RIM. Stored dates (REG_DT, MOD_DT) are text in the form
 * "yyyy-MM-dd HH:mm:ss".
 */
public class DateUtil {
	private static final String YYYYMMDDHHMMSS = "yyyy-MM-dd HH:mm:ss";
	private static final String SIMPLE_YYYYMMDDHHMMSS = "yyyyMMddHHmmss";

	/**
	 * Now as "yyyy-MM-dd HH:mm:ss", e.g. "2011-11-02 04:00:00".
	 */
	public static String getYYYYMMDDHHMMSS() {
		return new SimpleDateFormat(YYYYMMDDHHMMSS).format(new Date());
	}

	/**
	 * Now as "yyyyMMddHHmmss", e.g. "20111102040000".
	 */
	public static String getSimpleYYYYMMDDHHMMSS() {
		return new SimpleDateFormat(SIMPLE_YYYYMMDDHHMMSS).format(new Date());
	}

	/**
	 * Parses a date in the form "yyyy-MM-dd HH:mm:ss".
	 */
	public static Date getDate(final String date) throws ParseException {
		return new SimpleDateFormat(YYYYMMDDHHMMSS).parse(date);
	}

	/**
	 * Milliseconds from the given date until now; negative for a date in the future.
	 */
	public static long dateCompare(final Date date) {
		return System.currentTimeMillis() - date.getTime();
	}
}
