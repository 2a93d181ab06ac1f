/*
 * Drives the running center end to end. setUp registers readers, middlewares and network devices
 * with event, control and recovery rules, then reloads them through the UI service. Each test
 * feeds data through InfraDataHandler, an SNMP trap or EventHandlingManager. It then polls the
 * database and SSCMServer's alarms until the recovery, monitoring, control and metering logs reach
 * the expected state. setUp changes two shared config values, and tearDown puts them back.
 */
package rim.rmcc.biz;

import static example.RMCCExample.element;
import static example.RMCCExample.eventRule;
import static example.RMCCExample.recoveryRule;
import static example.RMCCExample.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.SwingUtilities;
import javax.xml.ws.Endpoint;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.GenericAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

import rim.rmcc.RMCC;
import rim.rmcc.biz.data.refinery.EventHandlingManager;
import rim.rmcc.biz.data.refinery.LatestInfraLogHandler;
import rim.rmcc.biz.data.refinery.StatusObserver;
import rim.rmcc.biz.fault.check.FaultChecker;
import rim.rmcc.biz.fault.diagnosis.FaultHandlingManager;
import rim.rmcc.biz.recovery.RecoveryChecker;
import rim.rmcc.biz.recovery.RecoveryLogManager;
import rim.rmcc.biz.recovery.RecoveryStatusManager;
import rim.rmcc.db.dao.BizControlLog;
import rim.rmcc.db.dao.BizControlRule;
import rim.rmcc.db.dao.BizEventRule;
import rim.rmcc.db.dao.BizExternalIfLog;
import rim.rmcc.db.dao.BizFaultRecoveryReportTrace;
import rim.rmcc.db.dao.BizInfraLog;
import rim.rmcc.db.dao.BizInfraResource;
import rim.rmcc.db.dao.BizMeteringLog;
import rim.rmcc.db.dao.BizMonitoringLog;
import rim.rmcc.db.dao.BizRecoveryLog;
import rim.rmcc.db.dao.BizRecoveryRule;
import rim.rmcc.db.dao.BizRecoveryRuleElement;
import rim.rmcc.infra.data.InfraDataHandler;
import rim.rmcc.infra.data.ws.vo.MiddlewareEvent;
import rim.rmcc.infra.data.ws.vo.ReaderEvent;
import rim.rmcc.infra.data.ws.vo.ReaderStatus;
import rim.rmcc.infra.resource.ResourceManager;
import rim.rmcc.link.ui.UserInterfaceService;
import rim.rmcc.vo.enumeration.INFRA_DATA;
import rim.rmcc.vo.schema.ControlLog;
import rim.rmcc.vo.schema.ControlRule;
import rim.rmcc.vo.schema.EventRule;
import rim.rmcc.vo.schema.InfraLog;
import rim.rmcc.vo.schema.InfraResource;
import rim.rmcc.vo.schema.MonitoringLog;
import rim.rmcc.vo.schema.RecoveryLog;
import rim.rmcc.vo.schema.RecoveryRule;
import rim.rmcc.vo.schema.RecoveryRuleElement;
import standin.MMControlServer;
import standin.SSCMServer;
import standin.StandInServers;

/**
 * Jobs 3 to 9 and 13 in the running center: resources and rules registered as the UI does, data
 * fed as the middleware does, the timers of the program doing the rest against the stand-ins.
 */
public class FaultRecoveryChainTest {
	/**
	 * The suffix is the current milliseconds mod 1000000, so ids such as fc-mw-123456 differ
	 * between runs and rows left from another run do not match this run's searches.
	 */
	private static final String RUN = "-" + System.currentTimeMillis() % 1000000;
	private static final String MW = "fc-mw" + RUN, MW2 = "fc-mw2" + RUN, RD = "fc-rd" + RUN, RD2 = "fc-rd2" + RUN, NT = "fc-nt" + RUN;
	private static final String RD3 = "fc-rd3" + RUN, MW3 = "fc-mw3" + RUN, NT2 = "fc-nt2" + RUN;
	/**
	 * endpoints keeps the published services so tearDown can stop them; sscm and mmc are the
	 * implementors the tests read alarms and resets from.
	 */
	private static List<Endpoint> endpoints;
	private static SSCMServer sscm;
	private static MMControlServer mmc;
	private static UserInterfaceService api;
	/**
	 * The two config values setUp overrides, saved so tearDown can restore them.
	 */
	private static int recoveryCheckerCycle;
	private static boolean networkDeviceStatusCheckON;

