/*
 * Process-wide executor. getTaskServerInstall lazily creates the single instance under the class
 * lock, and task hands each Runnable to that instance's cached thread pool.
 */
package com.quadatix.android.gatasdkbase.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs each task off the caller's thread. The pool grows as needed, so the long upload loop never
 * keeps another task waiting.
 */
public class GATATaskServerUtil {
	private static GATATaskServerUtil taskServerUtil;
	/**
	 * A cached pool ends threads that have been idle for sixty seconds, so no threads linger
	 * between bursts of work.
	 */
	private final ExecutorService executor = Executors.newCachedThreadPool();

	public static GATATaskServerUtil getTaskServerInstall() {
		synchronized (GATATaskServerUtil.class) {
			if (taskServerUtil == null) {
				taskServerUtil = new GATATaskServerUtil();
			}
			return taskServerUtil;
		}
	}

	public void task(Runnable runnable) {
		executor.execute(runnable);
	}
}
