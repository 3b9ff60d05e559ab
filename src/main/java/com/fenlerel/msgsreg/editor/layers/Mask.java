package com.fenlerel.msgsreg.editor.layers;

import android.graphics.Path;

/**
 * A layer's mask: its base hides or reveals the whole layer; a selection, when given, takes the
 * opposite of the base.
 */
public class Mask {

	public enum Type {
		hiding, revealing
	}

	private Type type;
	private Path selection;

	public Mask(Type type, Path selection) {
		this.type = type;
		this.selection = selection;
	}

	public Type getType() {
		return type;
	}

	/**
	 * Null for a mask made without a selection.
	 */
	public Path getSelection() {
		return selection;
	}
}
