/*
 * Holds the RMCC configuration read through JAXB from rmcc-config.xml under RIM_HOME/config/rmcc,
 * in one shared instance. getConfig loads it on first use and reloads it whenever the file's
 * modification time differs from the one last recorded. setConfig compares a new configuration
 * with previousConfig, the last copy read from disk, and writes it back through saveConfig only
 * when a compared setting differs. That comparison also starts or stops the SNMP alarm receiver
 * when its switch changes. Two private builders assemble full configurations in code and print
 * their XML to standard output.
 */
package rim.rmcc.config;

import java.io.File;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import org.apache.log4j.Logger;

import rim.common.util.DateUtil;
import rim.common.util.RIMLoggerManager;
import rim.rmcc.config.vo.RIMWebservice;
import rim.rmcc.config.vo.RMCCConfig;
import rim.rmcc.config.vo.SSCMWebservice;
import rim.rmcc.config.vo.SecurityConfig;
import rim.rmcc.infra.data.snmp.SNMPAlarmReceiver;

public class ConfigManager {
	/**
	 * JAXBContext.newInstance is given this package name and looks there for an ObjectFactory or
	 * jaxb.index to find the bound classes.
	 */
	private static final String CONFIG_VO_PKGNAME = "rim.rmcc.config.vo";
	private static final String CONFIG_FILENAME = "rmcc-config.xml";
	
	private static volatile ConfigManager instance;
	private JAXBContext ctx;
	private File rmccConfigFile;
	/**
	 * Modification time recorded by getConfig; File.lastModified gives 0 for a missing file.
	 */
	private long lastModified;
	private RMCCConfig config;
	/**
	 * Holds a copy read back from disk, which isSame uses as the baseline for what the file
	 * contains.
	 */
	private RMCCConfig previousConfig;
	private Logger logger;
	/**
	 * Set once at construction, so getTimestamp reports when this instance was created, not when
	 * the file was last loaded.
	 */
	private String timestamp;
	
	public static ConfigManager getInstance() {
		if (instance == null) {
			synchronized (ConfigManager.class) {
				if (instance == null) {
					instance = new ConfigManager();
				}
			}
		}
		
		return instance;
	}
	
	private ConfigManager() {
		// When RIM_HOME is unset, getenv returns null and StringBuilder writes the text null,
		// giving for example null/config/rmcc/rmcc-config.xml with a Unix separator.
		rmccConfigFile = new File(getConfigPath());
		logger = RIMLoggerManager.getInstance().getLogger("RMCC");
		lastModified = -1;
		timestamp = DateUtil.getSimpleYYYYMMDDHHMMSS();
		
		try {
			// If the context cannot be built, ctx stays null; every later load or save then fails
			// inside its own try and is only logged, so getConfig returns null.
			ctx = JAXBContext.newInstance(CONFIG_VO_PKGNAME);
		} catch (Exception e) {
			logger.error(e);
		}
	}
	
	/**
	 * A failed load leaves config null, so the next call retries. previousConfig is a copy of its
	 * own, read from the same file, and isSame compares against it. Edits made directly on the
	 * returned object are therefore saved by setConfig.
	 */
	public RMCCConfig getConfig() {
		if (config == null) {
			config = loadConfig();
			previousConfig = loadConfig();
		}
		else {
			// A changed file time replaces both objects from disk, discarding any edits made on
			// the old config object that were not yet saved.
			if (lastModified != rmccConfigFile.lastModified()) {
				config = loadConfig();
				previousConfig = loadConfig();
			}
		}
		
		// Recorded even when the load failed; a null config still forces a reload on the next call
		// through the first branch.
		lastModified = rmccConfigFile.lastModified();
		
		return config;
	}
	
