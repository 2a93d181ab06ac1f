/*
 * Holds one RIM web service connection setting: an on/off flag plus an optional URL, namespace URI
 * and service name. JAXB binds the fields directly. It takes each XML element name from the
 * field's annotation and the element order from propOrder. A renamed field must therefore be
 * renamed in propOrder too, while the getters and setters can be renamed without changing the XML.
 */
package rim.rmcc.config.vo;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <pre>
 * Java class for RIMWebservice complex type.
 * 
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * &lt;complexType name="RIMWebservice">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="RIM_WebServiceConnect.ON" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="RIM_URL" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="RIM_namespaceURI" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="RIM_service" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RIMWebservice", propOrder = {
    "rimWebServiceConnectON",
    "rimurl",
    "rimNamespaceURI",
    "rimService"
})
public class RIMWebservice 
implements Serializable
{

	// Version tag for Java serialization, which must match between the writer and the reader of a
	// serialized instance.
	private static final long serialVersionUID = 20130107L;
	// A primitive, so a document without this element leaves the flag false rather than null.
	@XmlElement(name = "RIM_WebServiceConnect.ON")
    protected boolean rimWebServiceConnectON;
    // Optional in the schema, so if this element is left out, this string and the two below stay
    // null.
    @XmlElement(name = "RIM_URL")
    protected String rimurl;
    @XmlElement(name = "RIM_namespaceURI")
    protected String rimNamespaceURI;
    @XmlElement(name = "RIM_service")
    protected String rimService;
    
    public boolean isRimWebServiceConnectON() {
        return rimWebServiceConnectON;
    }

    public void setRimWebServiceConnectON(boolean rimWebServiceConnectON) {
        this.rimWebServiceConnectON = rimWebServiceConnectON;
    }

    // The accessor names differ in case from the field, which does not matter because JAXB uses
    // field access here.
    public String getRIMURL() {
        return rimurl;
    }

    public void setRIMURL(String value) {
        this.rimurl = value;
    }

    public String getRIMNamespaceURI() {
        return rimNamespaceURI;
    }

    public void setRIMNamespaceURI(String value) {
        this.rimNamespaceURI = value;
    }

    public String getRIMService() {
        return rimService;
    }

    public void setRIMService(String value) {
        this.rimService = value;
    }

	// Lists every field in declaration order, and a null string comes out as the text null, as
	// StringBuilder.append writes it.
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("RIMWebservice [rimWebServiceConnectON=");
		builder.append(rimWebServiceConnectON);
		builder.append(", rimurl=");
		builder.append(rimurl);
		builder.append(", rimNamespaceURI=");
		builder.append(rimNamespaceURI);
		builder.append(", rimService=");
		builder.append(rimService);
		builder.append("]");
		return builder.toString();
	}

}
