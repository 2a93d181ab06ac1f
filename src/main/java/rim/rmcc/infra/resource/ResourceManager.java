package rim.rmcc.infra.resource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.log4j.Logger;

import rim.common.constants.INFRA_RESOURCE;
import rim.common.util.DateUtil;
import rim.common.util.RIMLoggerManager;
import rim.common.util.StringUtil;
import rim.rmcc.biz.data.refinery.LatestInfraLogHandler;
import rim.rmcc.db.dao.BizInfraResource;
import rim.rmcc.infra.resource.ws.vo.InformationServiceResource;
import rim.rmcc.infra.resource.ws.vo.MiddlewareResource;
import rim.rmcc.infra.resource.ws.vo.ReaderResource;
import rim.rmcc.link.ismc.ISMCClient;
import rim.rmcc.vo.schema.InfraResource;

/**
 * 
 * ResourceManager - Manages overall REAL TIME network status related with
 * Readers
 * 
 * 
 */
public class ResourceManager {
	/**
	 * Singleton-Instance of ResourceManager
	 */
	private volatile static ResourceManager instance;

	/**
	 * Table of ResourceTypes for each Resource (including Middleware,
	 * Informationservice, Reader)
	 */
	private Hashtable<String, INFRA_RESOURCE> resourceTypes;
	/**
	 * Table of whether or not each Resource is connected (registered)
	 */
	private Hashtable<String, Boolean> 			AccessYNs;
	/**
	 * Table of recent date when each Resource was connected
	 */
	private Hashtable<String, String> 			AccessDates;

	/**
	 * Group id per resource, in the form company.base.suffix built by buildGroupId.
	 */
	private HashMap<String, String> 			resourceGroupIds;

	/**
	 * ISMC clients of information services, keyed by resource id. Only ids whose client was built
	 * and started are present.
	 */
	private HashMap<String, ISMCClient> 			ismcClients;

	private Logger 								logger;

	/**
	 * The logger is set before initialize, because buildGroupId logs a warning through it while the
	 * tables are built.
	 */
	private ResourceManager() {
		logger = RIMLoggerManager.getInstance().getLogger("RMCC");
		if (resourceTypes == null)
			initialize();
	}

	/**
	 * return singleton instance of ResourceManager
	 * 
	 * @return ResourceManager
	 */
	public static ResourceManager getInstance() {
		// The volatile field and the second check inside the lock make racing threads share one
		// fully built instance.
		if (instance == null) {
			synchronized (ResourceManager.class) {
				if (instance == null)
					instance = new ResourceManager();
			}
		}
		return instance;
	}

