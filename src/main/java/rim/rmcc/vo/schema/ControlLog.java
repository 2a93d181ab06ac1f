/*
 * JAXB-bound record of one control action, linking an infrastructure resource, a recovery event
 * log entry and a control rule to a result. Fields are bound directly through field access and
 * written in the propOrder sequence under a ControlLog root element. Every value, including the
 * registration date, is kept as a string. toString renders the same fields in the same order as
 * XML-like text.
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
    "controlLogId",
    "registeredDate",
    "infraResourceId",
    "recoveryEventLogId",
    "controlRuleId",
    "controlResult"
})
@XmlRootElement(name = "ControlLog")
public class ControlLog implements Serializable {
	// Fixed serial version; changing it makes previously serialized instances fail to deserialize.
	private static final long serialVersionUID = 20120611L;
	
	// required marks the element as mandatory in a generated schema, but nothing stops a setter
	// from storing null.
	@XmlElement(required = true)
	protected String controlLogId;
    @XmlElement(required = true)
    protected String registeredDate;
	@XmlElement(required = true)
    protected String infraResourceId;
	@XmlElement(required = true)
    protected String recoveryEventLogId;
	@XmlElement(required = true)
    protected String controlRuleId;
	@XmlElement(required = true)
    protected String controlResult;

	public ControlLog() {
	}

    public String getControlLogId() {
        return controlLogId;
    }

    public void setControlLogId(final String value) {
        this.controlLogId = value;
    }

    public String getRegisteredDate() {
        return registeredDate;
    }

    public void setRegisteredDate(final String value) {
        this.registeredDate = value;
    }

    public String getInfraResourceId() {
        return infraResourceId;
    }

    public void setInfraResourceId(final String value) {
        this.infraResourceId = value;
    }

    public String getRecoveryEventLogId() {
        return recoveryEventLogId;
    }

    public void setRecoveryEventLogId(final String value) {
        this.recoveryEventLogId = value;
    }

    public String getControlRuleId() {
        return controlRuleId;
    }

    public void setControlRuleId(final String value) {
        this.controlRuleId = value;
    }

    public String getControlResult() {
        return controlResult;
    }

    public void setControlResult(final String value) {
        this.controlResult = value;
    }
    
    // Values are appended verbatim, so a null field prints as the text null and characters such as
    // < or & are not escaped.
    public String toString() {
    	final StringBuilder st = new StringBuilder();
    	
    	st.append("<ControlLog>");
		st.append("<controlLogId>").append(controlLogId).append("</controlLogId>");
		
		st.append("<registeredDate>").append(registeredDate).append("</registeredDate>");
		st.append("<infraResourceId>").append(infraResourceId).append("</infraResourceId>");
		st.append("<recoveryEventLogId>").append(recoveryEventLogId).append("</recoveryEventLogId>");
		st.append("<controlRuleId>").append(controlRuleId).append("</controlRuleId>");
		st.append("<controlResult>").append(controlResult).append("</controlResult>");
		
        st.append("</ControlLog>");
        
    	return	st.toString();
    }
}
