/*
 * Carries one event rule as a serializable, XML-bindable value object and converts it to and from
 * the EventRule schema type. The copy constructor reads ten string fields from an EventRule.
 * getEventRule passes the same ten fields back through the setters of a newly created EventRule.
 * The no-argument constructor and the setters let a binder or a caller fill the fields one at a
 * time instead.
 */
package rim.rmcc.link.rules.vo;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;

import rim.rmcc.vo.schema.EventRule;

public class EventRuleItem implements Serializable {

	/**
	 * Fixed stream version for Java serialization; changing it stops earlier serialized items from
	 * being read back.
	 */
	private static final long serialVersionUID = 20121112L;
	
	/**
	 * Every field is marked required, so an XML schema generated from this class demands each
	 * element, even though the String fields can still hold null in memory.
	 */
	@XmlElement(required = true)
	protected String eventRuleId;
	@XmlElement(required = true)
	protected String registeredDate;
	@XmlElement(required = true)
	protected String useYN;
	@XmlElement(required = true)
	protected String infraResourceType;
	@XmlElement(required = true)
	protected String eventType;
	@XmlElement(required = true)
	protected String eventItem;
	@XmlElement(required = true)
	protected String gauge;
	@XmlElement(required = true)
	protected String numericValueStart;
	@XmlElement(required = true)
	protected String numericValueEnd;
	@XmlElement(required = true)
	protected String remark;
	
	public EventRuleItem() {
	}

	/**
	 * Throws NullPointerException when eventRule is null; each getter value is stored as returned,
	 * with no checks or trimming.
	 */
	public EventRuleItem(EventRule eventRule) {
		this.eventRuleId = eventRule.getEventRuleId();
		this.registeredDate = eventRule.getRegisteredDate();
		this.useYN = eventRule.getUseYN();
		this.infraResourceType = eventRule.getInfraResourceType();
		this.eventType = eventRule.getEventType();
		this.eventItem = eventRule.getEventItem();
		this.gauge = eventRule.getGauge();
		this.numericValueStart = eventRule.getNumericValueStart();
		this.numericValueEnd = eventRule.getNumericValueEnd();
		this.remark = eventRule.getRemark();
	}

	/**
	 * Builds a new EventRule on every call, so changes made to the returned object do not reach
	 * this item's fields.
	 */
	public EventRule getEventRule() {
		EventRule eventRule = new EventRule();
		eventRule.setEventRuleId(this.eventRuleId);
		eventRule.setRegisteredDate(this.registeredDate);
		eventRule.setUseYN(this.useYN);
		eventRule.setInfraResourceType(this.infraResourceType);
		eventRule.setEventType(this.eventType);
		eventRule.setEventItem(this.eventItem);
		eventRule.setGauge(this.gauge);
		eventRule.setNumericValueStart(this.numericValueStart);
		eventRule.setNumericValueEnd(this.numericValueEnd);
		eventRule.setRemark(this.remark);
		return eventRule;
	}

	public void setEventRuleId(String eventRuleId) {
		this.eventRuleId = eventRuleId;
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

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public void setEventItem(String eventItem) {
		this.eventItem = eventItem;
	}

	public void setGauge(String gauge) {
		this.gauge = gauge;
	}

	public void setNumericValueStart(String numericValueStart) {
		this.numericValueStart = numericValueStart;
	}

	public void setNumericValueEnd(String numericValueEnd) {
		this.numericValueEnd = numericValueEnd;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
