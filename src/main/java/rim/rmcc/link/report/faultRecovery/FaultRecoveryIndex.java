package rim.rmcc.link.report.faultRecovery;

public class FaultRecoveryIndex {
 
	/**
	 * Static, so every instance shares one counter.
	 */
	private static int index=0;
	
	protected String getNextIndex(){
		// One lock for the counter that all instances share, so no two calls get the same index.
		synchronized (FaultRecoveryIndex.class) {
			index++;		
			// After Integer.MAX_VALUE - 1, the next call returns "0" instead of the maximum.
			if(index>=Integer.MAX_VALUE)
				index=0;
			
			return String.valueOf(index);
		}
	}
	
	protected String getCurrentIndex(){
		return String.valueOf(index);
	}
	
	
	public static void main(String[]args){
		FaultRecoveryIndex index = new FaultRecoveryIndex();
		
		System.out.println(index.getNextIndex());
		System.out.println(index.getNextIndex());
		System.out.println(index.getNextIndex());
		System.out.println(index.getCurrentIndex());
	}
}
