package com.dorbelor;

import static org.junit.Assert.fail;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/** What the job tests share: the stand-in server, and waiting for a request to come back to the main thread. */
public final class Jobs {
	private Jobs() {
	}

	public static void server() {
		StubServer.ensureStarted();
	}

	/** Runs the main looper until the condition holds (a reply came back and the screen shows it), at most 15 s. */
	public static void until(BooleanSupplier condition) {
		// The wall-clock deadline is 15000 ms from now.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for the screen");
			// Callbacks posted to the main looper run only when it is idled. The sleep gives the
			// background request time to progress.
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt ends the wait as a failure.
				throw new IllegalStateException(e);
			}
		}
	}
}
