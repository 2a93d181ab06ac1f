/*
 * Reads and writes control log rows through the shared JdbcUtil, converting between column-keyed
 * string maps and ControlLog objects. Each public method passes one fixed query id plus a
 * condition map, an id or an id list to JdbcUtil. Rows that come back go through the private
 * row-to-object converter, and objects sent to the database go through the object-to-row
 * converter. Read methods return LinkedHashMaps keyed by CTRL_LOG_ID, in the order JdbcUtil
 * returns the rows. Apart from the lazily created singleton and the fixed query ids the class
 * keeps no state, so its calls need no particular order.
 */
package rim.rmcc.db.dao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import rim.rmcc.db.jdbc.JdbcUtil;
import rim.rmcc.vo.schema.ControlLog;

public class BizControlLog {
	/**
	 * Ids passed as the first argument of JdbcUtil calls; each public method uses one of them.
	 */
	private final String RMCC_LOG_CTRL_SELECT_ID = "RMCC.ControlLog.Select";
	private final String RMCC_LOG_CTRL_SELECT_LIST_ID = "RMCC.ControlLog.SelectList";
	private final String RMCC_LOG_CTRL_SELECT_COUNT_ALL_ID = "RMCC.ControlLog.SelectCountAll";
	private final String RMCC_LOG_CTRL_SELECT_PAGING_ID = "RMCC.ControlLog.SelectPaging";
	private final String RMCC_LOG_CTRL_INSERT_ID = "RMCC.ControlLog.Insert";
	private final String RMCC_LOG_CTRL_UPDATE_ID = "RMCC.ControlLog.Update";
	private final String RMCC_LOG_CTRL_DELETE_ID = "RMCC.ControlLog.Delete";
	private final String RMCC_LOG_CTRL_DELETE_LIST_ID = "RMCC.ControlLog.DeleteList";

	/**
	 * volatile lets the unlocked null check in getInstance see a fully built object. The second
	 * check inside the lock stops two threads that both saw null from each creating an instance.
	 */
	private static volatile BizControlLog instance;
	
	private BizControlLog() {}
	
	public static BizControlLog getInstance() {
		if (instance == null) {
			synchronized(BizControlLog.class) {
				if (instance == null) {
					instance = new BizControlLog();
				}
			}
		}
		return instance;
	}
	
	public LinkedHashMap<String, ControlLog> getControlLogs(HashMap<String, String> condition) {
		LinkedHashMap<String, ControlLog> controlLogs = new LinkedHashMap<>();
		
		List<HashMap> list = JdbcUtil.getInstance().selectQuery(RMCC_LOG_CTRL_SELECT_ID, condition);
		for (HashMap<String, String> map : list) {
			ControlLog vo = convertControlLog(map);
			// A repeated CTRL_LOG_ID replaces the earlier value but keeps the key at its first
			// position, so the map holds one entry per distinct id.
			controlLogs.put(vo.getControlLogId(), vo);
		}
		
		return controlLogs;
	}
	
	public int getControlLogsCountAll(HashMap<String, String> condition) {
		List<HashMap> list = JdbcUtil.getInstance().selectQuery(RMCC_LOG_CTRL_SELECT_COUNT_ALL_ID, condition);

		int count = 0;
		for (HashMap<String, String> map : list) {
			// Keeps only the CNT of the last row returned, and with no rows the result stays 0.
			// The CNT string is parsed as a decimal int, so "42" gives 42.
			count = new Integer(map.get("CNT"));
		}
		
		return count;
	}
	
	public LinkedHashMap<String, ControlLog> getControlLogsPaging(HashMap<String, String> condition) {
		LinkedHashMap<String, ControlLog> controlLogs = new LinkedHashMap<>();
		
		// Differs from getControlLogs(HashMap) only in the query id it passes.
		List<HashMap> list = JdbcUtil.getInstance().selectQuery(RMCC_LOG_CTRL_SELECT_PAGING_ID, condition);
		for (HashMap<String, String> map : list) {
			ControlLog vo = convertControlLog(map);
			controlLogs.put(vo.getControlLogId(), vo);
		}
		
		return controlLogs;
	}
	
	/**
	 * Wraps the id in a one-element list and reuses the list lookup. It returns null when no row
	 * comes back with exactly that CTRL_LOG_ID.
	 */
	public ControlLog getControlLog(String controlLogId) {
		List<String> controlLogIds = new ArrayList<>();
		controlLogIds.add(controlLogId);
		
		return getControlLogs(controlLogIds).get(controlLogId);
	}
	
