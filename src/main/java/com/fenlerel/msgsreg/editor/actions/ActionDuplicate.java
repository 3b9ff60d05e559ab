/*
 * Asks the editor's content-creation controller to duplicate one named layer; the action is always
 * enabled.
 */
package com.fenlerel.msgsreg.editor.actions;

import com.fenlerel.msgsreg.R;
import com.fenlerel.msgsreg.editor.editor.Editor;

/**
 * Duplicates a layer.
 */
public class ActionDuplicate extends Action {

	private String layer;

	public ActionDuplicate(Editor editor, String layer) {
		super(editor, R.string.action_duplicate);
		this.layer = layer;
	}

	@Override
	public void execute() {
		// The layer is passed by name, as given at construction.
		getEditor().getCreateContentController().duplicate(layer);
	}

	@Override
	public boolean isEnabled() {
		return true;
	}
}
