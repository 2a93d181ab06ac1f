package rim.rmcc.vo.schema;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 과금로그 정보.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "meteringLogId", "registeredDate", "infraResourceId", "recoveryEventLogId", "meteringResult", "remark" })
@XmlRootElement(name = "MeteringLog")
public class MeteringLog implements Serializable {

    /** serialVersionUID */
    private static final long serialVersionUID = 20120611;

    // With field access, JAXB reads and writes these fields directly, so the getters and setters
    // below are not on the marshalling path. Every bound field must also be named in propOrder, or
    // creating the JAXBContext fails. propOrder also fixes the element order on output.
    @XmlElement(required = true)
    protected String meteringLogId;
    // required = true only shapes a generated schema. Marshalling a null field leaves its element
    // out, and unmarshalling does not reject a missing one.
    @XmlElement(required = true)
    protected String registeredDate;
    @XmlElement(required = true)
    protected String infraResourceId;
    // This holds an id under the same name as RecoveryLog's recoveryEventLogId field. Nothing in
    // this class checks that such a log exists.
    @XmlElement(required = true)
    protected String recoveryEventLogId;
    @XmlElement(required = true)
    protected String meteringResult;
    @XmlElement(required = true)
    protected String remark;

    /**
     * Gets the value of the meteringLogId property.
     * 
     * @return possible object is {@link String }
     */
    public String getMeteringLogId() {
        return meteringLogId;
    }

    /**
     * Sets the value of the meteringLogId property.
     * 
     * @param value
     *            allowed object is {@link String }
     */
    public void setMeteringLogId(String value) {
        this.meteringLogId = value;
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
        this.recoveryEventLogId = value;
    }

    /**
     * Gets the value of the meteringResult property.
     * 
     * @return possible object is {@link String }
     */
    public String getMeteringResult() {
        return meteringResult;
    }

    /**
     * Sets the value of the meteringResult property.
     * 
     * @param value
     *            allowed object is {@link String }
     */
    public void setMeteringResult(String value) {
        this.meteringResult = value;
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
        // This builds an XML-like string by hand, apart from JAXB. The tag order matches propOrder
        // only because it is written out the same way, so a new field needs adding in both places.
        // A null field prints as the text "null", e.g. <remark>null</remark>.
        StringBuilder sb = new StringBuilder();
        sb.append("<MeteringLog>");
        sb.append("<meteringLogId>").append(meteringLogId).append("</meteringLogId>");
        sb.append("<registeredDate>").append(registeredDate).append("</registeredDate>");
        sb.append("<infraResourceId>").append(infraResourceId).append("</infraResourceId>");
        sb.append("<recoveryEventLogId>").append(recoveryEventLogId).append("</recoveryEventLogId>");
        sb.append("<meteringResult>").append(meteringResult).append("</meteringResult>");
        sb.append("<remark>").append(remark).append("</remark>");
        sb.append("</MeteringLog>");
        
        return sb.toString();
    }

}
