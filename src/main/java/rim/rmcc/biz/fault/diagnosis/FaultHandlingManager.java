/*
 * Collects recovery logs waiting for fault analysis and hands them off in batches on a fixed
 * cycle. Callers add logs through addQueueItem or addQueueItems into a map keyed by recovery event
 * log id, so a repeated id replaces the earlier entry. A repeating Swing Timer, started by the
 * private constructor, calls run on the singleton each cycle. run marks every queued log
 * UNDER_RECOVERY_ANALYSIS, removes it from the queue and passes the batch as one list to a
 * FaultHandler on the thread pool. The queue methods and run synchronize on the instance, so they
 * do not interleave.
 */
package rim.rmcc.biz.fault.diagnosis;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TimerTask;

import javax.swing.Timer;

import org.apache.log4j.Logger;

import rim.common.thread.ThreadPoolWrapper;
import rim.common.util.RIMLoggerManager;
import rim.rmcc.RMCC;
import rim.rmcc.biz.recovery.RecoveryLogManager;
import rim.rmcc.biz.recovery.RecoveryStatusManager;
import rim.rmcc.config.vo.RMCCConfig;
import rim.rmcc.vo.enumeration.RCVR_STATE;
import rim.rmcc.vo.schema.RecoveryLog;

/**
 * FaultHandlingManager is responsible for receiving failed resources, and
 * processing them periodically,
 * <p>
 * 
 */
public class FaultHandlingManager extends TimerTask {

	/**
	 * Volatile so the double-checked locking in getInstance never publishes a half-built instance.
	 */
	private static volatile FaultHandlingManager instance;

	private ThreadPoolWrapper pool;

	private Logger logger;

	/** Recovery logs waiting for fault analysis, keyed by recovery event log id */
	private HashMap<String, RecoveryLog> queue;

	private FaultHandlingManager() {

		pool = new ThreadPoolWrapper();
		queue = new HashMap<String, RecoveryLog>();
		logger = RIMLoggerManager.getInstance().getLogger("RMCC");
		
		// The timer first fires TIMER_DELAY ms after this call, by which time getInstance has
		// assigned instance for the listener to use.
		startTimer();
	}

	/** Singleton DCL */
	public static FaultHandlingManager getInstance() {

		if (instance == null) {
			synchronized (FaultHandlingManager.class) {
				if (instance == null) {
					instance = new FaultHandlingManager();

				}
			}
		}
		
		return instance;
	}

	/*********************************************/
	/** TIMER IMPLEMENTATION */
	private int TIMER_DELAY = 60000;

	private static Timer timer;

	/**
	 * Static listener that reaches the manager through the static instance field, so it needs the
	 * singleton to exist.
	 */
	private static ActionListener taskPerformer = new ActionListener() {

		@Override
		public void actionPerformed(ActionEvent evt) {
			
			FaultHandlingManager.instance.run();
		}
	};

	private void startTimer() {
		
		RMCCConfig rmccConfig = RMCC.getInstance().getRMCCConfig();		
		if (rmccConfig != null) {

			int cycle = rmccConfig.getFaultHandlingManagerCycle();
			// The cycle is in seconds; for example 30 gives 30000 ms, while 5 or 100000 is only
			// logged and the 60000 ms default stays.
			if (cycle >= 10 && cycle <= 86400) {
				
				TIMER_DELAY = cycle * 1000;
			} else {

				logger.warn("FaultHandlingManagerCycle value should be between 10 and 86400 seconds.");
			}
		}

		// A Swing Timer repeats by default and fires on the event dispatch thread, so run executes
		// there each cycle.
		timer = new Timer(TIMER_DELAY, taskPerformer);
		timer.start();
	}
	/*********************************************/

	public String getView() {
		

		Iterator<String> iterator = queue.keySet().iterator();
		String entries = "{";
		while (iterator.hasNext()) {
			entries = entries.concat(iterator.next()).concat(", ");
		}
		// Non-empty output always ends in ", ". For example, keys a and b build "{a, b, ", which
		// becomes "{a, b}", while an empty queue leaves just "{" (length 1) and gives "EMPTY".
		if (entries.length() > 2) {

			entries = entries.substring(0, entries.length() - 2).concat("}");

		} else {

			entries = "EMPTY";
		}

		return new StringBuilder("FaultHandlingManager::queue = ").append(queue.size()).append(", ").append(entries).toString();
	}

