/*
 * Root XML element wrapping a list of RecoveryRuleItem values, bound through its field. The setter
 * is named setRecoveryRule, and the list stays null until it is set or first added to.
 */
package rim.rmcc.link.rules.vo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class RecoveryRuleList {

	@XmlElement(required = true)
	private List<RecoveryRuleItem> recoveryRules;

	public List<RecoveryRuleItem> getRecoveryRules() {
		return recoveryRules;
	}

	public void setRecoveryRule(List<RecoveryRuleItem> recoveryRules) {
		this.recoveryRules = recoveryRules;
	}

	/**
	 * Throws NullPointerException when no list has been set or added yet, rather than returning
	 * zero.
	 */
	public int size() {
		return recoveryRules.size();
	}

	/**
	 * Appends one rule, starting the list when none has been set.
	 */
	public void addRecoveryRule(RecoveryRuleItem recoveryRule) {
		if (recoveryRules == null) {
			recoveryRules = new ArrayList<RecoveryRuleItem>();
		}
		recoveryRules.add(recoveryRule);
	}
}
