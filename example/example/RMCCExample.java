/*
 * Runs the center end to end in one process against a live database. Resources, event rules, a
 * control rule, recovery rule elements and recovery rules are first written through the Biz
 * singletons, and each group is followed by the matching dbReload call on the UI API. A reader
 * status and a middleware event then go through InfraDataHandler. After fixed sleeps it prints the
 * recovery log view, resolves the middleware fault by hand, and tries two reader resets. It ends
 * by listing the stored recovery logs whose resource id matches "EX-".
 */
package example;

import java.util.HashMap;

import rim.rmcc.RMCC;
import rim.rmcc.biz.recovery.RecoveryLogManager;
import rim.rmcc.db.dao.BizControlRule;
import rim.rmcc.db.dao.BizEventRule;
import rim.rmcc.db.dao.BizInfraResource;
import rim.rmcc.db.dao.BizRecoveryLog;
import rim.rmcc.db.dao.BizRecoveryRule;
import rim.rmcc.db.dao.BizRecoveryRuleElement;
import rim.rmcc.infra.data.InfraDataHandler;
import rim.rmcc.infra.data.ws.vo.MiddlewareEvent;
import rim.rmcc.infra.data.ws.vo.ReaderStatus;
import rim.rmcc.infra.resource.ResourceManager;
import rim.rmcc.link.ui.UserInterfaceService;
import rim.rmcc.vo.schema.ControlRule;
import rim.rmcc.vo.schema.EventRule;
import rim.rmcc.vo.schema.InfraResource;
import rim.rmcc.vo.schema.RecoveryLog;
import rim.rmcc.vo.schema.RecoveryRule;
import rim.rmcc.vo.schema.RecoveryRuleElement;

/**
 * The embedding program's part, in one process: start the center, register resources and rules,
 * feed a reader status and a middleware event, call the UI API and print what comes back. Needs the
 * database and the stand-in servers (README commands 2 and 3).
 */
public class RMCCExample {
	public static void main(String[] args) throws Exception {
		RMCC rmcc = RMCC.getInstance();
		// The returned manager is not kept; the call is made only so that the singleton exists
		// before any resources are applied.
		ResourceManager.getInstance();
		UserInterfaceService api = rmcc.getRmccAPI();

		// EX-RD names EX-MW as its parent. EX-IS is the only resource given a port ("48080"); the
		// other two pass null.
		BizInfraResource.getInstance().applyInfraResource(resource("EX-MW", "MW", null, "127.0.0.1", null));
		BizInfraResource.getInstance().applyInfraResource(resource("EX-RD", "RPAS", "EX-MW", "127.0.0.1", null));
		BizInfraResource.getInstance().applyInfraResource(resource("EX-IS", "IS", null, "127.0.0.1", "48080"));
		// Runs only after all three applies, so the reload sees the whole set of resources.
		api.dbReloadInfraRsc();

		// The two RPAS rules split the CPU range. 95 falls in EX-ER1's 80..100 (gauge "C") and 20
		// in EX-ER2's 0..79 (gauge "N"). EX-ER3 has null bounds, so it carries no numeric range.
		BizEventRule.getInstance().applyEventRule(eventRule("EX-ER1", "RPAS", "RDE_CPU_CRITICAL", "C", "80", "100"));
		BizEventRule.getInstance().applyEventRule(eventRule("EX-ER2", "RPAS", "RDE_CPU_NORMAL", "N", "0", "79"));
		BizEventRule.getInstance().applyEventRule(eventRule("EX-ER3", "MW", "MWE_DBC_DOWN", "C", null, null));
		ControlRule controlRule = new ControlRule();
		controlRule.setControlRuleId("EX-CR1");
		controlRule.setControlRuleName("RD_RESET_SOFT");
		controlRule.setUseYN("Y");
		BizControlRule.getInstance().applyControlRule(controlRule);
		// Each element reuses the id of the recovery rule it belongs to and names a
		// seven-character item: RDE_CPU for RPAS readers and MWE_DBC for middleware.
		BizRecoveryRuleElement.getInstance().applyRecoveryRuleElement(element("EX-RR1", "RPAS", "RDE_CPU"));
		BizRecoveryRuleElement.getInstance().applyRecoveryRuleElement(element("EX-RR2", "MW", "MWE_DBC"));
		// EX-RR1 is automatic and points at control rule EX-CR1. EX-RR2 is not automatic and has
		// no control rule, so its fault is the one resolved by hand further down.
		BizRecoveryRule.getInstance().applyRecoveryRule(recoveryRule("EX-RR1", "RDSF", "Y", "EX-CR1"));
		BizRecoveryRule.getInstance().applyRecoveryRule(recoveryRule("EX-RR2", "MWSF", "N", null));
		// These reloads follow every apply call above, so the rules written to the database are
		// reloaded before any status or event is fed in.
		api.dbReloadRuleEvent();
		api.dbReloadRuleCtrl();
		api.dbReloadRuleRcvrElm();
		api.dbReloadRuleRcvr();

		ReaderStatus readerStatus = new ReaderStatus();
		readerStatus.setReaderId("EX-RD");
		// 95 lies in EX-ER1's critical range of 80..100.
		readerStatus.setCpuUsageRate(95);
		InfraDataHandler.getInstance().put(readerStatus);
		MiddlewareEvent middlewareEvent = new MiddlewareEvent();
		middlewareEvent.setMiddlewareId("EX-MW");
		middlewareEvent.setEventType("MWE_DBC_DOWN");
		middlewareEvent.setEventMessage("DB connection lost");
		InfraDataHandler.getInstance().put(middlewareEvent);

		// the reader is reset by the auto recovery diagnosed on the next cycle; its next status is normal
		Thread.sleep(15000);
		// The same object is reused with 20, which lies in EX-ER2's normal range of 0..79.
		readerStatus.setCpuUsageRate(20);
		InfraDataHandler.getInstance().put(readerStatus);
		Thread.sleep(5000);
		System.out.println(RecoveryLogManager.getInstance().getView());
		// The lookup takes the seven-character item MWE_DBC, not the full event type MWE_DBC_DOWN
		// that was sent.
		String mwFault = RecoveryLogManager.getInstance().getRecoveryEventId("EX-MW", "MWE_DBC");
		System.out.println("resolveManualRecovery(" + mwFault + ") = " + api.resolveManualRecovery(mwFault));
		System.out.println("resetReader(EX-RD, SOFT) = " + api.resetReader("EX-RD", "SOFT"));
		// "BOGUS" names none of the ResetType constants (SOFT, HARD, PARAMETER), so this prints
		// the answer given for an unknown reset type.
		System.out.println("resetReader(EX-RD, BOGUS) = " + api.resetReader("EX-RD", "BOGUS"));

		HashMap<String, String> condition = new HashMap<String, String>();
		// INFRA_RSC_ID is the column searched and "EX-" is the prefix shared by every resource id
		// in the example.
		condition.put("searchLikeField", "INFRA_RSC_ID");
		condition.put("searchLikeValue", "EX-");
		for (RecoveryLog recoveryLog : BizRecoveryLog.getInstance().getRecoveryLogs(condition).values()) {
			System.out.println(recoveryLog.getRecoveryEventLogId() + " " + recoveryLog.getInfraResourceId() + " "
					+ recoveryLog.getEventItem() + " status=" + recoveryLog.getRecoveryStatus() + " recovered=" + recoveryLog.getRecoveryYN()
					+ " " + recoveryLog.getRemark());
		}
		Thread.sleep(3000); // let the reporter send what is queued
		// System.exit ends the process whatever non-daemon threads are still running, so main does
		// not wait for them.
		System.exit(0);
	}

