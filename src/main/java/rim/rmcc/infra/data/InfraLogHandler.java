/*
 * Turns each reader, middleware and information service status or event into an InfraLog record,
 * stores it and passes it on for further handling. Each public method fills a record, and status
 * records then go to sendToStatusInvoker while event records go to sendToEventInvoker. Both
 * invokers stamp a registration time and persist the record through BizInfraLog. They forward it
 * only if BizInfraResource holds the resource in memory. Exceptions from storing or forwarding are
 * declared and propagate to the caller; InfraDataHandler catches and logs them.
 */
package rim.rmcc.infra.data;

import java.sql.SQLException;

import org.apache.log4j.Logger;

import rim.common.constants.INFRA_RESOURCE;
import rim.common.util.DateUtil;
import rim.common.util.RIMLoggerManager;
import rim.rmcc.biz.data.analysis.MonitoringLogHandlingException;
import rim.rmcc.biz.data.refinery.EventHandlingException;
import rim.rmcc.biz.data.refinery.EventHandlingManager;
import rim.rmcc.biz.data.refinery.StatusHandlingException;
import rim.rmcc.biz.data.refinery.StatusHandlingManager;
import rim.rmcc.biz.fault.diagnosis.FaultHandlingException;
import rim.rmcc.db.dao.BizInfraLog;
import rim.rmcc.db.dao.BizInfraResource;
import rim.rmcc.db.jdbc.JdbcIOException;
import rim.rmcc.db.jdbc.JdbcInsertException;
import rim.rmcc.infra.data.ws.vo.InformationServiceEvent;
import rim.rmcc.infra.data.ws.vo.InformationServiceStatus;
import rim.rmcc.infra.data.ws.vo.MiddlewareEvent;
import rim.rmcc.infra.data.ws.vo.MiddlewareStatus;
import rim.rmcc.infra.data.ws.vo.ReaderEvent;
import rim.rmcc.infra.data.ws.vo.ReaderStatus;
import rim.rmcc.infra.resource.ResourceManager;
import rim.rmcc.vo.enumeration.INFRA_DATA;
import rim.rmcc.vo.schema.InfraLog;

public class InfraLogHandler {
	
	/**
	 * volatile so that the double-checked locking in getInstance publishes a fully built instance.
	 */
	private static volatile InfraLogHandler instance;

	private Logger logger = RIMLoggerManager.getInstance().getLogger("RMCC");


	public static InfraLogHandler getInstance() {
		
		if (instance == null) {
			synchronized (InfraLogHandler.class) {
				if (instance == null) {
					instance = new InfraLogHandler();
				}
			}
		}
		return instance;
	}
	
	
	/**
	 * The record is written to the log store before the registration check, so data from an
	 * unregistered resource is still stored but not forwarded. Returns true when the record is
	 * forwarded and false when it is only stored, though the public methods ignore this result.
	 */
	private boolean sendToStatusInvoker(InfraLog infraLog) throws JdbcIOException, JdbcInsertException, SQLException
	{
		String resourceId = infraLog.getInfraResourceId();
		// Set just before storing. The access date below reads the clock again, so the two
		// timestamps can differ slightly.
		infraLog.setRegisteredDate(DateUtil.getYYYYMMDDHHMMSS());
		BizInfraLog.getInstance().addInfraLog(infraLog);
		
		if(BizInfraResource.getInstance().isExistInMemory(resourceId))
		{
			// Status handling runs before the access date is updated, so if invokeStatus throws,
			// the resource's access date stays unchanged.
			StatusHandlingManager.getInstance().invokeStatus(infraLog);
			ResourceManager.getInstance().setAccessDate(resourceId, DateUtil.getYYYYMMDDHHMMSS());
			
			return true;
		}
		else
		{
			logger.warn(new StringBuilder("Resource[").append(resourceId).append("] is not registered to use. So, the following log would be ignored. \n").append(infraLog).toString());
			return false;
		}
	}
	
