/*
 * Rescales display metrics so the screen's shorter side measures 432 density units, applying this
 * to both an activity's and the Application's resources, and can restore the values first seen. It
 * also lists and selects the refresh-rate modes of the current activity's default display.
 * scaleMetrics captures the originals only on its first call, so resetDensity restores what was in
 * place before the first setDensity.
 */
package com.telvonix.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.telvonix.sdk.TPFSdk;

import java.util.ArrayList;
import java.util.List;

public class DensityUtils {

    /**
     * Zero means the originals are not captured yet; resetDensity uses the same check.
     */
    private static float originalDensity;
    private static float originalScaledDensity;
    private static int originalDensityDpi;
    private static float targetDensity;

    /**
     * setDensity核心逻辑
     * @param metrics 屏幕信息
     */
    private static void scaleMetrics(DisplayMetrics metrics) {
        if (originalDensity == 0) {
            originalDensity = metrics.density;
            originalDensityDpi = metrics.densityDpi;
            originalScaledDensity = metrics.scaledDensity;
            TPFLog.d("TPF.DensityUtils", "set originalDensity=" + originalDensity);
        }
        // Example: on a 1080x2400 screen, shortSide is 1080, so density is 1080 / 432 = 2.5 and
        // densityDpi is 400.
        int shortSide = Math.min(metrics.heightPixels, metrics.widthPixels);
        float newDensity = shortSide / 432f;
        // Keeps the user's font scale ratio and must read it before density is overwritten.
        // Example: original density 3.0 and scaledDensity 3.3 give 2.5 * 1.1 = 2.75.
        float newScaledDensity = newDensity * (metrics.scaledDensity / metrics.density);
        metrics.density = newDensity;
        metrics.scaledDensity = newScaledDensity;
        metrics.densityDpi = (int) (160f * newDensity);
    }

    /**
     * 获得支持的刷新率
     * @return String
     */
    public static String getDisplayModes() {
        // Display.Mode needs API 23, so older devices report only the current rate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Display defaultDisplay = TPFSdk.getInstance().getContext().getWindowManager().getDefaultDisplay();
            Display.Mode[] supportedModes = defaultDisplay.getSupportedModes();
            List<Float> refreshRates = new ArrayList<>();
            for (int i = 0; i < supportedModes.length; i++) {
                TPFLog.d("TPF.DensityUtils", i+":"+supportedModes[i].getRefreshRate());
                refreshRates.add(supportedModes[i].getRefreshRate());
            }
            // The list is joined in getSupportedModes order, which is the index setDisplayMode
            // expects.
            String result = TextUtils.join(",", refreshRates);
            TPFLog.d("TPF.DensityUtils", "getDisplayModes result:" + result);
            return result;
        } else {
            return String.valueOf(getRefreshRate());
        }
    }

    /**
     * 获得刷新率
     * @return float
     */
    public static float getRefreshRate() {
        Display defaultDisplay = TPFSdk.getInstance().getContext().getWindowManager().getDefaultDisplay();
        float refreshRate = defaultDisplay.getRefreshRate();
        TPFLog.d("TPF.DensityUtils", "refresh rate is " + refreshRate);
        return refreshRate;
    }

    public static float getTargetDensity() {
        return targetDensity;
    }

    /**
     * 还原窗口的density
     * @param activity Activity
     */
    public static void resetDensity(Activity activity) {
        // Only the activity's metrics are restored; the application metrics scaled by setDensity
        // stay scaled.
        if (originalDensity != 0) {
            TPFLog.d("TPF.DensityUtils", "resetDensity,original=" + originalDensity);
            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            displayMetrics.density = originalDensity;
            displayMetrics.scaledDensity = originalScaledDensity;
            displayMetrics.densityDpi = originalDensityDpi;
        }
    }

    /**
     * 设置density
     * @param activity Activity
     */
    public static void setDensity(Context activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        DisplayMetrics appMetrics = TPFSdk.getInstance().getApplication().getResources().getDisplayMetrics();
        TPFLog.d("TPF.DensityUtils", "start set activity density: " + metrics);
        scaleMetrics(metrics);
        // Recorded from the activity metrics, after scaling and before the application metrics are
        // scaled.
        targetDensity = metrics.density;
        TPFLog.d("TPF.DensityUtils", "end set activity density: " + metrics);

        TPFLog.d("TPF.DensityUtils", "start set app density: " + appMetrics);
        scaleMetrics(appMetrics);
        TPFLog.d("TPF.DensityUtils", "end set app density: " + appMetrics);
    }

    /**
     * 设置窗口的显示模式
     * @param mode 支持的显示模式的下标
     */
    public static void setDisplayMode(int mode) {
        TPFLog.d("TPF.DensityUtils", "setDisplayMode " + mode);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Activity activity = TPFSdk.getInstance().getContext();
            Display.Mode[] displays = activity.getWindowManager().getDefaultDisplay().getSupportedModes();
            // An index outside the supported modes is ignored without logging.
            if (mode >= 0 && mode <= displays.length - 1) {
                // Window attributes are changed on the UI thread, and displays and mode are
                // captured by the runnable.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Window window = activity.getWindow();
                        WindowManager.LayoutParams lp = window.getAttributes();
                        lp.preferredDisplayModeId = displays[mode].getModeId();
                        window.setAttributes(lp);
                    }
                });
            }
        }
    }
}
