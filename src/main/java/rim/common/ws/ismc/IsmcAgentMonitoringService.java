package rim.common.ws.ismc;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;

/**
 * Client of an information service's monitoring agent. The WSDL is read from the agent when the
 * client is built.
 */
@WebServiceClient(name = "IsmcAgentMonitoringService", targetNamespace = "urn:glis:rim:ismc")
public class IsmcAgentMonitoringService extends Service {

	private static final QName ISMC_AGENT_MONITORING_PORT = new QName("urn:glis:rim:ismc", "IsmcAgentMonitoringPort");

	public IsmcAgentMonitoringService(URL wsdlDocumentLocation, QName serviceName) {
		super(wsdlDocumentLocation, serviceName);
	}

	@WebEndpoint(name = "IsmcAgentMonitoringPort")
	public IsmcAgentMonitoring getIsmcAgentMonitoringPort() {
		return super.getPort(ISMC_AGENT_MONITORING_PORT, IsmcAgentMonitoring.class);
	}
}
