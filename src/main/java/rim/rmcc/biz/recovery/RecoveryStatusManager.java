/*
 * Keeps in-memory bookkeeping of recovery events in one shared instance. Each recovery event log
 * id maps to the root-cause id it was registered under and to its infra resource id, and separate
 * sets hold root-cause ids and ids waiting for manual recovery. At construction it also loads,
 * through the recovery log search, the ids whose recovery status lies between auto and manual
 * recovery, and resolveIncompletedRecovery closes those one at a time in the database. Events
 * enter through addRecoveryEventLogId, and deleting a root cause removes it and then every event
 * mapped to it, resolving each through RecoveryLogManager. resolveManualRecovery chains
 * waiting-list removal, fault resolution, reporting and deletion in that order.
 */
package rim.rmcc.biz.recovery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

import rim.common.util.RIMLoggerManager;
import rim.common.util.StringUtil;
import rim.rmcc.RMCC;
import rim.rmcc.db.dao.BizFaultRecoveryReportTrace;
import rim.rmcc.db.dao.BizRecoveryLog;
import rim.rmcc.db.log.LogSearchException;
import rim.rmcc.db.log.RecoveryLogSearch;
import rim.rmcc.vo.enumeration.RCVR_STATE;
import rim.rmcc.vo.schema.RecoveryLog;

public class RecoveryStatusManager {
	/**
	 * Volatile together with the double-checked lock in getInstance means only one instance is
	 * built, and other threads see it fully constructed.
	 */
	private static volatile RecoveryStatusManager instance;
	/**
	 * Maps an event log id to the root-cause id it was registered under;
	 * deleteRelatedRecoveryEventLogId scans these values to find every event of a root cause.
	 */
	private HashMap<String, String> recoveryEventsMap = 
				   new HashMap<>();	
	/**
	 * Maps an event log id to its infra resource id and stays in step with recoveryEventsMap:
	 * addRecoveryEventLogId fills both, and removeRecoveryEventLogId drops both entries together.
	 */
	private HashMap<String, String> recoveryEventsResourceMap = 
			   new HashMap<>();
	/**
	 * Holds the ids passed as rootCauseId; getView brackets them, and deleteRecoveryEventLogId
	 * cascades only for them.
	 */
	private Set<String> rootCauseIdList = new HashSet<>();	
	/**
	 * resolveManualRecovery proceeds only for an id found in this set.
	 */
	private Set<String> waitingListForManualRecovery = new HashSet<>();
	/**
	 * Filled once in the constructor; afterwards only resolveIncompletedRecovery removes from it,
	 * and nothing adds to it.
	 */
	private Set<String> incompletedRecoveryEvents;	
	private Logger logger;
	
	public static RecoveryStatusManager getInstance() {
		if (instance == null) {
			synchronized (RecoveryStatusManager.class) {
				if (instance == null) {
					instance = new RecoveryStatusManager();
				}
			}
		}
		
		return instance;
	}
	
	private RecoveryStatusManager() {
		logger = RIMLoggerManager.getInstance().getLogger("RMCC");
		createListForIncompletedRecovery();
	}
	
	/**
	 * Reuses the date-range condition keys with the status column as the field, so the search
	 * returns logs whose RCVR_STAT lies between the auto and manual recovery codes. On a
	 * LogSearchException the set stays empty, so isIncompletedRecovery answers false for every id.
	 */
	private void createListForIncompletedRecovery() {
		incompletedRecoveryEvents = new HashSet<>();
		HashMap<String, String> condition = new HashMap<>();
		
		// recovery status range 102..103
		condition.put("searchDateField"       , "RCVR_STAT");
		condition.put("searchStartDateValue"  , RCVR_STATE.UNDER_AUTO_RECOVERY.getCode());
		condition.put("searchEndDateValue"    , RCVR_STATE.UNDER_MANUAL_RECOVERY.getCode());
		
		try {
			Set<String> result = RecoveryLogSearch.getInstance().searchLog(condition).keySet();
			
			if (result == null) {
				logger.debug("No incompletedRecoveryEvents are found");
			}
			else {
				logger.info(new StringBuilder()
						.append(result.size()).append(" incompletedRecoveryEvents are found :\n")
						.append(result).toString());
				
				incompletedRecoveryEvents = result;
			}
		} catch (LogSearchException e) {
			logger.warn("LogSearchException for createListForIncompletedRecovery()");
		}
	}
	
