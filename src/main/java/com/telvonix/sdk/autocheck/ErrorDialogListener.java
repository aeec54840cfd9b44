/*
 * Every button of the error dialog does the same thing, since which is never read: the dialog is
 * dismissed first, then the activity's close runs.
 */
package com.telvonix.sdk.autocheck;

import android.content.DialogInterface;

/**
 * OK on the error dialog closes the tool, which cannot run without its config.
 */
class ErrorDialogListener implements DialogInterface.OnClickListener {

    final AutoCheckActivity activity;

    ErrorDialogListener(AutoCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.close();
    }
}
