package rim.rmcc.vo.schema;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java element interface in the rim.rmcc.vo.schema package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content. The Java representation of XML content can consist of schema derived interfaces and classes representing the binding of schema type definitions, element declarations and model groups. Factory methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: rim.rmcc.vo.schema
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ExternalIfLog }
     * 
     */
    public ExternalIfLog createExternalIfLog() {
        // Given this package name, JAXB finds bound classes through the return types of these
        // create methods. A class dropped from here is known to such a context only if another
        // registered class refers to it.
        return new ExternalIfLog();
    }

    /**
     * Create an instance of {@link RecoveryRuleElement }
     * 
     */
    public RecoveryRuleElement createRecoveryRuleElement() {
        // RecoveryRuleElement has no @XmlRootElement. Listing it registers the type, but it still
        // cannot be marshalled alone as a root without a JAXBElement wrapper.
        return new RecoveryRuleElement();
    }

    /**
     * Create an instance of {@link InfraResource }
     * 
     */
    public InfraResource createInfraResource() {
        return new InfraResource();
    }

    /**
     * Create an instance of {@link ControlRule }
     * 
     */
    public ControlRule createControlRule() {
        return new ControlRule();
    }

    /**
     * Create an instance of {@link RecoveryLog }
     * 
     */
    public RecoveryLog createRecoveryLog() {
        return new RecoveryLog();
    }

    /**
     * Create an instance of {@link MeteringLog }
     * 
     */
    public MeteringLog createMeteringLog() {
        // Each method returns a new instance with every field null; nothing is pre-filled.
        return new MeteringLog();
    }

    /**
     * Create an instance of {@link MonitoringLog }
     * 
     */
    public MonitoringLog createMonitoringLog() {
        return new MonitoringLog();
    }

    /**
     * Create an instance of {@link User }
     * 
     */
    public User createUser() {
        return new User();
    }

    /**
     * Create an instance of {@link ControlLog }
     * 
     */
    public ControlLog createControlLog() {
        return new ControlLog();
    }

    /**
     * Create an instance of {@link EventRule }
     * 
     */
    public EventRule createEventRule() {
        return new EventRule();
    }

    /**
     * Create an instance of {@link RecoveryRule }
     * 
     */
    public RecoveryRule createRecoveryRule() {
        return new RecoveryRule();
    }

    /**
     * Create an instance of {@link InfraLog }
     * 
     */
    public InfraLog createInfraLog() {
        return new InfraLog();
    }

}
