package rim.rmcc.vo.schema;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 모니터링로그 정보.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "monitoringLogId", "registeredDate", "infraResourceId", "eventType", "eventItem", "eventRuleId", "gauge",
        "numericValue", "eventMessage", "faultYN", "infraLogId", "infraResourceType", "infraDataType" })
@XmlRootElement(name = "MonitoringLog")
public class MonitoringLog implements Serializable {

    /** serialVersionUID */
    private static final long serialVersionUID = 20120611;

    // Field access makes JAXB bind these fields directly rather than through the accessors. Each
    // field must also appear in propOrder, or JAXBContext creation fails. propOrder sets the order
    // of the elements written out.
    @XmlElement(required = true)
    protected String monitoringLogId;
    // registeredDate is plain text. Nothing here parses it or checks its format, so whatever
    // string a caller sets is marshalled as given.
    @XmlElement(required = true)
    protected String registeredDate;
    @XmlElement(required = true)
    protected String infraResourceId;
    // required = true affects only a generated schema. A null field is simply omitted when
    // marshalled, and a missing element is not rejected on unmarshal.
    @XmlElement(required = true)
    protected String eventType;
    @XmlElement(required = true)
    protected String eventItem;
    @XmlElement(required = true)
    protected String eventRuleId;
    @XmlElement(required = true)
    protected String gauge;
    // numericValue is held as text, not as a number. Anything comparing values must parse it
    // first, since as strings "9" sorts after "10".
    @XmlElement(required = true)
    protected String numericValue;
    @XmlElement(required = true)
    protected String eventMessage;
    // faultYN takes any string; no check here limits it to a fixed set of values.
    @XmlElement(required = true)
    protected String faultYN;
    // infraLogId, like infraResourceId, is only an id string. Nothing here checks that the
    // referenced record exists.
    @XmlElement(required = true)
    protected String infraLogId;
    @XmlElement(required = true)
    protected String infraResourceType;
    @XmlElement(required = true)
    protected String infraDataType;

    /**
     * Gets the value of the monitoringLogId property.
     * 
     * @return possible object is {@link String }
     */
    public String getMonitoringLogId() {
        return monitoringLogId;
    }

    /**
     * Sets the value of the monitoringLogId property.
     * 
     * @param value
     *            allowed object is {@link String }
     */
    public void setMonitoringLogId(String value) {
        // Setters store the value as given, null included. A field set to null drops out of the
        // marshalled XML.
        this.monitoringLogId = value;
    }

    /**
     * Gets the value of the registeredDate property.
     * 
     * @return possible object is {@link String }
     */
    public String getRegisteredDate() {
        return registeredDate;
    }

    /**
     * Sets the value of the registeredDate property.
     * 
     * @param value
     *            allowed object is {@link String }
     */
    public void setRegisteredDate(String value) {
        this.registeredDate = value;
    }

    /**
     * Gets the value of the infraResourceId property.
     * 
     * @return possible object is {@link String }
     */
    public String getInfraResourceId() {
        return infraResourceId;
    }

    /**
     * Sets the value of the infraResourceId property.
     * 
     * @param value
     *            allowed object is {@link String }
     */
    public void setInfraResourceId(String value) {
        this.infraResourceId = value;
    }

    /**
     * Gets the value of the eventType property.
     * 
     * @return possible object is {@link String }
     */
    public String getEventType() {
        return eventType;
    }

    /**
     * Sets the value of the eventType property.
     * 
     * @param value
     *            allowed object is {@link String }
     */
    public void setEventType(String value) {
        this.eventType = value;
    }

    /**
     * Gets the value of the eventItem property.
     * 
     * @return possible object is {@link String }
     */
    public String getEventItem() {
        return eventItem;
    }

    /**
     * Sets the value of the eventItem property.
     * 
     * @param value
     *            allowed object is {@link String }
     */
    public void setEventItem(String value) {
        this.eventItem = value;
    }

    /**
     * Gets the value of the eventRuleId property.
     * 
     * @return possible object is {@link String }
     */
    public String getEventRuleId() {
        return eventRuleId;
    }

