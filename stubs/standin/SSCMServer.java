/*
 * Stand-in for the upper center (SSCM) that receives this center's resources and fault recovery
 * notifications. The real one cannot be had here. It keeps and prints what it receives.
 */
package standin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.jws.WebService;

import rim.common.ws.sscm.ReceiveRIMInfo;
import rim.common.ws.sscm.ResourceInfo;

@WebService(endpointInterface = "rim.common.ws.sscm.ReceiveRIMInfo", targetNamespace = "urn:glis:sscm",
		serviceName = "SSCMService", portName = "ReceiveRIMInfoPort")
public class SSCMServer implements ReceiveRIMInfo {

	private final List<ResourceInfo> resources = new CopyOnWriteArrayList<ResourceInfo>();
	private final List<String> alarms = new CopyOnWriteArrayList<String>();

	public void acceptRIMResource(List<ResourceInfo> resourceInfos) {
		if (resourceInfos == null) {
			return;
		}
		for (ResourceInfo resourceInfo : resourceInfos) {
			resources.add(resourceInfo);
			System.out.println("SSCM acceptRIMResource: " + resourceInfo);
		}
	}

	public void infraErrorAlarm(String resourceId, String rmccId, String notificationId, int resourceType,
			int notificationType, String message, String timestamp, boolean autoRecovery,
			String autoRecoveryTime, String recoveryMethod) {
		String alarm = new StringBuilder("resourceId=").append(resourceId)
				.append(", rmccId=").append(rmccId)
				.append(", notificationId=").append(notificationId)
				.append(", resourceType=").append(resourceType)
				.append(", notificationType=").append(notificationType)
				.append(", message=").append(message)
				.append(", timestamp=").append(timestamp)
				.append(", autoRecovery=").append(autoRecovery)
				.append(", autoRecoveryTime=").append(autoRecoveryTime)
				.append(", recoveryMethod=").append(recoveryMethod).toString();
		alarms.add(alarm);
		System.out.println("SSCM infraErrorAlarm: " + alarm);
	}

	/** Every resource received so far, in order. */
	public List<ResourceInfo> getResources() {
		return resources;
	}

	/** Every alarm received so far, one "name=value, ..." line each. */
	public List<String> getAlarms() {
		return alarms;
	}
}
