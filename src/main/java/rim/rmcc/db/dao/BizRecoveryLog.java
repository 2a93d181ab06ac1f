/*
 * Reads and writes recovery log rows through JdbcUtil by statement id. It turns each result row, a
 * column-name-to-string map, into a RecoveryLog, and each RecoveryLog back into a parameter map.
 * Every read method returns a LinkedHashMap keyed by the recovery event id, in the order the query
 * returned the rows. Adds stamp the dates, run the insert and store the sequence value handed back
 * as the object's id. One shared instance is reached through getInstance.
 */
package rim.rmcc.db.dao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import rim.common.util.DateUtil;
import rim.rmcc.db.jdbc.JdbcUtil;
import rim.rmcc.vo.schema.RecoveryLog;

public class BizRecoveryLog {
	/**
	 * Keys naming the statements JdbcUtil runs; each read, write and sequence call below passes
	 * one of them.
	 */
	private final String RMCC_LOG_RCVR_SELECT_ID           		= "RMCC.RecoveryLog.Select";
	private final String RMCC_LOG_RCVR_SELECT_LIST_ID      		= "RMCC.RecoveryLog.SelectList";
	private final String RMCC_LOG_RCVR_SELECT_COUNT_ALL_ID  	= "RMCC.RecoveryLog.SelectCountAll";
	private final String RMCC_LOG_RCVR_SELECT_PAGING_ID			= "RMCC.RecoveryLog.SelectPaging";
	private final String RMCC_LOG_RCVR_INSERT_ID           		= "RMCC.RecoveryLog.Insert";
	private final String RMCC_LOG_RCVR_UPDATE_ID           		= "RMCC.RecoveryLog.Update";
	private final String RMCC_LOG_RCVR_DELETE_ID			   	= "RMCC.RecoveryLog.Delete";
	private final String RMCC_LOG_RCVR_DELETE_LIST_ID		   	= "RMCC.RecoveryLog.DeleteList";
	private final String RMCC_LOG_RCVR_SEQ_ID					= "RMCC.RecoveryLog.SequenceCurrent";

	/**
	 * volatile so the double-checked lazy creation in getInstance publishes a fully built object
	 * to other threads.
	 */
	private static volatile BizRecoveryLog instance;
	
	private BizRecoveryLog() {
	}

	public static BizRecoveryLog getInstance() {
		if(instance == null) {
			synchronized(BizRecoveryLog.class) {
				if(instance == null) {
					instance = new BizRecoveryLog();
				}
			}
		}
		return instance;
	}
	 
	/**
	 * Rows are kept in query order; if two rows share an event id, the later row's object replaces
	 * the earlier one but keeps the earlier position.
	 */
	public LinkedHashMap<String, RecoveryLog> getRecoveryLogs(HashMap<String, String> condition) {
		LinkedHashMap<String, RecoveryLog> recoveryLogs = new LinkedHashMap<String, RecoveryLog>();
		
		List<HashMap> list = JdbcUtil.getInstance().selectQuery(RMCC_LOG_RCVR_SELECT_ID, condition);
		for(HashMap<String, String> map : list) {
			RecoveryLog recoveryLog = convertRecoveryLog(map);
			recoveryLogs.put(recoveryLog.getRecoveryEventLogId(), recoveryLog);
		}
		
		return recoveryLogs;
	}

	public int getRecoveryLogsCountAll(HashMap<String, String> condition) {
		List<HashMap> list = JdbcUtil.getInstance().selectQuery(RMCC_LOG_RCVR_SELECT_COUNT_ALL_ID, condition);
		
		int count = 0;
		for(HashMap<String, String> map : list) {
			// Each row overwrites count, so the last row's CNT wins; with no rows the result stays
			// 0, and a missing or non-numeric CNT throws NumberFormatException.
			count = new Integer(map.get("CNT"));
		}
		
		return count;
	}	
	
	/**
	 * Same conversion as the condition query; which rows make up a page is decided by the
	 * condition map and the paging statement.
	 */
	public LinkedHashMap<String, RecoveryLog> getRecoveryLogsPaging(HashMap<String, String> condition) {
		LinkedHashMap<String, RecoveryLog> recoveryLogs = new LinkedHashMap<String, RecoveryLog>();
		
		List<HashMap> list = JdbcUtil.getInstance().selectQuery(RMCC_LOG_RCVR_SELECT_PAGING_ID, condition);
		for(HashMap<String, String> map : list) {
			RecoveryLog recoveryLog = convertRecoveryLog(map);
			recoveryLogs.put(recoveryLog.getRecoveryEventLogId(), recoveryLog);
		}
		
		return recoveryLogs;
	}

	public RecoveryLog getRecoveryLog(String recoveryLogId) {
		List<String> recoveryLogIds = new ArrayList<String>();
		recoveryLogIds.add(recoveryLogId);
		
		// Returns null when no row carries exactly this id, because the map lookup misses.
		return getRecoveryLogs(recoveryLogIds).get(recoveryLogId);
	}

	public LinkedHashMap<String, RecoveryLog> getRecoveryLogs(List<String> recoveryLogIds) {
		LinkedHashMap<String, RecoveryLog> recoveryLogs = new LinkedHashMap<String, RecoveryLog>();
		
		List<HashMap> list = JdbcUtil.getInstance().selectQuery(RMCC_LOG_RCVR_SELECT_LIST_ID, recoveryLogIds);
		for(HashMap<String, String> map : list) {
			RecoveryLog recoveryLog = convertRecoveryLog(map);
			recoveryLogs.put(recoveryLog.getRecoveryEventLogId(), recoveryLog);
		}
		
		return recoveryLogs;
	}
	
