package rim.rmcc.biz.recovery;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.LinkedList;

import org.apache.log4j.Logger;

import rim.common.util.RIMLoggerManager;
import rim.rmcc.RMCC;
import rim.rmcc.biz.fault.check.FaultChecker;
import rim.rmcc.config.vo.RMCCConfig;
import rim.rmcc.db.dao.BizMeteringLog;
import rim.rmcc.db.dao.BizRecoveryLog;
import rim.rmcc.vo.enumeration.RCVR_STATE;
import rim.rmcc.vo.schema.MeteringLog;
import rim.rmcc.vo.schema.RecoveryLog;

/**
 * Polls the fault state after a control command and reports the outcome. RecoveryControlExecutor
 * calls run() directly, so the whole polling period is spent on the caller's thread.
 */
public class RecoveryChecker implements Runnable {
	private LinkedList<RecoveryLog> originalRecoveryLogs;
	private LinkedList<RecoveryLog> recoveryLogs;
	private RecoveryLog rootCause;
	private String controlRuleId;
	private Logger logger; 
	private int REPEAT_COUNT;
	private int REPEAT_DELAY = 60000; // Check Cycle : 1 minute
	
	/**
	 * Constructor for RecoveryChecker
	 * @param recoveryEvent LinkedList&lt;RecoveryLog&gt;
	 * @param controlRuleId String
	 */
	public RecoveryChecker(LinkedList<RecoveryLog> recoveryEvent, String controlRuleId) {
		// Both fields start on the same list. analyzeRecoveryState later replaces recoveryLogs
		// with only the logs still faulty, while originalRecoveryLogs keeps the full event for
		// reporting.
		originalRecoveryLogs = recoveryEvent;
		this.recoveryLogs = recoveryEvent;
		// The first element is the root cause; an empty list throws NoSuchElementException here.
		this.rootCause = recoveryEvent.getFirst();
		this.controlRuleId = controlRuleId;
		this.logger = RIMLoggerManager.getInstance().getLogger("RMCC");
		
		// 오류 복구를 시도한 후에 복구 여부를 결정하기 위해서 오류 복구를 성공할 때까지 반복하는 주기 설정
		RMCCConfig rmccConfig = RMCC.getInstance().getRMCCConfig();
		REPEAT_COUNT = rmccConfig.getRecoveryCheckerRepeatCount();
		int checkerCycle = rmccConfig.getRecoveryCheckerCycle();
		// The cycle is given in seconds. Outside 10..86400 the 60000 ms default is kept; for
		// example, 30 gives a 30000 ms delay.
		if (checkerCycle < 10 || checkerCycle > 86400) {
			logger.warn("FaultHandlingManagerCycle value should be between 10 and 86400 seconds.");
		} else {
			REPEAT_DELAY = checkerCycle * 1000;
		}
	}

	/**
	 * 복구 상태를 점검하는 FaultChecker 실행하고 그 결과를 저장한다.
	 */
	public void run() {
		logger.debug("RMCC starts RecoveryChecker");
		
		RecoveryLogManager recoveryLogManager = RecoveryLogManager.getInstance();
		int step = 0;
		// A REPEAT_COUNT of zero or less skips analysis and goes straight to the report.
		while (step < REPEAT_COUNT) {
			int time = REPEAT_DELAY;
			
			try {
				// Delay until Next Analysis
				// Sleep unit should be less than Cycle
				// Check Analysis Cycle should be less than Cycle
				while (time > 0) {
					time -= 1000;
					Thread.sleep(1000);
					if (recoveryLogManager.isRegistered(rootCause.getRecoveryEventLogId()) == false) {
						step = REPEAT_COUNT;
						time = 0;
					}
				}
				// Counted before the check, so a check that fails on every round still ends the loop.
				step++;
				analyzeRecoveryState();
			} catch (InterruptedException e) {
				// Interrupted, e.g. on shutdown: polling stops and the result so far is reported.
				Thread.currentThread().interrupt();
				break;
			} catch (Exception e) {
				logger.error(e);
				e.printStackTrace();
			}
		}
		logger.debug("RMCC ends RecoveryAnalyzer");
		
		// Report Recovery Result & Meter result and DB update
		reportRecoveryMeterResult();
	}
	
