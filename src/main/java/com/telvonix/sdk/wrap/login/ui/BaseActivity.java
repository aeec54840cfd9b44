/*
 * Base for the login-wrap screens, which show as a centered dialog over a dark full-screen
 * background. onCreate applies immersive full-screen flags before the window content is set up,
 * and on Android P and later lets the layout extend into short-edge display cutouts. It then sets
 * the density and the subclass layout, and calls initContainer to size the dialog. The back key is
 * swallowed, and finish runs with no exit animation.
 */
package com.telvonix.sdk.wrap.login.ui;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.util.DensityUtils;
import com.telvonix.sdk.util.ResourceUtils;
import com.telvonix.sdk.util.TPFLog;
import com.telvonix.sdk.wrap.R;
import com.telvonix.sdk.wrap.login.ThemeUtils;

public abstract class BaseActivity extends Activity {

    private static final String TAG = "TPF." + BaseActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_IMMERSIVE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
        super.onCreate(savedInstanceState);
        DensityUtils.setDensity(this);
        // The layout from getLayoutId must contain R.id.root and R.id.container unless the
        // subclass overrides initContainer.
        setContentView(getLayoutId());
        initContainer();
    }

    /**
     * Sizes the dialog container. For the "p42" and "nyfz" themes, dialogWidth[1] is a fixed width
     * in dp. Otherwise it is a fraction of the screen: the longer side times dialogWidth[1] in
     * landscape, or the shorter side times dialogWidth[0] in portrait. For example, a portrait
     * 1080x2340 screen with dialogWidth[0] = 0.8 gives 864 px.
     */
    protected void initContainer() {
        findViewById(R.id.root).setBackgroundColor(getResources().getColor(R.color.login_wrap_black_background));

        ViewGroup container = findViewById(R.id.container);
        container.setBackgroundResource(R.drawable.tpf_login_wrap_dialog_background_white_8);

        double[] dialogWidth = getDialogWidth();
        int currentWidth = ResourceUtils.getScreenWidth(this);
        int currentHeight = ResourceUtils.getScreenHeight(this);
        // Taking the min and max makes the result independent of how the screen reports its
        // current rotation; orientation comes from the SDK config instead.
        int minWidth = Math.min(currentWidth, currentHeight);
        int maxWidth = Math.max(currentWidth, currentHeight);
        int width;
        if (ThemeUtils.getTheme().equals("p42")) {
            width = ResourceUtils.dip2px(this,(float) dialogWidth[1]);
        } else if (ThemeUtils.getTheme().equals("nyfz")) {
            width = ResourceUtils.dip2px(this,(float) dialogWidth[1]);
        } else {
            width = (int) ((isLandscape() ? maxWidth : minWidth) * (isLandscape() ? dialogWidth[1] : dialogWidth[0]));
        }
        TPFLog.d(TAG, "reset container width, before:" + container.getLayoutParams().width
                + ", after:" + width);
        container.getLayoutParams().width = width;
    }

    /**
     * The width pair is looked up by the concrete subclass's simple name, so each screen can have
     * its own width.
     */
    private double[] getDialogWidth() {
        String simpleName = getClass().getSimpleName();
        return ThemeUtils.getDialogWidth(simpleName);
    }

    private boolean isLandscape() {
        return "landscape".equals(TPFSdk.getInstance().getTpfSdkConfigParam("tpf_orientation"));
    }

    protected abstract int getLayoutId();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so these dialogs can't be dismissed with back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
