/*
 * Background thread that polls a monitoring web service for one registered resource and feeds the
 * results to InfraDataHandler. Each runSpecific pass sleeps a minute, does nothing when the config
 * switch is off, and stops the thread once ismcId is no longer registered. Otherwise it calls
 * getInformationServiceData and splits the reply into one status record and two event records. The
 * service client is built on first use from ip and port and cached in wsClient; reconfigure clears
 * that cache so the next call rebuilds it against the new address. Failures are logged and
 * followed by an extra minute of sleep.
 */
package rim.rmcc.link.ismc;

import com.lg.hitachi.security.ix.SecurityModule;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.WebServiceException;

import org.apache.log4j.Logger;

import rim.common.thread.StatefulThread;
import rim.common.util.RIMLoggerManager;
import rim.common.util.StringUtil;
import rim.common.ws.AssertionException;
import rim.common.ws.ismc.IsmcAgentMonitoring;
import rim.common.ws.ismc.IsmcAgentMonitoringService;
import rim.common.ws.ismc.MonitoringData;
import rim.rmcc.config.ConfigManager;
import rim.rmcc.infra.data.InfraDataHandler;
import rim.rmcc.infra.data.ws.vo.InformationServiceEvent;
import rim.rmcc.infra.data.ws.vo.InformationServiceStatus;
import rim.rmcc.infra.resource.ResourceManager;
import rim.rmcc.util.SecurityUtil;

public class ISMCClient extends StatefulThread {

	/**
	 * Pause before every poll, in milliseconds; the back-off after a failure also lasts 60000 ms
	 * but uses a literal instead of this field.
	 */
	private int TIME_DELAY = 60 * 1000; // 60 sec
	/**
	 * Set as both the connect timeout and the request timeout, in milliseconds, on every call's
	 * request context.
	 */
	private int WEBSERVICE_TIME_OUT = 2000; // 2 sec for connect & request

	private String ip = null;
	private int port = 0;
	private String ismcId = null;

	private IsmcAgentMonitoringService wsClient;

	private Logger logger;

	/**
	 * Rejects an ip that fails StringUtil.checkNULL and any port outside 0..65535; ismcId is not
	 * checked. No service client is built until the first poll.
	 */
	public ISMCClient(String ip, int port, String ismcId) {
		if (StringUtil.checkNULL(ip))
			throw new NullPointerException("ip is null");

		if (!(port >= 0 && port <= 65535))
			throw new NumberFormatException("Please check port value ["
					+ port + "]");

		this.ip = ip;
		this.port = port;
		this.ismcId = ismcId;

		this.logger = RIMLoggerManager.getInstance().getLogger("RMCC");  

		this.wsClient = null;
	}

	/**
	 * Switches to a new target without the constructor's checks and drops the cached client, so
	 * the next getInformationServiceData builds a new WSDL URL from the new ip and port.
	 */
	public void reconfigure(String ip, int port, String ismcId) {
		logger.info("reconfigure ISMCClient");

		this.ip = ip;
		this.port = port;
		this.ismcId = ismcId;

		this.wsClient = null;
	}

	@Override
	protected void startSpecific() throws Exception {
		logger.info("start ISMCClient");
	}

	@Override
	protected void stopSpecific() throws Exception {
		logger.info("stop ISMCClient");
	}

	@Override
	protected void pauseSpecific() throws Exception {
		logger.info("pause ISMCClient");
	}

	@Override
	protected void resumeSpecific() throws Exception {
		logger.info("resume ISMCClient");
	}

	@Override
	protected void runSpecific() {
		try {
			// wait
			mySleep(TIME_DELAY);

			if (!(ConfigManager.getInstance().getConfig().isIsmcClientON()))
				return;

			// When the id is unregistered, the thread stops itself instead of polling.
			if (!(ResourceManager.getInstance().isRegistered(ismcId))) {
				stop();
				return;
			}

			MonitoringData data = getInformationServiceData();
			if (data != null) {
				logger.debug(data);

				String iId = data.getInformationServiceId();

				// One reply produces three records that share the service id: the CPU and memory
				// status, then the web service event, then the repository event.
				InformationServiceStatus iStatus = new InformationServiceStatus();
				iStatus.setInformationServiceId(iId);
				iStatus.setCpuUsageRate(data.getCpuUsageRate());
				iStatus.setMemoryUsageRate(data.getMemoryUsageRate());

				logger.debug(iStatus);
				InfraDataHandler.getInstance().put(iStatus);

				InformationServiceEvent iEvent_websvr = new InformationServiceEvent();
				iEvent_websvr.setInformationServiceId(iId);
				iEvent_websvr.setEventType(data.getWebserviceEventType());
				iEvent_websvr.setEventMessage(data.getWebserviceEventMessage());

				logger.debug(iEvent_websvr);
				InfraDataHandler.getInstance().put(iEvent_websvr);

				InformationServiceEvent iEvent_repo = new InformationServiceEvent();
				iEvent_repo.setInformationServiceId(iId);
				iEvent_repo.setEventType(data.getRepositoryEventType());
				iEvent_repo.setEventMessage(data.getRepositoryEventMessage());

				logger.debug(iEvent_repo);
				InfraDataHandler.getInstance().put(iEvent_repo);
			} else {
				logger.warn("Check webService configuration for IsmcAgentMonitoringService.");
			}
		} catch (Exception ex) {
			logger.warn(ex.getMessage(), ex);
			mySleep(60000);
		}
	}

