/*
 * Opens a system settings screen from the SDK's current Activity, choosing the intent by a numeric
 * type.
 */
package com.telvonix.sdk.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.telvonix.sdk.TPFSdk;

/**
 * 跳转系统设置
 */
public final class SettingsUtils {

    private SettingsUtils() {
    }

    /**
     * 从 SDK 当前 Activity 打开系统设置页
     *
     * @param type 1 = 本应用详情页，2 = 定位服务设置页；其他值不做处理
     */
    public static void jumpToSettings(int type) {
        Activity activity = TPFSdk.getInstance().getContext();
        Intent intent;
        if (type == 1) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package URI tells the details screen which app to show, here this one.
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        } else if (type == 2) {
            intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        } else {
            TPFLog.w("TPF.Settings", "unknown settings type=" + type);
            return;
        }
        // Starting from an Activity rather than an Application context means no new-task flag is
        // needed.
        activity.startActivity(intent);
    }
}
