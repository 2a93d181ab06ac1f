/*
 * Tests the ConfigManager singleton against the real config file. They check that a changed file
 * is read again, that setConfig saves only on a difference, that the SNMP flag stops and starts
 * the alarm receiver, and that RMCC wraps a save in reporter steps. keepFile keeps the file's
 * bytes before each test. restoreFile writes them back through write, which backdates the
 * modification time so the manager sees a change, and then starts the receiver again. All tests
 * share the manager and the file, so each relies on restoreFile having run after the one before.
 */
package rim.rmcc.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.bind.JAXB;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.snmp4j.smi.GenericAddress;
import org.snmp4j.smi.UdpAddress;

import rim.common.util.RIMLoggerManager;
import rim.rmcc.RMCC;
import rim.rmcc.config.vo.RMCCConfig;
import rim.rmcc.infra.data.snmp.SNMPAlarmReceiver;

/**
 * Works on the test copy of rmcc-config.xml and puts its content back after each test.
 */
public class ConfigManagerTest {
	/**
	 * RIM_HOME must be set and the file must already exist, because keepFile reads it before every
	 * test.
	 */
	private static final File FILE = new File(System.getenv("RIM_HOME"), "config/rmcc/rmcc-config.xml");
	private byte[] original;

	@Before
	public void keepFile() throws Exception {
		// Kept as raw bytes rather than a parsed config, so restoreFile puts back exactly the same
		// content.
		original = Files.readAllBytes(FILE.toPath());
	}

	@After
	public void restoreFile() throws Exception {
		write(original);
		// later test classes need the receiver
		SNMPAlarmReceiver.getInstance().start();
	}

	/** Writes the file under a modification time other than the one the manager has seen */
	private static void write(byte[] content) throws Exception {
		// Makes the manager load the file now, so the modification time it has recorded is the one
		// read on the next line.
		ConfigManager.getInstance().getConfig();
		long seen = FILE.lastModified();
		Files.write(FILE.toPath(), content);
		// Setting the time explicitly, to seen minus 1000 ms, makes it differ from what the
		// manager saw even if the write itself left the time unchanged.
		FILE.setLastModified(seen - 1000);
	}

	/** A config object of its own, read from the file */
	private static RMCCConfig copy() {
		// Unmarshalled from disk on every call, so it is never the instance the manager holds; the
		// tests use it to see what was actually saved.
		return JAXB.unmarshal(FILE, RMCCConfig.class);
	}

	private static boolean receiverListening() {
		// The receiver's address comes from the snmp4j.listenAddress system property; the cast
		// fails unless it parses to a UDP address.
		UdpAddress address = (UdpAddress) GenericAddress.parse(System.getProperty("snmp4j.listenAddress"));
		// The bind succeeds only when nothing holds that port, so success means the receiver is
		// not listening; try-with-resources frees the port again at once.
		try (DatagramSocket socket = new DatagramSocket(address.getPort(), address.getInetAddress())) {
			return false;
		} catch (SocketException e) {
			return true;
		}
	}

	@Test
	public void aChangedFileIsReloaded() throws Exception {
		ConfigManager manager = ConfigManager.getInstance();
		// Getting the same instance twice shows the manager keeps its loaded config while the file
		// is unchanged.
		assertSame(manager.getConfig(), manager.getConfig());
		// The pattern stops at the next '<', so only the text of the first RMCC_ID element becomes
		// cm-test.
		write(new String(original, "UTF-8").replaceFirst("<RMCC_ID>[^<]*<", "<RMCC_ID>cm-test<").getBytes("UTF-8"));
		assertEquals("cm-test", manager.getConfig().getRMCCID());
	}

	@Test
	public void setConfigSavesOnlyWhenAComparedFieldDiffers() throws Exception {
		// a second back, so a save would show in the modification time
		write(original);
		ConfigManager manager = ConfigManager.getInstance();
		manager.getConfig();
		// The time after the load; because write backdated the file by a second, any save would
		// change it.
		long unsaved = FILE.lastModified();
		RMCCConfig config = copy();
		// A copy that equals the stored file in every field, so no save is expected.
		manager.setConfig(config);
		assertEquals(unsaved, FILE.lastModified());
		// the last field compared
		config.getSecurityConfig().setKeyFileName("cm-test.pem");
		manager.setConfig(config);
		assertEquals("cm-test.pem", copy().getSecurityConfig().getKeyFileName());
		// The manager hands out the new value at once, without waiting for a reload from disk.
		assertEquals("cm-test.pem", manager.getConfig().getSecurityConfig().getKeyFileName());
	}

	@Test
	public void anEditOnTheConfigHandedOutIsSaved() throws Exception {
		ConfigManager manager = ConfigManager.getInstance();
		// The test requires a save even though the object edited and passed back is the very one
		// getConfig returned.
		RMCCConfig config = manager.getConfig();
		config.getSecurityConfig().setKeyFileName("cm-test.pem");
		manager.setConfig(config);
		assertEquals("cm-test.pem", copy().getSecurityConfig().getKeyFileName());
	}

	@Test
	public void theSnmpFlagStopsAndStartsTheReceiver() throws Exception {
		// The receiver is expected to be listening once the singleton exists.
		SNMPAlarmReceiver.getInstance();
		assertTrue(receiverListening());
		ConfigManager manager = ConfigManager.getInstance();
		manager.getConfig();
		RMCCConfig config = copy();
		// Turning the flag off must both stop the receiver and write false to the file.
		config.setSNMPAlarmReceiverON(false);
		manager.setConfig(config);
		assertFalse(receiverListening());
		assertFalse(copy().isSNMPAlarmReceiverON());
		// A fresh copy, so this save differs from the stored file only in the flag.
		config = copy();
		config.setSNMPAlarmReceiverON(true);
		manager.setConfig(config);
		assertTrue(receiverListening());
		assertTrue(copy().isSNMPAlarmReceiverON());
	}

	@Test
	public void rmccPausesReconfiguresAndResumesTheReporterAroundTheSave() throws Exception {
		RMCC rmcc = RMCC.getInstance();
		// Loads the config first, as write does, so the manager is up to date before the save.
		rmcc.getRMCCConfig();
		RMCCConfig config = copy();
		config.getRimWebserviceConfig().setRIMURL("cm-test");
		final List<String> steps = new ArrayList<String>();
		// Collects only messages ending in " FaultRecoveryReporter", in the order they are logged,
		// so the order of the steps can be checked.
		AppenderSkeleton appender = new AppenderSkeleton() {
			protected void append(LoggingEvent event) {
				if (event.getRenderedMessage().endsWith(" FaultRecoveryReporter")) steps.add(event.getRenderedMessage());
			}

			public void close() {
			}

			public boolean requiresLayout() {
				return false;
			}
		};
		// Only messages sent to the RMCC logger reach the appender.
		Logger logger = RIMLoggerManager.getInstance().getLogger("RMCC");
		logger.addAppender(appender);
		// The appender is removed in finally, so a failing save cannot leave it attached for later
		// tests.
		try {
			assertTrue(rmcc.setRMCCConfig(config));
		} finally {
			logger.removeAppender(appender);
		}
		// The save must come between pause and resume, with reconfigure in between.
		assertEquals(Arrays.asList("pause FaultRecoveryReporter", "reconfigure FaultRecoveryReporter",
				"resume FaultRecoveryReporter"), steps);
		assertEquals("cm-test", copy().getRimWebserviceConfig().getRIMURL());
	}
}
