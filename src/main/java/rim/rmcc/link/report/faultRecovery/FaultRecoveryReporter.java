/*
 * Turns recovery-log lists into fault-recovery notifications and delivers them to the
 * ReceiveRIMInfo web service from a background thread. report() is the producer: it builds a
 * FaultRecoveryInfo from the first log, sets its timestamp and auto-recovery flag from the
 * recovery state, and appends it to the shared queue. runSpecific() is the consumer loop body: it
 * sends the queue head through a lazily cached service client. Only after a successful call does
 * it delete the entry, write an external interface log and update the report trace table. A failed
 * pass drops the cached client and backs off, so the next pass rebuilds the client from current
 * configuration.
 */
package rim.rmcc.link.report.faultRecovery;

import com.lg.hitachi.security.ix.SecurityModule;

import java.net.URL;
import java.util.LinkedList;

import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;

import org.apache.log4j.Logger;

import rim.common.constants.INFRA_RESOURCE;
import rim.common.thread.StatefulThread;
import rim.common.util.RIMLoggerManager;
import rim.common.util.StringUtil;
import rim.common.ws.AssertionException;
import rim.common.ws.sscm.ReceiveRIMInfo;
import rim.common.ws.sscm.ReceiveRIMInfoService;
import rim.rmcc.RMCC;
import rim.rmcc.config.ConfigManager;
import rim.rmcc.config.vo.SSCMWebservice;
import rim.rmcc.db.dao.BizExternalIfLog;
import rim.rmcc.db.dao.BizFaultRecoveryReportTrace;
import rim.rmcc.db.dao.BizInfraResource;
import rim.rmcc.db.dao.BizRecoveryRule;
import rim.rmcc.util.SecurityUtil;
import rim.rmcc.vo.enumeration.RCVR_STATE;
import rim.rmcc.vo.schema.ExternalIfLog;
import rim.rmcc.vo.schema.FaultRecoveryReportTrace;
import rim.rmcc.vo.schema.InfraResource;
import rim.rmcc.vo.schema.RecoveryLog;
import rim.rmcc.vo.schema.RecoveryRule;

public class FaultRecoveryReporter extends StatefulThread
{
	/**
	 * Milliseconds, used by send() for both the connect timeout and the request timeout on every
	 * call.
	 */
	private int WEBSERVICE_TIME_OUT = 2000;

	/**
	 * Filled by report() on the caller's thread and drained by runSpecific() on this thread.
	 */
	private FaultRecoveryQueue queue = new FaultRecoveryQueue();

	/**
	 * Cached service built by getWebService(); null makes the next pass rebuild it from
	 * configuration, which is how reconfigure() and resetWebService() take effect.
	 */
	private ReceiveRIMInfoService wsClient = null;
	private Logger logger;

	public FaultRecoveryReporter()
	{
		this.logger = RIMLoggerManager.getInstance().getLogger("RMCC");
	}

	public void reconfigure()
	{
		this.logger.info("reconfigure FaultRecoveryReporter");
		this.wsClient = null;
	}

	public boolean report(LinkedList<RecoveryLog> recoveryLogs, RCVR_STATE recoveryState)
	{
		// A null or empty list is logged and answered with false rather than thrown, so nothing is
		// queued.
		if (recoveryLogs == null || recoveryLogs.size() == 0) {
			this.logger.error(new NullPointerException("$$$ recoveryLogs is null"));
			return false;
		}

		// Only the first log, taken as the root cause, shapes the notification; the other entries
		// are ignored.
		RecoveryLog rootCause = recoveryLogs.getFirst();

		String rootCauseId = rootCause.getRecoveryEventLogId();

		String timeStamp = StringUtil.replaceFilterWord(rootCause.getRegisteredDate());

		// Defaults for states not listed below, such as an auto-recovery start: auto mode on and
		// the registered date as timestamp.
		boolean AUTO_RECOVERY_MODE = true;

		switch (recoveryState) {
		case REPORT_AUTO_RECOVERY_SUCCESS:
			// makeFaultRecovery() registers the log id with the index mapper, so a success report
			// is refused unless an earlier report for the same log id was built.
			if (!FaultRecoveryIndexMapper.getInstance().isRegistered(rootCauseId))
				throw new FaultRecoveryReportingException(
						new StringBuilder("$$$ Not registered RecoveryLog[").append(rootCauseId).append("]")
								.toString());

			timeStamp = StringUtil.replaceFilterWord(rootCause.getModifiedDate());

			break;
		case REPORT_MANU_RECOVERY_START:
			AUTO_RECOVERY_MODE = false;

			break;
		// Manual success also needs a prior registration, then takes the manual-mode and
		// modified-date handling of a system resolve.
		case REPORT_MANU_RECOVERY_SUCCESS:
			if (!FaultRecoveryIndexMapper.getInstance().isRegistered(rootCauseId))
				throw new FaultRecoveryReportingException(
						new StringBuilder("$$$ Not registered RecoveryLog[").append(rootCauseId).append("]")
								.toString());
			// falls through
		case REPORT_SYSTEM_RECOVERY_RESOLVE:
			AUTO_RECOVERY_MODE = false;
			timeStamp = StringUtil.replaceFilterWord(rootCause.getModifiedDate());
			break;
		default:
			break;
		}

		FaultRecoveryInfo faultRecovery = makeFaultRecovery(rootCause);

		if (faultRecovery == null)
			throw new FaultRecoveryReportingException(new StringBuilder(
					"$$$ faultRecoveryInfo from RecoveryLog[").append(rootCauseId).append("] is null").toString());

		faultRecovery.setNotificationType(recoveryState.getValue());

		faultRecovery.setTimestamp(timeStamp);

		faultRecovery.setAutoRecovery(AUTO_RECOVERY_MODE);

		// Returns whatever the queue's put() reports; the actual send happens later on the
		// reporter thread.
		return this.queue.put(faultRecovery);
	}

