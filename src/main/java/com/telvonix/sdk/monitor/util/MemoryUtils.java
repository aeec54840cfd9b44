/*
 * Reads device-wide memory use from the ActivityManager of the SDK's application. It needs TPFSdk
 * to already hold that application.
 */
package com.telvonix.sdk.monitor.util;

import android.app.ActivityManager;
import android.content.Context;

import com.telvonix.sdk.TPFSdk;

public class MemoryUtils {

    /**
     * Share of the device's memory in use, in percent to two decimals, from ActivityManager's
     * memory info; -1 when the total is unknown.
     */
    public static float getUsageLevelForMemory() {
        ActivityManager am = (ActivityManager) TPFSdk.getInstance().getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        if (info.totalMem <= 0) {
            return -1;
        }
        // Example: totalMem 4000 and availMem 1000 give 3000 × 10000 / 4000 = 7500, which rounds
        // to 7500 and then 75.0.
        return Math.round((info.totalMem - info.availMem) * 10000.0F / info.totalMem) / 100.0F;
    }
}
