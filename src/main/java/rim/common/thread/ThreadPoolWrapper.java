package rim.common.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks on pool threads. Idle threads are reused and end after a minute without work.
 */
public class ThreadPoolWrapper {
	private ExecutorService pool = Executors.newCachedThreadPool();

	/**
	 * Returns at once; the task runs on a pool thread.
	 */
	public void runTask(final Runnable task) {
		pool.execute(task);
	}
}