	/**
	 * Initialize all tables by loading from DB. This should be called only at
	 * RMCC startup
	 */
	public void initialize() {
		// Fresh tables replace any earlier ones, and every entry is rebuilt from the database rows
		// below. The ISMC clients of an earlier load are stopped first.
		if (ismcClients != null)
			clearResourceTables();
		resourceTypes = new Hashtable<String, INFRA_RESOURCE>();
		AccessYNs = new Hashtable<String, Boolean>();
		AccessDates = new Hashtable<String, String>();
		resourceGroupIds = new HashMap<String, String>();
		ismcClients = new HashMap<String, ISMCClient>();

		LinkedHashMap<String, InfraResource> resources = BizInfraResource.getInstance().getInfraResources();
		Iterator<String> iterator = resources.keySet().iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			INFRA_RESOURCE resourceType = INFRA_RESOURCE.findByString(resources.get(key).getInfraResourceType());
			resourceTypes.put(key, resourceType);
			// Every loaded resource starts as disconnected with an empty access date until it
			// reports in.
			AccessYNs.put(key, false);
			AccessDates.put(key, "");
			handleInitialNetworkStatus(resources.get(key), resourceType);
			resourceGroupIds.put(key, buildGroupId(key));
		}
	}

	/**
	 * Network devices and middleware only get a latest-status row. Information services also get a
	 * started ISMC client, kept for later reconfiguring. Reader types get nothing here.
	 */
	public void handleInitialNetworkStatus(InfraResource     resource,
			                               INFRA_RESOURCE resourceType) {
		String key = resource.getInfraResourceId();
		switch (resourceType) {
		case NetworkDevice:
		case Middleware: {
			LatestInfraLogHandler.getInstance().insertLatestInfraStatus(key, resourceType);
			break;
		}
		case InformationService: {
			// A non-numeric port or a failed start is printed and no client is stored, but the
			// status row is still inserted below.
			try {
				ISMCClient ismc = new ISMCClient(
						                         resource.getHostIp(),
						                         Integer.parseInt(resource.getHostPort()),
						                         key);
				ismc.start();
				ismcClients.put(key, ismc);
			} catch (Exception e) {
				e.printStackTrace();
			}
			LatestInfraLogHandler.getInstance().insertLatestInfraStatus(key, resourceType);
			break;
		}
		case Reader:
		case ActiveRFIDReader:
		case PassiveRFIDReader:
		case BarcodeReader:
		case HandheldReader:
		default:
		}
	}

	/**
	 * A new id gets its access state reset and its initial handling. A known id has its existing
	 * ISMC client pointed at the new host and port; a known information service without a client
	 * gets the initial handling too, which builds one. Type and group id are refreshed in both
	 * cases.
	 */
	public void reload(InfraResource resource) {
		String                key        = resource.getInfraResourceId();
		INFRA_RESOURCE resourceType = INFRA_RESOURCE.findByString(resource.getInfraResourceType());

		if (!resourceTypes.containsKey(key)) { // new component
			AccessYNs.put(key, false);
			AccessDates.put(key, "");
			handleInitialNetworkStatus(resource, resourceType);
		} else {
			if (hasISMCClient(key)) { // modified informationservice
				ISMCClient ismc = ismcClients.get(key);
				try {
					// The client is paused around reconfigure, and the same object stays in the
					// table. A non-numeric port fails before the pause and leaves it running.
					int port = Integer.parseInt(resource.getHostPort());
					ismc.pause();
					ismc.reconfigure(resource.getHostIp(), port, key);
					ismc.resume();
					ismcClients.put(key, ismc);
				} catch (Exception e) { e.printStackTrace(); }
			} else if (resourceType == INFRA_RESOURCE.InformationService)
				handleInitialNetworkStatus(resource, resourceType);
		}
		resourceTypes.put(key, resourceType);
		resourceGroupIds.put(key, buildGroupId(key));
	}

	public boolean hasISMCClient(String infraResourceId) {
		return ismcClients.containsKey(infraResourceId);
	}

	/**
	 * The resource leaves every table only when stop succeeds. Ids without a client are left
	 * untouched.
	 */
	public void stopISMCClient(String infraResourceId) {
		if (ismcClients.containsKey(infraResourceId)) {
			ISMCClient ismc = ismcClients.get(infraResourceId);
			try {
				ismc.stop();
				deleteInfraResource(infraResourceId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Removes the id from all five tables and from the latest statuses the status observer walks.
	 * Absent keys are ignored.
	 */
	public void deleteInfraResource(String key) {
		resourceTypes.remove(key);
		AccessYNs.remove(key);
		AccessDates.remove(key);
		resourceGroupIds.remove(key);
		ismcClients.remove(key);
		LatestInfraLogHandler.getInstance().getLatestInfraStatus().remove(key);
	}

	/**
	 * return middlewareId of the given Reader
	 * 
	 * @param  readerId
	 * @return middlewareId
	 */
	public String getMiddlewareId(String readerId) {
		if (StringUtil.checkNULL(readerId)) {
			throw new NullPointerException("resourceId is null");
		}
		String middlewareId = "";
		// An unregistered id gives a null type, and switching on a null enum throws
		// NullPointerException.
		INFRA_RESOURCE type = resourceTypes.get(readerId);

		switch (type) {
		case Reader:
		case ActiveRFIDReader:
		case PassiveRFIDReader:
		case BarcodeReader:
		case HandheldReader: {
			// A reader's parent resource is its middleware. Other types log a warning and return
			// an empty string.
			middlewareId = BizInfraResource.getInstance().getInfraResource(readerId).getParentResourceId();
			break;
		}
		default: {
			logger.warn("The ResourceType for " + readerId + ":" + type.getString() + " is not allowed");
			break;
		}
		}
		return middlewareId;
	}

	/**
	 * return Web service URL of the given Middleware
	 * 
	 * @param  middlewareId
	 * @return String Web service URL
	 */
	public String getMiddlewareWSURL(String middlewareId) {
		return BizInfraResource.getInstance().getInfraResource(middlewareId).getMwServiceURL();
	}

	/**
	 * Check whether a resource is registered or not
	 * 
	 * @param  resourceId
	 * @return boolean whether or not the given resource is registered
	 */
	public boolean isRegistered(String resourceId) {
		if (StringUtil.checkNULL(resourceId)) {
			throw new NullPointerException("resourceId is null");
		}
		// Registered means present in the type table, whatever the connection flag says.
		boolean result = resourceTypes.containsKey(resourceId);
		if (!result) {
			logger.warn(resourceId + " is not registered");
		}
		return result;
	}

	/**
	 * It returns the id of the first resource WITH the given ip address, or an
	 * empty string if none matches.
	 * 
	 * @param  readerIp ip address
	 * @return reader id
	 */
	public String getReaderId(String readerIp) {
		// Rows are scanned in LinkedHashMap order, so the first inserted match wins. Any resource
		// type can match, and readerIp must not be null.
		LinkedHashMap<String, InfraResource> resources = BizInfraResource.getInstance().getInfraResources();
		Iterator<String> iterator = resources.keySet().iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			InfraResource infraResource = resources.get(key);
			String hostIp = infraResource.getHostIp();
			if (readerIp.equals(hostIp))
				return key;
		}
		logger.warn("No reader is matched for " + readerIp);
		return "";
	}

	/**
	 * Refresh the InformationServiceResource to ResourceManager (registering or
	 * renewing)
	 * 
	 * @param  resource
	 * @return true if it is successfully processed, otherwise false
	 */
	public boolean addIsResource(InformationServiceResource resource) {
		String id = resource.getInformationServiceId();
		if (id == null) {
			logger.warn("RMCC received InformationServiceResource with no Id");
			return false;
		}
		InfraResource infraResource = BizInfraResource.getInstance().getInfraResource_DB(id);
		boolean CHANGE = false;
		String bIp = "";
		INFRA_RESOURCE type = INFRA_RESOURCE.InformationService;
		if (infraResource == null) {
			infraResource = new InfraResource();
			infraResource.setInfraResourceId(id);
			infraResource.setInfraResourceType(type.getString());
		} else {
			bIp = infraResource.getHostIp();
		}
		String informationServiceIp = resource.getInformationServiceIp();
		// For a new record bIp is empty, so any non-empty ip counts as a change. An empty incoming
		// ip never overwrites the stored one.
		if (!StringUtil.checkNULL(informationServiceIp) && !informationServiceIp.equals(bIp)) {
			infraResource.setHostIp(informationServiceIp);
			CHANGE = true;
		}

		resourceTypes.put(id, type);
		// Each call marks the resource connected with the current timestamp, even when nothing
		// changed.
		AccessYNs.put(id, true);
		AccessDates.put(id, DateUtil.getYYYYMMDDHHMMSS());
		// buildGroupId reads the row loaded in memory, which only a resource in use has. The
		// others get their group id when they are put in use and reloaded.
		if (BizInfraResource.getInstance().isExistInMemory(id))
			resourceGroupIds.put(id, buildGroupId(id));
		if (CHANGE) {
			BizInfraResource.getInstance().applyInfraResource(infraResource);
			// With no stored client one is built and started. A non-numeric port fails before
			// the pause, is caught and printed, and the method still returns true.
			ISMCClient ismc = ismcClients.get(id);
			try {
				int port = Integer.parseInt(infraResource.getHostPort());
				if (ismc == null) {
					ismc = new ISMCClient(informationServiceIp, port, id);
					ismc.start();
				} else {
					ismc.pause();
					ismc.reconfigure(informationServiceIp, port, id);
					ismc.resume();
				}
				ismcClients.put(id, ismc);
			} catch (Exception e) { e.printStackTrace(); }
		}

		logger.debug("addIsResource(" + id + ")");
		return true;
	}

	/**
	 * Refresh the MiddlewareResource to ResourceManager (registering or
	 * renewing)
	 * 
	 * @param  resource
	 * @return true if it is successfully processed, otherwise false
	 */
	public boolean addMwResource(MiddlewareResource resource) {
		String id = resource.getMiddlewareId();
		if (id == null) {
			logger.warn("RMCC received MiddlewareResource with no Id");
			return false;
		}
		InfraResource infraResource = BizInfraResource.getInstance().getInfraResource_DB(id);
		boolean CHANGE = false;
		String bIp = "";
		String bWSURL = "";
		INFRA_RESOURCE type = INFRA_RESOURCE.Middleware;
		if (infraResource == null) {
			infraResource = new InfraResource();
			infraResource.setInfraResourceId(id);
			infraResource.setInfraResourceType(type.getString());
		} else {
			bIp = infraResource.getHostIp();
			bWSURL = infraResource.getMwServiceURL();
		}
		String middlewareIp = resource.getMiddlewareIp();
		if (!StringUtil.checkNULL(middlewareIp) && !middlewareIp.equals(bIp)) {
			infraResource.setHostIp(middlewareIp);
			CHANGE = true;
		}
		String webServiceURL = resource.getWebServiceURL();
		// Ip and URL are compared separately, and either difference causes one save below.
		if (!StringUtil.checkNULL(webServiceURL) && !webServiceURL.equals(bWSURL)) {
			infraResource.setMwServiceURL(webServiceURL);
			CHANGE = true;
		}

		resourceTypes.put(id, type);
		AccessYNs.put(id, true);
		AccessDates.put(id, DateUtil.getYYYYMMDDHHMMSS());
		// As for an information service, only a resource in use has a group id here.
		if (BizInfraResource.getInstance().isExistInMemory(id))
			resourceGroupIds.put(id, buildGroupId(id));
		if (CHANGE) {
			BizInfraResource.getInstance().applyInfraResource(infraResource);
		}
		logger.debug("addMwResource(" + id + ")");
		return true;
	}

	/**
	 * Refresh the ReaderResource to ResourceManager (registering or renewing)
	 * 
	 * @param  resource
	 * @return true if it is successfully processed, otherwise false
	 */
	public boolean addRdResource(ReaderResource resource) {
		String id = resource.getReaderId();
		if (id == null) {
			logger.warn("RMCC received ReaderResource with no Id");
			return false;
		}
		InfraResource infraResource = null;
		try {
			infraResource = BizInfraResource.getInstance().getInfraResource(id);
		} catch (NullPointerException e) {
			logger.warn("resource " + id + " is not loaded from Database.");
		}
		boolean CHANGE = false;
		String bType = "";
		String bIp = "";
		String bMiddlewareId = "";
		boolean NEWCOMER = false;
		if (infraResource == null) {
			NEWCOMER = true;
			infraResource = new InfraResource();
			infraResource.setInfraResourceId(id);
			// New readers are stored with the use flag set to N.
			infraResource.setUseYN("N");
		} else {
			bType = infraResource.getInfraResourceType();
			bIp = infraResource.getHostIp();
			bMiddlewareId = infraResource.getParentResourceId();
		}
		INFRA_RESOURCE type = INFRA_RESOURCE.findByString(resource.getType());
		// Unknown or non-reader types return false before any table is touched.
		if (type == null) {
			logger.warn("RMCC do not add Reader(" + id + "): No ReaderType");
			return false;
		} else {
			switch (type) {
			case Reader:
			case BarcodeReader:
			case HandheldReader:
			case ActiveRFIDReader:
			case PassiveRFIDReader: {
				// For a newcomer bType is empty, so the type always counts as a change.
				if (!type.getString().equals(bType)) {
					infraResource.setInfraResourceType(type.getString());
					CHANGE = true;
				}
				String readerIp = resource.getReaderIp();
				if (!StringUtil.checkNULL(readerIp) && !readerIp.equals(bIp)) {
					infraResource.setHostIp(readerIp);
					CHANGE = true;
				}

				String middlewareId = resource.getMiddlewareId();
				if (!StringUtil.checkNULL(middlewareId) && !middlewareId.equals(bMiddlewareId)) {
					infraResource.setParentResourceId(middlewareId);
					CHANGE = true;
				}

				resourceTypes.put(id, type);
				AccessYNs.put(id, true);
				AccessDates.put(id, DateUtil.getYYYYMMDDHHMMSS());
				// A newcomer is grouped through the reported middleware id's row, so that id must
				// be non-empty or buildGroupId throws. For example, company C1, base B1 and
				// middleware M1 give C1.B1.M1.
				if (NEWCOMER)
					resourceGroupIds.put(id, buildGroupId(middlewareId));
				else
					resourceGroupIds.put(id, buildGroupId(id));
				if (CHANGE) {
					BizInfraResource.getInstance().applyInfraResource(infraResource);
				}
				logger.debug("addRdResource(" + id + ")");
				break;
			}
			default: {
				logger.warn("RMCC do not add Reader(" + id + "): No ReaderType");
				return false;
			}
			}
		}
		return true;
	}

	/**
	 * Refresh NetworkDevice to ResourceManager (registering or renewing)
	 * 
	 * @param  resourceId
	 * @return true if it is successfully processed, otherwise false
	 */
	public boolean addNtResource(String resourceId) {
		// An existing type is kept. Only unknown ids become NetworkDevice.
		if (!resourceTypes.containsKey(resourceId)) {
			resourceTypes.put(resourceId, INFRA_RESOURCE.NetworkDevice);
		}
		logger.debug("addNtResource(" + resourceId + ")");
		AccessYNs.put(resourceId, true);
		AccessDates.put(resourceId, DateUtil.getYYYYMMDDHHMMSS());
		// The id must already exist in BizInfraResource, or buildGroupId throws
		// ResourceManagementException.
		resourceGroupIds.put(resourceId, buildGroupId(resourceId));
		return true;
	}

	/**
	 * Mark a registered resource as disconnected
	 * 
	 * @param  resourceId
	 * @return true if the resource is registered, otherwise false
	 */
	public boolean delResource(String resourceId) {
		if (resourceTypes.containsKey(resourceId)) {
			// Only the flag is cleared. The access date and group id stay.
			AccessYNs.put(resourceId, false);
			return true;
		}
		logger.debug("delResource(" + resourceId + "): Not found");
		return false;
	}

	/**
	 * This method returns the resource type of the given id. Available resource
	 * include Reader, Middleware, InformationService and NetworkDevice
	 * 
	 * @param  resourceId
	 * @return resource type
	 */
	public INFRA_RESOURCE findResourceType(String resourceId) {
		if (StringUtil.checkNULL(resourceId)) {
			throw new NullPointerException("resourceId is null");
		}
		INFRA_RESOURCE result = resourceTypes.get(resourceId);
		if (result == null) {
			throw new ResourceManagementException("resourceType Not Found");
		}
		return result;
	}

	/**
	 * remove all pairs of the type, access and ISMC client tables, stopping the ISMC clients
	 */
	public void clearResourceTables() {
		// The group id table is left as is, so group queries still return the earlier entries.
		resourceTypes.clear();
		AccessYNs.clear();
		AccessDates.clear();
		for (ISMCClient ismc : ismcClients.values()) {
			try {
				ismc.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		ismcClients.clear();
	}

	/**
	 * The return is one of "connected" equivalents. "connected" has broader
	 * meaning. In the current version, it is that whether or not the
	 * InformationService has sent update(register or renew). In future version,
	 * the way of returning can be changed. RIM project manager or developers
	 * should know that.
	 * 
	 * @param  resourceId
	 * @return boolean whether or not the resource is connected
	 */
	public boolean isConnected(String resourceId) {
		if (StringUtil.checkNULL(resourceId)) {
			throw new NullPointerException("resourceId is null");
		}
		// isRegistered logs a warning before this throws.
		if (!isRegistered(resourceId)) {
			throw new ResourceManagementException("resourceId is not registerd");
		}
		// Every path that adds a type also sets a flag, so this lookup is non-null.
		return AccessYNs.get(resourceId).booleanValue();
	}

	/**
	 * The return is one of "connected date" equivalents. "connected" has
	 * broader meaning. In the current version, it is that whether or not the
	 * InformationService has sent update(register or renew). In future version,
	 * the way of returning can be changed. RIM project manager or developers
	 * should know that.
	 * 
	 * @param  resourceId
	 * @return String "connected date" equivalent
	 */
	public String getAccessDate(String resourceId) {
		if (StringUtil.checkNULL(resourceId)) {
			throw new NullPointerException("resourceId is null");
		}
		if (!isRegistered(resourceId)) {
			throw new ResourceManagementException("resourceId is not registerd");
		}
		return AccessDates.get(resourceId);
	}

	/**
	 * Set "connected date" equivalent and mark the resource as connected.
	 * "connected" has broader meaning. In the current version, it is that
	 * whether or not the InformationService has sent update(register or renew).
	 * In future version, the way of returning can be changed. RIM project
	 * manager or developers should know that.
	 * 
	 * @param  resourceId
	 * @param  dateTime "connected date" equivalent
	 */
	public void setAccessDate(String resourceId, String dateTime) {

		if (StringUtil.checkNULL(resourceId)) {
			throw new NullPointerException("resourceId is null");
		}

		if (!isRegistered(resourceId)) {
			throw new ResourceManagementException("resourceId is not registerd");
		}
		AccessYNs.put(resourceId, true);
		// dateTime is stored as given, with no format check.
		AccessDates.put(resourceId, dateTime);
	}

	/**
	 * Builds company.base.suffix. Each empty part still leaves its dot, so company C1, no base and
	 * middleware M1 give C1..M1. Typed readers use their parent id as suffix. Plain Reader and
	 * other types return an empty string.
	 */
	private String buildGroupId(String resourceId) {
		if (StringUtil.checkNULL(resourceId)) {
			throw new NullPointerException("resourceId is null");
		}
		String groupId = "";
		InfraResource resource = BizInfraResource.getInstance().getInfraResource(resourceId);
		if (resource == null)
			throw new ResourceManagementException("resource " + resourceId + " is not loaded from Database.");
		String temp = resource.getCompanyId();
		String companyId = temp == null ? "": temp;
		groupId = StringUtil.checkNULL(companyId) ? groupId
												.concat(".") : groupId
												.concat(companyId).concat(".");
		temp = resource.getBaseId();
		String warehouseId = temp == null ? "" : temp;
		groupId = StringUtil.checkNULL(warehouseId) ? groupId.concat(".") : groupId.concat(warehouseId).concat(".");

		switch (INFRA_RESOURCE.findByString(resource.getInfraResourceType())) {
		case ActiveRFIDReader:
		case PassiveRFIDReader:
		case BarcodeReader:
		case HandheldReader:
			temp = resource.getParentResourceId();
			groupId = groupId.concat(temp == null ? "" : temp);
			break;
		case Middleware:
		case InformationService:
		case NetworkDevice:
			groupId = groupId.concat(resourceId);
			break;
		default:
			logger.warn("RESOURCE_TYPE is null");
			return "";
		}
		return groupId;
	}

	public String getGroupId(String resourceId) {
		return resourceGroupIds.get(resourceId);
	}

	public List<String> getGroupIds() {
		// Duplicates are dropped keeping first-seen order, which follows the HashMap's unspecified
		// value order.
		List<String> temp = new ArrayList<String>(resourceGroupIds.values());
		List<String> result = new ArrayList<String>();
		Iterator<String> iter = temp.iterator();
		while(iter.hasNext()) {
			String groupId = iter.next();
			if(!result.contains(groupId))
				result.add(groupId);
		}
		return result;
	}

	public List<String> getGroupElements(String groupId) {
		List<String> result = new ArrayList<String>();
		Iterator<String> iter = resourceGroupIds.keySet().iterator();
		while(iter.hasNext()) {
			String key = iter.next();
			String temp = resourceGroupIds.get(key);
			// A null group id matches as an empty string, so getGroupElements with an empty string
			// also returns those ids.
			if(temp == null) temp = "";
			if(temp.equals(groupId)) {
				result.add(key);
			}
		}
		return result;
	}

	/**
	 * getInstance loads every table from the database before the groups and the members of the
	 * empty group are printed.
	 */
	public static void main(String[] args) {
		ResourceManager rm = ResourceManager.getInstance();
		System.out.println(rm.getGroupIds());
		System.out.println(rm.getGroupElements(""));
	}
}
