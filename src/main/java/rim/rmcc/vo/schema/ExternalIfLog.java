/*
 * JAXB-bound log entry for one message exchanged with an external interface, recording its target,
 * type, message text and the infrastructure resource involved. Fields are bound directly and
 * marshalled in propOrder under an ExternalIfLog root element. That order does not depend on where
 * the accessors sit in the class body. toString writes the same six fields in the same order as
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
    "externalIfLogId",
    "registeredDate",
    "interfaceTarget",
    "interfaceType",
    "interfaceMessage",
    "infraResourceId"
})
@XmlRootElement(name = "ExternalIfLog")
public class ExternalIfLog implements Serializable {
	// Fixed serial version; changing it breaks deserialization of earlier serialized instances.
	private static final long serialVersionUID = 20120611L;
	
	@XmlElement(required = true)
	protected String externalIfLogId;
    @XmlElement(required = true)
    protected String registeredDate;
	@XmlElement(required = true)
    protected String interfaceTarget;
	@XmlElement(required = true)
    protected String interfaceType;
	// Holds the whole message as one string. When marshalled, JAXB escapes its markup characters,
	// which toString does not.
	@XmlElement(required = true)
    protected String interfaceMessage;
	@XmlElement(required = true)
    protected String infraResourceId;
    
	public ExternalIfLog() {
	}
	
    public String getExternalIfLogId() {
        return externalIfLogId;
    }
    
    public void setExternalIfLogId(final String value) {
        this.externalIfLogId = value;
    }
    
    public String getRegisteredDate() {
        return registeredDate;
    }

	// Sits out of sequence among the accessors. With field access JAXB ignores accessors, so
	// element order still comes from propOrder.
	public String getInfraResourceId() {
        return infraResourceId;
    }
    
    public void setRegisteredDate(final String value) {
        this.registeredDate = value;
    }
    
    public String getInterfaceTarget() {
        return interfaceTarget;
    }

    public void setInterfaceTarget(final String value) {
        this.interfaceTarget = value;
    }

    public String getInterfaceType() {
        return interfaceType;
    }

    public void setInterfaceType(final String value) {
        this.interfaceType = value;
    }

    public String getInterfaceMessage() {
        return interfaceMessage;
    }

    public void setInterfaceMessage(final String value) {
        this.interfaceMessage = value;
    }

    public void setInfraResourceId(final String value) {
        this.infraResourceId = value;
    }
    
    // Values are appended verbatim, so a null prints as null, and a message containing < or &
    // yields text that differs from the marshalled form.
    public String toString() {
    	final StringBuilder st = new StringBuilder();
    	
    	st.append("<ExternalIfLog>");
    	st.append("<externalIfLogId>").append(externalIfLogId).append("</externalIfLogId>");
    	st.append("<registeredDate>").append(registeredDate).append("</registeredDate>");
		st.append("<interfaceTarget>").append(interfaceTarget).append("</interfaceTarget>");
		st.append("<interfaceType>").append(interfaceType).append("</interfaceType>");
		st.append("<interfaceMessage>").append(interfaceMessage).append("</interfaceMessage>");
		st.append("<infraResourceId>").append(infraResourceId).append("</infraResourceId>");
        st.append("</ExternalIfLog>");
        
    	return	st.toString();
    }
}
