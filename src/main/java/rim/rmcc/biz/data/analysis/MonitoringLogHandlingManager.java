/*
 * Submits each monitoring log to one shared ThreadPoolWrapper as a new MonitoringLogHandler task.
 */
package rim.rmcc.biz.data.analysis;

import org.apache.log4j.Logger;

import rim.common.thread.ThreadPoolWrapper;
import rim.common.util.RIMLoggerManager;
import rim.rmcc.vo.schema.MonitoringLog;

public class MonitoringLogHandlingManager
{
	/**
	 * Created lazily by getInstance with double-checked locking on the class.
	 */
	private static volatile MonitoringLogHandlingManager instance = null;

	/** logger : log4j */
	private Logger logger = null;		

	/** A thread pool */
	private ThreadPoolWrapper pool = new ThreadPoolWrapper();			

	
	private MonitoringLogHandlingManager()
	{
		this.logger				= RIMLoggerManager.getInstance().getLogger("RMCC");
	}
	
	/** Singleton Pattern Implementation */
    public static MonitoringLogHandlingManager getInstance()
    {
    	if (instance == null) 
    	{
    		synchronized (MonitoringLogHandlingManager.class) 
    		{
    			if (instance == null) 
    			{
    				instance = new MonitoringLogHandlingManager();
    			}
    		}
    	}
    	
        return instance;
    }

    /**
     * Synchronized, so submissions reach the pool one at a time. A failure to submit is logged and
     * rethrown as MonitoringLogHandlingException without its cause.
     */
    public synchronized void analyzeMonitoringLog(MonitoringLog monitoringLog)
    {
    	try
    	{
            this.pool.runTask(new MonitoringLogHandler(monitoringLog));
    	}
        catch(Exception e)
        {
            this.logger.error(e);
        	throw new MonitoringLogHandlingException();
        }    	
    }


}
