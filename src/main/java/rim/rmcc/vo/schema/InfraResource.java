package rim.rmcc.vo.schema;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <b>InfraResource DTOclass</b>
 * 인프라 자원 정보를 담고 있는 클래스이다.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "infraResourceId",
        "registeredDate",
        "useYN",
        "infraResourceName",
        "infraResourceType",
        "parentResourceId",
        "hostName",
        "hostIp",
        "hostPort",
        "companyId",
        "baseId",
        "locationInfo",
        "readPointId",
        "contactName",
        "contactTelephoneNumber",
        "contactEmailAddress",
        "mwServiceURL",
        "isQueryURL",
        "isCaptureURL",
        "remark",
        "networkAccessYN",
        "networkAccessDate"
})
@XmlRootElement(name = "InfraResource")
public class InfraResource implements Serializable
{
	// Changing this value makes instances serialized under the old value fail to deserialize.
	// Adding a String field alone does not call for a new value.
	private static final long serialVersionUID = 20120611L;

	// JAXB creates instances through this no-argument constructor when unmarshalling, so it has to
	// stay even if other constructors are added.
	public InfraResource() {}

	// Field access means JAXB reads and writes these fields directly. Each field must be listed
	// exactly once in propOrder, or building the JAXBContext fails. XML element order follows
	// propOrder, not declaration order. required = true only shapes a generated schema, so without
	// schema validation a missing element leaves the field null.
	@XmlElement(required = true)
    protected String infraResourceId;

    @XmlElement(required = true)
    protected String registeredDate;

    // useYN and networkAccessYN are free strings; nothing in this class limits them to any set of
    // values.
    @XmlElement(required = true)
    protected String useYN;

    @XmlElement(required = true)
    protected String infraResourceName;

    @XmlElement(required = true)
    protected String infraResourceType;

    // parentResourceId is only a string. Nothing here checks that it names an existing resource or
    // that parent links avoid a cycle.
    @XmlElement(required = true)
    protected String parentResourceId;

    @XmlElement(required = true)
    protected String hostName;

    // hostIp and hostPort are unparsed text, so address syntax and the port range are not checked
    // here.
    @XmlElement(required = true)
    protected String hostIp;

    @XmlElement(required = true)
    protected String hostPort;

    @XmlElement(required = true)
    protected String companyId;

    @XmlElement(required = true)
    protected String baseId;

    @XmlElement(required = true)
    protected String locationInfo;

    @XmlElement(required = true)
    protected String readPointId;

    // Contact fields are stored as given; no phone or e-mail format is validated.
    @XmlElement(required = true)
    protected String contactName;

    @XmlElement(required = true)
    protected String contactTelephoneNumber;

    @XmlElement(required = true)
    protected String contactEmailAddress;

    @XmlElement(required = true)
    protected String mwServiceURL;

    // Despite the "is" prefix these are Strings, not booleans. The getter getIsQueryURL gives the
    // bean property name isQueryURL. JAXB binds by field, so the XML element is also named
    // isQueryURL.
    @XmlElement(required = true)
    protected String isQueryURL;

    @XmlElement(required = true)
    protected String isCaptureURL;

    @XmlElement(required = true)
    protected String remark;

    @XmlElement(required = true)
    protected String networkAccessYN;

    // networkAccessDate, like registeredDate, is a plain string with no format check here.
    @XmlElement(required = true)
    protected String networkAccessDate;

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
		// JAXB sets the field directly and never calls this setter, so checks or conversions added
		// here do not apply to unmarshalled objects.
		this.infraResourceId = value;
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
	 * useYN 반환
	 * @return useYN
	 */
	public String getUseYN() {
		return useYN;
	}

	/**
	 * useYN 설정
	 * @param value 설정값
	 */
	public void setUseYN(String value) {
		this.useYN = value;
	}

	/**
	 * infraResourceName 반환
	 * @return infraResourceName
	 */
	public String getInfraResourceName() {
		return infraResourceName;
	}

