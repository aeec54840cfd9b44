/*
 * Asks HwNotchSizeUtil, found by reflection through the context's class loader, whether the screen
 * has a notch and how large it is. Any reflection failure is logged at error level and the default
 * result is returned.
 */
package com.telvonix.sdk.util.vendor.cutout;

import android.content.Context;

import com.telvonix.sdk.util.TPFLog;

import java.lang.reflect.Method;

public class HuaweiCutoutProvider extends CutoutProvider {

    private static final String TAG = "HuaweiCutoutProvider";

    /**
     * HwNotchSizeUtil.getNotchSize gives {width, height}; the height is returned first, as {height,
     * 0}, to match the other providers. Without the class this gives {0, 0}.
     */
    @Override
    public int[] getCutoutSize(Context context) {
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class hwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = hwNotchSizeUtil.getMethod("getNotchSize");
            int[] size = (int[]) get.invoke(hwNotchSizeUtil);
            // e.g. a reply of {100, 80} is returned as {80, 0}.
            ret = new int[]{size[1], 0};
        } catch (Exception e) {
            TPFLog.e(TAG, e.toString());
        }
        return ret;
    }

    @Override
    public boolean hasCutout(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class hwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = hwNotchSizeUtil.getMethod("hasNotchInScreen");
            // A missing class or method leaves the answer at false.
            ret = (boolean) get.invoke(hwNotchSizeUtil);
        } catch (Exception e) {
            TPFLog.e(TAG, e.toString());
        }
        return ret;
    }
}
