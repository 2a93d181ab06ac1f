/*
 * Unchecked exception that fault handling code wraps an error's text in before logging it.
 */
package rim.rmcc.biz.fault.diagnosis;

public class FaultHandlingException extends RuntimeException {

	private static final long serialVersionUID = 20120402L;

	public FaultHandlingException() {
		super();
	}

	public FaultHandlingException(String message) {
		super(message);
	}
}
