package com.fenlerel.msgsreg.common.geometry;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Builds and applies transformation matrices.
 */
public class MatrixUtils {

    public static Matrix rotation(int degrees) {
        Matrix m = new Matrix();
        m.setRotate(degrees);
        return m;
    }

    public static RectF transformToRectF(RectF rect, Matrix m) {
        RectF r = new RectF();
        m.mapRect(r, rect);
        return r;
    }

    /**
     * Maps the corners of one rect onto the corners of the other.
     */
    public static Matrix poly2poly(RectF from, RectF to) {
        Matrix m = new Matrix();
        m.setRectToRect(from, to, Matrix.ScaleToFit.FILL);
        return m;
    }

    public static Matrix poly2poly(Bitmap bitmap, Rect to) {
        return poly2poly(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(to));
    }

    /**
     * The matrix that applies first, then then.
     */
    public static Matrix concat(Matrix first, Matrix then) {
        Matrix m = new Matrix(first);
        m.postConcat(then);
        return m;
    }
}
