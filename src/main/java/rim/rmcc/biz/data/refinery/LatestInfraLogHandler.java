/*
 * Singleton store of the latest known state for each infrastructure resource. It keeps two maps
 * keyed by resource ID. One holds the last InfraLog seen, which checkInfraStatusChanges compares
 * each new status against before replacing it. The other holds the last event type per event item,
 * which EventHandler and StatusHandler update. Registering a new middleware or information-service
 * resource also submits a synthetic network-down event through EventHandlingManager, so that
 * resource gets a starting event.
 */
package rim.rmcc.biz.data.refinery;

import java.util.HashMap;

import rim.common.constants.INFRA_RESOURCE;
import rim.common.constants.IS_EVENT;
import rim.common.constants.MW_EVENT;
import rim.rmcc.vo.enumeration.EVENT_ITEM;
import rim.rmcc.vo.enumeration.INFRA_DATA;
import rim.rmcc.vo.schema.InfraLog;
import rim.rmcc.vo.schema.MonitoringLog;

public class LatestInfraLogHandler {

	private static volatile LatestInfraLogHandler instance = null;
	/**
	 * Maps a resource ID to its last InfraLog; a registered resource with no status yet maps to
	 * null.
	 */
	private HashMap<String, InfraLog> latestInfraStatus;
	
	//infraResourceId -> (eventItem -> eventType)
	private HashMap<String, HashMap<String, String>> latestInfraEventMap;
	
	/**
	 * Creating the handler also forces StatusObservingManager's singleton into existence.
	 */
	public LatestInfraLogHandler() {
		if(latestInfraStatus == null) {
			latestInfraStatus = new HashMap<String, InfraLog>();
		}
		if (latestInfraEventMap == null) {
			latestInfraEventMap = new HashMap<String, HashMap<String, String>>();
		}
		StatusObservingManager.getInstance();
	}
	
