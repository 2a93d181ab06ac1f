/*
 * Value holder pairing an information service id with its IP address, with a toString that wraps
 * both values in XML-style tags; both fields start null, and StringBuilder prints a null field as
 * the text null.
 */
package rim.rmcc.infra.resource.ws.vo;

public class InformationServiceResource {
	private String informationServiceId;
	private String informationServiceIp;

	public String getInformationServiceId() {
		return informationServiceId;
	}

	public void setInformationServiceID(String informationServiceId) {
		this.informationServiceId = informationServiceId;
	}

	public String getInformationServiceIp() {
		return informationServiceIp;
	}

	public void setInformationServiceIP(String informationServiceIp) {
		this.informationServiceIp = informationServiceIp;
	}

	/**
	 * Each tag is named after its field, so a field added to this class needs its own open and
	 * close tag pair here.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("<InformationServiceResource><informationServiceId>");
		builder.append(informationServiceId);
		builder.append("</informationServiceId><informationServiceIp>");
		builder.append(informationServiceIp);
		builder.append("</informationServiceIp></InformationServiceResource>");
		return builder.toString();
	}

}
