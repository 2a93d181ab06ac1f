/*
 * Stand-in for the outside servers that the center's web-service clients call: the upper center
 * (SSCM), a middleware's control service (MMControl), an information service's monitoring agent
 * and a rule exchange peer. None of them can be had here, so this main publishes small working
 * stand-ins on 127.0.0.1, at the addresses the center's code and default config name.
 *
 * Run: mvn -B -q compile exec:java -Dexec.mainClass=standin.StandInServers
 * Tests publish the same endpoints in-process with publishAll() and stop them with stopAll(). The
 * ports of the ISMC agent and the rule exchange lie in Linux's range for outgoing connections,
 * where one of the tests' many database connections may still hold them; the tests set
 * standin.ismcAgentPort and standin.ruleExchangePort to ports below it.
 */
package standin;

import java.util.ArrayList;
import java.util.List;

import javax.xml.ws.Endpoint;

public class StandInServers {

	public static final String SSCM_ADDRESS = "http://127.0.0.1:8010/rmcc/TestSSCMService";
	public static final String MMCONTROL_ADDRESS = "http://127.0.0.1:8010/mmc/MMControlService";
	public static final String ISMC_AGENT_ADDRESS = "http://127.0.0.1:" + System.getProperty("standin.ismcAgentPort", "48080")
			+ "/zIsmcPerfAgent/IsmcAgentMonitoringService";
	public static final String RULE_EXCHANGE_ADDRESS = "http://127.0.0.1:" + System.getProperty("standin.ruleExchangePort", "48010")
			+ "/rmcc/RuleExchangeService";

	/**
	 * Publishes the four stand-ins, in the order SSCM, MMControl, ISMC agent, rule exchange. Each
	 * endpoint's getImplementor() gives its server object.
	 */
	public static List<Endpoint> publishAll() {
		List<Endpoint> endpoints = new ArrayList<Endpoint>();
		endpoints.add(Endpoint.publish(SSCM_ADDRESS, new SSCMServer()));
		endpoints.add(Endpoint.publish(MMCONTROL_ADDRESS, new MMControlServer()));
		endpoints.add(Endpoint.publish(ISMC_AGENT_ADDRESS, new IsmcAgentServer()));
		endpoints.add(Endpoint.publish(RULE_EXCHANGE_ADDRESS, new RuleExchangeServer()));
		return endpoints;
	}

	public static void stopAll(List<Endpoint> endpoints) {
		for (Endpoint endpoint : endpoints) {
			endpoint.stop();
		}
	}

	public static void main(String[] args) throws InterruptedException {
		publishAll();
		System.out.println("Stand-in servers published:");
		System.out.println("  SSCM        " + SSCM_ADDRESS + "?wsdl");
		System.out.println("  MMControl   " + MMCONTROL_ADDRESS + "?wsdl");
		System.out.println("  ISMC agent  " + ISMC_AGENT_ADDRESS + "?wsdl");
		System.out.println("  rules peer  " + RULE_EXCHANGE_ADDRESS + "?wsdl");
		// The HTTP server threads keep the process alive; this thread just waits with them.
		Thread.currentThread().join();
	}
}
