package rim.rmcc.db.dao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import rim.rmcc.db.jdbc.JdbcUtil;
import rim.rmcc.vo.schema.MeteringLog;

/**
 * Metering log DAO Class
 */
public class BizMeteringLog {

	/** Metering log SQL Mapping ID */
	public final String RMCC_LOG_MTRN_SELECT_ID = "RMCC.MeteringLog.Select";
	public final String RMCC_LOG_MTRN_SELECT_LIST_ID = "RMCC.MeteringLog.SelectList";
	public final String RMCC_LOG_MTRN_SELECT_PAGING_ID = "RMCC.MeteringLog.SelectPaging";
	public final String RMCC_LOG_MTRN_SELECT_COUNT_ALL_ID = "RMCC.MeteringLog.SelectCountAll";
	public final String RMCC_LOG_MTRN_INSERT_ID = "RMCC.MeteringLog.Insert";
	public final String RMCC_LOG_MTRN_UPDATE_ID = "RMCC.MeteringLog.Update";
	public final String RMCC_LOG_MTRN_DELETE_ID = "RMCC.MeteringLog.Delete";
	public final String RMCC_LOG_MTRN_DELETE_LIST_ID = "RMCC.MeteringLog.DeleteList";

	/** Instance  */
	private volatile static BizMeteringLog instance;

	/**
	 * Return a BizMeteringLog
	 *
	 * @return BizMeteringLog
	 */
	public static BizMeteringLog getInstance() {
		// Double-checked locking: the volatile field makes the instance written inside the lock
		// visible to threads that skip the lock on the outer check.
		if (instance == null) {
			synchronized (BizMeteringLog.class) {
				if (instance == null) {
					instance = new BizMeteringLog();
				}
			}
		}
		return instance;
	}

	/**
	 * Return a MeteringLog Map
	 * 
	 * @param condition
	 * @return LinkedHashMap<String, MeteringLog>
	 */
	public LinkedHashMap<String, MeteringLog> getMeteringLogs(HashMap<String, String> condition) {

		// Keyed by log ID in query row order; if two rows share an ID, the later row replaces the
		// earlier value but keeps the first position.
		LinkedHashMap<String, MeteringLog> meteringLogs = new LinkedHashMap<String, MeteringLog>();

		List<HashMap> list = JdbcUtil.getInstance().selectQuery(RMCC_LOG_MTRN_SELECT_ID, condition);
		for (HashMap<String, String> map : list) {
			MeteringLog meteringLog = convertMeteringLog(map);
			meteringLogs.put(meteringLog.getMeteringLogId(), meteringLog);
		}

		return meteringLogs;
	}

	/**
	 * Return to the total number of Metering Log
	 * 
	 * @param condition
	 * @return int
	 */
	public int getMeteringLogsCountAll(HashMap<String, String> condition) {

		List<HashMap> list = JdbcUtil.getInstance().selectQuery(RMCC_LOG_MTRN_SELECT_COUNT_ALL_ID, condition);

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
	 * Return a Metering Log Map using Paging
	 * 
	 * @param condition
	 * @return LinkedHashMap<String, MeteringLog>
	 */
	public LinkedHashMap<String, MeteringLog> getMeteringLogsPaging(HashMap<String, String> condition) {

		LinkedHashMap<String, MeteringLog> meteringLogs = new LinkedHashMap<String, MeteringLog>();

		List<HashMap> list = JdbcUtil.getInstance().selectQuery(RMCC_LOG_MTRN_SELECT_PAGING_ID, condition);
		for (HashMap<String, String> map : list) {
			MeteringLog meteringLog = convertMeteringLog(map);
			meteringLogs.put(meteringLog.getMeteringLogId(), meteringLog);
		}

		return meteringLogs;
	}

	/**
	 * Return a Metering Log
	 * 
	 * @param meteringLogId Metering Log ID
	 * @return MeteringLog
	 */
	public MeteringLog getMeteringLog(String meteringLogId) {

		// Generating an arrayList
		List<String> meteringLogIds = new ArrayList<String>();

		// Add in the ArrayList
		meteringLogIds.add(meteringLogId);

		// Call getMeteringLogs Method
		return getMeteringLogs(meteringLogIds).get(meteringLogId);
	}

	/**
	 * Return a Metering Log Map for the given Metering Log IDs
	 * 
	 * @param meteringLogIds Metering Log ID List
	 * @return LinkedHashMap<String, MeteringLog>
	 */
	public LinkedHashMap<String, MeteringLog> getMeteringLogs(List<String> meteringLogIds) {

		LinkedHashMap<String, MeteringLog> meteringLogs = new LinkedHashMap<String, MeteringLog>();

		// IDs with no matching row are simply absent from the map, so getMeteringLog returns null
		// for them.
		List<HashMap> list = JdbcUtil.getInstance().selectQuery(RMCC_LOG_MTRN_SELECT_LIST_ID, meteringLogIds);
		for (HashMap<String, String> map : list) {
			MeteringLog meteringLog = convertMeteringLog(map);
			meteringLogs.put(meteringLog.getMeteringLogId(), meteringLog);
		}
		return meteringLogs;
	}

	/**
	 * Add Metering Log
	 * 
	 * @param meteringLogs Metering Log Map
	 */
	public int addMeteringLog(LinkedHashMap<String, MeteringLog> meteringLogs) {

		// Sum of the per-entry insert counts; an empty map returns 0. A null value stops the loop
		// with NullPointerException, and entries already inserted are not undone here.
		int resultCount = 0;

		// Call a addMeteringLog Method
		Iterator<String> iterator = meteringLogs.keySet()
				.iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			resultCount = resultCount + addMeteringLog(meteringLogs.get(key));
		}
		return resultCount;
	}

