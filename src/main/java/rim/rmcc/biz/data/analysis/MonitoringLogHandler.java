/*
 * Processes one monitoring log as a pool task. EventRuleAnalyzer first classifies the log; the
 * handler then reuses an existing fault, opens a new one, or resolves one. A new fault becomes a
 * RecoveryLog that is registered with RecoveryLogManager and queued in FaultHandlingManager. A
 * non-fault log resolves an open fault according to its recovery state, or otherwise clears report
 * traces in BizFaultRecoveryReportTrace. Faults and traces are keyed by resource id and event
 * item.
 */
package rim.rmcc.biz.data.analysis;

import org.apache.log4j.Logger;

import rim.common.util.RIMLoggerManager;
import rim.rmcc.biz.fault.diagnosis.FaultHandlingException;
import rim.rmcc.biz.fault.diagnosis.FaultHandlingManager;
import rim.rmcc.biz.recovery.RecoveryLogManager;
import rim.rmcc.biz.recovery.RecoveryStatusManager;
import rim.rmcc.db.dao.BizFaultRecoveryReportTrace;
import rim.rmcc.vo.enumeration.INFRA_DATA;
import rim.rmcc.vo.enumeration.RCVR_STATE;
import rim.rmcc.vo.schema.MonitoringLog;
import rim.rmcc.vo.schema.RecoveryLog;

public class MonitoringLogHandler implements Runnable
{
	private MonitoringLog 	monitoringLog 	= null;
	private Logger 			logger 			= null;

	public MonitoringLogHandler(MonitoringLog monitoringLog)
	{
		this.monitoringLog 	= monitoringLog;
		this.logger			= RIMLoggerManager.getInstance().getLogger("RMCC");
	}