	protected void startSpecific() throws Exception
	{
		this.logger.info("start FaultRecoveryReporter");
	}

	protected void stopSpecific() throws Exception
	{
		this.logger.info("stop FaultRecoveryReporter");
	}

	protected void pauseSpecific() throws Exception
	{
		this.logger.info("pause FaultRecoveryReporter");
	}

	protected void resumeSpecific() throws Exception
	{
		this.logger.info("resume FaultRecoveryReporter");
	}

	protected void runSpecific()
	{
		// An idle pass sleeps 500 ms so the polling loop does not spin.
		if (this.queue.isEmpty()) {
			mySleep(500);
			return;
		}

		// While the connect switch is off, queued items are kept and nothing is sent.
		if (!ConfigManager.getInstance().getConfig().getSscmWebserviceConfig().isSscmWebServiceConnectON()) {
			return;
		}
		try
		{
			ReceiveRIMInfo webService = getWebService();
			boolean SEND = false;
			if (webService != null) {
				// The head is fetched with getFaultRecovery() and deleteFaultRecovery() is called
				// only after send() returns true; the deleted entry is what gets logged and
				// traced.
				SEND = send(webService, this.queue.getFaultRecovery());
				if (SEND) {
					FaultRecoveryInfo faultRecoveryInfo = this.queue.deleteFaultRecovery();

					createServiceInterfaceLog(faultRecoveryInfo);

					handleFaultRecoveryReportTrace(faultRecoveryInfo);
				}
				return;
			}

			// Reached when getWebService() returned null, for example with a blank WSDL URL; waits
			// 1 s before the next try.
			this.logger.warn("Check webService configuration for ReceiveRIMInfo.");
			mySleep(1000);
		}
		catch (Exception e)
		{
			// Any failure, from building the client to the remote call, discards the cached client
			// and waits 3 s before the next attempt.
			this.logger.warn(e.getMessage(), e);
			resetWebService();
		}
	}