	public boolean isIncompletedRecovery(String recoveryEventLogId) {
		return incompletedRecoveryEvents.contains(recoveryEventLogId);
	}
	
	/**
	 * The id must still be in the preloaded set, and it is removed before any database work, so a
	 * second call for the same id returns false and leaves the log untouched. The stored log is
	 * marked recovered and completed with a manual remark, and a manual-recovery success is
	 * reported only when a fault recovery trace exists for its resource and event item.
	 */
	public boolean resolveIncompletedRecovery(String recoveryEventLogId) {
		if (StringUtil.checkNULL(recoveryEventLogId)) {
			throw new NullPointerException("recoveryEventLogId is null");
		}
		
		if (incompletedRecoveryEvents.remove(recoveryEventLogId)) {
			RecoveryLog recoveryLog = BizRecoveryLog.getInstance().getRecoveryLog(recoveryEventLogId);
			recoveryLog.setRecoveryYN("Y");
			recoveryLog.setRecoveryStatus(RCVR_STATE.RECOVERY_COMPLETED.getCode());
			recoveryLog.setRemark("Resolved Manually");
			BizRecoveryLog.getInstance().modifyRecoveryLog(recoveryLog);			
						
			String resourceId = recoveryLog.getInfraResourceId();
			String eventItem = recoveryLog.getEventItem();
			boolean TRACE_EXIST = BizFaultRecoveryReportTrace.getInstance().hasFaultRecoveryTrace(resourceId, eventItem);
			if (TRACE_EXIST) {
				LinkedList<RecoveryLog> recoveryLogs = new LinkedList<RecoveryLog>();
				recoveryLogs.add(recoveryLog);
				RMCC.getInstance().getFaultRecoveryReporter().report(recoveryLogs, RCVR_STATE.REPORT_MANU_RECOVERY_SUCCESS);
			}
			
			logger.debug(new StringBuilder()
					.append("resolveIncompletedRecovery - recoveryLog[")
					.append(recoveryEventLogId).append("] resolved").toString());
			
			return true;
		}
		else {
			logger.warn(new StringBuilder()
					.append("resolveIncompletedRecovery - recoveryLog[")
					.append(recoveryEventLogId).append("] failed").toString());
			
			return false;
		}
	}
	
	/**
	 * Returns false for an id that is already waiting, because the set ignores duplicates; the
	 * debug line is written either way.
	 */
	public boolean addWaitingForManualRecovery(String recoveryEventLogId) {
		if (StringUtil.checkNULL(recoveryEventLogId)) {
			throw new NullPointerException("recoveryEventLogId is null");
		}
		
		boolean result = waitingListForManualRecovery.add(recoveryEventLogId);
		
		logger.debug(new StringBuilder().append("recoveryLog[")
				.append(recoveryEventLogId)
				.append("] is added on waitingListForManualRecovery")
				.toString());
		
		return result;
	}
	
	/**
	 * Records rootCauseId as a root cause and registers every listed event under it. An event that
	 * is already tracked moves to the new root cause, because put overwrites both map entries. A
	 * null or empty list, or a rootCauseId that checkNULL flags, raises NullPointerException;
	 * otherwise the result is always true.
	 */
	public boolean addRecoveryEventLogId(List<RecoveryLog> recoveryEvents, String rootCauseId) {
		if (recoveryEvents == null) {
			throw new NullPointerException("recoveryEvents is null");
		}
		
		if (recoveryEvents.isEmpty()) {
			throw new NullPointerException("recoveryEvents is empty");
		}
		
		if (StringUtil.checkNULL(rootCauseId)) {
			throw new NullPointerException("rootCauseId is null");
		}
		
		rootCauseIdList.add(rootCauseId);
		
		for (RecoveryLog recoveryLog : recoveryEvents) {
			recoveryEventsMap.put(recoveryLog.getRecoveryEventLogId(), rootCauseId);
			recoveryEventsResourceMap.put(recoveryLog.getRecoveryEventLogId(),	recoveryLog.getInfraResourceId());
		}
		
		logCount();
		
		return true;
	}
	
