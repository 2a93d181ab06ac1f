/*
 * Unchecked exception thrown when a fault-recovery notification cannot be built or sent.
 */
package rim.rmcc.link.report.faultRecovery;

public class FaultRecoveryReportingException extends RuntimeException
{
	private static final long serialVersionUID = 20120901L;

	public FaultRecoveryReportingException()
	{
	}

	public FaultRecoveryReportingException(String message)
	{
		super(message);
	}
}
