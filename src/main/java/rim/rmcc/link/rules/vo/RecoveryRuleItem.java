/*
 * Carries one recovery rule and its elements as a serializable, XML-bindable value object,
 * converting to and from the RecoveryRule schema type. The copy constructor copies nine string
 * fields and wraps each RecoveryRuleElement in a RecoveryRuleItemElement. getRecoveryRule does the
 * reverse, building a new element list by calling getRecoveryRuleElement on each wrapper. Elements
 * keep their list order in both directions. Items built with the no-argument constructor start
 * with a null element list, which addRecoveryRuleItemElements creates on first use.
 */
package rim.rmcc.link.rules.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

import rim.rmcc.vo.schema.RecoveryRule;
import rim.rmcc.vo.schema.RecoveryRuleElement;

public class RecoveryRuleItem implements Serializable {

	/**
	 * Fixed stream version for Java serialization; altering it stops earlier serialized items from
	 * being read.
	 */
	private static final long serialVersionUID = 20121112L;

	@XmlElement(required = true)
	protected String recoveryRuleId;
	@XmlElement(required = true)
	protected String controlRuleId;
	@XmlElement(required = true)
	protected String registeredDate;
	@XmlElement(required = true)
	protected String useYN;
	@XmlElement(required = true)
	protected String recoveryRuleName;
	@XmlElement(required = true)
	protected String recoveryRuleClass;
	@XmlElement(required = true)
	protected String autoRecoveryYN;
	@XmlElement(required = true)
	protected String estimatedRecoveryTime;
	@XmlElement(required = true)
	protected String remark;
	/**
	 * Nested element wrappers, one per RecoveryRuleElement of the source rule; null after the
	 * no-argument constructor until an element is added.
	 */
	@XmlElement(required = true)
	protected List<RecoveryRuleItemElement> recoveryRuleItemElements;

	public RecoveryRuleItem() {
	}

	public RecoveryRuleItem(RecoveryRule recoveryRule) {
		this.recoveryRuleId = recoveryRule.getRecoveryRuleId();
		this.controlRuleId = recoveryRule.getControlRuleId();
		this.registeredDate = recoveryRule.getRegisteredDate();
		this.useYN = recoveryRule.getUseYN();
		this.recoveryRuleName = recoveryRule.getRecoveryRuleName();
		this.recoveryRuleClass = recoveryRule.getRecoveryRuleClass();
		this.autoRecoveryYN = recoveryRule.getAutoRecoveryYN();
		this.estimatedRecoveryTime = recoveryRule.getEstimatedRecoveryTime();
		this.remark = recoveryRule.getRemark();
		// A new list is built instead of sharing the source rule's list; the loop throws
		// NullPointerException if the source rule returns a null element list.
		recoveryRuleItemElements = new ArrayList<RecoveryRuleItemElement>();
		for (RecoveryRuleElement elm : recoveryRule.getRecoveryRuleElements()) {
			recoveryRuleItemElements.add(new RecoveryRuleItemElement(elm));
		}
	}

	/**
	 * Returns a new RecoveryRule on each call, so edits to the result do not change this item.
	 */
	public RecoveryRule getRecoveryRule() {
		RecoveryRule recoveryRule = new RecoveryRule();
		recoveryRule.setRecoveryRuleId(this.recoveryRuleId);
		recoveryRule.setControlRuleId(this.controlRuleId);
		recoveryRule.setRegisteredDate(this.registeredDate);
		recoveryRule.setUseYN(this.useYN);
		recoveryRule.setRecoveryRuleName(this.recoveryRuleName);
		recoveryRule.setRecoveryRuleClass(this.recoveryRuleClass);
		recoveryRule.setAutoRecoveryYN(this.autoRecoveryYN);
		recoveryRule.setEstimatedRecoveryTime(this.estimatedRecoveryTime);
		recoveryRule.setRemark(this.remark);
		// Builds a fresh schema list so callers never see the wrappers; it needs
		// recoveryRuleItemElements to be non-null, so an item with no elements set or added throws
		// NullPointerException here rather than returning an empty list.
		List<RecoveryRuleElement> elements = new ArrayList<RecoveryRuleElement>();
		for (RecoveryRuleItemElement elm : recoveryRuleItemElements) {
			elements.add(elm.getRecoveryRuleElement());
		}
		recoveryRule.setRecoveryRuleElements(elements);
		return recoveryRule;
	}

	public void setRecoveryRuleId(String recoveryRuleId) {
		this.recoveryRuleId = recoveryRuleId;
	}

	public void setControlRuleId(String controlRuleId) {
		this.controlRuleId = controlRuleId;
	}

	public void setRegisteredDate(String registeredDate) {
		this.registeredDate = registeredDate;
	}

	public void setUseYN(String useYN) {
		this.useYN = useYN;
	}

	public void setRecoveryRuleName(String recoveryRuleName) {
		this.recoveryRuleName = recoveryRuleName;
	}

	public void setRecoveryRuleClass(String recoveryRuleClass) {
		this.recoveryRuleClass = recoveryRuleClass;
	}

	public void setAutoRecoveryYN(String autoRecoveryYN) {
		this.autoRecoveryYN = autoRecoveryYN;
	}

	public void setEstimatedRecoveryTime(String estimatedRecoveryTime) {
		this.estimatedRecoveryTime = estimatedRecoveryTime;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Appends one element, starting the list when the item has none yet.
	 */
	public void addRecoveryRuleItemElements(RecoveryRuleItemElement element) {
		// Creating the list lazily lets items made with the no-argument constructor collect
		// elements one by one; later calls append in call order.
		if (recoveryRuleItemElements == null) {
			recoveryRuleItemElements = new ArrayList<RecoveryRuleItemElement>();
		}
		recoveryRuleItemElements.add(element);
	}
}
