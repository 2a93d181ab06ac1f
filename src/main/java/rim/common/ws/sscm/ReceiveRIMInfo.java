package rim.common.ws.sscm;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;

/**
 * Port of the SSCM service that takes this center's resources and its fault recovery
 * notifications. Neither call answers anything but a fault.
 */
@WebService(name = "ReceiveRIMInfo", targetNamespace = "urn:glis:sscm")
public interface ReceiveRIMInfo {

	/**
	 * Sends the resources of this center, one ResourceInfo each.
	 */
	@WebMethod
	public void acceptRIMResource(@WebParam(name = "resourceInfo") List<ResourceInfo> resourceInfos);

	/**
	 * Sends one fault recovery notification. notificationType is the RCVR_STATE value of the
	 * report and timestamp has the form yyyyMMddHHmmss.
	 */
	@WebMethod
	public void infraErrorAlarm(
			@WebParam(name = "resourceId") String resourceId,
			@WebParam(name = "rmccId") String rmccId,
			@WebParam(name = "notificationId") String notificationId,
			@WebParam(name = "resourceType") int resourceType,
			@WebParam(name = "notificationType") int notificationType,
			@WebParam(name = "message") String message,
			@WebParam(name = "timestamp") String timestamp,
			@WebParam(name = "autoRecovery") boolean autoRecovery,
			@WebParam(name = "autoRecoveryTime") String autoRecoveryTime,
			@WebParam(name = "recoveryMethod") String recoveryMethod);
}
