package rim.rmcc.biz.recovery;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

import rim.common.util.RIMLoggerManager;
import rim.common.util.StringUtil;
import rim.rmcc.db.dao.BizRecoveryLog;
import rim.rmcc.vo.enumeration.RCVR_STATE;
import rim.rmcc.vo.schema.RecoveryLog;

/**
 * RecoveryManager 기능의 일부. RecoveryLog 타입의 오류리스트를 관리한다. <br>
 * Singleton design pattern Class.<br>
 */
public class RecoveryLogManager {
    /**
     * volatile is needed so the double-checked locking in getInstance publishes a fully built
     * instance.
     */
    private volatile static RecoveryLogManager instance;
    /**
     * Both tables are keyed by recovery event id and are added to and removed from together;
     * isRegistered looks only at recoveryStates.
     */
    private Hashtable<String, RCVR_STATE> recoveryStates;
    private Hashtable<String, RecoveryLog> recoveryLogs;
    private Logger logger;

    /**
     * Constructor for RecoveryLogManager
     */
    private RecoveryLogManager() {
        recoveryStates = new Hashtable<String, RCVR_STATE>();
        recoveryLogs = new Hashtable<String, RecoveryLog>();
        logger = RIMLoggerManager.getInstance().getLogger("RMCC");
    }

    /**
     * RecoveryLogManager 객체의 싱글턴 Factory Method
     * @return singleton instance of RecoveryLogManager
     */
    public static RecoveryLogManager getInstance() {
        if (instance == null) {
            synchronized (RecoveryLogManager.class) {
                if (instance == null) {
                    instance = new RecoveryLogManager();
                }
            }
        }
        return instance;
    }

    /**
     * RecoveryLog 객체를 DB에 저장하고 RMCC의 RecoveryLogManager 목록에 추가한다.
     * @param recoveryLog RecoveryLog
     * @return result boolean
     */
    public synchronized boolean registerRecoveryEvent(RecoveryLog recoveryLog) {
        if (recoveryLog == null) {
            throw new NullPointerException();
        }

        // The row is stored before the tables change, so if addRecoveryLog throws, the tables are
        // untouched. Registering an existing id again overwrites both entries and resets its state
        // to FAULT_REGISTERED.
        BizRecoveryLog.getInstance().addRecoveryLog(recoveryLog);

        String recoveryEventId = recoveryLog.getRecoveryEventLogId();
        recoveryStates.put(recoveryEventId, RCVR_STATE.FAULT_REGISTERED);
        recoveryLogs.put(recoveryEventId, recoveryLog);
        logger.debug("recoveryLog[" + recoveryEventId + "] registered");

        return true;
    }

    /**
     * RecoveryLogManager 상태를 확인하기 위해서 Recovery Log id, State를 출력한다.
     * @return String (recovery event id + state code)
     */
    public synchronized String getView() {
        // Codes are a registered, b analysis, c auto, d manual, e any other. For example, R1
        // (FAULT_REGISTERED) and R2 (UNDER_MANUAL_RECOVERY) give "RecoveryLogManager::recoveryLogs
        // = 2, {R1a, R2d}" in hash order. The count is read before the loop.
        Iterator<String> iterator = recoveryLogs.keySet().iterator();
        int count = recoveryLogs.keySet().size();
        String entries = "{";
        String key = "";
        String mark_State = "";
        while (iterator.hasNext()) {
            key = iterator.next();
            switch (getState(key)) {
                case FAULT_REGISTERED:
                    mark_State = "a";
                    break;
                case UNDER_RECOVERY_ANALYSIS:
                    mark_State = "b";
                    break;
                case UNDER_AUTO_RECOVERY:
                    mark_State = "c";
                    break;
                case UNDER_MANUAL_RECOVERY:
                    mark_State = "d";
                    break;
                default:
                    mark_State = "e";
            }
            key = key + mark_State;
            entries = entries.concat(key).concat(", ");
        }
        // With no entries, entries is just "{" (length 1), so the result reads "EMPTY".
        if (entries.length() > 2) {
            // Drop the trailing ", " and close the brace
            entries = entries.substring(0, entries.length() - 2).concat("}");
        } else {
            entries = "EMPTY";
        }
        return "RecoveryLogManager::recoveryLogs = " + count + ", " + entries;
    }

    /**
     * 해당 복구 이벤트가 미리 등록되어 있는 경우, 새로운 상태로 변경한다.
     * @param recoveryEventId String
     * @param state           RCVR_STATE
     * @return result boolean
     */
    public synchronized boolean setState(String recoveryEventId, RCVR_STATE state) {
        // Updates both the table and the stored row's status code; an unknown id only logs a
        // warning and returns false.
        if (isRegistered(recoveryEventId)) {
            recoveryStates.put(recoveryEventId, state);

            RecoveryLog recoveryLog = BizRecoveryLog.getInstance().getRecoveryLog(recoveryEventId);
            recoveryLog.setRecoveryStatus(state.getCode());
            BizRecoveryLog.getInstance().modifyRecoveryLog(recoveryLog);
            return true;
        } else {
            logger.warn("recoveryLog[" + recoveryEventId + "]:  Not found at RecoveryLogManager");
            return false;
        }
    }

