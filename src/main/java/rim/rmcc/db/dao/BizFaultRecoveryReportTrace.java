/*
 * Keeps an in-memory cache of fault recovery report traces keyed by trace id, mirrored in a
 * database table through JdbcUtil. The constructor loads every row when the singleton is first
 * created. The apply and delete methods write to the table first and then change the map.
 * Resolving a trace registers its recovery event id with FaultRecoveryIndexMapper if needed, marks
 * the matching RecoveryLog as recovery-completed, reports it through RMCC's fault recovery
 * reporter, and then deletes the trace. Most methods are synchronized on the instance, so lookups,
 * resolution and changes to the map do not interleave.
 */
package rim.rmcc.db.dao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

import rim.common.util.RIMLoggerManager;
import rim.rmcc.RMCC;
import rim.rmcc.db.jdbc.JdbcUtil;
import rim.rmcc.link.report.faultRecovery.FaultRecoveryIndexMapper;
import rim.rmcc.vo.enumeration.RCVR_STATE;
import rim.rmcc.vo.schema.FaultRecoveryReportTrace;
import rim.rmcc.vo.schema.RecoveryLog;

public class BizFaultRecoveryReportTrace {

	private final String	RMCC_FAULT_RECOVERY_REPORT_SELECT_ID	= "RMCC.FaultRecoveryReport.Select";
	private final String	RMCC_FAULT_RECOVERY_REPORT_INSERT_ID	= "RMCC.FaultRecoveryReport.Insert";
	private final String	RMCC_FAULT_RECOVERY_REPORT_UPDATE_ID	= "RMCC.FaultRecoveryReport.Update";
	private final String	RMCC_FAULT_RECOVERY_REPORT_DELETE_ID	= "RMCC.FaultRecoveryReport.Delete";

	private static volatile BizFaultRecoveryReportTrace	instance			= null;

	/**
	 * Cache keyed by TRACE_ID; a reload replaces the whole map.
	 */
	private HashMap<String, FaultRecoveryReportTrace>	faultRecoveryReportTraces;

	private Logger										logger				= RIMLoggerManager.getInstance().getLogger("RMCC");

	/**
	 * The field is always null here, so the first getInstance call runs the select and fills the
	 * cache.
	 */
	private BizFaultRecoveryReportTrace() {

		if (faultRecoveryReportTraces == null)
			initFaultRecoveryHistoryTrace();
	}

	public static BizFaultRecoveryReportTrace getInstance() {

		if (instance == null) {

			synchronized (BizFaultRecoveryReportTrace.class) {

				if (instance == null)
					instance = new BizFaultRecoveryReportTrace();
			}
		}

		return instance;
	}

	/**
	 * A new map is built from the query, so entries that exist only in memory are dropped; when
	 * two rows share a TRACE_ID, the later row wins.
	 */
	private synchronized void initFaultRecoveryHistoryTrace() {

		faultRecoveryReportTraces = new HashMap<String, FaultRecoveryReportTrace>();

		List<HashMap> list = JdbcUtil.getInstance().selectQuery(RMCC_FAULT_RECOVERY_REPORT_SELECT_ID);

		for (HashMap<String, String> map : list) {

			FaultRecoveryReportTrace faultRecoveryReportTrace = convertFaultRecoveryReportTrace(map);

			faultRecoveryReportTraces.put(faultRecoveryReportTrace.getFaultRecoveryReportIndex(),
							faultRecoveryReportTrace);
		}
	}

	public void dbReloadFaultRecoveryHistoryTraces() {

		initFaultRecoveryHistoryTrace();
	}

	/**
	 * Logs a start and finish line around the loop; each key is resolved in turn, and each
	 * resolution deletes both the map entry and the database row.
	 */
	public synchronized void resolveFaultRecoveryHistoryTraceAll() {

		// iterate over a copy of the keys, resolving removes entries from the map
		Iterator<String> iterator = new ArrayList<String>(faultRecoveryReportTraces.keySet()).iterator();

		logger.info("#FaultRecoveryReportTrace Resolution started.");

		while (iterator.hasNext()) {

			String key = iterator.next();

			resolveFaultRecoveryHistoryTrace(key);
		}

		logger.info("#CacheRecoveryHistory Resolution finished.");
	}

