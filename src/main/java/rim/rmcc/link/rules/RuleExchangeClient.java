package rim.rmcc.link.rules;

import com.lg.hitachi.security.ix.SecurityModule;

import java.net.URL;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.log4j.Logger;

import rim.common.util.RIMLoggerManager;
import rim.common.ws.AssertionException;
import rim.rmcc.link.rules.vo.EventRuleItem;
import rim.rmcc.link.rules.vo.EventRuleList;
import rim.rmcc.link.rules.vo.RecoveryRuleItem;
import rim.rmcc.link.rules.vo.RecoveryRuleItemElement;
import rim.rmcc.link.rules.vo.RecoveryRuleList;
import rim.common.ws.rmcc.rules.RuleExchangeService;
import rim.common.ws.rmcc.rules.RuleExchangeService_Service;
import rim.rmcc.config.ConfigManager;
import rim.rmcc.db.dao.BizEventRule;
import rim.rmcc.db.dao.BizRecoveryRule;
import rim.rmcc.util.SecurityUtil;
import rim.rmcc.vo.schema.EventRule;
import rim.rmcc.vo.schema.RecoveryRule;
import rim.rmcc.vo.schema.RecoveryRuleElement;

/**
 * Sends event and recovery rules, looked up in the DB by ID, to a rule exchange web service. The
 * service client is cached per instance after its first use.
 */
public class RuleExchangeClient {

    private Logger logger = RIMLoggerManager.getInstance().getLogger("RMCC");
    
    /**
     * Once set, this client is reused, so the URL and namespace passed on later calls are ignored.
     */
    private RuleExchangeService_Service wsClient;
    
    /**
	 * Returns the RuleExchangeService port, creating the client on first use.
	 * @param wsdl WSDL address
	 * @param tns target namespace
	 * @return service port
	 * @throws Exception 
	 */
	private RuleExchangeService getWebService(String wsdl, String tns) throws Exception {
    	
		// The service's local name is fixed as "RuleExchangeService" and only the namespace comes
		// from the caller. A malformed URL throws here and the sending method logs it.
		if(wsClient == null) {
			
			URL wsdlDocumentLocation = new URL(wsdl);
			QName serviceName = new QName(tns, "RuleExchangeService");
			this.wsClient = new RuleExchangeService_Service(wsdlDocumentLocation, serviceName);
		}
		
		if(wsClient == null) {
			return null;
		}
		
		return wsClient.getRuleExchangeServicePort();
	}
	
	/**
	 * Sends the given event rules to the rule exchange service.
	 * @param sscmWSUrl WSDL address
	 * @param sscmNamespaceURI service namespace
	 * @param eventRuleIds event rule IDs
	 * @return number of rules sent
	 */
    public int sendEventRules(String sscmWSUrl, String sscmNamespaceURI, List<String> eventRuleIds){
    	
    	// A null list is rejected. An empty list, or one with no matching rules, returns 0 without
    	// contacting the service.
    	if(eventRuleIds == null){
    		throw new NullPointerException("eventRuleIds is null");
    	}
    	int count = 0;
    	EventRuleList eventRuleList = new EventRuleList();
    	// IDs that are not loaded (unknown or disabled) are skipped, and a repeated ID is looked up
    	// and added again. If "a" is loaded and "x" is not, ["a","a","x"] gives a count of 2.
    	for(String eventRuleId : eventRuleIds){
    		EventRule eventRule = BizEventRule.getInstance().getEventRules().get(eventRuleId);
    		if(eventRule != null){
    			eventRuleList.addEventRule(getEventRuleItem(eventRule));
    			count++;
        	}
    	}
    	if (count == 0) { return 0; }        	
    	
    	String securityUserId = ConfigManager.getInstance().getConfig().getSecurityConfig().getUserId();
		try {
			// Request stack info is registered before the call. When the assertion check is off,
			// the call still goes ahead with only a warning. Exceptions from the security module
			// are rethrown as AssertionException.
			if(SecurityUtil.getAssertion()) {
		   		logger.debug("RMCC - getAssertion checked");
		   	 	SecurityModule.putRequestStackInfo(SecurityModule.getStackMethod(), securityUserId);
			} else {
				logger.warn("RMCC - getAssertion Not checked");
			}
		} catch (Exception e) {
			throw new AssertionException("SecurityModule Exception");
		}
    	
    	
    	// A failed send is logged and 0 is returned, since no rule was delivered.
    	try {
    		RuleExchangeService client = getWebService(sscmWSUrl, sscmNamespaceURI);
    		client.updateEventRules(eventRuleList);
    	} catch (Exception e) {
    		logger.error(e);
    		return 0;
    	} 
    	
    	logger.debug(new StringBuilder().append(count).append(" EventRule(s) to ").append(sscmWSUrl).toString());
    	return count;
    }
    
