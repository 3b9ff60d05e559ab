package com.fenlerel.msgsreg.editor.layers;

/**
 * How a layer is drawn over the layers below it.
 */
public enum BlendMode {
	norm, lighten, darken, screen
}
