package rim.rmcc.config.vo;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <pre>
 * Java class for SecurityConfig complex type.
 * 
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * &lt;complexType name="SecurityConfig">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="filePath" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="certFileName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="keyFileName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="userId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="password" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SecurityConfig", propOrder = {
    "filePath",
    "certFileName",
    "keyFileName",
    "userId",
    "password"
})
public class SecurityConfig 
implements Serializable 
{
	// Changing this value breaks deserialization of instances serialized under the old value.
	private static final long serialVersionUID = 20121016L;
	// All five elements are required in the schema. Unmarshalling without a Schema still accepts a
	// missing one and leaves that field null, so callers cannot rely on non-null values.
	@XmlElement(required = true)
    protected String filePath;
    @XmlElement(required = true)
    protected String certFileName;
    @XmlElement(required = true)
    protected String keyFileName;
    @XmlElement(required = true)
    protected String userId;
    // The password is held as a plain String. It is marshalled to XML and written by Java
    // serialization unchanged. toString is the only place in this class that hides it.
    @XmlElement(required = true)
    protected String password;
    
	// Prints filePath, certFileName, keyFileName and userId as they are. For the password, a set
	// value prints as **** and an unset one as null. A log line can therefore show whether a
	// password is configured without showing it.
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("SecurityConfig [filePath=");
		builder.append(filePath);
		builder.append(", certFileName=");
		builder.append(certFileName);
		builder.append(", keyFileName=");
		builder.append(keyFileName);
		builder.append(", userId=");
		builder.append(userId);
		builder.append(", password=");
		// the password itself is never written out
		builder.append(password == null ? null : "****");
		builder.append("]");
		return builder.toString();
	}

	/**
     * Gets the value of the filePath property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFilePath() {
        return filePath;
    }

    /**
     * Sets the value of the filePath property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFilePath(String value) {
        this.filePath = value;
    }

    /**
     * Gets the value of the certFileName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCertFileName() {
        return certFileName;
    }

    /**
     * Sets the value of the certFileName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCertFileName(String value) {
        this.certFileName = value;
    }

    /**
     * Gets the value of the keyFileName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getKeyFileName() {
        return keyFileName;
    }

    /**
     * Sets the value of the keyFileName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setKeyFileName(String value) {
        this.keyFileName = value;
    }

    /**
     * Gets the value of the userId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Sets the value of the userId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUserId(String value) {
        this.userId = value;
    }

    /**
     * Gets the value of the password property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPassword() {
        // Returns the clear value, so anything that logs this result gets around the masking in
        // toString.
        return password;
    }

    /**
     * Sets the value of the password property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPassword(String value) {
        this.password = value;
    }

}
