/*
 * Converts InfraResource records into ResourceInfo objects when constructed, then, when run, sends
 * them to the SSCM web service in one acceptRIMResource call and writes an external interface log
 * entry per record. run drives the sequence: getWebService builds the client from configuration,
 * sendResourceInfo registers security info and sets timeouts before the call, and
 * createExternalIfLog records the outcome. The converted list is built once in the constructor and
 * read by both the send and the logging steps. Any exception from getWebService or
 * sendResourceInfo leaves run before createExternalIfLog, so no log entries are written in that
 * case.
 */
package rim.rmcc.link.report.resource;

import com.lg.hitachi.security.ix.SecurityModule;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;

import org.apache.log4j.Logger;

import rim.common.constants.INFRA_RESOURCE;
import rim.common.util.RIMLoggerManager;
import rim.common.util.StringUtil;
import rim.common.ws.AssertionException;
import rim.common.ws.sscm.ReceiveRIMInfo;
import rim.common.ws.sscm.ReceiveRIMInfoService;
import rim.common.ws.sscm.ResourceInfo;
import rim.rmcc.RMCC;
import rim.rmcc.config.ConfigManager;
import rim.rmcc.config.vo.SSCMWebservice;
import rim.rmcc.db.dao.BizExternalIfLog;
import rim.rmcc.util.SecurityUtil;
import rim.rmcc.vo.schema.ExternalIfLog;
import rim.rmcc.vo.schema.InfraResource;

/**
 * Task that converts InfraResource records to ResourceInfo and sends them to SSCM.
 */
public class ResourceReporter implements Runnable{
	
	/** Connect and request timeout for the SSCM web service call (ms). */
	private int WEBSERVICE_TIME_OUT = 2000;
	
	/** ResourceInfo list built from the DB resources. */
	private List<ResourceInfo> resourceInfos = null;
	
	/** SSCM web service client. */
	private ReceiveRIMInfoService wsClient = null;
	
	private Logger logger = RIMLoggerManager.getInstance().getLogger("RMCC");

	/**
	 * @param infraResources DB resources to report
	 */
	public ResourceReporter(List<InfraResource> infraResources){
		resourceInfos = new ArrayList<ResourceInfo>();
		// A null list makes this loop throw NullPointerException; records are converted in order,
		// so resourceInfos keeps the input order and size.
		for(InfraResource infra : infraResources){
			resourceInfos.add(getResourceInfo(infra));
		}
	}
	