	@BeforeClass
	public static void setUp() throws Exception {
		// The casts rely on publishAll returning the SSCMServer endpoint first and the
		// MMControlServer endpoint second.
		endpoints = StandInServers.publishAll();
		sscm = (SSCMServer) endpoints.get(0).getImplementor();
		mmc = (MMControlServer) endpoints.get(1).getImplementor();
		api = RMCC.getInstance().getRmccAPI();
		// the recovery check after a reset waits, however long the test takes, for the status it sends
		recoveryCheckerCycle = RMCC.getInstance().getRMCCConfig().getRecoveryCheckerCycle();
		RMCC.getInstance().getRMCCConfig().setRecoveryCheckerCycle(86400);
		// the network device's events are the test's own, not those of pinging it
		networkDeviceStatusCheckON = RMCC.getInstance().getRMCCConfig().isNetworkDeviceStatusCheckON();
		RMCC.getInstance().getRMCCConfig().setNetworkDeviceStatusCheckON(false);
		ResourceManager.getInstance();
		BizInfraResource.getInstance().applyInfraResource(resource(MW, "MW", null, null, null));
		BizInfraResource.getInstance().applyInfraResource(resource(RD, "RPAS", MW, "127.0.0.2", null));
		BizInfraResource.getInstance().applyInfraResource(resource(RD2, "RPAS", MW, null, null));
		BizInfraResource.getInstance().applyInfraResource(resource(MW2, "MW", null, null, null));
		BizInfraResource.getInstance().applyInfraResource(resource(NT, "NT", null, "127.0.0.1", null));
		BizInfraResource.getInstance().applyInfraResource(resource(RD3, "RPAS", MW, null, null));
		// The rows above are written through the DAOs; the tests expect the center to act on them
		// only after this reload, and likewise for the rules after the four reloads below.
		api.dbReloadInfraRsc();
		// fc-er1 and fc-er2 split the reader CPU range: the tests send 90 or 95 to get
		// RDE_CPU_CRITICAL and 20 or 30 to get RDE_CPU_NORMAL.
		BizEventRule.getInstance().applyEventRule(eventRule("fc-er1", "RPAS", "RDE_CPU_CRITICAL", "C", "80", "100"));
		BizEventRule.getInstance().applyEventRule(eventRule("fc-er2", "RPAS", "RDE_CPU_NORMAL", "N", "0", "79"));
		BizEventRule.getInstance().applyEventRule(eventRule("fc-er3", "MW", "MWE_DBC_DOWN", "C", null, null));
		BizEventRule.getInstance().applyEventRule(eventRule("fc-er4", "RPAS", "RDE_ANT_DOWN", "C", null, null));
		BizEventRule.getInstance().applyEventRule(eventRule("fc-er5", "MW", "MWE_DPR_CRITICAL", "C", null, null));
		BizEventRule.getInstance().applyEventRule(eventRule("fc-er6", "NT", "NTE_NET_DOWN", "C", null, null));
		BizEventRule.getInstance().applyEventRule(eventRule("fc-er7", "RPAS", "RDE_PWS_DOWN", "C", null, null));
		// fc-cr1 is the control named by recovery rule fc-rr1 and by the check built in the last
		// test; the auto recovery test expects it to make MMControlServer record a soft reset of
		// the reader.
		ControlRule controlRule = new ControlRule();
		controlRule.setControlRuleId("fc-cr1");
		controlRule.setControlRuleName("RD_RESET_SOFT");
		controlRule.setUseYN("Y");
		BizControlRule.getInstance().applyControlRule(controlRule);
		BizRecoveryRuleElement.getInstance().applyRecoveryRuleElement(element("fc-rr1", "RPAS", "RDE_CPU"));
		BizRecoveryRuleElement.getInstance().applyRecoveryRuleElement(element("fc-rr2", "MW", "MWE_DBC"));
		// fc-rr3 gets two elements, MWE_DBC and then MWE_DPR under element id 2, so it can match
		// the pair of faults in the multiple-fault test; fc-rr2 holds MWE_DBC alone.
		BizRecoveryRuleElement.getInstance().applyRecoveryRuleElement(element("fc-rr3", "MW", "MWE_DBC"));
		RecoveryRuleElement second = element("fc-rr3", "MW", "MWE_DPR");
		second.setRecoveryRuleElementId("2");
		BizRecoveryRuleElement.getInstance().applyRecoveryRuleElement(second);
		BizRecoveryRuleElement.getInstance().applyRecoveryRuleElement(element("fc-rr4", "RPAS", "RDE_PWS"));
		// fc-rr1 is the only rule here with flag "Y" and a control rule. The auto recovery test
		// expects a reset through it, while the manual test expects fc-rr2's MWE_DBC fault to wait
		// for the API.
		BizRecoveryRule.getInstance().applyRecoveryRule(recoveryRule("fc-rr1", "RDSF", "Y", "fc-cr1"));
		BizRecoveryRule.getInstance().applyRecoveryRule(recoveryRule("fc-rr2", "MWSF", "N", null));
		BizRecoveryRule.getInstance().applyRecoveryRule(recoveryRule("fc-rr3", "MWMF", "N", null));
		BizRecoveryRule.getInstance().applyRecoveryRule(recoveryRule("fc-rr4", "RDMF", "N", null));
		api.dbReloadRuleEvent();
		api.dbReloadRuleCtrl();
		api.dbReloadRuleRcvrElm();
		api.dbReloadRuleRcvr();
	}

