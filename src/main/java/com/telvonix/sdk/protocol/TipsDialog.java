/*
 * Shows a tip dialog on the confirm-protocol layout. The constructor stores the texts and
 * listener, and onCreate binds them to the views. onClick closes the dialog before telling the
 * listener which button was pressed.
 */
package com.telvonix.sdk.protocol;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * 提示弹窗：一段文字和一到两个按钮。negativeText 为 null 时只显示确认按钮。
 */
public class TipsDialog extends BaseDialog implements View.OnClickListener {
    private final String mContent;
    private final String mPositiveText;
    private final String mNegativeText;
    private final OnTipsBtnClickListener mListener;

    public TipsDialog(Activity activity, String content, String positiveText, String negativeText,
                      OnTipsBtnClickListener listener) {
        super(activity);
        this.mContent = content;
        this.mPositiveText = positiveText;
        this.mNegativeText = negativeText;
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tpf_dialog_close_protocol_confim);

        ((TextView) findViewById(R.id.tv_content)).setText(mContent);

        TextView positiveBtn = findViewById(R.id.positive_btn);
        positiveBtn.setText(mPositiveText);
        positiveBtn.setOnClickListener(this);

        TextView negativeBtn = findViewById(R.id.negative_btn);
        // A hidden negative button never gets a click listener, so only onPositiveBtnClick can
        // fire in that case.
        if (mNegativeText == null) {
            negativeBtn.setVisibility(View.GONE);
        } else {
            negativeBtn.setText(mNegativeText);
            negativeBtn.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means the dialog closes even when no listener was given, and the
        // listener runs only after the dialog has been asked to close.
        dismiss();
        if (mListener == null) {
            return;
        }
        if (v.getId() == R.id.positive_btn) {
            mListener.onPositiveBtnClick();
        } else if (v.getId() == R.id.negative_btn) {
            mListener.onNegativeBtnClick();
        }
    }

    public interface OnTipsBtnClickListener {
        void onNegativeBtnClick();

        void onPositiveBtnClick();
    }
}
