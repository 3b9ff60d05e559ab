package com.fenlerel.msgsreg.utils;

import android.content.Context;
import android.widget.Toast;

import com.fenlerel.msgsreg.R;
import com.fenlerel.msgsreg.stubs.Billing;

/**
 * Keeps the app locked until a purchase is paid.
 */
public class UnlockManager {

	private Context context;
	private boolean locked = true;

	public UnlockManager(Context context) {
		this.context = context;
	}

	public boolean isLocked() {
		return locked;
	}

	/**
	 * Asks billing for the pro purchase; an unpaid answer leaves the app locked and says so.
	 */
	public void purchase() {
		if (Billing.purchase(context.getPackageName() + ".pro")){
			unlock();
		}
		else{
			Toast.makeText(context, R.string.gopro_unpaid, Toast.LENGTH_LONG).show();
		}
	}

	void unlock() {
		locked = false;
	}
}
