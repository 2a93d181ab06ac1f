package rim.rmcc.vo.schema;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 장애복구업무규칙Element 정보.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RecoveryRuleElement", propOrder = { "recoveryRuleId", "recoveryRuleElementId", "registeredDate", "useYN",
        "infraResourceType", "eventItem", "gauge", "numericValueStart", "numericValueEnd", "remark" })
public class RecoveryRuleElement implements Serializable {

    /** serialVersionUID */
    private static final long serialVersionUID = 20120611;

    // Having no root element, this type is used nested as the items of RecoveryRule's list.
    // recoveryRuleId repeats the parent's id, but nothing here keeps it equal to the enclosing
    // RecoveryRule's value.
    @XmlElement(required = true)
    protected String recoveryRuleId;
    // Field access binds these fields directly. Each one must also be named in propOrder, or
    // JAXBContext creation fails.
    @XmlElement(required = true)
    protected String recoveryRuleElementId;
    // required = true only shapes a generated schema. A null field is omitted when marshalled, and
    // a missing element is not rejected when unmarshalled.
    @XmlElement(required = true)
    protected String registeredDate;
    // useYN accepts any string; no check here limits its values.
    @XmlElement(required = true)
    protected String useYN;
    @XmlElement(required = true)
    protected String infraResourceType;
    @XmlElement(required = true)
    protected String eventItem;
    @XmlElement(required = true)
    protected String gauge;
    // numericValueStart and numericValueEnd are text. Nothing checks that both parse as numbers or
    // that start does not exceed end. Compare them only after parsing, since as strings "9" sorts
    // after "10".
    @XmlElement(required = true)
    protected String numericValueStart;
    // Either bound may be null or empty; this class gives no meaning to a missing one.
    @XmlElement(required = true)
    protected String numericValueEnd;
    @XmlElement(required = true)
    protected String remark;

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
     * Gets the value of the recoveryRuleElementId property.
     * 
     * @return possible object is {@link String }
     */
    public String getRecoveryRuleElementId() {
        return recoveryRuleElementId;
    }

    /**
     * Sets the value of the recoveryRuleElementId property.
     * 
     * @param value
     *            allowed object is {@link String }
     */
    public void setRecoveryRuleElementId(String value) {
        this.recoveryRuleElementId = value;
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
     * Gets the value of the useYN property.
     * 
     * @return possible object is {@link String }
     */
    public String getUseYN() {
        return useYN;
    }

    /**
     * Sets the value of the useYN property.
     * 
     * @param value
     *            allowed object is {@link String }
     */
    public void setUseYN(String value) {
        this.useYN = value;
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
     * Gets the value of the numericValueStart property.
     * 
     * @return possible object is {@link String }
     */
    public String getNumericValueStart() {
        return numericValueStart;
    }

    /**
     * Sets the value of the numericValueStart property.
     * 
     * @param value
     *            allowed object is {@link String }
     */
    public void setNumericValueStart(String value) {
        // The value is stored as given, with no trimming or parsing.
        this.numericValueStart = value;
    }

    /**
     * Gets the value of the numericValueEnd property.
     * 
     * @return possible object is {@link String }
     */
    public String getNumericValueEnd() {
        return numericValueEnd;
    }

    /**
     * Sets the value of the numericValueEnd property.
     * 
     * @param value
     *            allowed object is {@link String }
     */
    public void setNumericValueEnd(String value) {
        this.numericValueEnd = value;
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

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // This is a hand-built XML-like string, separate from JAXB output. New fields must be
        // added here and to propOrder alike to keep the same order. A null field prints as the
        // literal "null", e.g. <numericValueEnd>null</numericValueEnd>.
        StringBuilder sb = new StringBuilder();
        sb.append("<RecoveryRuleElement>");
        sb.append("<recoveryRuleId>").append(recoveryRuleId).append("</recoveryRuleId>");
        sb.append("<recoveryRuleElementId>").append(recoveryRuleElementId).append("</recoveryRuleElementId>");
        sb.append("<registeredDate>").append(registeredDate).append("</registeredDate>");
        sb.append("<useYN>").append(useYN).append("</useYN>");
        sb.append("<infraResourceType>").append(infraResourceType).append("</infraResourceType>");
        sb.append("<eventItem>").append(eventItem).append("</eventItem>");
        sb.append("<gauge>").append(gauge).append("</gauge>");
        sb.append("<numericValueStart>").append(numericValueStart).append("</numericValueStart>");
        sb.append("<numericValueEnd>").append(numericValueEnd).append("</numericValueEnd>");
        sb.append("<remark>").append(remark).append("</remark>");
        sb.append("</RecoveryRuleElement>");

        return sb.toString();

    }

}