    /**
     * 해당 RecoveryLog 리스트가 미리 등록되어 있는 경우, 새로운 상태로 변경한다.
     * @param recoveryLogs List&lt;RecoveryLog&gt;
     * @param state        RCVR_STATE
     * @return result boolean
     */
    public synchronized boolean setState(List<RecoveryLog> recoveryLogs, RCVR_STATE state) {
        // Returns true even when some ids were not registered; the nested calls re-enter this
        // object's lock.
        for (RecoveryLog recoveryLog : recoveryLogs) {
            setState(recoveryLog.getRecoveryEventLogId(), state);
        }
        return true;
    }

    /**
     * 이미 등록되어 있는 복구 이벤트의 장애를 해결 처리하여 테이블에서 제거한다.<br> 
     * 복구 성공여부는 순번이 첫번째인 장애(ROOT CAUSE FAULT)를 기준으로 한다. 따라서 이 메서드에서는 
     * 장애가 해결(RECOVERY_COMPLETED)되도록 시스템 상태(recoveryLogs,recoveryStates)를 수정하고, 
     * DBMS의 복구 정보(RecoveryLog)를 변경한다.<br> 
     * @param recoveryEventId      String
     * @param causeRecoveryEventId String
     * @return result boolean
     */
    public synchronized boolean resolveFault(String recoveryEventId, String causeRecoveryEventId) {
        // Removing from both tables makes isRegistered false afterwards, which ends
        // RecoveryChecker's wait for a root cause. The stored row gets Y, RECOVERY_COMPLETED and a
        // remark such as "ResolvedBy_R7" when R7 is the cause.
        if (isRegistered(recoveryEventId)) {
            recoveryLogs.remove(recoveryEventId);
            recoveryStates.remove(recoveryEventId);
            
            // Update DBMS
            RecoveryLog recoveryLog = BizRecoveryLog.getInstance().getRecoveryLog(recoveryEventId);
            recoveryLog.setRecoveryYN("Y");
            recoveryLog.setRecoveryStatus(RCVR_STATE.RECOVERY_COMPLETED.getCode());
            recoveryLog.setRemark("ResolvedBy_" + causeRecoveryEventId);
            BizRecoveryLog.getInstance().modifyRecoveryLog(recoveryLog);

            logger.debug("resolveFault - recoveryLog[" + recoveryEventId + "] bacause of [" + causeRecoveryEventId
                    + "]");
            return true;
        } else {
            logger.warn("recoveryLog[" + recoveryEventId + "]: Not found");
            return false;
        }
    }

    /**
     * 이미 등록되어 있는 복구 이벤트의 장애를 해결 처리하여 테이블에서 제거한다.
     * @param recoveryEventLogId String
     * @return result boolean
     */
    public boolean resolveFault(String recoveryEventLogId) {
        // Resolves an event as its own cause, so event R7 gets the remark "ResolvedBy_R7".
        return resolveFault(recoveryEventLogId, recoveryEventLogId);
    }

    /**
     * 새로운 RecoveryLog 정보를 등록할 때, 이미 RMCC가 같은 RecoveryLog를 관리하고 있는가를 확인한다.
     * @param recoveryEventId String
     * @return result boolean
     */
    public boolean isRegistered(String recoveryEventId) {
        // Throws rather than returning false for an id that StringUtil.checkNULL flags.
        if (StringUtil.checkNULL(recoveryEventId)) {
            throw new NullPointerException("recoveryEventId is null");
        }

        return recoveryStates.containsKey(recoveryEventId);
    }

    /**
     * RecoveryLog의 복구 상태를 리턴한다.
     * @param recoveryEventId String
     * @return RCVR_STATE
     */
    public RCVR_STATE getState(String recoveryEventId) {
        if (!isRegistered(recoveryEventId)) {
            logger.warn("Fault(" + recoveryEventId + "): Not found");
        }
        // Returns null for an unregistered id after the warning.
        return recoveryStates.get(recoveryEventId);
    }

