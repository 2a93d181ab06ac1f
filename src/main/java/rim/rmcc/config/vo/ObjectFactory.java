package rim.rmcc.config.vo;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the rim.rmcc.config.vo package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: rim.rmcc.config.vo
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link SSCMWebservice }
     * 
     */
    public SSCMWebservice createSSCMWebservice() {
        // When a JAXB context is built from this package's name, it finds its classes through
        // these methods. MEPWebservice has no method here and no RMCCConfig field uses it, so such
        // a context does not bind it.
        return new SSCMWebservice();
    }

    /**
     * Create an instance of {@link RMCCConfig }
     * 
     */
    public RMCCConfig createRMCCConfig() {
        return new RMCCConfig();
    }

    /**
     * Create an instance of {@link RIMWebservice }
     * 
     */
    public RIMWebservice createRIMWebservice() {
        return new RIMWebservice();
    }

    /**
     * Create an instance of {@link SecurityConfig }
     * 
     */
    public SecurityConfig createSecurityConfig() {
        return new SecurityConfig();
    }

}
