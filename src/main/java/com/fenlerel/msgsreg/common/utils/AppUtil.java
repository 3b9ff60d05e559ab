package com.fenlerel.msgsreg.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Common application utilities.
 */
public class AppUtil {

	public static final MsgsLogger logger = MsgsLogger.get(AppUtil.class);

	/**
	 * Milliseconds in a day.
	 */
	public static final long DAYMS = 1000 * 60 * 60 * 24;
	/**
	 * Sentinel meaning the installation time has not been read yet. A failed lookup leaves it in
	 * place, so the next call tries again.
	 */
	public static final int UNCHECKED = -2;

	/**
	 * Cached installation time.
	 */
	public static long installationTimeMs = UNCHECKED;

	/**
	 * Gets current time interval after application installation
	 * 
	 * @param context
	 *            execution context
	 * 
	 * @return interval after installation in ms
	 */
	public static long getMsAfterInstallation(Context context) {
		assertInstallationTime(context);
		return System.currentTimeMillis() - installationTimeMs;
	}

	/**
	 * Gets number of days after application installation
	 * 
	 * @param context
	 *            execution context
	 * 
	 * @return days after installation
	 */
	public static long getDaysAfterInstallation(Context context) {
		// Integer division drops partial days, so 36 hours after installation gives 1.
		return getMsAfterInstallation(context) / DAYMS;
	}

	/**
	 * Reads installation time from package.
	 * 
	 * @param context
	 *            execution context
	 */
	private static void assertInstallationTime(Context context) {
		// The package manager is asked only while the cached value is still the sentinel, so a
		// success is read once per process.
		if (installationTimeMs == UNCHECKED) {
			try {
				PackageManager pm = context.getPackageManager();
				PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
				installationTimeMs = pi.firstInstallTime;
			} catch (Throwable e) {
				logger.error("could not retrieve installation time");
				installationTimeMs = UNCHECKED;
			}
		}
	}
}