	/**
	 * An interruption or any other exception from Thread.sleep is logged and swallowed, so the
	 * sleep can end early without the caller knowing.
	 */
	public void mySleep(int time) {
		try {
			Thread.sleep(time);
		} catch (Exception ex) {
			logger.warn(ex.getMessage(), ex);
		}
	}
	
	
	/**
	 * Failures during the service call itself are logged and yield null; exceptions that occur
	 * earlier, while building the URL or client or during the security step, propagate to the
	 * caller.
	 */
	public MonitoringData getInformationServiceData() throws Exception {
		if (wsClient == null) {
			String wsdlURL = "http://" + ip + ":" + port
					+ "/zIsmcPerfAgent/IsmcAgentMonitoringService?wsdl";
			
			URL url = new URL(wsdlURL);
			
			QName qname = new QName("urn:glis:rim:ismc", "IsmcAgentMonitoringService");
			this.wsClient =
					new IsmcAgentMonitoringService(url, qname);
		}

		if (wsClient == null) {
			logger.warn("$$$ Unable to get webService : ReceiveRIMInfoService");
			return null;
		}

		// When SecurityUtil.getAssertion is true, the configured security user id is registered
		// for the current call stack before the request. Any error in that step is rethrown as
		// AssertionException, which reaches runSpecific's catch.
		String securityUserId = ConfigManager.getInstance()
			.getConfig().getSecurityConfig().getUserId();
		try {
			if (SecurityUtil.getAssertion()) {
				SecurityModule.putRequestStackInfo(SecurityModule
						.getStackMethod(), securityUserId);
				logger.debug("SecurityModule.putRequestStackInfo checked");
			}
		} catch (Exception ex) {
			throw new AssertionException(ex.toString());
		}

		MonitoringData data = null;
		
		try {
			// The port is fetched again on every call, so both timeouts are put on each fresh
			// request context.
			IsmcAgentMonitoring port = wsClient.getIsmcAgentMonitoringPort();
			((BindingProvider)port).getRequestContext().put("com.sun.xml.ws.connect.timeout",
					WEBSERVICE_TIME_OUT);
			((BindingProvider)port).getRequestContext().put("com.sun.xml.ws.request.timeout",
					WEBSERVICE_TIME_OUT);
			// The request is keyed by this client's ismcId, not by any id taken from an earlier
			// reply.
			data = port.getIsmcAgentMonitoringData(ismcId);
		} catch (Exception e) {
			String errMsg = "RMCC can not get response from ISMC within WEBSERVICE_TIME_OUT --> " + e.getMessage();
			logger.warn(errMsg, e);
		}

		return data;
	}

	/**
	 * Manual check that times one getInformationServiceData call against a fixed address. It
	 * prints each field of the reply, or which exception ended the call and after how long.
	 */
	public static void main(String[] args) {
		ISMCClient ic = new ISMCClient("203.0.113.10", 48080, "Pantos-EPCIS");

		MonitoringData monitoringData = null;
		long start = 0;
		long end = 0;

		try {
			System.out.println("begin");
			start = System.currentTimeMillis();
			monitoringData = ic.getInformationServiceData();
			end = System.currentTimeMillis();
			System.out.println("end. duration = " + (end - start));

			if (monitoringData == null) {
				System.out.println("data is null");
			}
		} catch(WebServiceException wse) {
			wse.printStackTrace();
			end = System.currentTimeMillis();
			System.out.println("WebServiceException. duration = " + (end - start));
		} catch(Exception ex) {
			ex.printStackTrace();
			end = System.currentTimeMillis();
			System.out.println("Exception. duration = "	+ (end - start));			
		}

		if (monitoringData != null) {
			System.out.println("//////////////////////////////////////////");
			System.out.println(monitoringData.getInformationServiceId());
			System.out.println(monitoringData.getCpuUsageRate());
			System.out.println(monitoringData.getMemoryUsageRate());
			System.out.println(monitoringData.getWebserviceEventType());
			System.out.println(monitoringData.getWebserviceEventMessage());
			System.out.println(monitoringData.getRepositoryEventType());
			System.out.println(monitoringData.getRepositoryEventMessage());
			System.out.println("//////////////////////////////////////////");
		}
	}//main
}
