package rim.rmcc.db.jdbc;

/**
 * Thrown by JdbcUtil when an insert fails.
 */
public class JdbcInsertException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public JdbcInsertException(String message, Throwable cause) {
		super(message, cause);
	}
}