	/**
	 * Writes the current config over the file as indented XML, then rereads it into previousConfig
	 * so the next isSame compares against what was actually written. lastModified is not updated
	 * here, so the next getConfig sees the new file time and reloads config from disk as well.
	 */
	public synchronized void saveConfig() {
		try {
			Marshaller mshr = ctx.createMarshaller();
			mshr.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, new Boolean(true));
			mshr.marshal(config, rmccConfigFile);
			
			logger.debug("rmcc-config file changed.");
			
			previousConfig = loadConfig();
		} // try  
		catch (Exception e) {
			logger.error(e);
		} // catch
	}
	
	/**
	 * Assigns and saves only when isSame finds a difference. It relies on previousConfig having
	 * been set by getConfig, and isSame may already have started or stopped the SNMP receiver
	 * before the save.
	 */
	public synchronized void setConfig(RMCCConfig config) {
		if (!isSame(config)) {
			this.config = config;
			saveConfig();
		}
	}
	
	private String getConfigPath(){		
		return new StringBuilder()
		.append(System.getenv("RIM_HOME")).append(File.separator)
		.append("config").append(File.separator)
		.append("rmcc").append(File.separator)
		.append(CONFIG_FILENAME).toString();
	}
	
	/**
	 * Rebuilds the File on each call so the path follows the current RIM_HOME; any failure, such
	 * as a missing file or XML that does not match the bound classes, is logged and yields null.
	 */
	private synchronized RMCCConfig loadConfig() {
		RMCCConfig config = null;
		rmccConfigFile = new File(getConfigPath());
		
		try {
			Unmarshaller unmshr = ctx.createUnmarshaller();
			
			config = (RMCCConfig)unmshr.unmarshal(rmccConfigFile);
			
			logger.debug(new StringBuilder()
					.append("rmcc-config file[")
					.append(rmccConfigFile.getName())
					.append("] loaded.").toString());
		} // try
		catch (Exception e) {
			logger.error(e);
		} // catch
		
		return config;
	}
	
	/**
	 * Marshals the given config as indented XML to standard output; an error only prints a stack
	 * trace.
	 */
	private void printConfig(RMCCConfig config) {
		try {
			StringWriter sw = new StringWriter();
			Marshaller mshr = ctx.createMarshaller();
			mshr.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, new Boolean(true));
			mshr.marshal(config, sw);
			System.out.println(sw.toString());
		} // try
		catch (Exception e) {
			e.printStackTrace();
		} // catch
	}
	
	/**
	 * Checks settings in a fixed order and returns false at the first difference, so later
	 * settings are not compared, although setConfig then saves the whole object anyway. Only the
	 * SNMP switch has a side effect: previous on and new off stops the receiver and returns false,
	 * and the reverse starts it. Settings not compared here never count as a difference.
	 */
	private boolean isSame(RMCCConfig config) {
		if (config.isSNMPAlarmReceiverON() != previousConfig.isSNMPAlarmReceiverON()) { 
			if (config.isSNMPAlarmReceiverON()) 
				SNMPAlarmReceiver.getInstance().start();
			else 
				SNMPAlarmReceiver.getInstance().stop();
			
			return false;
		} // different: SNMPAlarmReceiverON
		
		if (!config.getRMCCID().equals(previousConfig.getRMCCID())) 
			return false; // different: RMCCID
		
		//TimeUnitMinute
		if (config.isTimeUnitMinute() != previousConfig.isTimeUnitMinute()) 
			return false; // different: MinuteUnit
			
		//FaultHandlingManagerCycle
		if (config.getFaultHandlingManagerCycle() != previousConfig.getFaultHandlingManagerCycle()) 
			return false; // different: fhmCycle
		
		//StatusObservingManagerCycle
		if (config.getStatusObservingManagerCycle() != previousConfig.getStatusObservingManagerCycle()) 
			return false; // difference: somCycle
			
		//MiddlewareNetworkStatusCheckON
		if (config.isMiddlewareNetworkStatusCheckON() != previousConfig.isMiddlewareNetworkStatusCheckON()) 
			return false; // different: mnsCheckON
				
		//MiddlewareNetworkStatusToleranceLimitPeriod
		if (config.getMiddlewareNetworkStatusToleranceLimitPeriod() != 
				previousConfig.getMiddlewareNetworkStatusToleranceLimitPeriod()) 
			return false; // different: mnsXPeriod
			
		//NetworkDeviceStatusCheckON
		if (config.isNetworkDeviceStatusCheckON() != previousConfig.isNetworkDeviceStatusCheckON()) 
			return false; // different: ndsCheckON	
			
		//RecoveryCheckerRepeatCount
		if (config.getRecoveryCheckerRepeatCount() != previousConfig.getRecoveryCheckerRepeatCount()) 
			return false; // different: rcRepeatCount		
			
		//RecoveryCheckerCycle
		if (config.getRecoveryCheckerCycle() != previousConfig.getRecoveryCheckerCycle()) 
			return false; // different: rcCycle	
		
		//IsmcClientON
		if (config.isIsmcClientON() != previousConfig.isIsmcClientON()) 
			return false; // different: ismcON			
		
		//RimWebserviceConfig
		if (config.getRimWebserviceConfig().isRimWebServiceConnectON() != 
				previousConfig.getRimWebserviceConfig().isRimWebServiceConnectON()) 
			return false; // different: rimWS					
			
		// Each string of the new config is the receiver of equals, so it must be non-null; the
		// previous value may be null and then simply differs.
		if (!config.getRimWebserviceConfig().getRIMURL().equals(
				previousConfig.getRimWebserviceConfig().getRIMURL())) 
			return false; // different: rimWSURL				
					
		if (!config.getRimWebserviceConfig().getRIMNamespaceURI().equals(
				previousConfig.getRimWebserviceConfig().getRIMNamespaceURI())) 
			return false; // different: rimWSNS	
											
		if (!config.getRimWebserviceConfig().getRIMService().equals(
				previousConfig.getRimWebserviceConfig().getRIMService())) 
			return false; // different: rimWSS
		
		//SscmWebserviceConfig
		if (config.getSscmWebserviceConfig().isSscmWebServiceConnectON() != 
				previousConfig.getSscmWebserviceConfig().isSscmWebServiceConnectON()) 
			return false; // different: sscmWS					

		if (!config.getSscmWebserviceConfig().getSSCMURL().equals(
				previousConfig.getSscmWebserviceConfig().getSSCMURL())) 
			return false; // different: sscmWSURL				
								
		if (!config.getSscmWebserviceConfig().getSSCMNamespaceURI().equals(
				previousConfig.getSscmWebserviceConfig().getSSCMNamespaceURI())) 
			return false; // different: sscmWSNS	
			
		if (!config.getSscmWebserviceConfig().getSSCMService().equals(
				previousConfig.getSscmWebserviceConfig().getSSCMService())) 
			return false; // different: sscmWSS
		
		//SecurityConfig
		if (!config.getSecurityConfig().getUserId().equals(previousConfig.getSecurityConfig().getUserId())) 
			return false; // different: secUserId		
				
		if (!config.getSecurityConfig().getPassword().equals(previousConfig.getSecurityConfig().getPassword())) 
			return false; // different: secPassword		
				
		if (!config.getSecurityConfig().getCertFileName().equals(previousConfig.getSecurityConfig().getCertFileName())) 
			return false; // different: secCert		
		
		if (!config.getSecurityConfig().getFilePath().equals(previousConfig.getSecurityConfig().getFilePath())) 
			return false; // different: secFilePath
		
		if (!config.getSecurityConfig().getKeyFileName().equals(previousConfig.getSecurityConfig().getKeyFileName())) 
			return false; // different: secKeyFileName
				
		// Reached only when every compared setting matches; setConfig then keeps its current
		// object and writes nothing.
		return true;				
	}
	
	/**
	 * Builds a complete configuration in code, including the web service and security sections,
	 * and prints it as XML instead of returning it.
	 */
	@SuppressWarnings("unused")
	private void getDefaultConfig() {
		RMCCConfig defaultConfig = new RMCCConfig();
		defaultConfig.setRMCCID("rmcc01");
		defaultConfig.setTimeUnitMinute(false); 
		defaultConfig.setFaultHandlingManagerCycle(5);
		defaultConfig.setStatusObservingManagerCycle(5);
		defaultConfig.setMiddlewareNetworkStatusCheckON(true);
		defaultConfig.setMiddlewareNetworkStatusToleranceLimitPeriod(30); 
		defaultConfig.setNetworkDeviceStatusCheckON(true);
		defaultConfig.setRecoveryCheckerRepeatCount(1);
		defaultConfig.setRecoveryCheckerCycle(10);
		defaultConfig.setSNMPAlarmReceiverON(true);
		defaultConfig.setIsmcClientON(true);
		
		RIMWebservice rimWebservice = new RIMWebservice();
		rimWebservice.setRimWebServiceConnectON(false);
		rimWebservice.setRIMURL("TEST");		
		rimWebservice.setRIMNamespaceURI("TEST");
		rimWebservice.setRIMService("TEST");
		defaultConfig.setRimWebserviceConfig(rimWebservice);
		
		SSCMWebservice sscmWebservice = new SSCMWebservice();
		sscmWebservice.setSscmWebServiceConnectON(true);
		sscmWebservice.setSSCMURL("http://127.0.0.1:8010/rmcc/TestSSCMService?wsdl");		
		sscmWebservice.setSSCMNamespaceURI("urn:glis:sscm");
		sscmWebservice.setSSCMService("SSCMService");
		defaultConfig.setSscmWebserviceConfig(sscmWebservice);
		
		SecurityConfig sConfig = new SecurityConfig();		
		// Ends with a separator, so the certificate and key file names can be appended directly to
		// form full paths.
		sConfig.setFilePath(new StringBuilder().append(System.getenv("RIM_HOME"))
				.append(File.separator)
				.append("cert").append(File.separator)
				.append("mmc").append(File.separator)
				.toString());
		sConfig.setCertFileName("cert.pem");
		sConfig.setKeyFileName("key.pem");
		sConfig.setUserId("RMCC");
		sConfig.setPassword("PASSWORD_PLACEHOLDER");
		defaultConfig.setSecurityConfig(sConfig);

		printConfig(defaultConfig);
	}
	
	/**
	 * Follows the same layout as getDefaultConfig but sets both manager cycles to 30, a repeat
	 * count of 2, other web service endpoints, and a certificate directory ending in rmcc.
	 */
	@SuppressWarnings("unused")
	private void getGLISConfig() {
		RMCCConfig defaultConfig = new RMCCConfig();
		defaultConfig.setRMCCID("rmcc01");
		defaultConfig.setTimeUnitMinute(false);  
		defaultConfig.setFaultHandlingManagerCycle(30);
		defaultConfig.setStatusObservingManagerCycle(30);
		defaultConfig.setMiddlewareNetworkStatusCheckON(true);
		defaultConfig.setMiddlewareNetworkStatusToleranceLimitPeriod(30); 
		defaultConfig.setNetworkDeviceStatusCheckON(true);
		defaultConfig.setRecoveryCheckerRepeatCount(2);
		defaultConfig.setRecoveryCheckerCycle(10);
		defaultConfig.setSNMPAlarmReceiverON(true);
		defaultConfig.setIsmcClientON(true);
		
		RIMWebservice rimWebservice = new RIMWebservice();
		rimWebservice.setRimWebServiceConnectON(false);
		rimWebservice.setRIMURL("TEST");		
		rimWebservice.setRIMNamespaceURI("TEST");
		rimWebservice.setRIMService("TEST");
		defaultConfig.setRimWebserviceConfig(rimWebservice);
		
		SSCMWebservice sscmWebservice = new SSCMWebservice();
		sscmWebservice.setSscmWebServiceConnectON(true);
		sscmWebservice.setSSCMURL("http://203.0.113.10:8080/SSCM/receiveRIMInfo?wsdl");		
		sscmWebservice.setSSCMNamespaceURI("http://webservices.sscm.example/");
		sscmWebservice.setSSCMService("receiveRIMInfoService");
		defaultConfig.setSscmWebserviceConfig(sscmWebservice);
		
		SecurityConfig sConfig = new SecurityConfig();		
		sConfig.setFilePath(new StringBuilder().append(System.getenv("RIM_HOME"))
				.append(File.separator)
				.append("cert").append(File.separator)
				.append("rmcc").append(File.separator)
				.toString());
		sConfig.setCertFileName("cert.pem");
		sConfig.setKeyFileName("key.pem");
		sConfig.setUserId("RMCC");
		sConfig.setPassword("PASSWORD_PLACEHOLDER");
		defaultConfig.setSecurityConfig(sConfig);

		printConfig(defaultConfig);
	}
	
	public String getTimestamp() {
		return timestamp;
	}
	
	public static void main(String[] args) {
	}
}
