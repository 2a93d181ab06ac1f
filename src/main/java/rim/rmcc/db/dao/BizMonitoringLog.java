package rim.rmcc.db.dao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import rim.rmcc.db.jdbc.JdbcUtil;
import rim.rmcc.vo.schema.MonitoringLog;

/**
 * Monitoring log DAO Class
 */
public class BizMonitoringLog {

	// Field
    // SQL mapping IDs
	private final String RMCC_LOG_MON_SELECT_ID = "RMCC.MonitoringLog.Select";
	private final String RMCC_LOG_MON_SELECT_LIST_ID = "RMCC.MonitoringLog.SelectList";
	private final String RMCC_LOG_MON_SELECT_COUNT_ALL_ID = "RMCC.MonitoringLog.SelectCountAll";
	private final String RMCC_LOG_MON_SELECT_PAGING_ID = "RMCC.MonitoringLog.SelectPaging";
	private final String RMCC_LOG_MON_INSERT_ID = "RMCC.MonitoringLog.Insert";
	private final String RMCC_LOG_MON_UPDATE_ID = "RMCC.MonitoringLog.Update";
	private final String RMCC_LOG_MON_DELETE_ID = "RMCC.MonitoringLog.Delete";
	/**
	 * Read right after each insert to obtain the ID of the new row.
	 */
	private final String RMCC_LOG_MON_SEQ_ID = "RMCC.MonitoringLog.SequenceCurrent";

	// Singleton
	private volatile static BizMonitoringLog instance;

	/**
	 * Constructor
	 */
	private BizMonitoringLog() {

	}

	/**
	 * Return a BizMonitoringLog
	 *
	 * @return BizMonitoringLog
	 */
	public static BizMonitoringLog getInstance() {
		// Double-checked locking: the volatile field makes the instance written inside the lock
		// visible to threads that skip the lock; the private constructor keeps this the only way
		// to get one.
		if (instance == null) {
			synchronized (BizMonitoringLog.class) {
				if (instance == null) {
					instance = new BizMonitoringLog();
				}
			}
		}
		return instance;
	}

	/**
	 * Return a MonitoringLog Map
	 * 
	 * @param condition
	 * @return LinkedHashMap<String, MonitoringLog>
	 */
	public LinkedHashMap<String, MonitoringLog> getMonitoringLogs(HashMap<String, String> condition) {

		// Keyed by log ID in query row order; if two rows share an ID, the later row replaces the
		// earlier value but keeps the first position.
		LinkedHashMap<String, MonitoringLog> monitoringLogs = new LinkedHashMap<String, MonitoringLog>();

		List<HashMap> list = JdbcUtil.getInstance().selectQuery(RMCC_LOG_MON_SELECT_ID, condition);
		for (HashMap<String, String> map : list) {
			MonitoringLog monitoringLog = convertMonitoringLog(map);
			monitoringLogs.put(monitoringLog.getMonitoringLogId(), monitoringLog);
		}

		return monitoringLogs;
	}

	/**
	 * Return to the total number of Monitoring Log
	 * 
	 * @param condition
	 * @return int
	 */
	public int getMonitoringLogsCountAll(HashMap<String, String> condition) {

		List<HashMap> list = JdbcUtil.getInstance().selectQuery(RMCC_LOG_MON_SELECT_COUNT_ALL_ID, condition);

		// Initialization
		int count = 0;

		// Only the CNT of the last row is kept; an empty result yields 0, and a missing or
		// non-numeric CNT throws NumberFormatException.
		for (HashMap<String, String> map : list) {
			count = new Integer(map.get("CNT"));
		}

		return count;
	}

	/**
	 * Return a Monitoring Log Map using Paging
	 * 
	 * @param condition
	 * @return LinkedHashMap<String, MonitoringLog>
	 */
	public LinkedHashMap<String, MonitoringLog> getMonitoringLogsPaging(HashMap<String, String> condition) {

		LinkedHashMap<String, MonitoringLog> monitoringLogs = new LinkedHashMap<String, MonitoringLog>();

		List<HashMap> list = JdbcUtil.getInstance().selectQuery(RMCC_LOG_MON_SELECT_PAGING_ID, condition);
		for (HashMap<String, String> map : list) {
			MonitoringLog monitoringLog = convertMonitoringLog(map);
			monitoringLogs.put(monitoringLog.getMonitoringLogId(), monitoringLog);
		}

		return monitoringLogs;
	}

