package com.fenlerel.msgsreg.editor.layers;

/**
 * A layer of the document, as seen by the blend menu.
 */
public interface Layer {
	BlendMode getBlend();
}
