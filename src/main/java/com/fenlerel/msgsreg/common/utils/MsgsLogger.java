/*
 * Wraps Android logging for one class, tagging entries with its full class name while isDebug is
 * false. Varargs arguments are joined with tabs, so error("a", 1) logs "a", a tab, then "1".
 */
package com.fenlerel.msgsreg.common.utils;

import android.util.Log;

/**
 * Logging class controlling every logging.
 */
public class MsgsLogger {
	private Class<?> clazz;

	public MsgsLogger(Class<?> clazz) {
		this.clazz = clazz;
	}

	private String getLogName() {
		return isDebug() ? MsgsLogger.class.getSimpleName() : clazz.getName();
	}

	private boolean isDebug() {
		return false;
	}

	public void debug(Object arg) {
		if (isDebug()) {
			error(arg); // this is always made an error to be shown in logcat
		} else {
			Log.d(getLogName(), String.valueOf(arg));
		}
	}

	/**
	 * Logs only when isDebug is true; otherwise the arguments are dropped.
	 */
	public void debug(Object... args) {
		if (isDebug()) {
			debug(build(args));
		}
	}

	public void error(Throwable t) {
		Log.e(getLogName(), "Error", t);
	}

	public void error(Object... args) {
		Log.e(getLogName(), build(args).toString());
	}

	public static String concat(Object... args) {
		return build(args).toString();
	}

	private static StringBuilder build(Object... args) {
		StringBuilder result = new StringBuilder();
		for (Object arg : args) {
			// A leading argument that prints as an empty string leaves the builder empty, so no
			// tab follows it either.
			result.append(result.length() == 0 ? "" : "\t").append(arg);
		}
		return result;
	}

	public static MsgsLogger get(Class<?> clazz) {
		return new MsgsLogger(clazz);
	}

	/**
	 * Prints at most the first five stack frames, and only in debug mode.
	 */
	public void printStackTrace() {
		if (isDebug()) {
			int cnt = 0;
			for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
				debug(element);
				if (++cnt >= 5)
					break;
			}
		}
	}
}
