package com.fenlerel.msgsreg.editor.editor;

import com.fenlerel.msgsreg.editor.layers.Base;

import java.util.List;

/**
 * Deletes items; a group goes with its items.
 */
public class DeleteContentController {

	private Editor editor;

	DeleteContentController(Editor editor) {
		this.editor = editor;
	}

	/**
	 * False when no layer would be left.
	 */
	public boolean canDelete(List<String> ids) {
		return countLayersLeft(editor.getBase().getRoot(), ids) > 0;
	}

	private int countLayersLeft(Base.Group group, List<String> ids) {
		int count = 0;
		for (Base.Item item : group.getItems()) {
			if (ids.contains(item.getId())) {
				continue;
			}
			if (item instanceof Base.Layer) {
				count++;
			} else if (item instanceof Base.Group) {
				count += countLayersLeft((Base.Group)item, ids);
			}
		}
		return count;
	}

	public void delete(List<String> ids) {
		Base.Group root = editor.getBase().getRoot();
		for (String id : ids) {
			// An item inside a group deleted before is already gone.
			Base.Group parent = root.findParent(id);
			if (parent != null) {
				parent.getItems().remove(parent.find(id));
			}
		}
	}
}