	/**
	 * The key must be present in the map, or get(key) returns null and the call throws
	 * NullPointerException.
	 */
	public synchronized void resolveFaultRecoveryHistoryTrace(String key) {

		String recoveryEventLogId = faultRecoveryReportTraces.get(key).getRecoveryEventLogId();

		if (!FaultRecoveryIndexMapper.getInstance().isRegistered(recoveryEventLogId))
			FaultRecoveryIndexMapper.getInstance().addIndex(recoveryEventLogId, key);

		// The recovery log is updated and reported before the trace is deleted, so if reporting
		// throws, the trace stays and can be resolved again later.
		LinkedList<RecoveryLog> recoveryLogs = new LinkedList<RecoveryLog>();

		RecoveryLog recoveryLog = BizRecoveryLog.getInstance().getRecoveryLog(recoveryEventLogId);
		recoveryLog.setRecoveryYN("Y");
		recoveryLog.setRecoveryStatus(RCVR_STATE.RECOVERY_COMPLETED.getCode());
		recoveryLog.setRemark("SystemRecovery");
		BizRecoveryLog.getInstance().modifyRecoveryLog(recoveryLog);
		recoveryLogs.add(recoveryLog);

		RMCC.getInstance().getFaultRecoveryReporter()
						.report(recoveryLogs, RCVR_STATE.REPORT_SYSTEM_RECOVERY_RESOLVE);

		deleteFaultRecoveryReportTrace(key);
	}

	/**
	 * Keys are collected first and resolved afterwards, because resolving removes entries and
	 * would break iteration over the live keySet with ConcurrentModificationException. For
	 * example, two traces on resource R for item X give a return value of 2.
	 */
	public synchronized int resolveFaultRecoveryHistoryTraceByEventItem(String resourceId, String eventItem) {

		int resolvedCount = 0;
		List<String> matchingKeys = new ArrayList<String>();
		Iterator<String> iterator = faultRecoveryReportTraces.keySet().iterator();

		while (iterator.hasNext()) {
			String key = iterator.next();
			// A null resourceId or eventItem throws here, since equals is called on the arguments.
			if (resourceId.equals(faultRecoveryReportTraces.get(key).getInfraResourceId())
					&& eventItem.equals(faultRecoveryReportTraces.get(key).getEventItem())) {
					
				matchingKeys.add(key);
			}
		}

		for (String key : matchingKeys) {

			resolveFaultRecoveryHistoryTrace(key);
			resolvedCount++;
		}

		return resolvedCount;
	}

	/**
	 * When several traces match, the one returned depends on HashMap iteration order, which is not
	 * defined.
	 */
	public synchronized String getExistingTraceRecoveryEventLogId(String resourceId, String eventItem) {

		if (faultRecoveryReportTraces.isEmpty())
			return null;

		Iterator<String> iterator = faultRecoveryReportTraces.keySet().iterator();

		while (iterator.hasNext()) {

			String key = iterator.next();

			if (resourceId.equals(faultRecoveryReportTraces.get(key).getInfraResourceId())
							&& eventItem.equals(faultRecoveryReportTraces.get(key).getEventItem())) {
				return faultRecoveryReportTraces.get(key).getRecoveryEventLogId();
			}
		}

		return null;
	}

	public synchronized boolean hasFaultRecoveryTrace(String resourceId, String eventItem) {

		if (faultRecoveryReportTraces.isEmpty())
			return false;

		Iterator<String> iterator = faultRecoveryReportTraces.keySet().iterator();

		while (iterator.hasNext()) {
			String key = iterator.next();
			if (resourceId.equals(faultRecoveryReportTraces.get(key).getInfraResourceId())
							&& eventItem.equals(faultRecoveryReportTraces.get(key).getEventItem()))
				return true;

		}

		return false;
	}

	/**
	 * Returns the trace key (TRACE_ID) of the first trace whose monitoring log id matches, not its
	 * recovery event id, and null when none match.
	 */
	public synchronized String getEventId(String monitoringLogId) {

		Iterator<String> iterator = faultRecoveryReportTraces.keySet().iterator();

		while (iterator.hasNext()) {

			String key = iterator.next();

			if (monitoringLogId.equals(faultRecoveryReportTraces.get(key).getMonitoringLogId())) {

				return key;
			}
		}
		return null;
	}

	/**
	 * Returns the live map itself, so a caller sees later changes without holding the lock, and
	 * any edit it makes bypasses the database.
	 */
	public HashMap<String, FaultRecoveryReportTrace> getFaultRecoveryReportTrace() {

		return faultRecoveryReportTraces;
	}

	/**
	 * Keys A and B give "FaultRecoveryReportTrace::queue = 2, {A, B}". With no keys, keyList stays
	 * "{" (length 1), which gives "EMPTY".
	 */
	public synchronized String getView() {

		Iterator<String> iterator = faultRecoveryReportTraces.keySet().iterator();

		String keyList = "{";

		while (iterator.hasNext()) {

			keyList += iterator.next() + ", ";
		}

		if (keyList.length() > 2) {

			// Drops the trailing ", " left by the loop, turning "{A, B, " into "{A, B" before the
			// brace is closed.
			keyList = keyList.substring(0, keyList.length() - 2);
			keyList += "}";

		} else {

			keyList = "EMPTY";
		}

		return "FaultRecoveryReportTrace::queue = " + faultRecoveryReportTraces.size() + ", " + keyList;
	}