    /**
     * Sends the given recovery rules to the rule exchange service.
     * @param sscmWSUrl WSDL address
     * @param sscmNamespaceURI service namespace
     * @param recoveryRuleIds recovery rule IDs
     * @return number of rules sent
     */
    public int sendRecoveryRules(String sscmWSUrl, String sscmNamespaceURI, List<String> recoveryRuleIds){
    	
    	// Same contract as sendEventRules: null is rejected and IDs that are not loaded are skipped.
    	if(recoveryRuleIds == null){
    		throw new NullPointerException("recoveryRuleIds");
    	}
    	int count = 0;
    	RecoveryRuleList recoveryRuleList = new RecoveryRuleList();
    	for(String recoveryRuleId : recoveryRuleIds){
    		RecoveryRule recoveryRule = BizRecoveryRule.getInstance().getRecoveryRules().get(recoveryRuleId);
    		if(recoveryRule != null){
    			recoveryRuleList.addRecoveryRule(getRecoveryRuleItem(recoveryRule));
    			count++;
    		}
    	}
    	if (count == 0) { return 0; }        	
    	
    	String securityUserId = ConfigManager.getInstance().getConfig().getSecurityConfig().getUserId();
		try {
			if(SecurityUtil.getAssertion()) {
		   		logger.debug("RMCC - getAssertion checked");
		   	 	SecurityModule.putRequestStackInfo(SecurityModule.getStackMethod(), securityUserId);
			} else {
				logger.warn("RMCC - getAssertion Not checked");
			}
		} catch (Exception e) {
			throw new AssertionException("SecurityModule Exception");
		}
    	
    	// As with event rules, a failed send is logged and 0 is returned.
    	try {
    		RuleExchangeService client = getWebService(sscmWSUrl, sscmNamespaceURI);
    		client.updateRecoveryRules(recoveryRuleList);
    	} catch (Exception e) {
    		logger.error(e);
    		return 0;
    	} 
    	
    	logger.debug(new StringBuilder().append(count).append(" RecoveryRule(s) to ").append(sscmWSUrl).toString());
    	return count;
    }
    
    
    /**
	 * Converts an EventRule into a web service EventRuleItem.
	 * @param eventRule event rule DAO object
	 * @return WS EventRuleItem
	 */
    public static EventRuleItem getEventRuleItem(EventRule eventRule){
    	
    	EventRuleItem item = new EventRuleItem();
    	
    	// Values are copied as they are. Unlike ResourceReporter, nulls are not replaced with "".
    	item.setEventRuleId(eventRule.getEventRuleId());
    	item.setRegisteredDate(eventRule.getRegisteredDate());
    	item.setUseYN(eventRule.getUseYN());
    	item.setInfraResourceType(eventRule.getInfraResourceType());
    	item.setEventType(eventRule.getEventType());
    	item.setEventItem(eventRule.getEventItem());
    	item.setGauge(eventRule.getGauge());
    	item.setNumericValueStart(eventRule.getNumericValueStart());
    	item.setNumericValueEnd(eventRule.getNumericValueEnd());
    	item.setRemark(eventRule.getRemark());
 
    	return item;
    }
    
    /**
     * Converts a RecoveryRule into a web service RecoveryRuleItem.
     * @param recoveryRule recovery rule DAO object
     * @return WS RecoveryRuleItem
     */
    public static RecoveryRuleItem getRecoveryRuleItem(RecoveryRule recoveryRule){
    	
    	RecoveryRuleItem item = new RecoveryRuleItem();
    	
    	item.setRecoveryRuleId(recoveryRule.getRecoveryRuleId());
    	item.setControlRuleId(recoveryRule.getControlRuleId());
    	item.setRegisteredDate(recoveryRule.getRegisteredDate());
    	item.setUseYN(recoveryRule.getUseYN());
    	item.setRecoveryRuleName(recoveryRule.getRecoveryRuleName());
    	item.setRecoveryRuleClass(recoveryRule.getRecoveryRuleClass());
    	item.setAutoRecoveryYN(recoveryRule.getAutoRecoveryYN());
    	item.setEstimatedRecoveryTime(recoveryRule.getEstimatedRecoveryTime());
    	item.setRemark(recoveryRule.getRemark());
    	
    	// This calls the RecoveryRuleElement overload below, not this method. Elements keep the
    	// order of the returned list.
    	for(RecoveryRuleElement ruleElement : recoveryRule.getRecoveryRuleElements()){
    		item.addRecoveryRuleItemElements(getRecoveryRuleItem(ruleElement));
    	}
 
    	return item;
    }
    
    /**
     * Converts a RecoveryRuleElement into a web service RecoveryRuleItemElement.
     * @param recoveryRuleElement recovery rule element DAO object
     * @return WS RecoveryRuleItemElement
     */
    public static RecoveryRuleItemElement getRecoveryRuleItem(RecoveryRuleElement recoveryRuleElement){
    	
    	RecoveryRuleItemElement element = new RecoveryRuleItemElement();
   	
    	element.setRecoveryRuleId(recoveryRuleElement.getRecoveryRuleId());
    	element.setRecoveryRuleElementId(recoveryRuleElement.getRecoveryRuleElementId());
    	element.setRegisteredDate(recoveryRuleElement.getRegisteredDate());
    	element.setUseYN(recoveryRuleElement.getUseYN());
    	element.setInfraResourceType(recoveryRuleElement.getInfraResourceType());
    	element.setEventItem(recoveryRuleElement.getEventItem());
    	element.setGauge(recoveryRuleElement.getGauge());
    	element.setRemark(recoveryRuleElement.getRemark());
 
    	return element;
    }
    
    /**
     * This is a manual check that builds a port against a local endpoint without sending anything.
     * The service name matches the one fixed in getWebService.
     */
    public static void main(String[] args) {
    	
		// test code for WebService  
		
		String wsdl = "http://127.0.0.1:48010/rmcc/RuleExchangeService?wsdl";
		String namespaceURI = "urn:glis:rim:rmcc";
		String serviceName = "RuleExchangeService";
		
		try {
			URL wsdlDocumentLocation = new URL(wsdl);
			QName qname = new QName(namespaceURI, serviceName);
			RuleExchangeService_Service service = new RuleExchangeService_Service(wsdlDocumentLocation, qname);
			RuleExchangeService port = service.getRuleExchangeServicePort();
			
			if(port == null) System.out.println("port is null");
			
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
	}
}
