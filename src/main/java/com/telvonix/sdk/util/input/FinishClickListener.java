/*
 * Handles the finish button of InputDialogFragment: it marks the input complete and then dismisses
 * the dialog.
 */
package com.telvonix.sdk.util.input;

import android.view.View;

/**
 * 完成按钮：标记完成后关闭弹窗
 */
class FinishClickListener implements View.OnClickListener {
    final InputDialogFragment owner;

    FinishClickListener(InputDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The flag must be set before dismiss, because dismiss runs onDismiss, and that sends the
        // result at once.
        owner.markCompleted();
        owner.dismiss();
    }
}
