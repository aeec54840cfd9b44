/*
 * Base for the SDK's full-screen, dialog-style activities. onCreate applies immersive and cutout
 * window settings before super.onCreate, adjusts density from the screen's aspect ratio, inflates
 * the layout the subclass names, then sizes the container. onConfigurationChanged repeats the
 * density and sizing steps when the screen size in dp changes. Subclass layouts must contain views
 * with the ids root and container. The class also supplies a one-second click debounce, swallows
 * the back key and finishes with no transition animation.
 */
package com.telvonix.sdk.garena.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.telvonix.sdk.garena.R;
import com.telvonix.sdk.garena.utils.ThemeUtils;
import com.telvonix.sdk.garena.utils.Utils;
import com.telvonix.sdk.util.DensityUtils;
import com.telvonix.sdk.util.ResourceUtils;
import com.telvonix.sdk.util.TPFLog;

public abstract class BaseActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "TPF." + BaseActivity.class.getName();
    private static final String SAVE_INSTANCE_KEY_DESTROY = "destroy";
    /**
     * These hold the screen size in dp last used for density, and onScreenSizeChange compares
     * against them to skip unchanged configs. Under the p42 theme they stay 0, because setDensity
     * returns before assigning them.
     */
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * Time of the last accepted click. It starts at 0, so the first click is always accepted.
     */
    private long lastClickMills;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onSaveInstanceState always writes this flag, so an instance the system recreates from
        // saved state finishes at once instead of showing again. finish() only schedules closing,
        // so the rest of onCreate still runs.
        if (savedInstanceState != null
                && savedInstanceState.getBoolean(SAVE_INSTANCE_KEY_DESTROY)) {
            finish();
        }
        Window window = getWindow();
        // The system UI flags and cutout mode are set on the window before super.onCreate and
        // before any content view is set.
        window.getDecorView()
                .setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_IMMERSIVE);
        // Short-edge cutout mode needs API 28, and it lets the content extend into notch areas on
        // the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(attributes);
        }
        super.onCreate(savedInstanceState);
        // Density is adjusted before setContentView so the inflated views pick up the adjusted
        // density.
        setDensity(getResources().getConfiguration());
        setContentView(getLayoutId());
        initContainer();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(SAVE_INSTANCE_KEY_DESTROY, true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        onScreenSizeChange(newConfig);
    }

    /** 屏幕尺寸发生变化，重新求 density，会影响 sp 大小 */
    private void onScreenSizeChange(Configuration newConfig) {
        final int width = newConfig.screenWidthDp;
        final int height = newConfig.screenHeightDp;
        // A config change that leaves the dp size unchanged, such as a change of keyboard or
        // locale only, skips the density and container work.
        if (width == mScreenWidth && height == mScreenHeight) {
            return;
        }
        TPFLog.d(TAG, "onScreenSizeChange");
        setDensity(newConfig);
        View content = findViewById(android.R.id.content);
        if (content != null) {
            content.invalidate();
        }
        initContainer();
    }

    private void setDensity(Configuration config) {
        if (ThemeUtils.getTheme().equals("p42")) {
            // P42 theme must no reset density
            return;
        }

        mScreenWidth = config.screenWidthDp;
        mScreenHeight = config.screenHeightDp;
        int shortWidth = Math.min(mScreenWidth, mScreenHeight);
        int longWidth = Math.max(mScreenWidth, mScreenHeight);
        // The ratio is taken long side over short side. An 800x1280 dp screen gives 1.6, which is
        // at least 1.4, so setDensity is called. A 768x1024 dp screen gives about 1.33, so
        // resetDensity is called.
        float rateWH = longWidth * 1.0f / shortWidth;
        TPFLog.d(TAG, "屏幕宽高比= " + rateWH);
        if (rateWH < 1.4f) {
            DensityUtils.resetDensity(this);
        } else {
            DensityUtils.setDensity(this);
        }
    }

    protected boolean isFastClick() {
        long currentClickTimes = System.currentTimeMillis();
        // A click within 1000 ms of the last accepted one is rejected and does not move the
        // window. With clicks at 0, 600 and 1200 ms, the one at 600 is dropped and the one at 1200
        // is accepted.
        if (currentClickTimes - lastClickMills < 1000) {
            return true;
        }
        lastClickMills = currentClickTimes;
        return false;
    }

    /**
     * The container width is a multiplier from getDialogWidth, where index 0 is for portrait and
     * index 1 for landscape. It is applied to the long screen side in landscape and to the short
     * side in portrait. For example, a 2400x1080 px landscape screen with a multiplier of 0.5
     * gives 1200 px. Under p42, index 1 is instead treated as a dp value.
     */
    protected void initContainer() {
        View root = findViewById(R.id.root);
        root.setBackgroundColor(getResources().getColor(R.color.black_background));
        ViewGroup container = findViewById(R.id.container);
        double[] widthMultiplies = getDialogWidth();
        int screenWidth = ResourceUtils.getScreenWidth(this);
        int screenHeight = ResourceUtils.getScreenHeight(this);
        int baseScreenWidth =
                Utils.isLandscape() ? Math.max(screenWidth, screenHeight) : Math.min(screenWidth, screenHeight);
        int calulatedWidth;
        if (ThemeUtils.getTheme().equals("p42")) {
            calulatedWidth = ResourceUtils.dip2px(this, (float) widthMultiplies[1]);
        } else {
            calulatedWidth = (int) (baseScreenWidth * (Utils.isLandscape() ? widthMultiplies[1] : widthMultiplies[0]));
        }
        TPFLog.d(TAG, "reset container width, before:" + container.getLayoutParams().width + ", after:" + calulatedWidth);
        // The existing layout params object is changed in place, and only its width is set.
        container.getLayoutParams().width = calulatedWidth;
    }

    protected double[] getDialogWidth() {
        // The lookup is keyed by the concrete subclass's simple name, for example
        // AccountBindActivity, so each screen can have its own widths.
        return ThemeUtils.getDialogWidth(this.getClass().getSimpleName());
    }

    @Override
    public void onClick(View v) {
        // Close-button handling lives here, and subclasses reach it by calling super.onClick.
        if (v.getId() == R.id.iv_close) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so back never closes these screens. They close
        // only through finish().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        // remove activity animation
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
