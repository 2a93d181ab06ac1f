/*
 * Holds one event raised for a reader: its ID, an event type string and a message.
 * SNMPAlarmReceiver fills all three fields, and toString renders them as an XML-like element.
 */
package rim.rmcc.infra.data.ws.vo;

public class ReaderEvent {
	private String readerId;
	private String eventType;
	private String eventMessage;

	public String getReaderId() {
		return readerId;
	}

	public void setReaderId(String readerId) {
		this.readerId = readerId;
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
	 * Values are appended as they stand, so an event type string from READER_EVENT appears
	 * verbatim and an unset message prints as null.
	 */
	public String toString() {
		StringBuilder builder = new StringBuilder();
		
		builder.append("<ReaderEvent><readerId>");
		builder.append(this.readerId);
		builder.append("</readerId><eventType>");
		builder.append(this.eventType);
		builder.append("</eventType><eventMessage>");
		builder.append(this.eventMessage);
		builder.append("</eventMessage></ReaderEvent>");
		
		return builder.toString();
	}
}