    /**
     * Sets the value of the eventRuleId property.
     * 
     * @param value
     *            allowed object is {@link String }
     */
    public void setEventRuleId(String value) {
        this.eventRuleId = value;
    }

    /**
     * Gets the value of the gauge property.
     * 
     * @return possible object is {@link String }
     */
    public String getGauge() {
        return gauge;
    }

    /**
     * Sets the value of the gauge property.
     * 
     * @param value
     *            allowed object is {@link String }
     */
    public void setGauge(String value) {
        this.gauge = value;
    }

    /**
     * Gets the value of the numericValue property.
     * 
     * @return possible object is {@link String }
     */
    public String getNumericValue() {
        return numericValue;
    }

    /**
     * Sets the value of the numericValue property.
     * 
     * @param value
     *            allowed object is {@link String }
     */
    public void setNumericValue(String value) {
        this.numericValue = value;
    }

    /**
     * Gets the value of the eventMessage property.
     * 
     * @return possible object is {@link String }
     */
    public String getEventMessage() {
        return eventMessage;
    }

    /**
     * Sets the value of the eventMessage property.
     * 
     * @param value
     *            allowed object is {@link String }
     */
    public void setEventMessage(String value) {
        this.eventMessage = value;
    }

    /**
     * Gets the value of the faultYN property.
     * 
     * @return possible object is {@link String }
     */
    public String getFaultYN() {
        return faultYN;
    }

    /**
     * Sets the value of the faultYN property.
     * 
     * @param value
     *            allowed object is {@link String }
     */
    public void setFaultYN(String value) {
        this.faultYN = value;
    }

    /**
     * Gets the value of the infraLogId property.
     * 
     * @return possible object is {@link String }
     */
    public String getInfraLogId() {
        return infraLogId;
    }

    /**
     * Sets the value of the infraLogId property.
     * 
     * @param value
     *            allowed object is {@link String }
     */
    public void setInfraLogId(String value) {
        this.infraLogId = value;
    }

    /**
     * Gets the value of the infraResourceType property.
     * 
     * @return possible object is {@link String }
     */
    public String getInfraResourceType() {
        return infraResourceType;
    }

    /**
     * Sets the value of the infraResourceType property.
     * 
     * @param value
     *            allowed object is {@link String }
     */
    public void setInfraResourceType(String value) {
        this.infraResourceType = value;
    }

    /**
     * Gets the value of the infraDataType property.
     * 
     * @return possible object is {@link String }
     */
    public String getInfraDataType() {
        return infraDataType;
    }

    /**
     * Sets the value of the infraDataType property.
     * 
     * @param value
     *            allowed object is {@link String }
     */
    public void setInfraDataType(String value) {
        this.infraDataType = value;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // This is a hand-built XML-like string, not JAXB output. Its tag order must be kept in
        // step with propOrder by hand when fields are added. A null field appears as the literal
        // text "null", e.g. <gauge>null</gauge>.
        StringBuilder sb = new StringBuilder();
        sb.append("<MonitoringLog>");
        sb.append("<monitoringLogId>").append(monitoringLogId).append("</monitoringLogId>");
        sb.append("<registeredDate>").append(registeredDate).append("</registeredDate>");
        sb.append("<infraResourceId>").append(infraResourceId).append("</infraResourceId>");
        sb.append("<eventType>").append(eventType).append("</eventType>");
        sb.append("<eventItem>").append(eventItem).append("</eventItem>");
        sb.append("<eventRuleId>").append(eventRuleId).append("</eventRuleId>");
        sb.append("<gauge>").append(gauge).append("</gauge>");
        sb.append("<numericValue>").append(numericValue).append("</numericValue>");
        sb.append("<eventMessage>").append(eventMessage).append("</eventMessage>");
        sb.append("<faultYN>").append(faultYN).append("</faultYN>");
        sb.append("<infraLogId>").append(infraLogId).append("</infraLogId>");
        sb.append("<infraResourceType>").append(infraResourceType).append("</infraResourceType>");
        sb.append("<infraDataType>").append(infraDataType).append("</infraDataType>");
        sb.append("</MonitoringLog>");
        
        return sb.toString();
    }

}
