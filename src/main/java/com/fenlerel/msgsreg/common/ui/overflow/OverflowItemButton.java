/*
 * Builds a padded white text view for one popup entry and passes the enabled flag to
 * ViewUtils.setEnabledAndAlpha. A tap closes the popup first, then runs the executor, and shows
 * any error it throws on the hosting activity.
 */
package com.fenlerel.msgsreg.common.ui.overflow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlerel.msgsreg.common.geometry.GeometryUtils;
import com.fenlerel.msgsreg.common.utils.ViewUtils;

/**
 * A text entry; a tap closes the popup and runs the executor.
 */
public class OverflowItemButton implements OverflowItem {

    private String text;
    private boolean enabled;
    private OverflowItemExecutor executor;

    private OverflowItemButton(String text, boolean enabled, OverflowItemExecutor executor) {
        this.text = text;
        this.enabled = enabled;
        this.executor = executor;
    }

    /**
     * Factory over the private constructor; OverflowButton.addButton uses it.
     */
    public static OverflowItemButton create(String text, boolean enabled, OverflowItemExecutor executor) {
        return new OverflowItemButton(text, enabled, executor);
    }

    @Override
    public View getView(final Context context, ViewGroup viewGroup, final OverflowPopup overflowPopup) {
        TextView view = ViewUtils.textView(context, Color.WHITE, text);
        // 12 dp on each side, which is 24 px at density 2.0.
        int padding = GeometryUtils.dpToPx(12);
        view.setPadding(padding, padding, padding, padding);
        ViewUtils.setEnabledAndAlpha(view, enabled);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, so the popup is gone even when the executor throws or opens a
                // dialog.
                overflowPopup.dismiss();
                try {
                    executor.execute();
                } catch (Throwable t) {
                    // The context must be an Activity for this cast to succeed.
                    ViewUtils.showError((Activity) context, t);
                }
            }
        });
        return view;
    }
}
