/*
 * Checks whether the infrastructure resources in a map of resource id to latest log are still
 * alive, and raises network down or up events through EventHandlingManager. Middleware and
 * information service resources are judged by how old their last log is. Network devices are
 * pinged by host IP. RecoveryLogManager.hasFault is asked before each event, so a down event is
 * raised only when no fault is recorded yet, and an up event only when one is. Lagging or
 * unreachable resources are removed from ResourceManager; a network device is added back when it
 * answers again.
 */
package rim.rmcc.biz.data.refinery;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.log4j.Logger;

import rim.common.constants.INFRA_RESOURCE;
import rim.common.constants.IS_EVENT;
import rim.common.constants.MW_EVENT;
import rim.common.constants.NT_EVENT;
import rim.common.util.DateUtil;
import rim.common.util.RIMLoggerManager;
import rim.rmcc.RMCC;
import rim.rmcc.biz.recovery.RecoveryLogManager;
import rim.rmcc.db.dao.BizInfraResource;
import rim.rmcc.infra.resource.ResourceManager;
import rim.rmcc.vo.enumeration.EVENT_ITEM;
import rim.rmcc.vo.enumeration.INFRA_DATA;
import rim.rmcc.vo.schema.InfraLog;

public class StatusObserver implements Runnable{

	/**
	 * Keyed by resource id. A key may map to null, which the checks below treat as a resource that
	 * has sent no data at all.
	 */
	private HashMap<String, InfraLog> infraLogs = null;
	
	/**
	 * Timeout in milliseconds given to InetAddress.isReachable for each network device ping.
	 */
	public static final int PING_CHECK_PERIOD = 3000;
	private Logger logger = null;
	
	public StatusObserver(HashMap<String, InfraLog> infraLogs) {
		this.infraLogs = infraLogs;
		logger = RIMLoggerManager.getInstance().getLogger("RMCC");
	}

	/**
	 * Synchronized on the observer, so concurrent calls to run on the same instance make their
	 * passes one after another. A failure is logged and rethrown as EventHandlingException.
	 */
	@Override
	public synchronized void run() {
		try {
			this.invokeEvent();
		} catch (Exception e) {
			logger.error(e);
			throw new EventHandlingException();
		}
	}

	private void invokeEvent() {
		// A network device that cannot be checked is skipped. Any other exception ends the whole
		// pass, so resources after the failing one wait until the next run.
		try {
			for(Iterator<String> iterator = this.infraLogs.keySet().iterator(); iterator.hasNext();) {
			    String infraResourceId = iterator.next();
			    InfraLog infraLog = infraLogs.get(infraResourceId);
			    switch (ResourceManager.getInstance().findResourceType(infraResourceId)) {
				case Middleware:
					if (!RMCC.getInstance().getRMCCConfig().isMiddlewareNetworkStatusCheckON()) {
						continue;
					}
					
					// The configured tolerance is in seconds and is turned into milliseconds with
					// a 500 ms margin; a tolerance of 60 gives 60500.
					long checkTime = (1000 * RMCC.getInstance().getRMCCConfig().getMiddlewareNetworkStatusToleranceLimitPeriod()) + 500;
					long timePassed;
					
					if (infraLog == null) {
						// With no log the elapsed time is set 100 ms past the limit, so the
						// resource always takes the down branch below.
						timePassed = checkTime + 100L;
						logger.debug("No data has been received from Middleware (" + infraResourceId + ")");
					} else {
						timePassed = DateUtil.dateCompare(DateUtil.getDate(infraLog.getRegisteredDate()));
						logger.debug("Last Status from " + infraResourceId + " was " + timePassed + " ago at " + infraLog.getRegisteredDate());
					}
					
					if (timePassed >= checkTime) {
						// Removal happens on every lagging pass, even when a fault is already
						// recorded. The hasFault check that follows only stops a second down event
						// for the same outage.
						ResourceManager.getInstance().delResource(infraResourceId);
						
						if (RecoveryLogManager.getInstance().hasFault(infraResourceId, EVENT_ITEM.MW_NETWORK.getString())) {
							continue;
						}
						
						InfraLog tempLog = new InfraLog();
						
						tempLog.setInfraResourceId(infraResourceId);
						tempLog.setInfraDataType(INFRA_DATA.Event.getCHAR());
						tempLog.setInfraResourceType(INFRA_RESOURCE.Middleware.getString());
						tempLog.setEventType(MW_EVENT.NETWORK_DOWN.getString());
						tempLog.setEventMessage("DOWN");
						
						EventHandlingManager.getInstance().invokeEvent(tempLog);
					} else {
						// A resource within the limit raises an up event only when a fault is
						// recorded. Nothing is added back to ResourceManager here.
						if (RecoveryLogManager.getInstance().hasFault(infraResourceId, EVENT_ITEM.MW_NETWORK.getString())) {
							InfraLog tempLog = new InfraLog();
							
							tempLog.setInfraResourceId(infraResourceId);
							tempLog.setInfraDataType(INFRA_DATA.Event.getCHAR());
							tempLog.setInfraResourceType(INFRA_RESOURCE.Middleware.getString());
							tempLog.setEventType(MW_EVENT.NETWORK_UP.getString());
							tempLog.setEventMessage("UP");
							
							EventHandlingManager.getInstance().invokeEvent(tempLog);
						}
					}
					break;
				case InformationService:
					// Fixed limit that does not depend on configuration: 150100 ms, which is 150
					// seconds plus 100 ms.
					long checkTimeISMC = 150100L;
					long timePassedISMC;
					
					if (infraLog == null) {
						// Same handling as for middleware: a missing log counts as 100 ms past the
						// limit and leads to a down event.
						timePassedISMC = checkTimeISMC + 100L;
						logger.debug("No data has been received from InformationService (" + infraResourceId + ")");
					} else {
						timePassedISMC = DateUtil.dateCompare(DateUtil.getDate(infraLog.getRegisteredDate()));
						logger.debug("Last Status from " + infraResourceId + " was " + timePassedISMC + " ago at " + infraLog.getRegisteredDate());
					}
					
					// Same decision as the middleware case, but the fault is recorded under the
					// IS_NETWORK item and ISMC events are used.
					if (timePassedISMC >= checkTimeISMC) {
						ResourceManager.getInstance().delResource(infraResourceId);
						
						if (RecoveryLogManager.getInstance().hasFault(infraResourceId, EVENT_ITEM.IS_NETWORK.getString())) {
							continue;
						}
						
						InfraLog tempLog = new InfraLog();
						
						tempLog.setInfraResourceId(infraResourceId);
						tempLog.setInfraDataType(INFRA_DATA.Event.getCHAR());
						tempLog.setInfraResourceType(INFRA_RESOURCE.InformationService.getString());
						tempLog.setEventType(IS_EVENT.ISMC_NETWORK_DOWN.getString());
						tempLog.setEventMessage("DOWN");
						
						EventHandlingManager.getInstance().invokeEvent(tempLog);
					} else {
						if (RecoveryLogManager.getInstance().hasFault(infraResourceId, EVENT_ITEM.IS_NETWORK.getString())) {
							InfraLog tempLog = new InfraLog();
							
							tempLog.setInfraResourceId(infraResourceId);
							tempLog.setInfraDataType(INFRA_DATA.Event.getCHAR());
							tempLog.setInfraResourceType(INFRA_RESOURCE.InformationService.getString());
							tempLog.setEventType(IS_EVENT.ISMC_NETWORK_UP.getString());
							tempLog.setEventMessage("UP");
							
							EventHandlingManager.getInstance().invokeEvent(tempLog);
						}
					}
					break;
				case NetworkDevice:
					if (!RMCC.getInstance().getRMCCConfig().isNetworkDeviceStatusCheckON()) {
						continue;
					}
					// A device missing from the resource table or whose host name cannot be resolved
					// makes these calls throw; it is skipped and the pass goes on.
					try {
						String ipAddress = BizInfraResource.getInstance().getInfraResource(infraResourceId).getHostIp();
						this.checkNetworkStatus(infraResourceId, ipAddress);
					} catch (Exception e) {
						logger.error(e);
					}
					break;
				// Any other resource type is not checked here.
				default:
					;
			    }
			}
		} catch (Exception e) {
			logger.error(e);
			e.printStackTrace();
		}
	}
	