	/**
	 * Waiting ids get a * prefix and root causes are wrapped in brackets, with the star outside
	 * them. With A a waiting root cause and B a plain event, the result reads
	 * RecoveryStatusManager::recoveryEventsMap = 2, {*[A], B}, in HashMap order.
	 */
	public String getView() {
		Iterator<String> iterator = recoveryEventsMap.keySet().iterator();
		String entries = "{";
		String key = "";
		String mark_Waiting = "";
		
		while (iterator.hasNext()) {
			key = iterator.next();
			mark_Waiting = "";
			if (isWaitingForMaunalRecovery(key)) {
				mark_Waiting = "*";
			}
			
			if (isRootCause(key)) {
				key = new StringBuilder().append("[").append(key).append("]").toString();
			}
			
			key = new StringBuilder().append(mark_Waiting).append(key).toString();
			
			entries = entries.concat(key).concat(", ");
		}
		
		// A string of just { means no entry was appended, since every entry adds at least a comma
		// and a space. Otherwise that trailing separator is cut and the brace closed; an empty map
		// yields count 0 and EMPTY.
		if (entries.length() > 2) {
			entries = entries.substring(0, entries.length()-2).concat("}");
		}
		else {
			entries = "EMPTY";
		}
		
		int count = recoveryEventsMap.keySet().size();
		
		return new StringBuilder()
				.append("RecoveryStatusManager::recoveryEventsMap = ")
				.append(count).append(", ").append(entries).toString();
	}

	
	public boolean isExist(String recoveryEventLogId) {
		return recoveryEventsMap.containsKey(recoveryEventLogId);
	}
	
	/**
	 * Scans every resource value linearly.
	 */
	public boolean hasRecoveryEvents(String infraResourceId) {
		return recoveryEventsResourceMap.containsValue(infraResourceId);
	}
	
	/**
	 * Iterates over a copy of the key set. For example, {e1=r1, e2=r2, e3=r1} queried with r1
	 * returns e1 and e3 in map order.
	 */
	public List<String> getRecoveryEventIds(String infraResourceId) {
		List<String> result = new ArrayList<>();
		
		for (String key : new ArrayList<>(recoveryEventsResourceMap.keySet())) {
			if (recoveryEventsResourceMap.get(key).equals(infraResourceId)) {
				result.add(key);
			}
		}
		
		return result;
	}
	
	public boolean isRootCause(String recoveryEventLogId) {
		return rootCauseIdList.contains(recoveryEventLogId);			
	}
	
	public boolean isWaitingForMaunalRecovery(String recoveryEventLogId) {
		return waitingListForManualRecovery.contains(recoveryEventLogId);			
	}
	
	/**
	 * Returns the live set rather than a copy, so changes made by a caller alter the waiting list
	 * held here.
	 */
	public Set<String> getWaitingListForManualRecovery(){
		return waitingListForManualRecovery;
	}
	
	/**
	 * For a root cause, the id's own entry is removed first, and the cascade runs only if that
	 * entry existed; otherwise the result is false, but the id has already left rootCauseIdList.
	 * Any other id is removed and the result is true, even if the id was never tracked.
	 */
	public boolean deleteRecoveryEventLogId(String recoveryEventLogId) {
		// First, try root-cause deletion
		if (isRootCause(recoveryEventLogId)) {
			if (deleteRootCauseIdOnly(recoveryEventLogId)) {
				// Second, try IFR related deletion
				deleteRelatedRecoveryEventLogId(recoveryEventLogId);
			}
			else {
				return false;
			}
		}
		else {			
			// else - remaining recoveryEventLogId
			removeRecoveryEventLogId(recoveryEventLogId);
		}
		
		return true;
	}
	
	/**
	 * Drops the root-cause mark and the id's own map entries; the returned value reflects only the
	 * map removal.
	 */
	public boolean deleteRootCauseIdOnly(String recoveryEventLogId) {
		boolean result = rootCauseIdList.remove(recoveryEventLogId);
		
		if (result) {
			logger.debug(new StringBuilder().append("recoveryLog[")
					.append(recoveryEventLogId)
					.append("] is removed from rootCauseIdList")
					.toString());
		}
		
		return removeRecoveryEventLogId(recoveryEventLogId);		
	}
	