	/**
	 * 장애(rootCause) 복구의 성공여부를 기록한다.<br> 
	 * 자동복구가 성공한 경우: 복구 완료보고를 보고하고 수동복구를 하도록 요청한다.<br>
	 * 자동복구가 실패한 경우: 수동복구 진행중을 보고하고 수동복구를 진행하도록 요청한다.<br> 
	 */
	private void reportRecoveryMeterResult() {
		try {
			// rootCause is the log object last checked by analyzeRecoveryState, not necessarily
			// the one given to the constructor.
			if ("Y".equals(rootCause.getRecoveryYN()) ) {
				// The report covers the full original event, while the state change and
				// manual-recovery list cover only logs still faulty after the last round.
				RMCC.getInstance().getFaultRecoveryReporter().report(originalRecoveryLogs, RCVR_STATE.REPORT_AUTO_RECOVERY_SUCCESS);
				RecoveryLogManager.getInstance().setState(recoveryLogs, RCVR_STATE.UNDER_MANUAL_RECOVERY);
				for (RecoveryLog recoveryLog : recoveryLogs) {
					RecoveryStatusManager.getInstance().addWaitingForManualRecovery(recoveryLog.getRecoveryEventLogId()); 
				}
				createRecoveryMeteringLog("Y");
			} else { 
				String rootCauseId = rootCause.getRecoveryEventLogId();
				RMCC.getInstance().getFaultRecoveryReporter().report(originalRecoveryLogs, RCVR_STATE.REPORT_MANU_RECOVERY_START);
				logger.info("rootCauseId=" + rootCauseId + ": AUTO_RECOVERY(" + controlRuleId + ") Failed. MANU_RECOVERY Required.");
				RecoveryLogManager.getInstance().setState(recoveryLogs, RCVR_STATE.UNDER_MANUAL_RECOVERY);
				for (RecoveryLog recoveryLog : recoveryLogs) {
					RecoveryStatusManager.getInstance().addWaitingForManualRecovery(recoveryLog.getRecoveryEventLogId());
				}
				createRecoveryMeteringLog("N");
			}
		} catch (Exception e) {
			logger.error(e);
			e.printStackTrace();
		}
	}
	
	/**
	 * 복구 작업 수행 후에 장애(RecoveryLog)를 다시 확인하여 복구 여부를 분석한다. 
	 * @return result boolean
	 * @throws UnknownHostException 통신 Exception
	 * @throws IOException          네트워크 Exception
	 */
	private boolean analyzeRecoveryState() throws UnknownHostException, IOException {
		// Checks each log still tracked by RecoveryStatusManager; untracked ones are skipped and
		// dropped from the next round. Always returns true.
		LinkedList<RecoveryLog> result = new LinkedList<RecoveryLog>();

		boolean FIRST = false;
		boolean fault = true;
		for (RecoveryLog recoveryLog : recoveryLogs) {
			String recoveryEventLogId = recoveryLog.getRecoveryEventLogId();
			if (recoveryEventLogId.equals(rootCause.getRecoveryEventLogId())) {
				FIRST = true;
			}
		
			if (!RecoveryStatusManager.getInstance().isExist(recoveryEventLogId)) {
				// An untracked root cause is skipped; the next log is not taken for it.
				FIRST = false;
				continue;
			}

			fault = new FaultChecker().checkFault(recoveryLog);
			if (fault) {
				recoveryLog.setRecoveryYN("N");
				
				BizRecoveryLog.getInstance().modifyRecoveryLog(recoveryLog);
				result.add(recoveryLog);
			} else {
				// The root cause only has its root-cause id removed from RecoveryStatusManager;
				// other logs are deleted entirely.
				if (FIRST) { 
					RecoveryStatusManager.getInstance().deleteRootCauseIdOnly(recoveryEventLogId);
					// There is a dependency between this method and FaultHandlingManager
				} else {
					RecoveryStatusManager.getInstance().deleteRecoveryEventLogId(recoveryEventLogId);
				}
				
				recoveryLog.setRecoveryYN("Y");
				// resolveFault warns and returns false for an unregistered id, so it is called
				// only when registered.
				if (RecoveryLogManager.getInstance().isRegistered(recoveryEventLogId)) {
					RecoveryLogManager.getInstance().resolveFault(recoveryEventLogId);
				}
			}

			if (FIRST) {
				logger.debug("RecoveryChecker: [" + recoveryEventLogId + "]: Recovery = " + !fault);
				// Swaps in the checked log so its recoveryYN decides the branch in
				// reportRecoveryMeterResult.
				rootCause = recoveryLog;
				FIRST = false; 
			}
		}
		
		// Only logs still faulty are checked next round and later put into manual recovery.
		recoveryLogs = result;

		return true;
	}
	
	/**
	 * 자동복구의 성공 여부를 보고하기 위해서 복구 기록 생성 
	 * @param recoveryResult String
	 */
	private void createRecoveryMeteringLog(String recoveryResult) {
		MeteringLog meteringLog  = new MeteringLog();
		meteringLog.setInfraResourceId(rootCause.getInfraResourceId());
		meteringLog.setMeteringResult(recoveryResult);
		meteringLog.setRecoveryEventLogId(rootCause.getRecoveryEventLogId());
		meteringLog.setRemark(rootCause.toString());
		BizMeteringLog.getInstance().addMeteringLog(meteringLog);
	}	
}
