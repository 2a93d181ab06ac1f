/*
 * Lazily created singleton that submits each InfraLog to its own thread pool as a StatusHandler
 * task.
 */
package rim.rmcc.biz.data.refinery;

import rim.common.thread.ThreadPoolWrapper;
import rim.rmcc.vo.schema.InfraLog;

public class StatusHandlingManager {

	private static volatile StatusHandlingManager instance = null;
	
	private ThreadPoolWrapper pool = null;
	
	private StatusHandlingManager() {
		this.pool = new ThreadPoolWrapper();
	}
	
	public static StatusHandlingManager getInstance() {
		if (instance == null) {
			synchronized(StatusHandlingManager.class) {
				if (instance == null) {
					instance = new StatusHandlingManager();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Synchronized, so submissions go in one at a time; any exception from runTask becomes a
	 * StatusHandlingException.
	 */
	public synchronized void invokeStatus(InfraLog infraLog) {
		try {
			pool.runTask(new StatusHandler(infraLog));
		} catch (Exception e) {
			throw new StatusHandlingException();
		}
		
	}
	
}
