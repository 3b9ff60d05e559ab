/*
 * Callback that Selector runs for the item the user taps.
 */
package com.fenlerel.msgsreg.common.ui.select;

public interface OnSelectedListener {
    void onSelected();
}
