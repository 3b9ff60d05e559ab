/*
 * Shows a two-button alert. The resource overload resolves the message and delegates to the String
 * overload, which wires OK to the listener and leaves Cancel without a handler.
 */
package com.fenlerel.msgsreg.common.ui.confirm;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Asks the user to confirm; OK calls the listener, Cancel does nothing.
 */
public class Confirmer {

    public static void confirm(Context context, String title, int msgRes, ConfirmedListener listener) {
        confirm(context, title, context.getString(msgRes), listener);
    }

    public static void confirm(Context context, String title, String msg, final ConfirmedListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs on the main thread; a null listener would throw only here, when OK
                        // is tapped, not when the dialog is shown.
                        listener.confirmed();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
