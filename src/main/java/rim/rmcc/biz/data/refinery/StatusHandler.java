/*
 * Turns one InfraLog status report into monitoring logs on a pool thread. It asks
 * LatestInfraLogHandler which fields changed since the last report and checks each changed item
 * against EventRuleAnalyzer. For each match it records the rule's event type as latest and passes
 * a MonitoringLog to MonitoringLogHandlingManager. Items with no matching rule are dropped.
 */
package rim.rmcc.biz.data.refinery;

import java.util.HashMap;
import java.util.Iterator;

import org.apache.log4j.Logger;

import rim.common.util.RIMLoggerManager;
import rim.rmcc.biz.data.analysis.EventRuleAnalyzer;
import rim.rmcc.biz.data.analysis.MonitoringLogHandlingException;
import rim.rmcc.biz.data.analysis.MonitoringLogHandlingManager;
import rim.rmcc.biz.fault.diagnosis.FaultHandlingException;
import rim.rmcc.vo.enumeration.EVENT_ITEM;
import rim.rmcc.vo.schema.EventRule;
import rim.rmcc.vo.schema.InfraLog;
import rim.rmcc.vo.schema.MonitoringLog;

public class StatusHandler implements Runnable {
	
	private InfraLog infraLog;
	private Logger logger;
	
	public StatusHandler(InfraLog infraLog) {
		this.infraLog = infraLog;
		this.logger = RIMLoggerManager.getInstance().getLogger("RMCC");
	}
	
	@Override
	public void run() {
		try {
			sendMonitoringLog();
		} catch (Exception e) {
			// Every failure, including the null check below, is logged at error level and rethrown
			// as an unchecked StatusHandlingException.
			logger.error(e);
			throw new StatusHandlingException();
		}
	}
	
	/**
	* Compares the infra status with the latest one and sends a monitoring log for every changed item that matches an event rule
	* @exception StatusHandlingException if the infra status is null
	*/
	private void sendMonitoringLog() throws StatusHandlingException, MonitoringLogHandlingException, FaultHandlingException {
		if (infraLog == null)
			throw new StatusHandlingException("InfraLog is null");
		
		LatestInfraLogHandler latestInfraLogHandler = LatestInfraLogHandler.getInstance();
		//get latest InfraSS information that is compared to the current one and then get the results
		HashMap<EVENT_ITEM, String> eventItems = latestInfraLogHandler.checkInfraStatusChanges(infraLog);
		
		//go through the changed items
		Iterator<EVENT_ITEM> iterator = eventItems.keySet().iterator();
		// The changed items come from a HashMap, so their monitoring logs are sent in no fixed
		// order.
		while(iterator.hasNext()) {
			EVENT_ITEM key = iterator.next();
			String value = eventItems.get(key);
			
			MonitoringLog monitoringLog = generateMonitoringLog(key.getString(), value, infraLog);
			
			// checkInfraStatusChanges has already stored the change, so an unmatched item is not
			// reported again until its value changes once more.
			if (monitoringLog == null)
				continue;
			
			latestInfraLogHandler.updateLatestInfraEvent(monitoringLog);
			MonitoringLogHandlingManager.getInstance().analyzeMonitoringLog(monitoringLog);
		}
	}
	
	/**
	 * Looks up an event rule by resource type, event item and changed value, and returns null if
	 * none matches. The log takes its event item and type from the rule rather than from the
	 * changed item, and keeps the raw value as its numeric value.
	 */
	private MonitoringLog generateMonitoringLog(String eventItem, String value, InfraLog infraLog) {
		String infraResourceId = infraLog.getInfraResourceId();
		String infraResourceType = infraLog.getInfraResourceType();
		logger.debug("RMCC analyzes the status " + infraResourceId + "/" + infraResourceType + ": " + eventItem + "(" + value + ")");
		EventRule eventRule = EventRuleAnalyzer.getInstance().checkEventRule(infraResourceType, eventItem, value);
		
		if (eventRule != null ) {
			MonitoringLog monitoringLog = new MonitoringLog();
			monitoringLog.setInfraResourceId(infraResourceId);
			monitoringLog.setEventItem(eventRule.getEventItem());
			monitoringLog.setEventType(eventRule.getEventType());
			monitoringLog.setNumericValue(value);
			monitoringLog.setEventRuleId(eventRule.getEventRuleId());
			monitoringLog.setGauge(eventRule.getGauge());
			
			monitoringLog.setInfraLogId(infraLog.getInfraLogId());
			monitoringLog.setInfraResourceType(infraResourceType);
			monitoringLog.setInfraDataType(infraLog.getInfraDataType());
			
			return monitoringLog;
		} else {
			return null;
		}
	}
}
