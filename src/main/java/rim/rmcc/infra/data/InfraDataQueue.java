/*
 * Holds six independent first-in, first-out queues, one per kind of infrastructure data, so
 * producers and the InfraDataHandler worker can exchange items without explicit locks. Each put
 * adds at the tail and each get removes from the head, returning null when that queue is empty.
 */
package rim.rmcc.infra.data;

import java.util.concurrent.ConcurrentLinkedQueue;

import rim.rmcc.infra.data.ws.vo.InformationServiceEvent;
import rim.rmcc.infra.data.ws.vo.InformationServiceStatus;
import rim.rmcc.infra.data.ws.vo.MiddlewareEvent;
import rim.rmcc.infra.data.ws.vo.MiddlewareStatus;
import rim.rmcc.infra.data.ws.vo.ReaderEvent;
import rim.rmcc.infra.data.ws.vo.ReaderStatus;

public class InfraDataQueue {

	/**
	 * ConcurrentLinkedQueue is unbounded and non-blocking: add always returns true and throws
	 * NullPointerException for a null item.
	 */
	private ConcurrentLinkedQueue<ReaderStatus> rsQueue;
	private ConcurrentLinkedQueue<ReaderEvent> reQueue;
	private ConcurrentLinkedQueue<MiddlewareStatus> msQueue;
	private ConcurrentLinkedQueue<MiddlewareEvent> meQueue;
	private ConcurrentLinkedQueue<InformationServiceStatus> issQueue;
	private ConcurrentLinkedQueue<InformationServiceEvent> iseQueue;

	
	public InfraDataQueue() {
		
		rsQueue = new ConcurrentLinkedQueue<ReaderStatus>();
		reQueue = new ConcurrentLinkedQueue<ReaderEvent>();
		msQueue = new ConcurrentLinkedQueue<MiddlewareStatus>();
		meQueue = new ConcurrentLinkedQueue<MiddlewareEvent>();
		issQueue = new ConcurrentLinkedQueue<InformationServiceStatus>();
		iseQueue = new ConcurrentLinkedQueue<InformationServiceEvent>();
	}


	public boolean put(ReaderStatus rs) {
	
		return rsQueue.add(rs);
	}

	public boolean put(ReaderEvent re) {
	
		return reQueue.add(re);
	}
	
	public boolean put(MiddlewareStatus ms) {

		return msQueue.add(ms);
	}
	
	public boolean put(MiddlewareEvent me) {
		
		return meQueue.add(me);
	}

	public boolean put(InformationServiceStatus iss) {

		return issQueue.add(iss);
	}

	public boolean put(InformationServiceEvent ise) {

		return iseQueue.add(ise);
	}

	/**
	 * poll never waits; an empty queue returns null, which callers must check for.
	 */
	public ReaderStatus getReaderStatus() {
	
		return rsQueue.poll();
	}

	public ReaderEvent getReaderEvent() {
		
		return reQueue.poll();
	}
	
	public MiddlewareStatus getMiddlewareStatus() {
		
		return msQueue.poll();
	}
	
	public MiddlewareEvent getMiddlewareEvent() {

		return meQueue.poll();
	}

	public InformationServiceStatus getInformationServiceStatus() {

		return issQueue.poll();
	}

	public InformationServiceEvent getInformationServiceEvent() {
		
		return iseQueue.poll();
	}
}
