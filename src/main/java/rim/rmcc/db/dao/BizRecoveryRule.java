/*
 * Keeps recovery rules loaded from the database in shared static maps: one holding every rule not
 * marked "N", six splitting those rules by RCVR_RULE_CLASS, and useYNs, which records the use flag
 * of every rule row, disabled ones included. The first getInstance call builds the instance, and
 * its constructor fills the maps through initRecoveryRules. Writes go to the database through
 * JdbcUtil, pass the rule's elements to BizRecoveryRuleElement, and then patch or rebuild the
 * maps. The methods that edit the maps synchronize on the single instance.
 */
package rim.rmcc.db.dao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.log4j.Logger;

import rim.common.util.RIMLoggerManager;
import rim.rmcc.db.jdbc.JdbcUtil;
import rim.rmcc.vo.enumeration.RCVR_RULE_CLASS;
import rim.rmcc.vo.schema.RecoveryRule;

public class BizRecoveryRule {
	private final String RMCC_RULE_RCVR_SELECT_ID           = "RMCC.RecoveryRule.Select";
	private final String RMCC_RULE_RCVR_SELECT_LIST_ID      = "RMCC.RecoveryRule.SelectList";
	private final String RMCC_RULE_RCVR_INSERT_ID           = "RMCC.RecoveryRule.Insert";
	private final String RMCC_RULE_RCVR_UPDATE_ID           = "RMCC.RecoveryRule.Update";
	private final String RMCC_RULE_RCVR_DELETE_ID			= "RMCC.RecoveryRule.Delete";
	private final String RMCC_RULE_RCVR_DELETE_LIST_ID		= "RMCC.RecoveryRule.DeleteList";

	private static volatile BizRecoveryRule instance;

	/**
	 * All cached rules; at load time the six maps below hold the same objects, split by class.
	 */
	private static LinkedHashMap<String, RecoveryRule> recoveryRules;
	private static LinkedHashMap<String, RecoveryRule> compositeFaultsRecoveryRules;
	private static LinkedHashMap<String, RecoveryRule> readerMultipleFaultsRecoveryRules;
	private static LinkedHashMap<String, RecoveryRule> middlewareMultipleFaultsRecoveryRules;
	private static LinkedHashMap<String, RecoveryRule> readerSingleFaultRecoveryRules;
	private static LinkedHashMap<String, RecoveryRule> middlewareSingleFaultRecoveryRules;
	private static LinkedHashMap<String, RecoveryRule> informationServiceSingleFaultRecoveryRules;
	
	/**
	 * Rule id to use flag for every row seen, disabled ones too; applyRecoveryRule reads it to
	 * choose between update and insert.
	 */
	private static HashMap<String, String> useYNs;
	
	private Logger logger;
	
	private BizRecoveryRule() {
		logger = RIMLoggerManager.getInstance().getLogger("RMCC");
		
		// Load recovery rules into static memory when the first instance is created
		if(recoveryRules == null) {
			initRecoveryRules();
		}		
	}
	
	public static BizRecoveryRule getInstance() {
		if(instance == null) {
			synchronized(BizRecoveryRule.class) {
				if(instance == null) {
					instance = new BizRecoveryRule();
				} 
			}
		}
		return instance;
	}	
	
