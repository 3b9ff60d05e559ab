package com.fenlerel.msgsreg.common.io;

import java.io.File;

/**
 * File system helpers.
 */
public class FileUtils {

	/**
	 * Makes the parent folder of the file when it is missing.
	 */
	public static void assertParent(File file) {
		File parent = file.getAbsoluteFile().getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
	}
}
