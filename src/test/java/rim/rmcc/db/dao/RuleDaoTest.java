/*
 * Tests that the BizEventRule, BizControlRule, BizRecoveryRule and BizRecoveryRuleElement
 * singletons keep their caches in step with the rule tables through apply, single and full reload,
 * and delete. duringReload locks a table on a separate PostgreSQL connection, so a full reload
 * blocks in its query. While it is blocked, a second step starts, and the lock is released once
 * that step has ended or is visibly waiting. waiting counts blocked requests in pg_locks, and
 * waitFor polls a condition for up to 40 seconds. A step that had to wait is then shown to give
 * the right result after the reload.
 */
package rim.rmcc.db.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Properties;
import java.util.concurrent.Callable;

import org.junit.Test;

import rim.rmcc.db.jdbc.JdbcUtil;
import rim.rmcc.vo.schema.ControlRule;
import rim.rmcc.vo.schema.EventRule;
import rim.rmcc.vo.schema.RecoveryRule;
import rim.rmcc.vo.schema.RecoveryRuleElement;

/**
 * The rule caches follow apply, reload and delete. A reload is tried after another writer (as the
 * user interface does) changed the row underneath; an apply or a lookup during a reload waits for it.
 */
public class RuleDaoTest {
	/**
	 * Unique per test and per run, so rows from earlier runs cannot collide with it.
	 */
	private final String id = "RULE-TEST-" + System.nanoTime();

