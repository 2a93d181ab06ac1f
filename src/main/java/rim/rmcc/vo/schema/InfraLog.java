package rim.rmcc.vo.schema;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <b>InfraLog DTO class</b>
 * 적재된 인프라 자원 장애 로그  정보를 담고 있는 클래스이다.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
       "infraLogId",
       "registeredDate",
       "infraResourceId",
       "infraResourceType",
       "infraDataType",
       "eventType",
       "eventMessage",
       "cpuUsageRate",
       "memoryUsageRate",
       "rdSourceNoise",
       "rdBatteryChargeRate",
       "rdDataCollectionCount",
       "rdTagOperationAlarmCount",
       "rdAntennaStatus",
       "rdIoPortStatus",
       "rdOpStatus",
       "rdNetworkStatus",
       "rdPowerSupplyStatus",
       "mwHddUsageRate",
       "mwDataProcessingCount",
       "mwActiveFnCUnitCount",
       "mwFnCReportCount",
       "mwDbmsOpStatus",
	   "mwAlarmCountDataProcessing",
	   "mwAlarmCountFnCReport"
})
@XmlRootElement(name = "InfraLog")
public class InfraLog implements Serializable
{
	// Changing this value makes instances serialized under the old value fail to deserialize.
	// Adding a String field alone does not call for a new value.
	private static final long serialVersionUID = 20120913L;

	// JAXB creates instances through this no-argument constructor when unmarshalling, so it has to
	// stay even if other constructors are added.
	public InfraLog() {}

	// Field access means JAXB reads and writes these fields directly. Each field must be listed
	// exactly once in propOrder, or building the JAXBContext fails. XML element order follows
	// propOrder, not declaration order. required = true only shapes a generated schema, so without
	// schema validation a missing element leaves the field null.
	@XmlElement(required = true)
	protected String infraLogId;

    // registeredDate is a plain string; no date format is parsed or checked here.
    @XmlElement(required = true)
    protected String registeredDate;

    @XmlElement(required = true)
    protected String infraResourceId;

    @XmlElement(required = true)
    protected String infraResourceType;

    // infraDataType and eventType are free strings. No value set is enforced here, and nothing in
    // this class ties them to which rd or mw fields are filled.
    @XmlElement(required = true)
    protected String infraDataType;
    
    @XmlElement(required = true)
    protected String eventType;
    
    @XmlElement(required = true)
    protected String eventMessage;

    // Rates and counts from here on are stored as text. An empty string or non-numeric value
    // passes through unchanged, so any consumer that parses them must handle a parse failure.
    @XmlElement(required = true)
    protected String cpuUsageRate;

    @XmlElement(required = true)
    protected String memoryUsageRate;

    // Every rd and mw field is marked required. Even so, unmarshalling without validation accepts
    // documents that omit them, so any of them may be null.
    @XmlElement(required = true)
    protected String rdSourceNoise;

    @XmlElement(required = true)
    protected String rdBatteryChargeRate;

    @XmlElement(required = true)
    protected String rdDataCollectionCount;

    @XmlElement(required = true)
    protected String rdTagOperationAlarmCount;

    @XmlElement(required = true)
    protected String rdAntennaStatus;

    @XmlElement(required = true)
    protected String rdIoPortStatus;

    @XmlElement(required = true)
    protected String rdOpStatus;

    @XmlElement(required = true)
    protected String rdNetworkStatus;

    @XmlElement(required = true)
    protected String rdPowerSupplyStatus;

    @XmlElement(required = true)
    protected String mwHddUsageRate;

    @XmlElement(required = true)
    protected String mwDataProcessingCount;

    @XmlElement(required = true)
    protected String mwActiveFnCUnitCount;

    @XmlElement(required = true)
    protected String mwFnCReportCount;

    @XmlElement(required = true)
    protected String mwDbmsOpStatus;
    
    // The two alarm counts are the last entries in both propOrder and toString. A new field has to
    // be added to both lists, as well as to the field declarations, to keep them aligned.
    @XmlElement(required = true)
    protected String mwAlarmCountDataProcessing;

    @XmlElement(required = true)
    protected String mwAlarmCountFnCReport;

    /**
     * infraLogId 반환
     * @return infraLogId
     */
    public String getInfraLogId() {
		return infraLogId;
	}