	/**
	 * infraResourceName 설정
	 * @param value 설정값
	 */
	public void setInfraResourceName(String value) {
		this.infraResourceName = value;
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
	 * parentResourceId 반환
	 * @return parentResourceId
	 */
	public String getParentResourceId() {
		return parentResourceId;
	}

	/**
	 * parentResourceId 설정
	 * @param value 설정값
	 */
	public void setParentResourceId(String value) {
		this.parentResourceId = value;
	}

	/**
	 * hostName 반환
	 * @return hostName
	 */
	public String getHostName() {
		return hostName;
	}

	/**
	 * hostName 설정
	 * @param value 설정값
	 */
	public void setHostName(String value) {
		this.hostName = value;
	}

	/**
	 * hostIp 반환
	 * @return hostIp
	 */
	public String getHostIp() {
		return hostIp;
	}

	/**
	 * hostIp 설정
	 * @param value 설정값
	 */
	public void setHostIp(String value) {
		this.hostIp = value;
	}

	/**
	 * hostPort 반환
	 * @return hostPort
	 */
	public String getHostPort() {
		return hostPort;
	}

	/**
	 * hostPort 설정
	 * @param value 설정값
	 */
	public void setHostPort(String value) {
		this.hostPort = value;
	}

	/**
	 * companyId 반환
	 * @return companyId
	 */
	public String getCompanyId() {
		return companyId;
	}

	/**
	 * companyId 설정
	 * @param value 설정값
	 */
	public void setCompanyId(String value) {
		this.companyId = value;
	}

	/**
	 * baseId 반환
	 * @return baseId
	 */
	public String getBaseId() {
		return baseId;
	}

	/**
	 * baseId 설정
	 * @param value 설정값
	 */
	public void setBaseId(String value) {
		this.baseId = value;
	}

	/**
	 * locationInfo 반환
	 * @return locationInfo
	 */
	public String getLocationInfo() {
		return locationInfo;
	}

	/**
	 * locationInfo 설정
	 * @param value 설정값
	 */
	public void setLocationInfo(String value) {
		this.locationInfo = value;
	}

	/**
	 * readPointId 반환
	 * @return readPointId
	 */
	public String getReadPointId() {
		return readPointId;
	}

	/**
	 * readPointId 설정
	 * @param value 설정값
	 */
	public void setReadPointId(String value) {
		this.readPointId = value;
	}

	/**
	 * contactName 반환
	 * @return contactName
	 */
	public String getContactName() {
		return contactName;
	}

	/**
	 * contactName 설정
	 * @param value 설정값
	 */
	public void setContactName(String value) {
		this.contactName = value;
	}

	/**
	 * contactTelephoneNumber 반환
	 * @return contactTelephoneNumber
	 */
	public String getContactTelephoneNumber() {
		return contactTelephoneNumber;
	}

	/**
	 * contactTelephoneNumber 설정
	 * @param value 설정값
	 */
	public void setContactTelephoneNumber(String value) {
		this.contactTelephoneNumber = value;
	}

	/**
	 * contactEmailAddress 반환
	 * @return contactEmailAddress
	 */
	public String getContactEmailAddress() {
		return contactEmailAddress;
	}

	/**
	 * contactEmailAddress 설정
	 * @param value 설정값
	 */
	public void setContactEmailAddress(String value) {
		this.contactEmailAddress = value;
	}

	/**
	 * mwServiceURL 반환
	 * @return mwServiceURL
	 */
	public String getMwServiceURL() {
		return mwServiceURL;
	}

	/**
	 * mwServiceURL 설정
	 * @param value 설정값
	 */
	public void setMwServiceURL(String value) {
		this.mwServiceURL = value;
	}

	/**
	 * isQueryURL 반환
	 * @return isQueryURL
	 */
	public String getIsQueryURL() {
		return isQueryURL;
	}

	/**
	 * isQueryURL 설정
	 * @param value 설정값
	 */
	public void setIsQueryURL(String value) {
		this.isQueryURL = value;
	}

	/**
	 * isCaptureURL 반환
	 * @return isCaptureURL
	 */
	public String getIsCaptureURL() {
		return isCaptureURL;
	}

	/**
	 * isCaptureURL 설정
	 * @param value 설정값
	 */
	public void setIsCaptureURL(String value) {
		this.isCaptureURL = value;
	}

	/**
	 * remark 반환
	 * @return remark
	 */
	public String getRemark() {
		return remark;
	}

	/**
	 * remark 설정
	 * @param value 설정값
	 */
	public void setRemark(String value) {
		this.remark = value;
	}

	/**
	 * networkAccessYN 반환
	 * @return networkAccessYN
	 */
	public String getNetworkAccessYN() {
		return networkAccessYN;
	}

	/**
	 * networkAccessYN 설정
	 * @param value 설정값
	 */
	public void setNetworkAccessYN(String value) {
		this.networkAccessYN = value;
	}

	/**
	 * networkAccessDate 반환
	 * @return networkAccessDate
	 */
	public String getNetworkAccessDate() {
		return networkAccessDate;
	}

	/**
	 * networkAccessDate 설정
	 * @param value 설정값
	 */
	public void setNetworkAccessDate(String value) {
		this.networkAccessDate = value;
	}

	@Override
	public String toString() {
        // This hand-built XML-like text is separate from JAXB marshalling. Its tag order matches
        // propOrder only because the two are kept in step by hand, so a field added to one list
        // must be added here too. A null field prints as the text "null" between its tags.
        StringBuilder buf = new StringBuilder();
        buf.append("<InfraResource>");

        buf.append("<infraResourceId>");
        buf.append(infraResourceId);
        buf.append("</infraResourceId>");

        buf.append("<registeredDate>");
        buf.append(registeredDate);
        buf.append("</registeredDate>");

        buf.append("<useYN>");
        buf.append(useYN);
        buf.append("</useYN>");

        buf.append("<infraResourceName>");
        buf.append(infraResourceName);
        buf.append("</infraResourceName>");

        buf.append("<infraResourceType>");
        buf.append(infraResourceType);
        buf.append("</infraResourceType>");

        buf.append("<parentResourceId>");
        buf.append(parentResourceId);
        buf.append("</parentResourceId>");

        buf.append("<hostName>");
        buf.append(hostName);
        buf.append("</hostName>");

        buf.append("<hostIp>");
        buf.append(hostIp);
        buf.append("</hostIp>");

        buf.append("<hostPort>");
        buf.append(hostPort);
        buf.append("</hostPort>");

        buf.append("<companyId>");
        buf.append(companyId);
        buf.append("</companyId>");

        buf.append("<baseId>");
        buf.append(baseId);
        buf.append("</baseId>");

        buf.append("<locationInfo>");
        buf.append(locationInfo);
        buf.append("</locationInfo>");

        buf.append("<readPointId>");
        buf.append(readPointId);
        buf.append("</readPointId>");

        buf.append("<contactName>");
        buf.append(contactName);
        buf.append("</contactName>");

        buf.append("<contactTelephoneNumber>");
        buf.append(contactTelephoneNumber);
        buf.append("</contactTelephoneNumber>");

        buf.append("<contactEmailAddress>");
        buf.append(contactEmailAddress);
        buf.append("</contactEmailAddress>");

        buf.append("<mwServiceURL>");
        buf.append(mwServiceURL);
        buf.append("</mwServiceURL>");

        buf.append("<isQueryURL>");
        buf.append(isQueryURL);
        buf.append("</isQueryURL>");

        buf.append("<isCaptureURL>");
        buf.append(isCaptureURL);
        buf.append("</isCaptureURL>");

        buf.append("<remark>");
        buf.append(remark);
        buf.append("</remark>");

        buf.append("<networkAccessYN>");
        buf.append(networkAccessYN);
        buf.append("</networkAccessYN>");

        buf.append("<networkAccessDate>");
        buf.append(networkAccessDate);
        buf.append("</networkAccessDate>");

        buf.append("</InfraResource>");

        return buf.toString();
    }
}
