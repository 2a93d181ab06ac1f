/*
 * Stores and reads external interface log records by handing a statement id and its parameters to
 * the shared JdbcUtil singleton, then converting between column-keyed row maps and ExternalIfLog
 * objects. The read methods run a select by condition map, by count, by page or by id list, and
 * return a LinkedHashMap keyed by log id. That map keeps the row order of the query, and a later
 * row with the same id replaces the earlier value but keeps its position. The write methods turn
 * the object back into a column map and return the count JdbcUtil reports. The class keeps no
 * state apart from its lazily created singleton.
 */
package rim.rmcc.db.dao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import rim.rmcc.db.jdbc.JdbcUtil;
import rim.rmcc.vo.schema.ExternalIfLog;

public class BizExternalIfLog {
	
	/**
	 * Statement ids passed to JdbcUtil as the first argument of every query this class runs.
	 */
	private final String	RMCC_LOG_IF_SELECT_ID			= "RMCC.ExternalIfLog.Select";
	private final String	RMCC_LOG_IF_SELECT_LIST_ID		= "RMCC.ExternalIfLog.SelectList";
	private final String	RMCC_LOG_IF_SELECT_COUNT_ALL_ID	= "RMCC.ExternalIfLog.SelectCountAll";
	private final String	RMCC_LOG_IF_SELECT_PAGING_ID	= "RMCC.ExternalIfLog.SelectPaging";
	private final String	RMCC_LOG_IF_INSERT_ID			= "RMCC.ExternalIfLog.Insert";
	private final String	RMCC_LOG_IF_UPDATE_ID			= "RMCC.ExternalIfLog.Update";
	private final String	RMCC_LOG_IF_DELETE_ID			= "RMCC.ExternalIfLog.Delete";
	private final String	RMCC_LOG_IF_DELETE_LIST_ID		= "RMCC.ExternalIfLog.DeleteList";
	
	/**
	 * volatile makes the double-checked locking in getInstance hand other threads a fully
	 * constructed object.
	 */
	private static volatile BizExternalIfLog	instance	= null;
	
	private BizExternalIfLog(){}
	
	public static BizExternalIfLog getInstance() {
		if (instance == null) {
			synchronized (BizExternalIfLog.class) {
				// The second check inside the lock stops two threads that both passed the outer
				// check from each creating an instance.
				if (instance == null)
					instance = new BizExternalIfLog();
			}
		}
		return instance;
	}

	public LinkedHashMap<String, ExternalIfLog> getExternalIfLogs(HashMap<String, String> condition) {
		
		LinkedHashMap<String, ExternalIfLog> externalIfLogs = new LinkedHashMap<String, ExternalIfLog>();
		List<HashMap> list = JdbcUtil.getInstance().selectQuery(RMCC_LOG_IF_SELECT_ID, condition);
    	
		for (HashMap<String, String> map : list) {
    		
    		ExternalIfLog externalIfLog = convertExternalIfLog(map);
        	
    		externalIfLogs.put(externalIfLog.getExternalIfLogId(), externalIfLog);
    	}
    	
    	return externalIfLogs;
    }
	
	/**
	 * Only the CNT column of the last row returned is kept, and with no rows the result is 0.
	 */
	public int getExternalIfLogsCountAll(HashMap<String, String> condition) {
		
		List<HashMap> list = JdbcUtil.getInstance().selectQuery(RMCC_LOG_IF_SELECT_COUNT_ALL_ID, condition);
		int count = 0;
    	
		for (HashMap<String, String> map : list) {
    		// The string is parsed as a decimal int, so a null or non-numeric CNT throws
    		// NumberFormatException.
    		count = new Integer(map.get("CNT"));
    	}
    	
    	return count;
    }
	
	/**
	 * Works like the condition-based getExternalIfLogs but runs the paging statement; main passes
	 * rowCount and pageNo in the condition.
	 */
	public LinkedHashMap<String, ExternalIfLog> getExternalIfLogsPaging(HashMap<String, String> condition) {
		
		LinkedHashMap<String, ExternalIfLog> externalIfLogs = new LinkedHashMap<String, ExternalIfLog>();
		List<HashMap> list = JdbcUtil.getInstance().selectQuery(RMCC_LOG_IF_SELECT_PAGING_ID, condition);
    	
		for (HashMap<String, String> map : list) {
    		
    		ExternalIfLog externalIfLog = convertExternalIfLog(map);
        	
    		externalIfLogs.put(externalIfLog.getExternalIfLogId(), externalIfLog);
    	}
    	
    	return externalIfLogs;
    }
	
	/**
	 * Wraps the id in a one-element list to reuse the list query, and returns null when no row
	 * carries that id.
	 */
	public ExternalIfLog getExternalIfLog(String externalIfLogId) {
		
		List<String> externalIfLogIds = new ArrayList<String>();
		externalIfLogIds.add(externalIfLogId);
		
		return getExternalIfLogs(externalIfLogIds).get(externalIfLogId);
	}
	
	public LinkedHashMap<String, ExternalIfLog> getExternalIfLogs(List<String> externalIfLogIds) {
		
		LinkedHashMap<String, ExternalIfLog> externalIfLogs = new LinkedHashMap<String, ExternalIfLog>();
		List<HashMap> list = JdbcUtil.getInstance().selectQuery(RMCC_LOG_IF_SELECT_LIST_ID, externalIfLogIds);
		
		for (HashMap<String, String> map : list) {
    		
    		ExternalIfLog externalIfLog = convertExternalIfLog(map);
    		
    		externalIfLogs.put(externalIfLog.getExternalIfLogId(), externalIfLog);
    	}
    	
    	return externalIfLogs;
    }
	
