/*
 * Keeps an in-memory cache of recovery rule elements loaded through JdbcUtil and keeps it in step
 * with the database as elements are inserted, updated, reloaded and deleted. One lazily created
 * instance works on two static maps keyed by the rule id and element id pair. recoveryRuleElements
 * holds the elements that are in use, while useYNs records the USE_YN flag of every key seen, used
 * or not, and decides whether a write becomes an update or an insert. Writes go to the database
 * first, then patch both maps, and single-element writes then ask BizRecoveryRule to reload the
 * owning rule.
 */
package rim.rmcc.db.dao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

import rim.common.util.RIMLoggerManager;
import rim.rmcc.db.jdbc.JdbcUtil;
import rim.rmcc.vo.schema.RecoveryRuleElement;

public class BizRecoveryRuleElement {
	/**
	 * Statement ids passed to JdbcUtil to choose the SQL to run, so changing one here changes
	 * which statement is looked up.
	 */
	private final String RMCC_RULE_RCVR_ELM_SELECT_ID				= "RMCC.RecoveryRuleElement.Select";	
	private final String RMCC_RULE_RCVR_ELM_SELECT_LIST_ID			= "RMCC.RecoveryRuleElement.SelectList";	
	private final String RMCC_RULE_RCVR_ELM_INSERT_ID				= "RMCC.RecoveryRuleElement.Insert";	
	private final String RMCC_RULE_RCVR_ELM_UPDATE_ID				= "RMCC.RecoveryRuleElement.Update";	
	private final String RMCC_RULE_RCVR_ELM_DELETE_ID				= "RMCC.RecoveryRuleElement.Delete";
	private final String RMCC_RULE_RCVR_ELM_DELETE_MASTER_LIST_ID	= "RMCC.RecoveryRuleElement.DeleteMasterList";
	
	/**
	 * Volatile so that the double-checked locking in getInstance never hands another thread a
	 * reference to a half-built instance.
	 */
	private static volatile BizRecoveryRuleElement instance = null;
	/**
	 * Insertion-ordered, so element lists come back in database row order, followed by elements
	 * added later through applyRecoveryRuleElement.
	 */
	private static LinkedHashMap<String, RecoveryRuleElement> recoveryRuleElements;
	/**
	 * Holds the flag for every known key, including keys left out of recoveryRuleElements.
	 */
	private static HashMap<String, String> useYNs;
	
	private Logger logger = RIMLoggerManager.getInstance().getLogger("RMCC");
	
	/**
	 * Loads from the database only when no instance has built the static cache yet.
	 */
	private BizRecoveryRuleElement() {
		if(recoveryRuleElements == null) {
			initRecoveryRuleElements();
		}
	}

	public static BizRecoveryRuleElement getInstance() {
		if (instance == null) {
			synchronized (BizRecoveryRuleElement.class) {
				if (instance == null) {
					instance = new BizRecoveryRuleElement();
				}
			}
		}
		
		return instance;
	}
	
	/**
	 * Assigns new maps before querying, so any map obtained earlier from getRecoveryRuleElements()
	 * or getUseYNs() keeps its old contents.
	 */
	public synchronized void initRecoveryRuleElements() {
		recoveryRuleElements = new LinkedHashMap<String, RecoveryRuleElement>();
		useYNs = new HashMap<String, String>();
				
		int count = 0;
		
		List<HashMap> list = JdbcUtil.getInstance().selectQuery(RMCC_RULE_RCVR_ELM_SELECT_ID);
		for(HashMap<String, String> map : list) {
			RecoveryRuleElement recoveryRuleElement = convertRecoveryRuleElement(map);
			
			String key = this.getKey(recoveryRuleElement);
			
			useYNs.put(key, recoveryRuleElement.getUseYN());
			
			// Only rows flagged exactly "N" are skipped, and any other value, null included, is
			// cached and counted; for rows flagged Y, N and Y the log shows 2 while useYNs gets 3
			// keys.
			if("N".equals(recoveryRuleElement.getUseYN())) {
				continue;
			}
			
			count++;
			
			recoveryRuleElements.put(key, recoveryRuleElement);
		}
		
		logger.info("RMCC has loaded "+ count +" RecoveryRuleElement(s) from DB\n");
	}
	