	/**
	 * Keys and values alternate; the maps serve as column maps for JdbcUtil and as DAO conditions.
	 */
	private static HashMap<String, String> row(String... keyValues) {
		HashMap<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < keyValues.length; i += 2) {
			map.put(keyValues[i], keyValues[i + 1]);
		}
		return map;
	}

	/**
	 * Runs reload on a thread of its own and holds it in its SELECT, behind a lock on table, until
	 * step, on a third thread, has ended, waits for the reloading thread's lock, or waits for the
	 * table; then lets both finish. Returns what step threw, or null.
	 */
	private static Throwable duringReload(String table, Runnable reload, Runnable step) throws Exception {
		// Connection settings come from jdbc.properties under RIM_HOME; "url" is removed so the
		// remaining entries go to the driver as connection properties.
		Properties settings = new Properties();
		try (InputStream in = new FileInputStream(System.getenv("RIM_HOME") + "/config/rmcc/jdbc.properties")) {
			settings.load(in);
		}
		// A one-element array, because the lambda may only capture effectively final variables but
		// must still report what step threw.
		Throwable[] thrown = new Throwable[1];
		Thread reloading = new Thread(reload);
		// Catches Throwable, including step's AssertionError, so the failure is returned to the
		// test rather than ending only this thread.
		Thread stepping = new Thread(() -> {
			try {
				step.run();
			} catch (Throwable t) {
				thrown[0] = t;
			}
		});
		try (Connection connection = DriverManager.getConnection((String) settings.remove("url"), settings)) {
			// Without autocommit the table lock lasts until commit; with autocommit it would end
			// with the LOCK statement.
			connection.setAutoCommit(false);
			// ACCESS EXCLUSIVE blocks even plain SELECTs, so the reload's query has to wait.
			connection.createStatement().execute("LOCK TABLE " + table + " IN ACCESS EXCLUSIVE MODE");
			reloading.start();
			// One ungranted lock means the reload is blocked in its query; only then does step
			// start, so it runs while the reload is in progress.
			waitFor(() -> waiting(connection, table) == 1);
			stepping.start();
			waitFor(() -> {
				// null once step has ended
				ThreadInfo info = ManagementFactory.getThreadMXBean().getThreadInfo(stepping.getId());
				// Step has gone as far as it can in any of three cases: it has ended, it is
				// blocked on a monitor the reloading thread owns, or its own query is a second
				// waiter on the table.
				return info == null || info.getLockOwnerId() == reloading.getId() || waiting(connection, table) == 2;
			});
			// Commit releases the table lock, so the reload completes and any step waiting on it
			// can go on.
			connection.commit();
		}
		// Bounded joins, so a hung thread cannot stall the test for good.
		reloading.join(40000);
		stepping.join(40000);
		return thrown[0];
	}

	/** The number of statements waiting for the lock on table */
	private static int waiting(Connection connection, String table) throws SQLException {
		// lower() because PostgreSQL stores unquoted table names in lower case; the regclass cast
		// turns the name into the relation id that pg_locks uses.
		try (PreparedStatement statement = connection.prepareStatement(
				"SELECT count(*) FROM pg_locks WHERE relation = lower(?)::regclass AND NOT granted")) {
			statement.setString(1, table);
			try (ResultSet resultSet = statement.executeQuery()) {
				// count(*) always yields exactly one row.
				resultSet.next();
				return resultSet.getInt(1);
			}
		}
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		// The deadline is 40 seconds; the condition is polled every 20 ms, and the assertion fails
		// with "timed out" once the deadline passes.
		long end = System.currentTimeMillis() + 40000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	@Test
	public void eventRuleCache() throws Exception {
		BizEventRule dao = BizEventRule.getInstance();
		EventRule rule = new EventRule();
		rule.setEventRuleId(id);
		rule.setUseYN("Y");
		rule.setInfraResourceType("RPAS");
		rule.setNumericValueStart("10");
		assertEquals(1, dao.applyEventRule(rule));
		assertEquals("10", dao.getEventRule(id).getNumericValueStart());
		// The count by EVENT_RULE_ID and type RPAS finds the one rule just applied.
		assertEquals(1, dao.getInfraLogsCountAll(row("searchEqualField", "EVENT_RULE_ID", "searchEqualValue", id, "searchInfraResourceType", "RPAS")));
		// a rule applied during a reload waits for it, and is updated rather than inserted again
		rule.setNumericValueStart("20");
		// null means step threw nothing, and its assertion that exactly one row was written held.
		assertNull(duringReload("RMCC_RULE_EVENT", dao::dbReloadEventRules, () -> assertEquals(1, dao.applyEventRule(rule))));
		// The cache shows 20 after the reload, so what the reload read did not overwrite the
		// applied value.
		assertEquals("20", dao.getEventRule(id).getNumericValueStart());

		rule.setUseYN("N");
		assertEquals(1, dao.applyEventRule(rule));
		assertFalse(dao.getEventRules().containsKey(id));
		assertEquals("N", dao.getEventRule_DB(id).getUseYN());

		// A direct update past the DAO; dbReloadEventRule(id) brings just this rule back into the
		// cache.
		JdbcUtil.getInstance().updateQuery("RMCC.EventRule.Update", row("EVENT_RULE_ID", id, "USE_YN", "Y"));
		dao.dbReloadEventRule(id);
		assertTrue(dao.getEventRules().containsKey(id));
		assertEquals(1, dao.deleteEventRule(id));
		// A delete also drops the rule from getUseYNs.
		assertFalse(dao.getUseYNs().containsKey(id));

		dao.applyEventRule(rule);
		assertEquals(1, dao.deleteEventRules(Arrays.asList(id)));
		assertFalse(dao.getUseYNs().containsKey(id));
		assertNull(dao.getEventRule_DB(id));
	}

	@Test
	public void controlRuleCache() throws Exception {
		BizControlRule dao = BizControlRule.getInstance();
		ControlRule rule = new ControlRule();
		rule.setControlRuleId(id);
		rule.setUseYN("N");
		// A rule created with USE_YN "N" is stored but never enters the cache.
		assertEquals(1, dao.applyControlRule(rule));
		assertFalse(dao.getControlRules().containsKey(id));

		rule.setUseYN("Y");
		rule.setControlRuleName("reset");
		assertEquals(1, dao.applyControlRule(rule));
		assertEquals("reset", dao.getControlRule(id).getControlRuleName());
		rule.setRemark("during a reload");
		// Applied during a reload; the remark is then checked in the database rather than in the
		// cache.
		assertNull(duringReload("RMCC_RULE_CTRL", dao::dbReloadControlRules, () -> assertEquals(1, dao.applyControlRule(rule))));
		assertEquals("during a reload", dao.getControlRule_DB(id).getRemark());

		// A full reload drops a rule that is no longer in use; the single-rule reload below brings
		// it back.
		JdbcUtil.getInstance().updateQuery("RMCC.ControlRule.Update", row("CTRL_RULE_ID", id, "USE_YN", "N"));
		dao.dbReloadControlRules();
		assertFalse(dao.getControlRules().containsKey(id));
		JdbcUtil.getInstance().updateQuery("RMCC.ControlRule.Update", row("CTRL_RULE_ID", id, "USE_YN", "Y"));
		dao.dbReloadControlRule(id);
		assertTrue(dao.getControlRules().containsKey(id));
		assertEquals(1, dao.deleteControlRules(Arrays.asList(id)));
		assertFalse(dao.getControlRules().containsKey(id));
		assertNull(dao.getControlRule_DB(id));
		// Deleting a rule that is already gone returns 0.
		assertEquals(0, dao.deleteControlRule(id));
	}

	@Test
	public void recoveryRuleCacheCarriesItsElements() throws Exception {
		BizRecoveryRule dao = BizRecoveryRule.getInstance();
		BizRecoveryRuleElement elements = BizRecoveryRuleElement.getInstance();
		RecoveryRule rule = new RecoveryRule();
		rule.setRecoveryRuleId(id);
		rule.setUseYN("Y");
		rule.setRecoveryRuleClass("RDSF");
		// Elements 1 and 2 travel inside the rule, and applying the rule writes them too, as the
		// element lookup shows.
		for (String elementId : Arrays.asList("1", "2")) {
			RecoveryRuleElement element = new RecoveryRuleElement();
			element.setRecoveryRuleId(id);
			element.setRecoveryRuleElementId(elementId);
			element.setUseYN("Y");
			element.setEventItem("RDE_ANT");
			rule.getRecoveryRuleElements().add(element);
		}
		// Returns 1 for the rule itself, even though two element rows are also written.
		assertEquals(1, dao.applyRecoveryRule(rule));
		assertEquals(2, dao.getRecoveryRule(id).getRecoveryRuleElements().size());
		assertEquals("RDE_ANT", elements.getRecoveryRuleElement_DB(id, "2").getEventItem());
		assertNull(elements.getRecoveryRuleElement_DB(id, "3"));

		// the class maps are filled by a full reload; a lookup meanwhile waits for it
		assertNull(duringReload("RMCC_RULE_RCVR", dao::dbReloadRecoveryRules, () -> dao.getRecoveryRule(id)));
		// With class RDSF, the rule is in getReaderSingleFaultRecoveryRules after the full reload.
		assertTrue(dao.getReaderSingleFaultRecoveryRules().containsKey(id));

		// Element 2 is set out of use directly; reloading that one element removes it from the
		// rule's cached list.
		JdbcUtil.getInstance().updateQuery("RMCC.RecoveryRuleElement.Update", row("RCVR_RULE_ID", id, "RCVR_RULE_ELM_ID", "2", "USE_YN", "N"));
		elements.dbReloadRecoveryRuleElement(id, "2");
		assertEquals(1, dao.getRecoveryRule(id).getRecoveryRuleElements().size());
		assertEquals(1, elements.deleteRecoveryRuleElement(id, "2"));
		// getUseYNs is keyed by getKey of the rule id and element id, not by the element id alone.
		assertFalse(elements.getUseYNs().containsKey(elements.getKey(id, "2")));

		rule.setUseYN("N");
		rule.getRecoveryRuleElements().clear();
		// With USE_YN "N" and no elements, the rule leaves both the rule map and the class map.
		assertEquals(1, dao.applyRecoveryRule(rule));
		assertFalse(dao.getRecoveryRules().containsKey(id));
		assertFalse(dao.getReaderSingleFaultRecoveryRules().containsKey(id));
		// Deleting the rule also removes its element rows, as the checks for element 1 show.
		assertEquals(1, dao.deleteRecoveryRule(id));
		assertNull(dao.getRecoveryRule_DB(id));
		assertNull(elements.getRecoveryRuleElement_DB(id, "1"));
		assertTrue(elements.getRecoveryRuleElements(id).isEmpty());

		rule.setUseYN("Y");
		dao.applyRecoveryRule(rule);
		// The full reload puts the rule into the class map again, so the delete is shown to clear
		// that map too.
		dao.dbReloadRecoveryRules();
		assertEquals(1, dao.deleteRecoveryRule(id));
		assertFalse(dao.getReaderSingleFaultRecoveryRules().containsKey(id));
		dao.applyRecoveryRule(rule);
		// The list form of delete also clears getUseYNs.
		assertEquals(1, dao.deleteRecoveryRules(Arrays.asList(id)));
		assertFalse(dao.getUseYNs().containsKey(id));
	}
}
