/*
 * Process-wide uncaught-exception handler obtained through getInstance. init records the context,
 * saves the handler already installed and installs this one. On a crash it logs the package and
 * thread name with the stack trace, then passes the exception on to the saved handler.
 */
package cn.com.briravel.activity.application;

import android.content.Context;
import android.util.Log;

/**
 * 未捕获异常的处理：记录崩溃信息，再交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "CrashHandler";
	private static CrashHandler instance = null;
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	private Context mContext;

	public static synchronized CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public void init(Context context) {
		mContext = context;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// Without this guard a second init would save this object as mDefaultHandler, and
		// uncaughtException would then call itself endlessly.
		if (current != this) {
			mDefaultHandler = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e(TAG, mContext.getPackageName() + " crashed in thread " + thread.getName(), ex);
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
