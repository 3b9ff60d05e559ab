package com.fenlerel.msgsreg.editor.layout.layers;

import com.fenlerel.msgsreg.editor.layers.Base;

/**
 * A row of the layers list, holding one layer.
 */
public class LayerRow {

	private Base.Layer layer;

	public LayerRow(Base.Layer layer) {
		this.layer = layer;
	}

	public Base.Layer getItem() {
		return layer;
	}

	public String getItemId() {
		return layer.getId();
	}
}
