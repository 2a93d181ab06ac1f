package rim.rmcc.config.vo;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <pre>
 * Java class for anonymous complex type.
 * 
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="RMCC_ID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="timeUnitMinute" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="FaultHandlingManager.Cycle" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="StatusObservingManager.Cycle" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="middlewareNetworkStatus.Check.ON" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="middlewareNetworkStatus.ToleranceLimitPeriod" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="networkDeviceStatus.Check.ON" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="RecoveryChecker.RepeatCount" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="RecoveryChecker.Cycle" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="SNMPAlarmReceiver.ON" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="ISMCClient.ON" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="rimWebserviceConfig" type="{urn:glis:rim:rmcc:xsd:1}RIMWebservice"/>
 *         &lt;element name="sscmWebserviceConfig" type="{urn:glis:rim:rmcc:xsd:1}SSCMWebservice"/>
 *         &lt;element name="securityConfig" type="{urn:glis:rim:rmcc:xsd:1}SecurityConfig"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "rmccid",
    "timeUnitMinute",
    "faultHandlingManagerCycle",
    "statusObservingManagerCycle",
    "middlewareNetworkStatusCheckON",
    "middlewareNetworkStatusToleranceLimitPeriod",
    "networkDeviceStatusCheckON",
    "recoveryCheckerRepeatCount",
    "recoveryCheckerCycle",
    "snmpAlarmReceiverON",
    "ismcClientON",
    "rimWebserviceConfig",
    "sscmWebserviceConfig",
    "securityConfig"
})
@XmlRootElement(name = "RMCCConfig")
public class RMCCConfig 
implements Serializable
{
	// Changing this value breaks deserialization of instances serialized under the old value.
	private static final long serialVersionUID = 20121016L;
	// RMCCConfig is the package's only root element, so documents are read through it. The three
	// nested types are reached through its last three fields. RMCC_ID is required in the schema,
	// but without schema validation a missing element leaves rmccid null.
	@XmlElement(name = "RMCC_ID", required = true)
    protected String rmccid;
    // The int and boolean fields from here on are primitives. An absent element leaves false or 0,
    // the same as an explicit false or 0 in the file, so every switch below defaults to false.
    @XmlElement(name = "timeUnitMinute")
    protected boolean timeUnitMinute;
    // No range check is made on any cycle, period or count in this class. Zero or negative values
    // are stored as given.
    @XmlElement(name = "FaultHandlingManager.Cycle")
    protected int faultHandlingManagerCycle;
    @XmlElement(name = "StatusObservingManager.Cycle")
    protected int statusObservingManagerCycle;
    @XmlElement(name = "middlewareNetworkStatus.Check.ON")
    protected boolean middlewareNetworkStatusCheckON;
    @XmlElement(name = "middlewareNetworkStatus.ToleranceLimitPeriod")
    protected int middlewareNetworkStatusToleranceLimitPeriod;
    @XmlElement(name = "networkDeviceStatus.Check.ON")
    protected boolean networkDeviceStatusCheckON;
    @XmlElement(name = "RecoveryChecker.RepeatCount")
    protected int recoveryCheckerRepeatCount;
    @XmlElement(name = "RecoveryChecker.Cycle")
    protected int recoveryCheckerCycle;
    @XmlElement(name = "SNMPAlarmReceiver.ON")
    protected boolean snmpAlarmReceiverON;
    @XmlElement(name = "ISMCClient.ON")
    protected boolean ismcClientON;
    // No name is given, so the element name is the field name itself, rimWebserviceConfig.
    // Renaming this field renames the XML element and must be matched in propOrder. required=true
    // does not stop a missing element from leaving null here, and the same holds for the next two
    // fields.
    @XmlElement(required = true)
    protected RIMWebservice rimWebserviceConfig;
    @XmlElement(required = true)
    protected SSCMWebservice sscmWebserviceConfig;
    @XmlElement(required = true)
    protected SecurityConfig securityConfig;

	// The nested configs print through their own toString. The password masking in SecurityConfig
	// therefore applies to this output too.
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("RMCCConfig [rmccid=");
		builder.append(rmccid);
		builder.append(", timeUnitMinute=");
		builder.append(timeUnitMinute);
		builder.append(", faultHandlingManagerCycle=");
		builder.append(faultHandlingManagerCycle);
		builder.append(", statusObservingManagerCycle=");
		builder.append(statusObservingManagerCycle);
		builder.append(", middlewareNetworkStatusCheckON=");
		builder.append(middlewareNetworkStatusCheckON);
		builder.append(", middlewareNetworkStatusToleranceLimitPeriod=");
		builder.append(middlewareNetworkStatusToleranceLimitPeriod);
		builder.append(", networkDeviceStatusCheckON=");
		builder.append(networkDeviceStatusCheckON);
		builder.append(", recoveryCheckerRepeatCount=");
		builder.append(recoveryCheckerRepeatCount);
		builder.append(", recoveryCheckerCycle=");
		builder.append(recoveryCheckerCycle);
		builder.append(", snmpAlarmReceiverON=");
		builder.append(snmpAlarmReceiverON);
		builder.append(", rimWebserviceConfig=");
		builder.append(rimWebserviceConfig);
		builder.append(", sscmWebserviceConfig=");
		builder.append(sscmWebserviceConfig);
		builder.append(", securityConfig=");
		builder.append(securityConfig);
		builder.append("]");
		return builder.toString();
	}

	/**
     * Gets the value of the rmccid property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRMCCID() {
        // The XML name is RMCC_ID from the field annotation, not from this getter's name.
        return rmccid;
    }

    /**
     * Sets the value of the rmccid property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRMCCID(String value) {
        this.rmccid = value;
    }

    /**
     * Gets the value of the timeUnitMinute property.
     * 
     */
    public boolean isTimeUnitMinute() {
        return timeUnitMinute;
    }

    /**
     * Sets the value of the timeUnitMinute property.
     * 
     */
    public void setTimeUnitMinute(boolean timeUnitMinute) {
        this.timeUnitMinute = timeUnitMinute;
    }

    /**
     * Gets the value of the faultHandlingManagerCycle property.
     * 
     */
    public int getFaultHandlingManagerCycle() {
        return faultHandlingManagerCycle;
    }

    /**
     * Sets the value of the faultHandlingManagerCycle property.
     * 
     */
    public void setFaultHandlingManagerCycle(int value) {
        this.faultHandlingManagerCycle = value;
    }

    /**
     * Gets the value of the statusObservingManagerCycle property.
     * 
     */
    public int getStatusObservingManagerCycle() {
        return statusObservingManagerCycle;
    }

    /**
     * Sets the value of the statusObservingManagerCycle property.
     * 
     */
    public void setStatusObservingManagerCycle(int value) {
        this.statusObservingManagerCycle = value;
    }

    /**
     * Gets the value of the middlewareNetworkStatusCheckON property.
     * 
     */
    public boolean isMiddlewareNetworkStatusCheckON() {
        return middlewareNetworkStatusCheckON;
    }

    /**
     * Sets the value of the middlewareNetworkStatusCheckON property.
     * 
     */
    public void setMiddlewareNetworkStatusCheckON(boolean value) {
        this.middlewareNetworkStatusCheckON = value;
    }

    /**
     * Gets the value of the middlewareNetworkStatusToleranceLimitPeriod property.
     * 
     */
    public int getMiddlewareNetworkStatusToleranceLimitPeriod() {
        return middlewareNetworkStatusToleranceLimitPeriod;
    }

    /**
     * Sets the value of the middlewareNetworkStatusToleranceLimitPeriod property.
     * 
     */
    public void setMiddlewareNetworkStatusToleranceLimitPeriod(int value) {
        this.middlewareNetworkStatusToleranceLimitPeriod = value;
    }

    /**
     * Gets the value of the networkDeviceStatusCheckON property.
     * 
     */
    public boolean isNetworkDeviceStatusCheckON() {
        return networkDeviceStatusCheckON;
    }

    /**
     * Sets the value of the networkDeviceStatusCheckON property.
     * 
     */
    public void setNetworkDeviceStatusCheckON(boolean value) {
        this.networkDeviceStatusCheckON = value;
    }

    /**
     * Gets the value of the recoveryCheckerRepeatCount property.
     * 
     */
    public int getRecoveryCheckerRepeatCount() {
        return recoveryCheckerRepeatCount;
    }

    /**
     * Sets the value of the recoveryCheckerRepeatCount property.
     * 
     */
    public void setRecoveryCheckerRepeatCount(int value) {
        this.recoveryCheckerRepeatCount = value;
    }

    /**
     * Gets the value of the recoveryCheckerCycle property.
     * 
     */
    public int getRecoveryCheckerCycle() {
        return recoveryCheckerCycle;
    }

    /**
     * Sets the value of the recoveryCheckerCycle property.
     * 
     */
    public void setRecoveryCheckerCycle(int value) {
        this.recoveryCheckerCycle = value;
    }

    /**
     * Gets the value of the snmpAlarmReceiverON property.
     * 
     */
    public boolean isSNMPAlarmReceiverON() {
        return snmpAlarmReceiverON;
    }

    /**
     * Sets the value of the snmpAlarmReceiverON property.
     * 
     */
    public void setSNMPAlarmReceiverON(boolean value) {
        this.snmpAlarmReceiverON = value;
    }
    
    public boolean isIsmcClientON() {
		return ismcClientON;
	}

	public void setIsmcClientON(boolean ismcClientON) {
		this.ismcClientON = ismcClientON;
	}

	/**
     * Gets the value of the rimWebserviceConfig property.
     * 
     * @return
     *     possible object is
     *     {@link RIMWebservice }
     *     
     */
    public RIMWebservice getRimWebserviceConfig() {
        // Returns the held object itself. Changes made through it show up in this config, and the
        // result is null when the element was absent.
        return rimWebserviceConfig;
    }

    /**
     * Sets the value of the rimWebserviceConfig property.
     * 
     * @param value
     *     allowed object is
     *     {@link RIMWebservice }
     *     
     */
    public void setRimWebserviceConfig(RIMWebservice value) {
        this.rimWebserviceConfig = value;
    }

    /**
     * Gets the value of the sscmWebserviceConfig property.
     * 
     * @return
     *     possible object is
     *     {@link SSCMWebservice }
     *     
     */
    public SSCMWebservice getSscmWebserviceConfig() {
        return sscmWebserviceConfig;
    }

    /**
     * Sets the value of the sscmWebserviceConfig property.
     * 
     * @param value
     *     allowed object is
     *     {@link SSCMWebservice }
     *     
     */
    public void setSscmWebserviceConfig(SSCMWebservice value) {
        this.sscmWebserviceConfig = value;
    }

    /**
     * Gets the value of the securityConfig property.
     * 
     * @return
     *     possible object is
     *     {@link SecurityConfig }
     *     
     */
    public SecurityConfig getSecurityConfig() {
        return securityConfig;
    }

    /**
     * Sets the value of the securityConfig property.
     * 
     * @param value
     *     allowed object is
     *     {@link SecurityConfig }
     *     
     */
    public void setSecurityConfig(SecurityConfig value) {
        this.securityConfig = value;
    }

}
