package rim.rmcc.biz.recovery;

import java.util.LinkedList;

import org.apache.log4j.Logger;

import rim.common.util.RIMLoggerManager;
import rim.common.ws.mmc.control.ResetType;
import rim.rmcc.biz.data.analysis.MonitoringLogHandlingException;
import rim.rmcc.biz.fault.diagnosis.FaultHandlingException;
import rim.rmcc.db.dao.BizControlLog;
import rim.rmcc.db.dao.BizControlRule;
import rim.rmcc.db.dao.BizRecoveryRule;
import rim.rmcc.infra.control.InfraControl;
import rim.rmcc.vo.enumeration.INFRA_CONTROL;
import rim.rmcc.vo.schema.ControlLog;
import rim.rmcc.vo.schema.ControlRule;
import rim.rmcc.vo.schema.RecoveryLog;
import rim.rmcc.vo.schema.RecoveryRule;

/**
 * 오류 복구 작업을 수행하는 클래스. 오류를 복구하는 제어 명령을 실행하고, 확인용 복구 분석기를 생성하여 실행한다.<br>
 * Singleton design pattern Class<br>
 */
public class RecoveryControlExecutor {
	/**
	 * volatile is needed so the double-checked locking in getInstance publishes a fully built
	 * instance.
	 */
	private volatile static RecoveryControlExecutor instance;
	private Logger logger;
	
	/**
	 * Constructor for RecoveryControlExecutor 
	 */
	private RecoveryControlExecutor() {
		this.logger = RIMLoggerManager.getInstance().getLogger("RMCC");
	}

	/**
	 * RecoveryControlExecutor 객체의 싱글턴 Factory Method
	 * @return singleton instance of RecoveryControlExecutor
	 */
	public static RecoveryControlExecutor getInstance() {
		if (instance == null) {
			synchronized (RecoveryControlExecutor.class) {
				if (instance == null) { 
					instance = new RecoveryControlExecutor();
				}
			}
		}
		return instance;
	}
	
	/**
	 * 오류 복구 명령을 수행한다.<br> 
	 * 복구 후의 복구 여부 확인(점검)을 위해서 RecoveryChecker를 생성하여 실행한다.<br>
	 * @param recoveryEvent LinkedList&lt;RecoveryLog&gt;
	 * @return result boolean
	 * @throws FaultHandlingException       오류 분석 예외
	 * @throws MonitoringLogHandlingException  Metering/Monitoring Log 처리 예외
	 */
	public boolean executeRecovery(LinkedList<RecoveryLog> recoveryEvent)
			throws FaultHandlingException, MonitoringLogHandlingException {
		// The first element is taken as the root cause; its rule and resource decide the control
		// for the whole event.
		RecoveryLog rootCause = recoveryEvent.getFirst();
		String recoveryRuleId = rootCause.getRecoveryRuleId();
		String infraResourceId = rootCause.getInfraResourceId();
		
		// Check Recovery Policy
		boolean controlResult = false; 
		
		// Obtain Recovery Rule
		RecoveryRule recoveryRule = BizRecoveryRule.getInstance().getRecoveryRule(recoveryRuleId);
		// Only an explicit "N" disables auto recovery; any other value, including null, goes on.
		// This is the only path that returns false.
		if ("N".equals(recoveryRule.getAutoRecoveryYN())) {
			return false;
		}
		
		String controlRuleId = recoveryRule.getControlRuleId();
		ControlRule controlRule = BizControlRule.getInstance().getControlRule(controlRuleId);
		INFRA_CONTROL control = INFRA_CONTROL.findByString(controlRule.getControlRuleName());
		try {
			// If findByString yields null, switching on it throws NullPointerException, which the
			// catch below records as a failed control.
			switch (control) {
				case RD_RESET_SOFT:
					controlResult = new InfraControl().resetReader(infraResourceId, ResetType.SOFT); break;
				case RD_RESET_HARD:
					controlResult = new InfraControl().resetReader(infraResourceId, ResetType.HARD); break;
				case RD_RESET_PARAM:
					controlResult = new InfraControl().resetReader(infraResourceId, ResetType.PARAMETER); break;
				case MW_RESET_SOFT:
					controlResult = new InfraControl().resetMiddleware(infraResourceId, ResetType.SOFT); break;
				case MW_RESET_HARD:
					controlResult = new InfraControl().resetMiddleware(infraResourceId, ResetType.HARD); break;
				case MW_RESET_PARAM:
					controlResult = new InfraControl().resetMiddleware(infraResourceId, ResetType.PARAMETER); break;
				// Any other INFRA_CONTROL value leaves controlResult false.
				default:
					logger.warn("NOT REACHABLE");	
			}
		} catch (Exception e) {
			logger.warn("executeRecovery("+ rootCause.getRecoveryEventLogId() + ", " + controlRuleId + ") for "
					+ rootCause.getInfraResourceId() + " failed.", e);
			controlResult = false;
		}
		
		// Add ControlLog to DBMS
		ControlLog controlLog = new ControlLog();
		controlLog.setInfraResourceId(infraResourceId);
		controlLog.setControlRuleId(controlRuleId);
		controlLog.setControlResult(controlResult ? "Y" : "N");
		controlLog.setRecoveryEventLogId(rootCause.getRecoveryEventLogId());
		BizControlLog.getInstance().addControlLog(controlLog);
		
		// Delegate recovery analysis and report
		RecoveryChecker recoveryChecker = new RecoveryChecker(recoveryEvent, controlRuleId);
		recoveryChecker.run();
		
		return true;
	}
}