	/**
	 * Creates new maps and swaps them in rather than clearing the old ones, so a map reference
	 * fetched earlier keeps the previous contents.
	 */
	public synchronized void initRecoveryRules() {
		recoveryRules = new LinkedHashMap<String, RecoveryRule>();
		compositeFaultsRecoveryRules = new LinkedHashMap<String, RecoveryRule>();
		readerMultipleFaultsRecoveryRules = new LinkedHashMap<String, RecoveryRule>();
		middlewareMultipleFaultsRecoveryRules = new LinkedHashMap<String, RecoveryRule>();
		readerSingleFaultRecoveryRules = new LinkedHashMap<String, RecoveryRule>();
		middlewareSingleFaultRecoveryRules = new LinkedHashMap<String, RecoveryRule>();
		informationServiceSingleFaultRecoveryRules = new LinkedHashMap<String, RecoveryRule>();

		useYNs = new HashMap<String, String>();
		
		int count = 0;
		List<HashMap> list = JdbcUtil.getInstance().selectQuery(RMCC_RULE_RCVR_SELECT_ID);
		for(HashMap<String, String> map : list) {
			RecoveryRule recoveryRule = convertRecoveryRule(map);

			// The flag is recorded before the skip check, so rules marked "N" still count as known
			// ids.
			useYNs.put(recoveryRule.getRecoveryRuleId(), recoveryRule.getUseYN());

			// Only an exact "N" skips a rule; a null or any other flag is cached as enabled.
			if("N".equals(recoveryRule.getUseYN())) {
				continue;
			}
			
			recoveryRule.setRecoveryRuleElements(BizRecoveryRuleElement.getInstance().getRecoveryRuleElements(recoveryRule.getRecoveryRuleId()));
			
			recoveryRules.put(recoveryRule.getRecoveryRuleId(), recoveryRule);
			
			// If findByString returns null, the switch throws NullPointerException; a value
			// matched by no case falls to default and the rule stays only in recoveryRules.
			RCVR_RULE_CLASS type = RCVR_RULE_CLASS.findByString(recoveryRule.getRecoveryRuleClass());
			switch(type) {
				case CompositeFaults : {
					compositeFaultsRecoveryRules.put(recoveryRule.getRecoveryRuleId(), recoveryRule);
					break;
				}
				case ReaderMultipleFaults : {
					readerMultipleFaultsRecoveryRules.put(recoveryRule.getRecoveryRuleId(), recoveryRule);
					break;
				}
				case MiddlwareMultipleFaults : {
					middlewareMultipleFaultsRecoveryRules.put(recoveryRule.getRecoveryRuleId(), recoveryRule);
					break;
				}
				case ReaderSingleFault : {
					readerSingleFaultRecoveryRules.put(recoveryRule.getRecoveryRuleId(), recoveryRule);
					break;
				}
				case MiddlewareSingleFault : {
					middlewareSingleFaultRecoveryRules.put(recoveryRule.getRecoveryRuleId(), recoveryRule);
					break;
				}
				case InformationServiceSingleFault : {
					informationServiceSingleFaultRecoveryRules.put(recoveryRule.getRecoveryRuleId(), recoveryRule);
					break;
				}
				default :
					break;
			}
			// Counts cached rules only, so rows skipped as "N" are left out of the logged total.
			count++;
		}
		logger.info("RMCC has loaded " + count + " RecoveryRule(s) from DB\n");
	}	
	
	/**
	 * Full rebuild from the database, fetching the elements again for every cached rule.
	 */
	public void dbReloadRecoveryRules() {
		initRecoveryRules();
	}	

	/**
	 * Refreshes recoveryRules and useYNs; the per-class maps only drop a disabled rule and otherwise
	 * keep their old object until a full reload. Unlike initRecoveryRules, only "Y" counts as
	 * enabled here. If no row is found, nothing changes.
	 */
	public synchronized void dbReloadRecoveryRule(String recoveryRuleId) {
		RecoveryRule recoveryRule = getRecoveryRule_DB(recoveryRuleId);
		if(recoveryRule != null) {
			if( "Y".equals(recoveryRule.getUseYN()) ) {
				recoveryRule.setRecoveryRuleElements(BizRecoveryRuleElement.getInstance().getRecoveryRuleElements(recoveryRule.getRecoveryRuleId()));
				recoveryRules.put(recoveryRuleId, recoveryRule);
			} else {
				recoveryRules.remove(recoveryRuleId);
				removeFromClassMaps(recoveryRuleId);
			}
			useYNs.put(recoveryRuleId, recoveryRule.getUseYN());
		}
	}

	/**
	 * Reads straight from the database, bypassing the cache, and returns the first row whose id
	 * equals the argument exactly, or null; a null id throws at equals once any row comes back.
	 */
	public RecoveryRule getRecoveryRule_DB(String recoveryRuleId) {
		List<String> keys = new ArrayList<String>();
		keys.add(recoveryRuleId);
		
		List<HashMap> list = JdbcUtil.getInstance().selectQuery(RMCC_RULE_RCVR_SELECT_LIST_ID, keys);
		for(HashMap<String, String> map : list) {
			RecoveryRule recoveryRule = convertRecoveryRule(map);
			if(recoveryRuleId.equals(recoveryRule.getRecoveryRuleId())) {
				return recoveryRule;
			}
		}
		
		return null;
	}

	/**
	 * Rules marked "N" are never in recoveryRules, so asking for one throws here just like an
	 * unknown id.
	 */
	public synchronized RecoveryRule getRecoveryRule(String recoveryRuleId) {
		RecoveryRule recoveryRule = recoveryRules.get(recoveryRuleId);
		if(recoveryRule == null) {
			throw new NullPointerException("recoveryRule " + recoveryRuleId + " is not loaded from Database.");
		}
		return recoveryRule;
	}
	