	@Override
	public void run()
	{
		try
		{
			// Handlers run one at a time, so two logs for the same resource and item cannot both
			// find no fault and each register one.
			synchronized (MonitoringLogHandler.class)
			{
				this.analyzeMonitoringLog();
			}
		}
		catch (Exception e)
		{
			// Any failure is logged and rethrown as an unchecked MonitoringLogHandlingException
			// that carries neither message nor cause.
			this.logger.warn(e);
			throw new MonitoringLogHandlingException();
		}
	}
	
	
    private boolean analyzeMonitoringLog() throws MonitoringLogHandlingException, FaultHandlingException
    {
    	String 		resourceId		= this.monitoringLog.getInfraResourceId();
    	String 		eventType 		= this.monitoringLog.getEventType();		
    	String 		eventItem 		= this.monitoringLog.getEventItem();
    	boolean 	fault 			= false;

    	//이벤트성/상태성에 따른 분리
    	if (INFRA_DATA.Status.getCHAR().equals(this.monitoringLog.getInfraDataType()))
    	{
    		// Status data is judged on its incoming gauge; every other data type, null included,
    		// goes through the event rules.
    		fault = EventRuleAnalyzer.getInstance().analyzeStatusFault(this.monitoringLog);
    	}
    	else
    	{
    		fault = EventRuleAnalyzer.getInstance().analyzeEventFault(this.monitoringLog);
    	}
    	
    	// Both existence checks run once here, after the log is stored, and the branches below
    	// decide on these results.
    	boolean TRACE_EXIST	= BizFaultRecoveryReportTrace.getInstance().hasFaultRecoveryTrace(resourceId, eventItem);
    	boolean FAULT_EXIST	= RecoveryLogManager.getInstance().hasFault(resourceId,eventItem);
    	
    	String recoveryEventLogId = null;
    	if (fault) //장애 발생 상황 
    	{
    		// For a repeated fault an existing trace is preferred over an open recovery log. A new
    		// fault is registered only when neither exists, so repeated critical logs reuse one
    		// recovery id.
    		if (TRACE_EXIST)
    		{
    			recoveryEventLogId = BizFaultRecoveryReportTrace.getInstance().getExistingTraceRecoveryEventLogId(resourceId,eventItem);
    			this.logger.debug("RMCC found the existing fault ["+recoveryEventLogId+"]: "+resourceId+"-"+eventType);
    		}
    		else if (FAULT_EXIST)
    		{
    			recoveryEventLogId = RecoveryLogManager.getInstance().getRecoveryEventId(resourceId,eventItem);
    			this.logger.debug("RMCC found the existing fault ["+recoveryEventLogId+"]: "+resourceId+"-"+eventType);
    		}
    		else
    		{
    			RecoveryLog recoveryLog = this.generateRecoveryLog(this.monitoringLog);
    			// The id logged below is read after registration, since generateRecoveryLog sets
    			// none.
    			RecoveryLogManager.getInstance().registerRecoveryEvent(recoveryLog);
    			
        		FaultHandlingManager.getInstance().addQueueItem(recoveryLog);
    			//장애에 대한 등록처리 
    			this.logger.debug("RMCC added the new fault ["+recoveryLog.getRecoveryEventLogId()+"]: "+resourceId+"-"+eventType);
    		}
    	}
    	else //장애 Resolve, Trace History 처리
    	{
    		// An open recovery log is resolved first; traces are cleared only when no open fault
    		// exists.
    		if (FAULT_EXIST)
    		{
    			RCVR_STATE 	recovery_STATE	= null;
    			recoveryEventLogId 			= RecoveryLogManager.getInstance().getRecoveryEventId(resourceId,eventItem);
    			recovery_STATE 				= RecoveryLogManager.getInstance().getState(recoveryEventLogId);
    			
    			String monitoringLogId = this.monitoringLog.getMonitoringLogId();
    			
    			//To change the recoveryStatus which take the role to do subsequent actions 
    			switch (recovery_STATE)
    			{
	    			case FAULT_REGISTERED:
	    				// A fault still waiting in the handling queue is taken out of it before it
	    				// is resolved.
	    				FaultHandlingManager.getInstance().removeQueueItem(recoveryEventLogId);
	    				RecoveryLogManager.getInstance().resolveFault(recoveryEventLogId,monitoringLogId);
	    				break;
	    				
	    			case UNDER_RECOVERY_ANALYSIS : 
	    				RecoveryLogManager.getInstance().resolveFault(recoveryEventLogId,monitoringLogId);
	    				break;
	    				
	    			case UNDER_AUTO_RECOVERY:
	    				RecoveryLogManager.getInstance().resolveFault(recoveryEventLogId,monitoringLogId);
	    				break;
	    				
	    			// Manual recovery goes to RecoveryStatusManager with the recovery id only,
	    			// instead of resolveFault.
	    			case UNDER_MANUAL_RECOVERY :
	    				//to call RecoveryStatusManager
	    				RecoveryStatusManager.getInstance().resolveManualRecovery(recoveryEventLogId);
	    				break;
	    				
	    			case NO_RECOVERY_RULE_MATCHED :
	    				RecoveryLogManager.getInstance().resolveFault(recoveryEventLogId,monitoringLogId);
	    				break;
					default :
						this.logger.warn("$$$ This code is never to be reachable");
    			}
    			this.logger.debug("RMCC resolved the existing fault ["+recoveryEventLogId+"]: "+resourceId+"-"+eventType+" by monitoringLog["+monitoringLogId+"]");
    			System.out.println("@the resolved fault ["+recoveryEventLogId+"] was at "+recovery_STATE.name()+"\n\n");
    		}
    		else if (TRACE_EXIST)
    		{
    			int result = BizFaultRecoveryReportTrace.getInstance().resolveFaultRecoveryHistoryTraceByEventItem(resourceId, eventItem);
    			System.out.println( result + " FaultRecoveryReportTrace resolved");
    		}
    	}
    	
		// Always returns true; failures surface only as exceptions.
		return true;
    }


	private RecoveryLog generateRecoveryLog(MonitoringLog monitoringLog)
	{
		// A null log yields null; otherwise the copy carries the resource, event item, source log
		// id and gauge, in state FAULT_REGISTERED.
		if (monitoringLog == null) return null;
		
		RecoveryLog recoveryLog = new RecoveryLog();
		recoveryLog.setInfraResourceId(monitoringLog.getInfraResourceId());
		recoveryLog.setInfraResourceType(monitoringLog.getInfraResourceType());
		recoveryLog.setEventItem(monitoringLog.getEventItem());
		recoveryLog.setMonitoringLogId(monitoringLog.getMonitoringLogId());
		recoveryLog.setGauge(monitoringLog.getGauge());
		recoveryLog.setRecoveryStatus(RCVR_STATE.FAULT_REGISTERED.getCode());
		
		return recoveryLog;
	}

	
}
