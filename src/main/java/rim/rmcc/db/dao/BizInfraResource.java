/*
 * Keeps the infrastructure resource table mirrored in memory and pushes changes to the database,
 * the SSCM reporting web service and ResourceManager. Two static maps make up the shared state:
 * infraResources holds only rows whose use flag is "Y", and useYNs records the flag of every id
 * seen, which applyInfraResource uses to choose between insert and update. Creating the singleton
 * loads both maps from the database and reports the active resources. Mutating methods are
 * synchronized on the single instance; after a database write they either patch the maps for one
 * id or rebuild everything, and then notify SSCM and ResourceManager.
 */
package rim.rmcc.db.dao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.log4j.Logger;

import rim.common.util.DateUtil;
import rim.common.util.RIMLoggerManager;
import rim.rmcc.config.ConfigManager;
import rim.rmcc.db.jdbc.JdbcUtil;
import rim.rmcc.infra.resource.ResourceManager;
import rim.rmcc.link.report.resource.ResourceReportManager;
import rim.rmcc.vo.schema.InfraResource;

public class BizInfraResource {
	/**
	 * Statement ids that JdbcUtil resolves to SQL for the resource table.
	 */
	private final String RMCC_INFRA_RSC_SELECT_ID			= "RMCC.InfraResource.Select"; 
	private final String RMCC_INFRA_RSC_SELECT_LIST_ID		= "RMCC.InfraResource.SelectList";
	private final String RMCC_INFRA_RSC_INSERT_ID			= "RMCC.InfraResource.Insert"; 
	private final String RMCC_INFRA_RSC_UPDATE_ID			= "RMCC.InfraResource.Update"; 
	private final String RMCC_INFRA_RSC_DELETE_ID			= "RMCC.InfraResource.Delete";
	private final String RMCC_INFRA_RSC_DELETE_LIST_ID		= "RMCC.InfraResource.DeleteList";
	private final String RMCC_INFRA_RSC_SELECT_COUNT_ALL_ID	= "RMCC.InfraResource.SelectCountAll";
	
	/**
	 * volatile is required for the double-checked locking in getInstance to publish a fully built
	 * instance.
	 */
	private static volatile BizInfraResource instance;
	
	/**
	 * Active resources only (use flag "Y"), keyed by resource id in load order; getInfraResources
	 * returns this map itself, not a copy.
	 */
	private static LinkedHashMap<String, InfraResource> infraResources;
	/**
	 * Every known resource id, active or not, mapped to its last-known use flag; presence here
	 * means the row already exists in the database.
	 */
	private static HashMap<String,String> useYNs;	// <resourceId, use_YN>
	private Logger logger = RIMLoggerManager.getInstance().getLogger("RMCC");
	
