/*
 * Checks ISMCClient polls against an agent published locally on the port named by the system
 * property standin.ismcAgentPort. Two information services are stored and loaded. One uses the
 * agent's port; the other has a non-numeric port, so ResourceManager keeps no client for it and
 * its logs come only from the tests' own clients. Each poll sets the interrupt flag and then runs
 * one pass, and the stored infra logs are re-read from the database for up to 40 s. The logs and
 * rows of both ids are removed after the class.
 */
package rim.rmcc.link.ismc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.xml.ws.Endpoint;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import rim.common.constants.INFRA_RESOURCE;
import rim.rmcc.config.ConfigManager;
import rim.rmcc.db.dao.BizInfraLog;
import rim.rmcc.db.dao.BizInfraResource;
import rim.rmcc.infra.resource.ResourceManager;
import rim.rmcc.infra.resource.ws.vo.InformationServiceResource;
import rim.rmcc.vo.schema.InfraLog;
import rim.rmcc.vo.schema.InfraResource;
import standin.StandInServers;

/**
 * An information service whose host is the ISMC agent stand-in. A poll is one pass of the client's
 * loop, which first waits 60 s; an interrupt ends that wait at once, as the loop allows.
 */
public class ISMCClientTest {
	private static final String IS_ID = "ismc-test-is";
	/** The resource manager keeps no client for it, so only the test's own polls store its logs. */
	private static final String BAD_PORT_ID = "ismc-test-badport";
	/**
	 * If the property is absent, parseInt throws during class initialisation and every test in the
	 * class fails.
	 */
	private static final int AGENT_PORT = Integer.parseInt(System.getProperty("standin.ismcAgentPort"));
	private static List<Endpoint> endpoints;

	@BeforeClass
	public static void setUp() {
		endpoints = StandInServers.publishAll();
		register(IS_ID, String.valueOf(AGENT_PORT));
		// A port of "none" is not a number, which is why ResourceManager keeps no client for this
		// id.
		register(BAD_PORT_ID, "none");
	}

	private static void register(String id, String port) {
		InfraResource resource = new InfraResource();
		resource.setInfraResourceId(id);
		resource.setInfraResourceType(INFRA_RESOURCE.InformationService.getString());
		resource.setUseYN("Y");
		resource.setHostIp("127.0.0.1");
		resource.setHostPort(port);
		BizInfraResource.getInstance().applyInfraResource(resource);
		ResourceManager.getInstance().reload(resource);
	}

	@AfterClass
	public static void tearDown() {
		for (String id : Arrays.asList(IS_ID, BAD_PORT_ID)) {
			// The logs are deleted by the keys of the search result before the resource row itself
			// is deleted.
			BizInfraLog.getInstance().deleteInfraLogs(new ArrayList<String>(logs(id).keySet()));
			BizInfraResource.getInstance().deleteInfraResource(id);
		}
		StandInServers.stopAll(endpoints);
	}

	private static HashMap<String, InfraLog> logs(String id) {
		HashMap<String, String> condition = new HashMap<String, String>();
		condition.put("searchEqualField", "INFRA_RSC_ID");
		condition.put("searchEqualValue", id);
		return BizInfraLog.getInstance().getInfraLogs(condition);
	}

	private static void poll(ISMCClient client) {
		// The flag must be set before runSpecific so that its opening wait returns at once;
		// without it each poll would take 60 s.
		Thread.currentThread().interrupt();
		client.runSpecific();
	}

	private static List<InfraLog> awaitLogs(String id, int count) throws InterruptedException {
		// The loop checks up to 400 times, 100 ms apart (about 40 s), and stops as soon as count
		// logs exist; the caller asserts on the size it gets back.
		for (int i = 0; i < 400 && logs(id).size() < count; i++) {
			Thread.sleep(100);
		}
		return new ArrayList<InfraLog>(logs(id).values());
	}

	@Test
	public void aPollStoresOneStatusAndTwoEvents() throws Exception {
		// The client gets the agent's real port but the id BAD_PORT_ID, so its logs are the only
		// ones stored under that id.
		poll(new ISMCClient("127.0.0.1", AGENT_PORT, BAD_PORT_ID));
		List<InfraLog> stored = awaitLogs(BAD_PORT_ID, 3);
		assertEquals(3, stored.size());
		List<String> events = new ArrayList<String>();
		for (InfraLog log : stored) {
			// A log of data type S is the status, and its memory usage must be positive; the other
			// logs are events, which are compared by event type.
			if ("S".equals(log.getInfraDataType())) {
				assertTrue(Integer.parseInt(log.getMemoryUsageRate()) > 0);
			} else {
				events.add(log.getEventType());
			}
		}
		assertEquals(Arrays.asList("ISE_WSI_UP", "ISE_ROP_UP"), events);
	}

	@Test
	public void noPollWhenSwitchedOffOrNoLongerRegistered() throws Exception {
		int before = logs(BAD_PORT_ID).size();
		// The client is switched off through the shared config, so the poll must store nothing;
		// the finally block switches it back on so that later tests still poll.
		ConfigManager.getInstance().getConfig().setIsmcClientON(false);
		try {
			poll(new ISMCClient("127.0.0.1", AGENT_PORT, BAD_PORT_ID));
		} finally {
			ConfigManager.getInstance().getConfig().setIsmcClientON(true);
		}
		// an id no longer registered stops the client before it asks the agent
		poll(new ISMCClient("127.0.0.1", AGENT_PORT, "ismc-test-none"));
		// A fixed pause gives any unexpected store time to appear before the counts are compared.
		Thread.sleep(1000);
		assertEquals(before, logs(BAD_PORT_ID).size());
		assertTrue(logs("ismc-test-none").isEmpty());
	}

	@Test
	public void resourceManagerKeepsAClientPerInformationServiceWithAValidPort() {
		ResourceManager rm = ResourceManager.getInstance();
		assertTrue(rm.hasISMCClient(IS_ID));
		// a new address reported by the service is stored and the client kept for it
		InformationServiceResource reported = new InformationServiceResource();
		reported.setInformationServiceID(IS_ID);
		reported.setInformationServiceIP("localhost");
		// A report with a new IP updates the stored host, and the client for the id is kept.
		assertTrue(rm.addIsResource(reported));
		assertTrue(rm.isConnected(IS_ID));
		assertEquals("localhost", BizInfraResource.getInstance().getInfraResource_DB(IS_ID).getHostIp());
		assertTrue(rm.hasISMCClient(IS_ID));
		assertTrue(rm.isRegistered(BAD_PORT_ID));
		assertFalse(rm.hasISMCClient(BAD_PORT_ID));
	}
}
