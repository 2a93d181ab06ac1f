/*
 * Exercises ResourceManager's registration, grouping and connection state, starting from two
 * stored resources of company C1: a middleware and a reader under it, loaded once for the class.
 * Reports from middlewares, readers, information services and the network are fed in through
 * addMwResource, addRdResource, addIsResource and addNtResource. The tests check both the
 * in-memory answers and the rows that BizInfraResource then holds. All six ids, including those
 * that reports create, are deleted after the class, with the readers of the middleware removed
 * before it.
 */
package rim.rmcc.infra.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import rim.common.constants.INFRA_RESOURCE;
import rim.rmcc.db.dao.BizInfraResource;
import rim.rmcc.infra.resource.ws.vo.InformationServiceResource;
import rim.rmcc.infra.resource.ws.vo.MiddlewareResource;
import rim.rmcc.infra.resource.ws.vo.ReaderResource;
import rim.rmcc.vo.schema.InfraResource;

/**
 * A middleware of company C1 without a base, a reader under it, and a reader the middleware
 * reports for the first time; a middleware and an information service that report in before
 * they are stored, and a reader with no parent.
 */
public class ResourceManagerTest {
	private static final String MW_ID = "rm-test-mw";
	private static final String RD_ID = "rm-test-rd";
	private static final String NEW_RD_ID = "rm-test-newrd";
	private static final String NEW_MW_ID = "rm-test-newmw";
	private static final String NEW_IS_ID = "rm-test-newis";
	private static final String LONE_RD_ID = "rm-test-lonerd";
	/**
	 * This is the expected group of the middleware and its readers: the company, an empty base and
	 * the middleware id, joined by dots, as in C1..rm-test-mw.
	 */
	private static final String GROUP = "C1.." + MW_ID;

	@BeforeClass
	public static void setUp() {
		InfraResource mw = resource(MW_ID, INFRA_RESOURCE.Middleware);
		InfraResource rd = resource(RD_ID, INFRA_RESOURCE.PassiveRFIDReader);
		rd.setParentResourceId(MW_ID);
		// This host name is what getReaderId maps back to RD_ID.
		rd.setHostIp("rm-test-rd.localhost");
		for (InfraResource resource : Arrays.asList(mw, rd)) {
			BizInfraResource.getInstance().applyInfraResource(resource);
			ResourceManager.getInstance().reload(resource);
		}
	}

	private static InfraResource resource(String id, INFRA_RESOURCE type) {
		InfraResource resource = new InfraResource();
		resource.setInfraResourceId(id);
		resource.setInfraResourceType(type.getString());
		resource.setUseYN("Y");
		// Every resource built here has company C1, which forms the first part of each expected
		// group id.
		resource.setCompanyId("C1");
		return resource;
	}

	@AfterClass
	public static void tearDown() {
		for (String id : Arrays.asList(NEW_RD_ID, RD_ID, MW_ID, NEW_MW_ID, NEW_IS_ID, LONE_RD_ID)) {
			BizInfraResource.getInstance().deleteInfraResource(id);
		}
	}

	@Test
	public void reportsConnectRegisterAndGroupResources() {
		ResourceManager rm = ResourceManager.getInstance();
		// loaded resources wait for their first report; a reader groups with its middleware
		assertFalse(rm.isConnected(MW_ID));
		// Before any report the resource is not connected and its access date is the empty string.
		assertEquals("", rm.getAccessDate(MW_ID));
		assertEquals(GROUP, rm.getGroupId(MW_ID));
		assertEquals(GROUP, rm.getGroupId(RD_ID));
		assertEquals(MW_ID, rm.getMiddlewareId(RD_ID));
		assertEquals(RD_ID, rm.getReaderId("rm-test-rd.localhost"));

		MiddlewareResource mw = new MiddlewareResource();
		mw.setMiddlewareId(MW_ID);
		mw.setMiddlewareIP("rm-test-mw.localhost");
		mw.setWebServiceURL("http://localhost:8010/mmc/MMControlService?wsdl");
		// A middleware report marks the resource connected, sets an access date, and writes the
		// reported IP and service URL into its stored row.
		assertTrue(rm.addMwResource(mw));
		assertTrue(rm.isConnected(MW_ID));
		assertNotEquals("", rm.getAccessDate(MW_ID));
		InfraResource stored = BizInfraResource.getInstance().getInfraResource_DB(MW_ID);
		assertEquals("rm-test-mw.localhost", stored.getHostIp());
		assertEquals(mw.getWebServiceURL(), stored.getMwServiceURL());

		// a reader first reported by its middleware is registered and stored, not yet in use
		ReaderResource rd = new ReaderResource();
		rd.setReaderId(NEW_RD_ID);
		rd.setType(INFRA_RESOURCE.BarcodeReader.getString());
		rd.setMiddlewareId(MW_ID);
		assertTrue(rm.addRdResource(rd));
		assertEquals(INFRA_RESOURCE.BarcodeReader, rm.findResourceType(NEW_RD_ID));
		assertTrue(rm.isConnected(NEW_RD_ID));
		assertEquals(GROUP, rm.getGroupId(NEW_RD_ID));
		// A reader known only from a report is stored with USE_YN set to N. In memory it is
		// already connected, typed from the report and grouped with its middleware.
		assertEquals("N", BizInfraResource.getInstance().getInfraResource_DB(NEW_RD_ID).getUseYN());

		// delResource ends the connection without unregistering the id: isConnected, which throws
		// for unknown ids, still answers false here.
		assertTrue(rm.delResource(MW_ID));
		assertFalse(rm.isConnected(MW_ID));
	}