	/**
	 * Returns the live shared map, not a copy: applies and deletes change it in place, but a full
	 * reload replaces it, after which this reference no longer follows the cache.
	 */
	public synchronized LinkedHashMap<String, RecoveryRule> getRecoveryRules() {
		return recoveryRules;
	}
	
	public synchronized LinkedHashMap<String, RecoveryRule> getCompositeRecoveryRules() {
		return compositeFaultsRecoveryRules;
	}

	public synchronized LinkedHashMap<String, RecoveryRule> getReaderMultipleFaultsRecoveryRules() {
		return readerMultipleFaultsRecoveryRules;
	}
	
	public synchronized LinkedHashMap<String, RecoveryRule> getMiddlewareMultipleFaultsRecoveryRules() {
		return middlewareMultipleFaultsRecoveryRules;
	}
	
	public synchronized LinkedHashMap<String, RecoveryRule> getReaderSingleFaultRecoveryRules() {
		return readerSingleFaultRecoveryRules;
	}

	public synchronized LinkedHashMap<String, RecoveryRule> getMiddlewareSingleFaultRecoveryRules() {
		return middlewareSingleFaultRecoveryRules;
	}

	public synchronized LinkedHashMap<String, RecoveryRule> getInformationServiceSingleFaultRecoveryRules() {
		return informationServiceSingleFaultRecoveryRules;
	}

	/**
	 * The same live map applyRecoveryRule consults, returned without taking the lock.
	 */
	public HashMap<String, String> getUseYNs() {
		return useYNs;
	}

	
	/**
	 * Each entry goes through the synchronized single-rule apply, so the lock is taken per rule
	 * and other threads may run between rules; the result is the sum of rows reported.
	 */
	public int applyRecoveryRule(LinkedHashMap<String, RecoveryRule> recoveryRules) {
		int resultCount = 0;
		
		Iterator<String> iterator = recoveryRules.keySet().iterator();
		while(iterator.hasNext()) {
			String key = iterator.next();
			resultCount += applyRecoveryRule(recoveryRules.get(key));
		}		
		
		return resultCount;
	}

	/**
	 * List variant with the same per-rule locking and summed result.
	 */
	public int applyRecoveryRule(List<RecoveryRule> recoveryRules) {
		int resultCount = 0;
		
		for(RecoveryRule recoveryRule : recoveryRules) {
			resultCount += applyRecoveryRule(recoveryRule);
		}
		
		return resultCount;
	}

	/**
	 * Update versus insert is decided from useYNs, not by querying the database. The per-class
	 * maps only lose a rule disabled here; new and changed rules reach them with a full reload.
	 */
	public synchronized int applyRecoveryRule(RecoveryRule recoveryRule) {
		logger.debug(recoveryRule.toString());
		
		String recoveryRuleId = recoveryRule.getRecoveryRuleId();
		String useYN = recoveryRule.getUseYN();
		
		int resultCount = 0;
		if(useYNs.containsKey(recoveryRuleId)) {
			resultCount += JdbcUtil.getInstance().updateQuery(RMCC_RULE_RCVR_UPDATE_ID, convertRecoveryRule(recoveryRule));

			if("Y".equals(useYN)) {
				recoveryRules.put(recoveryRuleId, recoveryRule);
			} else {
				// Example: a cached rule switched from Y to N is updated in the database, then
				// dropped from recoveryRules and the class maps because its old flag, still held
				// in useYNs, was Y.
				if("Y".equals(useYNs.get(recoveryRuleId))) {
					recoveryRules.remove(recoveryRuleId);
					removeFromClassMaps(recoveryRuleId);
				}
			}
		} else {
			resultCount += JdbcUtil.getInstance().insertQuery(RMCC_RULE_RCVR_INSERT_ID, convertRecoveryRule(recoveryRule));
			if("Y".equals(useYN)) {
				recoveryRules.put(recoveryRuleId, recoveryRule);
			}
		}
		
		// Elements are written after the rule row on both the update and insert paths.
		BizRecoveryRuleElement.getInstance().applyRecoveryRuleElement(recoveryRule.getRecoveryRuleElements());
		// Stored last because the branch above needs the previous flag; from here on this id
		// counts as existing, so the next apply updates.
		useYNs.put(recoveryRuleId, useYN);
		
		return resultCount;
	}

