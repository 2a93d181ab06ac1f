/*
 * JAXB-bound event rule that describes a resource type, an event type, an event item and a gauge
 * level, together with a numeric range given as start and end strings. Fields are bound directly
 * and emitted in propOrder under an EventRule root element, and toString mirrors that order. Every
 * value, the dates and range bounds included, is a string, so any typing or validation has to
 * happen in the code that reads the rule.
 */
package rim.rmcc.vo.schema;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
	"eventRuleId",
	"registeredDate",
	"useYN",
	"infraResourceType",
    "eventType",
    "eventItem",
    "gauge",
    "numericValueStart",
    "numericValueEnd",
    "remark"
})
@XmlRootElement(name = "EventRule")
public class EventRule implements Serializable {
	// Fixed serial version; changing it breaks deserialization of earlier serialized instances.
	private static final long serialVersionUID = 20120611L;

	@XmlElement(required = true)
	protected String eventRuleId;
	// Stored as plain text; no date format is enforced here.
	@XmlElement(required = true)
    protected String registeredDate;    
	// The use flag is free text, and this class does not validate it.
	@XmlElement(required = true)
    protected String useYN;
	@XmlElement(required = true)
    protected String infraResourceType;
	// E and S are the codes that INFRA_DATA.findByCHAR accepts, mapping to Event and Status.
	@XmlElement(required = true)
    protected String eventType;    // E or S
	@XmlElement(required = true)
    protected String eventItem; // 장애코드
    @XmlElement(required = true)
    protected String gauge;          // GAUGE 값 (3레벨)
	@XmlElement(required = true)
    protected String numericValueStart;          // 수치값_STRAT
	@XmlElement(required = true)
    protected String numericValueEnd;          // 수치값_END
    @XmlElement(required = true)
    protected String remark;          // 비고

    public EventRule() {
    }

    public String getEventRuleId() {
        return eventRuleId;
    }

    public void setEventRuleId(final String value) {
        this.eventRuleId = value;
    }
    
    public String getRegisteredDate() {
        return registeredDate;
    }

    public void setRegisteredDate(final String value) {
        this.registeredDate = value;
    }
    
    public String getUseYN() {
        return useYN;
    }

    public void setUseYN(final String value) {
        this.useYN = value;
    }

    public String getInfraResourceType() {
        return infraResourceType;
    }

    public void setInfraResourceType(final String value) {
        this.infraResourceType = value;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(final String value) {
        this.eventType = value;
    }

    public String getEventItem() {
        return eventItem;
    }

    public void setEventItem(final String value) {
        this.eventItem = value;
    }

    public String getGauge() {
        return gauge;
    }

    public void setGauge(final String value) {
        this.gauge = value;
    }

    public String getNumericValueStart() {
        return numericValueStart;
    }

    public void setNumericValueStart(final String value) {
        this.numericValueStart = value;
    }

    public String getNumericValueEnd() {
        return numericValueEnd;
    }

    public void setNumericValueEnd(final String value) {
        this.numericValueEnd = value;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(final String value) {
        this.remark = value;
    }
    
    // Writes fields in propOrder sequence with values appended verbatim, so a null prints as null
    // and markup characters are left unescaped.
    public String toString() {
    	final StringBuilder st = new StringBuilder();
    	
    	st.append("<EventRule>");
    	st.append("<eventRuleId>").append(eventRuleId).append("</eventRuleId>");
    	st.append("<registeredDate>").append(registeredDate).append("</registeredDate>");
    	st.append("<useYN>").append(useYN).append("</useYN>");
    	st.append("<infraResourceType>").append(infraResourceType).append("</infraResourceType>");
    	st.append("<eventType>").append(eventType).append("</eventType>");
    	st.append("<eventItem>").append(eventItem).append("</eventItem>");
    	st.append("<gauge>").append(gauge).append("</gauge>");
    	st.append("<numericValueStart>").append(numericValueStart).append("</numericValueStart>");
    	st.append("<numericValueEnd>").append(numericValueEnd).append("</numericValueEnd>");
    	st.append("<remark>").append(remark).append("</remark>");
    	st.append("</EventRule>");
        
    	return	st.toString();
    }
}
