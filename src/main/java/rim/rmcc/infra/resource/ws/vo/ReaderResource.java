/*
 * Value holder describing a reader by type, id, IP address and the id of its middleware, with a
 * toString that nests each field in its own XML-style tag in declaration order.
 */
package rim.rmcc.infra.resource.ws.vo;

public class ReaderResource {
	/**
	 * Fields start null, and StringBuilder turns an unset field into the text null inside its tag,
	 * e.g. <type>null</type>.
	 */
	private String type;
	private String readerId;
	private String readerIp;
	private String middlewareId;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getReaderId() {
		return readerId;
	}

	public void setReaderId(String readerId) {
		this.readerId = readerId;
	}

	public String getReaderIp() {
		return readerIp;
	}

	public void setReaderIp(String readerIp) {
		this.readerIp = readerIp;
	}

	public String getMiddlewareId() {
		return middlewareId;
	}

	public void setMiddlewareId(String middlewareId) {
		this.middlewareId = middlewareId;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("<ReaderResource><type>");
		builder.append(type);
		builder.append("</type><readerId>");
		builder.append(readerId);
		builder.append("</readerId><readerIp>");
		builder.append(readerIp);
		builder.append("</readerIp><middlewareId>");
		builder.append(middlewareId);
		builder.append("</middlewareId></ReaderResource>");
		return builder.toString();
	}
}
