package com.fenlerel.msgsreg.common.ui.overflow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.List;

/**
 * Popup listing the views of overflow items, one under another; items can close it.
 */
public class OverflowPopup extends PopupWindow {

    public OverflowPopup(Context context, List<OverflowItem> items) {
        super(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (OverflowItem item : items) {
            list.addView(item.getView(context, list, this));
        }
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.DKGRAY));
        // Focusable, so a touch outside or Back closes it.
        setFocusable(true);
    }
}
