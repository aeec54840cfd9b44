/*
 * Provides a static init hook whose body is empty, so calling it has no effect.
 */
package com.telvonix.sdk.util;

import android.app.Application;

/**
 * 兼容处理入口，在 TPFSdk.attachBaseContext 中、读取配置之前调用。
 * No util class reads state prepared here, so init has nothing to set up yet.
 */
public final class CompatUtil {

    private CompatUtil() {
    }

    public static void init(Application application) {
    }
}