	/**
	 * The first construction loads the maps from the database, so the first getInstance call also
	 * triggers an SSCM report when any active resource exists.
	 */
	private BizInfraResource() { 
		if(infraResources==null) initInfraResources();
	}
	

	
	public static BizInfraResource getInstance() {
		if( instance == null ) {
			synchronized( BizInfraResource.class ) {
				if( instance == null ) {
					instance = new BizInfraResource();
				}
			}
		}

		return instance;
	}

	
	/**
	 * Replaces both maps with fresh objects rather than clearing them, so a map a caller obtained
	 * earlier keeps its old contents. SSCM is only called when at least one active row was found,
	 * because sendInfraResourcesToSSCM throws on an empty map.
	 */
	public synchronized void initInfraResources() {
		infraResources = new LinkedHashMap<String, InfraResource>();		
		useYNs = new HashMap<String,String>();
		int count = 0;
		
		List<HashMap> list = JdbcUtil.getInstance().selectQuery(RMCC_INFRA_RSC_SELECT_ID );
		for( HashMap<String, String> map : list ) {
			InfraResource infraResource = convertInfraResource(map);
			if("Y".equals(infraResource.getUseYN())) {
				infraResources.put(infraResource.getInfraResourceId(), infraResource);
				count++;
			}
			useYNs.put(infraResource.getInfraResourceId(), infraResource.getUseYN());
		}
		
		logger.info("RMCC has loaded "+count+" InfraResource(s) from DB\n");
		if(count>0) {
			sendInfraResourcesToSSCM(infraResources);
		}
	}

	
	/**
	 * ResourceManager is re-initialized only after the maps have been rebuilt.
	 */
	public synchronized void dbReloadInfraResources() {
		initInfraResources();
		
        // Apply update to ResourceManager
        ResourceManager.getInstance().initialize();
	}
	
	
	/**
	 * Four cases for an id found in the database: flag Y is stored, reported and reloaded; a
	 * change from Y to another value is removed from memory and its ISMC client is stopped if one
	 * runs; a non-Y flag that was already non-Y only has its flag recorded. An id missing from the
	 * database changes nothing.
	 */
	public synchronized void dbReloadInfraResource(String infraResourceId) {
		InfraResource infraResource = getInfraResource_DB(infraResourceId);
		if(infraResource!=null) {
			if("Y".equals(infraResource.getUseYN())) {
				infraResources.put(infraResourceId, infraResource);
				sendInfraResourceToSSCM(infraResource);
				
				// Apply the update to ResourceManager
		        ResourceManager.getInstance().reload(infraResource);
			}
			// useYN is not Y
	        else {
	        	// Reads the previous flag; this has to happen before the useYNs.put below
	        	// overwrites it.
	        	if("Y".equals(useYNs.get(infraResourceId))) {
	        		infraResources.remove(infraResourceId);
	        		// If already infra resource is running, let ISMC stop the resource.
	        		// If infra resource is not running, simply return without doing anything.
	        		if(ResourceManager.getInstance().hasISMCClient(infraResourceId))
	        			ResourceManager.getInstance().stopISMCClient(infraResourceId);
	        	}
	        }
			useYNs.put(infraResourceId, infraResource.getUseYN());
		}
	}
	
	
	/**
	 * Queries the database directly, ignoring the in-memory maps and the use flag, and returns the
	 * first row whose id matches exactly, or null if none does.
	 */
	public InfraResource getInfraResource_DB(String infraResourceId) {
		List<String> keys = new ArrayList<String>();
		keys.add(infraResourceId);
	    List<HashMap> list = JdbcUtil.getInstance().selectQuery(RMCC_INFRA_RSC_SELECT_LIST_ID, keys);
	    for( HashMap<String, String> map : list ) {
			InfraResource infraResource = convertInfraResource(map);
			if(infraResourceId.equals(infraResource.getInfraResourceId()))
				return infraResource;
		}
	    
	    return null;
	}
	

	/**
	 * Looks only at active in-memory resources, so an inactive or unknown id throws
	 * NullPointerException instead of returning null.
	 */
	public InfraResource getInfraResource(String infraResourceId) {		
		InfraResource resource = infraResources.get(infraResourceId);
		if(resource==null) throw new NullPointerException("resource "+infraResourceId+" is not loaded from Database.");
		return resource;
	}
	

	public boolean isExistInMemory(String infraResourceId) {
		return infraResources.containsKey(infraResourceId);
	}
	
	
	public LinkedHashMap<String, InfraResource> getInfraResources() {
		return infraResources;
	}

	
	public HashMap<String, String> getUseYNs() {
		return useYNs;
	}
	
	
	/**
	 * A null parent becomes "", so the call returns resources whose parent id is the empty string;
	 * a resource whose parent id is null matches neither. For example, passing "RD0001" returns
	 * every active resource whose parent is RD0001, in load order.
	 */
	public synchronized LinkedHashMap<String, InfraResource> getInfraResources(String parentResourceId) {		
		if(parentResourceId==null) parentResourceId="";
		LinkedHashMap<String, InfraResource> result = new LinkedHashMap<String, InfraResource>();; 
		
		for(String key : infraResources.keySet()) {
			InfraResource infraResource = getInfraResource(key);
			if(parentResourceId.equals(infraResource.getParentResourceId())) {
				result.put(key, infraResource);
			}
		}
		return result;
	}	
	
	
	/**
	 * Applies the resources one at a time in map order, each under the instance lock, and sums
	 * their row counts.
	 */
	public int applyInfraResource(LinkedHashMap<String, InfraResource> infraResources) {
		int resultCount = 0;
		for(String key : infraResources.keySet()) {
			resultCount += applyInfraResource(infraResources.get(key));
		}
		return resultCount;
	}
	
		
	/**
	 * Requires a non-null argument, because toString is called on it first.
	 */
	public synchronized int applyInfraResource(InfraResource infraResource) {
		logger.debug(infraResource.toString());
		String infraResourceId = infraResource.getInfraResourceId();
		String useYN = infraResource.getUseYN();
		int resultCount = 0;
		
		// Insert or Update
		if(useYNs.containsKey(infraResourceId)) {		
			// An existing id is updated, then re-read from the database, so the maps, SSCM and
			// ResourceManager all reflect the stored row.
			resultCount += JdbcUtil.getInstance().updateQuery(RMCC_INFRA_RSC_UPDATE_ID, convertInfraResource(infraResource) ); 
			this.dbReloadInfraResource(infraResourceId);
		} else {
			// A new id gets its registration date stamped just before the insert; this branch
			// updates the in-memory map and SSCM only when the flag is "Y".
			infraResource.setRegisteredDate(DateUtil.getYYYYMMDDHHMMSS());
			resultCount += JdbcUtil.getInstance().insertQuery(RMCC_INFRA_RSC_INSERT_ID, convertInfraResource(infraResource) ); 
			
			if("Y".equals(useYN)) {
				infraResources.put(infraResourceId, infraResource);
				sendInfraResourceToSSCM(infraResource);
			}
		}
		// Records the caller's flag; on the update path this replaces the value that
		// dbReloadInfraResource just read from the database.
		useYNs.put(infraResourceId, useYN);

		return resultCount;
	}	
	

