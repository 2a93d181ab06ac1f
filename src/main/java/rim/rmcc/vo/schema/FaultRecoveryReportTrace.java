package rim.rmcc.vo.schema;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <b>DescriptionDTO class for fault operation recovery report trace</b>
 * 장애 운영 복구 리포트 추적 정보를 담고 있는 클래스이다.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
	    "faultRecoveryReportIndex",
	    "registeredDate",
	    "recoveryEventLogId",
	    "infraResourceId",
	    "infraResourceType",
	    "eventItem",
	    "gauge",
	    "monitoringLogId",
	    "rootCauseYN",
	    "recoveryStatus",
		"recoveryYN",
		"modifiedDate"
})
@XmlRootElement(name = "FaultRecoveryReportTrace")
public class FaultRecoveryReportTrace implements Serializable
{
	// Changing this value makes instances serialized under the old value fail to deserialize.
	// Adding a String field alone does not call for a new value.
	private static final long serialVersionUID = 20120611L;

	// JAXB creates instances through this no-argument constructor when unmarshalling, so it has to
	// stay even if other constructors are added.
	public FaultRecoveryReportTrace() {}

	// Field access means JAXB reads and writes these fields directly. Each field must be listed
	// exactly once in propOrder, or building the JAXBContext fails. XML element order follows
	// propOrder, not declaration order. required = true only shapes a generated schema, so without
	// schema validation a missing element leaves the field null.
	@XmlElement(required = true)
	protected String faultRecoveryReportIndex;

	// Dates are kept as plain strings; no format is parsed or checked here.
	@XmlElement(required = true)
	protected String registeredDate;

	@XmlElement(required = true)
	protected String recoveryEventLogId;

	@XmlElement(required = true)
	protected String infraResourceId;
	
	@XmlElement(required = true)
	protected String infraResourceType;

	@XmlElement(required = true)
	protected String eventItem;

	@XmlElement(required = true)
	protected String gauge;

	@XmlElement(required = true)
	protected String monitoringLogId;

	// rootCauseYN, recoveryStatus and recoveryYN are free strings; nothing in this class limits
	// them to any set of values.
	@XmlElement(required = true)
	protected String rootCauseYN;

	@XmlElement(required = true)
	protected String recoveryStatus;

	@XmlElement(required = true)
	protected String recoveryYN;

	@XmlElement(required = true)
	protected String modifiedDate;

	/**
	 * faultRecoveryReportIndex 반환
	 * 
	 * @return faultRecoveryReportIndex
	 */
	public String getFaultRecoveryReportIndex() {
		return faultRecoveryReportIndex;
	}

	/**
	 * faultRecoveryReportIndex 설정
	 * 
	 * @param value 설정값
	 */
	public void setFaultRecoveryReportIndex(String value) {
		// JAXB sets the field directly and never calls this setter, so checks or conversions added
		// here do not apply to unmarshalled objects.
		this.faultRecoveryReportIndex = value;
	}

	/**
	 * registeredDate 반환
	 * 
	 * @return registeredDate
	 */
	public String getRegisteredDate() {
		return registeredDate;
	}

	/**
	 * registeredDate 설정
	 * 
	 * @param value 설정값
	 */
	public void setRegisteredDate(String value) {
		this.registeredDate = value;
	}

	/**
	 * recoveryEventLogId 반환
	 * 
	 * @return recoveryEventLogId
	 */
	public String getRecoveryEventLogId() {
		return recoveryEventLogId;
	}

	/**
	 * recoveryEventLogId 설정
	 * 
	 * @param value 설정값
	 */
	public void setRecoveryEventLogId(String value) {
		this.recoveryEventLogId = value;
	}

	/**
	 * infraResourceId 반환
	 * 
	 * @return infraResourceId
	 */
	public String getInfraResourceId() {
		return infraResourceId;
	}

	/**
	 * infraResourceId 설정
	 * 
	 * @param value 설정값
	 */
	public void setInfraResourceId(String value) {
		this.infraResourceId = value;
	}

	/**
	 * infraResourceType 반환
	 * 
	 * @return infraResourceType
	 */
	public String getInfraResourceType() {
		return infraResourceType;
	}

	/**
	 * infraResourceType 설정
	 * 
	 * @param value 설정값
	 */
	public void setInfraResourceType(String value) {
		this.infraResourceType = value;
	}

