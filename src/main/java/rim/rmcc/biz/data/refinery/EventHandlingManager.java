/*
 * Lazily created singleton that submits each InfraLog to its own thread pool as an EventHandler
 * task.
 */
package rim.rmcc.biz.data.refinery;

import rim.common.thread.ThreadPoolWrapper;
import rim.rmcc.vo.schema.InfraLog;

public class EventHandlingManager {

	private static volatile EventHandlingManager instance = null;
	
	private ThreadPoolWrapper pool = null;
	
	private EventHandlingManager() {
		this.pool = new ThreadPoolWrapper();
	}
	
	public static EventHandlingManager getInstance() {
		if (instance == null) {
			synchronized(EventHandlingManager.class) {
				if (instance == null) {
					instance = new EventHandlingManager();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Synchronized, so submissions go in one at a time; any exception from runTask becomes an
	 * EventHandlingException.
	 */
	public synchronized void invokeEvent(InfraLog infraLog) {
		try {
			pool.runTask(new EventHandler(infraLog));
		} catch (Exception e) {
			throw new EventHandlingException();
		}
		
	}
}
