/*
 * Tests that the BizInfraResource, BizUser and BizFaultRecoveryReportTrace singletons keep their
 * in-memory maps in step with database rows through apply, reload and delete. Each test writes
 * rows under one id made unique by System.nanoTime, and deleteRows removes them after every test.
 * Apply inserts a new row and updates an existing one, and each call returns 1. A resource or user
 * with USE_YN "N" keeps its row but leaves the main cache.
 */
package rim.rmcc.db.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;

import rim.rmcc.db.jdbc.JdbcUtil;
import rim.rmcc.vo.schema.FaultRecoveryReportTrace;
import rim.rmcc.vo.schema.InfraResource;
import rim.rmcc.vo.schema.User;

/**
 * Resources, users and report traces: their caches follow apply, reload and delete.
 */
public class CachedDaoTest {
	/**
	 * nanoTime makes the id differ between tests and between runs, so searches on it match only
	 * this test's rows.
	 */
	private final String id = "CACHE-TEST-" + System.nanoTime();

	/** Rows a failed test left behind would disturb later loads of the caches */
	@After
	public void deleteRows() {
		// All three tables are cleaned, whichever test ran, because they share the same id.
		JdbcUtil.getInstance().deleteQuery("RMCC.InfraResource.Delete", id);
		JdbcUtil.getInstance().deleteQuery("RMCC.User.Delete", id);
		JdbcUtil.getInstance().deleteQuery("RMCC.FaultRecoveryReport.Delete", id);
	}

	@Test
	public void infraResourceCache() {
		BizInfraResource dao = BizInfraResource.getInstance();
		InfraResource resource = new InfraResource();
		resource.setInfraResourceId(id);
		resource.setUseYN("Y");
		resource.setInfraResourceType("RPAS");
		resource.setParentResourceId(id + "-MW");
		// A new id with USE_YN "Y" is inserted and goes straight into the cache.
		assertEquals(1, dao.applyInfraResource(resource));
		assertTrue(dao.isExistInMemory(id));
		// The lookup is by parent id; the only child of id-MW is this resource.
		assertEquals(Arrays.asList(id), Arrays.asList(dao.getInfraResources(id + "-MW").keySet().toArray()));
		HashMap<String, String> condition = new HashMap<String, String>();
		condition.put("searchInfraResourceType", "RPAS");
		condition.put("searchLikeField", "INFRA_RSC_ID");
		condition.put("searchLikeValue", id);
		// The type RPAS together with a LIKE on the unique id finds exactly this row.
		assertEquals(1, dao.getInfraResourcesCountAll(condition));

		resource.setUseYN("N");
		assertEquals(1, dao.applyInfraResource(resource));
		// USE_YN "N" removes the resource from the cache, while getUseYNs still records "N" for
		// it.
		assertFalse(dao.isExistInMemory(id));
		assertEquals("N", dao.getUseYNs().get(id));

		HashMap<String, String> row = new HashMap<String, String>();
		row.put("INFRA_RSC_ID", id);
		row.put("USE_YN", "Y");
		row.put("INFRA_RSC_TYPE", "RPAS");
		row.put("PARENT_RSC_ID", id + "-MW");
		// This writes the row directly, past the DAO, so the cache only sees it after
		// dbReloadInfraResources.
		JdbcUtil.getInstance().updateQuery("RMCC.InfraResource.Update", row);
		dao.dbReloadInfraResources();
		assertEquals("RPAS", dao.getInfraResource(id).getInfraResourceType());
		// A delete removes both the row and the cache entry.
		assertEquals(1, dao.deleteInfraResource(id));
		assertFalse(dao.isExistInMemory(id));
		assertNull(dao.getInfraResource_DB(id));

		// Inserted again so that the list form of delete has a row; it returns the number of rows
		// deleted.
		dao.applyInfraResource(resource);
		assertEquals(1, dao.deleteInfraResources(Arrays.asList(id)));
		assertFalse(dao.getUseYNs().containsKey(id));
	}

	@Test
	public void userPasswordIsCheckedAgainstTheStoredDigest() {
		BizUser dao = BizUser.getInstance();
		User user = new User();
		user.setUserId(id);
		user.setUseYN("Y");
		user.setPassword("secret");
		assertEquals(1, dao.applyUser(user));
		// Base64 of the MD5 digest of "secret"
		assertEquals("Xr3iwEcK8GOQv6kT6hwscZ==", dao.getUser(id).getPassword());
		// The check is case sensitive and is false for an id with no stored user.
		assertTrue(dao.checkPassword(id, "secret"));
		assertFalse(dao.checkPassword(id, "Secret"));
		assertFalse(dao.checkPassword(id + "-none", "secret"));

		user.setUseYN("N");
		assertEquals(1, dao.applyUser(user));
		// getUser gives null for a user that is not in use.
		assertNull(dao.getUser(id));
		// a user not in use is still a stored row, so it is updated, not inserted again
		user.setUseYN("Y");
		assertEquals(1, dao.applyUser(user));
		assertTrue(dao.checkPassword(id, "secret"));
		assertEquals(1, dao.deleteUser(id));
		// Inserted again after the delete so that deleteUsers has a row to remove.
		assertEquals(1, dao.applyUser(user));
		assertEquals(1, dao.deleteUsers(Arrays.asList(id)));
		assertFalse(dao.getCachedUsers().containsKey(id));
	}

	@Test
	public void reportTraceCache() {
		BizFaultRecoveryReportTrace dao = BizFaultRecoveryReportTrace.getInstance();
		FaultRecoveryReportTrace trace = new FaultRecoveryReportTrace();
		trace.setFaultRecoveryReportIndex(id);
		trace.setRecoveryEventLogId("7");
		trace.setInfraResourceId(id);
		trace.setEventItem("RDE_ANT");
		trace.setRecoveryStatus("1");
		trace.setMonitoringLogId("5");
		// The first apply inserts the trace; the second, with the same report index, updates it.
		assertEquals(1, dao.applyFaultRecoveryReportTrace(trace));
		trace.setRecoveryStatus("2");
		assertEquals(1, dao.applyFaultRecoveryReportTrace(trace));

		// The full reload reads status "2", which shows the update reached the database.
		dao.dbReloadFaultRecoveryHistoryTraces();
		assertEquals("2", dao.getFaultRecoveryReportTrace().get(id).getRecoveryStatus());
		// The trace can be found by resource id and event item, and by monitoring log id "5" back
		// to its report index.
		assertEquals("7", dao.getExistingTraceRecoveryEventLogId(id, "RDE_ANT"));
		assertEquals(id, dao.getEventId("5"));
		assertEquals(1, dao.deleteFaultRecoveryReportTrace(id));
		// The trace leaves memory at once; the reload that follows shows the row is gone too.
		assertFalse(dao.hasFaultRecoveryTrace(id, "RDE_ANT"));
		dao.dbReloadFaultRecoveryHistoryTraces();
		assertFalse(dao.getFaultRecoveryReportTrace().containsKey(id));
	}
}
