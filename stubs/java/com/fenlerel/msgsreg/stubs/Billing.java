// Stand-in for the store's billing service (in-app purchase of the pro version): every purchase
// answers unpaid, unless a test's own call to setPaid(true) has made it answer paid.
package com.fenlerel.msgsreg.stubs;

public class Billing {

	private static boolean paid;

	/**
	 * For tests only.
	 */
	public static void setPaid(boolean paid) {
		Billing.paid = paid;
	}

	/**
	 * Whether the purchase of the product was paid.
	 */
	public static boolean purchase(String product) {
		return paid;
	}
}
