/*
 * OK-button handler for the requirement dialog that only dismisses it, leaving the activity and
 * its state untouched.
 */
package com.telvonix.sdk.autocheck;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final AutoCheckActivity activity;

    DismissDialogListener(AutoCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
