package com.fenlerel.msgsreg.utils.configs;

/**
 * Gives the config of the build target.
 */
public class TargetConfigManager {

	private static final TargetConfig config = new TargetConfig();

	public static TargetConfig get() {
		return config;
	}

	/**
	 * This build checks for updates and offers the redeem code dialog.
	 */
	public static class TargetConfig {

		public boolean shouldCheckForUpdates() {
			return true;
		}

		public boolean showRedeemCodeDlg() {
			return true;
		}
	}
}
