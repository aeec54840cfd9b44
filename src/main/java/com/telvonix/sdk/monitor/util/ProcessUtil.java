/*
 * Resolves the current process name through successive fallbacks, each tried only when the
 * previous one gave null or empty.
 */
package com.telvonix.sdk.monitor.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import java.util.List;

public class ProcessUtil {

    /**
     * Name of this process, never null or empty: the system's own answer where the API level has
     * one, else the running-process list, else the package name (the main process's name).
     */
    public static String getCurrentProcessName(Context context) {
        String name = null;
        // Process.myProcessName exists from API 33 and Application.getProcessName from API 28, so
        // each is guarded by its level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            name = Process.myProcessName();
        }
        if (TextUtils.isEmpty(name) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            name = Application.getProcessName();
        }
        if (TextUtils.isEmpty(name)) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // A null ActivityManager or a null process list skips the search and leaves the name
            // empty.
            List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == Process.myPid()) {
                        name = info.processName;
                        break;
                    }
                }
            }
        }
        // The package name is the last resort. It is only correct for the main process, so a
        // secondary process that reaches this point is reported under the main name.
        return TextUtils.isEmpty(name) ? context.getPackageName() : name;
    }
}