	private boolean sendToEventInvoker(InfraLog infraLog) throws JdbcIOException, JdbcInsertException, SQLException
	{
		String resourceId = infraLog.getInfraResourceId();
		infraLog.setRegisteredDate(DateUtil.getYYYYMMDDHHMMSS());
		BizInfraLog.getInstance().addInfraLog(infraLog);
		
		if(BizInfraResource.getInstance().isExistInMemory(resourceId))
		{
			// In the event path the access date is updated first, so it changes even when
			// invokeEvent then throws.
			ResourceManager.getInstance().setAccessDate(resourceId, DateUtil.getYYYYMMDDHHMMSS());
			EventHandlingManager.getInstance().invokeEvent(infraLog);
			
			return true;
		}
		else
		{
			logger.warn(new StringBuilder("Resource[").append(resourceId).append("] is not registered to use. So, the following log would be ignored. \n").append(infraLog).toString());
			return false;
		}
		
	}	
	
	
	/**
	 * Despite the get prefix, this consumes a reader status rather than returning one. Every
	 * numeric field becomes its decimal string form, so a CPU usage of 42 becomes "42", while the
	 * antenna and I/O port lists are passed unchanged. Unlike the middleware and information
	 * service variants, the resource type is looked up from the reader id rather than fixed.
	 */
	public void getReaderStatus(ReaderStatus readerStatus) throws StatusHandlingException, MonitoringLogHandlingException, FaultHandlingException, JdbcIOException, JdbcInsertException, SQLException {

		InfraLog infraLog = new InfraLog();
		
		infraLog.setInfraResourceId(readerStatus.getReaderId());
		infraLog.setInfraDataType(INFRA_DATA.Status.getCHAR());	
		infraLog.setInfraResourceType(ResourceManager.getInstance().findResourceType(readerStatus.getReaderId()).getString());
		infraLog.setCpuUsageRate(Integer.toString(readerStatus.getCpuUsageRate()));
		infraLog.setMemoryUsageRate(Integer.toString(readerStatus.getMemoryUsageRate()));
		infraLog.setRdSourceNoise(Integer.toString(readerStatus.getSourceNoise()));
		infraLog.setRdBatteryChargeRate(Integer.toString(readerStatus.getBatteryChargeRate()));
		infraLog.setRdDataCollectionCount(Integer.toString(readerStatus.getDataCollectionCount()));
		infraLog.setRdTagOperationAlarmCount(Integer.toString(readerStatus.getTagOperationAlarmCount()));
		infraLog.setRdAntennaStatus(readerStatus.getActiveAntennaList());
		infraLog.setRdIoPortStatus(readerStatus.getActiveIoPortList());
		infraLog.setRdOpStatus(Integer.toString(readerStatus.getOpStatus()));
		infraLog.setRdNetworkStatus(Integer.toString(readerStatus.getNetworkStatus()));
		infraLog.setRdPowerSupplyStatus(Integer.toString(readerStatus.getPowerSupplyStatus()));
		
		this.sendToStatusInvoker(infraLog);
	}
	
	/**
	 * Event records carry only the id, data type, resource type and the event's type and message;
	 * no status fields are set here.
	 */
	public void getReaderEvent(ReaderEvent readerEvent) throws EventHandlingException, MonitoringLogHandlingException, FaultHandlingException, JdbcIOException, JdbcInsertException, SQLException 
	{
	
		InfraLog infraLog = new InfraLog();
	
		infraLog.setInfraResourceId(readerEvent.getReaderId());
		infraLog.setInfraDataType(INFRA_DATA.Event.getCHAR());
		infraLog.setInfraResourceType(ResourceManager.getInstance().findResourceType(readerEvent.getReaderId()).getString());
		infraLog.setEventType(readerEvent.getEventType());
		infraLog.setEventMessage(readerEvent.getEventMessage());

		this.sendToEventInvoker(infraLog);
	}
	
