/*
 * Cutout provider that checks a vendor system feature flag for presence and, below Android P,
 * reports a fixed {80, 0} size instead of reading insets.
 */
package com.telvonix.sdk.util.vendor.cutout;

import android.content.Context;
import android.os.Build;

public class OppoCutoutProvider extends CutoutProvider {
    @Override
    public int[] getCutoutSize(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P){
            return new int[]{80, 0};
        }
        return GoogleCutoutProvider.getCutoutFromInsets();
    }

    @Override
    public boolean hasCutout(Context context) {
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }
}
