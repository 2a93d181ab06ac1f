/*
 * Runs RMCC.main in a child JVM against the shared database and checks its start-up. The test
 * registers a middleware row, then picks a free local UDP port for the SNMP receiver. It reads the
 * child's output up to the config line and checks that the port is taken. It then polls the
 * monitoring logs until the middleware's RMCC-Init entry appears. The finally block kills the
 * child and deletes the row and its monitoring logs.
 */
package rim.rmcc;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.BindException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

import rim.common.constants.INFRA_RESOURCE;
import rim.rmcc.db.jdbc.JdbcUtil;

/**
 * RMCC.main runs in a JVM of its own, as the program is run: this JVM's singletons may already
 * have been built by other test classes.
 */
public class RMCCTest {
	private static final String MW_ID = "rmcc-test-mw";

	@Test(timeout = 60000)
	public void mainStartsTheCenterAndKeepsRunning() throws Exception {
		HashMap<String, String> row = new HashMap<String, String>();
		row.put("INFRA_RSC_ID", MW_ID);
		row.put("USE_YN", "Y");
		row.put("INFRA_RSC_TYPE", INFRA_RESOURCE.Middleware.getString());
		JdbcUtil.getInstance().insertQuery("RMCC.InfraResource.Insert", row);
		InetAddress localhost = InetAddress.getByName("127.0.0.1");
		int port;
		// Port 0 asks the system for a free port; closing the socket at once leaves the port for
		// the child's receiver, set through snmp4j.listenAddress.
		try (DatagramSocket socket = new DatagramSocket(0, localhost)) {
			port = socket.getLocalPort();
		}
		Process rmcc = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-cp", System.getProperty("java.class.path"), "-Dsnmp4j.listenAddress=udp:127.0.0.1/" + port,
				RMCC.class.getName()).redirectErrorStream(true).start();
		try {
			BufferedReader out = new BufferedReader(new InputStreamReader(rmcc.getInputStream()));
			StringBuilder log = new StringBuilder();
			String line;
			// Earlier lines are kept so a failed assertion can print them; a null line means the
			// child closed its output before printing the config.
			while ((line = out.readLine()) != null && !line.startsWith("RMCCConfig [rmccid=rmcc01,")) {
				log.append(line).append('\n');
			}
			assertTrue("no config printed:\n" + log, line != null);
			assertTrue(log.toString(), log.indexOf("start FaultRecoveryReporter") >= 0);
			// A successful bind here means nothing holds the port, so the test fails; the expected
			// BindException shows the receiver took it.
			try (DatagramSocket socket = new DatagramSocket(port, localhost)) {
				fail("the SNMP receiver does not listen on " + port);
			} catch (BindException e) {
				// taken by the receiver
			}
			// the resource manager's loading gives the middleware its initial network-down event
			while (!hasInitLog()) {
				Thread.sleep(200);
			}
			assertTrue("main's threads keep the center running", rmcc.isAlive());
		} finally {
			rmcc.destroy();
			// Waiting for the child to end before deleting keeps it from writing monitoring logs
			// after the cleanup.
			rmcc.waitFor();
			JdbcUtil.getInstance().deleteQuery("RMCC.InfraResource.Delete", MW_ID);
			for (HashMap<?, ?> log : monitoringLogs()) {
				JdbcUtil.getInstance().deleteQuery("RMCC.MonitoringLog.Delete", (String) log.get("MON_LOG_ID"));
			}
		}
	}

	private static boolean hasInitLog() {
		for (HashMap<?, ?> log : monitoringLogs()) {
			if ("RMCC-Init".equals(log.get("EVENT_MSG"))) return true;
		}
		return false;
	}

	private static List<HashMap> monitoringLogs() {
		HashMap<String, String> condition = new HashMap<String, String>();
		condition.put("searchEqualField", "INFRA_RSC_ID");
		condition.put("searchEqualValue", MW_ID);
		return JdbcUtil.getInstance().selectQuery("RMCC.MonitoringLog.Select", condition);
	}
}
