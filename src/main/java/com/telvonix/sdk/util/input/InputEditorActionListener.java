/*
 * Closes the input dialog when the keyboard's send action fires, recording that the close came
 * from that key.
 */
package com.telvonix.sdk.util.input;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class InputEditorActionListener implements TextView.OnEditorActionListener {
    final InputDialogFragment owner;

    InputEditorActionListener( InputDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            // The flag is set before dismiss because dismiss leads to onDismiss, which reads the
            // flag when it sends the result.
            owner.setEnterPressed(true);
            owner.dismiss();
        }
        // Returning false leaves the event to default handling.
        return false;
    }
}
