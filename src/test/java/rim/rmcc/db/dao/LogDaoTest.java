/*
 * Tests the DAOs of six log tables: monitoring, recovery, control, metering, external interface
 * and infra logs. Each one adds, reads by id, searches, counts, pages, modifies and deletes. ofRsc
 * builds the condition maps and limits every query to this test's resource id; with adds keys for
 * LIKE, equality, range and paging searches. Search results come back as LinkedHashMaps keyed by
 * log id, and keys copies them in order so list assertions also check order.
 */
package rim.rmcc.db.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.junit.Test;

import rim.common.util.DateUtil;
import rim.rmcc.db.jdbc.JdbcIOException;
import rim.rmcc.vo.schema.ControlLog;
import rim.rmcc.vo.schema.ExternalIfLog;
import rim.rmcc.vo.schema.InfraLog;
import rim.rmcc.vo.schema.MeteringLog;
import rim.rmcc.vo.schema.MonitoringLog;
import rim.rmcc.vo.schema.RecoveryLog;

/**
 * The six log tables: every statement through the DAOs. Each test writes rows of its own resource
 * id and deletes them.
 */
public class LogDaoTest {
	/**
	 * Unique per test and per run, so the searches below see only rows this test wrote.
	 */
	private final String rsc = "LOG-TEST-" + System.nanoTime();

	/** The rows of this test's resource id */
	private HashMap<String, String> ofRsc() {
		// A new map on each call, because with changes the map it is given.
		HashMap<String, String> condition = new HashMap<String, String>();
		condition.put("searchEqualField", "INFRA_RSC_ID");
		condition.put("searchEqualValue", rsc);
		return condition;
	}

	/**
	 * keyValues must alternate key and value; for example, ("rowCount","1","pageNo","2") adds two
	 * entries. An odd count throws ArrayIndexOutOfBoundsException.
	 */
	private static HashMap<String, String> with(HashMap<String, String> condition, String... keyValues) {
		for (int i = 0; i < keyValues.length; i += 2) {
			condition.put(keyValues[i], keyValues[i + 1]);
		}
		return condition;
	}

	private static List<String> keys(LinkedHashMap<String, ?> map) {
		// A copy of the keys in map order, so assertEquals on lists compares order as well.
		return new ArrayList<String>(map.keySet());
	}

	@Test
	public void monitoringLogTakesSequenceIdsAndIsSearchedByDateLikeAndPage() {
		BizMonitoringLog dao = BizMonitoringLog.getInstance();
		// Taken before the inserts so that the REG_DT range below covers both rows.
		String start = DateUtil.getYYYYMMDDHHMMSS();
		MonitoringLog a = new MonitoringLog();
		a.setInfraResourceId(rsc);
		a.setEventMessage("first");
		MonitoringLog b = new MonitoringLog();
		b.setInfraResourceId(rsc);
		b.setEventMessage("second");
		LinkedHashMap<String, MonitoringLog> logs = new LinkedHashMap<String, MonitoringLog>();
		logs.put("a", a);
		logs.put("b", b);
		// Both entries are written, and each log object then carries its own id, which the lookups
		// below use.
		assertEquals(2, dao.addMonitoringLog(logs));
		assertNotEquals(a.getMonitoringLogId(), b.getMonitoringLogId());
		assertEquals("second", dao.getMonitoringLog(b.getMonitoringLogId()).getEventMessage());

		// REG_DT is set by the database in the form and time zone of DateUtil
		HashMap<String, String> condition = with(ofRsc(), "searchDateField", "REG_DT",
				"searchStartDateValue", start, "searchEndDateValue", DateUtil.getYYYYMMDDHHMMSS());
		// Both rows fall in the range, with a first.
		assertEquals(Arrays.asList(a.getMonitoringLogId(), b.getMonitoringLogId()), keys(dao.getMonitoringLogs(condition)));
		assertEquals(2, dao.getMonitoringLogsCountAll(condition));
		// An end date before either insert, with no start value, finds nothing.
		assertEquals(0, dao.getMonitoringLogsCountAll(with(ofRsc(), "searchDateField", "REG_DT", "searchEndDateValue", "2000-01-01 00:00:00")));
		// "eco" appears only in "second", so only b matches.
		assertEquals(Arrays.asList(b.getMonitoringLogId()), keys(dao.getMonitoringLogs(with(ofRsc(), "searchLikeField", "EVENT_MSG", "searchLikeValue", "eco"))));
		// With one row per page, page 2 holds the second row, b.
		assertEquals(Arrays.asList(b.getMonitoringLogId()), keys(dao.getMonitoringLogsPaging(with(ofRsc(), "rowCount", "1", "pageNo", "2"))));
		// An empty rowCount returns both rows despite pageNo 2, so no paging is applied.
		assertEquals(Arrays.asList(a.getMonitoringLogId(), b.getMonitoringLogId()), keys(dao.getMonitoringLogsPaging(with(ofRsc(), "rowCount", "", "pageNo", "2"))));

		a.setEventMessage("changed");
		assertEquals(1, dao.modifyMonitoringLog(a));
		// The list lookup returns a map keyed by id.
		assertEquals("changed", dao.getMonitoringLogs(Arrays.asList(a.getMonitoringLogId())).get(a.getMonitoringLogId()).getEventMessage());
		assertEquals(1, dao.deleteMonitoringLog(a.getMonitoringLogId()));
		assertEquals(1, dao.deleteMonitoringLog(b.getMonitoringLogId()));
		// A deleted id reads as null.
		assertNull(dao.getMonitoringLog(a.getMonitoringLogId()));
	}