	/** A resource of the example's company; a middleware's control service is the MMControl stand-in. */
	public static InfraResource resource(String id, String type, String parentId, String hostIp, String port) {
		// Every resource gets the same control service URL, company "EX" and base "B1", whatever
		// its type. The port stays a String, e.g. "48080" for EX-IS.
		InfraResource resource = new InfraResource();
		resource.setInfraResourceId(id);
		resource.setInfraResourceType(type);
		resource.setUseYN("Y");
		resource.setHostIp(hostIp);
		resource.setHostPort(port);
		resource.setParentResourceId(parentId);
		resource.setMwServiceURL("http://127.0.0.1:8010/mmc/MMControlService?wsdl");
		resource.setCompanyId("EX");
		resource.setBaseId("B1");
		return resource;
	}

	/** The item of an event type is its first seven characters. */
	public static EventRule eventRule(String id, String resourceType, String eventType, String gauge, String start, String end) {
		EventRule eventRule = new EventRule();
		eventRule.setEventRuleId(id);
		eventRule.setUseYN("Y");
		eventRule.setInfraResourceType(resourceType);
		eventRule.setEventType(eventType);
		// For example, "MWE_DBC_DOWN" gives "MWE_DBC". A type shorter than seven characters makes
		// substring throw StringIndexOutOfBoundsException.
		eventRule.setEventItem(eventType.substring(0, 7));
		eventRule.setGauge(gauge);
		eventRule.setNumericValueStart(start);
		eventRule.setNumericValueEnd(end);
		return eventRule;
	}

	/**
	 * The element id is always "1", so each rule gets exactly one element. Gauge "C" is the same
	 * code the critical event rules use.
	 */
	public static RecoveryRuleElement element(String ruleId, String resourceType, String eventItem) {
		RecoveryRuleElement element = new RecoveryRuleElement();
		element.setRecoveryRuleId(ruleId);
		element.setRecoveryRuleElementId("1");
		element.setUseYN("Y");
		element.setInfraResourceType(resourceType);
		element.setEventItem(eventItem);
		element.setGauge("C");
		return element;
	}

	/**
	 * The rule's name repeats its id, and every rule gets the same estimated recovery time of
	 * "10".
	 */
	public static RecoveryRule recoveryRule(String id, String ruleClass, String auto, String controlRuleId) {
		RecoveryRule recoveryRule = new RecoveryRule();
		recoveryRule.setRecoveryRuleId(id);
		recoveryRule.setUseYN("Y");
		recoveryRule.setRecoveryRuleName(id);
		recoveryRule.setRecoveryRuleClass(ruleClass);
		recoveryRule.setAutoRecoveryYN(auto);
		recoveryRule.setControlRuleId(controlRuleId);
		recoveryRule.setEstimatedRecoveryTime("10");
		return recoveryRule;
	}
}
