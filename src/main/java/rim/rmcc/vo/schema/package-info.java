/**
 * Gives JAXB root elements in this package, such as User, this XML namespace.
 */
@XmlSchema(namespace = "urn:glis:rim:rmcc:xsd:1")
package rim.rmcc.vo.schema;

import javax.xml.bind.annotation.XmlSchema;
