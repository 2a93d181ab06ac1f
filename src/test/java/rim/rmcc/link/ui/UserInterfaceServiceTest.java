/*
 * Calls the UserInterfaceService held by RMCC the way the user interface does: rows are written
 * straight to the database through JdbcUtil, and a db* call then tells the center to reload,
 * update or delete its cached copy. Set-up stores a middleware pointing at the locally published
 * MMControl endpoint and a handheld reader under it. The cache test takes one id through insert,
 * switch-off and delete for resources and for every rule kind. The reset test checks what reaches
 * the middleware, and tear-down deletes the rules and resources through the same service.
 */
package rim.rmcc.link.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.xml.ws.Endpoint;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import rim.common.constants.INFRA_RESOURCE;
import rim.rmcc.RMCC;
import rim.rmcc.biz.data.refinery.LatestInfraLogHandler;
import rim.rmcc.db.dao.BizControlRule;
import rim.rmcc.db.dao.BizEventRule;
import rim.rmcc.db.dao.BizInfraResource;
import rim.rmcc.db.dao.BizRecoveryRule;
import rim.rmcc.db.dao.BizRecoveryRuleElement;
import rim.rmcc.db.jdbc.JdbcUtil;
import rim.rmcc.infra.resource.ResourceManager;
import standin.MMControlServer;
import standin.StandInServers;

/**
 * The user interface writes the rows itself and then tells the center through this service.
 */
public class UserInterfaceServiceTest {
	private static final String ID = "ui-test";
	private static final String MW_ID = "ui-test-mw";
	private static final String RD_ID = "ui-test-rd";
	private static List<Endpoint> endpoints;
	private static UserInterfaceService ui;

	@BeforeClass
	public static void setUp() {
		endpoints = StandInServers.publishAll();
		// The service comes from the running RMCC, so its calls act on the same caches that the
		// assertions read.
		ui = RMCC.getInstance().getRmccAPI();
		write("RMCC.InfraResource.Insert", "INFRA_RSC_ID", MW_ID, "USE_YN", "Y", "INFRA_RSC_TYPE",
				INFRA_RESOURCE.Middleware.getString(), "MW_WS_URL", StandInServers.MMCONTROL_ADDRESS + "?wsdl");
		write("RMCC.InfraResource.Insert", "INFRA_RSC_ID", RD_ID, "USE_YN", "Y", "INFRA_RSC_TYPE",
				INFRA_RESOURCE.HandheldReader.getString(), "PARENT_RSC_ID", MW_ID);
		// Each update call makes the center take in the row just written, the middleware before
		// its reader.
		ui.dbUpdateInfraRsc(MW_ID);
		ui.dbUpdateInfraRsc(RD_ID);
	}

	@AfterClass
	public static void tearDown() {
		// Rules are deleted before resources; every call is made even when the test has already
		// deleted the id.
		ui.dbDeleteRuleRcvr(ID);
		ui.dbDeleteRuleCtrl(ID);
		ui.dbDeleteRuleEvent(ID);
		for (String id : Arrays.asList(ID, RD_ID, MW_ID)) {
			ui.dbDeleteInfraRsc(id);
		}
		StandInServers.stopAll(endpoints);
	}

