/*
 * Carries one status snapshot of a reader: an ID, usage rates and counts as ints, antenna and I/O
 * port lists as strings, and three status codes as ints. Setters store values without checks, and
 * toString renders all twelve fields as child elements of ReaderStatus in declaration order.
 */
package rim.rmcc.infra.data.ws.vo;

public class ReaderStatus {
	private String readerId;
	/**
	 * Rates, noise and battery charge are plain ints with no enforced range; unset ones read as 0.
	 */
	private int cpuUsageRate;
	private int memoryUsageRate;
	private int sourceNoise;
	private int batteryChargeRate;
	private int dataCollectionCount;
	private int tagOperationAlarmCount;
	/**
	 * Both lists are kept as single strings in whatever format the caller supplies; nothing here
	 * splits or validates them, and unset lists print as null.
	 */
	private String activeAntennaList;
	private String activeIoPortList;
	/**
	 * The three status fields are ints with no named states in this class; their values pass
	 * through to toString unchanged.
	 */
	private int opStatus;
	private int networkStatus;
	private int powerSupplyStatus;
	public String getReaderId() {
		return readerId;
	}
	public void setReaderId(String readerId) {
		this.readerId = readerId;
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
	public int getSourceNoise() {
		return sourceNoise;
	}
	public void setSourceNoise(int sourceNoise) {
		this.sourceNoise = sourceNoise;
	}
	public int getBatteryChargeRate() {
		return batteryChargeRate;
	}
	public void setBatteryChargeRate(int batteryChargeRate) {
		this.batteryChargeRate = batteryChargeRate;
	}
	public int getDataCollectionCount() {
		return dataCollectionCount;
	}
	public void setDataCollectionCount(int dataCollectionCount) {
		this.dataCollectionCount = dataCollectionCount;
	}
	public int getTagOperationAlarmCount() {
		return tagOperationAlarmCount;
	}
	public void setTagOperationAlarmCount(int tagOperationAlarmCount) {
		this.tagOperationAlarmCount = tagOperationAlarmCount;
	}
	public String getActiveAntennaList() {
		return activeAntennaList;
	}
	/**
	 * Stores the reference as given, including null, which toString then prints as the text null.
	 */
	public void setActiveAntennaList(String activeAntennaList) {
		this.activeAntennaList = activeAntennaList;
	}
	public String getActiveIoPortList() {
		return activeIoPortList;
	}
	public void setActiveIoPortList(String activeIoPortList) {
		this.activeIoPortList = activeIoPortList;
	}
	public int getOpStatus() {
		return opStatus;
	}
	/**
	 * Accepts any int; a fresh instance reports 0 here, the same as any caller that sets 0.
	 */
	public void setOpStatus(int opStatus) {
		this.opStatus = opStatus;
	}
	public int getNetworkStatus() {
		return networkStatus;
	}
	public void setNetworkStatus(int networkStatus) {
		this.networkStatus = networkStatus;
	}
	public int getPowerSupplyStatus() {
		return powerSupplyStatus;
	}
	public void setPowerSupplyStatus(int powerSupplyStatus) {
		this.powerSupplyStatus = powerSupplyStatus;
	}
	/**
	 * Tag order follows field declaration order; a fresh instance gives <readerId>null</readerId>,
	 * then 0 for each int and null for each list.
	 */
	public String toString() {
		StringBuilder builder = new StringBuilder();
		
		builder.append("<ReaderStatus><readerId>");
		builder.append(this.readerId);
		builder.append("</readerId><cpuUsageRate>");
		builder.append(this.cpuUsageRate);
		builder.append("</cpuUsageRate><memoryUsageRate>");
		builder.append(this.memoryUsageRate);
		builder.append("</memoryUsageRate><sourceNoise>");
		builder.append(this.sourceNoise);
		builder.append("</sourceNoise><batteryChargeRate>");
		builder.append(this.batteryChargeRate);
		builder.append("</batteryChargeRate><dataCollectionCount>");
		builder.append(this.dataCollectionCount);
		builder.append("</dataCollectionCount><tagOperationAlarmCount>");
		builder.append(this.tagOperationAlarmCount);
		// The list strings are inserted without escaping, so any markup characters they contain
		// pass into the output as they are.
		builder.append("</tagOperationAlarmCount><activeAntennaList>");
		builder.append(this.activeAntennaList);
		builder.append("</activeAntennaList><activeIoPortList>");
		builder.append(this.activeIoPortList);
		builder.append("</activeIoPortList><opStatus>");
		builder.append(this.opStatus);
		builder.append("</opStatus><networkStatus>");
		builder.append(this.networkStatus);
		// The last append also closes the root element, so a new field must be inserted before
		// this literal to stay inside ReaderStatus.
		builder.append("</networkStatus><powerSupplyStatus>");
		builder.append(this.powerSupplyStatus);
		builder.append("</powerSupplyStatus></ReaderStatus>");

		return builder.toString();
	}
}
