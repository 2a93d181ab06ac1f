package rim.common.ws.ismc;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;

/**
 * Port of the monitoring agent that runs beside an information service.
 */
@WebService(name = "IsmcAgentMonitoring", targetNamespace = "urn:glis:rim:ismc")
public interface IsmcAgentMonitoring {

	/**
	 * Returns the current CPU and memory use of the information service's host and the latest
	 * state of its web service and repository.
	 */
	@WebMethod
	@WebResult(name = "monitoringData")
	public MonitoringData getIsmcAgentMonitoringData(@WebParam(name = "informationServiceId") String informationServiceId);
}