	/**
	 * eventItem 반환
	 * 
	 * @return eventItem
	 */
	public String getEventItem() {
		return eventItem;
	}

	/**
	 * eventItem 설정
	 * 
	 * @param value 설정값
	 */
	public void setEventItem(String value) {
		this.eventItem = value;
	}

	/**
	 * gauge 반환
	 * 
	 * @return gauge
	 */
	public String getGauge() {
		return gauge;
	}

	/**
	 * gauge 설정
	 * 
	 * @param value 설정값
	 */
	public void setGauge(String value) {
		this.gauge = value;
	}

	/**
	 * monitoringLogId 반환
	 * 
	 * @return monitoringLogId
	 */
	public String getMonitoringLogId() {
		return monitoringLogId;
	}

	/**
	 * monitoringLogId 설정
	 * 
	 * @param value 설정값
	 */
	public void setMonitoringLogId(String value) {
		this.monitoringLogId = value;
	}

	/**
	 * rootCauseYN 반환
	 * 
	 * @return rootCauseYN
	 */
	public String getRootCauseYN() {
		return rootCauseYN;
	}

	/**
	 * rootCauseYN 설정
	 * 
	 * @param value 설정값
	 */
	public void setRootCauseYN(String value) {
		this.rootCauseYN = value;
	}

	/**
	 * recoveryStatus 반환
	 * 
	 * @return recoveryStatus
	 */
	public String getRecoveryStatus() {
		return recoveryStatus;
	}

	/**
	 * recoveryStatus 설정
	 * 
	 * @param value 설정값
	 */
	public void setRecoveryStatus(String value) {
		this.recoveryStatus = value;
	}

	/**
	 * recoveryYN 반환
	 * 
	 * @return recoveryYN
	 */
	public String getRecoveryYN() {
		return recoveryYN;
	}

	/**
	 * recoveryYN 설정
	 * 
	 * @param value 설정값
	 */
	public void setRecoveryYN(String value) {
		this.recoveryYN = value;
	}

	/**
	 * modifiedDate 반환
	 * 
	 * @return modifiedDate
	 */
	public String getModifiedDate() {
		return modifiedDate;
	}

	/**
	 * modifiedDate 설정
	 * 
	 * @param value 설정값
	 */
	public void setModifiedDate(String value) {
		this.modifiedDate = value;
	}

	@Override
	public String toString() {
		// This hand-built XML-like text is separate from JAXB marshalling. Its tag order matches
		// propOrder only because the two are kept in step by hand, so a field added to one list
		// must be added here too. A null field prints as the text "null" between its tags.
		StringBuilder buf = new StringBuilder();
		buf.append("<FaultRecoveryReportTrace>");

		buf.append("<faultRecoveryReportIndex>");
		buf.append(faultRecoveryReportIndex);
		buf.append("</faultRecoveryReportIndex>");

		buf.append("<registeredDate>");
		buf.append(registeredDate);
		buf.append("</registeredDate>");

		buf.append("<recoveryEventLogId>");
		buf.append(recoveryEventLogId);
		buf.append("</recoveryEventLogId>");
		
		buf.append("<infraResourceId>");
		buf.append(infraResourceId);
		buf.append("</infraResourceId>");

		buf.append("<infraResourceType>");
		buf.append(infraResourceType);
		buf.append("</infraResourceType>");

		buf.append("<eventItem>");
		buf.append(eventItem);
		buf.append("</eventItem>");

		buf.append("<gauge>");
		buf.append(gauge);
		buf.append("</gauge>");

		buf.append("<monitoringLogId>");
		buf.append(monitoringLogId);
		buf.append("</monitoringLogId>");

		buf.append("<rootCauseYN>");
		buf.append(rootCauseYN);
		buf.append("</rootCauseYN>");

		buf.append("<recoveryStatus>");
		buf.append(recoveryStatus);
		buf.append("</recoveryStatus>");
		
		buf.append("<recoveryYN>");
		buf.append(recoveryYN);
		buf.append("</recoveryYN>");
		
		buf.append("<modifiedDate>");
		buf.append(modifiedDate);
		buf.append("</modifiedDate>");
		
		buf.append("</FaultRecoveryReportTrace>");
		
		return buf.toString();
	}
}