	/**
	 * getInfraResource already throws when the id is not in the active map.
	 */
	public void sendInfraResourceToSSCM(String infraResourceId) {
		InfraResource infraResource = getInfraResource(infraResourceId);
		if(infraResource==null) throw new NullPointerException("resource "+infraResourceId+" is not loaded from Database.");
		sendInfraResourceToSSCM(infraResource);
	}

	
	/**
	 * A null resource, or one whose id or use flag is null or empty, is skipped; the incomplete
	 * case is logged at debug level and nothing is sent.
	 */
	public void sendInfraResourceToSSCM(InfraResource infraResource) {
		LinkedHashMap<String, InfraResource> infraResources = new LinkedHashMap<String, InfraResource>();
		if(infraResource!=null) {
			String infraResourceId = infraResource.getInfraResourceId();
			if("".equals(infraResourceId) || infraResourceId==null ||
				"".equals(infraResource.getUseYN()) || infraResource.getUseYN()==null) {
				logger.debug("More information are needed for "+infraResourceId);
				return;
		    }
			infraResources.put(infraResourceId, infraResource);
			sendInfraResourcesToSSCM(infraResources);
		}
	}

	
	/**
	 * A null or empty map throws; otherwise the resources are copied into a list in map order and
	 * sent only when the SSCM web service connection is switched on in the configuration.
	 */
	public void sendInfraResourcesToSSCM(LinkedHashMap<String, InfraResource> infraResources) {
		if(infraResources==null) {
			throw new NullPointerException("infraResources is null.");
		} 
		
		if(infraResources.size()==0) {
			throw new NullPointerException("No infraResource is loaded from Database.");
		} else {
			List<InfraResource> resources = new ArrayList<InfraResource>();
			for(String key : infraResources.keySet()) {
				resources.add(infraResources.get(key));
			}

			if(ConfigManager.getInstance().getConfig().getSscmWebserviceConfig().isSscmWebServiceConnectON())
				ResourceReportManager.getInstance().sendResourceInfo(resources);
		}
	}
	
	

	/**
	 * Removes the id from both maps, so a later applyInfraResource for the same id takes the
	 * insert path.
	 */
	public synchronized int deleteInfraResource(String infraResourceId) {				
		int resultCount = JdbcUtil.getInstance().deleteQuery(RMCC_INFRA_RSC_DELETE_ID, infraResourceId );
		infraResources.remove(infraResourceId);
		useYNs.remove(infraResourceId);
		
		ResourceManager.getInstance().deleteInfraResource(infraResourceId);
		
		return resultCount;		
	}

	
	/**
	 * Rather than patching memory per id, a list delete is followed by a full reload, which also
	 * re-initializes ResourceManager.
	 */
	public int deleteInfraResources(List<String> infraResourceIds) {		
		int resultCount = JdbcUtil.getInstance().deleteQuery(RMCC_INFRA_RSC_DELETE_LIST_ID, infraResourceIds);
		this.dbReloadInfraResources();
		return resultCount;
	}

	
	
