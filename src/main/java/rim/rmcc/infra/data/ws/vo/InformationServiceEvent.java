/*
 * Holds one event for an information service (its ID, an event type string and a message) and
 * renders it as an XML-like element in toString.
 */
package rim.rmcc.infra.data.ws.vo;

public class InformationServiceEvent {
	private String informationServiceId;
	private String eventType;
	private String eventMessage;

	public String getInformationServiceId() {
		return informationServiceId;
	}

	public void setInformationServiceId(String informationServiceId) {
		this.informationServiceId = informationServiceId;
	}

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public String getEventMessage() {
		return eventMessage;
	}

	public void setEventMessage(String eventMessage) {
		this.eventMessage = eventMessage;
	}
	
	/**
	 * Appends each field between its tags as it stands with no escaping; a field never set prints
	 * as the text null, so a fresh instance gives
	 * <informationServiceId>null</informationServiceId>.
	 */
	public String toString() {
		StringBuilder builder = new StringBuilder();
		
		builder.append("<InformationServiceEvent><informationServiceId>");
		builder.append(this.informationServiceId);
		builder.append("</informationServiceId><eventType>");
		builder.append(this.eventType);
		builder.append("</eventType><eventMessage>");
		builder.append(this.eventMessage);
		builder.append("</eventMessage></InformationServiceEvent>");
		
		return builder.toString();
	}
}
