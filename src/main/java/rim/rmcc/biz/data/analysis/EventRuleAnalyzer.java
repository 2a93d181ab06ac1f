/*
 * Decides whether a monitoring log is a fault, records that on the log and stores it through
 * BizMonitoringLog. Event logs are matched against the rules held by BizEventRule, taking the
 * first rule in map order whose resource type and event type match. A rule whose gauge is the
 * critical character marks a fault. Status logs arrive with their gauge already set and are judged
 * on it alone. Both paths write the fault flag "Y" or "N" before storing.
 */
package rim.rmcc.biz.data.analysis;

import java.util.Iterator;
import java.util.LinkedHashMap;

import org.apache.log4j.Logger;

import rim.common.constants.INFRA_RESOURCE;
import rim.common.util.RIMLoggerManager;
import rim.rmcc.biz.fault.diagnosis.FaultHandlingException;
import rim.rmcc.db.dao.BizEventRule;
import rim.rmcc.db.dao.BizMonitoringLog;
import rim.rmcc.vo.enumeration.EVENT_GAUGE;
import rim.rmcc.vo.schema.EventRule;
import rim.rmcc.vo.schema.MonitoringLog;

public class EventRuleAnalyzer
{
	private static volatile EventRuleAnalyzer	instance		= null;

	/** logger : log4j */
	private Logger 					logger			= RIMLoggerManager.getInstance().getLogger("RMCC");	
	

	/** Singleton Pattern Implementation */
    public static EventRuleAnalyzer getInstance()
    { 
    	if (instance == null) 
    	{
    		synchronized (EventRuleAnalyzer.class) 
    		{
    			if (instance == null) 
    			{
    				instance = new EventRuleAnalyzer();
    			}
    		}
    	}
    	
        return instance;
    }

    
    /** Analyzes event data against the event rules; a critical ("C") gauge means a fault */
    public boolean analyzeEventFault(MonitoringLog monitoringLog)
    {
    	String 		resourceId 		= monitoringLog.getInfraResourceId();
    	String 		resourceType 	= monitoringLog.getInfraResourceType();
    	String 		eventType 		= monitoringLog.getEventType();
    	String 		eventItem 		= monitoringLog.getEventItem();
    	String 		msg 			= monitoringLog.getEventMessage();
    	boolean 	fault 			= false;
    	// With no matching rule the log keeps its incoming gauge and gets no rule id, and it is
    	// stored with fault flag N.
    	EventRule 	eventRule 		= this.checkEventRule(resourceType, eventType); 
    	
    	if (eventRule != null)
    	{
    		monitoringLog.setEventRuleId(eventRule.getEventRuleId());
    		
        	String Gauge = eventRule.getGauge();
        	monitoringLog.setGauge(Gauge);
        	
    		if (EVENT_GAUGE.Critical.getCHAR().equals(Gauge)) fault = true;
    	}
    	
    	String FAULT_YN = (fault) ? "Y" : "N" ;  
    	monitoringLog.setFaultYN(FAULT_YN);
    	
    	this.logger.info("Event("+resourceId+", "+resourceType+"): "+eventItem+" from ("+eventType+", "+msg+") ==> Fault : "+ FAULT_YN);    	
    	
    	BizMonitoringLog.getInstance().addMonitoringLog(monitoringLog);
    	
		return fault;
    }
    