	/**
	 * infraLogId 설정
	 * @param value 설정값
	 */
	public void setInfraLogId(String value) {
		// JAXB sets the field directly and never calls this setter, so checks or conversions added
		// here do not apply to unmarshalled objects.
		this.infraLogId = value;
	}
    
	/**
	 * registeredDate 반환
	 * @return registeredDate
	 */
	public String getRegisteredDate() {
		return registeredDate;
	}

	/**
	 * registeredDate 설정
	 * @param value 설정값
	 */
	public void setRegisteredDate(String value) {
		this.registeredDate = value;
	}

	/**
	 * infraResourceId 반환
	 * @return infraResourceId
	 */
	public String getInfraResourceId() {
		return infraResourceId;
	}

	/**
	 * infraResourceId 설정
	 * @param value 설정값
	 */
	public void setInfraResourceId(String value) {
		this.infraResourceId = value;
	}

	/**
	 * infraResourceType 반환
	 * @return infraResourceType
	 */
	public String getInfraResourceType() {
		return infraResourceType;
	}

	/**
	 * infraResourceType 설정
	 * @param value 설정값
	 */
	public void setInfraResourceType(String value) {
		this.infraResourceType = value;
	}

	/**
	 * infraDataType 반환
	 * @return infraDataType
	 */
	public String getInfraDataType() {
		return infraDataType;
	}

	/**
	 * infraDataType 설정
	 * @param value 설정값
	 */
	public void setInfraDataType(String value) {
		this.infraDataType = value;
	}
	
	/**
	 * eventType 반환
	 * @return eventType
	 */
	public String getEventType() {
		return eventType;
	}

	/**
	 * eventType 설정
	 * @param value 설정값
	 */
	public void setEventType(String value) {
		this.eventType = value;
	}
	
	/**
	 * eventMessage 반환
	 * @return eventMessage
	 */
	public String getEventMessage() {
		return eventMessage;
	}

	/**
	 * eventMessage 설정
	 * @param value 설정값
	 */
	public void setEventMessage(String value) {
		this.eventMessage = value;
	}

	/**
	 * cpuUsageRate 반환
	 * @return cpuUsageRate
	 */
	public String getCpuUsageRate() {
		return cpuUsageRate;
	}

	/**
	 * cpuUsageRate 설정
	 * @param value 설정값
	 */
	public void setCpuUsageRate(String value) {
		this.cpuUsageRate = value;
	}

	/**
	 * memoryUsageRate 반환
	 * @return memoryUsageRate
	 */
	public String getMemoryUsageRate() {
		return memoryUsageRate;
	}

	/**
	 * memoryUsageRate 설정
	 * @param value 설정값
	 */
	public void setMemoryUsageRate(String value) {
		this.memoryUsageRate = value;
	}

	/**
	 * rdSourceNoise 반환
	 * @return rdSourceNoise
	 */
	public String getRdSourceNoise() {
		return rdSourceNoise;
	}

	/**
	 * rdSourceNoise 설정
	 * @param value 설정값
	 */
	public void setRdSourceNoise(String value) {
		this.rdSourceNoise = value;
	}

	/**
	 * rdBatteryChargeRate 반환
	 * @return rdBatteryChargeRate
	 */
	public String getRdBatteryChargeRate() {
		return rdBatteryChargeRate;
	}

	/**
	 * rdBatteryChargeRate 설정
	 * @param value 설정값
	 */
	public void setRdBatteryChargeRate(String value) {
		this.rdBatteryChargeRate = value;
	}

	/**
	 * rdDataCollectionCount 반환
	 * @return rdDataCollectionCount
	 */
	public String getRdDataCollectionCount() {
		return rdDataCollectionCount;
	}

	/**
	 * rdDataCollectionCount 설정
	 * @param value 설정값
	 */
	public void setRdDataCollectionCount(String value) {
		this.rdDataCollectionCount = value;
	}

	/**
	 * rdTagOperationAlarmCount 반환
	 * @return rdTagOperationAlarmCount
	 */
	public String getRdTagOperationAlarmCount() {
		return rdTagOperationAlarmCount;
	}

	/**
	 * rdTagOperationAlarmCount 설정
	 * @param value 설정값
	 */
	public void setRdTagOperationAlarmCount(String value) {
		this.rdTagOperationAlarmCount = value;
	}

