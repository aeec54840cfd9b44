/*
 * Reads the display cutout from the platform WindowInsets of the SDK's current activity window and
 * ignores the Context argument. hasCutout checks whether a DisplayCutout is present.
 * getCutoutFromInsets turns the cutout's safe insets into a {size, 0} pair, and the other
 * providers reuse it for Android P and later. Every failure path returns the {-1, -3} pair.
 */
package com.telvonix.sdk.util.vendor.cutout;

import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.util.TPFLog;

import java.lang.reflect.Method;

public class GoogleCutoutProvider extends CutoutProvider {

    private static final String TAG = "GoogleCutoutProvider";

    @Override
    public int[] getCutoutSize(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return getCutoutFromInsets();
        }
        TPFLog.e(TAG, "Other Error");
        return new int[]{-1, -3};
    }

    @Override
    public boolean hasCutout(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            TPFLog.e("Google P", "Other Error");
            return false;
        }
        Window window = TPFSdk.getInstance().getContext().getWindow();
        View decorView = window.getDecorView();
        // This is null while the decor view is not attached to a window, so no cutout is reported
        // before the window is shown.
        WindowInsets windowInsets = decorView.getRootWindowInsets();
        if (windowInsets == null) {
            TPFLog.e(TAG, "windowInsets == null");
            return false;
        }
        try {
            Class<?> clazz = Class.forName("android.view.WindowInsets");
            // getDisplayCutout is looked up by reflection; any lookup or invoke failure is printed
            // and reported as no cutout.
            Method getDisplayCutoutMethod = clazz.getMethod("getDisplayCutout");
            getDisplayCutoutMethod.setAccessible(true);
            Object displayCutout = getDisplayCutoutMethod.invoke(windowInsets);
            if (displayCutout != null) {
                return true;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    static int[] getCutoutFromInsets() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            TPFLog.e(TAG, "未知错误，Android版本过低");
            return new int[]{-1, -3};
        }
        Window window = TPFSdk.getInstance().getContext().getWindow();
        View decorView = window.getDecorView();
        WindowInsets rootWindowInsets = decorView.getRootWindowInsets();
        if (rootWindowInsets == null) {
            TPFLog.e(TAG, "rootWindowInsets为空了");
            return new int[]{-1, -3};
        }
        DisplayCutout displayCutout = rootWindowInsets.getDisplayCutout();
        if (displayCutout == null) {
            return new int[]{-1, -3};
        }
        TPFLog.i(TAG, "cutout:" + displayCutout.toString());
        int width;
        // The configured orientation decides which axis is measured: the larger of the left and
        // right insets in landscape, otherwise the larger of top and bottom. For example, portrait
        // insets of top 80 and bottom 0 give {80, 0}.
        String orientation = TPFSdk.getInstance().getTpfSdkConfigParam("tpf_orientation");
        if ("landscape".equals(orientation)) {
            width = Math.max(displayCutout.getSafeInsetLeft(),displayCutout.getSafeInsetRight());
        } else {
            //竖屏
            width = Math.max(displayCutout.getSafeInsetTop(),displayCutout.getSafeInsetBottom());
        }
        return new int[]{width, 0};
    }
}
