/*
 * Carries one monitoring reading as JAXB binds it. With field access the protected fields
 * themselves are marshalled, in propOrder order, and the getters and setters only serve Java
 * callers. The web service reading and the repository reading each come as an event type and a
 * message pair.
 */
package rim.common.ws.ismc;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * One reading of an information service's agent. The rates are percentages, and each event type
 * starts with the EVENT_ITEM code of its item (ISE_WSI for the web service, ISE_ROP for the
 * repository).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "monitoringData", propOrder = {
	"informationServiceId",
	"cpuUsageRate",
	"memoryUsageRate",
	"webserviceEventType",
	"webserviceEventMessage",
	"repositoryEventType",
	"repositoryEventMessage"
})
public class MonitoringData {

	protected String informationServiceId;
	// Being ints, the two rates read 0 when the element is absent, so a missing rate can not be
	// told from a real 0%.
	protected int cpuUsageRate;
	protected int memoryUsageRate;
	// Unlike the rates, a missing event type or message stays null.
	protected String webserviceEventType;
	protected String webserviceEventMessage;
	protected String repositoryEventType;
	protected String repositoryEventMessage;

	public String getInformationServiceId() {
		return informationServiceId;
	}

	public void setInformationServiceId(String informationServiceId) {
		this.informationServiceId = informationServiceId;
	}

	public int getCpuUsageRate() {
		return cpuUsageRate;
	}

	public void setCpuUsageRate(int cpuUsageRate) {
		this.cpuUsageRate = cpuUsageRate;
	}

	public int getMemoryUsageRate() {
		return memoryUsageRate;
	}

	public void setMemoryUsageRate(int memoryUsageRate) {
		this.memoryUsageRate = memoryUsageRate;
	}

	public String getWebserviceEventType() {
		return webserviceEventType;
	}

	public void setWebserviceEventType(String webserviceEventType) {
		this.webserviceEventType = webserviceEventType;
	}

	public String getWebserviceEventMessage() {
		return webserviceEventMessage;
	}

	public void setWebserviceEventMessage(String webserviceEventMessage) {
		this.webserviceEventMessage = webserviceEventMessage;
	}

	public String getRepositoryEventType() {
		return repositoryEventType;
	}

	public void setRepositoryEventType(String repositoryEventType) {
		this.repositoryEventType = repositoryEventType;
	}

	public String getRepositoryEventMessage() {
		return repositoryEventMessage;
	}

	public void setRepositoryEventMessage(String repositoryEventMessage) {
		this.repositoryEventMessage = repositoryEventMessage;
	}
}
