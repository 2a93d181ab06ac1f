/*
 * Unchecked exception signalling a status-handling failure, optionally carrying a message.
 */
package rim.rmcc.biz.data.refinery;

public class StatusHandlingException extends RuntimeException {

	private static final long serialVersionUID = 20120402L;
	
	public StatusHandlingException() {}

	public StatusHandlingException(String message) {
		super(message);
	}
}
