/*
 * Drives InfraControl against a middleware whose service URL points at the locally published
 * MMControl endpoint and a reader whose parent is that middleware. Both resources are stored and
 * loaded into ResourceManager once for the class. The period tests set values and read them back
 * through the middleware, and the reset test reads the recorded resets off the server object. An
 * unknown id must fail with InfraControlException, and after all tests the rows are deleted,
 * reader first.
 */
package rim.rmcc.infra.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import javax.xml.ws.Endpoint;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import rim.common.constants.INFRA_RESOURCE;
import rim.common.ws.mmc.control.ResetType;
import rim.rmcc.db.dao.BizInfraResource;
import rim.rmcc.infra.resource.ResourceManager;
import rim.rmcc.vo.schema.InfraResource;
import standin.MMControlServer;
import standin.StandInServers;

/**
 * A middleware whose MW_WS_URL is the MMControl stand-in, and a reader under it.
 */
public class InfraControlTest {
	private static final String MW_ID = "ic-test-mw";
	private static final String RD_ID = "ic-test-rd";
	private static List<Endpoint> endpoints;
	private static MMControlServer mmc;

	@BeforeClass
	public static void setUp() {
		endpoints = StandInServers.publishAll();
		// The cast relies on publishAll returning the MMControl server second in its list; the
		// handle lets the tests read what that server received.
		mmc = (MMControlServer) endpoints.get(1).getImplementor();
		InfraResource mw = resource(MW_ID, INFRA_RESOURCE.Middleware);
		mw.setMwServiceURL(StandInServers.MMCONTROL_ADDRESS + "?wsdl");
		InfraResource rd = resource(RD_ID, INFRA_RESOURCE.PassiveRFIDReader);
		// Reader calls are expected to reach the middleware through this parent link.
		rd.setParentResourceId(MW_ID);
		for (InfraResource resource : Arrays.asList(mw, rd)) {
			// Each resource is written to the database and then reloaded into ResourceManager,
			// where InfraControl looks it up; the middleware comes first in the list.
			BizInfraResource.getInstance().applyInfraResource(resource);
			ResourceManager.getInstance().reload(resource);
		}
	}

	private static InfraResource resource(String id, INFRA_RESOURCE type) {
		InfraResource resource = new InfraResource();
		resource.setInfraResourceId(id);
		resource.setInfraResourceType(type.getString());
		resource.setUseYN("Y");
		resource.setHostIp("127.0.0.1");
		return resource;
	}

	@AfterClass
	public static void tearDown() {
		// The reader is deleted before its parent middleware.
		BizInfraResource.getInstance().deleteInfraResource(RD_ID);
		BizInfraResource.getInstance().deleteInfraResource(MW_ID);
		StandInServers.stopAll(endpoints);
	}

	@Test
	public void periodsSetThroughTheMiddlewareComeBackInMinutes() throws Exception {
		InfraControl control = new InfraControl();
		assertTrue(control.setReaderStatusPeriod(RD_ID, 3));
		assertEquals(3, control.getReaderStatusPeriod(RD_ID));
		assertTrue(control.setMiddlewareStatusPeriod(MW_ID, 7));
		assertEquals(7, control.getMiddlewareStatusPeriod(MW_ID));
		// below the minimum nothing is sent
		assertFalse(control.setReaderStatusPeriod(RD_ID, 0));
		// The earlier value of 3 still comes back, which shows the refused call changed nothing at
		// the middleware.
		assertEquals(3, control.getReaderStatusPeriod(RD_ID));
	}

	@Test
	public void resetsReachTheReadersMiddleware() throws Exception {
		InfraControl control = new InfraControl();
		assertTrue(control.resetReader(RD_ID, ResetType.HARD));
		assertTrue(control.resetMiddleware(MW_ID, ResetType.SOFT));
		List<String> resets = mmc.getResets();
		// Only the last two entries are compared, because the server object is shared and may
		// already hold resets from other tests; the reader entry carries its id and the middleware
		// entry does not.
		assertEquals(Arrays.asList("reader " + RD_ID + " HARD", "middleware SOFT"),
				resets.subList(resets.size() - 2, resets.size()));
	}

	@Test(expected = InfraControlException.class)
	public void anUnregisteredIdFailsBeforeAnyCall() throws Exception {
		// This id was never stored, so the call must throw before any request is made.
		new InfraControl().resetReader("ic-test-unknown", ResetType.SOFT);
	}
}
