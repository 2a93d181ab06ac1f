package rim.rmcc.vo.schema;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 장애복구로그 정보.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "recoveryEventLogId", "registeredDate", "infraResourceId", "eventItem", "monitoringLogId", "recoveryRuleId",
        "rootCauseYN", "recoveryStatus", "recoveryYN", "modifiedDate", "remark", "infraResourceType", "gauge" })
@XmlRootElement(name = "RecoveryLog")
public class RecoveryLog implements Serializable {

    /** serialVersionUID */
    private static final long serialVersionUID = 20120611;

    // JAXB binds these fields directly under field access, so the accessors are bypassed during
    // marshalling. Every field must also be named in propOrder, or JAXBContext creation fails. The
    // element order written out follows propOrder.
    @XmlElement(required = true)
    protected String recoveryEventLogId;
    // registeredDate and modifiedDate are plain strings. Nothing here parses them or checks that
    // one comes after the other.
    @XmlElement(required = true)
    protected String registeredDate;
    // required = true only affects a generated schema. A null field is omitted on marshal, and a
    // missing element is accepted on unmarshal.
    @XmlElement(required = true)
    protected String infraResourceId;
    @XmlElement(required = true)
    protected String eventItem;
    // monitoringLogId and recoveryRuleId share their names with the id fields of MonitoringLog and
    // RecoveryRule. This class holds them as text and checks no link.
    @XmlElement(required = true)
    protected String monitoringLogId;
    @XmlElement(required = true)
    protected String recoveryRuleId;
    // rootCauseYN and recoveryYN accept any string; no check here restricts them to fixed values.
    @XmlElement(required = true)
    protected String rootCauseYN;
    // recoveryStatus is free text as well. A status change is just a setter call, with no
    // transition rule enforced here.
    @XmlElement(required = true)
    protected String recoveryStatus;
    @XmlElement(required = true)
    protected String recoveryYN;
    @XmlElement(required = true)
    protected String modifiedDate;
    @XmlElement(required = true)
    protected String remark;
    @XmlElement(required = true)
    protected String infraResourceType;
    // gauge is the last element both in propOrder and in toString. A field added after it needs
    // both lists updated together.
    @XmlElement(required = true)
    protected String gauge;

    /**
     * Gets the value of the recoveryEventLogId property.
     * 
     * @return possible object is {@link String }
     */
    public String getRecoveryEventLogId() {
        return recoveryEventLogId;
    }

    /**
     * Sets the value of the recoveryEventLogId property.
     * 
     * @param value
     *            allowed object is {@link String }
     */
    public void setRecoveryEventLogId(String value) {
        // Setters assign the value as given, null included. A null field is left out of the
        // marshalled XML.
        this.recoveryEventLogId = value;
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
        this.monitoringLogId = value;
    }

    /**
     * Gets the value of the recoveryRuleId property.
     * 
     * @return possible object is {@link String }
     */
    public String getRecoveryRuleId() {
        return recoveryRuleId;
    }

    /**
     * Sets the value of the recoveryRuleId property.
     * 
     * @param value
     *            allowed object is {@link String }
     */
    public void setRecoveryRuleId(String value) {
        this.recoveryRuleId = value;
    }

    /**
     * Gets the value of the rootCauseYN property.
     * 
     * @return possible object is {@link String }
     */
    public String getRootCauseYN() {
        return rootCauseYN;
    }

    /**
     * Sets the value of the rootCauseYN property.
     * 
     * @param value
     *            allowed object is {@link String }
     */
    public void setRootCauseYN(String value) {
        this.rootCauseYN = value;
    }

    /**
     * Gets the value of the recoveryStatus property.
     * 
     * @return possible object is {@link String }
     */
    public String getRecoveryStatus() {
        return recoveryStatus;
    }

    /**
     * Sets the value of the recoveryStatus property.
     * 
     * @param value
     *            allowed object is {@link String }
     */
    public void setRecoveryStatus(String value) {
        this.recoveryStatus = value;
    }

    /**
     * Gets the value of the recoveryYN property.
     * 
     * @return possible object is {@link String }
     */
    public String getRecoveryYN() {
        return recoveryYN;
    }

    /**
     * Sets the value of the recoveryYN property.
     * 
     * @param value
     *            allowed object is {@link String }
     */
    public void setRecoveryYN(String value) {
        this.recoveryYN = value;
    }

    /**
     * Gets the value of the modifiedDate property.
     * 
     * @return possible object is {@link String }
     */
    public String getModifiedDate() {
        return modifiedDate;
    }

    /**
     * Sets the value of the modifiedDate property.
     * 
     * @param value
     *            allowed object is {@link String }
     */
    public void setModifiedDate(String value) {
        this.modifiedDate = value;
    }

    /**
     * Gets the value of the remark property.
     * 
     * @return possible object is {@link String }
     */
    public String getRemark() {
        return remark;
    }

    /**
     * Sets the value of the remark property.
     * 
     * @param value
     *            allowed object is {@link String }
     */
    public void setRemark(String value) {
        this.remark = value;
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

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // This is built by hand, apart from JAXB marshalling, so its tag order only matches
        // propOrder while both are edited together. A null field prints as the text "null", e.g.
        // <modifiedDate>null</modifiedDate>.
        StringBuilder sb = new StringBuilder();
        sb.append("<RecoveryLog>");
        sb.append("<recoveryEventLogId>").append(recoveryEventLogId).append("</recoveryEventLogId>");
        sb.append("<registeredDate>").append(registeredDate).append("</registeredDate>");
        sb.append("<infraResourceId>").append(infraResourceId).append("</infraResourceId>");
        sb.append("<eventItem>").append(eventItem).append("</eventItem>");
        sb.append("<monitoringLogId>").append(monitoringLogId).append("</monitoringLogId>");
        sb.append("<recoveryRuleId>").append(recoveryRuleId).append("</recoveryRuleId>");
        sb.append("<rootCauseYN>").append(rootCauseYN).append("</rootCauseYN>");
        sb.append("<recoveryStatus>").append(recoveryStatus).append("</recoveryStatus>");
        sb.append("<recoveryYN>").append(recoveryYN).append("</recoveryYN>");
        sb.append("<modifiedDate>").append(modifiedDate).append("</modifiedDate>");
        sb.append("<remark>").append(remark).append("</remark>");
        sb.append("<infraResourceType>").append(infraResourceType).append("</infraResourceType>");
        sb.append("<gauge>").append(gauge).append("</gauge>");
        sb.append("</RecoveryLog>");
        
        return sb.toString();
    }

}
