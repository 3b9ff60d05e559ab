package com.fenlerel.msgsreg.editor.editor;

import com.fenlerel.msgsreg.common.utils.IdGenerator;
import com.fenlerel.msgsreg.editor.layers.Base;

import java.util.List;

/**
 * Adds items to the document.
 */
public class CreateContentController {

	private Editor editor;

	CreateContentController(Editor editor) {
		this.editor = editor;
	}

	/**
	 * Copies a layer, with a new id, its blend, visibility and mask, directly above the original.
	 */
	public void duplicate(String id) {
		Base.Layer layer = editor.getLayer(id);
		Base.Layer copy = new Base.Layer(IdGenerator.generateID());
		copy.setBlend(layer.getBlend());
		copy.setVisible(layer.isVisible());
		copy.setMask(layer.getMask());
		List<Base.Item> items = editor.getBase().getRoot().findParent(id).getItems();
		items.add(items.indexOf(layer) + 1, copy);
	}
}