	/**
	 * Return a Monitoring Log
	 * 
	 * @param monitoringLogId Monitoring Log ID
	 * @return MonitoringLog
	 */
	public MonitoringLog getMonitoringLog(String monitoringLogId) {

		// Generating an arrayList
		List<String> monitoringLogIds = new ArrayList<String>();

		// Add in the ArrayList
		monitoringLogIds.add(monitoringLogId);

		// Call getMonitoringLogs Method
		return getMonitoringLogs(monitoringLogIds).get(monitoringLogId);
	}

	/**
	 * Return a Monitoring Log Map for the given Monitoring Log IDs
	 * 
	 * @param monitoringLogIds Monitoring Log ID List
	 * @return LinkedHashMap<String, MonitoringLog>
	 */
	public LinkedHashMap<String, MonitoringLog> getMonitoringLogs(List<String> monitoringLogIds) {

		LinkedHashMap<String, MonitoringLog> monitoringLogs = new LinkedHashMap<String, MonitoringLog>();

		// IDs with no matching row are absent from the map, so getMonitoringLog returns null for
		// them.
		List<HashMap> list = JdbcUtil.getInstance().selectQuery(RMCC_LOG_MON_SELECT_LIST_ID, monitoringLogIds);
		for (HashMap<String, String> map : list) {
			MonitoringLog monitoringLog = convertMonitoringLog(map);
			monitoringLogs.put(monitoringLog.getMonitoringLogId(), monitoringLog);
		}
		return monitoringLogs;
	}

	/**
	 * Add Monitoring Log
	 * 
	 * @param monitoringLogs Monitoring Log Map
	 */
	public int addMonitoringLog(LinkedHashMap<String, MonitoringLog> monitoringLogs) {

		// Add Result Count
		int resultCount = 0;

		// Call a addMonitoringLog Method
		Iterator<String> iterator = monitoringLogs.keySet().iterator();
		// Each insert returns 1, so the total equals the entries inserted, e.g. 3 for a map of 3.
		// A null value stops the loop with NullPointerException and earlier inserts stay. The map
		// keys are not changed to the new IDs.
		while (iterator.hasNext()) {
			String key = iterator.next();
			resultCount += addMonitoringLog(monitoringLogs.get(key));
		}
		return resultCount;
	}

	/**
	 * Add Monitoring Log
	 * 
	 * @param monitoringLog Monitoring log
	 */
	public int addMonitoringLog(MonitoringLog monitoringLog) {

		// NullPointerException if monitoringLog has a null value
		if (monitoringLog == null) {
			throw new NullPointerException("MonitoringLog instance is null.");
		}

		// Execute SQL and store the generated sequence value as the log ID
		synchronized (this) {
		    // The insert and the sequence read run under this instance's lock so two callers of
		    // this singleton cannot interleave them; the lock covers only this JVM, not other
		    // writers to the table.
		    String currval = JdbcUtil.getInstance().insertAndSequenceQuery(RMCC_LOG_MON_INSERT_ID, RMCC_LOG_MON_SEQ_ID, convertMonitoringLog(monitoringLog));
	        // The caller's object is changed in place and carries the new ID afterwards.
	        monitoringLog.setMonitoringLogId(currval);
		}

		// Always 1 once the insert returns without throwing; this is not a row count reported by
		// the database.
		return 1;
	}

	/**
	 * Modify Monitoring Log
	 * 
	 * @param monitoringLog Monitoring Log
	 */
	@Deprecated
	public int modifyMonitoringLog(MonitoringLog monitoringLog) {

		// NullPointerException if monitoringLog has a null value
		if (monitoringLog == null) {
			throw new NullPointerException("MonitoringLog instance is null.");
		}

		// NullPointerException if monitoringLogId has a null value
		if (monitoringLog.getMonitoringLogId() == null) {
			// An object without an ID is refused before any SQL runs.
			throw new NullPointerException("monitoringLogId is null.");
		}

		// Execute SQL
		return JdbcUtil.getInstance().updateQuery(RMCC_LOG_MON_UPDATE_ID, convertMonitoringLog(monitoringLog));
	}

	/**
	 * Delete Monitoring Log
	 * 
	 * @param monitoringLogId Monitoring Log ID
	 */
	@Deprecated
	public int deleteMonitoringLog(String monitoringLogId) {

		// NullPointerException if monitoringLogId has a null value
		if (monitoringLogId == null) {
			throw new NullPointerException("monitoringLogId is null.");
		}

		// Execute SQL
		return JdbcUtil.getInstance().deleteQuery(RMCC_LOG_MON_DELETE_ID, monitoringLogId);
	}

