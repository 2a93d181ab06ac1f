/*
 * Sends stored event and recovery rules to a locally published peer with RuleExchangeClient, and
 * checks both the count each send returns and what the peer recorded. One event rule, and one
 * recovery rule with a single element, are applied once for the class and deleted after it. The
 * tests cover repeated ids, an empty list, unknown ids and an address where nothing listens.
 */
package rim.rmcc.link.rules;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.xml.ws.Endpoint;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import rim.rmcc.db.dao.BizEventRule;
import rim.rmcc.db.dao.BizRecoveryRule;
import rim.rmcc.link.rules.vo.EventRuleItem;
import rim.rmcc.link.rules.vo.RecoveryRuleItem;
import rim.rmcc.vo.schema.EventRule;
import rim.rmcc.vo.schema.RecoveryRule;
import rim.rmcc.vo.schema.RecoveryRuleElement;
import standin.RuleExchangeServer;
import standin.StandInServers;

public class RuleExchangeClientTest {
	private static final String URL = StandInServers.RULE_EXCHANGE_ADDRESS + "?wsdl";
	/**
	 * This namespace is passed with every send, alongside the URL.
	 */
	private static final String TNS = "urn:glis:rim:rmcc";
	private static final String EVENT_RULE_ID = "rx-test-ev";
	private static final String RECOVERY_RULE_ID = "rx-test-rc";
	private static List<Endpoint> endpoints;
	private static RuleExchangeServer peer;

	@BeforeClass
	public static void setUp() {
		endpoints = StandInServers.publishAll();
		// The cast relies on publishAll returning the rule exchange server fourth in its list; the
		// tests read the items it received.
		peer = (RuleExchangeServer) endpoints.get(3).getImplementor();

		EventRule eventRule = new EventRule();
		eventRule.setEventRuleId(EVENT_RULE_ID);
		eventRule.setUseYN("Y");
		eventRule.setInfraResourceType("RPAS");
		eventRule.setEventType("RDE_CPU_CRITICAL");
		eventRule.setEventItem("RDE_CPU");
		eventRule.setGauge("C");
		eventRule.setNumericValueStart("90");
		eventRule.setNumericValueEnd("100");
		// The rule is stored before any test runs, so that sends by id can find it.
		BizEventRule.getInstance().applyEventRule(eventRule);

		RecoveryRuleElement element = new RecoveryRuleElement();
		element.setRecoveryRuleId(RECOVERY_RULE_ID);
		element.setRecoveryRuleElementId("1");
		element.setUseYN("Y");
		element.setInfraResourceType("RPAS");
		element.setEventItem("RDE_CPU");
		element.setGauge("C");
		RecoveryRule recoveryRule = new RecoveryRule();
		recoveryRule.setRecoveryRuleId(RECOVERY_RULE_ID);
		recoveryRule.setUseYN("Y");
		recoveryRule.setRecoveryRuleName("reader cpu");
		recoveryRule.setAutoRecoveryYN("N");
		// The element list is set before the rule is applied, so the recovery rule is stored
		// together with its one element.
		recoveryRule.setRecoveryRuleElements(new ArrayList<RecoveryRuleElement>(Arrays.asList(element)));
		BizRecoveryRule.getInstance().applyRecoveryRule(recoveryRule);
	}

	@AfterClass
	public static void tearDown() {
		BizEventRule.getInstance().deleteEventRule(EVENT_RULE_ID);
		BizRecoveryRule.getInstance().deleteRecoveryRule(RECOVERY_RULE_ID);
		StandInServers.stopAll(endpoints);
	}

	@Test
	public void eventRulesReachThePeerAndAreCounted() {
		RuleExchangeClient client = new RuleExchangeClient();
		int before = peer.getEventRules().size();
		// a repeated id is sent again
		assertEquals(2, client.sendEventRules(URL, TNS, Arrays.asList(EVENT_RULE_ID, EVENT_RULE_ID)));
		List<EventRuleItem> received = peer.getEventRules();
		// The peer's list grows by the returned count of 2, and its last item holds the rule as it
		// was sent.
		assertEquals(before + 2, received.size());
		EventRule sent = received.get(received.size() - 1).getEventRule();
		assertEquals(EVENT_RULE_ID, sent.getEventRuleId());
		assertEquals("RDE_CPU_CRITICAL", sent.getEventType());
		// nothing to send: 0, and the peer is not called
		assertEquals(0, client.sendEventRules(URL, TNS, Collections.<String>emptyList()));
		assertEquals(before + 2, received.size());
	}

	@Test
	public void recoveryRulesReachThePeerWithTheirElements() {
		// The recovery rule is counted once for its id, and its element list arrives along with
		// it.
		assertEquals(1, new RuleExchangeClient().sendRecoveryRules(URL, TNS, Arrays.asList(RECOVERY_RULE_ID)));
		List<RecoveryRuleItem> received = peer.getRecoveryRules();
		RecoveryRule sent = received.get(received.size() - 1).getRecoveryRule();
		assertEquals(RECOVERY_RULE_ID, sent.getRecoveryRuleId());
		assertEquals("RDE_CPU", sent.getRecoveryRuleElements().get(0).getEventItem());
	}

	@Test
	public void unknownIdsAreSkipped() {
		RuleExchangeClient client = new RuleExchangeClient();
		// The unknown id is skipped while the known one is still sent, giving a count of 1; a list
		// of unknown ids only counts 0.
		assertEquals(1, client.sendEventRules(URL, TNS, Arrays.asList("rx-test-none", EVENT_RULE_ID)));
		assertEquals(0, client.sendRecoveryRules(URL, TNS, Arrays.asList("rx-test-none")));
	}

	@Test
	public void aPeerThatCannotBeReachedIsSentNothing() {
		// Port 1 on the loopback address is expected to have no listener, so both sends return 0
		// rather than throwing.
		String nowhere = "http://127.0.0.1:1/rmcc/RuleExchangeService?wsdl";
		assertEquals(0, new RuleExchangeClient().sendEventRules(nowhere, TNS, Arrays.asList(EVENT_RULE_ID)));
		assertEquals(0, new RuleExchangeClient().sendRecoveryRules(nowhere, TNS, Arrays.asList(RECOVERY_RULE_ID)));
	}
}
