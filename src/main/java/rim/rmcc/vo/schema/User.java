package rim.rmcc.vo.schema;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="userId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="registeredDate" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="useYN" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="password" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="userName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="company" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="userPosition" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="telephoneNumber" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="emailAddress" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * <p/>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "userId",
        "registeredDate",
        "useYN",
        "password",
        "userName",
        "company",
        "userPosition",
        "telephoneNumber",
        "emailAddress"
})
@XmlRootElement(name = "User")
public class User implements Serializable {

    // Keep this number while the serialized form stays compatible; a stream written under a
    // different value fails to deserialize with InvalidClassException.
    private static final long serialVersionUID = 20120611L;

    // Access is FIELD, so JAXB binds these fields directly and marshalling bypasses the getters
    // and setters. Each field name must also appear in the propOrder list above, or JAXB rejects
    // the class. The required flag only shapes a generated schema; without a schema on the
    // unmarshaller, an absent element leaves the field null.
    @XmlElement(required = true)
    protected String userId;
    // The date is held as a plain string, and no format is checked.
    @XmlElement(required = true)
    protected String registeredDate;
    @XmlElement(required = true)
    protected String useYN;
    @XmlElement(required = true)
    protected String password;
    @XmlElement(required = true)
    protected String userName;
    @XmlElement(required = true)
    protected String company;
    @XmlElement(required = true)
    protected String userPosition;
    @XmlElement(required = true)
    protected String telephoneNumber;
    @XmlElement(required = true)
    protected String emailAddress;

    /**
     * Gets the value of the userId property.
     *
     * @return possible object is {@link String }
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Sets the value of the userId property.
     *
     * @param value allowed object is {@link String }
     */
    public void setUserId(String value) {
        // No check is made in any setter, so null and empty values are stored as given.
        this.userId = value;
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
     * @param value allowed object is {@link String }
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
     * @param value allowed object is {@link String }
     */
    public void setUseYN(String value) {
        this.useYN = value;
    }

    /**
     * Gets the value of the password property.
     *
     * @return possible object is {@link String }
     */
    public String getPassword() {
        return password;
    }

    /**
     * Sets the value of the password property.
     *
     * @param value allowed object is {@link String }
     */
    public void setPassword(String value) {
        this.password = value;
    }

    /**
     * Gets the value of the userName property.
     *
     * @return possible object is {@link String }
     */
    public String getUserName() {
        return userName;
    }

    /**
     * Sets the value of the userName property.
     *
     * @param value allowed object is {@link String }
     */
    public void setUserName(String value) {
        this.userName = value;
    }

    /**
     * Gets the value of the company property.
     *
     * @return possible object is {@link String }
     */
    public String getCompany() {
        return company;
    }

    /**
     * Sets the value of the company property.
     *
     * @param value allowed object is {@link String }
     */
    public void setCompany(String value) {
        this.company = value;
    }

    /**
     * Gets the value of the userPosition property.
     *
     * @return possible object is {@link String }
     */
    public String getUserPosition() {
        return userPosition;
    }

    /**
     * Sets the value of the userPosition property.
     *
     * @param value allowed object is {@link String }
     */
    public void setUserPosition(String value) {
        this.userPosition = value;
    }

    /**
     * Gets the value of the telephoneNumber property.
     *
     * @return possible object is {@link String }
     */
    public String getTelephoneNumber() {
        return telephoneNumber;
    }

    /**
     * Sets the value of the telephoneNumber property.
     *
     * @param value allowed object is {@link String }
     */
    public void setTelephoneNumber(String value) {
        this.telephoneNumber = value;
    }

    /**
     * Gets the value of the emailAddress property.
     *
     * @return possible object is {@link String }
     */
    public String getEmailAddress() {
        return emailAddress;
    }

    /**
     * Sets the value of the emailAddress property.
     *
     * @param value allowed object is {@link String }
     */
    public void setEmailAddress(String value) {
        this.emailAddress = value;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Tags are written in the same order as propOrder. Values are appended as they are, with
        // no escaping, and a null field comes out as the text null, so the result need not parse
        // back into a User.
        StringBuilder builder = new StringBuilder();
        // The root tag matches the XmlRootElement name, but no namespace is written here.
        builder.append("<User>");

        // (1)
        builder.append("<userId>");
        // Example: for a User with only userId left null, the output begins
        // <User><userId>null</userId>.
        builder.append(this.userId);
        builder.append("</userId>");

        // (2)
        builder.append("<registeredDate>");
        builder.append(this.registeredDate);
        builder.append("</registeredDate>");

        // (3)
        builder.append("<useYN>");
        builder.append(this.useYN);
        builder.append("</useYN>");

        // (4)
        builder.append("<password>");
        builder.append(this.password);
        builder.append("</password>");

        // (5)
        builder.append("<userName>");
        builder.append(this.userName);
        builder.append("</userName>");

        // (6)
        builder.append("<company>");
        builder.append(this.company);
        builder.append("</company>");

        // (7)
        builder.append("<userPosition>");
        builder.append(this.userPosition);
        builder.append("</userPosition>");

        // (8)
        builder.append("<telephoneNumber>");
        builder.append(this.telephoneNumber);
        builder.append("</telephoneNumber>");

        // (9)
        builder.append("<emailAddress>");
        builder.append(this.emailAddress);
        builder.append("</emailAddress>");

        builder.append("</User>");
        return builder.toString();
    }
}