	/**
	 * Each single add returns 1, so the sum equals the number of entries inserted; a null value
	 * throws and leaves the earlier entries already inserted.
	 */
	public int addRecoveryLog(LinkedHashMap<String, RecoveryLog> recoveryLogs) {
		int resultCount = 0;
		
		Iterator<String> iterator = recoveryLogs.keySet().iterator();
		while(iterator.hasNext()) {
			String key = iterator.next();
			RecoveryLog recoveryLog = recoveryLogs.get(key);
			resultCount += addRecoveryLog(recoveryLog);
		}		
		
		return resultCount;
	}	
	
	public int addRecoveryLog(RecoveryLog recoveryLog) {
		if(recoveryLog == null) {
			throw new NullPointerException("RecoveryLog instance is null.");
		}
		
		// Both dates are set on the caller's object, but the parameter map built by
		// convertRecoveryLog carries no date keys.
		recoveryLog.setRegisteredDate(DateUtil.getYYYYMMDDHHMMSS());
		recoveryLog.setModifiedDate(DateUtil.getYYYYMMDDHHMMSS());
		
        // Insert and sequence read run under the singleton's lock, so no other add on it runs
        // between them and the value stored as the id is read right after this insert.
        synchronized(this) {
        	String currval = JdbcUtil.getInstance().insertAndSequenceQuery(
        			RMCC_LOG_RCVR_INSERT_ID, RMCC_LOG_RCVR_SEQ_ID, convertRecoveryLog(recoveryLog));
        	recoveryLog.setRecoveryEventLogId(currval);
		}
		
		// Returns 1 whatever the insert reported.
		return 1;		
	}

	/**
	 * Sum of the update counts returned for each item, in list order.
	 */
	public int modifyRecoveryLog(LinkedList<RecoveryLog> recoveryLogs) {
		int resultCount = 0;
		
		for(RecoveryLog recoveryLog : recoveryLogs) {
			resultCount += modifyRecoveryLog(recoveryLog);
		}
		
		return resultCount;
	}
	
	public synchronized int modifyRecoveryLog(RecoveryLog recoveryLog) {
		// Only the modified date is stamped; the registered date on the object is left as it is,
		// and a null argument throws here.
		recoveryLog.setModifiedDate(DateUtil.getYYYYMMDDHHMMSS());
		
		return JdbcUtil.getInstance().updateQuery(RMCC_LOG_RCVR_UPDATE_ID, convertRecoveryLog(recoveryLog));
	}
	
	@Deprecated
	public int deleteRecoveryLog(String recoveryLogId) {
		return JdbcUtil.getInstance().deleteQuery(RMCC_LOG_RCVR_DELETE_ID, recoveryLogId);
	}

	@Deprecated
	public int deleteRecoveryLogs(List<String> recoveryLogIds) {
		return JdbcUtil.getInstance().deleteQuery(RMCC_LOG_RCVR_DELETE_LIST_ID, recoveryLogIds);
	}

	/**
	 * Missing columns give null fields; REG_DT and MOD_DT are read here although the reverse
	 * conversion does not write them.
	 */
	private RecoveryLog convertRecoveryLog(HashMap<String, String> map) {
		RecoveryLog recoveryLog = new RecoveryLog(); 
		recoveryLog.setRecoveryEventLogId(map.get("RCVR_EVENT_ID"));
		recoveryLog.setRegisteredDate(map.get("REG_DT"));
		recoveryLog.setInfraResourceId(map.get("INFRA_RSC_ID"));
		recoveryLog.setEventItem(map.get("EVENT_ITEM"));
		recoveryLog.setMonitoringLogId(map.get("MON_LOG_ID"));
		recoveryLog.setRecoveryRuleId(map.get("RCVR_RULE_ID"));
		recoveryLog.setRootCauseYN(map.get("ROOT_CAUSE_YN"));
		recoveryLog.setRecoveryStatus(map.get("RCVR_STAT"));
		recoveryLog.setRecoveryYN(map.get("RCVR_YN"));
		recoveryLog.setRemark(map.get("REMARK"));
		recoveryLog.setModifiedDate(map.get("MOD_DT"));
		
		return recoveryLog;
	}

	private HashMap<String, String> convertRecoveryLog(RecoveryLog recoveryLog) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("RCVR_EVENT_ID", recoveryLog.getRecoveryEventLogId());
		map.put("INFRA_RSC_ID", recoveryLog.getInfraResourceId());
		map.put("EVENT_ITEM", recoveryLog.getEventItem());
		map.put("MON_LOG_ID", recoveryLog.getMonitoringLogId());
		map.put("RCVR_RULE_ID", recoveryLog.getRecoveryRuleId());
		map.put("ROOT_CAUSE_YN", recoveryLog.getRootCauseYN());
		map.put("RCVR_STAT", recoveryLog.getRecoveryStatus());
		map.put("RCVR_YN", recoveryLog.getRecoveryYN());
		map.put("REMARK", recoveryLog.getRemark());

		return map;
	}	
	
	/**
	 * Manual check: runs the condition query with a sample range on RCVR_STAT and prints how many
	 * logs came back and their ids.
	 */
	public static void main(String[] args) {
		HashMap<String, String> condition = new HashMap<String, String>();
		condition.put("searchDateField", "RCVR_STAT");
		condition.put("searchStartDateValue", "888");
		condition.put("searchEndDateValue", "999");
		LinkedHashMap<String, RecoveryLog> recoveryLogs = getInstance().getRecoveryLogs(condition);
		System.out.println(recoveryLogs.size() + " : " + recoveryLogs.keySet());
	}

}
