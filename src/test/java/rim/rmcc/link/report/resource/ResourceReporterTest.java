/*
 * Checks that applying an infra resource through BizInfraResource reports it to the locally
 * published SSCM service and records an external interface log for each attempt. The first test
 * waits for one log and finds the resource among those the server received. The second test turns
 * the connection off, then sends with a non-numeric port and then with an empty SSCM URL, and
 * expects exactly one FAIL log and nothing new at the server. The logs and rows of both ids are
 * removed after the class.
 */
package rim.rmcc.link.report.resource;

import static org.junit.Assert.assertEquals;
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
import rim.common.ws.sscm.ResourceInfo;
import rim.rmcc.config.ConfigManager;
import rim.rmcc.config.vo.SSCMWebservice;
import rim.rmcc.db.dao.BizExternalIfLog;
import rim.rmcc.db.dao.BizInfraResource;
import rim.rmcc.vo.schema.ExternalIfLog;
import rim.rmcc.vo.schema.InfraResource;
import standin.SSCMServer;
import standin.StandInServers;

/**
 * Resources applied through BizInfraResource go to the SSCM stand-in on a pool thread.
 */
public class ResourceReporterTest {
	private static final String SENT_ID = "rr-test-sent";
	private static final String UNSENT_ID = "rr-test-unsent";
	private static List<Endpoint> endpoints;
	private static SSCMServer sscm;

	@BeforeClass
	public static void setUp() {
		endpoints = StandInServers.publishAll();
		// The cast relies on publishAll returning the SSCM server first in its list.
		sscm = (SSCMServer) endpoints.get(0).getImplementor();
	}

	@AfterClass
	public static void tearDown() {
		for (String id : Arrays.asList(SENT_ID, UNSENT_ID)) {
			// Interface logs are looked up by resource id and deleted before the resource row.
			BizExternalIfLog.getInstance().deleteExternalIfLogs(new ArrayList<String>(ifLogs(id).keySet()));
			BizInfraResource.getInstance().deleteInfraResource(id);
		}
		StandInServers.stopAll(endpoints);
	}

	private static InfraResource resource(String id, String port) {
		InfraResource resource = new InfraResource();
		resource.setInfraResourceId(id);
		resource.setInfraResourceType(INFRA_RESOURCE.PassiveRFIDReader.getString());
		resource.setUseYN("Y");
		resource.setParentResourceId("rr-test-mw");
		resource.setHostPort(port);
		return resource;
	}

	private static HashMap<String, ExternalIfLog> ifLogs(String id) {
		HashMap<String, String> condition = new HashMap<String, String>();
		condition.put("searchEqualField", "INFRA_RSC_ID");
		condition.put("searchEqualValue", id);
		return BizExternalIfLog.getInstance().getExternalIfLogs(condition);
	}

	private static List<ExternalIfLog> awaitIfLogs(String id, int count) throws InterruptedException {
		// Reports go out on another thread, so the log table is checked up to 400 times, 100 ms
		// apart.
		for (int i = 0; i < 400 && ifLogs(id).size() < count; i++) {
			Thread.sleep(100);
		}
		return new ArrayList<ExternalIfLog>(ifLogs(id).values());
	}

	@Test
	public void anAppliedResourceReachesSSCMAndIsLoggedAsSent() throws Exception {
		// Applying the resource is enough to trigger the report; the test never calls the sender
		// directly.
		BizInfraResource.getInstance().applyInfraResource(resource(SENT_ID, "5084"));
		List<ExternalIfLog> logs = awaitIfLogs(SENT_ID, 1);
		assertEquals(1, logs.size());
		// A target of Resource and a type of SEND mark a delivered report.
		assertEquals("Resource", logs.get(0).getInterfaceTarget());
		assertEquals("SEND", logs.get(0).getInterfaceType());
		ResourceInfo received = null;
		for (ResourceInfo info : sscm.getResources()) {
			if (SENT_ID.equals(info.getResourceID())) {
				received = info;
			}
		}
		// The toString check fixes the fields that were sent: the type's value, an empty name,
		// host name and IP, and port 5084.
		assertTrue(received.toString().contains("resourceType=" + INFRA_RESOURCE.PassiveRFIDReader.getValue()
				+ ", resourceName=, hostName=, hostIp=, hostPort=5084"));
	}

	@Test
	public void withTheConnectionOffNothingGoesAndWithoutAnAddressRowsSayFail() throws Exception {
		SSCMWebservice sscmConfig = ConfigManager.getInstance().getConfig().getSscmWebserviceConfig();
		String url = sscmConfig.getSSCMURL();
		InfraResource resource = resource(UNSENT_ID, "5084");
		int received = sscm.getResources().size();
		try {
			// With the connection off, applying must neither send nor log; the flag is switched
			// back on before the two direct sends that follow.
			sscmConfig.setSscmWebServiceConnectON(false);
			BizInfraResource.getInstance().applyInfraResource(resource);
			sscmConfig.setSscmWebServiceConnectON(true);
			// a port that is no number stops the report before it is queued
			resource.setHostPort("x");
			BizInfraResource.getInstance().sendInfraResourceToSSCM(resource);
			resource.setHostPort("5084");
			sscmConfig.setSSCMURL("");
			// With an empty URL the report is queued but cannot be delivered, which gives the
			// single FAIL log.
			BizInfraResource.getInstance().sendInfraResourceToSSCM(resource);
			List<ExternalIfLog> logs = awaitIfLogs(UNSENT_ID, 1);
			// The pause lets any further log arrive before the test asserts that exactly one
			// exists, so a log from the switched-off or bad-port attempt would be caught.
			Thread.sleep(500);
			assertEquals(1, ifLogs(UNSENT_ID).size());
			assertEquals("FAIL", logs.get(0).getInterfaceType());
		} finally {
			// The finally block restores both shared settings even when an assertion fails.
			sscmConfig.setSscmWebServiceConnectON(true);
			sscmConfig.setSSCMURL(url);
		}
		// The server's count is unchanged, so none of the three attempts reached it.
		assertEquals(received, sscm.getResources().size());
	}
}
