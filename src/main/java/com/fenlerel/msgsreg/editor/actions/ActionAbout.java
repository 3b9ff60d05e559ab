/*
 * Opens the about screen as a new activity; the action is always enabled.
 */
package com.fenlerel.msgsreg.editor.actions;

import android.content.Intent;

import com.fenlerel.msgsreg.R;
import com.fenlerel.msgsreg.editor.editor.Editor;
import com.fenlerel.msgsreg.utils.AboutActivity;

/**
 * Shows about activity.
 */
public class ActionAbout extends Action {

	public ActionAbout(Editor editor) {
		super(editor, R.string.action_about);
	}

	@Override
	public void execute() {
		// Uses the editor's context both to build the intent and to start it.
		getContext().startActivity(new Intent(getContext(), AboutActivity.class));
	}

	@Override
	public boolean isEnabled() {
		return true;
	}
}
