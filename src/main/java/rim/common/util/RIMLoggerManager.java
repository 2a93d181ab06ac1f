package rim.common.util;

import org.apache.log4j.Logger;

/**
 * Hands out the log4j loggers of RIM. Logging is configured by the log4j.properties found on the
 * classpath.
 */
public class RIMLoggerManager {
	private static final RIMLoggerManager instance = new RIMLoggerManager();

	private RIMLoggerManager() {
	}

	public static RIMLoggerManager getInstance() {
		return instance;
	}

	/**
	 * The same name always gives the same logger, e.g. "RMCC".
	 */
	public Logger getLogger(final String name) {
		return Logger.getLogger(name);
	}
}
