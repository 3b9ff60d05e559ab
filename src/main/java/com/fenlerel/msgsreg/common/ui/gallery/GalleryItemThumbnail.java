/*
 * Pairs a bitmap with a rotation in degrees and builds a matrix that fits it into a target
 * rectangle. Only 90, 180 and 270 take the rotating path; any other value, 0 included, fits the
 * bitmap as it stands.
 */
package com.fenlerel.msgsreg.common.ui.gallery;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import com.fenlerel.msgsreg.common.geometry.MatrixUtils;

public class GalleryItemThumbnail {
    private Bitmap bitmap;
    private int orientation;

    public GalleryItemThumbnail(Bitmap bitmap, int orientation) {
        this.bitmap = bitmap;
        this.orientation = orientation;
    }
    public Bitmap getBitmap() {
        return bitmap;
    }
    public int getOrientation() {
        return orientation;
    }

    public Matrix getFitMatrix(Rect rect) {
        Matrix m;
        if(orientation == 90 || orientation == 180 || orientation == 270) {
            // rotate first, then fit the rotated bounds into the target rect
            Rect iBounds = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            // The fit is computed from the bounds of the rotated image, so a turned bitmap's
            // swapped width and height are what get fitted.
            Matrix r  = MatrixUtils.rotation(orientation);
            RectF rotRect = MatrixUtils.transformToRectF(new RectF(iBounds), r);
            Matrix fitM = MatrixUtils.poly2poly(rotRect, new RectF(rect));
            m = MatrixUtils.concat(r, fitM);
        }else {
            // An unturned bitmap is fitted without rotation.
            m = MatrixUtils.poly2poly(bitmap, rect);
        }
        return m;
    }
}
