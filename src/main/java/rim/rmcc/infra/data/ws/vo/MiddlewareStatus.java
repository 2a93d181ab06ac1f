/*
 * Carries one status snapshot of a middleware instance: an ID plus ten int measures covering usage
 * rates, collection and processing counts, an operational status and alarm counts. Setters store
 * any int without checks, and toString renders every field as a child element of MiddlewareStatus
 * in declaration order.
 */
package rim.rmcc.infra.data.ws.vo;

public class MiddlewareStatus {
	private String middlewareId;
	/**
	 * The three usage rates are plain ints with no enforced range; the code never checks for 0 to
	 * 100.
	 */
	private int cpuUsageRate;
	private int memoryUsageRate;
	private int hddUsageRate;
	/**
	 * Counts default to 0, so a snapshot that never had a count set reports 0, which a reader of
	 * the output cannot tell from a real zero.
	 */
	private int dataCollectionCount;
	private int dataProcessingCount;
	private int activeFnCUnitCount;
	private int fnCReportCount;
	/**
	 * Held as an int with no mapping to named states in this class; the value is passed through to
	 * toString unchanged.
	 */
	private int dbmsOpStatus;
	private int dataProcessingAlarmCount;
	private int fnCReportAlarmCount;
	
	public String getMiddlewareId() {
		return middlewareId;
	}
	/**
	 * Every setter simply replaces the field; there is no synchronization, so one instance should
	 * not be filled by several threads at once.
	 */
	public void setMiddlewareId(String middlewareId) {
		this.middlewareId = middlewareId;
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
	public int getHddUsageRate() {
		return hddUsageRate;
	}
	public void setHddUsageRate(int hddUsageRate) {
		this.hddUsageRate = hddUsageRate;
	}
	public int getDataCollectionCount() {
		return dataCollectionCount;
	}
	public void setDataCollectionCount(int dataCollectionCount) {
		this.dataCollectionCount = dataCollectionCount;
	}
	public int getDataProcessingCount() {
		return dataProcessingCount;
	}
	public void setDataProcessingCount(int dataProcessingCount) {
		this.dataProcessingCount = dataProcessingCount;
	}
	public int getActiveFnCUnitCount() {
		return activeFnCUnitCount;
	}
	public void setActiveFnCUnitCount(int activeFnCUnitCount) {
		this.activeFnCUnitCount = activeFnCUnitCount;
	}
	public int getFnCReportCount() {
		return fnCReportCount;
	}
	public void setFnCReportCount(int fnCReportCount) {
		this.fnCReportCount = fnCReportCount;
	}
	public int getDbmsOpStatus() {
		return dbmsOpStatus;
	}
	/**
	 * Accepts any int, negative values included, since no value set is defined here.
	 */
	public void setDbmsOpStatus(int dbmsOpStatus) {
		this.dbmsOpStatus = dbmsOpStatus;
	}
	public int getDataProcessingAlarmCount() {
		return dataProcessingAlarmCount;
	}
	public void setDataProcessingAlarmCount(int dataProcessingAlarmCount) {
		this.dataProcessingAlarmCount = dataProcessingAlarmCount;
	}
	public int getFnCReportAlarmCount() {
		return fnCReportAlarmCount;
	}
	public void setFnCReportAlarmCount(int fnCReportAlarmCount) {
		this.fnCReportAlarmCount = fnCReportAlarmCount;
	}
	/**
	 * Tag order follows field declaration order, so a new field needs both a setter and a matching
	 * append pair here to appear in the output; for example a fresh instance starts
	 * <MiddlewareStatus><middlewareId>null</middlewareId><cpuUsageRate>0</cpuUsageRate>.
	 */
	public String toString() {
		StringBuilder builder = new StringBuilder();
		
		builder.append("<MiddlewareStatus><middlewareId>");
		builder.append(this.middlewareId);
		builder.append("</middlewareId><cpuUsageRate>");
		builder.append(this.cpuUsageRate);
		builder.append("</cpuUsageRate><memoryUsageRate>");
		builder.append(this.memoryUsageRate);
		builder.append("</memoryUsageRate><hddUsageRate>");
		builder.append(this.hddUsageRate);
		builder.append("</hddUsageRate><dataCollectionCount>");
		builder.append(this.dataCollectionCount);
		// Each append closes the previous element and opens the next in one string, so removing a
		// field means editing two neighbouring literals.
		builder.append("</dataCollectionCount><dataProcessingCount>"); 
		builder.append(this.dataProcessingCount);
		builder.append("</dataProcessingCount><activeFnCUnitCount>"); 
		builder.append(this.activeFnCUnitCount);
		builder.append("</activeFnCUnitCount><fnCReportCount>");
		builder.append(this.fnCReportCount);
		builder.append("</fnCReportCount><dbmsOpStatus>");
		builder.append(this.dbmsOpStatus);
		builder.append("</dbmsOpStatus><dataProcessingAlarmCount>");
		builder.append(this.dataProcessingAlarmCount);
		builder.append("</dataProcessingAlarmCount><fnCReportAlarmCount>");
		builder.append(this.fnCReportAlarmCount);
		builder.append("</fnCReportAlarmCount></MiddlewareStatus>");
		
		return builder.toString();
	}
}
