/*
 * Reads and writes infrastructure log rows through JdbcUtil, passing named statement ids with
 * either a HashMap of conditions or a list of log ids, and converts between result rows
 * (column-name to string maps) and InfraLog objects in both directions. Every read method returns
 * a LinkedHashMap keyed by log id in result-row order, so rows sharing an id collapse into the
 * last one. The single-record lookup wraps its id in a one-element list and reuses the list query.
 * Callers obtain the shared instance through getInstance; the class keeps no other mutable state.
 */
package rim.rmcc.db.dao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import rim.rmcc.db.jdbc.JdbcUtil;
import rim.rmcc.vo.schema.InfraLog;

public class BizInfraLog {
	/**
	 * Statement ids handed to JdbcUtil, which resolves them to the actual SQL; each method below
	 * uses exactly one of them.
	 */
	private final String RMCC_LOG_INFRA_SELECT_ID		= "RMCC.InfraLog.Select"; 
	private final String RMCC_LOG_INFRA_SELECT_LIST_ID	= "RMCC.InfraLog.SelectList";
	private final String RMCC_LOG_INFRA_SELECT_COUNT_ALL_ID	= "RMCC.InfraLog.SelectCountAll";
	private final String RMCC_LOG_INFRA_SELECT_PAGING_ID	= "RMCC.InfraLog.SelectPaging";
	private final String RMCC_LOG_INFRA_INSERT_ID		= "RMCC.InfraLog.Insert"; 
	private final String RMCC_LOG_INFRA_UPDATE_ID		= "RMCC.InfraLog.Update"; 
	private final String RMCC_LOG_INFRA_DELETE_ID		= "RMCC.InfraLog.Delete"; 
	private final String RMCC_LOG_INFRA_DELETE_LIST_ID	= "RMCC.InfraLog.DeleteList"; 	
	
	/**
	 * volatile so the double-checked locking in getInstance cannot publish a partly constructed
	 * instance to another thread.
	 */
	private static volatile BizInfraLog instance;
	
	private BizInfraLog() { 	
	}
	

	
	/**
	 * Lazily creates the singleton; the second null check inside the lock stops two racing threads
	 * from each building one.
	 */
	public static BizInfraLog getInstance() {
		if( instance == null ) {
			synchronized( BizInfraLog.class ) {
				if( instance == null ) {
					instance = new BizInfraLog();
				}
			}
		}

		return instance;
	}

  /**
   * Runs the select statement with the caller's condition map; the result keeps the database row
   * order, and a later row with the same log id replaces an earlier one.
   */
  public LinkedHashMap<String, InfraLog> getInfraLogs(HashMap<String, String> condition) {
		LinkedHashMap<String, InfraLog> infraLogs = new LinkedHashMap<String, InfraLog>();
		
		List<HashMap> list = JdbcUtil.getInstance().selectQuery(RMCC_LOG_INFRA_SELECT_ID, condition );
		for( HashMap<String, String> map : list ) {
			InfraLog infraLog = convertInfraLog(map);
			infraLogs.put(infraLog.getInfraLogId(), infraLog);
		}
		
		return infraLogs;		
	}


	/**
	 * The count is parsed from the CNT column of the last row returned; with no rows it stays 0.
	 * new Integer parses the string, so a non-numeric CNT throws NumberFormatException.
	 */
	public int getInfraLogsCountAll(HashMap<String, String> condition) {		
		List<HashMap> list = JdbcUtil.getInstance().selectQuery(RMCC_LOG_INFRA_SELECT_COUNT_ALL_ID, condition );
		int count = 0;
		for( HashMap<String, String> map : list ) {
			count = new Integer( map.get("CNT") );
		}
		
		return count;		
	}
	
	
	
	/**
	 * Same conversion as getInfraLogs(HashMap), but with the paging statement; which page comes
	 * back depends only on the keys the caller puts in condition.
	 */
	public LinkedHashMap<String, InfraLog> getInfraLogsPaging(HashMap<String, String> condition) {
		LinkedHashMap<String, InfraLog> infraLogs = new LinkedHashMap<String, InfraLog>();
		
		List<HashMap> list = JdbcUtil.getInstance().selectQuery(RMCC_LOG_INFRA_SELECT_PAGING_ID, condition );
		for( HashMap<String, String> map : list ) {
			InfraLog infraLog = convertInfraLog(map);
			infraLogs.put(infraLog.getInfraLogId(), infraLog);
		}
		
		return infraLogs;		
	}	
	
	
	/**
	 * Returns null when no row carries exactly this id, because get on the result map finds
	 * nothing.
	 */
	public InfraLog getInfraLog(String infraLogId) {
		List<String> infraLogIds = new ArrayList<String>();
		infraLogIds.add(infraLogId);	
		return getInfraLogs(infraLogIds).get(infraLogId);
	}


