/*
 * JAXB-bound definition of a control rule with its ID, registration date, use flag, name and
 * remark. It is marshalled through its fields in propOrder under a ControlRule root element. All
 * values are strings, and toString gives an XML-like rendering of the same fields in that order.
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
    "controlRuleId",
    "registeredDate",
    "useYN",
    "controlRuleName",
    "remark"
})
@XmlRootElement(name = "ControlRule")
public class ControlRule implements Serializable {
	// Fixed serial version; changing it breaks deserialization of earlier serialized instances.
	private static final long serialVersionUID = 20120611L;
	
	@XmlElement(required = true)
	protected String controlRuleId;
    @XmlElement(required = true)
    protected String registeredDate;
	// The use flag is held as free text, and nothing in this class limits it to particular values.
	@XmlElement(required = true)
    protected String useYN;
	@XmlElement(required = true)
    protected String controlRuleName;
	@XmlElement(required = true)
    protected String remark;

	public ControlRule() {
	}

    public String getControlRuleId() {
        return controlRuleId;
    }

    public void setControlRuleId(final String value) {
        this.controlRuleId = value;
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

    public String getControlRuleName() {
        return controlRuleName;
    }

    public void setControlRuleName(final String value) {
        this.controlRuleName = value;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(final String value) {
        this.remark = value;
    }
    
    // Appends values verbatim, so a null field shows as null and markup characters in the name or
    // remark are not escaped.
    public String toString() {
    	final StringBuilder st = new StringBuilder();
    	
    	st.append("<ControlRule>");
    	st.append("<controlRuleId>").append(controlRuleId).append("</controlRuleId>");
    	st.append("<registeredDate>").append(registeredDate).append("</registeredDate>");
    	st.append("<useYN>").append(useYN).append("</useYN>");
    	st.append("<controlRuleName>").append(controlRuleName).append("</controlRuleName>");
    	st.append("<remark>").append(remark).append("</remark>");
    	st.append("</ControlRule>");
        
    	return	st.toString();
    }
}
