/*
 * Stand-in for a peer that takes event and recovery rules from this center (RuleExchangeService).
 * The real one cannot be had here. It keeps and prints the rules it receives.
 */
package standin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.jws.WebService;
import javax.xml.bind.JAXB;

import rim.common.ws.rmcc.rules.RuleExchangeService;
import rim.rmcc.link.rules.vo.EventRuleItem;
import rim.rmcc.link.rules.vo.EventRuleList;
import rim.rmcc.link.rules.vo.RecoveryRuleItem;
import rim.rmcc.link.rules.vo.RecoveryRuleList;

@WebService(endpointInterface = "rim.common.ws.rmcc.rules.RuleExchangeService", targetNamespace = "urn:glis:rim:rmcc",
		serviceName = "RuleExchangeService", portName = "RuleExchangeServicePort")
public class RuleExchangeServer implements RuleExchangeService {

	private final List<EventRuleItem> eventRules = new CopyOnWriteArrayList<EventRuleItem>();
	private final List<RecoveryRuleItem> recoveryRules = new CopyOnWriteArrayList<RecoveryRuleItem>();

	public void updateEventRules(EventRuleList eventRuleList) {
		if (eventRuleList.getEventRules() != null) {
			eventRules.addAll(eventRuleList.getEventRules());
		}
		System.out.println("RuleExchange updateEventRules:");
		JAXB.marshal(eventRuleList, System.out);
	}

	public void updateRecoveryRules(RecoveryRuleList recoveryRuleList) {
		if (recoveryRuleList.getRecoveryRules() != null) {
			recoveryRules.addAll(recoveryRuleList.getRecoveryRules());
		}
		System.out.println("RuleExchange updateRecoveryRules:");
		JAXB.marshal(recoveryRuleList, System.out);
	}

	/** Every event rule received so far, in order. */
	public List<EventRuleItem> getEventRules() {
		return eventRules;
	}

	/** Every recovery rule received so far, in order. */
	public List<RecoveryRuleItem> getRecoveryRules() {
		return recoveryRules;
	}
}
