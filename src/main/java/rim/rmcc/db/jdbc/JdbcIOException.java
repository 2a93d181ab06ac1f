package rim.rmcc.db.jdbc;

/**
 * Thrown by JdbcUtil when the database cannot be reached or a statement fails.
 */
public class JdbcIOException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public JdbcIOException(String message, Throwable cause) {
		super(message, cause);
	}
}
