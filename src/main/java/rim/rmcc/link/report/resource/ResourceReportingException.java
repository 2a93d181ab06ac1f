package rim.rmcc.link.report.resource;

/**
 * Thrown when reporting resources to SSCM fails.
 */
public class ResourceReportingException extends RuntimeException {

	/**
	 * This is unchecked. ResourceReporter.run() catches it and only logs it.
	 */
	private static final long serialVersionUID = 20120901L;

	public ResourceReportingException() {
	}

	public ResourceReportingException(String message) {
		super(message);
	}

}
