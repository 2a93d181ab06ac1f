/*
 * Process-wide map from recovery event log ids to generated event ids. registerFaultRecoveryEvent
 * returns the stored id for a known log id. For an unknown log id, it builds a new one from the
 * RMCC id, the ConfigManager timestamp and the next shared counter value, then stores it.
 */
package rim.rmcc.link.report.faultRecovery;

import java.util.Hashtable;

import rim.rmcc.RMCC;
import rim.rmcc.config.ConfigManager;

public class FaultRecoveryIndexMapper {
	/**
	 * volatile lets the unlocked first null check see a fully built instance; the second check
	 * inside the lock stops two threads from both creating one.
	 */
	private  static volatile FaultRecoveryIndexMapper instance;
	private FaultRecoveryIndex faultRecoveryIndex; 
	private int initialHashtableCapacity=134;
	
	private  Hashtable<String,String> eventMap;
	
	
	
	public FaultRecoveryIndexMapper() {
		super();
		this.faultRecoveryIndex = new FaultRecoveryIndex();
		this.eventMap=new Hashtable<String, String>(initialHashtableCapacity);	
	}
	
	public static FaultRecoveryIndexMapper getInstance(){
		if(instance==null){			
			synchronized (FaultRecoveryIndexMapper.class) {
				if(instance==null)
					instance  = new FaultRecoveryIndexMapper();
			}
		}
		
		return instance;
	}
	
	/**
	 * Returns the event id mapped to the given recovery event log id,
	 * creating and registering a new one if none exists yet.
	 */
	public synchronized String registerFaultRecoveryEvent(String recoveryEventLogId){
		
		if(isRegistered(recoveryEventLogId))
			return getEventId(recoveryEventLogId);		

		// Example: RMCC id R1, timestamp T and next counter value 7 give R1-T-7. The counter
		// advances only after the registered check, so registering the same log id again reuses
		// its old id and consumes no value.
		String index = RMCC.getInstance().getRMCCConfig().getRMCCID().
				concat("-").concat(ConfigManager.getInstance().getTimestamp()).concat("-").concat(faultRecoveryIndex.getNextIndex());  		

		eventMap.put(recoveryEventLogId, index);		

		return index;
	}
	
	public boolean isRegistered(String recoveryEventLogId){
		return eventMap.containsKey(recoveryEventLogId);
	}
	
	/**
	 * Replaces any id already mapped and always returns true. It does not take this object's lock,
	 * but each Hashtable call is atomic by itself.
	 */
	public boolean addIndex(String recoveryEventLogId, String index){
		eventMap.put(recoveryEventLogId, index);
		
		return true;
	}
	
	public String getEventId(String recoveryEventLogId){
		return eventMap.get(recoveryEventLogId);
	}
	
	/**
	 * Returns false when the log id was not mapped; the check and the removal are two separate
	 * Hashtable calls.
	 */
	public boolean remove(String recoveryEventLogId){
		
		if(isRegistered(recoveryEventLogId)){
			eventMap.remove(recoveryEventLogId);			
			return true;
		}
		
		return false;
	}

	public String getCurrentEventIndex(){
		return faultRecoveryIndex.getCurrentIndex();
	}
	
	/**
	 * Demo: registering 33 a second time returns its first id and leaves the counter unchanged,
	 * while 35 takes the next value.
	 */
	public static void main(String[] args) {

		FaultRecoveryIndexMapper.getInstance().registerFaultRecoveryEvent("33");
		FaultRecoveryIndexMapper.getInstance().registerFaultRecoveryEvent("34");
		System.out.println(FaultRecoveryIndexMapper.getInstance().getEventId("33"));
		System.out.println(FaultRecoveryIndexMapper.getInstance().getEventId("34"));
		System.out.println(FaultRecoveryIndexMapper.getInstance().getCurrentEventIndex());
		
		FaultRecoveryIndexMapper.getInstance().registerFaultRecoveryEvent("33");
		FaultRecoveryIndexMapper.getInstance().registerFaultRecoveryEvent("35");
		System.out.println(FaultRecoveryIndexMapper.getInstance().getEventId("33"));
		System.out.println(FaultRecoveryIndexMapper.getInstance().getCurrentEventIndex());
		System.out.println(FaultRecoveryIndexMapper.getInstance().getEventId("35"));
		System.out.println(FaultRecoveryIndexMapper.getInstance().getCurrentEventIndex());
		
	}

}