    /**
     * RMCC가 관리하는 복구 이벤트가 자원 ID와 이벤트 항목에 해당되는 이벤트인지를 확인하여 리턴한다. 
     * @param resourceId     String
     * @param eventItem      String
     * @return recoveryEventId String
     */
    public synchronized String getRecoveryEventId(String resourceId, String eventItem) {
        // Only resourceId is checked; a null eventItem throws NullPointerException at equals once
        // any entry exists. Returns the first match in hash order, or "" rather than null when
        // none matches.
        if (StringUtil.checkNULL(resourceId)) {
            throw new NullPointerException("resourceId is null");
        }

        RecoveryLog recoveryLog;
        for (Iterator<String> iterator = recoveryLogs.keySet().iterator(); iterator.hasNext();) {
            recoveryLog = recoveryLogs.get(iterator.next());
            if (resourceId.equals(recoveryLog.getInfraResourceId()) && eventItem.equals(recoveryLog.getEventItem())) {
                return recoveryLog.getRecoveryEventLogId();
            }
        }

        logger.debug("RMCC do not have a RecoveryLog for " + resourceId + "(" + eventItem + ")");
        return "";
    }

    /**
     * 업스트림 자원이나 하위 자원들을 탐색하여 RMCC Center가 관리하는 장애 이벤트인지 확인하기 위해 이용한다.
     * @return recoveryEventIds Enumeration&lt;String&gt;
     */
    public Enumeration<String> recoveryEventIds() {
        // Hashtable key enumerations are not fail-fast, so entries changed during the walk may be
        // missed or still shown.
        return recoveryLogs.keys();
    }

    /**
     * RMCC가 관리하는 복구 이벤트가 자원 ID와 이벤트 항목에 해당되는 이벤트인지를 확인하여 자동복구 대상인가의 여부를 리턴한다.
     * @param resourceId     String
     * @param eventItem      String
     * @return result boolean
     */
    public synchronized boolean hasFault(String resourceId, String eventItem) {
        if (StringUtil.checkNULL(resourceId)) {
            throw new NullPointerException("resourceId is null");
        }
        RecoveryLog recoveryLog;
        for (Iterator<String> iterator = recoveryLogs.keySet().iterator(); iterator.hasNext();) {
            recoveryLog = recoveryLogs.get(iterator.next());
            if (resourceId.equals(recoveryLog.getInfraResourceId()) && eventItem.equals(recoveryLog.getEventItem())) {
                return true;
            }
        }

        return false;
    }

    /**
     * RMCC가 관리하는 복구 이벤트가 자원 ID에 해당되는 이벤트인지를 확인하여 자동복구 대상인가의 여부를 리턴한다.
     * @param resourceId     String
     * @return result boolean
     */
    public synchronized boolean hasFault(String resourceId) {
        // Matches on resource alone, whatever the event item.
        if (StringUtil.checkNULL(resourceId)) {
            throw new NullPointerException("resourceId is null");
        }
        RecoveryLog recoveryLog;
        for (Iterator<String> iterator = recoveryLogs.keySet().iterator(); iterator.hasNext();) {
            recoveryLog = recoveryLogs.get(iterator.next());
            if (resourceId.equals(recoveryLog.getInfraResourceId())) {
                return true;
            }
        }

        return false;
    }

    /**
     * 복구 대상 자원 ID에 해당하는 자동복구 대상 이벤트 ID와 이벤트 항목 정보를 리턴한다. 
     * @param resourceId     String
     * @return recoveryEventIds HashMap&lt;RecoveryEventId, EventItem&gt;
     */
    public synchronized HashMap<String, String> getFaultRecovery(String resourceId) {
        if (StringUtil.checkNULL(resourceId)) {
            throw new NullPointerException("resourceId is null");
        }
        // Maps event id to event item; an empty map means no tracked fault for the resource.
        HashMap<String, String> result = new HashMap<String, String>();
        RecoveryLog recoveryLog;
        for (Iterator<String> iterator = recoveryLogs.keySet().iterator(); iterator.hasNext();) {
            recoveryLog = recoveryLogs.get(iterator.next());
            if (resourceId.equals(recoveryLog.getInfraResourceId())) {
                result.put(recoveryLog.getRecoveryEventLogId(), recoveryLog.getEventItem());
            }
        }

        return result;
    }
    
    public static void main(String[] args) {
        // Builds its own instance outside the singleton; registerRecoveryEvent still writes
        // through BizRecoveryLog.
        RecoveryLogManager instance = new RecoveryLogManager();
        RecoveryLog recoveryLog = new RecoveryLog();
        recoveryLog.setMonitoringLogId("1");
        recoveryLog.setInfraResourceId("RD0001");
        recoveryLog.setEventItem("TEST");
        
        instance.registerRecoveryEvent(recoveryLog);
        System.out.println("Count    \t: " + instance.recoveryLogs.size() );
        System.out.println("Count    \t: " + instance.recoveryStates.size() );
        System.out.println("Count    \t: " + instance.getState("1"));
        
        instance.resolveFault("1", "1");
        System.out.println("Count    \t: " + instance.recoveryLogs.size() );
        System.out.println("Count    \t: " + instance.recoveryStates.size() );
        System.out.println("Count    \t: " + instance.getState("1"));
    }
}