	@AfterClass
	public static void tearDown() {
		// Deletes every id a test may have created, including NT2 and MW3, which only one test
		// adds.
		for (String id : new String[] { RD, RD2, RD3, MW, MW2, MW3, NT, NT2 }) {
			BizInfraResource.getInstance().deleteInfraResource(id);
		}
		for (String id : new String[] { "fc-er1", "fc-er2", "fc-er3", "fc-er4", "fc-er5", "fc-er6", "fc-er7" }) {
			BizEventRule.getInstance().deleteEventRule(id);
		}
		BizRecoveryRule.getInstance().deleteRecoveryRule("fc-rr1");
		BizRecoveryRule.getInstance().deleteRecoveryRule("fc-rr2");
		BizRecoveryRule.getInstance().deleteRecoveryRule("fc-rr3");
		BizRecoveryRule.getInstance().deleteRecoveryRule("fc-rr4");
		BizControlRule.getInstance().deleteControlRule("fc-cr1");
		StandInServers.stopAll(endpoints);
		// Restores the saved config values, since the center's config object is shared with any
		// other test class run in this JVM.
		RMCC.getInstance().getRMCCConfig().setRecoveryCheckerCycle(recoveryCheckerCycle);
		RMCC.getInstance().getRMCCConfig().setNetworkDeviceStatusCheckON(networkDeviceStatusCheckON);
	}

	@Test
	public void snmpTrapFromReaderIsStoredAndWithoutRecoveryRuleIsNotRecovered() throws Exception {
		PDU trap = new PDU();
		trap.setType(PDU.TRAP);
		trap.add(new VariableBinding(SnmpConstants.snmpTrapOID, new OID("1.3.6.1.4.1.22695.1.1.0.3")));
		CommunityTarget target = new CommunityTarget();
		target.setCommunity(new OctetString("public"));
		target.setVersion(SnmpConstants.version2c);
		target.setAddress(GenericAddress.parse(System.getProperty("snmp4j.listenAddress")));
		Snmp snmp = new Snmp(new DefaultUdpTransportMapping(new UdpAddress("127.0.0.2/0")));
		snmp.send(trap, target);
		snmp.close();

		// Status 888 is what the test waits for when a reader's RDE_ANT fault has no matching
		// recovery rule.
		final RecoveryLog fault = waitForRecoveryLog(RD, "RDE_ANT", "888");
		boolean trapStored = false;
		for (InfraLog log : BizInfraLog.getInstance().getInfraLogs(equal("INFRA_RSC_ID", RD)).values()) {
			// The OR keeps the flag set once any of RD's infra logs holds the down event type.
			trapStored |= "RDE_ANT_DOWN".equals(log.getEventType());
		}
		assertTrue("the trap's infra log", trapStored);
		assertEquals("Y", monitoringLog(fault).getFaultYN());
	}

