/*
 * Builds an alert around an EditText prefilled with the default text. Cancel reports the command
 * id to the listener. After show, OK is rewired to ask the validator: accepted text closes the
 * dialog and goes to the listener, and rejected text shows the validator's message on the field.
 */
package com.fenlerel.msgsreg.common.ui.dlg;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

/**
 * Asks for a text; OK passes it on only when the validator accepts it, else the dialog stays open.
 */
public class TextInputDialogWithValidation {

    private Context context;
    /**
     * Passed back to the listener and validator, so one of them can tell several dialogs apart.
     */
    private int commandId;
    private TextInputDialog.OnInputListener listener;
    private TextInputDialog.TextInputValidator validator;
    private String title;
    /**
     * Zero means the dialog has no message line.
     */
    private int messageRes;
    private String defaultText;

    public TextInputDialogWithValidation(Context context, int commandId, TextInputDialog.OnInputListener listener,
            TextInputDialog.TextInputValidator validator, String title, int messageRes, String defaultText) {
        this.context = context;
        this.commandId = commandId;
        this.listener = listener;
        this.validator = validator;
        this.title = title;
        this.messageRes = messageRes;
        this.defaultText = defaultText;
    }

    public void show() {
        final EditText input = new EditText(context);
        input.setText(defaultText);
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(input)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        listener.textInputCanceled(commandId);
                    }
                });
        if (messageRes != 0) {
            builder.setMessage(messageRes);
        }
        // getButton returns the button only once the dialog is shown, so the replacement click
        // handler has to be set after this line.
        final AlertDialog dialog = builder.show();
        // Replaces the positive button's click, which would close the dialog whatever the text.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String text = input.getText().toString();
                if (validator.canAcceptText(commandId, text)) {
                    dialog.dismiss();
                    listener.onTextInput(commandId, text);
                } else {
                    // The dialog stays open with the text kept, so the user can correct it.
                    input.setError(validator.getErrorMessage());
                }
            }
        });
    }
}
