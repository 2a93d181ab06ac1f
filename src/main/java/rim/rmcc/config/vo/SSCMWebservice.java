/*
 * Holds the SSCM web service connection settings that RMCCConfig nests: a connect flag plus an
 * optional URL, namespace URI and service name. JAXB reads and writes the fields directly, taking
 * element names from their annotations and element order from propOrder. Renaming a field
 * therefore means updating its propOrder entry, while accessor names do not affect the XML.
 */
package rim.rmcc.config.vo;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <pre>
 * Java class for SSCMWebservice complex type.
 * 
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * &lt;complexType name="SSCMWebservice">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="SSCM_WebServiceConnect.ON" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="SSCM_URL" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="SSCM_namespaceURI" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="SSCM_service" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SSCMWebservice", propOrder = {
    "sscmWebServiceConnectON",
    "sscmurl",
    "sscmNamespaceURI",
    "sscmService"
})
public class SSCMWebservice 
implements Serializable
{
	// Tag checked by Java serialization, so a serialized instance is read back only by a class
	// with the same value.
	private static final long serialVersionUID = 20130107L;
	// Defaults to false when the element is missing, since a primitive cannot be null.
	@XmlElement(name = "SSCM_WebServiceConnect.ON")
    protected boolean sscmWebServiceConnectON;
    // Like the namespace and service fields below, this stays null when its element is left out.
    @XmlElement(name = "SSCM_URL")
    protected String sscmurl;
    @XmlElement(name = "SSCM_namespaceURI")
    protected String sscmNamespaceURI;
    @XmlElement(name = "SSCM_service")
    protected String sscmService;
	
    // The boolean getter uses the is prefix, while the string accessors use the upper-case SSCM
    // spelling.
    public boolean isSscmWebServiceConnectON() {
        return sscmWebServiceConnectON;
    }

    public void setSscmWebServiceConnectON(boolean sscmWebServiceConnectON) {
        this.sscmWebServiceConnectON = sscmWebServiceConnectON;
    }

    public String getSSCMURL() {
        return sscmurl;
    }

    public void setSSCMURL(String value) {
        this.sscmurl = value;
    }

    public String getSSCMNamespaceURI() {
        return sscmNamespaceURI;
    }

    public void setSSCMNamespaceURI(String value) {
        this.sscmNamespaceURI = value;
    }

    public String getSSCMService() {
        return sscmService;
    }

    public void setSSCMService(String value) {
        this.sscmService = value;
    }

	// Prints all four fields in declaration order, and a missing string prints as the text null.
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("SSCMWebservice [sscmWebServiceConnectON=");
		builder.append(sscmWebServiceConnectON);
		builder.append(", sscmurl=");
		builder.append(sscmurl);
		builder.append(", sscmNamespaceURI=");
		builder.append(sscmNamespaceURI);
		builder.append(", sscmService=");
		builder.append(sscmService);
		builder.append("]");
		return builder.toString();
	}
	

}
