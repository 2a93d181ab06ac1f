/*
 * Matches a batch of recovery logs against stored recovery rules and records the outcome.
 * analyzeGroupedFaults picks a rule class from the resource types in the batch. The check method
 * for that class loads its rules from BizRecoveryRule and runs analyzeWithRecoveryRules. A match
 * is written back through BizRecoveryLog and passed to FaultCheckingManager; no match falls back
 * to a narrower class or marks each log NO_RECOVERY_RULE_MATCHED. Apart from the logger, the
 * singleton keeps no state between calls.
 */
package rim.rmcc.biz.fault.diagnosis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

import rim.common.constants.INFRA_RESOURCE;
import rim.common.util.RIMLoggerManager;
import rim.rmcc.biz.fault.check.FaultCheckingManager;
import rim.rmcc.biz.recovery.RecoveryLogManager;
import rim.rmcc.db.dao.BizRecoveryLog;
import rim.rmcc.db.dao.BizRecoveryRule;
import rim.rmcc.infra.resource.ResourceManager;
import rim.rmcc.vo.enumeration.RCVR_RULE_CLASS;
import rim.rmcc.vo.enumeration.RCVR_STATE;
import rim.rmcc.vo.schema.RecoveryLog;
import rim.rmcc.vo.schema.RecoveryRule;
import rim.rmcc.vo.schema.RecoveryRuleElement;

public class RecoveryRuleAnalyzer {
	/**
	 * volatile is needed for the double-checked locking in getInstance, so that no thread can see
	 * a partly built instance.
	 */
	private static volatile RecoveryRuleAnalyzer instance;
	private Logger logger = RIMLoggerManager.getInstance().getLogger("RMCC");

	public static RecoveryRuleAnalyzer getInstance() {
		if (instance == null) {
			synchronized (RecoveryRuleAnalyzer.class) {
				if (instance == null) {
					instance = new RecoveryRuleAnalyzer();
				}
			}
		}
		return instance;
	}


	/**
	 * RecoveryRule을 찾을 수 없는 경우.
	 */
	private boolean handleUndefinedFaultType(List<RecoveryLog> recoveryLogs) {
		// Each log gets its own state update keyed by its event log id, so a batch is marked log
		// by log; an empty list changes nothing and still returns true.
		String recoveryEventLogId = "";
		for(RecoveryLog recoveryLog: recoveryLogs) {
			recoveryEventLogId = recoveryLog.getRecoveryEventLogId();
			logger.debug("recoveryLog["+recoveryEventLogId+"]: NO_RECOVERY_RULE_MATCHED");
			RecoveryLogManager.getInstance().setState(recoveryEventLogId, RCVR_STATE.NO_RECOVERY_RULE_MATCHED);
		}
		
		return true;
	}
	
	
	
	public void analyzeGroupedFaults(List<RecoveryLog> recoveryLogs) {
		// The class is decided once for the whole batch, so a batch mixing resource types goes to
		// the composite rules first.
		RCVR_RULE_CLASS recoveryRuleClass = analyzeRecoveryRuleClass(recoveryLogs);
		// A resource type with no rule class, such as a network device, has no recovery rule.
		if (recoveryRuleClass == null) {
			handleUndefinedFaultType(recoveryLogs);
			return;
		}
		switch (recoveryRuleClass) {
		
		case CompositeFaults: checkCompositeFaults(recoveryLogs); break;
		case ReaderMultipleFaults: checkReaderMultipleFaults(recoveryLogs); break;
		case MiddlwareMultipleFaults: checkMiddlewareMultipleFaults(recoveryLogs); break;
		case ReaderSingleFault: checkReaderSingleFault(recoveryLogs); break;
		case MiddlewareSingleFault: checkMiddlewareSingleFault(recoveryLogs); break;
		case InformationServiceSingleFault: checkInformationServiceSingleFault(recoveryLogs); break;
		default: logger.debug("NOT REACHABLE"); break;
		}
	}
	
	/**
	 * Callers only pass non-empty results from analyzeWithRecoveryRules, since getFirst throws on
	 * an empty list.
	 */
	private boolean sendAnalyzedResult(LinkedList<RecoveryLog> recoveryLogs) {
		if (recoveryLogs == null) {
			logger.warn("recoveryLogs is null");
			return false;
		}

		logger.debug(recoveryLogs.getFirst().toString() + ": "+ recoveryLogs.element());
		// The rule id, root-cause flag, status and remark set during matching are saved before
		// fault checking starts on the same logs.
		BizRecoveryLog.getInstance().modifyRecoveryLog(recoveryLogs);
		FaultCheckingManager.getInstance().checkFault(recoveryLogs);
		return true;
	}
	
