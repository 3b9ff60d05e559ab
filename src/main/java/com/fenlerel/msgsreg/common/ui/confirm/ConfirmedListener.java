/*
 * Callback that Confirmer runs when the user taps OK.
 */
package com.fenlerel.msgsreg.common.ui.confirm;

public interface ConfirmedListener {
    void confirmed();
}