	/**
	 * rdAntennaStatus 반환
	 * @return rdAntennaStatus
	 */
	public String getRdAntennaStatus() {
		return rdAntennaStatus;
	}

	/**
	 * rdAntennaStatus 설정
	 * @param value 설정값
	 */
	public void setRdAntennaStatus(String value) {
		this.rdAntennaStatus = value;
	}

	/**
	 * rdIoPortStatus 반환
	 * @return rdIoPortStatus
	 */
	public String getRdIoPortStatus() {
		return rdIoPortStatus;
	}

	/**
	 * rdIoPortStatus 설정
	 * @param value 설정값
	 */
	public void setRdIoPortStatus(String value) {
		this.rdIoPortStatus = value;
	}

	/**
	 * rdOpStatus 반환
	 * @return rdOpStatus
	 */
	public String getRdOpStatus() {
		return rdOpStatus;
	}

	/**
	 * rdOpStatus 설정
	 * @param value 설정값
	 */
	public void setRdOpStatus(String value) {
		this.rdOpStatus = value;
	}

	/**
	 * rdNetworkStatus 반환
	 * @return rdNetworkStatus
	 */
	public String getRdNetworkStatus() {
		return rdNetworkStatus;
	}

	/**
	 * rdNetworkStatus 설정
	 * @param value 설정값
	 */
	public void setRdNetworkStatus(String value) {
		this.rdNetworkStatus = value;
	}

	/**
	 * rdPowerSupplyStatus 반환
	 * @return rdPowerSupplyStatus
	 */
	public String getRdPowerSupplyStatus() {
		return rdPowerSupplyStatus;
	}

	/**
	 * rdPowerSupplyStatus 설정
	 * @param value 설정값
	 */
	public void setRdPowerSupplyStatus(String value) {
		this.rdPowerSupplyStatus = value;
	}

	/**
	 * mwHddUsageRate 반환
	 * @return mwHddUsageRate
	 */
	public String getMwHddUsageRate() {
		return mwHddUsageRate;
	}

	/**
	 * mwHddUsageRate 설정
	 * @param value 설정값
	 */
	public void setMwHddUsageRate(String value) {
		this.mwHddUsageRate = value;
	}

	/**
	 * mwDataProcessingCount 반환
	 * @return mwDataProcessingCount
	 */
	public String getMwDataProcessingCount() {
		return mwDataProcessingCount;
	}

	/**
	 * mwDataProcessingCount 설정
	 * @param value 설정값
	 */
	public void setMwDataProcessingCount(String value) {
		this.mwDataProcessingCount = value;
	}

	/**
	 * mwActiveFnCUnitCount 반환
	 * @return mwActiveFnCUnitCount
	 */
	public String getMwActiveFnCUnitCount() {
		return mwActiveFnCUnitCount;
	}

	/**
	 * mwActiveFnCUnitCount 설정
	 * @param value 설정값
	 */
	public void setMwActiveFnCUnitCount(String value) {
		this.mwActiveFnCUnitCount = value;
	}

	/**
	 * mwFnCReportCount 반환
	 * @return mwFnCReportCount
	 */
	public String getMwFnCReportCount() {
		return mwFnCReportCount;
	}

	/**
	 * mwFnCReportCount 설정
	 * @param value 설정값
	 */
	public void setMwFnCReportCount(String value) {
		this.mwFnCReportCount = value;
	}

	/**
	 * mwDbmsOpStatus 반환
	 * @return mwDbmsOpStatus
	 */
	public String getMwDbmsOpStatus() {
		return mwDbmsOpStatus;
	}

	/**
	 * mwDbmsOpStatus 설정
	 * @param value 설정값
	 */
	public void setMwDbmsOpStatus(String value) {
		this.mwDbmsOpStatus = value;
	}

	/**
	 * mwAlarmCountDataProcessing 반환
	 * @return mwAlarmCountDataProcessing
	 */
	public String getMwAlarmCountDataProcessing() {
		return mwAlarmCountDataProcessing;
	}

	/**
	 * mwAlarmCountDataProcessing 설정
	 * @param value 설정값
	 */
	public void setMwAlarmCountDataProcessing(String value) {
		this.mwAlarmCountDataProcessing = value;
	}

