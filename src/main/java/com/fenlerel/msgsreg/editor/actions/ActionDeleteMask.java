/*
 * Removes the mask from a named layer once the user confirms the prompt.
 */
package com.fenlerel.msgsreg.editor.actions;

import com.fenlerel.msgsreg.R;
import com.fenlerel.msgsreg.common.ui.confirm.ConfirmedListener;
import com.fenlerel.msgsreg.editor.editor.Editor;

/**
 * Deletes a mask over given layer.
 */
public class ActionDeleteMask extends Action {

	private String layer;

	public ActionDeleteMask(Editor editor, String layer) {
		super(editor, R.string.action_deletemask);
		this.layer = layer;
	}

	@Override
	public void execute() {
		confirm(R.string.delete_mask_confirm, new ConfirmedListener() {
			@Override
			public void confirmed() {
				deleteMask();
			}
		});
	}

	/**
	 * Runs only from the confirmation callback, never directly from execute.
	 */
	private void deleteMask() {
		getEditor().getEditController().deleteMask(layer);
	}

	/**
	 * Always true here; the static isActionEnabled instead checks that the named layer has a mask.
	 */
	@Override
	public boolean isEnabled() {
		return true;
	}

	public static boolean isActionEnabled(Editor editor, String layerName) {
		return editor.getLayer(layerName).hasMask();
	}
}
