/*
 * Lazily created process-wide executor that requests are submitted to. It can be shut down and is
 * rebuilt by the next getInstance.
 */
package cn.com.briravel.internetrequest.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 全局共用的请求线程池
 */
public class DefaultThreadPool {

	private static DefaultThreadPool instance = null;
	/**
	 * A cached pool starts threads as tasks arrive and reuses idle ones, with no fixed limit.
	 */
	private final ExecutorService pool = Executors.newCachedThreadPool();

	public static synchronized DefaultThreadPool getInstance() {
		if (instance == null) {
			instance = new DefaultThreadPool();
		}
		return instance;
	}

	public void execute(Runnable runnable) {
		pool.execute(runnable);
	}

	/**
	 * 关闭线程池，下次getInstance时重新创建
	 */
	public static synchronized void shutdown() {
		if (instance != null) {
			// Tasks already submitted still run, but an ExecutorService rejects any new ones after
			// shutdown. Clearing instance makes the next getInstance build a fresh pool.
			instance.pool.shutdown();
			instance = null;
		}
	}
}
