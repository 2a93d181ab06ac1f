package rim.rmcc.vo.schema;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 장애복구업무규칙 정보.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "recoveryRuleId", "controlRuleId", "registeredDate", "useYN", "recoveryRuleName", "recoveryRuleClass",
        "autoRecoveryYN", "estimatedRecoveryTime", "remark", "recoveryRuleElements" })
@XmlRootElement(name = "RecoveryRule")
public class RecoveryRule implements Serializable {

    /** serialVersionUID */
    private static final long serialVersionUID = 20120611;

    // Under field access, JAXB binds these fields directly, not through the accessors. Every field
    // must also be listed in propOrder, or JAXBContext creation fails. propOrder also fixes the
    // output element order.
    @XmlElement(required = true)
    protected String recoveryRuleId;
    // controlRuleId is held as text only; nothing here checks it against a ControlRule.
    @XmlElement(required = true)
    protected String controlRuleId;
    @XmlElement(required = true)
    protected String registeredDate;
    // useYN and autoRecoveryYN accept any string; no check here limits their values.
    @XmlElement(required = true)
    protected String useYN;
    @XmlElement(required = true)
    protected String recoveryRuleName;
    @XmlElement(required = true)
    protected String recoveryRuleClass;
    @XmlElement(required = true)
    protected String autoRecoveryYN;
    // estimatedRecoveryTime is a string with no unit or format checked here. Any reader has to
    // agree on how to interpret it.
    @XmlElement(required = true)
    protected String estimatedRecoveryTime;
    @XmlElement(required = true)
    protected String remark;
    // With no @XmlElementWrapper, each item is marshalled as its own repeated recoveryRuleElements
    // element holding one RecoveryRuleElement's fields. There is no enclosing list element.
    @XmlElement(required = true)
    protected List<RecoveryRuleElement> recoveryRuleElements;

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
     * Gets the value of the controlRuleId property.
     * 
     * @return possible object is {@link String }
     */
    public String getControlRuleId() {
        return controlRuleId;
    }

    /**
     * Sets the value of the controlRuleId property.
     * 
     * @param value
     *            allowed object is {@link String }
     */
    public void setControlRuleId(String value) {
        this.controlRuleId = value;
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
     * Gets the value of the recoveryRuleName property.
     * 
     * @return possible object is {@link String }
     */
    public String getRecoveryRuleName() {
        return recoveryRuleName;
    }

    /**
     * Sets the value of the recoveryRuleName property.
     * 
     * @param value
     *            allowed object is {@link String }
     */
    public void setRecoveryRuleName(String value) {
        this.recoveryRuleName = value;
    }

    /**
     * Gets the value of the recoveryRuleClass property.
     * 
     * @return possible object is {@link String }
     */
    public String getRecoveryRuleClass() {
        return recoveryRuleClass;
    }

    /**
     * Sets the value of the recoveryRuleClass property.
     * 
     * @param value
     *            allowed object is {@link String }
     */
    public void setRecoveryRuleClass(String value) {
        this.recoveryRuleClass = value;
    }

    /**
     * Gets the value of the autoRecoveryYN property.
     * 
     * @return possible object is {@link String }
     */
    public String getAutoRecoveryYN() {
        return autoRecoveryYN;
    }

    /**
     * Sets the value of the autoRecoveryYN property.
     * 
     * @param value
     *            allowed object is {@link String }
     */
    public void setAutoRecoveryYN(String value) {
        this.autoRecoveryYN = value;
    }

    /**
     * Gets the value of the estimatedRecoveryTime property.
     * 
     * @return possible object is {@link String }
     */
    public String getEstimatedRecoveryTime() {
        return estimatedRecoveryTime;
    }

    /**
     * Sets the value of the estimatedRecoveryTime property.
     * 
     * @param value
     *            allowed object is {@link String }
     */
    public void setEstimatedRecoveryTime(String value) {
        this.estimatedRecoveryTime = value;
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
     * Gets the value of the recoveryRuleElements property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object.
     * </p>
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getRecoveryRuleElements().add(newItem);
     * </pre>
     * 
     * </p>
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link RecoveryRuleElement }
     * </p>
     * 
     * 
     * @return the live list of the property, created empty if it was not set.
     */
    public List<RecoveryRuleElement> getRecoveryRuleElements() {
        // The list is created lazily so callers can add to it directly. A null set through
        // setRecoveryRuleElements is replaced by a fresh empty list on the next call.
        if (recoveryRuleElements == null) {
            recoveryRuleElements = new ArrayList<RecoveryRuleElement>();
        }
        return this.recoveryRuleElements;
    }

    public void setRecoveryRuleElements(List<RecoveryRuleElement> recoveryRuleElements) {
        // This stores the caller's list itself, so later changes the caller makes to it show up
        // here. null is allowed, and the next get call replaces it.
        this.recoveryRuleElements = recoveryRuleElements;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // The string is built by hand, apart from JAXB, so its tag order matches propOrder only
        // while both are updated together. A null scalar field prints as the text "null".
        StringBuilder sb = new StringBuilder();
        sb.append("<RecoveryRule>");
        sb.append("<recoveryRuleId>").append(recoveryRuleId).append("</recoveryRuleId>");
        sb.append("<controlRuleId>").append(controlRuleId).append("</controlRuleId>");
        sb.append("<registeredDate>").append(registeredDate).append("</registeredDate>");
        sb.append("<useYN>").append(useYN).append("</useYN>");
        sb.append("<recoveryRuleName>").append(recoveryRuleName).append("</recoveryRuleName>");
        sb.append("<recoveryRuleClass>").append(recoveryRuleClass).append("</recoveryRuleClass>");
        sb.append("<autoRecoveryYN>").append(autoRecoveryYN).append("</autoRecoveryYN>");
        sb.append("<estimatedRecoveryTime>").append(estimatedRecoveryTime).append("</estimatedRecoveryTime>");
        sb.append("<remark>").append(remark).append("</remark>");
        // This appends the field, not the getter, so a never-set list prints as "null" rather than
        // "[]". A set list uses List.toString. For two items that gives
        // "[<RecoveryRuleElement>…</RecoveryRuleElement>,
        // <RecoveryRuleElement>…</RecoveryRuleElement>]".
        sb.append("<recoveryRuleElements>").append(recoveryRuleElements).append("</recoveryRuleElements>");
        sb.append("</RecoveryRule>");
        
        return sb.toString();
    }

}