	private boolean send(ReceiveRIMInfo webService, FaultRecoveryInfo faultRecoveryInfo) throws Exception
	{
		// A null item counts as not sent, so the caller deletes nothing.
		if (faultRecoveryInfo == null)
			return false;
		String securityUserId = ConfigManager.getInstance().getConfig().getSecurityConfig()
				.getUserId();
		try {
			// When assertions are enabled, the security module records the calling stack and
			// configured user before the call; a failure there surfaces as an AssertionException,
			// which runSpecific() handles like any other error.
			if (SecurityUtil.getAssertion()) {
				SecurityModule.putRequestStackInfo(SecurityModule.getStackMethod(), securityUserId);
				this.logger.debug("SecurityModule.putRequestStackInfo checked");
			}
		} catch (Exception e) {
			throw new AssertionException(e.toString());
		}
		// These are JAX-WS reference-implementation request-context keys, set on every call
		// because getWebService() fetches the port on every pass.
		try
		{
			((BindingProvider)webService).getRequestContext().put("com.sun.xml.ws.connect.timeout", 
					this.WEBSERVICE_TIME_OUT);

			((BindingProvider)webService).getRequestContext().put("com.sun.xml.ws.request.timeout", 
					this.WEBSERVICE_TIME_OUT);

			// Argument order follows the service operation: resource, RMCC id, notification index,
			// resource type, notification type, message, timestamp, auto flag, recovery time and
			// recovery method.
			webService.infraErrorAlarm(faultRecoveryInfo.getResourceId(), 
					faultRecoveryInfo.getRMCCId(), 
					faultRecoveryInfo.getNotificationId(), 
					faultRecoveryInfo.getResourceType(), 
					faultRecoveryInfo.getNotificationType(), 
					faultRecoveryInfo.getMessage(), 
					faultRecoveryInfo.getTimestamp(), 
					faultRecoveryInfo.isAutoRecovery(), 
					faultRecoveryInfo
					.getAutoRecoveryTime(), 
					faultRecoveryInfo.getRecoveryMethod());

			this.logger.debug(new StringBuilder("RMCC sent FaultRecoveryInfo to SSCM:\n").append(faultRecoveryInfo
					.toString()).toString());

			return true;
		}
		catch (Exception e)
		{
			// The wrapper's message carries the text of the original exception.
			throw new FaultRecoveryReportingException(e.toString());
		}
	}

	private ReceiveRIMInfo getWebService() throws Exception
	{
		// The service object is built once and cached, but a port is still obtained from it on
		// each call.
		if (this.wsClient == null) {
			SSCMWebservice sscmWS = ConfigManager.getInstance().getConfig().getSscmWebserviceConfig();

			String wsdlURL = sscmWS.getSSCMURL();

			// A missing URL returns null without caching anything, so configuration is read again
			// on the next pass.
			if (StringUtil.checkNULL(wsdlURL)) {
				this.logger.warn("$$$ wsdlURL for ReceiveRIMInfoService is null");
				return null;
			}

			URL wsdlDocumentLocation = new URL(wsdlURL);

			QName serviceName = new QName(sscmWS.getSSCMNamespaceURI(), sscmWS.getSSCMService());

			this.wsClient = new ReceiveRIMInfoService(wsdlDocumentLocation, serviceName);
		}
		if (this.wsClient == null) {
			this.logger.warn("$$$ Unable to get webService : ReceiveRIMInfoService");
			return null;
		}

		return this.wsClient.getReceiveRIMInfoPort();
	}

	private void resetWebService()
	{
		this.wsClient = null;
		// Back-off so a failing endpoint is not retried in a tight loop.
		mySleep(3000);
	}

	public void mySleep(int ms)
	{
		try {
			// An interrupt is only logged, and the caller continues as if the sleep had finished.
			Thread.sleep(ms);
		} catch (Exception e) {
			this.logger.warn(e.getMessage(), e);
		}
	}

	private FaultRecoveryInfo makeFaultRecovery(RecoveryLog recoveryLog)
	{
		FaultRecoveryInfo faultRecoveryInfo = new FaultRecoveryInfo();

		String resourceId = recoveryLog.getInfraResourceId();
		InfraResource resource = BizInfraResource.getInstance().getInfraResource(resourceId);
		// A resource absent from the database aborts report() with an unchecked exception before
		// anything is queued.
		if (resource == null) {
			throw new FaultRecoveryReportingException(new StringBuilder("$$$ Resource[").append(resourceId)
					.append("] is not loaded from Database.").toString());
		}
		faultRecoveryInfo.setResourceId(resourceId);

		String recoveryLogId = recoveryLog.getRecoveryEventLogId();
		faultRecoveryInfo.setRecoveryLogId(recoveryLogId);

		faultRecoveryInfo.setRMCCId(RMCC.getInstance().getRMCCConfig().getRMCCID());

		// Maps the stored resource type string to the numeric code the service receives.
		faultRecoveryInfo.setResourceType(
				INFRA_RESOURCE.findByString(resource.getInfraResourceType()).getValue());

		// The event item is used both as the sent message and, separately, as the trace's event
		// item.
		faultRecoveryInfo.setMessage(recoveryLog.getEventItem());

		faultRecoveryInfo.setEventItem(recoveryLog.getEventItem());

		String reportIndex = getEventIndex(recoveryLogId);
		faultRecoveryInfo.setNotificationId(reportIndex);

		String recoveryRuleId = recoveryLog.getRecoveryRuleId();
		// With no rule id, or a rule id that BizRecoveryRule does not find, the auto-recovery time
		// and method stay unset.
		if (StringUtil.checkNULL(recoveryRuleId)) {
			return faultRecoveryInfo;
		}

		RecoveryRule recoveryRule = BizRecoveryRule.getInstance().getRecoveryRule(recoveryRuleId);

		if (recoveryRule != null) {
			faultRecoveryInfo.setAutoRecoveryTime(recoveryRule.getEstimatedRecoveryTime());
			faultRecoveryInfo.setRecoveryMethod(recoveryRule.getControlRuleId());
		}
		return faultRecoveryInfo;
	}