	/**
	 * Return to MonitoringLog instance in accordance with the given database query results.
	 * 
	 * @param map database query results
	 * @return MonitoringLog instance
	 */
	private MonitoringLog convertMonitoringLog(HashMap<String, String> map) {

		// Instancing MonitoringLog
		MonitoringLog monitoringLog = new MonitoringLog();

		// Keys are the column names returned by the SQL mapping; a column the query does not
		// return leaves its field null.
		monitoringLog.setMonitoringLogId(map.get("MON_LOG_ID"));
		monitoringLog.setRegisteredDate(map.get("REG_DT"));
		monitoringLog.setInfraResourceId(map.get("INFRA_RSC_ID"));
		monitoringLog.setEventType(map.get("EVENT_TYPE"));
		monitoringLog.setEventItem(map.get("EVENT_ITEM"));
		monitoringLog.setEventRuleId(map.get("EVENT_RULE_ID"));
		monitoringLog.setGauge(map.get("GAUGE"));
		monitoringLog.setNumericValue(map.get("N_VAL"));
		monitoringLog.setEventMessage(map.get("EVENT_MSG"));
		monitoringLog.setFaultYN(map.get("FAULT_YN"));

		return monitoringLog;
	}

	/**
	 * Return to HashMap instance in accordance with the given MonitoringLog instance.
	 * 
	 * @param monitoringLog MonitoringLog instance
	 * @return HashMap instance
	 */
	private HashMap<String, String> convertMonitoringLog(MonitoringLog monitoringLog) {

		HashMap<String, String> map = new HashMap<String, String>();

		// REG_DT is never put, so the registered date on the object is not passed to insert or
		// update; MON_LOG_ID is null on a new log until the sequence value is set.
		map.put("MON_LOG_ID", monitoringLog.getMonitoringLogId());
		map.put("INFRA_RSC_ID", monitoringLog.getInfraResourceId());
		map.put("EVENT_TYPE", monitoringLog.getEventType());
		map.put("EVENT_ITEM", monitoringLog.getEventItem());
		map.put("EVENT_RULE_ID", monitoringLog.getEventRuleId());
		map.put("GAUGE", monitoringLog.getGauge());
		map.put("N_VAL", monitoringLog.getNumericValue());
		map.put("EVENT_MSG", monitoringLog.getEventMessage());
		map.put("FAULT_YN", monitoringLog.getFaultYN());

		return map;
	}

	/**
	 * Main method for test
	 */
	public static void main(String[] args) {

		// Monitoring Log ID search test
		MonitoringLog monitoringLog = BizMonitoringLog.getInstance().getMonitoringLog("2");
		System.out.println(monitoringLog);

		// Monitoring Log search test
		List<String> keys = new ArrayList<String>();
		keys.add("3");
		keys.add("2");
		keys.add("4");
		LinkedHashMap<String, MonitoringLog> monitoringLogs = BizMonitoringLog.getInstance().getMonitoringLogs(keys);
		System.out.println(monitoringLogs);

		// Monitoring Log insert test
		monitoringLog = new MonitoringLog();
		monitoringLog.setEventMessage("Log3333");
		monitoringLog.setInfraResourceId("INFRA RSC");

		BizMonitoringLog.getInstance().addMonitoringLog(monitoringLog);

		// Monitoring Log update test
		monitoringLog = new MonitoringLog();
		monitoringLog.setMonitoringLogId("552");
		monitoringLog.setEventMessage("Log222");
		monitoringLog.setInfraResourceId("INFRA RSC");
		BizMonitoringLog.getInstance().modifyMonitoringLog(monitoringLog);

		// Monitoring Log delete test
		BizMonitoringLog.getInstance().deleteMonitoringLog("549");

		// monitoringLog Search Test
		HashMap<String, String> condition = new HashMap<String, String>();
		// Field name and value are passed as separate condition entries for the select statement
		// to read.
		condition.put("searchLikeField", "MTRC_CD");
		condition.put("searchLikeValue", "RDE");
		System.out.println(BizMonitoringLog.getInstance().getMonitoringLogs(condition));

		condition = new HashMap<String, String>();
		condition.put("searchEqualField", "LOG_TYPE");
		condition.put("searchEqualValue", "S");
		System.out.println(BizMonitoringLog.getInstance().getMonitoringLogs(condition));
		condition = new HashMap<String, String>();
		condition.put("searchDateField", "REG_DT");
		condition.put("searchStartDateValue", "2011-11-02 04:00:00");
		condition.put("searchEndDateValue", "2011-11-02 05:00:00");
	}

}