	public boolean deleteWaitingForManualRecovery(String recoveryEventLogId) {
		boolean result = waitingListForManualRecovery.remove(recoveryEventLogId);
		
		if (result) {
			logger.debug(new StringBuilder().append("recoveryLog[")
					.append(recoveryEventLogId)
					.append("] is removed from waitingListForManualRecovery")
					.toString());
		}
		
		return result;
	}
	
	/**
	 * remove returns the root-cause value held for the id; when checkNULL flags it, nothing was
	 * tracked and the resource map is left alone. logCount runs in both cases.
	 */
	private boolean removeRecoveryEventLogId(String recoveryEventLogId) {
		boolean result = false;
		
		if (StringUtil.checkNULL(recoveryEventsMap.remove(recoveryEventLogId))) {			
		}
		else {
			recoveryEventsResourceMap.remove(recoveryEventLogId);
						
			logger.debug(new StringBuilder().append("recoveryLog[")
					.append(recoveryEventLogId)
					.append("] is removed from recoverEventsMap")
					.toString());
			
			result = true;
		}
		
		logCount();
		
		return result;
	}
	
	private void logCount() {	
		logger.info (new StringBuilder().append("recoveryEventsMap have ")
				.append("Total: ").append(recoveryEventsMap.size()).append(", ")
				.append("Root: ").append(rootCauseIdList.size()).toString());
	}
	
	/**
	 * Ids are collected from a copy of the key set and removed afterwards, so the map is not
	 * changed while it is scanned. Each related event also leaves the waiting list and is resolved
	 * through RecoveryLogManager with the root id. The root's own entry was already removed by
	 * deleteRootCauseIdOnly, so it is not resolved here.
	 */
	private boolean deleteRelatedRecoveryEventLogId(String recoveryEventLogId) {
		// Returns false without scanning when no event names this id as its root cause.
		if (!recoveryEventsMap.containsValue(recoveryEventLogId)) { // matched cause node 
			return false;
		}
		
		Iterator<String> iterator = new HashSet<>(recoveryEventsMap.keySet()).iterator();
		Set<String> relatedIds = new HashSet<>();
		String key = null;
		
		while(iterator.hasNext()) {
			// IFR related deletion
			key = iterator.next();
			if (recoveryEventsMap.get(key).equals(recoveryEventLogId)) {
				if (isWaitingForMaunalRecovery(key)) {					
					deleteWaitingForManualRecovery(key);
				}
				relatedIds.add(key);
			}
		}
		
		for (String relatedId : relatedIds) {
			removeRecoveryEventLogId(relatedId);
			RecoveryLogManager.getInstance().resolveFault(relatedId, recoveryEventLogId);
		}
			
		return true;
	}
	
	/**
	 * Order matters: the id must be on the waiting list, its fault must resolve, a root cause is
	 * reported while isRootCause still holds, and only then does deleteRecoveryEventLogId remove
	 * the mark and cascade to related events. If resolveFault returns false, the id is already off
	 * the waiting list but is still tracked in the maps.
	 */
	public boolean resolveManualRecovery(String recoveryEventLogId) {
		if (StringUtil.checkNULL(recoveryEventLogId)) {
			throw new NullPointerException("recoveryEventLogId is null");
		}
		
		if (!deleteWaitingForManualRecovery(recoveryEventLogId)) {
			return false;
		}
		
		if (!RecoveryLogManager.getInstance().resolveFault(recoveryEventLogId)) {
			return false;
		}
		
		if (isRootCause(recoveryEventLogId)) {
			// report manual recovery success of the root cause
			LinkedList<RecoveryLog> recoveryLogs = new LinkedList<RecoveryLog>();
			RecoveryLog recoveryLog = 
					BizRecoveryLog.getInstance().getRecoveryLog(recoveryEventLogId);
			recoveryLogs.add(recoveryLog);
			RMCC.getInstance().getFaultRecoveryReporter().report(recoveryLogs, 
					RCVR_STATE.REPORT_MANU_RECOVERY_SUCCESS);
		}

		if (!deleteRecoveryEventLogId(recoveryEventLogId)) {
			return false;
		}
		
		logger.debug(new StringBuilder()
				.append("resolveManualRecovery - recoveryLog[")
				.append(recoveryEventLogId).append("] resolved").toString());
		
		return true;
	}
}
