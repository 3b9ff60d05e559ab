/*
 * Deletes one or more editor items by ID after the user confirms. The delete controller first
 * decides whether removal is allowed. If it is not, a toast explains that the last layer cannot be
 * removed, and no prompt appears.
 */
package com.fenlerel.msgsreg.editor.actions;

import android.widget.Toast;

import com.fenlerel.msgsreg.R;
import com.fenlerel.msgsreg.common.ui.confirm.ConfirmedListener;
import com.fenlerel.msgsreg.editor.editor.Editor;
import com.fenlerel.msgsreg.editor.layers.Base;

import java.util.Arrays;
import java.util.List;

/**
 * Deletes a layer.
 */
public class ActionDelete extends Action {

	private List<String> ids;

	public ActionDelete(Editor editor, String layer) {
		// Arrays.asList gives a fixed-size one-element list.
		this(editor, Arrays.asList(layer));
	}

	public ActionDelete(Editor editor, List<String> ids) {
		super(editor, R.string.common_delete);
		this.ids = ids;
	}

	@Override
	public void execute() {
		// An empty ID list does nothing at all.
		if (!ids.isEmpty()) {
			if (!getEditor().getDeleteContentController().canDelete(ids)) {
				Toast.makeText(getContext(), R.string.delete_cannot_remove_last_layer, Toast.LENGTH_SHORT).show();
			} else {
				confirm(getConfirmMessage(), new ConfirmedListener() {
					@Override
					public void confirmed() {
						deleteItems();
					}
				});
			}
		}
	}

	private void deleteItems() {
		getEditor().getDeleteContentController().delete(ids);
	}

	public String getConfirmMessage() {
		String confirmMessage;
		// The message names a single group or layer, and otherwise falls back to a count, so three
		// IDs give the items text with 3.
		if (ids.size() == 1) {
			Base.Item item = getEditor().getItem(ids.get(0));
			if (item instanceof Base.Group) {
				confirmMessage = getContext().getString(R.string.delete_confirm_group);
			} else if (item instanceof Base.Layer) {
				confirmMessage = getContext().getString(R.string.delete_confirm_layer);
			} else {
				confirmMessage = getContext().getString(R.string.delete_confirm_items, ids.size());
			}
		} else {
			confirmMessage = getContext().getString(R.string.delete_confirm_items, ids.size());
		}
		return confirmMessage;
	}

	@Override
	public boolean isEnabled() {
		// Matches the empty check in execute.
		return !ids.isEmpty();
	}
}
