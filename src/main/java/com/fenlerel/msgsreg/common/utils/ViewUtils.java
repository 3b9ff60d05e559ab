package com.fenlerel.msgsreg.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Vibrator;
import android.util.StateSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlerel.msgsreg.common.R;
import com.fenlerel.msgsreg.common.geometry.GeometryUtils;
import com.fenlerel.msgsreg.common.geometry.Size;

import java.lang.reflect.Method;

/**
 * View creation and hierarchy utilities.
 */
public class ViewUtils {

    /**
     * Vibrates phone shortly.
     *
     * @param context application context
     */
    public static void vibrateShortly(Context context) {
        // Vibrates for 150 ms. The app needs the VIBRATE permission.
        Vibrator v = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(150);
    }

    /**
     * Creates linear panel aligning objects vertically. The center view will grow and occupy all free space.
     */
    public static View verticalPanel(Context context, View[] header, View center, View[] footer) {
        // Headers and footers keep their wrapped height. Null arrays and a null center are
        // skipped.
        LinearLayout linear = new LinearLayout(context);
        linear.setOrientation(LinearLayout.VERTICAL);
        if (header != null) {
            for (View head : header)
                linear.addView(head, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (center != null)
            linear.addView(center, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        if (footer != null) {
            for (View foot : footer)
                linear.addView(foot, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        }
        return linear;
    }

    /**
     * Set enabled state to a view.
     *
     * @param view  query view
     * @param state flag to show default or disabled button
     */
    public static void setEnabledAndAlpha(View view, boolean state) {
        view.setEnabled(state);
        // Disabled views are drawn at half opacity.
        view.setAlpha(state ? 1f : 0.5f);
    }

    /**
     * Change visibility of different views
     *
     * @param visible flag to show or hide given views
     * @param views   views for which visibility state will be changed
     */
    public static void setVisible(boolean visible, View... views) {
        for (View view : views) {
            // Uses GONE rather than INVISIBLE, so hidden views take no layout space.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Displays error message dialog.
     *
     * @param context context
     * @param errRes  error string resource
     */
    public static void showError(Context context, int errRes) {
        String message = context.getString(errRes);
        showError(context, message);
    }

    /**
     * Displays error message dialog.
     *
     * @param ownerActivity file context activity
     * @param e             error
     */
    public static void showError(Activity ownerActivity, Throwable e) {
        // Throwable.getMessage may be null, in which case the dialog gets a null message.
        showError(ownerActivity, e.getMessage());
    }

    /**
     * Displays error message dialog.
     */
    private static void showError(Context context, String message) {
        // The context must be able to show a dialog window, such as an Activity.
        new AlertDialog.Builder(context)
                .setTitle(R.string.common_error)
                .setMessage(message)
                .setNeutralButton(R.string.common_ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        }
                ).show();
    }

    /**
     * Returns theme ID of a context.
     * The ID is calculated using reflection: android.view.ContextThemeWrapper.getThemeResId().
     *
     * @param context context
     * @return theme ID
     */
    public static int getTheme(Context context) {
        int theme = 0;
        try {
            // The method is looked up by name on the runtime class. Any failure, such as a context
            // without this method, returns 0.
            Method m = context.getClass().getMethod("getThemeResId");
            theme = ((Integer)m.invoke(context)).intValue();
        } catch (Throwable e) {
        }
        return theme;
    }

    /**
     * Set orientation of a context.
     * Tablets get sensor landscape orientation, phones sensor portrait.
     *
     * @param context context
     */
    public static void setOrientation(Activity context) {
        boolean isTablet = ViewUtils.isTablet(context);
        if (isTablet) {
            // Tablets are held in landscape and phones in portrait; the sensor picks which way up.
            context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    /**
     * Creates semi-transparent white text view.
     *
     * @param context    context
     * @param text       text of the view, if text is 0, empty text view is created
     * @return created text view
     */
    public static TextView textView(Context context, int text) {
        // White text at alpha 200 of 255. Resource id 0 creates the view with no text set.
        return textView(context, Color.argb(200, 255, 255, 255), text == 0 ? null : context.getString(text));
    }

    public static TextView textView(Context context, int color, String text) {
        TextView tv = new TextView(context);
        tv.setTextColor(color);
        if (text != null)
            tv.setText(text);
        return tv;
    }

    /**
     * Sets a text to a text view.
     *
     * @param parent parent view
     * @param resID  text view resource ID
     * @param text   text to set
     */
    public static void setText(ViewGroup parent, int resID, String text) {
        // Throws if no view with resID exists under parent or if that view is not a TextView.
        TextView tv = parent.findViewById(resID);
        tv.setText(text);
    }

    /**
     * Searches for a view in the tree by its class. The searched view should be tagged with the class tag.
     *
     * @param <T>       class tag
     * @param context   context
     * @param clazz     searched view class
     * @return view
     */
    @SuppressWarnings("unchecked")
    public static<T extends View> T find(Context context, Class<T> clazz) {
        // The context must be an Activity. The target view must carry its class's simple name as
        // its tag; null is returned when none does.
        View view = ((Activity)context).getWindow().getDecorView().getRootView();
        return (T) view.findViewWithTag(clazz.getSimpleName());
    }

    /**
     * Detects if the given context is on a tablet.
     *
     * @param context context
     * @return true if the context is a tablet
     */
    public static boolean isTablet(Context context) {
        int screenLayout = context.getResources().getConfiguration().screenLayout;
        // Every size other than small and normal counts as a tablet, including large, xlarge and
        // undefined.
        int screenSize = screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return screenSize != Configuration.SCREENLAYOUT_SIZE_SMALL && screenSize != Configuration.SCREENLAYOUT_SIZE_NORMAL;
    }

    /**
     * Computes panel length based on display width.
     *
     * @param context      context
     * @param panelWidth   panel width
     * @param panelPadding padding width
     * @return result width
     */
    public static int computeWidth(Context context, int panelWidth, int panelPadding) {
        Size displaySize = GeometryUtils.getDisplaySize(context);
        // Clamps panelWidth to the display width minus padding on both sides. With a 720 display
        // and padding 20, a panel of 800 gives 680 and a panel of 600 stays 600.
        return displaySize.getWidth() - panelPadding * 2 <= panelWidth ? displaySize.getWidth() - panelPadding * 2 : panelWidth;
    }

    /**
     * Converts given image into a red-tinted 'disabled version' of itself and returns a drawable featuring these 2 states.
     *
     * @param context context
     * @param image   image to convert.
     */
    public static Drawable convertDrawable(Context context, int image) {
        Drawable norm = context.getResources().getDrawable(image);
        return convertDrawable(norm);
    }

    /**
     * Converts given image into a red-tinted 'disabled version' of itself and returns a drawable featuring these 2 states.
     *
     * @param normal image to convert.
     */
    public static Drawable convertDrawable(Drawable normal) {
        StateListDrawable sld = new StateListDrawable() {
            @Override
            public void draw(Canvas canvas) {
                super.draw(canvas);
                System.out.println("!!!!!");
            }

            @Override
            protected boolean onStateChange(int[] stateSet) {
                return super.onStateChange(stateSet);
            }
        };
        // A new drawable is made from the constant state and mutated, so the color filter does not
        // tint the normal drawable that shares that state.
        Drawable disabled = normal.getConstantState().newDrawable();
        disabled.mutate();
        // SRC_IN with opaque red keeps the image's alpha and turns every visible pixel solid red.
        disabled.setColorFilter(0xFFFF0000, PorterDuff.Mode.SRC_IN);

        // StateListDrawable uses the first matching entry, so the disabled state must be added
        // before the wildcard, which matches every state.
        sld.addState(new int[] { -android.R.attr.state_enabled }, disabled);
        sld.addState(StateSet.WILD_CARD, normal);
        return sld;
    }

    /**
     * Sets hint on a view. The hint is shown as a toast on long click.
     *
     * @param view view
     * @param res  resource containing hint text
     */
    public static void setHint(View view, int res) {
        String hint = view.getContext().getString(res);
        setHint(view, hint);
    }

    /**
     * Sets hint on a view. The hint is shown as a toast on long click, without a trailing colon.
     *
     * @param view view
     * @param hint hint text
     */
    public static void setHint(final View view, final String hint) {
        // A null hint leaves any existing long-click listener on the view unchanged.
        if (hint != null) {
            view.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    // Removes only one trailing colon, and only when the hint is shown, so "Size:"
                    // appears as "Size".
                    String s = hint.endsWith(":") ? hint.substring(0, hint.length() - 1) : hint;
                    Toast.makeText(view.getContext(), s, Toast.LENGTH_SHORT).show();
                    // Returning true consumes the long click.
                    return true;
                }
            });
        }
    }

    /**
     * Sets hint on a view by id.
     *
     * @param parent parent view
     * @param id     view id
     * @param res    resource containing hint text
     */
    public static void setHint(View parent, int id, int res) {
        // The string resource is resolved even if no view with that id exists.
        setHint(parent, id, parent.getContext().getString(res));
    }

    /**
     * Sets hint on a view by id.
     *
     * @param parent parent view
     * @param id     view id
     * @param hint   hint text
     */
    public static void setHint(View parent, int id, String hint) {
        View view = parent.findViewById(id);
        // A missing view is ignored without any error.
        if (view != null) {
            setHint(view, hint);
        }
    }

    public static void setBackgroundDrawable(ImageView imageView, Drawable drawable) {
        imageView.setBackgroundDrawable(drawable);
    }
}
