/*
 * Carries one status sample for an information service: its ID plus CPU and memory usage rates as
 * ints, rendered as an XML-like element by toString.
 */
package rim.rmcc.infra.data.ws.vo;

public class InformationServiceStatus {
	private String informationServiceId;
	/**
	 * Stored as given with no range check; an unset rate is 0.
	 */
	private int cpuUsageRate;
	private int memoryUsageRate;

	public String getInformationServiceId() {
		return informationServiceId;
	}

	public void setInformationServiceId(String informationServiceId) {
		this.informationServiceId = informationServiceId;
	}

	public int getCpuUsageRate() {
		return cpuUsageRate;
	}

	public void setCpuUsageRate(int cpuUsageRate) {
		this.cpuUsageRate = cpuUsageRate;
	}

	public int getMemoryUsageRate() {
		return memoryUsageRate;
	}

	public void setMemoryUsageRate(int memoryUsageRate) {
		this.memoryUsageRate = memoryUsageRate;
	}
	
	/**
	 * An unset ID prints as null while unset rates print as 0, so a fresh instance yields
	 * <cpuUsageRate>0</cpuUsageRate>.
	 */
	public String toString() {
		StringBuilder builder = new StringBuilder();
		
		builder.append("<InformationServiceStatus><informationServiceId>");
		builder.append(this.informationServiceId);
		builder.append("</informationServiceId><cpuUsageRate>");
		builder.append(this.cpuUsageRate);
		builder.append("</cpuUsageRate><memoryUsageRate>");
		builder.append(this.memoryUsageRate);
		builder.append("</memoryUsageRate></InformationServiceStatus>");
		
		return builder.toString();
	}
}