	private boolean compareRecoveryRuleElement(RecoveryLog recoveryLog, RecoveryRuleElement recoveryRuleElement) {
		// The log's own values call equals, so a log with a null event item or gauge throws
		// NullPointerException instead of returning false.
		if (!recoveryLog.getEventItem().equals(recoveryRuleElement.getEventItem())) {
			return false;
		}
		String resourceType = recoveryLog.getInfraResourceType();
		if (!INFRA_RESOURCE.isSameType(resourceType, recoveryRuleElement.getInfraResourceType())) {
			return false;
		}
		String gauge = recoveryLog.getGauge();
		if (!gauge.equals(recoveryRuleElement.getGauge())) {
			return false;
		}
		return true;
	}

	/**
	 * Logs are grouped by resource id and keep their arrival order within a group, but HashMap
	 * gives no order between groups.
	 */
	private HashMap<String, List<RecoveryLog>> classifyByResourceId(List<RecoveryLog> recoveryLogs) {
		HashMap<String, List<RecoveryLog>> result = new HashMap<String, List<RecoveryLog>>();

		for (RecoveryLog recoveryLog : recoveryLogs) {
			String infraResourceId = recoveryLog.getInfraResourceId();

			if (result.containsKey(infraResourceId) == false) {
				List<RecoveryLog> newItems = new ArrayList<RecoveryLog>();
				newItems.add(recoveryLog);
				result.put(infraResourceId, newItems);
			}
			else {
				result.get(infraResourceId).add(recoveryLog);
			}

		}
		return result;
	}
	
	/**
	 * RCVR_RULE_CLASS_CompositeFaults
	 */
	private boolean checkCompositeFaults(List<RecoveryLog> recoveryLogs) {
		LinkedHashMap<String, RecoveryRule> compositeFaultsRecoveryRules = BizRecoveryRule.getInstance()
				.getCompositeRecoveryRules();
		LinkedList<RecoveryLog> result = analyzeWithRecoveryRules(recoveryLogs, compositeFaultsRecoveryRules);

		// Each per-resource group holds a single resource, so it has one type and can't be sent
		// back here as composite; this stops the recursion.
		if (result == null || result.isEmpty()) {
			HashMap<String, List<RecoveryLog>> itemsByResourceId = classifyByResourceId(recoveryLogs);
			
			Iterator<String> iterator = itemsByResourceId.keySet().iterator();
			while (iterator.hasNext()) {
				String resourceId = iterator.next();
				List<RecoveryLog> resourceItems = itemsByResourceId.get(resourceId);
				analyzeGroupedFaults(resourceItems);
			}
			return true;
		}
		else {
			return sendAnalyzedResult(result);
		}
	}
	
	/**
	 * RCVR_RULE_CLASS_ReaderMultipleFaults
	 */
	private boolean checkReaderMultipleFaults(List<RecoveryLog> recoveryLogs) {
		LinkedHashMap<String, RecoveryRule> readerMultipleFaultsRecoveryRules = BizRecoveryRule
				.getInstance().getReaderMultipleFaultsRecoveryRules();
		
		HashMap<String, List<RecoveryLog>> itemsByResourceId = classifyByResourceId(recoveryLogs);
		
		Iterator<String> iterator = itemsByResourceId.keySet().iterator();
		while (iterator.hasNext()) {
			String resourceId = iterator.next();
			List<RecoveryLog> resourceItems = itemsByResourceId.get(resourceId);
			// Each resource's logs are matched on their own, and each resource whose logs fit a
			// rule is sent.
			LinkedList<RecoveryLog> result = analyzeWithRecoveryRules(resourceItems, readerMultipleFaultsRecoveryRules);
			
			if (result == null || result.isEmpty()) {
				for(RecoveryLog resourceItem: resourceItems) {
					List<RecoveryLog> eachItem = new ArrayList<RecoveryLog>();
					eachItem.add(resourceItem);
					checkReaderSingleFault(eachItem);
				}
			}
			else {
				sendAnalyzedResult(result);
			}
		}
		return true;
	}
	
