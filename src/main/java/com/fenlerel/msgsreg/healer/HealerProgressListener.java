/*
 * Callback that receives a float progress value from the healing routines started through
 * HealerManager.
 */
package com.fenlerel.msgsreg.healer;

public interface HealerProgressListener {

	public void onProgressChanged(float progress);

}
