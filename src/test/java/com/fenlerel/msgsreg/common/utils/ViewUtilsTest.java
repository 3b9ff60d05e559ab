/*
 * Checks ViewUtils under Robolectric. showError shows an "Error" dialog with the exception's
 * message. setHint makes a long click toast the hint without its trailing colon. convertDrawable
 * adds a color filter only when the view is disabled. The layout helpers are checked on a default
 * and on a "large" screen: computeWidth, isTablet, setOrientation, verticalPanel and find by tag.
 */
package com.fenlerel.msgsreg.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ViewUtilsTest {

    @Test
    public void errorDialogAndHintToast() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewUtils.showError(activity, new IllegalStateException("disk full"));
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Error", dialog.getTitle());
        assertEquals("disk full", dialog.getMessage());

        View view = new View(activity);
        ViewUtils.setHint(view, "Size:");
        // performLongClick returns true because the hint listener handles the click. "Size:" is
        // shown as "Size".
        assertTrue(view.performLongClick());
        assertEquals("Size", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void disabledStateIsTintedRed() {
        // In the enabled state the drawable has no filter. An empty state, meaning not enabled,
        // gets a color filter; the filter's color is not checked.
        Drawable drawable = ViewUtils.convertDrawable(new ColorDrawable(0xFF00FF00));
        drawable.setState(new int[] {android.R.attr.state_enabled});
        assertNull(drawable.getCurrent().getColorFilter());
        drawable.setState(new int[0]);
        assertNotNull(drawable.getCurrent().getColorFilter());
    }

    @Test
    public void layoutByScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // Asking for the full screen width returns the width minus twice the 20 margin. Half the
        // width fits, so it comes back unchanged.
        assertEquals(width - 40, ViewUtils.computeWidth(activity, width, 20));
        assertEquals(width / 2, ViewUtils.computeWidth(activity, width / 2, 20));

        // The default screen is not a tablet, so setOrientation requests sensor portrait.
        assertFalse(ViewUtils.isTablet(activity));
        ViewUtils.setOrientation(activity);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());
        // The "large" qualifier applies to activities built after it, so only the new activity
        // counts as a tablet and gets sensor landscape.
        RuntimeEnvironment.setQualifiers("large");
        Activity tablet = Robolectric.buildActivity(Activity.class).setup().get();
        ViewUtils.setOrientation(tablet);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, tablet.getRequestedOrientation());

        View center = new View(activity);
        // One top view plus the center, with null for the rest, gives two children. The center
        // takes weight 1 to fill the remaining space.
        LinearLayout panel = (LinearLayout) ViewUtils.verticalPanel(activity, new View[] {new View(activity)}, center, null);
        assertEquals(2, panel.getChildCount());
        assertEquals(1f, ((LinearLayout.LayoutParams) center.getLayoutParams()).weight, 0);

        FrameLayout root = new FrameLayout(activity);
        TextView tagged = new TextView(activity);
        // find matches a view whose tag equals the class's simple name, here "TextView".
        tagged.setTag(TextView.class.getSimpleName());
        root.addView(tagged);
        activity.setContentView(root);
        assertSame(tagged, ViewUtils.find(activity, TextView.class));
    }
}
