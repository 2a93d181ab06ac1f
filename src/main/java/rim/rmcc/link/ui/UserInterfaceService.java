/*
 * Offers entry points that ask the Biz singletons to reload infrastructure resources and rules
 * from the database or delete them, reset readers and middleware, and settle recovery events, all
 * through one shared instance. Each db method hands its identifiers straight to the matching Biz
 * singleton, logs the call at debug level and returns true without checking any outcome. The reset
 * methods build a fresh InfraControl per call and turn any exception into a false result.
 * resolveManualRecovery takes one of two RecoveryStatusManager paths depending on which check
 * recognizes the log id.
 */
package rim.rmcc.link.ui;

import org.apache.log4j.Logger;

import rim.common.util.RIMLoggerManager;
import rim.common.ws.mmc.control.ResetType;
import rim.rmcc.biz.recovery.RecoveryStatusManager;
import rim.rmcc.db.dao.BizControlRule;
import rim.rmcc.db.dao.BizEventRule;
import rim.rmcc.db.dao.BizInfraResource;
import rim.rmcc.db.dao.BizRecoveryRule;
import rim.rmcc.db.dao.BizRecoveryRuleElement;
import rim.rmcc.infra.control.InfraControl;

public class UserInterfaceService {
	/* 싱글톤 인스턴스 */
	private static volatile UserInterfaceService instance = null;

	/* 로그 */
	private Logger logger = RIMLoggerManager.getInstance().getLogger("RMCC");

