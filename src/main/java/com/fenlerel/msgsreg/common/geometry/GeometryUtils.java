/*
 * Stateless helpers that convert density-independent sizes to pixels, round float rects to int
 * rects, measure the distance between points, and read the display's pixel size into a Size.
 */
package com.fenlerel.msgsreg.common.geometry;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;

/**
 * Unit conversions and plane geometry.
 */
public class GeometryUtils {

    /**
     * Converts density-independent pixels to pixels at the system display density, rounded.
     */
    public static int dpToPx(float dp) {
        // Scales by the system density factor, so 150 dp at density 2.0 gives 300 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static Rect toRect(RectF rect) {
        Rect r = new Rect();
        rect.round(r);
        return r;
    }

    public static float distance(PointF p1, PointF p2) {
        return PointF.length(p1.x - p2.x, p1.y - p2.y);
    }

    public static Size getDisplaySize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Size(metrics.widthPixels, metrics.heightPixels);
    }
}
