/*
 * Keeps a width and height as floats; the float getters return them as set, while getWidth rounds
 * the width, e.g. 10.5 to 11.
 */
package com.fenlerel.msgsreg.common.geometry;

/**
 * Width and height of an item.
 */
public class Size {
    private float width;
    private float height;

    public Size(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float width() {
        return width;
    }

    public float height() {
        return height;
    }

    public int getWidth() {
        return Math.round(width);
    }
}