	@Test
	public void eventItemIsTheTypesPrefixAndUnregisteredDataIsOnlyLogged() throws Exception {
		// This middleware id belongs to no resource: its event is expected in the infra log but
		// never in the monitoring log.
		MiddlewareEvent unregistered = new MiddlewareEvent();
		unregistered.setMiddlewareId("fc-unknown" + RUN);
		unregistered.setEventType("MWE_DBC_DOWN");
		InfraDataHandler.getInstance().put(unregistered);
		MiddlewareEvent event = new MiddlewareEvent();
		event.setMiddlewareId(MW);
		// A WARNING type has no event rule here, so the test expects fault flag N; the item is the
		// type's first seven characters, MWE_DPR.
		event.setEventType("MWE_DPR_WARNING");
		InfraDataHandler.getInstance().put(event);

		waitFor(() -> !monitoringLogs(MW, "MWE_DPR").isEmpty());
		MonitoringLog logged = monitoringLogs(MW, "MWE_DPR").get(0);
		assertEquals("MWE_DPR_WARNING", logged.getEventType());
		assertEquals("N", logged.getFaultYN());
		assertEquals("MWE_DPR_WARNING", LatestInfraLogHandler.getInstance().getLatestInfraEvent(MW, "MWE_DPR"));
		// Exactly one infra log shows the unknown id's event was stored once, neither dropped nor
		// duplicated.
		assertEquals(1, BizInfraLog.getInstance().getInfraLogs(equal("INFRA_RSC_ID", "fc-unknown" + RUN)).size());
		assertTrue(monitoringLogs("fc-unknown" + RUN, null).isEmpty());
	}

	@Test
	public void criticalStatusRegistersFaultThatNormalStatusResolves() throws Exception {
		// 95 falls in fc-er1's range, so the reading is expected to register an RDE_CPU_CRITICAL
		// fault.
		putCpu(RD2, 95);
		RecoveryLog fault = waitForRecoveryLog(RD2, "RDE_CPU", null);
		assertEquals("RDE_CPU_CRITICAL", monitoringLog(fault).getEventType());
		putCpu(RD2, 30);
		// 30 falls in fc-er2's range; the test waits for the latest RDE_CPU log to reach status
		// 999 with recovery flag Y.
		fault = waitForRecoveryLog(RD2, "RDE_CPU", "999");
		assertEquals("Y", fault.getRecoveryYN());
		assertFalse(RecoveryLogManager.getInstance().hasFault(RD2, "RDE_CPU"));
	}

	@Test
	public void autoRecoveryResetsTheReaderAndReportsItsSuccess() throws Exception {
		// 90 is critical under fc-er1; for RD the fault is expected to match fc-rr1, the rule with
		// class RDSF and control fc-cr1.
		putCpu(RD, 90);
		RecoveryLog fault = waitForRecoveryLog(RD, "RDE_CPU", "102");
		assertEquals("RDSF", BizRecoveryRule.getInstance().getRecoveryRule(fault.getRecoveryRuleId()).getRecoveryRuleClass());
		// Control and metering logs are searched by the fault's recovery event id.
		final HashMap<String, String> ofFault = equal("RCVR_EVENT_ID", fault.getRecoveryEventLogId());
		waitFor(() -> !BizControlLog.getInstance().getControlLogs(ofFault).isEmpty());
		ControlLog control = BizControlLog.getInstance().getControlLogs(ofFault).values().iterator().next();
		assertEquals("Y", control.getControlResult());
		assertTrue(mmc.getResets().contains("reader " + RD + " SOFT"));
		// The trailing comma keeps notificationType=1 from also matching an alarm of type 11 or
		// higher that starts with 1.
		waitFor(() -> alarms(RD).contains("notificationType=1,"));
		waitFor(() -> BizFaultRecoveryReportTrace.getInstance().hasFaultRecoveryTrace(RD, "RDE_CPU"));

		// A normal reading then resolves the fault; the test expects alarm type 11, a cleared
		// report trace and a metering log with result Y.
		putCpu(RD, 20);
		waitForRecoveryLog(RD, "RDE_CPU", "999");
		waitFor(() -> alarms(RD).contains("notificationType=11,"));
		waitFor(() -> !BizFaultRecoveryReportTrace.getInstance().hasFaultRecoveryTrace(RD, "RDE_CPU"));
		waitFor(() -> !BizMeteringLog.getInstance().getMeteringLogs(ofFault).isEmpty());
		assertEquals("Y", BizMeteringLog.getInstance().getMeteringLogs(ofFault).values().iterator().next().getMeteringResult());
		assertFalse(BizExternalIfLog.getInstance().getExternalIfLogs(equal("INFRA_RSC_ID", RD)).isEmpty());
	}

