/*
 * Hands out unique numeric string IDs counting up from startup time.
 */
package com.fenlerel.msgsreg.common.utils;

public class IdGenerator {

	private static long start = System.currentTimeMillis();

	public static synchronized String generateID() {
		return start++ + "";
	}
}
