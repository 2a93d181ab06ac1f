/*
 * Stand-in for a middleware's control service (MMControl), which commands real readers and
 * middleware and cannot be had here. It records the resets it is asked for and keeps the status
 * periods that are set, so a get answers what was last set.
 */
package standin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.jws.WebService;

import rim.common.ws.mmc.control.MMControl;
import rim.common.ws.mmc.control.ResetType;

@WebService(endpointInterface = "rim.common.ws.mmc.control.MMControl", targetNamespace = "urn:glis:rim:mmc",
		serviceName = "MMControlService", portName = "MMControlPort")
public class MMControlServer implements MMControl {

	private final List<String> resets = new CopyOnWriteArrayList<String>();
	/** Milliseconds, one minute until set. */
	private volatile int readerStatusPeriod = 60000;
	private volatile int middlewareStatusPeriod = 60000;

	public void resetReader(String readerId, ResetType resetType) {
		record("reader " + readerId + " " + resetType);
	}

	public void resetMiddleware(ResetType resetType) {
		record("middleware " + resetType);
	}

	public void setReaderStatusPeriod(int period) {
		readerStatusPeriod = period;
		System.out.println("MMControl setReaderStatusPeriod: " + period + " ms");
	}

	public int getReaderStatusPeriod() {
		return readerStatusPeriod;
	}

	public void setMiddlewareStatusPeriod(int period) {
		middlewareStatusPeriod = period;
		System.out.println("MMControl setMiddlewareStatusPeriod: " + period + " ms");
	}

	public int getMiddlewareStatusPeriod() {
		return middlewareStatusPeriod;
	}

	private void record(String reset) {
		resets.add(reset);
		System.out.println("MMControl reset: " + reset);
	}

	/** Every reset asked for so far, as "reader ID TYPE" or "middleware TYPE". */
	public List<String> getResets() {
		return resets;
	}
}
