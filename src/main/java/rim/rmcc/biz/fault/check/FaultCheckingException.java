/*
 * Unchecked exception used to wrap failures met while checking faults.
 */
package rim.rmcc.biz.fault.check;

public class FaultCheckingException extends RuntimeException {	
	private static final long serialVersionUID = 20120402L;
	public FaultCheckingException(){
		super();
	}
	public FaultCheckingException(String message){
		super(message);
	}

}
