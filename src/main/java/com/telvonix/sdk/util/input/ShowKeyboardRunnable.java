/*
 * Requests the soft keyboard for the owner's inputView, using the input method service from the
 * view's own context.
 */
package com.telvonix.sdk.util.input;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * 弹出软键盘；由输入框 post 执行，此时输入框已附着并获得焦点
 */
class ShowKeyboardRunnable implements Runnable {
    final InputDialogFragment owner;

    ShowKeyboardRunnable(InputDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) owner.inputView.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT makes this a request the system may decline, unlike a forced show.
            imm.showSoftInput(owner.inputView, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
