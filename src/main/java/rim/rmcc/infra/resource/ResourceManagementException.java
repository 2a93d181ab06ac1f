package rim.rmcc.infra.resource;

/**
 * 
 * ResourceManagementException - Thrown when a resource cannot be found or is
 * not registered in the ResourceManager
 * 
 * 
 */
public class ResourceManagementException extends RuntimeException {
	/**
	 * Class Serial Version ID
	 */
	private static final long serialVersionUID = 20120712L;

	public ResourceManagementException() {
	}

	/**
	 * The message names the lookup that failed, such as a missing type or an unregistered id.
	 */
	public ResourceManagementException(String message) {
		super(message);
	}
}
