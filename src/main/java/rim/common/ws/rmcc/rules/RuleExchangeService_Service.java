package rim.common.ws.rmcc.rules;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;

/**
 * Client of a rule exchange peer. The WSDL is read from the peer when the client is built.
 */
@WebServiceClient(name = "RuleExchangeService", targetNamespace = "urn:glis:rim:rmcc")
public class RuleExchangeService_Service extends Service {

	private static final QName RULE_EXCHANGE_SERVICE_PORT = new QName("urn:glis:rim:rmcc", "RuleExchangeServicePort");

	public RuleExchangeService_Service(URL wsdlDocumentLocation, QName serviceName) {
		super(wsdlDocumentLocation, serviceName);
	}

	@WebEndpoint(name = "RuleExchangeServicePort")
	public RuleExchangeService getRuleExchangeServicePort() {
		return super.getPort(RULE_EXCHANGE_SERVICE_PORT, RuleExchangeService.class);
	}
}
