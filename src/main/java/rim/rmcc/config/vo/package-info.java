/**
 * Places this package's XML types and root element in this namespace.
 */
@XmlSchema(namespace = "urn:glis:rim:rmcc:xsd:1")
package rim.rmcc.config.vo;

import javax.xml.bind.annotation.XmlSchema;
