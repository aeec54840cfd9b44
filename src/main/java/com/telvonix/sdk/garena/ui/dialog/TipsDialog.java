/*
 * Shows a non-cancelable tips dialog with a title, a content text and one or two buttons, all
 * taken from the constructor. showTips builds and shows it inside a runnable passed to
 * runOnMainThread. onCreate sets the window flags and content view, onStart sizes the width from
 * the theme, screen and configured orientation, and initView fills the texts. The buttons dismiss
 * the dialog and then notify the listener when one was given.
 */
package com.telvonix.sdk.garena.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.garena.R;
import com.telvonix.sdk.garena.utils.ThemeUtils;
import com.telvonix.sdk.garena.utils.Utils;
import com.telvonix.sdk.util.DensityUtils;
import com.telvonix.sdk.util.LocaleUtils;
import com.telvonix.sdk.util.ResourceUtils;

public class TipsDialog extends Dialog {


    /**
     * May be null; both button handlers check it before calling.
     */
    private final OnTipsBtnClickListener mListener;

    private final String mContent;
    private final String mNegativeText;
    private final String mPositiveText;
    /**
     * Not final, because initView replaces a null title with the localized default.
     */
    private String title;

    public static void showTips(final Activity activity, String title, String content, String negativeText, String positiveText, final OnTipsBtnClickListener listener) {
        TPFSdk.getInstance().runOnMainThread(() -> new TipsDialog(activity, title, content, negativeText, positiveText, listener).show());
    }

    /**
     * A null cancelText hides the negative button; okText is applied to the positive button as
     * given.
     */
    public TipsDialog(Activity activity, String title, String content, String cancelText, String okText, OnTipsBtnClickListener listener) {
        super(activity, R.style.TPFTipsDialogStyle);
        this.title = title;
        mContent = content;
        mNegativeText = cancelText;
        mPositiveText = okText;
        mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window flags and the short-edge cutout mode on API 28 and above are applied before
        // super.onCreate and setContentView.
        Window dw = getWindow();
        dw.getDecorView().setSystemUiVisibility(3846);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams layoutParams = dw.getAttributes();
            layoutParams.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            dw.setAttributes(layoutParams);
        }
        super.onCreate(savedInstanceState);
        if (!"p42".equals(ThemeUtils.getTheme())) {
            DensityUtils.setDensity(getContext());
        }
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.tpf_dialog_tips);
        initView();

    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            int width = ResourceUtils.getScreenWidth(getContext());
            int height = ResourceUtils.getScreenHeight(getContext());
            int baseScreenWidth;
            // baseScreenWidth holds the longer screen side in landscape and the shorter side
            // otherwise. Example: 1080x2340 gives 2340 in landscape and 1080 otherwise.
            if (Utils.isLandscape()) {
                baseScreenWidth = Math.max(width, height);
            } else {
                baseScreenWidth = Math.min(width, height);
            }
            // The orientation comes from SDK config, not from the current screen, so it can
            // disagree with the isLandscape check above.
            String orientation = TPFSdk.getInstance().getTpfSdkConfigParam("tpf_orientation");
            double[] dialogWidth = ThemeUtils.getDialogWidth("TipsDialog");
            // For "p42", dialogWidth[1] is a dp value. For other themes both entries are factors
            // of baseScreenWidth: [0] when the configured orientation is "portrait", [1] otherwise.
            // Example: factor 0.8 with baseScreenWidth 1080 gives 864 px.
            if ("p42".equals(ThemeUtils.getTheme())) {
                // Under "p42" the screen size is not used, so the dialog has the same dp width on
                // every device.
                width = ResourceUtils.dip2px(getContext(), (float) dialogWidth[1]);
            } else {
                if ("portrait".equals(orientation)) {
                    width = (int) (baseScreenWidth * dialogWidth[0]);
                } else {
                    width = (int) (baseScreenWidth * dialogWidth[1]);
                }
            }
            // Only the width is computed; the height wraps the content.
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The dim amount is read from a dimension resource, so it can vary by resource
            // qualifier.
            window.setDimAmount(getContext().getResources().getDimension(R.dimen.tips_dialog_dim_amount));
        }
    }

    private void initView() {
        TextView titleTv = findViewById(R.id.tv_title);
        // Only null falls back to the default title; an empty string is shown as given.
        if (title == null) {
            title = LocaleUtils.localized("tips_dialog_title");
        }
        titleTv.setText(title);
        ((TextView) findViewById(R.id.tv_content)).setText(mContent);

        TextView negativeBtn = findViewById(R.id.negative_btn);
        // A null negative text hides the button, so one-button and two-button dialogs share the
        // same layout.
        if (mNegativeText == null) {
            negativeBtn.setVisibility(View.GONE);
        } else {
            negativeBtn.setText(mNegativeText);
        }

        TextView okTv = findViewById(R.id.positive_btn);
        // The positive button is always visible, whatever mPositiveText is.
        okTv.setText(mPositiveText);

        okTv.setOnClickListener(v -> {
            // Each handler dismisses the dialog before calling the listener, so the dialog is
            // already closing when the callback runs.
            dismiss();
            if (mListener != null) {
                mListener.onPositiveBtnClick();
            }
        });
        negativeBtn.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onNegativeBtnClick();
            }
        });
    }


    /**
     * Each method is called after the matching button has dismissed the dialog, and only when a
     * listener was supplied.
     */
    public interface OnTipsBtnClickListener {
        void onPositiveBtnClick();

        void onNegativeBtnClick(); //negativeBtn 绑定View.GONE时不回调
    }

}