	/**
	 * RCVR_RULE_CLASS_MiddlwareMultipleFaults
	 */
	private boolean checkMiddlewareMultipleFaults(List<RecoveryLog> recoveryLogs) {
		LinkedHashMap<String, RecoveryRule> middlewareMultipleFaultsRecoveryRules = BizRecoveryRule
				.getInstance().getMiddlewareMultipleFaultsRecoveryRules();
		
		// Unlike the reader case, the whole middleware batch is matched at once, so one rule must
		// cover logs from every middleware resource.
		LinkedList<RecoveryLog> result = analyzeWithRecoveryRules(recoveryLogs, middlewareMultipleFaultsRecoveryRules);

		if (result == null || result.isEmpty()) {
			// Each log is retried alone against the single-fault rules, so one log can match while
			// another in the same batch is marked unmatched.
			for (RecoveryLog resourceItem : recoveryLogs) {
				List<RecoveryLog> eachItem = new ArrayList<RecoveryLog>();
				eachItem.add(resourceItem);
				checkMiddlewareSingleFault(eachItem);
			}
			return true;
		}
		else {
			return  sendAnalyzedResult(result);
		}

	}
	
	/**
	 * RCVR_RULE_CLASS_ReaderSingleFault
	 */
	private boolean checkReaderSingleFault( List<RecoveryLog> recoveryLogs) {
		LinkedHashMap<String, RecoveryRule> readerSingleFaultRecoveryRules = BizRecoveryRule.getInstance()
				.getReaderSingleFaultRecoveryRules();
		// Besides direct dispatch, this also receives one-log lists from the reader multiple-fault
		// fallback.
		LinkedList<RecoveryLog> result = analyzeWithRecoveryRules(recoveryLogs, readerSingleFaultRecoveryRules);

		if (result == null || result.isEmpty()) {
			return handleUndefinedFaultType(recoveryLogs);
		}
		else {
			return  sendAnalyzedResult(result);
		}
	}

	/**
	 * RCVR_RULE_CLASS_MiddlewareSingleFault
	 */
	private boolean checkMiddlewareSingleFault(List<RecoveryLog> recoveryLogs) {
		LinkedHashMap<String, RecoveryRule> middlewareSingleFaultRecoveryRules = BizRecoveryRule.getInstance().getMiddlewareSingleFaultRecoveryRules();
		LinkedList<RecoveryLog> result = analyzeWithRecoveryRules(recoveryLogs, middlewareSingleFaultRecoveryRules);
		
		if (result == null || result.isEmpty()) {
			return handleUndefinedFaultType(recoveryLogs);
		}
		else {
			return  sendAnalyzedResult(result);
		}
	}
	
	/**
	 * RCVR_RULE_CLASS_InformationServiceSingleFault
	 */
	private boolean checkInformationServiceSingleFault(List<RecoveryLog> recoveryLogs) {
		LinkedHashMap<String, RecoveryRule> informationServiceSingleFaultRecoveryRules = BizRecoveryRule.getInstance().getInformationServiceSingleFaultRecoveryRules();
		LinkedList<RecoveryLog> result = analyzeWithRecoveryRules(recoveryLogs, informationServiceSingleFaultRecoveryRules);
		
		if (result == null || result.isEmpty()) {
			return handleUndefinedFaultType(recoveryLogs);
		}
		else {
			return  sendAnalyzedResult(result);
		}
	}

		
	
