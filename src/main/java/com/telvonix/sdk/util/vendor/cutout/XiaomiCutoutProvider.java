/*
 * Reports a display notch for one vendor's system. hasCutout reads a system property through
 * reflection, and getCutoutSize reads the notch height from a framework dimension resource. The
 * two share no state, and getCutoutSize does not consult hasCutout.
 */
package com.telvonix.sdk.util.vendor.cutout;

import android.content.Context;

import com.telvonix.sdk.util.TPFLog;

import java.lang.reflect.Method;

public class XiaomiCutoutProvider extends CutoutProvider {

    private static final String TAG = "XiaomiCutoutProvider";

    /**
     * The height comes from the system dimen "notch_height", as {height, 0}. Without that resource
     * this gives {0, 0}.
     */
    @Override
    public int[] getCutoutSize(Context context) {
        int height = 0;
        int resourceId = context.getResources().getIdentifier("notch_height", "dimen", "android");
        // getIdentifier returns 0 when the resource does not exist, so the lookup is skipped and
        // the height stays 0.
        if (resourceId > 0) {
            height = context.getResources().getDimensionPixelSize(resourceId);
        }
        return new int[]{height, 0};
    }

    /**
     * The system property ro.miui.notch is 1 on MIUI devices with a notch. Any reflection failure
     * counts as no notch.
     */
    @Override
    public boolean hasCutout(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            // SystemProperties is a hidden framework class, so it is reached by name. Because
            // getInt is static, the receiver passed to invoke is ignored.
            Class systemProperties = cl.loadClass("android.os.SystemProperties");
            Method getInt = systemProperties.getMethod("getInt", String.class, int.class);
            // Any value other than 1 means no notch, including the default 0 when the property is
            // unset.
            ret = (int) getInt.invoke(systemProperties, "ro.miui.notch", 0) == 1;
        } catch (Exception e) {
            TPFLog.e(TAG, e.toString());
        }
        return ret;
    }
}
