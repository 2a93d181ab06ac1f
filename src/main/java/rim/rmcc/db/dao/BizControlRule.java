/*
 * Keeps an in-memory cache of control rules and keeps it in step with the database on every write.
 * Two static maps are shared through the singleton: controlRules holds only rules whose USE_YN is
 * "Y", and useYNs records the USE_YN of every known rule id, enabled or not. The constructor fills
 * both maps from a full select. applyControlRule uses useYNs to choose between update and insert,
 * then adjusts controlRules to match, while the delete and reload methods remove or rebuild
 * entries. getControlRule answers from the cache alone, while getControlRule_DB goes to the table.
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
import rim.rmcc.vo.schema.ControlRule;

public class BizControlRule {
	private final String RMCC_RULE_CTRL_SELECT_ID = "RMCC.ControlRule.Select";
	private final String RMCC_RULE_CTRL_SELECT_LIST_ID = "RMCC.ControlRule.SelectList";
	private final String RMCC_RULE_CTRL_INSERT_ID = "RMCC.ControlRule.Insert";
	private final String RMCC_RULE_CTRL_UPDATE_ID = "RMCC.ControlRule.Update";
	private final String RMCC_RULE_CTRL_DELETE_ID = "RMCC.ControlRule.Delete";
	private final String RMCC_RULE_CTRL_DELETE_LIST_ID = "RMCC.ControlRule.DeleteList";
	
	private static volatile BizControlRule instance;
	private static LinkedHashMap<String, ControlRule> controlRules;
	private static HashMap<String, String> useYNs;
	private Logger logger = RIMLoggerManager.getInstance().getLogger("RMCC");
	
	/**
	 * Loads the caches only while they are still null, so the first getInstance call pays for one
	 * full select.
	 */
	private BizControlRule() {
		if (controlRules == null)
			initControlRules();
	}
	
	public static BizControlRule getInstance() {
		if(instance == null) {
			synchronized(BizControlRule.class) {
				if(instance == null) {
					instance = new BizControlRule();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Builds new maps instead of clearing the old ones, so a map obtained earlier from
	 * getControlRules or getUseYNs keeps its old contents after a reload. Rules whose USE_YN is
	 * not "Y", including null, are recorded only in useYNs, and the logged count covers enabled
	 * rules only.
	 */
	private synchronized void initControlRules() {
		controlRules = new LinkedHashMap<>();
		useYNs = new HashMap<>();

		int count = 0;
		List<HashMap> list = JdbcUtil.getInstance().selectQuery(RMCC_RULE_CTRL_SELECT_ID);
		for (HashMap<String, String> map : list) {
			ControlRule vo = convertControlRule(map);
			
			if ("Y".equals(vo.getUseYN())) {
				controlRules.put(vo.getControlRuleId(), vo);
				count++;
			}
			
			useYNs.put(vo.getControlRuleId(), vo.getUseYN());
		}
		logger.info("RMCC has loaded "+count+" ControlRule(s) from DB\n");
	}

	public void dbReloadControlRules() {
		initControlRules();
	}
	
	/**
	 * Refreshes one id from the table: an enabled row replaces the cached rule, and any other
	 * USE_YN removes it. When the row is not found, neither map changes.
	 */
	public synchronized void dbReloadControlRule(String controlRuleId) {
		ControlRule controlRule = getControlRule_DB(controlRuleId);
		if (controlRule != null) {
			if ("Y".equals(controlRule.getUseYN())) {
				controlRules.put(controlRuleId, controlRule);
			} else {
				controlRules.remove(controlRuleId);
			}
			
			useYNs.put(controlRuleId, controlRule.getUseYN());
		}
	}
	
	public ControlRule getControlRule_DB(String controlRuleId) {
		List<String> controlRuleIds = new ArrayList<>();
		controlRuleIds.add(controlRuleId);

		List<HashMap> list = JdbcUtil.getInstance().selectQuery(RMCC_RULE_CTRL_SELECT_LIST_ID, controlRuleIds);
		for (HashMap<String, String> map : list) {
			ControlRule controlRule = convertControlRule(map);
			// Returns the first row whose id exactly equals the requested one, or null when none
			// does.
			if (controlRuleId.equals(controlRule.getControlRuleId()))
				return controlRule;
		}
		
		return null;
	}
	
	/**
	 * Throws for an unknown id and also for a disabled rule, because disabled rules are never put
	 * in controlRules.
	 */
	public synchronized ControlRule getControlRule(String controlRuleId) {
		ControlRule controlRule = controlRules.get(controlRuleId);
		
		if (controlRule == null) {
			throw new NullPointerException("controlRule "+controlRuleId+" is not loaded from Database.");
		} else { 
			return controlRule;
		}
	}
	
	public synchronized LinkedHashMap<String, ControlRule> getControlRules() {
		// Returns the cached map itself, so callers see later single-rule changes until a full
		// reload replaces the map.
		return controlRules;
	}
	
	public HashMap<String, String> getUseYNs() {
		return useYNs;
	}
	
	public int applyControlRule(LinkedHashMap<String, ControlRule> controlRules) {
		int resultCount = 0;
		
		Iterator<String> iterator = controlRules.keySet().iterator();
		String key = null;
		while (iterator.hasNext()) {
			key = iterator.next();
			resultCount += applyControlRule(controlRules.get(key));
		}
		return resultCount;
	}
	
	public synchronized int applyControlRule(ControlRule controlRule) {
		logger.debug(controlRule.toString());
		
		String controlRuleId = controlRule.getControlRuleId();
		String useYN = controlRule.getUseYN();

		int resultCount = 0;
		
		// useYNs holds every id seen, disabled ones too, so a rule already in the table takes the
		// update path. For example, R1 cached as "N" and applied as "Y" is updated and added to
		// controlRules. Applied back as "N", it is updated and removed again.
		if (useYNs.containsKey(controlRuleId)) {
			resultCount += JdbcUtil.getInstance().updateQuery(RMCC_RULE_CTRL_UPDATE_ID, convertControlRule(controlRule));
			if ("Y".equals(useYN)) {
				controlRules.put(controlRuleId, controlRule);
				
			} else if ("Y".equals(useYNs.get(controlRuleId))) {
				controlRules.remove(controlRuleId);
			}
		} else {
			resultCount += JdbcUtil.getInstance().insertQuery(RMCC_RULE_CTRL_INSERT_ID, convertControlRule(controlRule));
			if ("Y".equals(useYN)) {
				controlRules.put(controlRuleId, controlRule);
			}
		}
		// Recorded in both branches, so any later apply for this id takes the update path.
		useYNs.put(controlRuleId, useYN);
		
		return resultCount;
	}
	
	public synchronized int deleteControlRule(String controlRuleId) {
		int resultCount = JdbcUtil.getInstance().deleteQuery(RMCC_RULE_CTRL_DELETE_ID, controlRuleId);
		// Both cache entries are removed whatever count the delete returns.
		controlRules.remove(controlRuleId);
		useYNs.remove(controlRuleId);
		
		return resultCount;
	}
	
	public int deleteControlRules(List<String> controlRuleIds) {
		int resultCount = JdbcUtil.getInstance().deleteQuery(RMCC_RULE_CTRL_DELETE_LIST_ID, controlRuleIds);
		// A full reload drops the deleted ids from both caches in one pass and also replaces both
		// map objects.
		dbReloadControlRules();
		return resultCount;
	}
	
	private ControlRule convertControlRule(HashMap<String, String> map) {
		ControlRule vo = new ControlRule();
		vo.setControlRuleId(map.get("CTRL_RULE_ID"));
		vo.setRegisteredDate(map.get("REG_DT"));
		
		vo.setUseYN(map.get("USE_YN"));
		vo.setControlRuleName(map.get("CTRL_RULE_NM"));
		vo.setRemark(map.get("REMARK"));
		
		return vo;
	}
	
	/**
	 * Sends four keys; REG_DT is not among them.
	 */
	private HashMap<String, String> convertControlRule(ControlRule vo) {
		HashMap<String, String> map = new HashMap<>();
		
		map.put("CTRL_RULE_ID", vo.getControlRuleId());
		map.put("USE_YN", vo.getUseYN());
		map.put("CTRL_RULE_NM", vo.getControlRuleName());
		map.put("REMARK", vo.getRemark());
		
		return map;
	}
	
	/**
	 * TEST
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		// getInstance has already filled the caches in its constructor, so this call runs the full
		// select a second time.
		BizControlRule.getInstance().initControlRules();
		
		System.out.println("* INIT *");
		System.out.println(BizControlRule.getInstance().getControlRules());
		
		System.out.println("* INSERT OR UPDATE *");
		ControlRule controlRule = new ControlRule();
		controlRule.setControlRuleId("TEST1");
		controlRule.setControlRuleName("TEST ControlRule1");
		controlRule.setUseYN("Y");
		// Takes the insert path if TEST1 is not yet in useYNs, and the update path otherwise.
		BizControlRule.getInstance().applyControlRule(controlRule);
		System.out.println(BizControlRule.getInstance().getControlRules());
		
		System.out.println("* DELETE *");
		BizControlRule.getInstance().deleteControlRule("TEST1");
		System.out.println(BizControlRule.getInstance().getControlRules());

	}
}
