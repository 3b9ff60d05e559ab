/*
 * Holds a Base document and an optional selection path, and creates one edit, one delete and one
 * create controller bound to itself. The controllers reach the document and selection through the
 * package-private getters, while code outside the package uses the public lookups.
 */
package com.fenlerel.msgsreg.editor.editor;

import android.content.Context;
import android.graphics.Path;

import com.fenlerel.msgsreg.editor.layers.Base;

/**
 * Edits a layered document; the controllers make the changes.
 */
public class Editor {

	private Context context;
	private Base base;
	private Path clipper;
	private EditController editController = new EditController(this);
	private DeleteContentController deleteContentController = new DeleteContentController(this);
	private CreateContentController createContentController = new CreateContentController(this);

	public Editor(Context context, Base base) {
		this.context = context;
		this.base = base;
	}

	public Context getContext() {
		return context;
	}

	Base getBase() {
		return base;
	}

	public Base.Item getItem(String id) {
		return base.getRoot().find(id);
	}

	public Base.Layer getLayer(String id) {
		// Casts the found item: the id of a group throws ClassCastException, and an unknown id
		// gives null.
		return (Base.Layer)getItem(id);
	}

	/**
	 * Sets the selection; null for none.
	 */
	public void setClipper(Path clipper) {
		this.clipper = clipper;
	}

	Path getClipper() {
		return clipper;
	}

	public boolean hasClipper() {
		return clipper != null;
	}

	public EditController getEditController() {
		return editController;
	}

	public DeleteContentController getDeleteContentController() {
		return deleteContentController;
	}

	public CreateContentController getCreateContentController() {
		return createContentController;
	}
}