    /**
     * No rule lookup happens here: a log whose gauge is the critical character gives Y, and any
     * other or null gauge gives N.
     */
    public boolean analyzeStatusFault(MonitoringLog monitoringLog) throws FaultHandlingException
    {
    	String 		resourceId 			= monitoringLog.getInfraResourceId();
    	String 		resourceType 		= monitoringLog.getInfraResourceType();
    	String 		eventType 			= monitoringLog.getEventType();
    	String 		eventItem 			= monitoringLog.getEventItem();
    	
    	boolean 	fault 				= false;
    	
    	if (EVENT_GAUGE.Critical.getCHAR().equals(monitoringLog.getGauge())) fault = true;

    	String FAULT_YN = (fault) ? "Y" : "N" ;  
    	monitoringLog.setFaultYN(FAULT_YN);
    	
    	this.logger.info("Event("+resourceId+", "+resourceType+"): "+eventItem+" from ("+eventType+", "+monitoringLog.getNumericValue()+") ==> Fault : "+ FAULT_YN);    	
    	
    	BizMonitoringLog.getInstance().addMonitoringLog(monitoringLog);
    	
		return fault;
    }


	
	/**
	 * Method Name : checkEventRule
	 * Method description : to check the eventRule exist in this RMCC Server
	 * @param infraResourceType
	 * @param eventType
	 * @return EventRule
	 */
	public EventRule checkEventRule(String infraResourceType, String eventType)
	{
		EventRule eventRule = null;
	
		// HashMap<> eventRuleMap에 대해 Request Object의 Type/EventType과 일치하는 것만 riped-out 함.
		LinkedHashMap<String, EventRule> eventRuleMap = BizEventRule.getInstance().getEventRules();
		// LinkedHashMap keeps insertion order, so when several rules match, the earliest inserted
		// wins.
		Iterator<String> it = eventRuleMap.keySet().iterator();
		while(it.hasNext())
		{
			// eventType is compared with equals, so a null eventType throws NullPointerException
			// once at least one rule is present.
			String key = it.next();
			eventRule = eventRuleMap.get(key);

			// A null rule ends the search at once with null, even if a later rule would have
			// matched.
			if (eventRule == null)
			{
				this.logger.warn("eventRule is null");
				return null;
			}
			else if (    INFRA_RESOURCE.isSameType(infraResourceType, eventRule.getInfraResourceType()) 
					  && eventType.equals(eventRule.getEventType()) )
			{
				break;
			}
			else
			{
				eventRule = null;
			}
    	} 

		if (eventRule == null)
		{
			this.logger.debug("RMCC do not find the specific EventRule about ("+infraResourceType+", "+eventType+")");
		}
		
		return eventRule;
	}
	
	public EventRule checkEventRule(String infraResourceType, String eventItem, String numericValue)
	{
		// A rule matches when its event item is equal, its resource type is the same kind, and the
		// value lies between its start and end, both inclusive. The first such rule in map order
		// is returned.
		EventRule eventRule = null;
	
		// HashMap<> eventRuleMap에 대해 Request Object의 Type/EventType과 일치하는 것만 riped-out 함.
		LinkedHashMap<String, EventRule> eventRuleMap = BizEventRule.getInstance().getEventRules();
		Iterator<String> it = eventRuleMap.keySet().iterator();
		while(it.hasNext())
		{
			String key = it.next();
			eventRule = eventRuleMap.get(key);
			
			if (eventRule == null)
			{
				this.logger.warn("eventRule is null");
				return null;
			}
			
			// A null numericValue skips every rule, so the result is then null.
			if (    !eventItem.equals(eventRule.getEventItem())
					|| !INFRA_RESOURCE.isSameType(infraResourceType, eventRule.getInfraResourceType())
					|| numericValue == null )
			{
				eventRule = null;
				continue;
			}

			// Values are parsed as decimal ints, so a non-numeric value or a missing or
			// non-numeric bound throws NumberFormatException out of this method. For example,
			// value "85" with bounds "80" and "100" matches because 80 <= 85 <= 100; "101" would
			// not.
			int num = Integer.valueOf(numericValue);
			int start = Integer.valueOf(eventRule.getNumericValueStart());
			int end = Integer.valueOf(eventRule.getNumericValueEnd());
			if (num >= start  && num <= end) break;
				
			eventRule = null;
		} 

		if (eventRule == null)
		{
			this.logger.debug("RMCC do not find the specific EventRule about ("+infraResourceType+", "+eventItem+": "+numericValue+")");
		}
		
		return eventRule;
	}	

	
}
