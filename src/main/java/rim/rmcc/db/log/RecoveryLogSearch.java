package rim.rmcc.db.log;

import java.util.HashMap;
import java.util.LinkedHashMap;

import rim.rmcc.db.dao.BizRecoveryLog;
import rim.rmcc.db.jdbc.JdbcIOException;
import rim.rmcc.vo.schema.RecoveryLog;

/**
 * Searches the recovery logs.
 */
public class RecoveryLogSearch {
	private static volatile RecoveryLogSearch instance;

	private RecoveryLogSearch() {
	}

	public static RecoveryLogSearch getInstance() {
		if (instance == null) {
			synchronized (RecoveryLogSearch.class) {
				if (instance == null) {
					instance = new RecoveryLogSearch();
				}
			}
		}
		return instance;
	}

	/**
	 * Returns the recovery logs matching the condition (the search keys of BizRecoveryLog), keyed
	 * by RCVR_EVENT_ID.
	 */
	public LinkedHashMap<String, RecoveryLog> searchLog(HashMap<String, String> condition) throws LogSearchException {
		try {
			return BizRecoveryLog.getInstance().getRecoveryLogs(condition);
		} catch (JdbcIOException e) {
			throw new LogSearchException("Recovery log search failed for " + condition, e);
		}
	}
}
