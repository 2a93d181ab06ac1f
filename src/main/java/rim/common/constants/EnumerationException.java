package rim.common.constants;

/**
 * Thrown when a code matches no constant of an enumeration.
 */
public class EnumerationException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public EnumerationException(final String message) {
		super(message);
	}
}
