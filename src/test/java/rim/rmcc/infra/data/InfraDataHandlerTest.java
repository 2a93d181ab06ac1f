package rim.rmcc.infra.data;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Constructor;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import rim.rmcc.infra.data.ws.vo.ReaderStatus;

/**
 * A handler of its own, built as getInstance builds the shared one, so that stopping it leaves the
 * shared handler draining for the other tests.
 */
public class InfraDataHandlerTest {

	@Test
	public void stopEndsTheRunningWorker() throws Exception {
		Constructor<InfraDataHandler> constructor = InfraDataHandler.class.getDeclaredConstructor();
		constructor.setAccessible(true);
		InfraDataHandler handler = constructor.newInstance();
		// a status of an unregistered reader, taken only by a running worker, which drops it
		final CountDownLatch taken = new CountDownLatch(1);
		final Thread[] worker = new Thread[1];
		handler.put(new ReaderStatus() {
			@Override
			public String getReaderId() {
				worker[0] = Thread.currentThread();
				taken.countDown();
				return "idh-test-none";
			}
		});
		assertTrue(taken.await(10, TimeUnit.SECONDS));
		handler.stop();
		worker[0].join(10000);
		assertFalse(worker[0].isAlive());
	}
}