	@Test
	public void manualRecoveryWaitsUntilResolvedThroughTheApi() throws Exception {
		MiddlewareEvent event = new MiddlewareEvent();
		event.setMiddlewareId(MW);
		event.setEventType("MWE_DBC_DOWN");
		// MWE_DBC_DOWN is critical under fc-er3 and matches fc-rr2, flag N, so the test expects
		// the fault to stay at 103 until resolved through the API.
		InfraDataHandler.getInstance().put(event);
		RecoveryLog fault = waitForRecoveryLog(MW, "MWE_DBC", "103");
		waitFor(() -> alarms(MW).contains("notificationType=2,"));

		// resolveManualRecovery returns true the first time and false once the fault is already
		// resolved, as the last assertion checks.
		assertTrue(api.resolveManualRecovery(fault.getRecoveryEventLogId()));
		assertEquals("999", BizRecoveryLog.getInstance().getRecoveryLog(fault.getRecoveryEventLogId()).getRecoveryStatus());
		// the middleware's latest DB connection event is still the down one, but the fault is resolved
		assertFalse(new FaultChecker().checkFault(fault));
		waitFor(() -> alarms(MW).contains("notificationType=21,"));
		assertFalse(api.resolveManualRecovery(fault.getRecoveryEventLogId()));
	}

	@Test
	public void faultsOfOneMiddlewareTogetherMatchItsMultipleFaultRule() throws Exception {
		// The diagnosis timer ticks on the event dispatch thread: held there, no tick falls between the faults.
		FutureTask<Void> bothQueued = new FutureTask<Void>(() -> {
			for (String eventType : new String[] { "MWE_DBC_DOWN", "MWE_DPR_CRITICAL" }) {
				MiddlewareEvent event = new MiddlewareEvent();
				event.setMiddlewareId(MW2);
				event.setEventType(eventType);
				InfraDataHandler.getInstance().put(event);
			}
			final String dbc = waitForRecoveryLog(MW2, "MWE_DBC", null).getRecoveryEventLogId();
			final String dpr = waitForRecoveryLog(MW2, "MWE_DPR", null).getRecoveryEventLogId();
			waitFor(() -> queued(dbc) && queued(dpr));
			return null;
		});
		// invokeAndWait blocks the test thread while the task holds the event dispatch thread,
		// polling until both recovery event ids are in FaultHandlingManager's queue.
		SwingUtilities.invokeAndWait(bothQueued);
		// FutureTask.run keeps any exception or assertion error thrown inside the task, so
		// invokeAndWait returns normally; get rethrows it wrapped in an ExecutionException.
		bothQueued.get();
		// Once released, one tick sees both faults. The test expects both under fc-rr3, with the
		// DBC fault as the root cause and the DPR fault's remark holding the root's id.
		RecoveryLog root = waitForRecoveryLog(MW2, "MWE_DBC", "103");
		RecoveryLog other = waitForRecoveryLog(MW2, "MWE_DPR", "103");
		assertEquals("fc-rr3", root.getRecoveryRuleId());
		assertEquals("fc-rr3", other.getRecoveryRuleId());
		assertEquals("Y", root.getRootCauseYN());
		assertEquals(root.getRecoveryEventLogId(), other.getRemark());
	}

	@Test
	public void faultsOfReadersTogetherEachMatchTheReaderMultipleFaultRule() throws Exception {
		// Same hold on the event dispatch thread as above, so the power faults of RD and RD2 are
		// diagnosed in one tick and both are expected under fc-rr4.
		FutureTask<Void> bothQueued = new FutureTask<Void>(() -> {
			for (String readerId : new String[] { RD, RD2 }) {
				ReaderEvent event = new ReaderEvent();
				event.setReaderId(readerId);
				event.setEventType("RDE_PWS_DOWN");
				InfraDataHandler.getInstance().put(event);
			}
			final String first = waitForRecoveryLog(RD, "RDE_PWS", null).getRecoveryEventLogId();
			final String second = waitForRecoveryLog(RD2, "RDE_PWS", null).getRecoveryEventLogId();
			waitFor(() -> queued(first) && queued(second));
			return null;
		});
		SwingUtilities.invokeAndWait(bothQueued);
		bothQueued.get();
		assertEquals("fc-rr4", waitForRecoveryLog(RD, "RDE_PWS", "103").getRecoveryRuleId());
		assertEquals("fc-rr4", waitForRecoveryLog(RD2, "RDE_PWS", "103").getRecoveryRuleId());
	}

