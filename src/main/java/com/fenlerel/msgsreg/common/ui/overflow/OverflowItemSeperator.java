/*
 * Returns a full-width view, one density-independent pixel high and filled with the given color,
 * to sit between entries of an overflow popup.
 */
package com.fenlerel.msgsreg.common.ui.overflow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenlerel.msgsreg.common.geometry.GeometryUtils;

/**
 * A thin line between entries.
 */
public class OverflowItemSeperator implements OverflowItem {

    private int color;

    public OverflowItemSeperator(int color) {
        this.color = color;
    }

    @Override
    public View getView(Context context, ViewGroup viewGroup, OverflowPopup overflowPopup) {
        View line = new View(context);
        line.setBackgroundColor(color);
        // MATCH_PARENT spans the popup's vertical list; a height of 1 dp is 2 px at density 2.0.
        line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, GeometryUtils.dpToPx(1)));
        return line;
    }
}