	/**
	 * Chooses update or insert by whether the index is in the cache, not by checking the table. A
	 * row that exists only in the database is therefore sent to the insert statement.
	 */
	public synchronized int applyFaultRecoveryReportTrace(FaultRecoveryReportTrace faultRecoveryReportTrace) {

		String index = faultRecoveryReportTrace.getFaultRecoveryReportIndex();

		int resultCount = 0;

		if (faultRecoveryReportTraces.containsKey(index)) {

			resultCount += JdbcUtil.getInstance().updateQuery(RMCC_FAULT_RECOVERY_REPORT_UPDATE_ID,
							convertFaultRecoveryReportTrace(faultRecoveryReportTrace));
		} else {

			resultCount += JdbcUtil.getInstance().insertQuery(RMCC_FAULT_RECOVERY_REPORT_INSERT_ID,
							convertFaultRecoveryReportTrace(faultRecoveryReportTrace));
		}

		// The cache entry is stored whatever count the query returned, so the map may record a
		// trace that no row was written for.
		faultRecoveryReportTraces.put(index, faultRecoveryReportTrace);

		return resultCount;
	}

	public synchronized int deleteFaultRecoveryReportTrace(String key) {

		int resultCount = JdbcUtil.getInstance().deleteQuery(RMCC_FAULT_RECOVERY_REPORT_DELETE_ID, key);
		// The entry is removed from the cache even when the delete affected no rows.
		faultRecoveryReportTraces.remove(key);

		return resultCount;
	}

	private FaultRecoveryReportTrace convertFaultRecoveryReportTrace(HashMap<String, String> map) {

		FaultRecoveryReportTrace faultRecoveryReportTrace = new FaultRecoveryReportTrace();

		// Maps column names to fields; a column missing from the row map leaves that field null.
		faultRecoveryReportTrace.setFaultRecoveryReportIndex(map.get("TRACE_ID"));
		faultRecoveryReportTrace.setRegisteredDate(map.get("REG_DT"));
		faultRecoveryReportTrace.setRecoveryEventLogId(map.get("RCVR_EVENT_ID"));
		faultRecoveryReportTrace.setInfraResourceId(map.get("INFRA_RSC_ID"));
		faultRecoveryReportTrace.setEventItem(map.get("EVENT_ITEM"));
		faultRecoveryReportTrace.setRecoveryStatus(map.get("RCVR_STAT"));
		faultRecoveryReportTrace.setMonitoringLogId(map.get("MON_LOG_ID"));

		return faultRecoveryReportTrace;
	}

	private HashMap<String, String> convertFaultRecoveryReportTrace(FaultRecoveryReportTrace faultRecoveryReportTrace) {

		HashMap<String, String> map = new HashMap<String, String>();

		map.put("TRACE_ID", faultRecoveryReportTrace.getFaultRecoveryReportIndex());
		map.put("REG_DT", faultRecoveryReportTrace.getRegisteredDate());
		map.put("RCVR_EVENT_ID", faultRecoveryReportTrace.getRecoveryEventLogId());
		map.put("INFRA_RSC_ID", faultRecoveryReportTrace.getInfraResourceId());
		map.put("EVENT_ITEM", faultRecoveryReportTrace.getEventItem());
		map.put("RCVR_STAT", faultRecoveryReportTrace.getRecoveryStatus());
		map.put("MON_LOG_ID", faultRecoveryReportTrace.getMonitoringLogId());

		return map;
	}

	/**
	 * Prints the cached keys and their count, then inserts or updates trace TEST2 and deletes it,
	 * touching the live table.
	 */
	public static void main(String[] args) {

		System.out.println(BizFaultRecoveryReportTrace.getInstance().faultRecoveryReportTraces.keySet().toString());
		System.out.println(BizFaultRecoveryReportTrace.getInstance().faultRecoveryReportTraces.size());

		FaultRecoveryReportTrace faultRecoveryReportTrace = new FaultRecoveryReportTrace();

		faultRecoveryReportTrace.setFaultRecoveryReportIndex("TEST2");
		faultRecoveryReportTrace.setEventItem("TEST");
		faultRecoveryReportTrace.setInfraResourceId("RSC");
		faultRecoveryReportTrace.setRecoveryEventLogId("123456");
		faultRecoveryReportTrace.setRecoveryStatus("STATUS");

		BizFaultRecoveryReportTrace.getInstance().applyFaultRecoveryReportTrace(faultRecoveryReportTrace);

		BizFaultRecoveryReportTrace.getInstance().deleteFaultRecoveryReportTrace("TEST2");
	}
}