	@Test
	public void networkDeviceFaultMatchesNoRecoveryRule() throws Exception {
		// This event skips InfraDataHandler and goes straight to EventHandlingManager as an
		// Event-type InfraLog. fc-er6 makes it critical, and no recovery rule set up here holds
		// NTE_NET, hence status 888.
		InfraLog down = new InfraLog();
		down.setInfraResourceId(NT);
		down.setInfraDataType(INFRA_DATA.Event.getCHAR());
		down.setInfraResourceType("NT");
		down.setEventType("NTE_NET_DOWN");
		down.setEventMessage("DOWN");
		EventHandlingManager.getInstance().invokeEvent(down);
		waitForRecoveryLog(NT, "NTE_NET", "888");
	}

	@Test
	public void silentMiddlewareGetsNetworkDown() throws Exception {
		// No test feeds MW a network event, so a MWE_NET_DOWN log with message DOWN for MW must
		// come from the center itself.
		waitFor(() -> {
			for (MonitoringLog log : monitoringLogs(MW, "MWE_NET")) {
				if ("MWE_NET_DOWN".equals(log.getEventType()) && "DOWN".equals(log.getEventMessage())) return true;
			}
			return false;
		});
	}

	@Test
	public void deviceWhoseHostCannotBeResolvedDoesNotEndTheStatusPass() throws Exception {
		// Neither resource ever reports, so no pass of the status timer's takes them, only the one below.
		BizInfraResource.getInstance().applyInfraResource(resource(NT2, "NT", null, "fc-nt.invalid", null));
		BizInfraResource.getInstance().applyInfraResource(resource(MW3, "MW", null, null, null));
		api.dbReloadInfraRsc();
		// Keys are the resources the pass checks, in order; each is paired with no latest infra
		// log.
		LinkedHashMap<String, InfraLog> pass = new LinkedHashMap<String, InfraLog>();
		// NT2 comes first, so its unresolvable host is met before MW3; the test passes only if the
		// pass goes on to give MW3 its network-down log.
		pass.put(NT2, null);
		pass.put(MW3, null);
		// The ping check is turned on only for this pass, so NT2's host is looked up, and is
		// turned off in finally so other tests keep their own network events.
		RMCC.getInstance().getRMCCConfig().setNetworkDeviceStatusCheckON(true);
		try {
			// Calling run directly makes the pass happen on this thread, before the wait below.
			new StatusObserver(pass).run();
		} finally {
			RMCC.getInstance().getRMCCConfig().setNetworkDeviceStatusCheckON(false);
		}
		waitFor(() -> {
			for (MonitoringLog log : monitoringLogs(MW3, "MWE_NET")) {
				if ("DOWN".equals(log.getEventMessage())) return true;
			}
			return false;
		});
	}

	@Test(timeout = 40000)
	public void recoveryCheckJudgesByItsRootCauseAndEndsWhenACheckKeepsFailing() throws Exception {
		// A normal CPU reading gives RD3 a fresh RDE_CPU monitoring log, which the check is
		// expected to find recovered.
		putCpu(RD3, 30);
		waitFor(() -> !monitoringLogs(RD3, "RDE_CPU").isEmpty());
		// The root cause is no longer tracked, the next fault has recovered, the last has an item no check knows.
		LinkedList<RecoveryLog> event = new LinkedList<RecoveryLog>();
		// registerRecoveryEvent is expected to fill each log's recovery event id, which the root
		// id below is read from.
		for (String item : new String[] { "RDE_MEM", "RDE_CPU", "RDE_GPI" }) {
			RecoveryLog fault = new RecoveryLog();
			fault.setInfraResourceId(RD3);
			fault.setEventItem(item);
			RecoveryLogManager.getInstance().registerRecoveryEvent(fault);
			event.add(fault);
		}
		String rootId = event.getFirst().getRecoveryEventLogId();
		// Adding the group under its root id and then deleting only that id sets up the untracked
		// root cause described above.
		RecoveryStatusManager.getInstance().addRecoveryEventLogId(event, rootId);
		RecoveryStatusManager.getInstance().deleteRootCauseIdOnly(rootId);
		// the check reads its cycle when built: the shortest for this one, then the class's again
		RMCC.getInstance().getRMCCConfig().setRecoveryCheckerCycle(10);
		RecoveryChecker checker = new RecoveryChecker(event, "fc-cr1");
		RMCC.getInstance().getRMCCConfig().setRecoveryCheckerCycle(86400);

		// run is called on this thread and is expected to end on its own once a check keeps
		// failing; the 40-second timeout bounds it.
		checker.run();
		// The test reads the root's metering result N, and its status staying 103, as the check
		// giving up.
		assertEquals("N", BizMeteringLog.getInstance().getMeteringLogs(equal("RCVR_EVENT_ID", rootId)).values().iterator().next().getMeteringResult());
		assertEquals("103", BizRecoveryLog.getInstance().getRecoveryLog(rootId).getRecoveryStatus());
	}