	public void getMiddlewareStatus(MiddlewareStatus middlewareStatus) throws StatusHandlingException, MonitoringLogHandlingException, FaultHandlingException, JdbcIOException, JdbcInsertException, SQLException {
	
		InfraLog infraLog = new InfraLog();
		
		infraLog.setInfraResourceId(middlewareStatus.getMiddlewareId());
		infraLog.setInfraDataType(INFRA_DATA.Status.getCHAR());
		// The resource type is a fixed constant here, so middleware data needs no registry lookup.
		infraLog.setInfraResourceType(INFRA_RESOURCE.Middleware.getString());
		infraLog.setCpuUsageRate(Integer.toString(middlewareStatus.getCpuUsageRate()));
		infraLog.setMemoryUsageRate(Integer.toString(middlewareStatus.getMemoryUsageRate()));
		infraLog.setMwHddUsageRate(Integer.toString(middlewareStatus.getHddUsageRate()));
		infraLog.setMwDataProcessingCount(Integer.toString(middlewareStatus.getDataProcessingCount()));
		infraLog.setMwActiveFnCUnitCount(Integer.toString(middlewareStatus.getActiveFnCUnitCount()));
		infraLog.setMwFnCReportCount(Integer.toString(middlewareStatus.getFnCReportCount()));
		infraLog.setMwDbmsOpStatus(Integer.toString(middlewareStatus.getDbmsOpStatus()));
		infraLog.setMwAlarmCountDataProcessing(Integer.toString(middlewareStatus.getDataProcessingAlarmCount()));
		infraLog.setMwAlarmCountFnCReport(Integer.toString(middlewareStatus.getFnCReportAlarmCount()));

		this.sendToStatusInvoker(infraLog);
	}

	public void getMiddlewareEvent(MiddlewareEvent middlewareEvent) throws EventHandlingException, MonitoringLogHandlingException, FaultHandlingException, JdbcIOException, JdbcInsertException, SQLException
	{
	
		InfraLog infraLog = new InfraLog();
		
		infraLog.setInfraResourceId(middlewareEvent.getMiddlewareId());
		infraLog.setInfraDataType(INFRA_DATA.Event.getCHAR());
		infraLog.setInfraResourceType(INFRA_RESOURCE.Middleware.getString());
		infraLog.setEventType(middlewareEvent.getEventType());
		infraLog.setEventMessage(middlewareEvent.getEventMessage());

		this.sendToEventInvoker(infraLog);
	}

	/**
	 * Information service status carries only CPU and memory usage, so its record fills far fewer
	 * fields than a reader or middleware status.
	 */
	public void getInformationServiceStatus(InformationServiceStatus informationServiceStatus) throws StatusHandlingException, MonitoringLogHandlingException, FaultHandlingException, JdbcIOException, JdbcInsertException, SQLException {
	
		InfraLog infraLog = new InfraLog();
		
		infraLog.setInfraResourceId(informationServiceStatus.getInformationServiceId());
		infraLog.setInfraDataType(INFRA_DATA.Status.getCHAR());
		infraLog.setInfraResourceType(INFRA_RESOURCE.InformationService.getString());
		infraLog.setCpuUsageRate(Integer.toString(informationServiceStatus.getCpuUsageRate()));
		infraLog.setMemoryUsageRate(Integer.toString(informationServiceStatus.getMemoryUsageRate()));
	
		this.sendToStatusInvoker(infraLog);
	}
	
	/**
	 * Same shape as the middleware event path, differing only in where the id comes from and in
	 * the fixed resource type.
	 */
	public void getInformationServiceEvent(InformationServiceEvent informationServiceEvent) throws EventHandlingException, MonitoringLogHandlingException, FaultHandlingException, JdbcIOException, JdbcInsertException, SQLException 
	{
	
		InfraLog infraLog = new InfraLog();
	
		infraLog.setInfraResourceId(informationServiceEvent.getInformationServiceId());
		infraLog.setInfraDataType(INFRA_DATA.Event.getCHAR());
		infraLog.setInfraResourceType(INFRA_RESOURCE.InformationService.getString());
		infraLog.setEventType(informationServiceEvent.getEventType());
		infraLog.setEventMessage(informationServiceEvent.getEventMessage());

		this.sendToEventInvoker(infraLog);
	}
	

}
