/*
 * Cutout provider that reads the size from platform insets and detects presence through a vendor
 * system class loaded by reflection.
 */
package com.telvonix.sdk.util.vendor.cutout;

import android.content.Context;

import com.telvonix.sdk.util.TPFLog;

import java.lang.reflect.Method;

public class VivoCutoutProvider extends CutoutProvider {

    private static final String TAG = "VivoCutoutProvider";

    @Override
    public int[] getCutoutSize(Context context) {
        return GoogleCutoutProvider.getCutoutFromInsets();
    }

    @Override
    public boolean hasCutout(Context context) {
        boolean vivoType32 = false;
        boolean vivoType8 = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class ftFeature = cl.loadClass("android.util.FtFeature");
            Method get = ftFeature.getMethod("isFeatureSupport", int.class);
            // Either supported feature id counts as a cutout. A missing class or method, or any
            // invoke failure, is logged and leaves both flags false.
            vivoType32 = (boolean)get.invoke(ftFeature, 32);
            vivoType8 = (boolean)get.invoke(ftFeature, 8);
        } catch (Exception e) {
            TPFLog.e(TAG, e.toString());
        }
        return vivoType32 || vivoType8;
    }
}
