/*
 * Holds one middleware event, made up of its ID, an event type string and a message, and turns it
 * into an XML-like element in toString.
 */
package rim.rmcc.infra.data.ws.vo;

public class MiddlewareEvent {
	private String middlewareId;
	private String eventType;
	private String eventMessage;

	public String getMiddlewareId() {
		return middlewareId;
	}

	public void setMiddlewareId(String middlewareId) {
		this.middlewareId = middlewareId;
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
	 * Field values go in as they stand, so a message containing < or & is copied into the output
	 * unchanged and unset fields appear as null.
	 */
	public String toString() {
		StringBuilder builder = new StringBuilder();
		
		builder.append("<MiddlewareEvent><middlewareId>");
		builder.append(this.middlewareId);
		builder.append("</middlewareId><eventType>");
		builder.append(this.eventType);
		builder.append("</eventType><eventMessage>");
		builder.append(this.eventMessage);
		builder.append("</eventMessage></MiddlewareEvent>");
		
		return builder.toString();
	}
}
