/*
 * Mutable record of one fault or recovery notification. It holds the resource and RMCC ids, a
 * notification id, numeric resource and notification type codes, the message and timestamp,
 * whether and when recovery was automatic, the recovery method, a recovery log id and an event
 * item. FaultRecoveryQueue stores these records; when it evicts one, it logs the record's
 * getResourceId and toString in the external interface log.
 */
package rim.rmcc.link.report.faultRecovery;

public class FaultRecoveryInfo {
	
		protected String resourceId;
		/**
		 * The setter's parameter is rMCCId and it assigns this field without this., which works
		 * only because the two names differ in case.
		 */
		protected String RMCCId;
		protected String notificationId;
		/**
		 * Both type codes are plain ints that default to 0, and nothing here checks their range.
		 */
		protected int resourceType;
		protected int notificationType;
		protected String message;
		protected String timestamp;
		/**
		 * Defaults to false, while autoRecoveryTime and the other String fields stay null until
		 * they are set.
		 */
		protected boolean autoRecovery;
		protected String autoRecoveryTime;
		protected String recoveryMethod;
		protected String recoveryLogId;
		protected String eventItem;
		
		/**
		 * Leaves every field at its Java default, so callers fill the record through the setters.
		 */
		public FaultRecoveryInfo() { }

		public String getResourceId() {
			return resourceId;
		}

		public void setResourceId(String resourceId) {
			this.resourceId = resourceId;
		}

		public String getRMCCId() {
			return RMCCId;
		}

		public void setRMCCId(String rMCCId) {
			RMCCId = rMCCId;
		}

		public String getNotificationId() {
			return notificationId;
		}

		public void setNotificationId(String notificationId) {
			this.notificationId = notificationId;
		}

		public int getResourceType() {
			return resourceType;
		}

		public void setResourceType(int resourceType) {
			this.resourceType = resourceType;
		}

		public int getNotificationType() {
			return notificationType;
		}

		public void setNotificationType(int notificationType) {
			this.notificationType = notificationType;
		}

		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public String getTimestamp() {
			return timestamp;
		}

		public void setTimestamp(String timestamp) {
			this.timestamp = timestamp;
		}

		public boolean isAutoRecovery() {
			return autoRecovery;
		}

		public void setAutoRecovery(boolean autoRecovery) {
			this.autoRecovery = autoRecovery;
		}

		public String getAutoRecoveryTime() {
			return autoRecoveryTime;
		}

		public void setAutoRecoveryTime(String autoRecoveryTime) {
			this.autoRecoveryTime = autoRecoveryTime;
		}

		public String getRecoveryMethod() {
			return recoveryMethod;
		}

		public void setRecoveryMethod(String recoveryMethod) {
			this.recoveryMethod = recoveryMethod;
		}

		public String getRecoveryLogId() {
			return recoveryLogId;
		}

		public void setRecoveryLogId(String recoveryLogId) {
			this.recoveryLogId = recoveryLogId;
		}		
		
		public String getEventItem() {
			return eventItem;
		}

		public void setEventItem(String eventItem) {
			this.eventItem = eventItem;
		}

		/**
		 * Lists every field as name=value in declaration order inside FaultRecoveryInfo [ ... ],
		 * and null fields print as null. FaultRecoveryQueue stores this text as the message of the
		 * log entry for an evicted record.
		 */
		@Override
		public String toString() {
			StringBuilder builder = new StringBuilder();
			builder.append("FaultRecoveryInfo [resourceId=");
			builder.append(resourceId);
			builder.append(", RMCCId=");
			builder.append(RMCCId);
			builder.append(", notificationId=");
			builder.append(notificationId);
			builder.append(", resourceType=");
			builder.append(resourceType);
			builder.append(", notificationType=");
			builder.append(notificationType);
			builder.append(", message=");
			builder.append(message);
			builder.append(", timestamp=");
			builder.append(timestamp);
			builder.append(", autoRecovery=");
			builder.append(autoRecovery);
			builder.append(", autoRecoveryTime=");
			builder.append(autoRecoveryTime);
			builder.append(", recoveryMethod=");
			builder.append(recoveryMethod);
			builder.append(", recoveryLogId=");
			builder.append(recoveryLogId);
			builder.append(", eventItem=");
			builder.append(eventItem);			
			builder.append("]");
			return builder.toString();
		}
}