	public static LatestInfraLogHandler getInstance() {
		if (instance == null) {
			synchronized(LatestInfraLogHandler.class) {
				if (instance == null) {
					instance = new LatestInfraLogHandler();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Returns the live map, so callers see the stored state and can change it.
	 */
	public HashMap<String, InfraLog> getLatestInfraStatus() {
		return latestInfraStatus;
	}
	
	public InfraLog getLatestInfraLog(String infraResourceId) {
		return latestInfraStatus.get(infraResourceId);
	}
	
	/**
	 * Registers a resource only once: returns false if the ID is already a key, even one mapped to
	 * null. For Middleware and InformationService it submits a synthetic init event
	 * asynchronously; other types are only registered. The null placeholder makes
	 * getLatestInfraLog return null, which checkInfraStatusChanges treats as empty previous
	 * values.
	 */
	public boolean insertLatestInfraStatus(String infraResourceId, INFRA_RESOURCE resourceType) {
		if(latestInfraStatus.containsKey(infraResourceId)) {
			return false;
		} else {
			switch(resourceType) {
			case Middleware:
				InfraLog tempLog = new InfraLog();
				tempLog.setInfraResourceId(infraResourceId);
				tempLog.setInfraDataType(INFRA_DATA.Event.getCHAR());
				tempLog.setInfraResourceType(INFRA_RESOURCE.Middleware.getString());
				tempLog.setEventType(MW_EVENT.NETWORK_DOWN.getString());
				tempLog.setEventMessage("RMCC-Init");
				EventHandlingManager.getInstance().invokeEvent(tempLog);
				break;
			case InformationService:
				tempLog = new InfraLog();
				tempLog.setInfraResourceId(infraResourceId);
				tempLog.setInfraDataType(INFRA_DATA.Event.getCHAR());
				tempLog.setInfraResourceType(INFRA_RESOURCE.InformationService.getString());
				tempLog.setEventType(IS_EVENT.ISMC_NETWORK_DOWN.getString());
				tempLog.setEventMessage("RMCC-Init");
				EventHandlingManager.getInstance().invokeEvent(tempLog);
				break;
			default:
				break;
			}
			latestInfraStatus.put(infraResourceId, null);			
			return true;
		}
	}
	
	public void updateLatestInfraStatus(String infraResourceId, InfraLog latestInfraLog) {
		latestInfraStatus.put(infraResourceId, latestInfraLog);
	}
	
	/**
	 * Compares the reader or middleware fields of infraLog with the stored log for the same
	 * resource and returns each changed item with its new raw value, then stores infraLog as
	 * latest. Synchronized, so the compare and the replace happen as one step. Nulls count as
	 * empty strings, so null versus "" is no change, but a field going from "40" to null is
	 * reported with a null value. For a reader, stored CPU "40" and new CPU "55" give RD_CPU_USAGE
	 * -> "55". Other resource types return an empty map but are still stored.
	 */
	public synchronized HashMap<EVENT_ITEM, String> checkInfraStatusChanges(InfraLog infraLog) {
		String infraResourceId = infraLog.getInfraResourceId();
		InfraLog latestInfraLog = getLatestInfraLog(infraResourceId);
		HashMap<EVENT_ITEM, String> eventItems = new HashMap<EVENT_ITEM, String>();
		
		switch(INFRA_RESOURCE.findByString(infraLog.getInfraResourceType())) {
		case ActiveRFIDReader:
		case PassiveRFIDReader:
		case BarcodeReader:
		case HandheldReader:
		case Reader:
			String currentRd_CPU;
			String latestRd_CPU;
			
			String currentRd_Memory;
			String latestRd_Memory;
			
			String currentRd_Noise;
			String latestRd_Noise;
			
			String currentRd_Battery;
			String latestRd_Battery;
			
			String currentRd_TagCount;
			String latestRd_TagCount;
			
			String currentRd_TagOperation;
			String latestRd_TagOperation;
			
			// With no stored log every non-empty field counts as changed, so a resource's first
			// status reports all its filled fields.
			currentRd_CPU = infraLog.getCpuUsageRate();
			currentRd_CPU = currentRd_CPU == null ? "" : currentRd_CPU;
			latestRd_CPU = latestInfraLog == null ? "" : (latestInfraLog.getCpuUsageRate() == null ? "" : latestInfraLog.getCpuUsageRate());
			if (!currentRd_CPU.equals(latestRd_CPU)) {
				eventItems.put(EVENT_ITEM.RD_CPU_USAGE, infraLog.getCpuUsageRate());
			}
			
			currentRd_Memory = infraLog.getMemoryUsageRate();
			currentRd_Memory = currentRd_Memory == null ? "" : currentRd_Memory;
			latestRd_Memory = latestInfraLog == null ? "" : (latestInfraLog.getMemoryUsageRate() == null ? "" : latestInfraLog.getMemoryUsageRate());
			if (!currentRd_Memory.equals(latestRd_Memory)) {
				eventItems.put(EVENT_ITEM.RD_MEMORY_USAGE, infraLog.getMemoryUsageRate());
			}
			
			currentRd_Noise = infraLog.getRdSourceNoise();
			currentRd_Noise = currentRd_Noise == null ? "" : currentRd_Noise;
			latestRd_Noise = latestInfraLog == null ? "" : (latestInfraLog.getRdSourceNoise() == null ? "" : latestInfraLog.getRdSourceNoise());
			if (!currentRd_Noise.equals(latestRd_Noise)) {
				eventItems.put(EVENT_ITEM.RD_SOURCE_NOISE, infraLog.getRdSourceNoise());
			}
			
			currentRd_Battery = infraLog.getRdBatteryChargeRate();
			currentRd_Battery = currentRd_Battery == null ? "" : currentRd_Battery;
			latestRd_Battery = latestInfraLog == null ? "" : (latestInfraLog.getRdBatteryChargeRate() == null ? "" : latestInfraLog.getRdBatteryChargeRate());
			if (!currentRd_Battery.equals(latestRd_Battery)) {
				eventItems.put(EVENT_ITEM.RD_BATTERY, infraLog.getRdBatteryChargeRate());
			}
			
			currentRd_TagCount = infraLog.getRdDataCollectionCount();
			currentRd_TagCount = currentRd_TagCount == null ? "" : currentRd_TagCount;
			latestRd_TagCount = latestInfraLog == null ? "" : (latestInfraLog.getRdDataCollectionCount() == null ? "" : latestInfraLog.getRdDataCollectionCount());
			if (!currentRd_TagCount.equals(latestRd_TagCount)) {
				eventItems.put(EVENT_ITEM.RD_TAG_COUNT, infraLog.getRdDataCollectionCount());
			}
			
			currentRd_TagOperation = infraLog.getRdTagOperationAlarmCount();
			currentRd_TagOperation = currentRd_TagOperation == null ? "" : currentRd_TagOperation;
			latestRd_TagOperation = latestInfraLog == null ? "" : (latestInfraLog.getRdTagOperationAlarmCount() == null ? "" : latestInfraLog.getRdTagOperationAlarmCount());
			if (!currentRd_TagOperation.equals(latestRd_TagOperation)) {
				eventItems.put(EVENT_ITEM.RD_TAG_OPERATION, infraLog.getRdTagOperationAlarmCount());
			}
			break;
			
		// Middleware compares only CPU, memory and disk usage, under the MW_ event items.
		case Middleware:
			String currentMw_CPU;
			String latestMw_CPU;
			
			String currentMw_Memory;
			String latestMw_Memory;
			
			String currentMw_Hdd;
			String latestMw_Hdd;
			
			currentMw_CPU = infraLog.getCpuUsageRate();
			currentMw_CPU = currentMw_CPU == null ? "" : currentMw_CPU;
			latestMw_CPU = latestInfraLog == null ? "" : (latestInfraLog.getCpuUsageRate() == null ? "" : latestInfraLog.getCpuUsageRate());
			if (!currentMw_CPU.equals(latestMw_CPU)) {
				eventItems.put(EVENT_ITEM.MW_CPU_USAGE, infraLog.getCpuUsageRate());
			}
			
			currentMw_Memory = infraLog.getMemoryUsageRate();
			currentMw_Memory = currentMw_Memory == null ? "" : currentMw_Memory;
			latestMw_Memory = latestInfraLog == null ? "" : (latestInfraLog.getMemoryUsageRate() == null ? "" : latestInfraLog.getMemoryUsageRate());
			if (!currentMw_Memory.equals(latestMw_Memory)) {
				eventItems.put(EVENT_ITEM.MW_MEMORY_USAGE, infraLog.getMemoryUsageRate());
			}
			
			currentMw_Hdd = infraLog.getMwHddUsageRate();
			currentMw_Hdd = currentMw_Hdd == null ? "" : currentMw_Hdd;
			latestMw_Hdd = latestInfraLog == null ? "" : (latestInfraLog.getMwHddUsageRate() == null ? "" : latestInfraLog.getMwHddUsageRate());
			if (!currentMw_Hdd.equals(latestMw_Hdd)) {
				eventItems.put(EVENT_ITEM.MW_HDD_USAGE, infraLog.getMwHddUsageRate());
			}
			break;
			
		default :
			break;
		}
		// The whole log replaces the previous one even when nothing changed, so the next call
		// compares against this status.
		updateLatestInfraStatus(infraResourceId, infraLog);
		return eventItems;
	}
	
	/**
	 * Requires an event to have been recorded for infraResourceId first, since the inner map is
	 * read without a null check. The enum is looked up by its string form, as the inner maps are
	 * keyed.
	 */
	public synchronized String getLatestInfraEvent(String infraResourceId, EVENT_ITEM eventItem) {
		return latestInfraEventMap.get(infraResourceId).get(eventItem.getString());
	}
	
	public synchronized String getLatestInfraEvent(String infraResourceId, String eventItem) {
		return latestInfraEventMap.get(infraResourceId).get(eventItem);
	}
	
	/**
	 * Records eventType as the latest for its event item and creates the resource's inner map on
	 * first use. A later event for the same item overwrites the earlier type.
	 */
	public synchronized void updateLatestInfraEvent(MonitoringLog monitoringLog) {
		String infraResourceId = monitoringLog.getInfraResourceId();
		String eventItem = monitoringLog.getEventItem();
		String eventType = monitoringLog.getEventType();
		
		HashMap<String, String> eventMap = latestInfraEventMap.get(infraResourceId);
		
		if (eventMap == null) {
			eventMap = new HashMap<String, String>();
		}
		
		eventMap.put(eventItem, eventType);
		latestInfraEventMap.put(infraResourceId, eventMap);
	}
}
