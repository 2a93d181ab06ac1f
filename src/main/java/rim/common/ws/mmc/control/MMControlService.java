package rim.common.ws.mmc.control;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;

/**
 * Client of a middleware's control service. The WSDL is read from the middleware's web service
 * URL when the client is built.
 */
@WebServiceClient(name = "MMControlService", targetNamespace = "urn:glis:rim:mmc")
public class MMControlService extends Service {

	private static final QName MM_CONTROL_PORT = new QName("urn:glis:rim:mmc", "MMControlPort");

	public MMControlService(URL wsdlDocumentLocation, QName serviceName) {
		super(wsdlDocumentLocation, serviceName);
	}

	@WebEndpoint(name = "MMControlPort")
	public MMControl getMMControlPort() {
		return super.getPort(MM_CONTROL_PORT, MMControl.class);
	}
}
