/*
 * Turns one InfraLog event into a MonitoringLog on a pool thread. It copies the resource and event
 * fields, derives the event item, records the event type as latest for that item in
 * LatestInfraLogHandler, and then passes the log to MonitoringLogHandlingManager for analysis.
 */
package rim.rmcc.biz.data.refinery;

import org.apache.log4j.Logger;

import rim.common.util.RIMLoggerManager;
import rim.rmcc.biz.data.analysis.MonitoringLogHandlingManager;
import rim.rmcc.biz.fault.diagnosis.FaultHandlingException;
import rim.rmcc.vo.schema.InfraLog;
import rim.rmcc.vo.schema.MonitoringLog;

public class EventHandler implements Runnable {
	
	private InfraLog infraLog;
	private Logger logger;
	
	public EventHandler(InfraLog infraLog) {
		this.infraLog = infraLog;
		this.logger = RIMLoggerManager.getInstance().getLogger("RMCC");
	}
	
	public void run() {
		try {
			sendMonitoringLog();
		} catch (Exception e) {
			logger.debug(e);
			// An event type shorter than seven characters makes substring throw. That and any
			// other failure is logged at debug level and rethrown as the unchecked
			// EventHandlingException.
			throw new EventHandlingException();
		}
	}
	
	private void sendMonitoringLog() throws EventHandlingException, FaultHandlingException {
		String infraResourceId = infraLog.getInfraResourceId();
		MonitoringLog monitoringLog = new MonitoringLog();
		monitoringLog.setInfraResourceId(infraResourceId);
		
		String eventType = infraLog.getEventType();
		monitoringLog.setEventType(eventType);
		//the event item is the first seven characters of the event type
		monitoringLog.setEventItem(eventType.substring(0, 7));
		monitoringLog.setEventMessage(infraLog.getEventMessage());
		
		monitoringLog.setInfraLogId(infraLog.getInfraLogId());
		monitoringLog.setInfraResourceType(infraLog.getInfraResourceType());
		monitoringLog.setInfraDataType(infraLog.getInfraDataType());
		
		// The event is stored as latest before analysis, so any getLatestInfraEvent lookup made
		// during analysis already sees this type.
		LatestInfraLogHandler.getInstance().updateLatestInfraEvent(monitoringLog);
		MonitoringLogHandlingManager.getInstance().analyzeMonitoringLog(monitoringLog);
	}
}
