package rim.rmcc.config.vo;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <pre>
 * Java class for MEPWebservice complex type.
 * 
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * &lt;complexType name="MEPWebservice">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="MEP_URL" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="MEP_namespaceURI" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="MEP_service" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MEPWebservice", propOrder = {
    "mepurl",
    "mepNamespaceURI",
    "mepService"
})
@Deprecated
public class MEPWebservice 
implements Serializable 
{
	// Changing this value makes instances serialized under the old value fail to deserialize with
	// InvalidClassException.
	private static final long serialVersionUID = 20121016L;
	// Field access means JAXB reads and writes the fields, not the getters. The propOrder entries
	// name these fields, so a renamed field must be renamed there too, or creating the JAXB
	// context fails. required=true shapes the schema only. Without a Schema set on the
	// Unmarshaller, a missing element still unmarshals and leaves the field null.
	@XmlElement(name = "MEP_URL", required = true)
    protected String mepurl;
    @XmlElement(name = "MEP_namespaceURI", required = true)
    protected String mepNamespaceURI;
    @XmlElement(name = "MEP_service", required = true)
    protected String mepService;
    
	// Unset fields print as the text null. No field is masked here.
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("MEPWebservice [mepurl=");
		builder.append(mepurl);
		builder.append(", mepNamespaceURI=");
		builder.append(mepNamespaceURI);
		builder.append(", mepService=");
		builder.append(mepService);
		builder.append("]");
		return builder.toString();
	}

    /**
     * Gets the value of the mepurl property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMEPURL() {
        return mepurl;
    }

    /**
     * Sets the value of the mepurl property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMEPURL(String value) {
        this.mepurl = value;
    }

    /**
     * Gets the value of the mepNamespaceURI property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMEPNamespaceURI() {
        return mepNamespaceURI;
    }

    /**
     * Sets the value of the mepNamespaceURI property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMEPNamespaceURI(String value) {
        this.mepNamespaceURI = value;
    }

    /**
     * Gets the value of the mepService property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMEPService() {
        return mepService;
    }

    /**
     * Sets the value of the mepService property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMEPService(String value) {
        this.mepService = value;
    }

}
