package rim.common.thread;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class StatefulThreadTest {
	/** Counts its passes; a pass is held at the gate while the test holds the gate. */
	private static class Counter extends StatefulThread {
		final Object gate = new Object();
		final AtomicInteger passes = new AtomicInteger();
		volatile Thread worker;

		protected void startSpecific() {}
		protected void stopSpecific() {}
		protected void pauseSpecific() {}
		protected void resumeSpecific() {}

		protected void runSpecific() {
			worker = Thread.currentThread();
			passes.incrementAndGet();
			synchronized (gate) {
			}
		}
	}

	/** Waits until the worker has made the given passes and is in the given state. */
	private static void await(Counter counter, int passes, Thread.State state) throws InterruptedException {
		while (counter.passes.get() != passes || counter.worker.getState() != state) {
			Thread.sleep(10);
		}
	}

	@Test(timeout = 10000)
	public void pauseAndStopEndTheCallsOfRunSpecific() throws Exception {
		Counter counter = new Counter();
		synchronized (counter.gate) {
			counter.start();
			await(counter, 1, Thread.State.BLOCKED);
			counter.pause();
		}
		// the pass under way ends and the worker waits instead of starting another
		await(counter, 1, Thread.State.WAITING);

		synchronized (counter.gate) {
			counter.resume();
			await(counter, 2, Thread.State.BLOCKED);
			counter.stop();
		}
		counter.worker.join();
		assertEquals(2, counter.passes.get());
	}
}
