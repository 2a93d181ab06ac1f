/*
 * Wraps each list of InfraResource records in a ResourceReporter task and hands it to a thread
 * pool, through one shared instance that callers get from getInstance.
 */
package rim.rmcc.link.report.resource;

import java.util.List;

import org.apache.log4j.Logger;

import rim.common.thread.ThreadPoolWrapper;
import rim.common.util.RIMLoggerManager;
import rim.rmcc.vo.schema.InfraResource;

/**
 * Dispatches resource reporting tasks to a thread pool.
 */
public class ResourceReportManager {

	private static volatile ResourceReportManager instance = null;
    private ThreadPoolWrapper pool = new ThreadPoolWrapper();
    
    private Logger logger = RIMLoggerManager.getInstance().getLogger("RMCC");
    
	private ResourceReportManager() {}
	
	/**
	 * The first call creates the instance and later calls return that same object; the instance
	 * field is volatile.
	 */
	public static synchronized ResourceReportManager getInstance() {
		if(instance == null){
			synchronized (ResourceReportManager.class) {
				if(instance == null){
					instance = new ResourceReportManager();
				}
			}
		}
		return instance;
    }

	/**
	 * Runs a ResourceReporter task that sends the given resources to SSCM.
	 */
	public void sendResourceInfo(List<InfraResource> resourceList){
		 try {
		    	// Building the ResourceReporter converts every record here on the caller's thread,
		    	// so a conversion error such as a non-numeric port is caught below and no task
		    	// reaches the pool.
		    	pool.runTask(new ResourceReporter(resourceList));
			}
		catch (Exception e) {
				logger.error(e);
			}
	}
}
