/*
 * Holds one resource in the shape SSCM expects, marshalled by JAXB straight from its fields in
 * propOrder order. Apart from getResourceID, callers only set values, and toString renders every
 * field for logging.
 */
package rim.common.ws.sscm;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * One resource of this center as SSCM receives it. resourceType is the INFRA_RESOURCE value and
 * hostPort is 0 when the resource has none.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "resourceInfo", propOrder = {
	"resourceID",
	"rmccID",
	"resourceType",
	"resourceName",
	"hostName",
	"hostIp",
	"hostPort",
	"useYN",
	"remark",
	"contactName",
	"contactTel",
	"contactEmail",
	"queryUrl",
	"captureUrl"
})
public class ResourceInfo {

	protected String resourceID;
	protected String rmccID;
	// This is the numeric INFRA_RESOURCE value, not the stored code; for example "RPAS" is sent as
	// 3.
	protected int resourceType;
	protected String resourceName;
	protected String hostName;
	protected String hostIp;
	// Being an int, the port can not be null, so a resource without a port is sent as 0.
	protected int hostPort;
	protected String useYN;
	protected String remark;
	protected String contactName;
	protected String contactTel;
	protected String contactEmail;
	protected String queryUrl;
	protected String captureUrl;

	public String getResourceID() {
		return resourceID;
	}

	public void setResourceID(String resourceID) {
		this.resourceID = resourceID;
	}

	// The setter is named setRMCCID while the field is rmccID; JAXB still writes the element
	// rmccID because it binds fields, not properties.
	public void setRMCCID(String rmccID) {
		this.rmccID = rmccID;
	}

	public void setResourceType(int resourceType) {
		this.resourceType = resourceType;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public void setHostIp(String hostIp) {
		this.hostIp = hostIp;
	}

	public void setHostPort(int hostPort) {
		this.hostPort = hostPort;
	}

	public void setUseYN(String useYN) {
		this.useYN = useYN;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public void setContactTel(String contactTel) {
		this.contactTel = contactTel;
	}

	public void setContactEmail(String contactEmail) {
		this.contactEmail = contactEmail;
	}

	public void setQueryUrl(String queryUrl) {
		this.queryUrl = queryUrl;
	}

	public void setCaptureUrl(String captureUrl) {
		this.captureUrl = captureUrl;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ResourceInfo [resourceID=").append(resourceID);
		builder.append(", rmccID=").append(rmccID);
		builder.append(", resourceType=").append(resourceType);
		builder.append(", resourceName=").append(resourceName);
		builder.append(", hostName=").append(hostName);
		builder.append(", hostIp=").append(hostIp);
		builder.append(", hostPort=").append(hostPort);
		builder.append(", useYN=").append(useYN);
		builder.append(", remark=").append(remark);
		builder.append(", contactName=").append(contactName);
		builder.append(", contactTel=").append(contactTel);
		builder.append(", contactEmail=").append(contactEmail);
		builder.append(", queryUrl=").append(queryUrl);
		builder.append(", captureUrl=").append(captureUrl);
		builder.append("]");
		return builder.toString();
	}
}
