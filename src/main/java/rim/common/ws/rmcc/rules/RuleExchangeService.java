package rim.common.ws.rmcc.rules;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;

import rim.rmcc.link.rules.vo.EventRuleList;
import rim.rmcc.link.rules.vo.RecoveryRuleList;

/**
 * Port of a peer that takes event and recovery rules from this center.
 */
@WebService(name = "RuleExchangeService", targetNamespace = "urn:glis:rim:rmcc")
public interface RuleExchangeService {

	@WebMethod
	public void updateEventRules(@WebParam(name = "eventRuleList") EventRuleList eventRuleList);

	@WebMethod
	public void updateRecoveryRules(@WebParam(name = "recoveryRuleList") RecoveryRuleList recoveryRuleList);
}
