/*
 * Holds one element of a recovery rule as a serializable, XML-bindable value object and converts
 * it to and from the RecoveryRuleElement schema type. The copy constructor reads eight string
 * fields, including the owning recoveryRuleId. getRecoveryRuleElement writes those fields into a
 * new RecoveryRuleElement. RecoveryRuleItem uses both directions when it wraps and unwraps its
 * element list.
 */
package rim.rmcc.link.rules.vo;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;

import rim.rmcc.vo.schema.RecoveryRuleElement;

public class RecoveryRuleItemElement implements Serializable {

	/**
	 * Fixed stream version for Java serialization, the same value used by the other rule value
	 * objects.
	 */
	private static final long serialVersionUID = 20121112L;

	@XmlElement(required = true)
	protected String recoveryRuleId;
	/**
	 * Together with recoveryRuleId, this identifies the element, matching the two-id lookups that
	 * the element reload and delete calls take.
	 */
	@XmlElement(required = true)
	protected String recoveryRuleElementId;
	@XmlElement(required = true)
	protected String registeredDate;
	@XmlElement(required = true)
	protected String useYN;
	@XmlElement(required = true)
	protected String infraResourceType;
	@XmlElement(required = true)
	protected String eventItem;
	@XmlElement(required = true)
	protected String gauge;
	@XmlElement(required = true)
	protected String remark;

	public RecoveryRuleItemElement() {
	}

	/**
	 * Throws NullPointerException for a null argument; each getter value is stored as is.
	 */
	public RecoveryRuleItemElement(RecoveryRuleElement recoveryRuleElement) {
		this.recoveryRuleId = recoveryRuleElement.getRecoveryRuleId();
		this.recoveryRuleElementId = recoveryRuleElement.getRecoveryRuleElementId();
		this.registeredDate = recoveryRuleElement.getRegisteredDate();
		this.useYN = recoveryRuleElement.getUseYN();
		this.infraResourceType = recoveryRuleElement.getInfraResourceType();
		this.eventItem = recoveryRuleElement.getEventItem();
		this.gauge = recoveryRuleElement.getGauge();
		this.remark = recoveryRuleElement.getRemark();
	}

	/**
	 * Returns a new schema object on each call, so changes to it do not reach this element's
	 * fields.
	 */
	public RecoveryRuleElement getRecoveryRuleElement() {
		RecoveryRuleElement recoveryRuleElement = new RecoveryRuleElement();
		recoveryRuleElement.setRecoveryRuleId(this.recoveryRuleId);
		recoveryRuleElement.setRecoveryRuleElementId(this.recoveryRuleElementId);
		recoveryRuleElement.setRegisteredDate(this.registeredDate);
		recoveryRuleElement.setUseYN(this.useYN);
		recoveryRuleElement.setInfraResourceType(this.infraResourceType);
		recoveryRuleElement.setEventItem(this.eventItem);
		recoveryRuleElement.setGauge(this.gauge);
		recoveryRuleElement.setRemark(this.remark);
		return recoveryRuleElement;
	}

	public void setRecoveryRuleId(String recoveryRuleId) {
		this.recoveryRuleId = recoveryRuleId;
	}

	public void setRecoveryRuleElementId(String recoveryRuleElementId) {
		this.recoveryRuleElementId = recoveryRuleElementId;
	}

	public void setRegisteredDate(String registeredDate) {
		this.registeredDate = registeredDate;
	}

	public void setUseYN(String useYN) {
		this.useYN = useYN;
	}

	public void setInfraResourceType(String infraResourceType) {
		this.infraResourceType = infraResourceType;
	}

	public void setEventItem(String eventItem) {
		this.eventItem = eventItem;
	}

	public void setGauge(String gauge) {
		this.gauge = gauge;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
