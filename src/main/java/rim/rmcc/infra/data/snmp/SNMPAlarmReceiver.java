/*
 * Receives SNMP traps from readers and turns each recognised one into a ReaderEvent that is handed
 * to InfraDataHandler. A single lazily created instance starts listening as it is built: start
 * wires a two-thread dispatcher, a UDP or TCP transport, the v1, v2c and v3 processing models and
 * a USM, then registers the receiver as command responder. Each incoming PDU reaches processPdu,
 * which maps the sender's IP to a reader ID through ResourceManager; getAlarmType then derives an
 * alarm type from the trap, and createReaderEvent picks the event type. The bStarted flag makes
 * start and stop return true at once when already in the requested state.
 */
package rim.rmcc.infra.data.snmp;

import java.util.Vector;

import org.apache.log4j.Logger;
import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.MessageDispatcherImpl;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.Snmp;
import org.snmp4j.TransportMapping;
import org.snmp4j.mp.MPv1;
import org.snmp4j.mp.MPv2c;
import org.snmp4j.mp.MPv3;
import org.snmp4j.security.SecurityModels;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.security.USM;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.GenericAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TcpAddress;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultTcpTransportMapping;
import org.snmp4j.transport.DefaultUdpTransportMapping;
import org.snmp4j.util.MultiThreadedMessageDispatcher;
import org.snmp4j.util.ThreadPool;

import rim.common.constants.READER_ALARM;
import rim.common.constants.READER_EVENT;
import rim.common.util.RIMLoggerManager;
import rim.rmcc.infra.data.InfraDataHandler;
import rim.rmcc.infra.data.ws.vo.ReaderEvent;
import rim.rmcc.infra.resource.ResourceManager;

public class SNMPAlarmReceiver implements CommandResponder {
	/**
	 * Created on the first getInstance call and never reset, so stop followed by start reuses this
	 * object.
	 */
	private static SNMPAlarmReceiver instance = null;
	
	private MultiThreadedMessageDispatcher dispatcher;
	private Snmp snmp;
	private Address listenAddress;
	private ThreadPool threadPool;

	private Logger logger;
	/**
	 * Set only after every step of start has succeeded, so a failed start leaves it false and a
	 * later start call tries again from scratch.
	 */
	private boolean bStarted = false;
	
	/**
	 * Synchronized so two first callers cannot build two receivers, each running start and trying
	 * to listen on the same address.
	 */
	public synchronized static SNMPAlarmReceiver getInstance() {
		if (instance == null)
			instance = new SNMPAlarmReceiver();
		return instance;
	}

	/**
	 * Calls start right away, so getInstance hands back a receiver that has already tried to bind
	 * its listen address.
	 */
	private SNMPAlarmReceiver() {
		logger = RIMLoggerManager.getInstance().getLogger("RMCC");
		start();
	}
	
	/**
	 * Any failure stops the thread pool and returns false before bStarted is set; true means the
	 * socket is listening and this responder is registered.
	 */
	public synchronized boolean start() {
		if(bStarted) return true;
		
		threadPool = ThreadPool.create("Notification", 2);
		dispatcher = new MultiThreadedMessageDispatcher(threadPool, new MessageDispatcherImpl());
		
		// The system property snmp4j.listenAddress overrides the default of UDP port 162 on all
		// interfaces.
		listenAddress = GenericAddress.parse(System.getProperty("snmp4j.listenAddress", "udp:0.0.0.0/162"));
		TransportMapping transport =null;
	    
	    // Any address that is not UDP is cast to TcpAddress; an address of another kind makes the
	    // cast throw, which the catch below turns into a false return.
	    if (listenAddress instanceof UdpAddress) {
	      try {
			transport = new DefaultUdpTransportMapping((UdpAddress) listenAddress);
	      } catch (Exception e){
	    	  logger.warn(e.getMessage(), e);
	    	  // The pool's two threads are already created, so they are stopped before giving up
	    	  // to leave nothing running.
	    	  threadPool.stop();
	    	  return false;
	      }
	     
	    }	    
	    else {
	      try {
			transport = new DefaultTcpTransportMapping((TcpAddress) listenAddress);
	      } catch (Exception e){
	    	  logger.warn(e.getMessage(), e);
	    	  threadPool.stop();
	    	  return false;
	      }
	    }
		
	    // All three message processing models are added, so v1, v2c and v3 traps can all be parsed
	    // by the same session.
	    snmp = new Snmp(dispatcher, transport);
	    snmp.getMessageDispatcher().addMessageProcessingModel(new MPv1());
	    snmp.getMessageDispatcher().addMessageProcessingModel(new MPv2c());
	    snmp.getMessageDispatcher().addMessageProcessingModel(new MPv3());
	    // Builds a USM with a locally generated engine ID and adds it to the process-wide
	    // SecurityModels singleton on every successful pass through this point.
	    USM usm = new USM(SecurityProtocols.getInstance(),
	                      new OctetString(MPv3.createLocalEngineID()), 0);
	    SecurityModels.getInstance().addSecurityModel(usm);
	    
	    try {
	        snmp.listen();
	      } catch (Exception e) {
	    	  logger.warn(e.getMessage(), e);
	    	  // The session already owns the transport, so closing it releases the transport
	    	  // before the pool is stopped.
	    	  try {
	    		  snmp.close();
	    	  } catch (Exception ce) {
	    		  logger.warn(ce.getMessage(), ce);
	    	  }
	    	  threadPool.stop();
	    	  return false;
	      }
	    snmp.addCommandResponder(this);
	    
		logger.info("start SNMPAlarmReceiver; addr = " + listenAddress.toString());
		bStarted = true;
		
		return true;
	}

