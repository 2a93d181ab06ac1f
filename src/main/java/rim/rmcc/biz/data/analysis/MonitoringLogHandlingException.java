/*
 * Unchecked exception, so Runnable.run and task submission can signal failure without declaring
 * it.
 */
package rim.rmcc.biz.data.analysis;

public class MonitoringLogHandlingException extends RuntimeException
{
	private static final long				serialVersionUID						= 20120712L;

	
	public MonitoringLogHandlingException()
	{
		super();
	}
	
	public MonitoringLogHandlingException(String reason)
	{
		super(reason);
	}

}
