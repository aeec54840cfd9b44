/*
 * Base for the SDK's payment dialogs. Each dialog is built on the SDK's context with a custom
 * style and made immersive edge to edge in onCreate. It is then locked against cancel, filled from
 * the layout id that the subclass returns, and sized in onStart from the theme's dialog size.
 * Subclasses supply getLayoutId and may override initView, which runs right after the content view
 * is set, so views can be looked up there.
 */
package com.telvonix.sdk.pay.service.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.pay.service.R;
import com.telvonix.sdk.pay.service.ThemeUtils;
import com.telvonix.sdk.util.DensityUtils;
import com.telvonix.sdk.util.ResourceUtils;

public abstract class BaseDialog extends Dialog {
    /**
     * Read from the SDK singleton at construction; onStart uses it for the dp to pixel conversion.
     */
    protected final Context context = TPFSdk.getInstance().getContext();

    public BaseDialog() {
        super(TPFSdk.getInstance().getContext(), R.style.PayServiceDialogCustom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Window window = getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            // The flags go on the decor view before super.onCreate so the window lays out behind
            // the hidden status and navigation bars; IMMERSIVE keeps the bars hidden until the
            // user swipes from an edge.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE);
            // Display cutout mode exists only from API 28, so older versions skip this and the
            // dialog is not drawn into the cutout area.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(layoutParams);
            }
        }

        super.onCreate(savedInstanceState);
        // Density is adjusted for every theme except the one named by this string.
        if(!"p42".equals(ThemeUtils.getTheme())) {
            DensityUtils.setDensity(TPFSdk.getInstance().getContext());
        }
        // By default the back key and outside taps cannot close the dialog; a subclass that wants
        // either must re-enable it in initView.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // initView must come after setContentView, because subclasses look up their views in it.
        setContentView(getLayoutId());
        initView();
    }

    protected void initView() {
    }

    protected abstract int getLayoutId();

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Element 0 is the width and element 1 is the height, both in dp, converted to pixels
            // for this screen on every start.
            float[] dialogSize = ThemeUtils.getDialogSize();
            attributes.width = ResourceUtils.dip2px(context, dialogSize[0]);
            attributes.height = ResourceUtils.dip2px(context, dialogSize[1]);
            window.setLayout(attributes.width, attributes.height);
            // The background behind the dialog is dimmed to 60 percent.
            window.setDimAmount(0.6f);
        }
    }
}