	/**
	 * If close throws, false is returned with bStarted still true and the pool still running, so a
	 * later stop call tries the close again.
	 */
	public boolean stop() {
		if(!bStarted) return true;
		
		try {
			snmp.close();
		} catch (Exception e) {
			logger.warn(e.getMessage(), e);
			return false;
		}
		threadPool.stop();
		
		logger.info("stop SNMPAlarmReceiver");
		bStarted = false;
		
		return true;
	}
	
	/**
	 * Called by the dispatcher's pool threads for each received PDU; traps from a sender with no
	 * known reader ID, or of an unmapped alarm type, are dropped after the debug log.
	 */
	public void processPdu(CommandResponderEvent alarm) {
		String udpAddr = alarm.getPeerAddress().toString();
		if(udpAddr != null) {
			logger.debug("processPdu from addr = " + udpAddr);
			
			// The peer address prints as host/port, so the part before the first slash is the IP
			// that ResourceManager is asked about.
			String ipAddr = udpAddr.split("/")[0];
			if(ipAddr != null) {
				String readerID = ResourceManager.getInstance().getReaderId(ipAddr);
				if(readerID != null && !readerID.equalsIgnoreCase("")) {
					ReaderEvent event = createReaderEvent(readerID, alarm.getPDU());
					if(event != null) {
						logger.debug("ReaderEvent(" + readerID + "): " + event.getEventType() + " [SNMP]");
						InfraDataHandler.getInstance().put(event);
					}
				}
			}
		}
	}
	
	// SNMP - trap
	private READER_ALARM getAlarmType(PDU pdu) {
		// Stays at UNKNOWN's value unless a v1 enterprise-specific trap or a v2 trap with a trap
		// OID binding supplies a number.
		int alarmType = READER_ALARM.UNKNOWN.getValue();
		if(pdu.getType() == PDU.V1TRAP) {
			PDUv1 alarm = (PDUv1) pdu;
			// Generic v1 traps such as coldStart keep the UNKNOWN value; only enterprise-specific
			// ones carry the specific-trap number used as alarm type.
			if(alarm.getGenericTrap() == PDUv1.ENTERPRISE_SPECIFIC) {
				alarmType = alarm.getSpecificTrap();
			}
		}
		else if(pdu.getType() == PDU.TRAP) {
			// The binding whose OID is 1.3.6.1.6.3.1.1.4.1.0 holds the trap OID; the search stops
			// at the first match.
			Vector v = pdu.getVariableBindings();
			VariableBinding vb = null;
			String enterpriseOID = null;
			for (int i = 0; i < v.size(); i++) {
				vb = (VariableBinding) v.get(i);
				if(vb.getOid().toString().equalsIgnoreCase("1.3.6.1.6.3.1.1.4.1.0")) {
					enterpriseOID = vb.getVariable().toString();
					logger.debug("enterpriseOID = " + enterpriseOID);
					break;
				}
			}
			
			if(enterpriseOID != null) {
				// Removes the matched binding from the vector returned by getVariableBindings; vb
				// still refers to it for the lookup below.
				v.remove(vb);
				
				// the last sub-identifier of the trap OID is the alarm type, as the specific-trap
				// number is for a v1 trap: an OID ending in ".3" gives 3, and one ending in ".13"
				// gives 13, which has no alarm type.
				if(vb.getVariable() instanceof OID)
					alarmType = ((OID) vb.getVariable()).last();
			}
		}
		else {
			logger.info("Unknown PDU type!");
		}
		
		// READER_ALARM.findByValue maps the number back to the enum; createReaderEvent turns any
		// constant it does not list into a null event.
		return READER_ALARM.findByValue(alarmType);
	}
	
	/**
	 * Returns null when the alarm type has no case below, which processPdu takes as a signal to
	 * forward nothing.
	 */
	private ReaderEvent createReaderEvent(String readerID, PDU pdu) {
		ReaderEvent event = new ReaderEvent();
		event.setReaderId(readerID);
		event.setEventMessage("Received directly from Reader");
		
		switch(getAlarmType(pdu)) {
			case READER_OPSTATE :
				// Defaults to device down and switches to up only if some binding with the OID
				// below has the value 3; the loop does not stop early, so any one matching binding
				// is enough.
				event.setEventType(READER_EVENT.READER_DEVICE_DOWN.getString());
				
				Vector v = pdu.getVariableBindings();
				VariableBinding vb = null;
				for (int i = 0; i < v.size(); i++) {
					vb = (VariableBinding) v.get(i);
					if(vb.getOid().toString().equalsIgnoreCase("1.3.6.1.4.1.22695.1.1.1.1.3.1.0")
							&& vb.getVariable().toInt() == 3) { //3 = up
						event.setEventType(READER_EVENT.READER_DEVICE_UP.getString());
					}
				}
				
				break;
			case READER_MEMSTATE :
				event.setEventType(READER_EVENT.MEMORY_VALUE_WARNING.getString());
				break;
			case READPOINT_OPSTATE :
				event.setEventType(READER_EVENT.ANTENNA_DOWN.getString());
				break;
			// All five tag-operation failure alarms fall through to the same warning event type.
			case ANT_READFAILED :
			case ANT_WRITEFAILED :
			case ANT_KILLFAILED :
			case ANT_ERASEFAILED :
			case ANT_LOCKFAILED :
				event.setEventType(READER_EVENT.TAG_OPERATION_WARNING.getString());
				break;
			case IOPORT_OPSTATE :
				event.setEventType(READER_EVENT.IO_PORT_DOWN.getString());
				break;
			default :
				event = null;
				break;
		}
		
		return event;
	}
}