	public void run(){
		try {
			ReceiveRIMInfo ws = getWebService();
			// SEND stays false when no port is available, so every record is then logged as FAIL.
			boolean SEND = false;
			if(ws != null){
				SEND = sendResourceInfo(ws);
			}
			else {
				logger.warn("Check webService configuration for ReceiveRIMInfo.");
			}
			
			// Reached only when neither step above threw.
			createExternalIfLog(SEND);
		} catch (Exception e) {
			// Exceptions are logged and not rethrown, so run returns normally to the pool.
			logger.warn(e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the SSCM web service port, creating the client on first use.
	 */
	private ReceiveRIMInfo getWebService() throws Exception {
	    	
		// The client is built once per ResourceReporter, and the manager creates a new reporter
		// for every report, so each report builds its own client.
		if(wsClient == null) {
			SSCMWebservice sscmWS  = ConfigManager.getInstance().getConfig().getSscmWebserviceConfig();
			String wsdlURL = sscmWS.getSSCMURL();
			// When checkNULL flags the URL, null is returned and run logs the records as FAIL.
			if(StringUtil.checkNULL(wsdlURL)){
				logger.warn("$$$ wsdlURL for ReceiveRIMInfoService is null");
				return null;
			}
			URL wsdlDocumentLocation = new URL(wsdlURL);
			QName serviceName = new QName(sscmWS.getSSCMNamespaceURI(), sscmWS.getSSCMService());
			this.wsClient = new ReceiveRIMInfoService(wsdlDocumentLocation, serviceName);
		}
		
		if(wsClient == null) {
			logger.warn("$$$ Unable to get webService : ReceiveRIMInfoService");
			return null;
		}
		
		return wsClient.getReceiveRIMInfoPort();
	}
	
	/**
	 * Converts a DB resource into a web service ResourceInfo.
	 * @param infraResource DB resource
	 * @return ResourceInfo for SSCM
	 */
	private ResourceInfo getResourceInfo(InfraResource infraResource){
		
		ResourceInfo tempResourceInfo = new ResourceInfo();
		
		// Null text fields are sent as empty strings rather than null.
		tempResourceInfo.setResourceID(infraResource.getInfraResourceId() == null ? "" : infraResource.getInfraResourceId());
		// The RMCC ID comes from the running RMCC configuration and is the same for every record.
		tempResourceInfo.setRMCCID(RMCC.getInstance().getRMCCConfig().getRMCCID());
		
		// The stored type text is mapped to an INFRA_RESOURCE constant, and that constant's
		// integer value is what gets sent.
		INFRA_RESOURCE infraResourceType = INFRA_RESOURCE.findByString(infraResource.getInfraResourceType());
		int resourceType = infraResourceType.getValue();
		tempResourceInfo.setResourceType(resourceType);
		
		tempResourceInfo.setResourceName(infraResource.getInfraResourceName() == null ? "" : infraResource.getInfraResourceName());
		tempResourceInfo.setHostName(infraResource.getHostName() == null ? "" : infraResource.getHostName());
		tempResourceInfo.setHostIp(infraResource.getHostIp() == null ? "" : infraResource.getHostIp());
		
		String hostPort = infraResource.getHostPort();
		// A blank port is sent as 0; otherwise "8080" gives 8080, while text such as "80a" makes
		// Integer.valueOf throw NumberFormatException out of the constructor.
		int hostPortValue = 0;
		if(!StringUtil.checkNULL(hostPort)){
			hostPortValue = Integer.valueOf(hostPort);
		}
		tempResourceInfo.setHostPort(hostPortValue);
		
		tempResourceInfo.setUseYN(infraResource.getUseYN() == null ? "" : infraResource.getUseYN());
		tempResourceInfo.setRemark(infraResource.getRemark() == null ? "" : infraResource.getRemark());
		tempResourceInfo.setContactName(infraResource.getContactName() == null ? "" : infraResource.getContactName());
		tempResourceInfo.setContactTel(infraResource.getContactTelephoneNumber() == null ?
				"" : infraResource.getContactTelephoneNumber());
		tempResourceInfo.setContactEmail(infraResource.getContactEmailAddress() == null ? 
				"" : infraResource.getContactEmailAddress());
		tempResourceInfo.setQueryUrl(infraResource.getIsQueryURL() == null ? "" : infraResource.getIsQueryURL());
		tempResourceInfo.setCaptureUrl(infraResource.getIsCaptureURL() == null ? "" : infraResource.getIsCaptureURL());
		
		return tempResourceInfo;
		
	}
	
	/**
	 * Sends the ResourceInfo list to SSCM.
	 * @param ws SSCM web service port
	 * @return true if sent, false if there was nothing to send
	 */
	private boolean sendResourceInfo(final ReceiveRIMInfo ws) {
		
		// With no records no call is made; run then passes false, but the logging loop has nothing
		// to iterate.
		if(resourceInfos.size() == 0){
			return false;
		}
		
		String securityUserId = ConfigManager.getInstance().getConfig().getSecurityConfig().getUserId(); 
		try{
			// When getAssertion is true, the calling stack method and configured user ID are
			// registered with SecurityModule before the call; any failure here becomes an
			// AssertionException that run catches.
			if(SecurityUtil.getAssertion()){
				SecurityModule.putRequestStackInfo(SecurityModule.getStackMethod(), securityUserId);
				logger.debug("SecurityModule.putRequestStackInfo checked");
	        }
		}catch(Exception e){
			throw new AssertionException(e.toString());
		}
		
		// The connect and request timeouts are both set to WEBSERVICE_TIME_OUT, 2000 ms, using the
		// JAX-WS reference implementation's property keys on this port.
		try {

			((BindingProvider) ws).getRequestContext().put("com.sun.xml.ws.connect.timeout", WEBSERVICE_TIME_OUT);
			((BindingProvider) ws).getRequestContext().put("com.sun.xml.ws.request.timeout", WEBSERVICE_TIME_OUT);
			// All records go in one call, so any failure turns into a ResourceReportingException
			// and run writes no log entries.
			ws.acceptRIMResource(resourceInfos);
			logger.debug(new StringBuilder("RMCC sent ").append(resourceInfos.size()).append(" resourceInfo(s) to SSCM:\n").append(resourceInfos).toString());
			return true;
		}
		catch(Exception e){
			throw new ResourceReportingException(e.toString());
		}
	}
	
	/**
	 * Records an external interface log entry per resource with the send result.
	 * @param sent whether the resources were sent
	 */
	private void createExternalIfLog(boolean sent){
		// Every entry gets the same outcome because the records were sent together.
		for(ResourceInfo resourceInfo : resourceInfos){
			ExternalIfLog serviceInterfaceLog = new ExternalIfLog();
			
			serviceInterfaceLog.setInterfaceTarget("Resource");
			// FAIL is written only when no port was available, since an empty list never reaches
			// this loop.
			serviceInterfaceLog.setInterfaceType(sent?"SEND":"FAIL");
			serviceInterfaceLog.setInfraResourceId(resourceInfo.getResourceID());
			serviceInterfaceLog.setInterfaceMessage(new StringBuilder("acceptRIMResource [ ").append(resourceInfo.toString()).append(" ]").toString());
			// Each entry is stored separately through BizExternalIfLog, keyed by the record's
			// resource ID.
			BizExternalIfLog.getInstance().addExternalIfLog(serviceInterfaceLog);
		}
	}

}
