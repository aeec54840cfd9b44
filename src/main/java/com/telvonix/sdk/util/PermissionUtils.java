/*
 * Answers whether a runtime permission, given by an alias or a manifest name, is granted, and
 * starts permission requests. hasPermissionGranted maps aliases like cameraPermission to manifest
 * permissions and checks them on the SDK context, routing pushPermission to isNotificationEnabled.
 * applyPermissions requests a comma-separated list. Below API 23 non-empty checks return true and
 * no request is made.
 */
package com.telvonix.sdk.util;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.telvonix.sdk.TPFSdk;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Android M权限判断
 */
public class PermissionUtils {

    private static boolean isNotificationEnabled() {
        ContextWrapper context = TPFSdk.getInstance().getApplication();
        // API 24 and up asks NotificationManager directly; older releases read the app-op through
        // reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NotificationManager manager = (NotificationManager) TPFSdk.getInstance()
                .getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            return manager.areNotificationsEnabled();
        } else {
            AppOpsManager appOpsManager =
                (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            try {
                Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow",
                    Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotification =
                    appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
                // The field is static, so the argument to get is ignored.
                int value = (Integer) opPostNotification.get(Integer.class);
                // Only MODE_ALLOWED counts as enabled for this app's uid and package.
                return (Integer) checkOpNoThrowMethod.invoke(appOpsManager, value, uid,
                    pkg) == AppOpsManager.MODE_ALLOWED;
            } catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException |
                InvocationTargetException | IllegalAccessException | RuntimeException ignored) {
            }
            // If reflection fails, notifications are assumed enabled.
            return true;
        }
    }

    /**
     * 申请所有权限
     *
     * @param permissionStr 以逗号分隔的权限
     */
    public static void applyPermissions(String permissionStr) {
        String[] permissions = permissionStr.split(",");
        // split drops trailing empty strings, so only input made of commas, like ",,", gives
        // length 0; an empty string gives one empty entry and still reaches the request.
        if (permissions.length == 0) {
            return;
        }

        // Requests are made only on API 23 and up; earlier releases grant permissions at install
        // time, so nothing is done.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            TPFSdk.getInstance().getContext().requestPermissions(permissions, 80000);
        }
    }

    /**
     * 检查权限是否授权
     */
    public static boolean hasPermissionGranted(String permission) {
        if (TextUtils.isEmpty(permission)) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Unmatched strings fall through unchanged, so a raw manifest name such as
            // android.permission.CAMERA is checked as is.
            switch (permission) {
                case "locationPermission":
                    permission = Manifest.permission.ACCESS_COARSE_LOCATION;
                    break;
                case "microPermission":
                    permission = Manifest.permission.RECORD_AUDIO;
                    break;
                case "cameraPermission":
                    permission = Manifest.permission.CAMERA;
                    break;
                case "photoAlbumWritePermission":
                // Both photo-album aliases check the same write-storage permission.
                case "photoAlbumReadWritePermission":
                    permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                    break;
                case "pushPermission":
                    return isNotificationEnabled();
                case "contactsPermission":
                    permission = Manifest.permission.READ_CONTACTS;
                    break;
                case "calendarPermission":
                    permission = Manifest.permission.READ_CALENDAR;
                    break;
                case "netWorkPermission":
                    permission = Manifest.permission.INTERNET;
                    break;
                case "reminderPermission":
                    // Reported granted without any check.
                    return true;
            }
            return TPFSdk.getInstance().getContext().checkSelfPermission(permission) ==
                PackageManager.PERMISSION_GRANTED;
        }
        // 6.0以下为自动获得授权
        return true;
    }

}
