/*
 * Checks whether the root cause of a recovery event list, its first log, is still faulty, and then
 * decides how that fault is handled. run calls verifyFault, which asks checkFault whether the
 * resource's latest infra event still equals the critical value for the log's event item. If not,
 * the root cause is resolved and dropped, and any remaining logs go back to FaultHandlingManager's
 * queue. If so, the list is registered in RecoveryStatusManager and routed by its recovery rule to
 * automatic recovery through RecoveryControlExecutor or to manual recovery. The list given to the
 * constructor is the same object verifyFault reads and changes.
 */
package rim.rmcc.biz.fault.check;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.LinkedList;

import org.apache.log4j.Logger;

import rim.common.constants.MW_EVENT;
import rim.common.constants.READER_EVENT;
import rim.common.util.RIMLoggerManager;
import rim.common.util.StringUtil;
import rim.rmcc.RMCC;
import rim.rmcc.biz.data.analysis.MonitoringLogHandlingException;
import rim.rmcc.biz.data.refinery.LatestInfraLogHandler;
import rim.rmcc.biz.fault.diagnosis.FaultHandlingException;
import rim.rmcc.biz.fault.diagnosis.FaultHandlingManager;
import rim.rmcc.biz.recovery.RecoveryControlExecutor;
import rim.rmcc.biz.recovery.RecoveryLogManager;
import rim.rmcc.biz.recovery.RecoveryStatusManager;
import rim.rmcc.db.dao.BizRecoveryRule;
import rim.rmcc.vo.enumeration.EVENT_ITEM;
import rim.rmcc.vo.enumeration.RCVR_STATE;
import rim.rmcc.vo.schema.RecoveryLog;
import rim.rmcc.vo.schema.RecoveryRule;

public class FaultChecker implements Runnable{
	
	private Logger logger;
	/**
	 * Event list whose first element is taken as the root cause; verifyFault removes from this
	 * same list, so the caller's list is changed too.
	 */
	private LinkedList<RecoveryLog> recoveryEvent;
	
	public FaultChecker(LinkedList<RecoveryLog> recoveryEvent){
		this.recoveryEvent = recoveryEvent;
		logger = RIMLoggerManager.getInstance().getLogger("RMCC");
	}
	
	/**
	 * Leaves recoveryEvent null, so only checkFault can be used; run would hit a
	 * NullPointerException in verifyFault, which run catches and logs.
	 */
	public FaultChecker(){
		logger = RIMLoggerManager.getInstance().getLogger("RMCC");
	}