	private String getKey(RecoveryRuleElement recoveryRuleElement) {
		// recoveryRuleId, recoveryRuleElementId
		return JdbcUtil.getInstance().getKeyValue(recoveryRuleElement.getRecoveryRuleId(), recoveryRuleElement.getRecoveryRuleElementId());
	}
	
	public String getKey(String recoveryRuleId, String recoveryRuleElementId){
		return JdbcUtil.getInstance().getKeyValue(recoveryRuleId, recoveryRuleElementId);
	}
	
	/**
	 * Rebuilds every element first and then has BizRecoveryRule reload all rules.
	 */
	public synchronized void dbReloadRecoveryRuleElements() {
		initRecoveryRuleElements();
		
		BizRecoveryRule.getInstance().dbReloadRecoveryRules();
	}
	
	/**
	 * When no matching row exists, both maps stay as they are and no rule is reloaded. Here only
	 * "Y" keeps an element cached, and any other flag removes it.
	 */
	public synchronized void dbReloadRecoveryRuleElement(String recoveryRuleId, String recoveryRuleElementId) {
		RecoveryRuleElement recoveryRuleElement = getRecoveryRuleElement_DB(recoveryRuleId, recoveryRuleElementId);
		String key = this.getKey(recoveryRuleId, recoveryRuleElementId);
		
		if(recoveryRuleElement != null) {
			// DB에서 조회시 USE_YN 컬럼이 'N'으로 설정된 경우 Cache에서 해당 오브젝트를 삭제
			if("Y".equals(recoveryRuleElement.getUseYN())) {
				recoveryRuleElements.put(key, recoveryRuleElement);
			} else {
				recoveryRuleElements.remove(key);
			}
			
			useYNs.put(key, recoveryRuleElement.getUseYN());
			
			BizRecoveryRule.getInstance().dbReloadRecoveryRule(recoveryRuleElement.getRecoveryRuleId());
		}
	}
	
	/**
	 * Even though the query is filtered, each row is checked again for an exact match on both ids,
	 * and the first match is returned; null means no row matched.
	 */
	public RecoveryRuleElement getRecoveryRuleElement_DB(String recoveryRuleId, String recoveryRuleElementId) {
		HashMap<String, String> condition = new HashMap<String, String>();
		condition.put("searchRecoveryRuleId", recoveryRuleId);
		condition.put("searchRecoveryRuleElementId", recoveryRuleElementId);

		List<HashMap> list = JdbcUtil.getInstance().selectQuery(RMCC_RULE_RCVR_ELM_SELECT_LIST_ID, condition);
		RecoveryRuleElement recoveryRuleElement;
		for(HashMap<String, String> map : list) {
			recoveryRuleElement = convertRecoveryRuleElement(map);
			
			if(recoveryRuleId.equals(recoveryRuleElement.getRecoveryRuleId()) && recoveryRuleElementId.equals(recoveryRuleElement.getRecoveryRuleElementId())) {
				return recoveryRuleElement;
			}
		}
		
		return null;
	}
	
	/**
	 * Elements flagged unused are never cached, so asking for one also ends in this
	 * NullPointerException.
	 */
	public RecoveryRuleElement getRecoveryRuleElement(String recoveryRuleId, String recoveryRuleElementId) {
		RecoveryRuleElement recoveryRuleElement = this.recoveryRuleElements.get(getKey(recoveryRuleId, recoveryRuleElementId));
		
		if(recoveryRuleElement == null) {
			throw new NullPointerException("recoveryRuleElement ("+recoveryRuleId+" | "+recoveryRuleElementId+") is not loaded from Database.");
		}
		
		return recoveryRuleElement;
	}
	
	/**
	 * Scans every cache key and takes the text before the first "|" as the rule id, so the cost
	 * grows with the whole cache. Results keep cache order, and the list is empty when nothing
	 * matches.
	 */
	public List<RecoveryRuleElement> getRecoveryRuleElements(String recoveryRuleId) {
		List<RecoveryRuleElement> result = new ArrayList<RecoveryRuleElement>();
		
		Iterator<String> keys = this.recoveryRuleElements.keySet().iterator();
		while(keys.hasNext()) {
			String key = keys.next();
			
			StringTokenizer st = new StringTokenizer(key, "|");
			
			String keyRecoveryRuleId = "";
			
			if(st.hasMoreTokens()) {
				keyRecoveryRuleId = st.nextToken();
			}
			
			RecoveryRuleElement recoveryRuleElement = this.recoveryRuleElements.get(key);
			
			if(keyRecoveryRuleId.equals(recoveryRuleId)) {
				result.add(recoveryRuleElement);
			}
		}
		
		return result;
	}
	