	/** Runs the statement with a map of the given column names and values */
	private static void write(String statementId, String... keyValues) {
		HashMap<String, String> row = new HashMap<String, String>();
		// Arguments alternate name then value; an odd count makes keyValues[i + 1] throw
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < keyValues.length; i += 2) {
			row.put(keyValues[i], keyValues[i + 1]);
		}
		// Statement ids ending in Insert go to insertQuery, and every other id, such as those
		// ending in Update, goes to updateQuery.
		if (statementId.endsWith("Insert")) {
			JdbcUtil.getInstance().insertQuery(statementId, row);
		} else {
			JdbcUtil.getInstance().updateQuery(statementId, row);
		}
	}

	@Test
	public void cachesFollowReloadUpdateAndDelete() {
		write("RMCC.InfraResource.Insert", "INFRA_RSC_ID", ID, "USE_YN", "Y", "INFRA_RSC_TYPE", INFRA_RESOURCE.Middleware.getString());
		write("RMCC.EventRule.Insert", "EVENT_RULE_ID", ID, "USE_YN", "Y");
		write("RMCC.ControlRule.Insert", "CTRL_RULE_ID", ID, "USE_YN", "Y");
		write("RMCC.RecoveryRule.Insert", "RCVR_RULE_ID", ID, "USE_YN", "Y", "RCVR_RULE_CLASS", "RDSF");
		write("RMCC.RecoveryRuleElement.Insert", "RCVR_RULE_ID", ID, "RCVR_RULE_ELM_ID", "1", "USE_YN", "Y");
		// The && chain stops at the first false, so this single assertion fails if any of the five
		// reloads does.
		assertTrue(ui.dbReloadInfraRsc() && ui.dbReloadRuleEvent() && ui.dbReloadRuleCtrl() && ui.dbReloadRuleRcvrElm()
				&& ui.dbReloadRuleRcvr());
		assertTrue(ResourceManager.getInstance().isRegistered(ID));
		assertTrue(BizEventRule.getInstance().getEventRules().containsKey(ID));
		assertTrue(BizControlRule.getInstance().getControlRules().containsKey(ID));
		assertEquals(1, BizRecoveryRule.getInstance().getRecoveryRule(ID).getRecoveryRuleElements().size());

		// switched off underneath, then updated one id at a time
		write("RMCC.InfraResource.Update", "INFRA_RSC_ID", ID, "USE_YN", "N", "INFRA_RSC_TYPE", INFRA_RESOURCE.Middleware.getString());
		write("RMCC.EventRule.Update", "EVENT_RULE_ID", ID, "USE_YN", "N");
		write("RMCC.ControlRule.Update", "CTRL_RULE_ID", ID, "USE_YN", "N");
		write("RMCC.RecoveryRuleElement.Update", "RCVR_RULE_ID", ID, "RCVR_RULE_ELM_ID", "1", "USE_YN", "N");
		assertTrue(ui.dbUpdateInfraRsc(ID) && ui.dbUpdateRuleEvent(ID) && ui.dbUpdateRuleCtrl(ID)
				&& ui.dbUpdateRuleRcvrElm(ID, "1"));
		// After the USE_YN=N rows are written, each update call removes the id from memory, and
		// the switched-off element leaves its recovery rule with no elements.
		assertFalse(BizInfraResource.getInstance().isExistInMemory(ID));
		assertFalse(BizEventRule.getInstance().getEventRules().containsKey(ID));
		assertFalse(BizControlRule.getInstance().getControlRules().containsKey(ID));
		assertTrue(BizRecoveryRule.getInstance().getRecoveryRule(ID).getRecoveryRuleElements().isEmpty());
		// The recovery rule itself is switched off and updated last, after its element.
		write("RMCC.RecoveryRule.Update", "RCVR_RULE_ID", ID, "USE_YN", "N");
		assertTrue(ui.dbUpdateRuleRcvr(ID));
		assertFalse(BizRecoveryRule.getInstance().getRecoveryRules().containsKey(ID));

		// The deletes run in the order element, rule, control rule, event rule and then resource;
		// && again stops at the first failure.
		assertTrue(ui.dbDeleteRuleRcvrElm(ID, "1") && ui.dbDeleteRuleRcvr(ID) && ui.dbDeleteRuleCtrl(ID)
				&& ui.dbDeleteRuleEvent(ID) && ui.dbDeleteInfraRsc(ID));
		assertFalse(ResourceManager.getInstance().isRegistered(ID));
		// the status observer no longer meets the deleted middleware
		assertFalse(LatestInfraLogHandler.getInstance().getLatestInfraStatus().containsKey(ID));
		// A null from each _DB lookup shows that the delete calls removed the database rows as
		// well as the cached entries.
		assertNull(BizInfraResource.getInstance().getInfraResource_DB(ID));
		assertNull(BizEventRule.getInstance().getEventRule_DB(ID));
		assertNull(BizControlRule.getInstance().getControlRule_DB(ID));
		assertNull(BizRecoveryRule.getInstance().getRecoveryRule_DB(ID));
		assertNull(BizRecoveryRuleElement.getInstance().getRecoveryRuleElement_DB(ID, "1"));
	}

	@Test
	public void resetsReachTheMiddlewareAndBadRequestsAnswerFalse() {
		MMControlServer mmc = (MMControlServer) endpoints.get(1).getImplementor();
		// PARAMETER and HARD are accepted reset names and WARM is not; an unregistered middleware
		// id also answers false rather than throwing.
		assertTrue(ui.resetReader(RD_ID, "PARAMETER"));
		assertTrue(ui.resetMiddleware(MW_ID, "HARD"));
		assertFalse(ui.resetReader(RD_ID, "WARM"));
		assertFalse(ui.resetMiddleware("ui-test-none", "SOFT"));
		List<String> resets = mmc.getResets();
		// Only the last two recorded resets are compared, because the shared server object may
		// hold entries from other tests.
		assertEquals(Arrays.asList("reader " + RD_ID + " PARAMETER", "middleware HARD"),
				resets.subList(resets.size() - 2, resets.size()));
	}
}
