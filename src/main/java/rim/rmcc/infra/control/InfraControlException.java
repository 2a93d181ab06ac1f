/*
 * Unchecked exception for rejected resource ids, missing service URLs and wrapped client setup
 * failures.
 */
package rim.rmcc.infra.control;

public class InfraControlException extends RuntimeException {
	private static final long serialVersionUID = 20120901L;

	public InfraControlException() {
		super();
	}

	public InfraControlException(String message) {
		super(message);
	}
}