    /**
     * Pings the resource to determine its availability.
     * If the resource is not reachable, {@link ResourceManager#delResource(String)} removes the resource
     * and a down event is raised unless {@link RecoveryLogManager#hasFault(String, String)} already reports a fault.
     * If it is reachable and a fault is recorded, an up event is raised and the resource is added again.
     * 
     * @param infraResourceId
     * @param ipAddress
     * @return true
     * @throws UnknownHostException
     * @throws IOException
     */
	public boolean checkNetworkStatus(String infraResourceId, String ipAddress) throws UnknownHostException, IOException {
		boolean network = false;
		
		// Blocks for up to PING_CHECK_PERIOD ms. A host name that cannot be resolved throws
		// UnknownHostException instead of returning false.
		network = InetAddress.getByName(ipAddress).isReachable(PING_CHECK_PERIOD);
        
        if(network) {
        	// The access date is refreshed on every successful ping, whether or not a fault is
        	// recorded.
        	ResourceManager.getInstance().setAccessDate(infraResourceId, DateUtil.getYYYYMMDDHHMMSS());
        	
        	if (RecoveryLogManager.getInstance().hasFault(infraResourceId, EVENT_ITEM.NT_NETWORK.getString())) {
        		InfraLog tempLog = new InfraLog();
    			
    			tempLog.setInfraResourceId(infraResourceId);
    			tempLog.setInfraDataType(INFRA_DATA.Event.getCHAR());
    			tempLog.setInfraResourceType(INFRA_RESOURCE.NetworkDevice.getString());
    			tempLog.setEventType(NT_EVENT.NETWORK_CONNECTION_UP.getString());
    			tempLog.setEventMessage("UP");
    			
    			EventHandlingManager.getInstance().invokeEvent(tempLog);
    			
    			// The device is added back only after its up event has been raised. This mirrors
    			// the delResource call in the down path.
    			ResourceManager.getInstance().addNtResource(infraResourceId);
        	} else {
        		return true;
        	}
        } else {
        	// Unreachable with a fault already recorded: no event and no removal, so repeated
        	// failed pings do not repeat the down event.
        	if (RecoveryLogManager.getInstance().hasFault(infraResourceId, EVENT_ITEM.NT_NETWORK.getString())) {
        		return true;
        	} else {
        		InfraLog tempLog = new InfraLog();
    			
    			tempLog.setInfraResourceId(infraResourceId);
    			tempLog.setInfraDataType(INFRA_DATA.Event.getCHAR());
    			tempLog.setInfraResourceType(INFRA_RESOURCE.NetworkDevice.getString());
    			tempLog.setEventType(NT_EVENT.NETWORK_CONNECTION_DOWN.getString());
    			tempLog.setEventMessage("DOWN");
    			
    			EventHandlingManager.getInstance().invokeEvent(tempLog);
    			
    			// The down event is raised before the device is removed from ResourceManager.
    			ResourceManager.getInstance().delResource(infraResourceId);
    			
        	}
        }
        return true;
	}
}
