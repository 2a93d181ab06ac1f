package rim.rmcc.biz.fault.diagnosis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

import rim.common.util.RIMLoggerManager;
import rim.common.util.StringUtil;
import rim.rmcc.infra.resource.ResourceManager;
import rim.rmcc.vo.schema.RecoveryLog;

/**
 * This class provides analyze and handle recovery log items.
 * 
 */
public class FaultHandler implements Runnable {
	/**
	 * Recovery logs handled by this run, in the order they were given.
	 */
	private List<RecoveryLog> faultItems;

	private Logger logger;

	public FaultHandler(List<RecoveryLog> faultItems) {
		this.faultItems = faultItems;
		this.logger = RIMLoggerManager.getInstance().getLogger("RMCC");
	}

	@Override
	public void run() {

		try {

			// Failures are logged here and not rethrown. The manager has already taken these logs
			// off its queue before this task runs, so they are not retried.
			handleFaultItems();

		} catch (Exception e) {

			logger.warn(new FaultHandlingException(e.toString()));
			e.printStackTrace();
		}
	}

	/**
	 * Analyze faults.
	 * <p>
	 * 
	 * @throws FaultHandlingException
	 */
	public void handleFaultItems() throws FaultHandlingException {

		/** Classify the faults into groups based on their resource group id */
		HashMap<String, List<RecoveryLog>> groupedFaults = classifyGroup(faultItems);

		/** For each group, send its faults to the RecoveryRuleAnalyzer */
		Iterator<String> iterator = groupedFaults.keySet().iterator();
		// Each group goes to the analyzer in a separate call. The order of groups follows the
		// HashMap and is not defined.
		while (iterator.hasNext()) {

			List<RecoveryLog> faultGroup = groupedFaults.get(iterator.next());
			RecoveryRuleAnalyzer.getInstance().analyzeGroupedFaults(faultGroup);

		}
	}

	/**
	 * Make groups having RecoveryLog items.
	 * <p>
	 * 
	 * @param recoveryLogs
	 * @return HashMap key: groupId, value: a group of recovery logs
	 */
	private HashMap<String, List<RecoveryLog>> classifyGroup(List<RecoveryLog> recoveryLogs) {

		// Key is the group id. Each list keeps the input order of its logs.
		HashMap<String, List<RecoveryLog>> result = new HashMap<String, List<RecoveryLog>>();

		for (RecoveryLog recoveryLog : recoveryLogs) {

			String resourceId = recoveryLog.getInfraResourceId();
			String groupId = ResourceManager.getInstance().getGroupId(resourceId);

			// A log with no group id is skipped with a warning and never analysed.
			if (StringUtil.checkNULL(groupId)) {

				logger.warn("groupId for resource[" + resourceId + "] is null");
				continue;
			}

			if (!result.containsKey(groupId)) {

				List<RecoveryLog> list = new ArrayList<RecoveryLog>();
				list.add(recoveryLog);
				result.put(groupId, list);

			} else {

				result.get(groupId).add(recoveryLog);
			}

			logger.debug("recoveryLog[" + recoveryLog.getRecoveryEventLogId() + "] is added to group <" + groupId + ">");
		}

		logger.debug("RMCC found " + result.size() + " groups :" + result.keySet());
		return result;
	}

}
