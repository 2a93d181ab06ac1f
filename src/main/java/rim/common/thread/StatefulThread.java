package rim.common.thread;

/**
 * A worker with its own (non-daemon) thread that calls runSpecific again and again while it is
 * started and not paused. runSpecific does its own waiting. start, stop, pause and resume each
 * call the matching ...Specific method of the subclass. A pass of runSpecific that is under way
 * when pause or stop is called runs to its end; no later pass starts. stop may be called from
 * runSpecific itself.
 */
public abstract class StatefulThread {
	private final Object lock = new Object();
	private Thread thread = null;
	private boolean bStarted = false;
	private boolean bPaused = false;

	/**
	 * Does nothing when already started. If startSpecific throws, no thread is started.
	 */
	public void start() throws Exception {
		synchronized (lock) {
			if (bStarted) return;
			startSpecific();
			bStarted = true;
			bPaused = false;
			thread = new Thread(this::loop, getClass().getSimpleName());
			thread.start();
		}
	}

	public void stop() throws Exception {
		synchronized (lock) {
			if (!bStarted) return;
			bStarted = false;
			lock.notifyAll();
		}
		stopSpecific();
	}

	public void pause() throws Exception {
		synchronized (lock) {
			if (!bStarted || bPaused) return;
			bPaused = true;
		}
		pauseSpecific();
	}

	public void resume() throws Exception {
		synchronized (lock) {
			if (!bStarted || !bPaused) return;
			bPaused = false;
			lock.notifyAll();
		}
		resumeSpecific();
	}

	/**
	 * The loop of the worker thread. It ends when stopped, or when a later start has replaced this
	 * thread.
	 */
	private void loop() {
		while (true) {
			synchronized (lock) {
				try {
					while (bStarted && bPaused && thread == Thread.currentThread()) {
						lock.wait();
					}
				} catch (InterruptedException e) {
					return;
				}
				if (!bStarted || thread != Thread.currentThread()) return;
			}
			runSpecific();
		}
	}

	protected abstract void startSpecific() throws Exception;

	protected abstract void stopSpecific() throws Exception;

	protected abstract void pauseSpecific() throws Exception;

	protected abstract void resumeSpecific() throws Exception;

	/**
	 * One pass of the work. It is called again as soon as it returns, so it waits by itself.
	 */
	protected abstract void runSpecific();
}