	/**
	 * Sends a reader status that carries only a CPU rate, on the same path as data from the
	 * middleware.
	 */
	private static void putCpu(String readerId, int cpu) {
		ReaderStatus status = new ReaderStatus();
		status.setReaderId(readerId);
		status.setCpuUsageRate(cpu);
		InfraDataHandler.getInstance().put(status);
	}

	/**
	 * Holds the manager's monitor while reading its view. It then removes everything up to the
	 * last '{' and every '}', and splits the rest on ", ". For example, "q{a, b}" gives [a, b].
	 */
	private static boolean queued(String recoveryEventId) {
		FaultHandlingManager manager = FaultHandlingManager.getInstance();
		synchronized (manager) {
			return Arrays.asList(manager.getView().replaceAll(".*\\{|\\}", "").split(", ")).contains(recoveryEventId);
		}
	}

	/**
	 * Iterates a copy of SSCMServer's alarm list; the comma after the id keeps it from matching a
	 * longer id that starts with it.
	 */
	private static String alarms(String resourceId) {
		StringBuilder result = new StringBuilder();
		for (String alarm : new ArrayList<String>(sscm.getAlarms())) {
			if (alarm.contains("resourceId=" + resourceId + ",")) result.append(alarm).append('\n');
		}
		return result.toString();
	}

	/**
	 * Builds the single-field equality condition the DAO searches take, for example INFRA_RSC_ID
	 * equal to fc-rd-123456.
	 */
	private static HashMap<String, String> equal(String field, String value) {
		HashMap<String, String> condition = new HashMap<String, String>();
		condition.put("searchEqualField", field);
		condition.put("searchEqualValue", value);
		return condition;
	}

	/**
	 * A null item keeps every monitoring log of the resource.
	 */
	private static List<MonitoringLog> monitoringLogs(String resourceId, String eventItem) {
		List<MonitoringLog> result = new ArrayList<MonitoringLog>();
		for (MonitoringLog log : BizMonitoringLog.getInstance().getMonitoringLogs(equal("INFRA_RSC_ID", resourceId)).values()) {
			if (eventItem == null || eventItem.equals(log.getEventItem())) result.add(log);
		}
		return result;
	}

	private static MonitoringLog monitoringLog(RecoveryLog recoveryLog) {
		return BizMonitoringLog.getInstance().getMonitoringLog(recoveryLog.getMonitoringLogId());
	}

	/** The latest recovery log of the resource and item, once it has the given status (any when null). */
	private static RecoveryLog waitForRecoveryLog(final String resourceId, final String eventItem, final String status) throws Exception {
		final RecoveryLog[] found = new RecoveryLog[1];
		// Each poll starts from null and keeps the last match in the map's order. The wait ends
		// only when that last log has the status, so an older log with the status does not count.
		waitFor(() -> {
			found[0] = null;
			for (RecoveryLog log : BizRecoveryLog.getInstance().getRecoveryLogs(equal("INFRA_RSC_ID", resourceId)).values()) {
				if (eventItem.equals(log.getEventItem())) found[0] = log;
			}
			return found[0] != null && (status == null || status.equals(found[0].getRecoveryStatus()));
		});
		return found[0];
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		// Each call has its own 40-second deadline, checked after each failed poll every 200 ms; a
		// condition that throws ends the wait at once with its exception.
		long end = System.currentTimeMillis() + 40000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(200);
		}
	}
}
