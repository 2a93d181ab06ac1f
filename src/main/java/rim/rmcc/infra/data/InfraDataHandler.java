/*
 * Runs one background thread that drains six typed queues of reader, middleware and information
 * service data and hands each item to InfraLogHandler. Producers call the put overloads from any
 * thread, and the shared InfraDataQueue is the only hand-off between them and the worker. The
 * singleton's constructor starts the worker, whose state moves from IDLE to INIT to RUNNING.
 * Calling stop returns it to IDLE, after which the loop ends.
 */
package rim.rmcc.infra.data;

import org.apache.log4j.Logger;

import rim.common.util.RIMLoggerManager;
import rim.rmcc.infra.data.ws.vo.InformationServiceEvent;
import rim.rmcc.infra.data.ws.vo.InformationServiceStatus;
import rim.rmcc.infra.data.ws.vo.MiddlewareEvent;
import rim.rmcc.infra.data.ws.vo.MiddlewareStatus;
import rim.rmcc.infra.data.ws.vo.ReaderEvent;
import rim.rmcc.infra.data.ws.vo.ReaderStatus;

public class InfraDataHandler implements Runnable {

	/**
	 * volatile so that the double-checked locking in getInstance publishes a fully constructed
	 * instance to other threads.
	 */
	private static volatile InfraDataHandler instance;
    
    private final static int IDLE = 0;
    private final static int INIT = 1;
    private final static int RUNNING = 2;
    
    /**
     * volatile because stop writes it from a caller's thread while the worker thread reads it on
     * every pass.
     */
    private volatile int state;
	
    private InfraDataQueue queue;
    
    private Logger logger;
    
    
	private InfraDataHandler() {
		
		setState(IDLE);
		queue = new InfraDataQueue();
		logger = RIMLoggerManager.getInstance().getLogger("RMCC");
		
		// The first getInstance call therefore also starts the worker thread; no other code here
		// calls start.
		this.start();
	}

	public static InfraDataHandler getInstance() {
	
		if (instance == null) {
			synchronized (InfraDataHandler.class) {
				if (instance == null) {
					instance = new InfraDataHandler();
				}
			}
		}
		return instance;
	}

	private void start() {
		
		// The IDLE check keeps a second start from spawning another thread while one is in INIT or
		// RUNNING.
		if(getState() == IDLE)
		{
			setState(INIT);
			new Thread(this).start();
		}
	}
	
	/**
	 * Only sets the state. The worker sees the change after finishing its current pass of six
	 * checks and then exits. Later getInstance calls still return this same stopped instance.
	 */
	public void stop() {
		
		setState(IDLE);
	}

	
	@Override
	public void run() {
		
		while(true)
		{
			// Checked before the switch so that a stop during INIT also ends the thread.
			if(state == IDLE) break;
			
			switch (state) {
			
			// 초기화
			case INIT:
				setState(RUNNING);
				break;

			// 실행
			case RUNNING:
				// Runs until stop or until the thread is interrupted. Each pass takes at most one
				// item of each kind, so no kind starves the others. Empty queues return null and
				// the pass repeats at once without waiting.
				while(state == RUNNING && !Thread.currentThread().isInterrupted()) {
					
					this.checkReaderStatus();
					this.checkReaderEvent();
					this.checkMiddlewareStatus();
					this.checkMiddlewareEvent();
					this.checkInformationServiceStatus();
					this.checkInformationServiceEvent();
				}
				break;
			}
		}
		
	}
	
	private void checkReaderStatus() {
		
		// The item leaves the queue before it is handled, so if InfraLogHandler throws, the error
		// is logged and the item is dropped rather than retried; the five other check methods
		// behave the same way. Catching here keeps one bad item from ending the worker thread.
		ReaderStatus rs = queue.getReaderStatus();
		
		if(rs != null)
		{
			try {
				InfraLogHandler.getInstance().getReaderStatus(rs);
			} catch (Exception e) {
				logger.error(e);
			}
		}
	}
	
	private void checkReaderEvent() {
		ReaderEvent re = queue.getReaderEvent();
		
		if(re != null)
		{
			try {
				InfraLogHandler.getInstance().getReaderEvent(re);
			} catch (Exception e) {
				logger.error(e);
			}
		}
	}
	
	private void checkMiddlewareStatus() {
		
		MiddlewareStatus ms = queue.getMiddlewareStatus();
		
		if(ms != null)
		{
			try {
				InfraLogHandler.getInstance().getMiddlewareStatus(ms);
			} catch (Exception e) {
				logger.error(e);
			}
		}
	
	}
	
	private void checkMiddlewareEvent() {
		
		MiddlewareEvent me = queue.getMiddlewareEvent();
		
		if(me != null)
		{
			try {
				InfraLogHandler.getInstance().getMiddlewareEvent(me);
			} catch (Exception e) {
				logger.error(e);
			}
		}
	}
	
	private void checkInformationServiceStatus() {
		
		InformationServiceStatus iss = queue.getInformationServiceStatus();
		
		if(iss != null)
		{
			try {
				InfraLogHandler.getInstance().getInformationServiceStatus(iss);
			} catch (Exception e) {
				logger.error(e);
			}
		}
	}
	
	private void checkInformationServiceEvent() {
		
		InformationServiceEvent ise = queue.getInformationServiceEvent();
		
		if(ise != null)
		{
			try {
				InfraLogHandler.getInstance().getInformationServiceEvent(ise);
			} catch (Exception e) {
				logger.error(e);
			}
		}
	}
	
	
	private void setState(int state) {
		
		this.state = state;
	}
	
	private int getState() {
		
		return this.state;
	}
	
	/**
	 * The put overloads only enqueue and return at once. Processing happens later on the worker
	 * thread, in arrival order within each kind.
	 */
	public void put(ReaderStatus rs) {

		queue.put(rs);
	}
	
	public void put(ReaderEvent re) {

		queue.put(re);
	}
	
	public void put(MiddlewareStatus ms) {

		queue.put(ms);
	}
	
	public void put(MiddlewareEvent me) {

		queue.put(me);
	}
	
	public void put(InformationServiceStatus iss) {

		queue.put(iss);
	}
	
	public void put(InformationServiceEvent ise) {

		queue.put(ise);
	}
}
