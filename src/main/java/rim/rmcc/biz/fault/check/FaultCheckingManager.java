/*
 * Lazily created singleton that submits each recovery event list to a thread pool as a
 * FaultChecker task, so fault checks run off the caller's thread.
 */
package rim.rmcc.biz.fault.check;

import java.util.LinkedList;

import org.apache.log4j.Logger;

import rim.common.thread.ThreadPoolWrapper;
import rim.common.util.RIMLoggerManager;
import rim.rmcc.vo.schema.RecoveryLog;

public class FaultCheckingManager {

	/**
	 * volatile, together with the second null check inside the lock, keeps getInstance from
	 * creating more than one instance.
	 */
	private static volatile FaultCheckingManager instance = null;
	private ThreadPoolWrapper pool = new ThreadPoolWrapper();
	private Logger logger = RIMLoggerManager.getInstance().getLogger("RMCC");
	
	private FaultCheckingManager(){

	}
	public static FaultCheckingManager getInstance(){
		if(instance == null){
			synchronized(FaultCheckingManager.class){
				if(instance == null)
					instance = new FaultCheckingManager();
			}
		}
		return instance;
	}
	public void checkFault(LinkedList<RecoveryLog> recoveryEvent){
		try{
			pool.runTask(new FaultChecker(recoveryEvent));
		} catch (Exception e) {
			logger.warn(new FaultCheckingException(e.toString()));
		}
	}
}
