package rim.common.ws;

/**
 * Thrown when the security assertion needed before a web-service call can not be had.
 */
public class AssertionException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public AssertionException(final String message) {
		super(message);
	}
}
