/*
 * Shows and hides one shared loading dialog that touching outside it cannot dismiss; showDialog
 * and closeDialog both do their work on the UI thread and share the static instance.
 */
package com.telvonix.sdk.garena.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.garena.R;

/**
 * 自定义loading
 */
public class CustomProgressDialog extends AlertDialog {

    /**
     * One shared instance. It is reused while it is showing, even if showDialog is later given a
     * different activity; once dismissed, the next showDialog builds a new one.
     */
    private static CustomProgressDialog mCustomProgressDialog;

    public CustomProgressDialog(Context context) {
        this(context, R.style.MyCustomProgressDialogStyle);
    }

    protected CustomProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout, the outside-touch rule and centered gravity are applied when the dialog is first
        // created, which happens on its first show().
        setContentView(R.layout.tpf_progress_layout);
        setCanceledOnTouchOutside(false);
        getWindow().getAttributes().gravity = Gravity.CENTER;
    }

    public static void showDialog(final Activity activity) {
        activity.runOnUiThread(() -> {
            // A finishing activity gets no dialog, and a dialog that is still showing is kept, so
            // repeated calls do not stack dialogs.
            if(activity.isFinishing()){
                return;
            }
            if (null == mCustomProgressDialog || !mCustomProgressDialog.isShowing()) {
                mCustomProgressDialog = new CustomProgressDialog(activity);
            }
            if (!mCustomProgressDialog.isShowing()) {
                mCustomProgressDialog.show();
            }
        });
    }

    public static void closeDialog() {
        TPFSdk.getInstance().runOnMainThread(() -> {
            if (mCustomProgressDialog == null) {
                return;
            }
            if (mCustomProgressDialog.isShowing()) {
                mCustomProgressDialog.dismiss();
            }
            // Clearing the reference even when nothing was showing makes the next showDialog build
            // a fresh dialog for its own activity.
            mCustomProgressDialog = null;
        });

    }

}
