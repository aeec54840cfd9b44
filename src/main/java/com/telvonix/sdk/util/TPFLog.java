/*
 * Wraps android.util.Log with a single process-wide flag that setDebugEnable can flip at any time.
 */
package com.telvonix.sdk.util;

import android.util.Log;

/**
 * SDK日志：debug 与 info 只在调试开启时输出，warn 与 error 总是输出
 */
public final class TPFLog {

    /**
     * volatile, so a change made on one thread is seen by loggers on other threads without
     * locking.
     */
    private static volatile boolean debugEnable = false;

    private TPFLog() {
    }

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }

    public static void d(String tag, String msg) {
        if (debugEnable) {
            // String.valueOf turns a null msg into the text "null" before it reaches Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (debugEnable) {
            Log.d(tag, String.valueOf(msg), tr);
        }
    }

    public static void i(String tag, String msg) {
        if (debugEnable) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
