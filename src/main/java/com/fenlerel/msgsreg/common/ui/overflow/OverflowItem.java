package com.fenlerel.msgsreg.common.ui.overflow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * One entry of an overflow popup.
 */
public interface OverflowItem {
    View getView(Context context, ViewGroup viewGroup, OverflowPopup overflowPopup);
}
