/*
 * Small checks on shared utilities. ImageBuffer round-trips a 3x2 bitmap through a file and then
 * deletes it. AppUtil counts only whole days since installation. IdGenerator returns consecutive
 * numeric ids. MsgsLogger logs the error call under the class name, with a tab between the message
 * and its argument, and writes null as "null".
 */
package com.fenlerel.msgsreg.common.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void imageBufferStoresLoadsAndDeletes() {
		// The "new" folder does not exist yet, so store must create it for the round trip to
		// succeed.
		File file = new File(tmp.getRoot(), "new/img.buf");
		ImageBuffer buffer = new ImageBuffer(file, 3, 2);
		// Six distinct pixel values, so any change in pixel order shows up in sameAs.
		Bitmap in = Bitmap.createBitmap(new int[] { -1, -2, -3, -4, -5, -6 }, 3, 2, Bitmap.Config.ARGB_8888);
		Bitmap out = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
		buffer.store(in);
		buffer.load(out);
		assertTrue(out.sameAs(in));
		assertTrue(buffer.delete());
		assertFalse(file.exists());
	}

	@Test
	public void appUtilCountsWholeDaysSinceInstallation() {
		Application app = RuntimeEnvironment.getApplication();
		// AppUtil caches the install time, and resetting it to UNCHECKED makes this call read the
		// firstInstallTime set below.
		AppUtil.installationTimeMs = AppUtil.UNCHECKED;
		// Installed 3.5 days ago, which must round down to 3 whole days.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime =
				System.currentTimeMillis() - 3 * AppUtil.DAYMS - AppUtil.DAYMS / 2;
		assertEquals(3, AppUtil.getDaysAfterInstallation(app));
	}

	@Test
	public void idGeneratorCountsUp() {
		long first = Long.parseLong(IdGenerator.generateID());
		assertEquals(first + 1, Long.parseLong(IdGenerator.generateID()));
	}

	@Test
	public void msgsLoggerLogsErrorsUnderTheClassName() {
		MsgsLogger logger = MsgsLogger.get(UtilsTest.class);
		logger.error("a", 1);
		// Only the error call produces an entry under this tag, so exactly one log is expected.
		logger.debug("b", 2);
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(UtilsTest.class.getName());
		assertEquals(1, logs.size());
		assertEquals(Log.ERROR, logs.get(0).type);
		assertEquals("a\t1", logs.get(0).msg);
		assertEquals("x\tnull", MsgsLogger.concat("x", null));
	}
}