	/**
	 * Elements are deleted before the rule row. The rule leaves the per-class maps as well.
	 */
	public synchronized int deleteRecoveryRule(String recoveryRuleId) {
		BizRecoveryRuleElement.getInstance().deleteRecoveryRuleElements(recoveryRuleId);

		int resultCount = JdbcUtil.getInstance().deleteQuery(RMCC_RULE_RCVR_DELETE_ID, recoveryRuleId);
		recoveryRules.remove(recoveryRuleId);
		removeFromClassMaps(recoveryRuleId);
		// Dropping the flag makes a later apply with this id insert a new row.
		useYNs.remove(recoveryRuleId);
		return resultCount;
	}
		
	/**
	 * Deletes by list in the database, then rebuilds every map from scratch instead of removing
	 * ids one by one; only the reload takes the lock.
	 */
	public int deleteRecoveryRules(List<String> recoveryRuleIds) {
		BizRecoveryRuleElement.getInstance().deleteRecoveryRuleElements(recoveryRuleIds);

		int resultCount = JdbcUtil.getInstance().deleteQuery(RMCC_RULE_RCVR_DELETE_LIST_ID, recoveryRuleIds);
		dbReloadRecoveryRules();
		
		return resultCount;
	}
	
	/**
	 * Drops the rule from every per-class map, whichever class it was loaded under.
	 */
	private void removeFromClassMaps(String recoveryRuleId) {
		compositeFaultsRecoveryRules.remove(recoveryRuleId);
		readerMultipleFaultsRecoveryRules.remove(recoveryRuleId);
		middlewareMultipleFaultsRecoveryRules.remove(recoveryRuleId);
		readerSingleFaultRecoveryRules.remove(recoveryRuleId);
		middlewareSingleFaultRecoveryRules.remove(recoveryRuleId);
		informationServiceSingleFaultRecoveryRules.remove(recoveryRuleId);
	}
	
	/**
	 * Missing columns give null fields; a null USE_YN is cached as enabled by initRecoveryRules.
	 */
	private RecoveryRule convertRecoveryRule(HashMap<String, String> map) {
		RecoveryRule recoveryRule = new RecoveryRule(); 
		recoveryRule.setRecoveryRuleId(map.get("RCVR_RULE_ID"));
		recoveryRule.setRegisteredDate(map.get("REG_DT"));
		recoveryRule.setUseYN(map.get("USE_YN"));
		recoveryRule.setRecoveryRuleName(map.get("RCVR_RULE_NM"));
		recoveryRule.setRecoveryRuleClass(map.get("RCVR_RULE_CLASS"));
		recoveryRule.setAutoRecoveryYN(map.get("AUTO_RCVR_YN"));
		recoveryRule.setEstimatedRecoveryTime(map.get("EST_RCVR_TM"));
		recoveryRule.setControlRuleId(map.get("CTRL_RULE_ID"));
		recoveryRule.setRemark(map.get("REMARK"));
		
		return recoveryRule;
	}

	/**
	 * REG_DT is not passed, so inserts and updates carry no registered date from the object.
	 */
	private HashMap<String, String> convertRecoveryRule(RecoveryRule recoveryRule) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("RCVR_RULE_ID", recoveryRule.getRecoveryRuleId());
		map.put("USE_YN", recoveryRule.getUseYN());
		map.put("RCVR_RULE_NM", recoveryRule.getRecoveryRuleName());
		map.put("RCVR_RULE_CLASS", recoveryRule.getRecoveryRuleClass());
		map.put("AUTO_RCVR_YN", recoveryRule.getAutoRecoveryYN());
		map.put("EST_RCVR_TM", recoveryRule.getEstimatedRecoveryTime());
		map.put("CTRL_RULE_ID", recoveryRule.getControlRuleId());
		map.put("REMARK", recoveryRule.getRemark());

		return map;
	}	
	
	/**
	 * Manual check: prints the cache, applies rule TEST1 with flag Y, inserted unless TEST1 is
	 * already in useYNs, then deletes it, printing the cache after each step.
	 */
	public static void main(String[] args) {
		System.out.println("* INIT *");
		System.out.println(getInstance().getRecoveryRules());
		
		System.out.println("* INSERT OR UPDATE *");
		RecoveryRule recoveryRule = new RecoveryRule();
		recoveryRule.setRecoveryRuleId("TEST1");
		recoveryRule.setUseYN("Y");
		getInstance().applyRecoveryRule(recoveryRule);
		System.out.println(getInstance().getRecoveryRules());
		
		
		System.out.println("* DELETE *");
		getInstance().deleteRecoveryRule("TEST1");
		System.out.println(getInstance().getRecoveryRules());
	}
}
