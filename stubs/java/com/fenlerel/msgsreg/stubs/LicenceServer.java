// Stand-in for the licence server that checks redeem codes: it refuses every code and calls no
// network.
package com.fenlerel.msgsreg.stubs;

public class LicenceServer {

	/**
	 * Whether the code unlocks the app.
	 */
	public static boolean redeem(String code) {
		return false;
	}
}
