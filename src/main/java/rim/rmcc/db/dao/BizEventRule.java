/*
 * Keeps an in-memory cache of event rules and keeps it in step with the database on every write.
 * Two static maps are shared through the singleton: eventRules holds only rules whose USE_YN is
 * "Y", and useYNs records the USE_YN of every known id. The constructor fills both from a full
 * select. The applyEventRule overloads funnel into the single-rule version, which picks update or
 * insert from useYNs and then adjusts eventRules. The class also runs the event rule count query
 * and can render the cached rules as one XML-wrapped string.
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
import rim.rmcc.vo.schema.EventRule;

public class BizEventRule {
	private final String RMCC_RULE_EVENT_SELECT_ID = "RMCC.EventRule.Select";
	private final String RMCC_RULE_EVENT_SELECT_LIST_ID = "RMCC.EventRule.SelectList";
	private final String RMCC_RULE_EVENT_INSERT_ID = "RMCC.EventRule.Insert";
	private final String RMCC_RULE_EVENT_UPDATE_ID = "RMCC.EventRule.Update";
	private final String RMCC_RULE_EVENT_DELETE_ID = "RMCC.EventRule.Delete";
	private final String RMCC_RULE_EVENT_DELETE_LIST_ID = "RMCC.EventRule.DeleteList";
	private final String RMCC_RULE_EVENT_SELECT_COUNT_ALL_ID = "RMCC.EventRule.SelectCountAll";
	
	private static volatile BizEventRule instance;
	/**
	 * Keyed by EVENT_RULE_ID in load order. Being static, this map is read directly by
	 * showCacheEventRules without going through the instance.
	 */
	private static LinkedHashMap<String, EventRule> eventRules;
	private static HashMap<String, String> useYNs;
	private Logger logger = RIMLoggerManager.getInstance().getLogger("RMCC");
	
	/**
	 * Loads only while the cache is still null, so the first getInstance call runs the full
	 * select.
	 */
	private BizEventRule() {
		if (eventRules == null)
			initEventRules();
	}
	
	public static BizEventRule getInstance() {
		if(instance == null) {
			synchronized(BizEventRule.class) {
				if(instance == null) {
					instance = new BizEventRule();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Public and synchronized. It assigns new maps instead of clearing the old ones, so a map
	 * fetched earlier through getEventRules keeps its stale contents. Rows whose USE_YN is not "Y"
	 * are recorded only in useYNs.
	 */
	public synchronized void initEventRules() {
		eventRules = new LinkedHashMap<>();
		useYNs = new HashMap<>();

		int count = 0;
		List<HashMap> list = JdbcUtil.getInstance().selectQuery(RMCC_RULE_EVENT_SELECT_ID);
		for (HashMap<String, String> map : list) {
			EventRule vo = convertEventRule(map);
			
			if ("Y".equals(vo.getUseYN())) {
				eventRules.put(vo.getEventRuleId(), vo);
				count++;
			}
			
			useYNs.put(vo.getEventRuleId(), vo.getUseYN());
		}
		logger.info("RMCC has loaded "+count+" EventRule(s) from DB\n");
	}

	public void dbReloadEventRules() {
		initEventRules();
	}
	
	/**
	 * An enabled row replaces the cached rule and any other USE_YN removes it. A row that is not
	 * found leaves both maps unchanged.
	 */
	public synchronized void dbReloadEventRule(String eventRuleId) {
		EventRule eventRule = getEventRule_DB(eventRuleId);
		if (eventRule != null) {
			if ("Y".equals(eventRule.getUseYN())) {
				eventRules.put(eventRuleId, eventRule);
			} else {
				eventRules.remove(eventRuleId);
			}
			
			useYNs.put(eventRuleId, eventRule.getUseYN());
		}
	}
	
	public EventRule getEventRule_DB(String eventRuleId) {
		List<String> eventRuleIds = new ArrayList<>();
		eventRuleIds.add(eventRuleId);

		List<HashMap> list = JdbcUtil.getInstance().selectQuery(RMCC_RULE_EVENT_SELECT_LIST_ID, eventRuleIds);
		for (HashMap<String, String> map : list) {
			EventRule vo = convertEventRule(map);
			// Returns the first row with exactly this id, or null when none matches.
			if (eventRuleId.equals(vo.getEventRuleId()))
				return vo;
		}
		
		return null;
	}
	
	/**
	 * Throws both for unknown ids and for disabled ones, since disabled rules never enter
	 * eventRules.
	 */
	public synchronized EventRule getEventRule(String eventRuleId) {
		EventRule eventRule = eventRules.get(eventRuleId);
		
		if (eventRule == null) {
			throw new NullPointerException("eventRule "+eventRuleId+" is not loaded from Database.");
		} else { 
			return eventRule;
		}
	}
	
	public synchronized LinkedHashMap<String, EventRule> getEventRules() {
		return eventRules;
	}
	
	public HashMap<String, String> getUseYNs() {
		return useYNs;
	}
	
	public int applyEventRule(LinkedHashMap<String, EventRule> eventRules) {
		int resultCount = 0;
		
		Iterator<String> iterator = eventRules.keySet().iterator();
		String key = null;
		while (iterator.hasNext()) {
			key = iterator.next();
			resultCount += applyEventRule(eventRules.get(key));
		}
		return resultCount;
	}
	
	/**
	 * Applies the rules in list order. Two entries with the same id both run: the second takes the
	 * update path, because the first already recorded the id in useYNs.
	 */
	public int applyEventRule(List<EventRule> eventRules) {
		int resultCount = 0;
		
		for(EventRule eventRule: eventRules)
			resultCount += applyEventRule(eventRule);
		
		return resultCount;
	}
	
	public synchronized int applyEventRule(EventRule eventRule) {
		logger.debug(eventRule.toString());
		
		String eventRuleId = eventRule.getEventRuleId();
		String useYN = eventRule.getUseYN();

		int resultCount = 0;
		
		// Chooses by cache rather than by querying the table. For example, a never-seen E2 with
		// USE_YN "N" is inserted, left out of eventRules and recorded as "N". A later apply of E2
		// as "Y" then updates the row and caches the rule.
		if (useYNs.containsKey(eventRuleId)) {
			resultCount += JdbcUtil.getInstance().updateQuery(RMCC_RULE_EVENT_UPDATE_ID, convertEventRule(eventRule));
			if ("Y".equals(useYN)) {
				eventRules.put(eventRuleId, eventRule);
			} else if ("Y".equals(useYNs.get(eventRuleId))) {
				eventRules.remove(eventRuleId);
			}
		} else {
			resultCount += JdbcUtil.getInstance().insertQuery(RMCC_RULE_EVENT_INSERT_ID, convertEventRule(eventRule));
			if ("Y".equals(useYN)) 
				eventRules.put(eventRuleId, eventRule);
		}
		// Set after the query in both branches, so any later apply for this id updates.
		useYNs.put(eventRuleId, useYN);
		
		return resultCount;
	}
	
	public synchronized int deleteEventRule(String eventRuleId) {
		int resultCount = JdbcUtil.getInstance().deleteQuery(RMCC_RULE_EVENT_DELETE_ID, eventRuleId);
		// Cache entries go regardless of the delete's returned count.
		eventRules.remove(eventRuleId);
		useYNs.remove(eventRuleId);
		
		return resultCount;
	}
	
	public int deleteEventRules(List<String> eventRuleIds) {
		int resultCount = JdbcUtil.getInstance().deleteQuery(RMCC_RULE_EVENT_DELETE_LIST_ID, eventRuleIds);
		// Rebuilds both caches from the database instead of removing each id.
		dbReloadEventRules();
		return resultCount;
	}
	
	public int getInfraLogsCountAll(HashMap<String, String> condition) {
		// Runs the event rule count query and keeps the CNT of the last row returned. It returns 0
		// when no row comes back, and "15" gives 15.
		List<HashMap> list = JdbcUtil.getInstance().selectQuery(RMCC_RULE_EVENT_SELECT_COUNT_ALL_ID, condition);

		int count = 0;
		for (HashMap<String, String> map : list) {
			count = new Integer(map.get("CNT"));
		}
		
		return count;
	}
	
	private EventRule convertEventRule(HashMap<String, String> map) {
		EventRule vo = new EventRule();
		// Reads ten columns; N_VAL_START and N_VAL_END are kept as strings.
		vo.setEventRuleId(map.get("EVENT_RULE_ID"));
		vo.setRegisteredDate(map.get("REG_DT"));
		
		vo.setUseYN(map.get("USE_YN"));
		vo.setInfraResourceType(map.get("INFRA_RSC_TYPE"));
		vo.setEventType(map.get("EVENT_TYPE"));
		vo.setEventItem(map.get("EVENT_ITEM"));
		vo.setGauge(map.get("GAUGE"));
		vo.setNumericValueStart(map.get("N_VAL_START"));
		vo.setNumericValueEnd(map.get("N_VAL_END"));
		vo.setRemark(map.get("REMARK"));
		
		return vo;
	}
	
	private HashMap<String, String> convertEventRule(EventRule vo) {
		HashMap<String, String> map = new HashMap<>();
		
		// Writes nine keys, leaving out REG_DT.
		map.put("EVENT_RULE_ID", vo.getEventRuleId());
		map.put("USE_YN", vo.getUseYN());
		map.put("INFRA_RSC_TYPE", vo.getInfraResourceType());
		map.put("EVENT_TYPE", vo.getEventType());
		map.put("EVENT_ITEM", vo.getEventItem());
		map.put("GAUGE", vo.getGauge());
		map.put("N_VAL_START", vo.getNumericValueStart());
		map.put("N_VAL_END", vo.getNumericValueEnd());
		map.put("REMARK", vo.getRemark());
		
		return map;
	}
	
	/**
	 * Reads the static eventRules directly, so getInstance must have run first or eventRules is
	 * still null. Each cached rule's toString is appended in cache order, so two rules give the
	 * opening tag, then the first and second strings, then the closing tag. With no rules it
	 * returns just the two tags.
	 */
	public static String showCacheEventRules() {
		String xml = "<EventRules>";
		
		Iterator<String> iterator = eventRules.keySet().iterator();
		String key = null;
		while (iterator.hasNext()) {
			key = iterator.next();
			EventRule vo = eventRules.get(key);
			xml += vo.toString();
		}
		
		xml += "</EventRules>";
		return xml;
	}
	
	/**
	 * TEST
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		// The constructor has already loaded the caches, so this repeats the full select.
		BizEventRule.getInstance().initEventRules();
		
		System.out.println("* INIT *");
		System.out.println(BizEventRule.getInstance().getEventRules());
		
		System.out.println("* INSERT OR UPDATE *");
		EventRule eventRule = new EventRule();
		eventRule.setEventRuleId("TEST");
		eventRule.setUseYN("Y");
		BizEventRule.getInstance().applyEventRule(eventRule);
		System.out.println(BizEventRule.getInstance().getEventRules());
		
		System.out.println("* DELETE *");
		BizEventRule.getInstance().deleteEventRule("TEST");
		System.out.println(BizEventRule.getInstance().getEventRules());
		
		System.out.println("* SHOW *");
		System.out.println(BizEventRule.showCacheEventRules());
		
		System.out.println("* SELECT LIST *");
		// Reads from the table rather than the cache, so it shows whether a TEST row is still
		// stored after the delete above.
		System.out.println(BizEventRule.getInstance().getEventRule_DB("TEST"));
	}
}
