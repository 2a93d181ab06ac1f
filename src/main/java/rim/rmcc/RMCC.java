/*
 * Holds the one RMCC object, and building it starts the service. Construction reads the
 * configuration from ConfigManager and starts the SNMP alarm receiver when the configuration turns
 * it on. It then starts a FaultRecoveryReporter. Callers reach the configuration, the reporter and
 * the user interface service through this instance, and setRMCCConfig replaces the configuration
 * while the reporter is paused.
 */
package rim.rmcc;

import org.apache.log4j.Logger;

import rim.common.util.RIMLoggerManager;
import rim.rmcc.config.ConfigManager;
import rim.rmcc.config.vo.RMCCConfig;
import rim.rmcc.infra.data.snmp.SNMPAlarmReceiver;
import rim.rmcc.infra.resource.ResourceManager;
import rim.rmcc.link.report.faultRecovery.FaultRecoveryReporter;
import rim.rmcc.link.ui.UserInterfaceService;

/**
 * Singleton!!
 *
 */
public class RMCC 
{
	/**
	 * Created on the first getInstance call; volatile so a thread that sees it non-null sees the
	 * constructed object.
	 */
	private static volatile RMCC	instance				= null;

	private boolean 						bStarted				= false;
	
	/** Fault-recovery reporter */
	private FaultRecoveryReporter faultRecoveryReporter			= null;	

	/** logger : log4j */
	private Logger 							logger					= RIMLoggerManager.getInstance().getLogger("RMCC");	
	

	private RMCC()
	{
		start();
	}

	/** Singleton Pattern Implementation */
    public static synchronized RMCC getInstance()
    { 
    	if (instance == null) 
    	{
    		synchronized (RMCC.class) 
    		{
    			if (instance == null) 
    			{
    				instance = new RMCC();
    			}
    		}
    	}
    
        return instance;
    }

    private void start()
    {
		String rmccId = this.getRMCCConfig().getRMCCID();

		if ( this.getRMCCConfig().isSNMPAlarmReceiverON() ) SNMPAlarmReceiver.getInstance().start();
		
		this.faultRecoveryReporter = new FaultRecoveryReporter();
		try
		{
			// A failure to start the reporter is only logged; startup still finishes and isStarted
			// then reports true.
			this.faultRecoveryReporter.start();
		}
		catch (Exception e)
		{
			this.logger.error(e.getMessage(), e);
		}

		this.logger.info("RMCC["+rmccId+"] Started.");
		
		this.bStarted = true;
    }

    public UserInterfaceService getRmccAPI()
    {
        return UserInterfaceService.getInstance();
    }

    public FaultRecoveryReporter getFaultRecoveryReporter()
    {
    	return this.faultRecoveryReporter;
    }

    
	public RMCCConfig getRMCCConfig()
	{
		return ConfigManager.getInstance().getConfig();
	}
	
	/**
	 * Pauses the reporter, installs the new configuration and lets the reporter reconfigure before
	 * resuming it. An exception at any step is logged and returns false, and the steps after it do
	 * not run.
	 */
	public boolean setRMCCConfig(RMCCConfig config)
	{
		try
		{
			this.faultRecoveryReporter.pause();
			ConfigManager.getInstance().setConfig(config);
			this.faultRecoveryReporter.reconfigure();	
			this.faultRecoveryReporter.resume();
			return true;
		}
		catch (Exception e)
		{
			this.logger.error(e.getMessage(), e);
			return false;
		}
		
	}
	
	public boolean isStarted()
	{
		return this.bStarted;
	}
	
	
	public static void main(String[] args)
	{
		RMCC test = RMCC.getInstance();
		ResourceManager.getInstance();

		System.out.println(test.getRMCCConfig().toString());
	}
	
}