	/**
	 * Returns the live cache map itself, so callers see later updates until the next full init
	 * swaps in a new map.
	 */
	public LinkedHashMap<String, RecoveryRuleElement> getRecoveryRuleElements() {
		return recoveryRuleElements;
	}
	
	public HashMap<String, String> getUseYNs() {
		return useYNs;
	}
	
	/**
	 * The map keys are ignored; each element's own ids form its cache key. The result is the sum
	 * of the row counts from each single apply.
	 */
	public int applyRecoveryRuleElement(LinkedHashMap<String, RecoveryRuleElement> recoveryRuleElements) {
		int resultCount = 0;
		
		Iterator<String> keys = recoveryRuleElements.keySet().iterator();
		while(keys.hasNext()) {
			String key = keys.next();
			RecoveryRuleElement recoveryRuleElement = recoveryRuleElements.get(key);
			resultCount += this.applyRecoveryRuleElement(recoveryRuleElement);
		}
		
		return resultCount;
	}
	
	public int applyRecoveryRuleElement(List<RecoveryRuleElement> recoveryRuleElements) {
		int resultCount = 0;
		
		for(RecoveryRuleElement elm : recoveryRuleElements) {
			resultCount += this.applyRecoveryRuleElement(elm);
		}
		
		return resultCount;
	}
	
	/**
	 * Updates or inserts one element, adjusts the cache from its old and new flags, reloads its
	 * rule and then records the new flag.
	 */
	public int applyRecoveryRuleElement(RecoveryRuleElement recoveryRuleElement) {
		logger.debug(recoveryRuleElement.toString());
		
		String key = this.getKey(recoveryRuleElement);
		String useYN = recoveryRuleElement.getUseYN();
		
		int resultCount = 0;
			
		// A key in useYNs means the row was already seen, even if it was unused, so it is updated
		// rather than inserted again.
		if(useYNs.containsKey(key)) {
			resultCount += JdbcUtil.getInstance().updateQuery(RMCC_RULE_RCVR_ELM_UPDATE_ID, convertRecoveryRuleElement(recoveryRuleElement));

			if("Y".equals(useYN)) {
				this.recoveryRuleElements.put(key, recoveryRuleElement);
			} else if("Y".equals(this.useYNs.get(key))){
				this.recoveryRuleElements.remove(key);
			}
			
		} else {
			// A new key is cached only when flagged "Y".
			resultCount += JdbcUtil.getInstance().insertQuery(RMCC_RULE_RCVR_ELM_INSERT_ID, convertRecoveryRuleElement(recoveryRuleElement));

			if("Y".equals(useYN)) {
				this.recoveryRuleElements.put(key, recoveryRuleElement);
			}
		}
		
		BizRecoveryRule.getInstance().dbReloadRecoveryRule(recoveryRuleElement.getRecoveryRuleId());
		
		// Must stay after the cache branch above, which reads the previous flag from this map.
		this.useYNs.put(key, useYN);
		
		return resultCount;
	}
	
	/**
	 * Both cache entries are removed whatever row count the delete returns, and then the rule is
	 * reloaded.
	 */
	public int deleteRecoveryRuleElement(String recoveryRuleId, String recoveryRuleElementId) {
		HashMap<String, String> keys = new HashMap<String, String>();
		keys.put("RCVR_RULE_ID", recoveryRuleId);
		keys.put("RCVR_RULE_ELM_ID", recoveryRuleElementId);
		
		int resultCount = JdbcUtil.getInstance().deleteQuery(RMCC_RULE_RCVR_ELM_DELETE_ID, keys);
		
		{
			String key = this.getKey(recoveryRuleId, recoveryRuleElementId);
			
			this.recoveryRuleElements.remove(key);
			this.useYNs.remove(key);
		}
		
		BizRecoveryRule.getInstance().dbReloadRecoveryRule(recoveryRuleId);
		
		return resultCount;
	}
	
