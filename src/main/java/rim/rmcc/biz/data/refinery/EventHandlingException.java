/*
 * Unchecked exception signalling an event-handling failure, optionally carrying a message.
 */
package rim.rmcc.biz.data.refinery;

public class EventHandlingException extends RuntimeException {

	private static final long serialVersionUID = 20120402L;
	
	public EventHandlingException() {}

	public EventHandlingException(String message) {
		super(message);
	}
}
