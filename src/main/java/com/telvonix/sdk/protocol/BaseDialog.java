/*
 * Base for the privacy dialogs: it makes the window full-screen and immersive, sizes it as a
 * fraction of the screen and adapts density to the aspect ratio. The sizing and density steps are
 * skipped when the configured UI theme is "p42", so those dialogs keep the window's own layout.
 * getFontTf also caches typefaces loaded from assets for subclasses.
 */
package com.telvonix.sdk.protocol;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.util.DensityUtils;
import com.telvonix.sdk.util.ResourceUtils;
import com.telvonix.sdk.util.TPFLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 隐私相关面板基类
 */
public class BaseDialog extends Dialog {
    private static final String TAG = "TPF.PrivateDialog";
    public static final String THEME_P42 = "p42";

    protected Activity mContext;
    /**
     * Shared by all dialogs for the process lifetime and keyed by asset path.
     */
    private static final Map<String, Typeface> fontTfs = new HashMap<>();

    BaseDialog(Activity context) {
        super(context, R.style.TPFPrivateProtocolDialogCustom);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Window window = getWindow();
        // System UI flags and the cutout mode go on the window before super.onCreate, so the
        // dialog is laid out full-screen, including into the short-edge cutout on Android P and
        // later.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }

        super.onCreate(savedInstanceState);
        // Density is adjusted only after the base onCreate and follows the host activity's
        // configuration, not the dialog's own context.
        setDensity(mContext.getResources().getConfiguration());
        // The dialog cannot be dismissed by back or by touching outside; subclasses must close it
        // themselves.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window == null) return;

        int screenWidth = ResourceUtils.getScreenWidth(getContext());
        int screenHeight = ResourceUtils.getScreenHeight(getContext());
        boolean horizontal = mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        int width, height;
        // The larger screen side becomes width in landscape and height in portrait, whichever
        // order ResourceUtils reports them in. A 1080 x 2340 screen gives width 1080 and height
        // 2340 in portrait, and width 2340 and height 1080 in landscape.
        if (horizontal) {
            width = Math.max(screenWidth, screenHeight);
        } else {
            width = Math.min(screenWidth, screenHeight);
        }
        if (horizontal) {
            height = Math.min(screenWidth, screenHeight);
        } else {
            height = Math.max(screenWidth, screenHeight);
        }

        WindowManager.LayoutParams params = window.getAttributes();
        if (!getTheme().equals(THEME_P42)) {
            if (horizontal) {
                // The dimension resources act as multipliers and the result is truncated by the
                // int cast; a factor of 0.8 on width 1080 gives 864 pixels.
                params.width = (int) (width * getContext().getResources().getDimension(R.dimen.private_protocol_dialog_landscape_width));
                params.height = (int) (height * getContext().getResources().getDimension(R.dimen.private_protocol_dialog_landscape_height));
            } else {
                params.width = (int) (width * getContext().getResources().getDimension(R.dimen.private_protocol_dialog_portrait_width));
                params.height = (int) (height * getContext().getResources().getDimension(R.dimen.private_protocol_dialog_portrait_height));
            }
            window.setLayout(params.width, params.height);
        }
        // Dimming applies on every theme, including "p42".
        window.setDimAmount(0.5f);
    }

    public static String getTheme() {
        // Reads the theme name from the SDK configuration, defaulting to "default".
        return TPFSdk.getInstance().getTpfConfig().getString("tpf_sdk_ui_theme", "default");
    }

    private void setDensity(Configuration configuration) {
        if (getTheme().equals(THEME_P42)) return;

        // 宽高比 < 1.4 时重置密度，否则设置适配密度
        int width = configuration.screenWidthDp;
        int height = configuration.screenHeightDp;
        int smaller = Math.min(width, height);
        int bigger = Math.max(width, height);
        // Example: 360 x 780 dp gives a ratio of about 2.17, so setDensity runs; 768 x 1024 dp
        // gives 1.33, below 1.4, so density is reset.
        float ratio = bigger * 1f / smaller;
        TPFLog.d(TAG, "屏幕宽高比= " + ratio);
        if (ratio < 1.4f) {
            DensityUtils.resetDensity(mContext);
        } else {
            DensityUtils.setDensity(mContext);
        }
    }

    static Typeface getFontTf(String path) {
        // The first request for a path loads the typeface from the application assets and stores
        // it; later calls return the cached instance.
        Typeface typeface = fontTfs.get(path);
        if (typeface == null) {
            AssetManager assets = TPFSdk.getInstance().getApplication().getAssets();
            typeface = Typeface.createFromAsset(assets, path);
            fontTfs.put(path, typeface);
        }
        return typeface;
    }
}