	public int deleteRecoveryRuleElements(String recoveryRuleId) {
		List<String> recoveryRuleIds = new ArrayList<String>();
		recoveryRuleIds.add(recoveryRuleId);
		
		return this.deleteRecoveryRuleElements(recoveryRuleIds);
	}
	
	/**
	 * One delete statement covers every rule id in the list, and the cache is then cleared rule by
	 * rule.
	 */
	public int deleteRecoveryRuleElements(List<String> recoveryRuleIds) {
		// DB상에서 Delete SQL수행
		int resultCount = JdbcUtil.getInstance().deleteQuery(RMCC_RULE_RCVR_ELM_DELETE_MASTER_LIST_ID, recoveryRuleIds);
		
		// RMCC 메모리상에서 RecoveryRuleElement Object 삭제 진행
		for(String recoveryRuleId : recoveryRuleIds) {
			// The elements are collected into a separate list first so that removing keys from the
			// cache does not disturb a live iteration over it.
			List<RecoveryRuleElement> elements = getRecoveryRuleElements(recoveryRuleId);
			
			for(RecoveryRuleElement elm : elements) {
				String key = this.getKey(elm);
					
				this.recoveryRuleElements.remove(key);
				this.useYNs.remove(key);
			}
		}
		
		return resultCount;
	}
	
	/**
	 * Maps a result row to an element; a missing column leaves that field null.
	 */
	private RecoveryRuleElement convertRecoveryRuleElement(HashMap<String, String> map) {
		RecoveryRuleElement recoveryRuleElement = new RecoveryRuleElement();
		recoveryRuleElement.setRecoveryRuleId(map.get("RCVR_RULE_ID"));
		recoveryRuleElement.setRecoveryRuleElementId(map.get("RCVR_RULE_ELM_ID"));
		recoveryRuleElement.setRegisteredDate(map.get("REG_DT"));
		recoveryRuleElement.setUseYN(map.get("USE_YN"));
		recoveryRuleElement.setInfraResourceType(map.get("INFRA_RSC_TYPE"));
		recoveryRuleElement.setEventItem(map.get("EVENT_ITEM"));
		recoveryRuleElement.setGauge(map.get("GAUGE"));
		recoveryRuleElement.setRemark(map.get("REMARK"));
		
		return recoveryRuleElement;
	}
	
	/**
	 * Builds the statement parameters; REG_DT is not included, unlike in the reverse mapping.
	 */
	private HashMap<String, String> convertRecoveryRuleElement(RecoveryRuleElement recoveryRuleElement) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("RCVR_RULE_ID", recoveryRuleElement.getRecoveryRuleId());
		map.put("RCVR_RULE_ELM_ID", recoveryRuleElement.getRecoveryRuleElementId());
		map.put("USE_YN", recoveryRuleElement.getUseYN());
		map.put("INFRA_RSC_TYPE", recoveryRuleElement.getInfraResourceType());
		map.put("EVENT_ITEM", recoveryRuleElement.getEventItem());
		map.put("GAUGE", recoveryRuleElement.getGauge());
		map.put("REMARK", recoveryRuleElement.getRemark());
		
		return map;
	}
	
	/**
	 * Loads the cache, applies element 1 of rule 1 as in use, deletes it, and prints the cache
	 * after each step.
	 */
	public static void main(String[] args) {
		BizRecoveryRuleElement.getInstance().initRecoveryRuleElements();
		
		System.out.println("* INIT *");
		System.out.println(BizRecoveryRuleElement.getInstance().getRecoveryRuleElements());

		
		System.out.println("* INSERT OR UPDATE *");
		RecoveryRuleElement recoveryRuleElement = new RecoveryRuleElement();
		recoveryRuleElement.setRecoveryRuleId("1");
		recoveryRuleElement.setRecoveryRuleElementId("1");
		recoveryRuleElement.setUseYN("Y");
		BizRecoveryRuleElement.getInstance().applyRecoveryRuleElement(recoveryRuleElement);
		System.out.println(BizRecoveryRuleElement.getInstance().getRecoveryRuleElements());
		
		
		System.out.println("* DELETE *");
		BizRecoveryRuleElement.getInstance().deleteRecoveryRuleElement("1", "1");
		System.out.println(BizRecoveryRuleElement.getInstance().getRecoveryRuleElements());
		
	}
}
