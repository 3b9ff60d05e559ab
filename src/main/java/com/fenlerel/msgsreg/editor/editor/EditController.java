package com.fenlerel.msgsreg.editor.editor;

import android.graphics.Path;

import com.fenlerel.msgsreg.editor.layers.BlendMode;
import com.fenlerel.msgsreg.editor.layers.Mask;

/**
 * Changes a layer's blend mode and mask.
 */
public class EditController {

	private Editor editor;

	EditController(Editor editor) {
		this.editor = editor;
	}

	public void changeBlend(String id, BlendMode mode) {
		editor.getLayer(id).setBlend(mode);
	}

	public void createMask(String id, Mask.Type type) {
		editor.getLayer(id).setMask(new Mask(type, null));
	}

	/**
	 * The mask keeps a copy of the current selection.
	 */
	public void createMaskFromClipper(String id, Mask.Type type) {
		editor.getLayer(id).setMask(new Mask(type, new Path(editor.getClipper())));
	}

	public void deleteMask(String id) {
		editor.getLayer(id).setMask(null);
	}
}