	private LinkedList<RecoveryLog> analyzeWithRecoveryRules(
			List<RecoveryLog> recoveryLogs, LinkedHashMap<String, RecoveryRule> recoveryRules) {
		
		// this variable is used when you want to find the same number of items
		final int initialCount = recoveryLogs.size();

		// Rules are tried in the map's insertion order, and the first rule that fits wins.
		Iterator<String> iterator = recoveryRules.keySet().iterator();
		while (iterator.hasNext()) {

			// count builds up over all elements of the current rule, so a log that matches two
			// elements is counted twice.
			int count = 0;
			LinkedList<RecoveryLog> result = new LinkedList<RecoveryLog>();

			String recoveryRuleId = iterator.next();
			RecoveryRule recoveryRule = recoveryRules.get(recoveryRuleId);
			List<RecoveryRuleElement> recoveryRuleElements = recoveryRule.getRecoveryRuleElements();
			
			for (RecoveryRuleElement element : recoveryRuleElements) {
				for (RecoveryLog recoveryLog : recoveryLogs) {
					if (compareRecoveryRuleElement(recoveryLog, element)) {
						result.add(recoveryLog);
						count++;
					}
				}

				// there was no match. go and compare with the next recovery
				if (count < 1) {
					break;
				}
				else {
					// initial count가 0일 때의 처리가 안됨. 
					// this means we found all recovery rules that created by the recoveryRule
					if (count == initialCount) {
						boolean FIRST = true;
						String remark = "";
						
						// The first matched log, which comes from the rule's first element,
						// becomes the root cause; every other log stores that log's event id as
						// its remark, linking it to the root.
						for (RecoveryLog item : result) {
							if (FIRST)
								remark = item.getRecoveryEventLogId();

							item.setRootCauseYN(FIRST?"Y":"N");
							item.setRecoveryStatus(RCVR_STATE.UNDER_RECOVERY_ANALYSIS.getCode());
							item.setRemark(FIRST?"ROOT_CAUSE":remark);
							item.setRecoveryRuleId(recoveryRuleId);
							FIRST = false;
						}
						// We've found right fault type. Stop checking other recoveryRuleElements
						return result;
					}
				}
			}
		}
		// null means no rule fit; every caller treats null the same as an empty list.
		return null;
	}

	
	/**
	 * 에러가 발생한 리소스들의 타입과 개수를 확인해서 리소스 그룹을 결정한다.
	 */
	private RCVR_RULE_CLASS analyzeRecoveryRuleClass(List<RecoveryLog> recoveryLogs) {
		// reader = 1;
		// middleware = 2
		// informationService = 3

		RCVR_RULE_CLASS result = null;

		// null drives analyzeGroupedFaults into marking every log as having no matching rule.
		if (recoveryLogs == null || recoveryLogs.isEmpty()) {
			return null;
		}
		else if (recoveryLogs.size() == 1) {
			String resourceId = recoveryLogs.get(0).getInfraResourceId();
			// All five reader variants count as a reader, so a barcode reader and an RFID reader
			// in one batch form a reader group, not a composite one.
			switch (ResourceManager.getInstance().findResourceType(resourceId)) {
			case Reader:
			case ActiveRFIDReader:
			case PassiveRFIDReader:
			case BarcodeReader:
			case HandheldReader:
				return RCVR_RULE_CLASS.ReaderSingleFault;
			case Middleware:
				return RCVR_RULE_CLASS.MiddlewareSingleFault;
			case InformationService:
				return RCVR_RULE_CLASS.InformationServiceSingleFault;
			default:
				logger.warn("Not Available");
				return null;
			}
		}
		else {
			// resourceClass holds the type of the first log (1 reader, 2 middleware, 3 information
			// service); a later log of a different type returns CompositeFaults at once.
			int resourceClass = 0;


			for (RecoveryLog recoveryLog : recoveryLogs) {
				String resourceId = recoveryLog.getInfraResourceId();
				switch (ResourceManager.getInstance().findResourceType(resourceId)) {
				case Reader:
				case ActiveRFIDReader:
				case PassiveRFIDReader:
				case BarcodeReader:
				case HandheldReader:
					if (resourceClass == 0) {
						resourceClass = 1;
					}
					else if (resourceClass == 1) {
						result = RCVR_RULE_CLASS.ReaderMultipleFaults;
					}
					else {
						return RCVR_RULE_CLASS.CompositeFaults;
					}
					break;
				case Middleware:
					if (resourceClass == 0) {
						resourceClass = 2;
					}
					else if (resourceClass == 2) {
						result = RCVR_RULE_CLASS.MiddlwareMultipleFaults;
					}
					else {
						return RCVR_RULE_CLASS.CompositeFaults;
					}
					break;
				case InformationService:
					if (resourceClass == 0) {
						resourceClass = 3;
					}
					else if (resourceClass == 3) {
						// No multiple-fault class exists for information services, so several of
						// them are matched together against the single-fault rules.
						result = RCVR_RULE_CLASS.InformationServiceSingleFault;
					}
					else {
						return RCVR_RULE_CLASS.CompositeFaults;
					}
					break;
				default:
					logger.warn("Not Available");
					// One log of an unknown type makes the whole batch unclassified, even if the
					// other logs are known.
					return null;
				}
			}
			// For two or more logs of one type, result was set at the second log, so it isn't null
			// here.
			return result;
		}
	}



}