	/**
	 * Synchronized like addQueueItem and removeQueueItem, so no item is added while the queue is
	 * read.
	 */
	@Override
	public synchronized void run() {

		// This is the same map as queue, not a copy.
		HashMap<String, RecoveryLog> currentQueue = queue;

		try {

			String view = "\n======================\n";
			view = view.concat(getView()).concat("\n").concat(RecoveryLogManager.getInstance().getView()).concat("\n")
					.concat(RecoveryStatusManager.getInstance().getView()).concat("\n======================");
			logger.debug(view);

			if (currentQueue != null && !currentQueue.isEmpty()) {

				logger.debug("RMCC Timer - " + currentQueue.size() + " new fault(s) will be analyzed.");

				/** Got current faults, set their state */
				HashMap<String, RecoveryLog> newQueue = new HashMap<String, RecoveryLog>();
				Iterator<String> iterator = currentQueue.keySet().iterator();
				while (iterator.hasNext()) {

					String key = iterator.next();
					newQueue.put(key, currentQueue.get(key));
					// The state is set for each entry while it is still queued, before
					// removeQueueItems runs.
					RecoveryLogManager.getInstance().setState(key, RCVR_STATE.UNDER_RECOVERY_ANALYSIS);
				}

				/** Remove current faults from the queue */
				removeQueueItems(newQueue);

				sendFaultItems(newQueue);

			} else {

				logger.debug("RMCC Timer - No fault at FaultHandlingManager");
			}

		} catch (Exception e) {

			logger.warn(e.toString());
			e.printStackTrace();

			if (currentQueue != null && !currentQueue.isEmpty()) {

				Iterator<String> iterator = currentQueue.keySet().iterator();
				while (iterator.hasNext()) {

					String key = iterator.next();
					addQueueItem(currentQueue.get(key));
				}
			}

			/** Restart timer */
			timer.restart();

		}

		// The delay is reapplied after every run, including one that went through the catch block.
		timer.setDelay(TIMER_DELAY);
	}

	/**
	 * Send fault items to FaultHandler.
	 * <p>
	 * 
	 */
	private void sendFaultItems(HashMap<String, RecoveryLog> faultItems) {

		List<RecoveryLog> items = new ArrayList<RecoveryLog>();
		Iterator<String> iterator = faultItems.keySet().iterator();
		while (iterator.hasNext()) {

			items.add(faultItems.get(iterator.next()));
		}

		try {

			// If this throws, the error is only logged, and the batch is not put back on the
			// queue.
			pool.runTask(new FaultHandler(items));

		} catch (Exception e) {

			logger.warn(new FaultHandlingException(e.toString()));
		}
	}

	/**
	 * Add a recovery log item to the queue.
	 * <p>
	 * 
	 * @param recoveryLog
	 */
	public synchronized void addQueueItem(RecoveryLog recoveryLog) {

		String recoveryEventId = recoveryLog.getRecoveryEventLogId();
		queue.put(recoveryEventId, recoveryLog);
	}
	
	/**
	 * Each addQueueItem call takes the lock separately, so another thread's run can fall between
	 * two items or between an add and its state change.
	 */
	public void addQueueItems(List<RecoveryLog> recoveryLogs) {

		for(RecoveryLog recoveryLog : recoveryLogs) {
			addQueueItem(recoveryLog);
			RecoveryLogManager.getInstance().setState(recoveryLog.getRecoveryEventLogId(), RCVR_STATE.FAULT_REGISTERED);
		}
	}

	/**
	 * Remove a recovery log item from the queue.
	 * <p>
	 * 
	 * @param recoveryLogId
	 */
	public synchronized void removeQueueItem(String recoveryLogId) {

		// Removing an id that is not queued leaves the map unchanged.
		queue.remove(recoveryLogId);
	}

	/**
	 * Remove a recovery log items from the queue.
	 * <p>
	 * 
	 * @param recoveryLogs
	 */
	private void removeQueueItems(HashMap<String, RecoveryLog> recoveryLogs) {

		Iterator<String> iterator = recoveryLogs.keySet().iterator();
		while (iterator.hasNext()) {

			String recoveryLogId = iterator.next();
			removeQueueItem(recoveryLogId);
		}
	}
}
