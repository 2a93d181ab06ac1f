/*
 * Bounded FIFO of FaultRecoveryInfo records. When put finds 200 entries, it first evicts the
 * oldest and records it as a FAIL entry in the external interface log. Readers can peek at the
 * head or poll it.
 */
package rim.rmcc.link.report.faultRecovery;

import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.log4j.Logger;

import rim.common.util.RIMLoggerManager;
import rim.rmcc.db.dao.BizExternalIfLog;
import rim.rmcc.vo.schema.ExternalIfLog;

/**
 * Queue for FaultRecovery event
 * 
 * @see FaultRecoveryInfo
 *
 */
public class FaultRecoveryQueue {

	private int MAX_QUEUE_ITEM = 200;

  	private ConcurrentLinkedQueue<FaultRecoveryInfo> frQueue = new ConcurrentLinkedQueue<FaultRecoveryInfo>();
  	
  	private Logger logger = RIMLoggerManager.getInstance().getLogger("RMCC");  

  	/**
  	 * Synchronized so that concurrent puts check the size and evict one at a time; the cap holds
  	 * only while every addition goes through this method.
  	 */
  	public synchronized boolean put(FaultRecoveryInfo faultRecovery) {
  		if (frQueue.size() >= MAX_QUEUE_ITEM) {
  			logger.warn("ConcurrentLinkedQueue<FaultRecoveryInfo> has "+MAX_QUEUE_ITEM
						+ " items.");
			FaultRecoveryInfo faultRecoveryInfo =  frQueue.poll();			
			
			ExternalIfLog externalIfLog = new ExternalIfLog();
			externalIfLog.setInterfaceTarget("FaultRecovery");
			externalIfLog.setInterfaceType("FAIL");
			externalIfLog.setInfraResourceId(faultRecoveryInfo.getResourceId());
			externalIfLog.setInterfaceMessage(faultRecoveryInfo.toString());
			
			BizExternalIfLog.getInstance().addExternalIfLog(externalIfLog);
		}
  		
  		return frQueue.add(faultRecovery);
  	}
  	
	
	/**
	 * Returns the head without removing it, or null when the queue is empty; deleteFaultRecovery
	 * removes it.
	 */
	public FaultRecoveryInfo getFaultRecovery() {
		return frQueue.peek();
	}

	
	public FaultRecoveryInfo deleteFaultRecovery() {
		return frQueue.poll(); // return null if the queue is empty
	}

	
	public boolean isEmpty(){
		
		return frQueue.isEmpty();
	}
	
	
	
}
