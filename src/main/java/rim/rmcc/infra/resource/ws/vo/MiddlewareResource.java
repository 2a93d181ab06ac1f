/*
 * Value holder for a middleware id, its IP address and a web service URL, rendered by toString as
 * one XML-style element with one child tag per field.
 */
package rim.rmcc.infra.resource.ws.vo;

public class MiddlewareResource {
	/**
	 * All three fields start as empty strings rather than null, so toString yields empty tags such
	 * as <middlewareId></middlewareId> until a setter runs, unless a setter is passed null.
	 */
	private String middlewareId = "";
	private String middlewareIp = "";
	private String webServiceURL = "";

	public String getMiddlewareId() {
		return middlewareId;
	}

	public void setMiddlewareId(String middlewareId) {
		this.middlewareId = middlewareId;
	}

	public String getMiddlewareIp() {
		return middlewareIp;
	}

	public void setMiddlewareIP(String middlewareIp) {
		this.middlewareIp = middlewareIp;
	}

	public String getWebServiceURL() {
		return webServiceURL;
	}

	public void setWebServiceURL(String webServiceURL) {
		this.webServiceURL = webServiceURL;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("<MiddlewareResource><middlewareId>");
		builder.append(middlewareId);
		builder.append("</middlewareId><middlewareIp>");
		builder.append(middlewareIp);
		builder.append("</middlewareIp><webServiceURL>");
		builder.append(webServiceURL);
		builder.append("</webServiceURL></MiddlewareResource>");
		return builder.toString();
	}
}