	@Test
	public void firstReportsOfUnstoredResourcesRegisterAndStoreThem() {
		ResourceManager rm = ResourceManager.getInstance();
		MiddlewareResource mw = new MiddlewareResource();
		mw.setMiddlewareId(NEW_MW_ID);
		mw.setMiddlewareIP("rm-test-newmw.localhost");
		mw.setWebServiceURL("http://localhost:8010/mmc/MMControlService?wsdl");
		// NEW_MW_ID has no stored row before this call, so the report alone registers it as a
		// middleware and creates its row with the reported IP and URL.
		assertTrue(rm.addMwResource(mw));
		assertEquals(INFRA_RESOURCE.Middleware, rm.findResourceType(NEW_MW_ID));
		assertTrue(rm.isConnected(NEW_MW_ID));
		InfraResource stored = BizInfraResource.getInstance().getInfraResource_DB(NEW_MW_ID);
		assertEquals("rm-test-newmw.localhost", stored.getHostIp());
		assertEquals(mw.getWebServiceURL(), stored.getMwServiceURL());

		InformationServiceResource is = new InformationServiceResource();
		is.setInformationServiceID(NEW_IS_ID);
		is.setInformationServiceIP("rm-test-newis.localhost");
		// An information-service report does the same: its type comes from the kind of report and
		// its stored host from the reported IP.
		assertTrue(rm.addIsResource(is));
		assertEquals(INFRA_RESOURCE.InformationService, rm.findResourceType(NEW_IS_ID));
		assertTrue(rm.isConnected(NEW_IS_ID));
		assertEquals("rm-test-newis.localhost", BizInfraResource.getInstance().getInfraResource_DB(NEW_IS_ID).getHostIp());
	}

	@Test
	public void aTypedReaderWithNoParentGroupsUnderItsCompanyAndBase() {
		InfraResource rd = resource(LONE_RD_ID, INFRA_RESOURCE.HandheldReader);
		BizInfraResource.getInstance().applyInfraResource(rd);
		ResourceManager.getInstance().reload(rd);
		// With no parent, the middleware part of the group stays empty, which leaves the company
		// and the empty base: C1..
		assertEquals("C1..", ResourceManager.getInstance().getGroupId(LONE_RD_ID));
	}

	@Test
	public void readerReportsWithoutIdOrReaderTypeAreRefused() {
		ResourceManager rm = ResourceManager.getInstance();
		ReaderResource rd = new ReaderResource();
		rd.setType(INFRA_RESOURCE.PassiveRFIDReader.getString());
		// A reader report without an id is refused. The loop then tries a non-reader type and an
		// unknown type code, and each is refused as well.
		assertFalse(rm.addRdResource(rd));
		rd.setReaderId("rm-test-refused");
		rd.setMiddlewareId(MW_ID);
		for (String type : Arrays.asList(INFRA_RESOURCE.Middleware.getString(), "XX")) {
			rd.setType(type);
			assertFalse(rm.addRdResource(rd));
		}
		// None of the refused reports registered the id.
		assertFalse(rm.isRegistered("rm-test-refused"));
	}

	@Test
	public void networkReportKeepsTheKnownTypeAndUnknownIdsFail() {
		ResourceManager rm = ResourceManager.getInstance();
		// A network report connects a known reader without changing its loaded type.
		assertTrue(rm.addNtResource(RD_ID));
		assertEquals(INFRA_RESOURCE.PassiveRFIDReader, rm.findResourceType(RD_ID));
		assertTrue(rm.isConnected(RD_ID));
		// only readers have a middleware
		assertEquals("", rm.getMiddlewareId(MW_ID));
		// For an unknown id, delete and lookup give false or the empty string, but isConnected
		// throws ResourceManagementException.
		assertFalse(rm.delResource("rm-test-none"));
		assertEquals("", rm.getReaderId("rm-test-none"));
		try {
			rm.isConnected("rm-test-none");
			fail("an unregistered id has no connection state");
		} catch (ResourceManagementException expected) {
		}
	}
}