	/**
	 * Add Metering Log
	 * 
	 * @param meteringLog Metering Log
	 */
	public int addMeteringLog(MeteringLog meteringLog) {

		// NullPointerException if meteringLog has a null value
		if (meteringLog == null) {
			throw new NullPointerException("MeteringLog instance is null.");
		}

		// Execute SQL
		return JdbcUtil.getInstance().insertQuery(RMCC_LOG_MTRN_INSERT_ID, convertMeteringLog(meteringLog));
	}

	/**
	 * Modify Metering Log
	 * 
	 * @param meteringLogs Metering Log Map
	 */
	@Deprecated
	public int modifyMeteringLog(LinkedHashMap<String, MeteringLog> meteringLogs) {

		// Each value goes to the single overload, which has no null check, so a null value fails
		// with NullPointerException inside the conversion.
		int resultCount = 0;

		// Call a modifyMeteringLog Method
		Iterator<String> iterator = meteringLogs.keySet()
				.iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			resultCount = resultCount + modifyMeteringLog(meteringLogs.get(key));
		}
		return resultCount;
	}

	/**
	 * Modify Metering Log
	 * 
	 * @param meteringLog Metering Log
	 */
	@Deprecated
	public int modifyMeteringLog(MeteringLog meteringLog) {

		// Execute SQL
		return JdbcUtil.getInstance().updateQuery(RMCC_LOG_MTRN_UPDATE_ID, convertMeteringLog(meteringLog));
	}

	/**
	 * Delete Metering Log
	 * 
	 * @param meteringLogId Metering Log ID
	 */
	@Deprecated
	public int deleteMeteringLog(String meteringLogId) {

		// NullPointerException if meteringLogId has a null value
		if (meteringLogId == null) {
			throw new NullPointerException("meteringLogId is null.");
		}

		// Execute SQL
		return JdbcUtil.getInstance().deleteQuery(RMCC_LOG_MTRN_DELETE_ID, meteringLogId);
	}

	/**
	 * Delete Metering Log
	 * 
	 * @param meteringLogIds Metering Log ID List
	 */
	@Deprecated
	public int deleteMeteringLogs(List<String> meteringLogIds) {
		// All IDs go to one delete statement, and the single count it reports is returned; unlike
		// deleteMeteringLog there is no null check here.
		return JdbcUtil.getInstance().deleteQuery(RMCC_LOG_MTRN_DELETE_LIST_ID, meteringLogIds);
	}

	/**
	 * Return to MeteringLog instance in accordance with the given database query results.
	 * 
	 * @param map database query results
	 * @return MeteringLog instance
	 */
	private MeteringLog convertMeteringLog(HashMap<String, String> map) {

		// Instancing MeteringLog
		MeteringLog meteringLog = new MeteringLog();

		// Keys are the column names returned by the SQL mapping; a column the query does not
		// return leaves its field null.
		meteringLog.setMeteringLogId(map.get("MTRN_LOG_ID"));
		meteringLog.setRegisteredDate(map.get("REG_DT"));
		meteringLog.setInfraResourceId(map.get("INFRA_RSC_ID"));
		meteringLog.setRecoveryEventLogId(map.get("RCVR_EVENT_ID"));
		meteringLog.setMeteringResult(map.get("MTRN_RSLT"));
		meteringLog.setRemark(map.get("REMARK"));

		return meteringLog;
	}

	/**
	 * Return to HashMap instance in accordance with the given MeteringLog instance.
	 * 
	 * @param meteringLog MeteringLog instance
	 * @return HashMap instance
	 */
	private HashMap<String, String> convertMeteringLog(MeteringLog meteringLog) {

		// REG_DT is never put, so insert and update never pass the registered date held by the
		// object; MTRN_LOG_ID is null when the log has no ID yet.
		HashMap<String, String> map = new HashMap<String, String>();

		map.put("MTRN_LOG_ID", meteringLog.getMeteringLogId());
		map.put("INFRA_RSC_ID", meteringLog.getInfraResourceId());
		map.put("RCVR_EVENT_ID", meteringLog.getRecoveryEventLogId());
		map.put("MTRN_RSLT", meteringLog.getMeteringResult());
		map.put("REMARK", meteringLog.getRemark());

		return map;
	}

	/**
	 * Main method for test
	 */
	public static void main(String[] args) {

		// Metering Log ID search test
		MeteringLog meteringLog = BizMeteringLog.getInstance()
				.getMeteringLog("2");
		// Prints null when no row has ID 2.
		System.out.println(meteringLog);

		// Metering Log search test
		List<String> keys = new ArrayList<String>();
		keys.add("1");
		keys.add("2");
		keys.add("3");
		LinkedHashMap<String, MeteringLog> meteringLogs = BizMeteringLog.getInstance()
				.getMeteringLogs(keys);
		System.out.println(meteringLogs);

		// Metering Log insert test
		meteringLog = new MeteringLog();
		// No ID is set, so the insert map carries a null MTRN_LOG_ID.
		meteringLog.setRemark("Log3333");
		meteringLog.setInfraResourceId("INFRA RSC");

		BizMeteringLog.getInstance()
				.addMeteringLog(meteringLog);

		// Metering Log update test
		meteringLog = new MeteringLog();
		meteringLog.setMeteringLogId("2");
		meteringLog.setRemark("Log222");
		meteringLog.setInfraResourceId("INFRA RSC");
		BizMeteringLog.getInstance()
				.modifyMeteringLog(meteringLog);

		// Metering Log delete test
		BizMeteringLog.getInstance()
				.deleteMeteringLog("0");

		List<String> list = new ArrayList<String>();
		list.add("1");
		list.add("2");
		BizMeteringLog.getInstance()
				.deleteMeteringLogs(list);
	}

}
