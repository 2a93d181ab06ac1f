package rim.common.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class StatefulThreadTest {
	private static class Counter extends StatefulThread {
		final AtomicInteger passes = new AtomicInteger();

		protected void startSpecific() {}
		protected void stopSpecific() {}
		protected void pauseSpecific() {}
		protected void resumeSpecific() {}

		protected void runSpecific() {
			passes.incrementAndGet();
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
			}
		}
	}

	/** Waits past a pass under way, then returns the count once it stays still. */
	private static int settled(Counter counter) throws InterruptedException {
		Thread.sleep(50);
		int count = counter.passes.get();
		Thread.sleep(100);
		assertEquals(count, counter.passes.get());
		return count;
	}

	@Test
	public void pauseAndStopEndTheCallsOfRunSpecific() throws Exception {
		Counter counter = new Counter();
		counter.start();
		Thread.sleep(50);
		assertTrue(counter.passes.get() > 0);

		counter.pause();
		int paused = settled(counter);

		counter.resume();
		Thread.sleep(50);
		assertTrue(counter.passes.get() > paused);

		counter.stop();
		settled(counter);
	}
}
