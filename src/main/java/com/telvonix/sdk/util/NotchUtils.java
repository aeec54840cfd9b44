/*
 * Asks the PhoneCutoutDetector singleton about the Application's screen and packs the answer into
 * JSON text for the game, logging it at debug level.
 */
package com.telvonix.sdk.util;

import android.content.Context;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.util.vendor.PhoneCutoutDetector;

/**
 * 刘海屏信息
 */
public final class NotchUtils {

    private NotchUtils() {
    }

    /**
     * 刘海屏信息，JSON 文本，如 {"notchState":true,"notchHeight":80}。
     * notchHeight 取 PhoneCutoutDetector.getCutoutSize 的第一个值，无刘海时为 0。
     */
    public static String getNotchInfo() {
        Context context = TPFSdk.getInstance().getApplication();
        PhoneCutoutDetector detector = PhoneCutoutDetector.getInstance();
        boolean hasNotch = detector.hasCutout(context);
        int notchHeight = 0;
        if (hasNotch) {
            // The size is read only when hasCutout is true, so a device without a notch never
            // calls getCutoutSize and reports 0.
            notchHeight = detector.getCutoutSize(context)[0];
        }
        TPFSdkInfo info = new TPFSdkInfo();
        info.put("notchState", hasNotch);
        info.put("notchHeight", notchHeight);
        String result = info.toString();
        TPFLog.d("TPF.Notch", "notchInfo=" + result);
        return result;
    }
}