	public LinkedHashMap<String, ControlLog> getControlLogs(List<String> controlLogIds){
		LinkedHashMap<String, ControlLog> controlLogs = new LinkedHashMap<>();

		List<HashMap> list = JdbcUtil.getInstance().selectQuery(RMCC_LOG_CTRL_SELECT_LIST_ID, controlLogIds);
		for (HashMap<String, String> map : list) {
			ControlLog vo = convertControlLog(map);
			controlLogs.put(vo.getControlLogId(), vo);
		}
		
		return controlLogs;
	}
	
	/**
	 * Inserts each value in the map's iteration order and sums the counts JdbcUtil returns; the
	 * keys are used only to fetch the values. A null value stops the loop with a
	 * NullPointerException, after the earlier entries have already been sent.
	 */
	public int addControlLog(LinkedHashMap<String, ControlLog> controlLogs) {
		int resultCount = 0;
		
		Iterator<String> iterator = controlLogs.keySet().iterator();
		String key = null;
		while (iterator.hasNext()) {
			key = iterator.next();
			resultCount += addControlLog(controlLogs.get(key));
		}
		
		return resultCount;
	}
	
	public int addControlLog(ControlLog controlLog) {
		if (controlLog == null) {
			throw new NullPointerException("ControlLog instance is null.");
		}
			
		// The inserted map carries five keys. REG_DT is read by the row converter but never
		// written, so the insert gets no registered date from the object.
		return JdbcUtil.getInstance().insertQuery(RMCC_LOG_CTRL_INSERT_ID, convertControlLog(controlLog));
	}
	
	@Deprecated
	public int modifyControlLog(LinkedHashMap<String, ControlLog> controlLogs) {
		int resultCount = 0;
		
		Iterator<String> iterator = controlLogs.keySet().iterator();
		String key = null;
		ControlLog controlLog = null;
		while (iterator.hasNext()) {
			key = iterator.next();
			controlLog = controlLogs.get(key);
			
			resultCount += modifyControlLog(controlLog);
		}
		
		return resultCount;
	}
	
	@Deprecated
	public int modifyControlLog(ControlLog controlLog) {
		if (controlLog == null) {
			throw new NullPointerException("ControlLog instance is null.");
		}
		
		// The id is checked before conversion, so a null id never reaches updateQuery.
		if (controlLog.getControlLogId() == null) {
			throw new NullPointerException("controlLogId is null.");
		}
		
		return JdbcUtil.getInstance().updateQuery(RMCC_LOG_CTRL_UPDATE_ID, convertControlLog(controlLog));
	}
	
	@Deprecated
	public int deleteControlLog(String controlLogId) {
		if (controlLogId == null) {
			throw new NullPointerException("controlLogId is null.");
		}
		
		return JdbcUtil.getInstance().deleteQuery(RMCC_LOG_CTRL_DELETE_ID, controlLogId);
	}
	
	@Deprecated
	public int deleteControlLogs(List<String> controlLogIds) {

		// The whole id list goes to one delete call, and the result is that single call's count.
		// No null check is made here.
		return JdbcUtil.getInstance().deleteQuery(RMCC_LOG_CTRL_DELETE_LIST_ID, controlLogIds);
	}
	
	/**
	 * Copies six named columns into a new ControlLog; a column missing from the row leaves that
	 * field null.
	 */
	private ControlLog convertControlLog(HashMap<String, String> map) {
		ControlLog vo = new ControlLog();
		
		vo.setControlLogId(map.get("CTRL_LOG_ID"));
		vo.setRegisteredDate(map.get("REG_DT"));

		vo.setInfraResourceId(map.get("INFRA_RSC_ID"));
		vo.setRecoveryEventLogId(map.get("RCVR_EVENT_ID"));
		
		vo.setControlRuleId(map.get("CTRL_RULE_ID"));
		vo.setControlResult(map.get("CTRL_RSLT"));

		return vo;
	}
	
	private HashMap<String, String> convertControlLog(ControlLog vo) {
		HashMap<String, String> map = new HashMap<>();
		
		map.put("CTRL_LOG_ID", vo.getControlLogId());

		map.put("INFRA_RSC_ID", vo.getInfraResourceId());
		map.put("RCVR_EVENT_ID", vo.getRecoveryEventLogId());
		
		map.put("CTRL_RULE_ID", vo.getControlRuleId());
		map.put("CTRL_RSLT", vo.getControlResult());
		
		return map;
	}
	
	public static void main(String[] args) {
	}
}