	@Override
	public void run() {
		// Every exception from verifyFault, including NoSuchElementException for an empty list, is
		// wrapped and logged as a warning, so nothing escapes to the pool thread.
		try {
			verifyFault();
		} catch (Exception e) {
			logger.warn(new FaultCheckingException(e.toString()));
		}
	}
	/**
	 * Returns false when the event is no longer registered. Otherwise returns true when the latest
	 * infra event stored for the resource equals the critical state of the log's event item.
	 */
	public boolean checkFault(RecoveryLog recoveryLog) throws UnknownHostException, IOException{
		// Starts as true, so an event item that matches no case is still treated as a fault after
		// the error is logged.
		boolean fault = true;
		String recoveryEventId = recoveryLog.getRecoveryEventLogId();
		String resourceId = recoveryLog.getInfraResourceId();
		String eventItem = recoveryLog.getEventItem();
		// Stays empty when no case matches, which is what the debug line below then prints.
		String value = "";
		if(!RecoveryLogManager.getInstance().isRegistered(recoveryEventId)){
			return false;
		}
		// Compare the latest infra event of the resource with the critical state of its event item
		switch (EVENT_ITEM.findByString(eventItem)){
		// Each case reads the latest stored event string for the resource and compares it exactly
		// with that item's critical value; for example, an RD_ANTENNA log is a fault only while
		// the latest antenna event equals ANTENNA_DOWN's string, and any other value gives false.
		case RD_ANTENNA:
			value = LatestInfraLogHandler.getInstance().getLatestInfraEvent(resourceId, EVENT_ITEM.RD_ANTENNA);
			fault = value.equals(READER_EVENT.ANTENNA_DOWN.getString());
			break;
		case RD_IO_PORT:
			value = LatestInfraLogHandler.getInstance().getLatestInfraEvent(resourceId, EVENT_ITEM.RD_IO_PORT);
			fault = value.equals(READER_EVENT.IO_PORT_DOWN.getString());
			break;
		case RD_NETWORK:
			value = LatestInfraLogHandler.getInstance().getLatestInfraEvent(resourceId, EVENT_ITEM.RD_NETWORK);
			fault = value.equals(READER_EVENT.NETWORK_DOWN.getString());
			break;
		case RD_POWERSUPPLY:
			value = LatestInfraLogHandler.getInstance().getLatestInfraEvent(resourceId, EVENT_ITEM.RD_POWERSUPPLY);
			fault = value.equals(READER_EVENT.POWER_SUPPLY_DOWN.getString());
			break;
		case RD_DEVICE_OPERATION:
			value = LatestInfraLogHandler.getInstance().getLatestInfraEvent(resourceId, EVENT_ITEM.RD_DEVICE_OPERATION);
			fault = value.equals(READER_EVENT.READER_DEVICE_DOWN.getString());
			break;
		case RD_CPU_USAGE:
			value = LatestInfraLogHandler.getInstance().getLatestInfraEvent(resourceId, EVENT_ITEM.RD_CPU_USAGE);
			fault = value.equals(READER_EVENT.CPU_VALUE_CRITICAL.getString());
			break;
		case RD_MEMORY_USAGE:
			value = LatestInfraLogHandler.getInstance().getLatestInfraEvent(resourceId, EVENT_ITEM.RD_MEMORY_USAGE);
			fault = value.equals(READER_EVENT.MEMORY_VALUE_CRITICAL.getString());
			break;
		case RD_SOURCE_NOISE:
			value = LatestInfraLogHandler.getInstance().getLatestInfraEvent(resourceId, EVENT_ITEM.RD_SOURCE_NOISE);
			fault = value.equals(READER_EVENT.SOURCE_NOISE_VALUE_CRITICAL.getString());
			break;
		case RD_BATTERY:
			value = LatestInfraLogHandler.getInstance().getLatestInfraEvent(resourceId, EVENT_ITEM.RD_BATTERY);
			fault = value.equals(READER_EVENT.BATTERY_VALUE_CRITICAL.getString());
			break;
		case RD_TAG_COUNT:
			value = LatestInfraLogHandler.getInstance().getLatestInfraEvent(resourceId, EVENT_ITEM.RD_TAG_COUNT);
			fault = value.equals(READER_EVENT.TAG_COUNT_CRITICAL.getString());
			break;
		case RD_TAG_OPERATION:
			value = LatestInfraLogHandler.getInstance().getLatestInfraEvent(resourceId, EVENT_ITEM.RD_TAG_OPERATION);
			fault = value.equals(READER_EVENT.TAG_OPERATION_CRITICAL.getString());
			break;
		case MW_DATA_COLLECTION:
			value = LatestInfraLogHandler.getInstance().getLatestInfraEvent(resourceId, EVENT_ITEM.MW_DATA_COLLECTION);
			fault = value.equals(MW_EVENT.DATA_COLLECTION_CRITICAL.getString());
			break;
		case MW_DATA_PROCESSING:
			value = LatestInfraLogHandler.getInstance().getLatestInfraEvent(resourceId, EVENT_ITEM.MW_DATA_PROCESSING);
			fault = value.equals(MW_EVENT.DATA_PROCESSING_CRITICAL.getString());
			break;
		case MW_REPORT_TRANSMISSION:
			value = LatestInfraLogHandler.getInstance().getLatestInfraEvent(resourceId, EVENT_ITEM.MW_REPORT_TRANSMISSION);
			fault = value.equals(MW_EVENT.REPORT_TRANSMISSION_CRITICAL.getString());
			break;		
		case MW_DB_CONNECTION:
			value = LatestInfraLogHandler.getInstance().getLatestInfraEvent(resourceId, EVENT_ITEM.MW_DB_CONNECTION);
			fault = value.equals(MW_EVENT.DB_CONNECTION_DOWN.getString());
			break;
		case MW_NETWORK:
			value = LatestInfraLogHandler.getInstance().getLatestInfraEvent(resourceId, EVENT_ITEM.MW_NETWORK);
			fault = value.equals(MW_EVENT.NETWORK_DOWN.getString());
			break;
		case MW_CPU_USAGE:
			value = LatestInfraLogHandler.getInstance().getLatestInfraEvent(resourceId, EVENT_ITEM.MW_CPU_USAGE);
			fault = value.equals(MW_EVENT.CPU_VALUE_CRITICAL.getString());
			break;
		case MW_MEMORY_USAGE:
			value = LatestInfraLogHandler.getInstance().getLatestInfraEvent(resourceId, EVENT_ITEM.MW_MEMORY_USAGE);
			fault = value.equals(MW_EVENT.MEMORY_VALUE_CRITICAL.getString());
			break;
		case MW_HDD_USAGE:
			value = LatestInfraLogHandler.getInstance().getLatestInfraEvent(resourceId, EVENT_ITEM.MW_HDD_USAGE);
			fault = value.equals(MW_EVENT.HDD_VALUE_CRITICAL.getString());
			break;
		default:
        	// Only logs; fault keeps its initial true.
        	logger.error(new FaultCheckingException("Unknown RFID Infra Events"));
    	}
		
		logger.debug("Fault Checking for the RootCause :"+resourceId+"-"+eventItem+"("+value+"):"+(fault?"Fault":"No Fault"));
		
		return fault;
	}
	private boolean verifyFault() throws UnknownHostException, IOException, FaultHandlingException, MonitoringLogHandlingException{
		// getFirst throws NoSuchElementException on an empty list; run catches and logs it.
		RecoveryLog rootCause = recoveryEvent.getFirst();
		String rootCauseId = rootCause.getRecoveryEventLogId();

		if(!checkFault(rootCause)){
			//No Fault
			recoveryEvent.removeFirst();
			// The root cause id is passed for both arguments.
			RecoveryLogManager.getInstance().resolveFault(rootCauseId, rootCauseId);		
			// With only the root cause in the list, nothing is requeued.
			if(recoveryEvent.isEmpty()){
				return true;
			}
			// The same list, now starting with what was its second log, goes back to
			// FaultHandlingManager's queue.
			FaultHandlingManager.getInstance().addQueueItems(recoveryEvent);
			return true;
		}else{
			//Fault
			RecoveryStatusManager.getInstance().addRecoveryEventLogId(recoveryEvent, rootCauseId);	
			String recoveryRuleId = rootCause.getRecoveryRuleId();
			// A missing recovery rule id sends the list to manual recovery.
			if(StringUtil.checkNULL(recoveryRuleId)){
				logger.warn("recoveryRuleId is null for "+rootCauseId);
				handleManualRecovery(recoveryEvent, rootCauseId);
				return true;
			}
			RecoveryRule recoveryRule = BizRecoveryRule.getInstance().getRecoveryRule(recoveryRuleId);
			// A rule id with no stored rule also falls back to manual recovery.
			if(recoveryRule == null){
				logger.warn("recoveryType is null for "+rootCauseId);
				handleManualRecovery(recoveryEvent, rootCauseId);
				return true;
			}
			// Only the exact string "Y" starts automatic recovery; "y", null or any other value
			// goes to manual recovery.
			if("Y".equals(recoveryRule.getAutoRecoveryYN())){
				// Only the root cause's state is set here, while the manual path sets the state of
				// every log; the state is set and the start reported before executeRecovery runs.
				RecoveryLogManager.getInstance().setState(rootCauseId, RCVR_STATE.UNDER_AUTO_RECOVERY);	
				RMCC.getInstance().getFaultRecoveryReporter().report(recoveryEvent, RCVR_STATE.REPORT_AUTO_RECOVERY_START);	
				logger.info("recoveryEventLogId="+rootCauseId +": AUTO_RECOVERY Started.");
				RecoveryControlExecutor.getInstance().executeRecovery(recoveryEvent);					
			}else{
				handleManualRecovery(recoveryEvent, rootCauseId);
			}
			// Every path past the registration check returns true, and run ignores the result.
			return true;
		}
	}
	/**
	 * Sets every log in the list to UNDER_MANUAL_RECOVERY, adds each log id to the manual waiting
	 * set, then sends one start report for the whole list.
	 */
	private boolean handleManualRecovery(LinkedList<RecoveryLog> recoveryLogs, String rootCauseId){
		RecoveryLogManager.getInstance().setState(recoveryLogs, RCVR_STATE.UNDER_MANUAL_RECOVERY);	
		for( RecoveryLog recoveryLog : recoveryLogs) {
			RecoveryStatusManager.getInstance().addWaitingForManualRecovery(recoveryLog.getRecoveryEventLogId());
		}
		RMCC.getInstance().getFaultRecoveryReporter().report(recoveryLogs, RCVR_STATE.REPORT_MANU_RECOVERY_START);
		logger.info("recoveryEventLogId="+rootCauseId +": MANU_RECOVERY Required.");
		return true;
	}
}
