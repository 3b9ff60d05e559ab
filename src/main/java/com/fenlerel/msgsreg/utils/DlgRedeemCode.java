/*
 * Acts as both the listener and the validator of a text input dialog, and show passes itself in
 * both roles. Input is refused while blank, and getErrorMessage supplies the text shown for that.
 * An accepted code is trimmed and sent to LicenceServer: a yes unlocks through UnlockManager, and
 * a no shows an error.
 */
package com.fenlerel.msgsreg.utils;

import com.fenlerel.msgsreg.HomeActivity;
import com.fenlerel.msgsreg.R;
import com.fenlerel.msgsreg.common.ui.dlg.TextInputDialog;
import com.fenlerel.msgsreg.common.ui.dlg.TextInputDialogWithValidation;
import com.fenlerel.msgsreg.common.utils.ViewUtils;
import com.fenlerel.msgsreg.stubs.LicenceServer;

/**
 * Asks for a redeem code and has the licence server check it.
 */
public class DlgRedeemCode implements TextInputDialog.OnInputListener, TextInputDialog.TextInputValidator {

	private HomeActivity homeActivity;
	private UnlockManager unlockManager;

	public DlgRedeemCode(HomeActivity homeActivity, UnlockManager unlockManager) {
		this.homeActivity = homeActivity;
		this.unlockManager = unlockManager;
	}

	public void show() {
		new TextInputDialogWithValidation(homeActivity, 0, this, this, homeActivity.getString(R.string.dlg_gopro_redeem), 0, "").show();
	}

	@Override
	public String getErrorMessage() {
		return homeActivity.getString(R.string.redeem_empty);
	}

	@Override
	public boolean canAcceptText(int commandId, String text) {
		// Whitespace-only input counts as empty, e.g. "   " trims to length 0.
		return text.trim().length()>0;
	}

	@Override
	public void onTextInput(int commandId, String text) {
		// The code is trimmed again here, so surrounding spaces never reach the licence server.
		if (LicenceServer.redeem(text.trim())){
			unlockManager.unlock();
		}
		else{
			ViewUtils.showError(homeActivity, R.string.redeem_refused);
		}
	}

	/**
	 * Cancel and the neutral button do nothing, so the app stays as locked as it was.
	 */
	@Override
	public void textInputCanceled(int commandId) {
	}

	@Override
	public void onNeutralButton(int commandId) {
	}
}
