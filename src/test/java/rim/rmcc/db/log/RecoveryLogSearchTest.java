/*
 * Checks recovery-log search and the recovery status manager against four logs stored before each
 * test and deleted after it by the ids the store assigned. The search test filters on this test's
 * resource id with a lower bound on RCVR_STAT, then reruns the search with an unknown column and
 * expects a LogSearchException. The manager test clears the manager's singleton so that a fresh
 * instance reads the stored logs.
 */
package rim.rmcc.db.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import rim.rmcc.biz.recovery.RecoveryStatusManager;
import rim.rmcc.db.dao.BizRecoveryLog;
import rim.rmcc.vo.schema.RecoveryLog;

/**
 * Recovery logs in the states 101, 102, 103 and 999, stored before the search.
 */
public class RecoveryLogSearchTest {
	/**
	 * The nanoTime suffix gives each test instance its own resource id, so a search on
	 * INFRA_RSC_ID sees only its own four logs and no rows left by earlier runs.
	 */
	private final String rsc = "SEARCH-TEST-" + System.nanoTime();
	private final List<String> ids = new ArrayList<String>();

	@Before
	public void storeLogs() {
		for (String status : new String[] { "101", "102", "103", "999" }) {
			RecoveryLog log = new RecoveryLog();
			log.setInfraResourceId(rsc);
			log.setRecoveryStatus(status);
			BizRecoveryLog.getInstance().addRecoveryLog(log);
			// The id is read after addRecoveryLog, so it is the one the store assigned; ids keeps
			// the order 101, 102, 103, 999, which the later indexes rely on.
			ids.add(log.getRecoveryEventLogId());
		}
	}

	@After
	public void deleteLogs() {
		BizRecoveryLog.getInstance().deleteRecoveryLogs(ids);
	}

	@Test
	public void searchesByConditionAndFailsWithLogSearchException() throws Exception {
		HashMap<String, String> condition = new HashMap<String, String>();
		condition.put("searchEqualField", "INFRA_RSC_ID");
		condition.put("searchEqualValue", rsc);
		condition.put("searchDateField", "RCVR_STAT");
		condition.put("searchStartDateValue", "102");
		// A start value of 102 on RCVR_STAT is expected to keep the last three logs (indexes 1 to
		// 3), and the key order of the result must match the insertion order in ids.
		assertEquals(ids.subList(1, 4), new ArrayList<String>(RecoveryLogSearch.getInstance().searchLog(condition).keySet()));

		condition.put("searchDateField", "NO_SUCH_COLUMN");
		try {
			RecoveryLogSearch.getInstance().searchLog(condition);
			fail("a failed search returned");
		} catch (LogSearchException expected) {
		}
	}

	@Test
	public void recoveryStatusManagerStartsWithTheIncompleteRecoveries() throws Exception {
		// start a new manager, as the program does once
		Field instance = RecoveryStatusManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// Setting the static field to null makes getInstance build a new manager, and that
		// manager's start-up read then includes this test's logs.
		instance.set(null, null);
		RecoveryStatusManager manager = RecoveryStatusManager.getInstance();

		// Of the four statuses, only 102 and 103 are expected to count as incomplete.
		assertFalse(manager.isIncompletedRecovery(ids.get(0)));
		assertTrue(manager.isIncompletedRecovery(ids.get(1)));
		assertTrue(manager.isIncompletedRecovery(ids.get(2)));
		assertFalse(manager.isIncompletedRecovery(ids.get(3)));
	}
}
