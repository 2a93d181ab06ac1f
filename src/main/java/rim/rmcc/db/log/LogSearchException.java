package rim.rmcc.db.log;

/**
 * Thrown when a log search cannot be run.
 */
public class LogSearchException extends Exception {
	private static final long serialVersionUID = 1L;

	public LogSearchException(String message, Throwable cause) {
		super(message, cause);
	}
}