	public LinkedHashMap<String, InfraLog> getInfraLogs(List<String> infraLogIds) {
		LinkedHashMap<String, InfraLog> infraLogs = new LinkedHashMap<String, InfraLog>();
		
		List<HashMap> list = JdbcUtil.getInstance().selectQuery(RMCC_LOG_INFRA_SELECT_LIST_ID, infraLogIds );
		for( HashMap<String, String> map : list ) {
			InfraLog infraLog = convertInfraLog(map);
			infraLogs.put(infraLog.getInfraLogId(), infraLog);
		}
		
		return infraLogs;		
	}
	

	/**
	 * Inserts the records in map order and sums the per-row counts; if one record fails its null
	 * checks, the exception stops the loop and the records already inserted are left in place.
	 */
	public int addInfraLog(LinkedHashMap<String, InfraLog> infraLogs) {
		int resultCount = 0;
		for(String key : infraLogs.keySet()) {
			InfraLog infraLog = infraLogs.get(key);
			resultCount += addInfraLog(infraLog);
		}
		return resultCount;
	}
	

	/**
	 * Only the resource id is required; the log id is not checked here, so the insert statement
	 * decides how a missing one is handled.
	 */
	public int addInfraLog(InfraLog infraLog) {
		if(infraLog==null) 
			throw new NullPointerException("InfraLog instance is null."); 
		if(infraLog.getInfraResourceId()==null) 
			throw new NullPointerException("InfraResourceId is null."); 
		
		return JdbcUtil.getInstance().insertQuery(RMCC_LOG_INFRA_INSERT_ID, convertInfraLog(infraLog));				
	}
	

	@Deprecated
	public int modifyInfraLog(LinkedHashMap<String, InfraLog> infraLogs) {
		int resultCount = 0;		
		for(String key : infraLogs.keySet()) {
			InfraLog infraLog = infraLogs.get(key);
			resultCount += modifyInfraLog(infraLog);
		}
		return resultCount;
	}


	/**
	 * The log id is required because the update statement uses it to identify the row.
	 */
	@Deprecated
	public int modifyInfraLog(InfraLog infraLog) {
		if(infraLog==null) 
			throw new NullPointerException("InfraLog instance is null."); 
		if(infraLog.getInfraLogId()==null) 
			throw new NullPointerException("infraLogId is null.");		
		
		return JdbcUtil.getInstance().updateQuery(RMCC_LOG_INFRA_UPDATE_ID, convertInfraLog(infraLog));		
	}
	

	@Deprecated
	public int deleteInfraLog(String infraLogId) {
		if(infraLogId==null) 
			throw new NullPointerException("infraLogId is null."); 
		
		return JdbcUtil.getInstance().deleteQuery(RMCC_LOG_INFRA_DELETE_ID, infraLogId);		
	}


	/**
	 * Sends the whole id list to a single delete statement and returns the affected-row count
	 * reported by JdbcUtil.
	 */
	@Deprecated
	public int deleteInfraLogs(List<String> infraLogIds) {
		return JdbcUtil.getInstance().deleteQuery(RMCC_LOG_INFRA_DELETE_LIST_ID, infraLogIds);
	}
	
	
	