	private String getEventIndex(String recoveryEventLogId)
	{
		String result = null;
		// Reuses the index already mapped to this log id and registers a new one only on first
		// sight, so the start report and later reports for one fault share a notification id.
		result = FaultRecoveryIndexMapper.getInstance().getEventId(recoveryEventLogId);

		if (result == null) {
			result = FaultRecoveryIndexMapper.getInstance().registerFaultRecoveryEvent(recoveryEventLogId);
		}

		return result;
	}

	private void createServiceInterfaceLog(FaultRecoveryInfo faultRecoveryInfo)
	{
		ExternalIfLog externalIfLog = new ExternalIfLog();

		// Each successful send is recorded as an outbound FaultRecovery interface entry holding
		// the full payload text.
		externalIfLog.setInterfaceTarget("FaultRecovery");
		externalIfLog.setInterfaceType("SEND");

		externalIfLog.setInfraResourceId(faultRecoveryInfo.getResourceId());
		externalIfLog.setInterfaceMessage(faultRecoveryInfo.toString());
		BizExternalIfLog.getInstance().addExternalIfLog(externalIfLog);
	}

	private void handleFaultRecoveryReportTrace(FaultRecoveryInfo faultRecoveryInfo)
	{
		String reportIndex = faultRecoveryInfo.getNotificationId();
		String eventItem = faultRecoveryInfo.getEventItem();

		// The state is recovered from the numeric notification type that report() stored.
		RCVR_STATE recoveryState = RCVR_STATE.findByValue(faultRecoveryInfo.getNotificationType());

		switch (recoveryState) {
		// a started recovery is traced until it is reported as finished
		case REPORT_AUTO_RECOVERY_START:
		case REPORT_MANU_RECOVERY_START:
		{
			FaultRecoveryReportTrace trace = new FaultRecoveryReportTrace();
			trace.setFaultRecoveryReportIndex(reportIndex);
			trace.setRecoveryEventLogId(faultRecoveryInfo.getRecoveryLogId());
			trace.setInfraResourceId(faultRecoveryInfo.getResourceId());
			trace.setEventItem(eventItem);
			trace.setRecoveryStatus(recoveryState.getCode());

			BizFaultRecoveryReportTrace.getInstance().applyFaultRecoveryReportTrace(trace);
			break;
		}
		// Any final state deletes the trace keyed by the shared report index, closing the one
		// written at start.
		case REPORT_AUTO_RECOVERY_SUCCESS:
		case REPORT_MANU_RECOVERY_SUCCESS:
		case REPORT_SYSTEM_RECOVERY_RESOLVE:
		{
			BizFaultRecoveryReportTrace.getInstance().deleteFaultRecoveryReportTrace(reportIndex);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Standalone check that sends one fixed alarm straight to a service endpoint, bypassing
	 * configuration, the queue and the logs.
	 */
	public static void main(String[] args)
	{
		try
		{
			String url = "http://203.0.113.10:8080/example/Service?wsdl";
			String namespaceURI = "http://mainc/";
			String service = "receiveRIMInfoService";

			URL wsdlDocumentLocation = new URL(url);
			QName serviceName = new QName(namespaceURI, service);

			String resourceId = "resourceID";
			String rmccId = "RMCCID";
			String notificationId = "eventID";
			int resourceType = 11;
			int notificationType = 11;
			String message = "message";
			String timestamp = "timestamp";
			boolean autoRecovery = false;
			String autoRecoveryTime = "10";
			String recoveryMethod = "SELF";

			ReceiveRIMInfoService sscmService = new ReceiveRIMInfoService(wsdlDocumentLocation, serviceName);

			ReceiveRIMInfo port = sscmService.getReceiveRIMInfoPort();

			if (port == null) {
				System.out.println("port is null");
			}
			else {
				port.infraErrorAlarm(resourceId, 
						rmccId, 
						notificationId, 
						resourceType, 
						notificationType, 
						message, 
						timestamp, 
						autoRecovery, 
						autoRecoveryTime, 
						recoveryMethod);
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