	/**
	 * Lazily creates the instance; the second null check inside the lock stops two threads that
	 * both saw null from creating two instances.
	 */
	public static UserInterfaceService getInstance() {
		if (null == instance) {
			synchronized (UserInterfaceService.class) {
				if (null == instance) {
					instance = new UserInterfaceService();
				}
			}
		}

		return instance;
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////////
	// InfraResource
	///////////////////////////////////////////////////////////////////////////////////////////////////////
	
	/**
	 * 지정한 인프라 자원 정보를 DB에서 다시 읽는다
	 * @param infraResourceId
	 * @return 항상 true
	 */
	public boolean dbUpdateInfraRsc(String infraResourceId) {
		BizInfraResource.getInstance().dbReloadInfraResource(infraResourceId);
		logger.debug("dbUpdateInfraRsc(" + infraResourceId + ")");
		return true;
	}
	
	/**
	 * Same shape as the update methods: delegate, log, and return true. Any exception from the Biz
	 * call propagates to the caller, and no debug line is written in that case.
	 */
	public boolean dbDeleteInfraRsc(String infraResourceId) {
		BizInfraResource.getInstance().deleteInfraResource(infraResourceId);
		logger.debug("dbDeleteInfraRsc(" + infraResourceId + ")");
		return true;
	}
	
	/**
	 * 전체 인프라 자원 정보를 DB에서 다시 읽는다
	 * @return 항상 true
	 */
	public boolean dbReloadInfraRsc() {
		// Reloads every infrastructure resource rather than a single id; like the single-id
		// variant, it reports true without checking the outcome.
		BizInfraResource.getInstance().dbReloadInfraResources();
		logger.debug("dbReloadInfraRsc()");
		return true;
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////////
	// Rule Event
	///////////////////////////////////////////////////////////////////////////////////////////////////////
	
	public boolean dbUpdateRuleEvent(String eventRuleId) {
		BizEventRule.getInstance().dbReloadEventRule(eventRuleId);
		logger.debug("dbUpdateRuleEvent(" + eventRuleId + ")");
		return true;
	}

	public boolean dbDeleteRuleEvent(String eventRuleId) {
		BizEventRule.getInstance().deleteEventRule(eventRuleId);
		logger.debug("dbDeleteRuleEvent(" + eventRuleId + ")");
		return true;
	}
	
	public boolean dbReloadRuleEvent() {
		BizEventRule.getInstance().dbReloadEventRules();
		logger.debug("dbReloadRuleEvent()");
		return true;
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////////
	// Rule Recovery
	///////////////////////////////////////////////////////////////////////////////////////////////////////
	
	public boolean dbUpdateRuleRcvr(String recoveryRuleId) {
		BizRecoveryRule.getInstance().dbReloadRecoveryRule(recoveryRuleId);
		logger.debug("dbUpdateRuleRcvr(" + recoveryRuleId + ")");
		return true;
	}
	
	public boolean dbDeleteRuleRcvr(String recoveryRuleId) {
		BizRecoveryRule.getInstance().deleteRecoveryRule(recoveryRuleId);
		logger.debug("dbDeleteRuleRcvr(" + recoveryRuleId + ")");
		return true;
	}
	
	public boolean dbReloadRuleRcvr() {
		BizRecoveryRule.getInstance().dbReloadRecoveryRules();
		logger.debug("dbReloadRuleRcvr()");
		return true;
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////////
	// Rule Recovery Element
	///////////////////////////////////////////////////////////////////////////////////////////////////////
	
	public boolean dbUpdateRuleRcvrElm(String recoveryRuleId, String recoveryRuleElementId) {
		// Element rules are addressed by both the owning recovery rule id and the element id,
		// passed in that order.
		BizRecoveryRuleElement.getInstance().dbReloadRecoveryRuleElement(recoveryRuleId, recoveryRuleElementId);
		logger.debug("dbUpdateRuleRcvrElm(" + recoveryRuleId + "," + recoveryRuleElementId + ")");
		return true;
	}
	
	public boolean dbDeleteRuleRcvrElm(String recoveryRuleId, String recoveryRuleElementId) {
		BizRecoveryRuleElement.getInstance().deleteRecoveryRuleElement(recoveryRuleId, recoveryRuleElementId);
		logger.debug("dbDeleteRuleRcvrElm(" + recoveryRuleId + "," + recoveryRuleElementId + ")");
		return true;
	}
	
	public boolean dbReloadRuleRcvrElm() {
		BizRecoveryRuleElement.getInstance().dbReloadRecoveryRuleElements();
		logger.debug("dbReloadRuleRcvrElm()");
		return true;
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////////
	// Rule Control
	///////////////////////////////////////////////////////////////////////////////////////////////////////
	
	public boolean dbUpdateRuleCtrl(String controlRuleId) {
		BizControlRule.getInstance().dbReloadControlRule(controlRuleId);
		logger.debug("dbUpdateRuleCtrl(" + controlRuleId + ")");
		return true;
	}
	
	public boolean dbDeleteRuleCtrl(String controlRuleId) {
		BizControlRule.getInstance().deleteControlRule(controlRuleId);
		logger.debug("dbDeleteRuleCtrl(" + controlRuleId + ")");
		return true;
	}
	
	public boolean dbReloadRuleCtrl() {
		BizControlRule.getInstance().dbReloadControlRules();
		logger.debug("dbReloadRuleCtrl()");
		return true;
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////
	// Infra Control
	///////////////////////////////////////////////////////////////////////////////////////////////////////
	
	public boolean resetReader(String readerId, String resetType) {
		// Stays false when converting resetType or the reset itself throws, so callers cannot tell
		// an exception from a reset that returned false.
		boolean result = false;
		try {
			result = new InfraControl().resetReader(readerId, ResetType.fromValue(resetType));
		} catch (Exception e) {
			// Only the exception is logged, at warn level; the debug line below still records the
			// inputs and the false result.
			logger.warn(e);
		}
		logger.debug("resetReader(" + readerId + ", " + resetType + ") : " + result);
		return result;
	}
	
	/**
	 * Mirrors resetReader for a middleware id, with the same conversion and exception handling.
	 */
	public boolean resetMiddleware(String middlewareId, String resetType) {
		boolean result = false;
		try {
			result = new InfraControl().resetMiddleware(middlewareId, ResetType.fromValue(resetType));
		} catch (Exception e) {
			logger.warn(e);
		}
		logger.debug("resetMiddleware(" + middlewareId + ", " + resetType + ") : " + result);
		return result;
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////
	// RecoveryStatus
	///////////////////////////////////////////////////////////////////////////////////////////////////////

	
	public boolean resolveManualRecovery(String recoveryEventLogId) {
		RecoveryStatusManager rsm = RecoveryStatusManager.getInstance();
		// Logged before the lookup, so the debug line appears whether or not the id is known.
		logger.debug("resolveManualRecovery(" + recoveryEventLogId + ")");
		// Order matters: an id accepted by isExist goes to resolveManualRecovery even if
		// isIncompletedRecovery would also accept it. An id unknown to both checks skips both
		// branches and yields false.
		if (rsm.isExist(recoveryEventLogId)) {
			return rsm.resolveManualRecovery(recoveryEventLogId);
		} else if (rsm.isIncompletedRecovery(recoveryEventLogId)) {
			return rsm.resolveIncompletedRecovery(recoveryEventLogId);
		}
		return false;
	}

	public static void main(String[] args) {

	}

}