	/**
	 * Inserts each value in key order and sums the per-row counts; a null value throws from the
	 * single-row add after the earlier inserts have already run.
	 */
	public int addExternalIfLog(LinkedHashMap<String, ExternalIfLog> externalIfLogs) {
		
		int resultCount = 0;
		Iterator<String> iterator = externalIfLogs.keySet().iterator();
		
		while (iterator.hasNext()) {
			
			String key = iterator.next();
			resultCount += addExternalIfLog(externalIfLogs.get(key));
		}
		
		return resultCount;
	}
	
	/**
	 * The explicit null check fails with a clear message before the conversion would dereference
	 * the object.
	 */
	public int addExternalIfLog(ExternalIfLog externalIfLog) {
		
		if (externalIfLog == null)
			throw new NullPointerException("ExternalIfLog instance is null.");
		
		return JdbcUtil.getInstance().insertQuery(RMCC_LOG_IF_INSERT_ID, convertExternalIfLog(externalIfLog));
	}
	
	@Deprecated
	public int modifyExternalIfLog(LinkedHashMap<String, ExternalIfLog> externalIfLogs) {
		
		int resultCount = 0;
		Iterator<String> iterator = externalIfLogs.keySet().iterator();
		
		while (iterator.hasNext()) {
			
			String key = iterator.next();
			resultCount += modifyExternalIfLog(externalIfLogs.get(key));
		}
		
		return resultCount;
	}
	
	@Deprecated
	public int modifyExternalIfLog(ExternalIfLog externalIfLog) {
		
		if (externalIfLog == null)
			throw new NullPointerException("ExternalIfLog instance is null.");
		
		// The id is required here but not on insert, since the update has to target an existing
		// row.
		if (externalIfLog.getExternalIfLogId() == null)
			throw new NullPointerException("externalIfLogId is null.");
		
		return JdbcUtil.getInstance().updateQuery(RMCC_LOG_IF_UPDATE_ID, convertExternalIfLog(externalIfLog));
	}
	
	@Deprecated
	public int deleteExternalIfLog(String externalIfLogId) {
		
		if (externalIfLogId == null)
			throw new NullPointerException("externalIfLogId is null.");
		
		return JdbcUtil.getInstance().deleteQuery(RMCC_LOG_IF_DELETE_ID, externalIfLogId);
	}
	
	/**
	 * Unlike the single-id delete, the list is passed to JdbcUtil without a null check.
	 */
	@Deprecated
	public int deleteExternalIfLogs(List<String> externalIfLogIds) {
		
		return JdbcUtil.getInstance().deleteQuery(RMCC_LOG_IF_DELETE_LIST_ID, externalIfLogIds);
	}
	
	private ExternalIfLog convertExternalIfLog(HashMap<String, String> map) {
		
		ExternalIfLog externalIfLog = new ExternalIfLog();
		
		externalIfLog.setExternalIfLogId(map.get("IF_LOG_ID"));
		externalIfLog.setRegisteredDate(map.get("REG_DT"));
		externalIfLog.setInterfaceTarget(map.get("IF_TARGET"));
		externalIfLog.setInterfaceType(map.get("IF_TYPE"));
		externalIfLog.setInterfaceMessage(map.get("IF_MSG"));
		externalIfLog.setInfraResourceId(map.get("INFRA_RSC_ID"));
		
		return externalIfLog;
	}
	
	/**
	 * REG_DT is read by the row-to-object converter but is not written here, so inserts and
	 * updates never send the object's registered date.
	 */
	private HashMap<String, String> convertExternalIfLog(ExternalIfLog externalIfLog) {
		
		HashMap<String, String> map = new HashMap<String, String>();
		
		map.put("IF_LOG_ID", externalIfLog.getExternalIfLogId());
		map.put("IF_TARGET", externalIfLog.getInterfaceTarget());
		map.put("IF_TYPE", externalIfLog.getInterfaceType());
		map.put("IF_MSG", externalIfLog.getInterfaceMessage());
		map.put("INFRA_RSC_ID", externalIfLog.getInfraResourceId());
		
		return map;
	}
	
	/**
	 * Runs a read, a list read, a paged read, an insert, an update and two deletes against the
	 * live database in that order, so running it changes stored data.
	 */
	public static void main(String[] args) {
		
		ExternalIfLog externalIfLog = BizExternalIfLog.getInstance().getExternalIfLog("1");
		
		System.out.println(externalIfLog);
		
		List<String> keys = new ArrayList<String>();
		keys.add("1");
		keys.add("2");
		
		LinkedHashMap<String, ExternalIfLog> externalIfLogs = BizExternalIfLog.getInstance().getExternalIfLogs(keys);
		
		System.out.println(externalIfLogs);
		
		HashMap<String, String> condition = new HashMap<String, String>();
		condition.put("rowCount", "10");
		condition.put("pageNo", "1");
		
		LinkedHashMap<String, ExternalIfLog> pagedExternalIfLogs = BizExternalIfLog.getInstance().getExternalIfLogsPaging(condition);
		System.out.println(pagedExternalIfLogs);
		
		ExternalIfLog newExternalIfLog = new ExternalIfLog();
		newExternalIfLog.setInterfaceMessage("Log3");
		
		BizExternalIfLog.getInstance().addExternalIfLog(newExternalIfLog);
		
		ExternalIfLog modifiedExternalIfLog = new ExternalIfLog();
		modifiedExternalIfLog.setExternalIfLogId("2");
		modifiedExternalIfLog.setInterfaceMessage("Log222");
		
		BizExternalIfLog.getInstance().modifyExternalIfLog(modifiedExternalIfLog);
		BizExternalIfLog.getInstance().deleteExternalIfLog("1");
		
		List<String> list = new ArrayList<String>();
		list.add("2");
		list.add("3");
		
		BizExternalIfLog.getInstance().deleteExternalIfLogs(list);
	}
}
