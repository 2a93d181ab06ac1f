/*
 * Stand-in for the monitoring agent that runs beside an information service, which cannot be had
 * here. It answers with this machine's real CPU and memory use. Its web service is up, since it
 * is answering, and it has no repository of its own to fail, so both events report up.
 */
package standin;

import java.lang.management.ManagementFactory;

import javax.jws.WebService;

import com.sun.management.OperatingSystemMXBean;

import rim.common.ws.ismc.IsmcAgentMonitoring;
import rim.common.ws.ismc.MonitoringData;

@WebService(endpointInterface = "rim.common.ws.ismc.IsmcAgentMonitoring", targetNamespace = "urn:glis:rim:ismc",
		serviceName = "IsmcAgentMonitoringService", portName = "IsmcAgentMonitoringPort")
public class IsmcAgentServer implements IsmcAgentMonitoring {

	/** Event types: the first seven characters are the EVENT_ITEM codes ISE_WSI and ISE_ROP. */
	private static final String WEB_SERVICE_UP = "ISE_WSI_UP";
	private static final String REPOSITORY_OPERATION_UP = "ISE_ROP_UP";

	private final OperatingSystemMXBean os =
			(OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();

	public IsmcAgentServer() {
		// The first reading only starts the measuring interval.
		os.getCpuLoad();
	}

	public MonitoringData getIsmcAgentMonitoringData(String informationServiceId) {
		MonitoringData data = new MonitoringData();
		data.setInformationServiceId(informationServiceId);
		// getCpuLoad is negative while no reading is available yet.
		data.setCpuUsageRate((int) Math.round(Math.max(0, os.getCpuLoad()) * 100));
		long total = os.getTotalMemorySize();
		data.setMemoryUsageRate((int) Math.round(100.0 * (total - os.getFreeMemorySize()) / total));
		data.setWebserviceEventType(WEB_SERVICE_UP);
		data.setWebserviceEventMessage("web service answering");
		data.setRepositoryEventType(REPOSITORY_OPERATION_UP);
		data.setRepositoryEventMessage("repository in operation");
		System.out.println("ISMC agent " + informationServiceId + ": cpu " + data.getCpuUsageRate()
				+ "%, memory " + data.getMemoryUsageRate() + "%");
		return data;
	}
}