	/**
	 * mwAlarmCountFnCReport 반환
	 * @return mwAlarmCountFnCReport
	 */
	public String getMwAlarmCountFnCReport() {
		return mwAlarmCountFnCReport;
	}

	/**
	 * mwAlarmCountFnCReport 설정
	 * @param value 설정값
	 */
	public void setMwAlarmCountFnCReport(String value) {
		this.mwAlarmCountFnCReport = value;
	}
	
	@Override
	public String toString() {
		// This hand-built XML-like text is separate from JAXB marshalling. Its tag order matches
		// propOrder only because the two are kept in step by hand, so a field added to one list
		// must be added here too. A null field prints as the text "null" between its tags.
		StringBuilder buf = new StringBuilder();
		buf.append("<InfraLog>");

		buf.append("<infraLogId>");
		buf.append(infraLogId);
		buf.append("</infraLogId>");
		
		buf.append("<registeredDate>");
		buf.append(registeredDate);
		buf.append("</registeredDate>");

		buf.append("<infraResourceId>");
		buf.append(infraResourceId);
		buf.append("</infraResourceId>");
		
		buf.append("<infraResourceType>");
		buf.append(infraResourceType);
		buf.append("</infraResourceType>");

		buf.append("<infraDataType>");
		buf.append(infraDataType);
		buf.append("</infraDataType>");
		
		buf.append("<eventType>");
		buf.append(eventType);
		buf.append("</eventType>");
		
		buf.append("<eventMessage>");
		buf.append(eventMessage);
		buf.append("</eventMessage>");
		
		buf.append("<cpuUsageRate>");
		buf.append(cpuUsageRate);
		buf.append("</cpuUsageRate>");

		buf.append("<memoryUsageRate>");
		buf.append(memoryUsageRate);
		buf.append("</memoryUsageRate>");

		buf.append("<rdSourceNoise>");
		buf.append(rdSourceNoise);
		buf.append("</rdSourceNoise>");

		buf.append("<rdBatteryChargeRate>");
		buf.append(rdBatteryChargeRate);
		buf.append("</rdBatteryChargeRate>");

		buf.append("<rdDataCollectionCount>");
		buf.append(rdDataCollectionCount);
		buf.append("</rdDataCollectionCount>");

		buf.append("<rdTagOperationAlarmCount>");
		buf.append(rdTagOperationAlarmCount);
		buf.append("</rdTagOperationAlarmCount>");

		buf.append("<rdAntennaStatus>");
		buf.append(rdAntennaStatus);
		buf.append("</rdAntennaStatus>");

		buf.append("<rdIoPortStatus>");
		buf.append(rdIoPortStatus);
		buf.append("</rdIoPortStatus>");

		buf.append("<rdOpStatus>");
		buf.append(rdOpStatus);
		buf.append("</rdOpStatus>");

		buf.append("<rdNetworkStatus>");
		buf.append(rdNetworkStatus);
		buf.append("</rdNetworkStatus>");

		buf.append("<rdPowerSupplyStatus>");
		buf.append(rdPowerSupplyStatus);
		buf.append("</rdPowerSupplyStatus>");

		buf.append("<mwHddUsageRate>");
		buf.append(mwHddUsageRate);
		buf.append("</mwHddUsageRate>");

		buf.append("<mwDataProcessingCount>");
		buf.append(mwDataProcessingCount);
		buf.append("</mwDataProcessingCount>");

		buf.append("<mwActiveFnCUnitCount>");
		buf.append(mwActiveFnCUnitCount);
		buf.append("</mwActiveFnCUnitCount>");

		buf.append("<mwFnCReportCount>");
		buf.append(mwFnCReportCount);
		buf.append("</mwFnCReportCount>");
		
		buf.append("<mwDbmsOpStatus>");
		buf.append(mwDbmsOpStatus);
		buf.append("</mwDbmsOpStatus>");

		buf.append("<mwAlarmCountDataProcessing>");
		buf.append(mwAlarmCountDataProcessing);
		buf.append("</mwAlarmCountDataProcessing>");

		buf.append("<mwAlarmCountFnCReport>");
		buf.append(mwAlarmCountFnCReport);
		buf.append("</mwAlarmCountFnCReport>");

		buf.append("</InfraLog>");
		
		return buf.toString();
	}
}