	/**
	 * The count is parsed from the CNT column of the last row returned, or stays 0 when there are
	 * no rows; a non-numeric value throws NumberFormatException.
	 */
	public int getInfraResourcesCountAll(HashMap<String, String> condition) {		
		List<HashMap> list = JdbcUtil.getInstance().selectQuery(RMCC_INFRA_RSC_SELECT_COUNT_ALL_ID, condition );
		int count = 0;
		for( HashMap<String, String> map : list ) {
			count = new Integer( map.get("CNT") );
		}
		
		return count;		
	}


	
	/**
	 * Missing columns come out as null, because HashMap.get returns null for absent keys.
	 */
	private InfraResource convertInfraResource(HashMap<String, String> map) {		
		InfraResource infraResource = new InfraResource();
		
		infraResource.setInfraResourceId(map.get("INFRA_RSC_ID"));
		infraResource.setRegisteredDate(map.get("REG_DT"));
		infraResource.setUseYN(map.get("USE_YN"));
		infraResource.setInfraResourceName(map.get("INFRA_RSC_NM"));				
		infraResource.setInfraResourceType(map.get("INFRA_RSC_TYPE"));
		infraResource.setParentResourceId(map.get("PARENT_RSC_ID"));
		infraResource.setHostName(map.get("HOST_NM"));
		infraResource.setHostIp(map.get("HOST_IP"));
		infraResource.setHostPort(map.get("HOST_PORT"));
		infraResource.setLocationInfo(map.get("LOC_INFO"));
		infraResource.setContactName(map.get("CONTACT_NM"));
		infraResource.setContactTelephoneNumber(map.get("CONTACT_TEL"));
		infraResource.setContactEmailAddress(map.get("CONTACT_EMAIL"));
		infraResource.setReadPointId(map.get("RD_PNT_ID"));
		infraResource.setCompanyId(map.get("COMP_ID"));
		infraResource.setBaseId(map.get("BASE_ID"));		
		infraResource.setMwServiceURL(map.get("MW_WS_URL"));
		infraResource.setIsQueryURL(map.get("IS_QUERY_URL"));
		infraResource.setIsCaptureURL(map.get("IS_CAPTURE_URL"));
		infraResource.setRemark(map.get("REMARK"));
		return infraResource;
	}
	
	
	
	/**
	 * Builds the insert and update parameters using the same column keys as the row reader, except
	 * REG_DT, which is not put into this map.
	 */
	private HashMap<String, String> convertInfraResource(InfraResource infraResource) {
		HashMap<String, String> map = new HashMap<String, String>();
				
		map.put("INFRA_RSC_ID", infraResource.getInfraResourceId());
		map.put("USE_YN"	, infraResource.getUseYN());
		map.put("INFRA_RSC_NM"	, infraResource.getInfraResourceName());
		map.put("INFRA_RSC_TYPE", infraResource.getInfraResourceType());
		map.put("PARENT_RSC_ID", infraResource.getParentResourceId());
		map.put("HOST_NM"	, infraResource.getHostName());
		map.put("HOST_IP"	, infraResource.getHostIp());
		map.put("HOST_PORT"	, infraResource.getHostPort());
		map.put("LOC_INFO"	, infraResource.getLocationInfo());
		map.put("CONTACT_NM", infraResource.getContactName());
		map.put("CONTACT_TEL", infraResource.getContactTelephoneNumber());
		map.put("CONTACT_EMAIL", infraResource.getContactEmailAddress());
		map.put("RD_PNT_ID", infraResource.getReadPointId());
		map.put("COMP_ID"	, infraResource.getCompanyId());
		map.put("BASE_ID"	, infraResource.getBaseId());		
		map.put("MW_WS_URL"	, infraResource.getMwServiceURL());
		map.put("IS_QUERY_URL"	, infraResource.getIsQueryURL());
		map.put("IS_CAPTURE_URL", infraResource.getIsCaptureURL());
		map.put("REMARK", infraResource.getRemark());
		
		return map;
	}
	
	
	/**
	 * Runs a manual round trip against the configured database: it loads again after the
	 * constructor's load, inserts or updates a row with id TEST1 and flag Y, deletes it, counts
	 * rows of type RPAS and reads RD0001 directly from the database.
	 */
	public static void main(String[] args) {
		BizInfraResource.getInstance().initInfraResources();
		System.out.println("* INIT *");
		System.out.println(BizInfraResource.getInstance().getInfraResources());
		
		// INSERT or UPDATE
		System.out.println("* INSERT OR UPDATE *");
		InfraResource infraResource = new InfraResource();
		infraResource.setInfraResourceId("TEST1");
		infraResource.setUseYN("Y");
		BizInfraResource.getInstance().applyInfraResource(infraResource);
		System.out.println(BizInfraResource.getInstance().getInfraResources());

		// DELETE
		System.out.println("* DELETE *");
		BizInfraResource.getInstance().deleteInfraResource("TEST1");
		System.out.println(BizInfraResource.getInstance().getInfraResources());
		
		// COUNT
		System.out.println("* COUNT *");
		HashMap<String, String> condition = new HashMap<String, String>();
		condition.put("searchInfraResourceType", "RPAS");
		int allCount = BizInfraResource.getInstance().getInfraResourcesCountAll(condition);
		System.out.println(allCount);
		
		// SELECT LIST
		System.out.println("* SELECT LIST *");
		System.out.println(BizInfraResource.getInstance().getInfraResource_DB("RD0001"));
	}
	

	
}
