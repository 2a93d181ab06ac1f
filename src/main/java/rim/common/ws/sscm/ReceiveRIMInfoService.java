package rim.common.ws.sscm;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;

/**
 * Client of the SSCM service. The WSDL is read from the given URL when the client is built, and
 * the service name must be one the WSDL declares.
 */
@WebServiceClient(name = "SSCMService", targetNamespace = "urn:glis:sscm")
public class ReceiveRIMInfoService extends Service {

	private static final QName RECEIVE_RIM_INFO_PORT = new QName("urn:glis:sscm", "ReceiveRIMInfoPort");

	public ReceiveRIMInfoService(URL wsdlDocumentLocation, QName serviceName) {
		super(wsdlDocumentLocation, serviceName);
	}

	@WebEndpoint(name = "ReceiveRIMInfoPort")
	public ReceiveRIMInfo getReceiveRIMInfoPort() {
		return super.getPort(RECEIVE_RIM_INFO_PORT, ReceiveRIMInfo.class);
	}
}