	@Test
	public void fieldNamesGoIntoSqlOnlyAsPlainColumnNames() {
		try {
			// A field value with spaces and SQL operators must raise JdbcIOException; fail reports
			// it if the DAO accepts it.
			BizMonitoringLog.getInstance().getMonitoringLogs(with(ofRsc(), "searchLikeField", "EVENT_MSG OR 1=1 --", "searchLikeValue", "x"));
			fail("accepted a field that is no column name");
		} catch (JdbcIOException expected) {
		}
	}

	@Test
	public void recoveryLogUpdatesModifiedDateAndDeletesByList() {
		BizRecoveryLog dao = BizRecoveryLog.getInstance();
		RecoveryLog a = new RecoveryLog();
		a.setInfraResourceId(rsc);
		a.setRecoveryStatus("100");
		RecoveryLog b = new RecoveryLog();
		b.setInfraResourceId(rsc);
		b.setRecoveryStatus("888");
		LinkedHashMap<String, RecoveryLog> logs = new LinkedHashMap<String, RecoveryLog>();
		logs.put("a", a);
		logs.put("b", b);
		assertEquals(2, dao.addRecoveryLog(logs));
		assertEquals("888", dao.getRecoveryLog(b.getRecoveryEventLogId()).getRecoveryStatus());

		a.setRecoveryStatus("999");
		// modifyRecoveryLog takes a list of logs and returns the number of rows updated.
		assertEquals(1, dao.modifyRecoveryLog(new java.util.LinkedList<RecoveryLog>(Arrays.asList(a))));
		RecoveryLog stored = dao.getRecoveryLog(a.getRecoveryEventLogId());
		assertEquals("999", stored.getRecoveryStatus());
		// An update stamps the modified date in the form yyyy-MM-dd HH:mm:ss.
		assertTrue(stored.getModifiedDate().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		// The range keys also work on RCVR_STAT: "888" to "999" includes both ends, so b at 888
		// and a, now at 999, are both counted.
		HashMap<String, String> range = with(ofRsc(), "searchDateField", "RCVR_STAT", "searchStartDateValue", "888", "searchEndDateValue", "999");
		assertEquals(2, dao.getRecoveryLogsCountAll(range));
		// Page 2 of size 1 holds b, so the order places a first.
		assertEquals(Arrays.asList(b.getRecoveryEventLogId()), keys(dao.getRecoveryLogsPaging(with(range, "rowCount", "1", "pageNo", "2"))));
		assertEquals(1, dao.deleteRecoveryLog(a.getRecoveryEventLogId()));
		// a is already deleted, so the list delete of both ids removes only b and returns 1.
		assertEquals(1, dao.deleteRecoveryLogs(Arrays.asList(a.getRecoveryEventLogId(), b.getRecoveryEventLogId())));
		assertEquals(0, dao.getRecoveryLogsCountAll(ofRsc()));
	}

	@Test
	public void controlMeteringAndExternalIfLogsGetGeneratedIds() {
		ControlLog control = new ControlLog();
		control.setInfraResourceId(rsc);
		control.setControlResult("N");
		BizControlLog controlDao = BizControlLog.getInstance();
		assertEquals(1, controlDao.addControlLog(control));
		// The id is read back through the search, where this is the resource's only row, and then
		// set on the object so modify can find the row.
		String controlId = keys(controlDao.getControlLogs(ofRsc())).get(0);
		control.setControlLogId(controlId);
		control.setControlResult("Y");
		assertEquals(1, controlDao.modifyControlLog(control));
		assertEquals("Y", controlDao.getControlLog(controlId).getControlResult());
		assertEquals(Arrays.asList(controlId), keys(controlDao.getControlLogsPaging(with(ofRsc(), "rowCount", "5", "pageNo", "1"))));
		assertEquals(1, controlDao.getControlLogsCountAll(ofRsc()));
		// One delete finds the row and the other finds none, so the sum is 1 whichever order the
		// calls run in.
		assertEquals(1, controlDao.deleteControlLog(controlId) + controlDao.deleteControlLogs(Arrays.asList(controlId)));

		MeteringLog metering = new MeteringLog();
		metering.setInfraResourceId(rsc);
		BizMeteringLog meteringDao = BizMeteringLog.getInstance();
		assertEquals(1, meteringDao.addMeteringLog(metering));
		String meteringId = keys(meteringDao.getMeteringLogs(ofRsc())).get(0);
		metering.setMeteringLogId(meteringId);
		metering.setMeteringResult("SUCCESS");
		assertEquals(1, meteringDao.modifyMeteringLog(metering));
		assertEquals("SUCCESS", meteringDao.getMeteringLog(meteringId).getMeteringResult());
		assertEquals(1, meteringDao.getMeteringLogsPaging(with(ofRsc(), "rowCount", "5", "pageNo", "1")).size());
		assertEquals(1, meteringDao.getMeteringLogsCountAll(ofRsc()));
		// An id with no row deletes nothing and returns 0.
		assertEquals(0, meteringDao.deleteMeteringLog("-1"));
		assertEquals(1, meteringDao.deleteMeteringLogs(Arrays.asList(meteringId)));

		ExternalIfLog ifLog = new ExternalIfLog();
		ifLog.setInfraResourceId(rsc);
		ifLog.setInterfaceType("SEND");
		BizExternalIfLog ifDao = BizExternalIfLog.getInstance();
		assertEquals(1, ifDao.addExternalIfLog(ifLog));
		String ifId = keys(ifDao.getExternalIfLogs(ofRsc())).get(0);
		ifLog.setExternalIfLogId(ifId);
		ifLog.setInterfaceType("FAIL");
		assertEquals(1, ifDao.modifyExternalIfLog(ifLog));
		assertEquals("FAIL", ifDao.getExternalIfLog(ifId).getInterfaceType());
		assertEquals(1, ifDao.getExternalIfLogsPaging(with(ofRsc(), "rowCount", "5", "pageNo", "1")).size());
		assertEquals(1, ifDao.getExternalIfLogsCountAll(ofRsc()));
		// As with the control log, exactly one of the two deletes removes the row.
		assertEquals(1, ifDao.deleteExternalIfLog(ifId) + ifDao.deleteExternalIfLogs(Arrays.asList(ifId)));
		assertEquals(0, ifDao.getExternalIfLogsCountAll(ofRsc()));
	}

	@Test
	public void infraLogIsSearchedByResourceType() {
		BizInfraLog dao = BizInfraLog.getInstance();
		InfraLog log = new InfraLog();
		log.setInfraResourceId(rsc);
		log.setInfraResourceType("RPAS");
		log.setCpuUsageRate("42");
		assertEquals(1, dao.addInfraLog(log));
		// The resource type joins the resource id as a second condition.
		HashMap<String, String> condition = with(ofRsc(), "searchInfraResourceType", "RPAS");
		String id = keys(dao.getInfraLogs(condition)).get(0);
		// With the other type, MW, nothing is found.
		assertEquals(0, dao.getInfraLogsCountAll(with(ofRsc(), "searchInfraResourceType", "MW")));
		log.setInfraLogId(id);
		log.setCpuUsageRate("43");
		assertEquals(1, dao.modifyInfraLog(log));
		assertEquals("43", dao.getInfraLog(id).getCpuUsageRate());
		// The type condition also applies to paging.
		assertEquals(1, dao.getInfraLogsPaging(with(condition, "rowCount", "5", "pageNo", "1")).size());
		assertEquals(1, dao.getInfraLogsCountAll(condition));
		assertEquals(1, dao.deleteInfraLog(id) + dao.deleteInfraLogs(Arrays.asList(id)));
	}
}
