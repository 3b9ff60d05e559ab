/*
 * Holds the text dialog callbacks: a listener for cancel, accepted text and the neutral button,
 * and a validator; each gets the dialog's command id.
 */
package com.fenlerel.msgsreg.common.ui.dlg;

/**
 * Listener and validator of a text input dialog.
 */
public class TextInputDialog {

    public interface OnInputListener {
        void textInputCanceled(int commandId);

        void onTextInput(int commandId, String text);

        void onNeutralButton(int commandId);
    }

    public interface TextInputValidator {
        String getErrorMessage();

        boolean canAcceptText(int commandId, String text);
    }
}