	/**
	 * Copies each known column into the matching setter; a column absent from the row yields null
	 * because HashMap.get returns null for missing keys.
	 */
	private InfraLog convertInfraLog(HashMap<String, String> map) {		
		InfraLog infraLog = new InfraLog();
		
		infraLog.setInfraLogId(map.get("INFRA_LOG_ID"));		
		infraLog.setRegisteredDate(map.get("REG_DT"));
		infraLog.setInfraResourceId(map.get("INFRA_RSC_ID"));				
		infraLog.setInfraResourceType(map.get("INFRA_RSC_TYPE"));
		infraLog.setInfraDataType(map.get("INFRA_DATA_TYPE"));
		infraLog.setEventType(map.get("EVENT_TYPE"));
		infraLog.setEventMessage(map.get("EVENT_MSG"));
		infraLog.setCpuUsageRate(map.get("CPU"));
		infraLog.setMemoryUsageRate(map.get("MEM"));
		infraLog.setRdSourceNoise(map.get("RD_SRC_NOISE"));
		infraLog.setRdBatteryChargeRate(map.get("RD_BATTERY"));
		infraLog.setRdDataCollectionCount(map.get("DAT_COL_CNT"));
		infraLog.setRdTagOperationAlarmCount(map.get("TAG_ALARM_CNT"));
		infraLog.setRdAntennaStatus(map.get("ANT_STAT"));
		infraLog.setRdIoPortStatus(map.get("IO_PORT_STAT"));
		infraLog.setRdOpStatus(map.get("RD_OP_STAT"));
		infraLog.setRdNetworkStatus(map.get("RD_NET_STAT"));
		infraLog.setRdPowerSupplyStatus(map.get("RD_POW_STAT"));
		
		infraLog.setMwHddUsageRate(map.get("MW_HDD"));
		infraLog.setMwDataProcessingCount(map.get("MW_DPR_CNT"));
		infraLog.setMwActiveFnCUnitCount(map.get("FNCU_ACTIVE_CNT"));
		infraLog.setMwFnCReportCount(map.get("FNC_RPT_CNT"));
		infraLog.setMwDbmsOpStatus(map.get("MW_DB_STAT"));
		infraLog.setMwAlarmCountDataProcessing(map.get("DPR_ALARM_CNT"));
		infraLog.setMwAlarmCountFnCReport(map.get("RPT_ALARM_CNT"));
		
		return infraLog;
	}
	
	
	
	/**
	 * Builds the statement parameter map using the same column keys as the row reader, except
	 * REG_DT, which the reader sets but this map does not include.
	 */
	private HashMap<String, String> convertInfraLog(InfraLog infraLog) {
		HashMap<String, String> map = new HashMap<String, String>();
				
		map.put("INFRA_LOG_ID"	, infraLog.getInfraLogId());
		map.put("INFRA_RSC_ID", infraLog.getInfraResourceId());  
		map.put("INFRA_RSC_TYPE"	, infraLog.getInfraResourceType());
		map.put("INFRA_DATA_TYPE", infraLog.getInfraDataType());
		map.put("EVENT_TYPE", infraLog.getEventType());
		map.put("EVENT_MSG", infraLog.getEventMessage());
		map.put("CPU", infraLog.getCpuUsageRate());
		map.put("MEM", infraLog.getMemoryUsageRate());
		map.put("RD_SRC_NOISE", infraLog.getRdSourceNoise());
		map.put("RD_BATTERY", infraLog.getRdBatteryChargeRate());
		map.put("DAT_COL_CNT", infraLog.getRdDataCollectionCount());
		map.put("TAG_ALARM_CNT", infraLog.getRdTagOperationAlarmCount());
		map.put("ANT_STAT", infraLog.getRdAntennaStatus());
		map.put("IO_PORT_STAT", infraLog.getRdIoPortStatus());
		map.put("RD_OP_STAT", infraLog.getRdOpStatus());
		map.put("RD_NET_STAT", infraLog.getRdNetworkStatus());
		map.put("RD_POW_STAT", infraLog.getRdPowerSupplyStatus());
		
		map.put("MW_HDD", infraLog.getMwHddUsageRate());
		map.put("MW_DPR_CNT", infraLog.getMwDataProcessingCount());
		map.put("FNCU_ACTIVE_CNT", infraLog.getMwActiveFnCUnitCount());
		map.put("FNC_RPT_CNT", infraLog.getMwFnCReportCount());
		map.put("MW_DB_STAT", infraLog.getMwDbmsOpStatus());
		map.put("DPR_ALARM_CNT", infraLog.getMwAlarmCountDataProcessing());
		map.put("RPT_ALARM_CNT", infraLog.getMwAlarmCountFnCReport());
				
		return map;
	}
	
	
	
	public static void main(String[] args) {
		
	}
	

	
}
