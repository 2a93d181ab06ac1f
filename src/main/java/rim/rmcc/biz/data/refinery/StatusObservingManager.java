package rim.rmcc.biz.data.refinery;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.TimerTask;

import javax.swing.Timer;

import org.apache.log4j.Logger;

import rim.common.thread.ThreadPoolWrapper;
import rim.common.util.RIMLoggerManager;
import rim.rmcc.RMCC;
import rim.rmcc.config.vo.RMCCConfig;
import rim.rmcc.vo.schema.InfraLog;

/**
 * <b>StatusObservingManager</b> periodically checks the status of the infrastructure resources
 * by passing the latest infrastructure logs to a {@link StatusObserver}.
 * The check cycle can be configured on the RMCC configuration.<br><br>
 * {@link StatusObservingManager#getInstance()}
 * {@link StatusObservingManager#run()}
 */

public class StatusObservingManager extends TimerTask {

	/**
	 * Volatile so the double-checked locking in getInstance sees a fully built instance.
	 */
	private static volatile StatusObservingManager instance = null;
	private ThreadPoolWrapper pool = null;
	private Logger logger = null;
	
	private StatusObservingManager() {
		pool = new ThreadPoolWrapper();
		logger = RIMLoggerManager.getInstance().getLogger("RMCC");
		// The listener reads the static instance. The first tick comes only after TIMER_DELAY, by
		// which time getInstance has assigned it.
		startTimer();
	}

	/**
	 * This method returns StatusObservingManager object.
	 * Only one instance is used in system.
	 * @return StatusObservingManager
	 */
	public static StatusObservingManager getInstance() {
		if (instance == null) {
			synchronized (StatusObservingManager.class) {
			    if (instance == null) {
			        instance = new StatusObservingManager();
			    }
			}
		}
		return instance;
	}
	
	/**
	 * The default of 120 seconds is used when configuration is missing or the cycle is out of
	 * range.
	 */
	private int TIMER_DELAY = 120000;
	private static Timer timer;
	private static ActionListener taskPerformer = new ActionListener() {
	  public void actionPerformed(ActionEvent evt) {
	    instance.run();
	  }
	};
	
	/**
	 * It starts timer task. By auto-refresh, all Infrastructure data are checked.
	 */
	private void startTimer() {
		RMCCConfig rmccConfig = RMCC.getInstance().getRMCCConfig();
		if (rmccConfig != null) {
			int cycle = rmccConfig.getStatusObservingManagerCycle();
			// The cycle is in seconds. For example, 60 gives a delay of 60000 ms.
			if (cycle < 10 || cycle > 86400) {
				logger.warn("StatusObservingManagerCycle value should be between 10 and 86400 seconds.");
			} else {
				TIMER_DELAY  = cycle * 1000;
			}
		}
		// The Swing Timer repeats and calls the listener on the event dispatch thread, not through
		// java.util.Timer.
		timer = new Timer(TIMER_DELAY, taskPerformer);
		timer.start();
	}

	@Override
	public void run() {
		try {
			invokeEvent(LatestInfraLogHandler.getInstance().getLatestInfraStatus());
		} catch (Exception e) {
			e.printStackTrace();
			// Restarting resets the countdown, so the next try waits a full delay.
			timer.restart();
		}
		timer.setDelay(TIMER_DELAY);
	}

	/**
	 * Invokes event accordingly.
	 * 
	 * @param infraLogs
	 */
	public void invokeEvent(HashMap<String, InfraLog> infraLogs) {
		try {
			// The checks run on a pool thread, so slow pings do not hold up the timer thread.
			pool.runTask(new StatusObserver(infraLogs));
		} catch (Exception e) {
			logger.warn(e);
			throw new EventHandlingException();
		}

	}
}
