/*
 * Looks up drawables by name, converts dp to pixels, and reads screen size from display metrics,
 * using the SDK's Application when no context is given.
 */
package com.telvonix.sdk.util;

import android.app.Application;
import android.content.Context;

import com.telvonix.sdk.TPFSdk;

/**
 * 资源与屏幕尺寸工具
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    /**
     * 按名称在应用包名下查找 drawable
     *
     * @param name drawable 名称，如 "tpf_game_splash"
     * @return 资源 id，不存在时为 0
     */
    public static int getDrawableIdByName(String name) {
        Application application = TPFSdk.getInstance().getApplication();
        return application.getResources().getIdentifier(name, "drawable", application.getPackageName());
    }

    /**
     * dp 转 px，按 Application 的 density 计算
     */
    public static int dip2px(float dpValue) {
        return dip2px(TPFSdk.getInstance().getApplication(), dpValue);
    }

    /**
     * dp 转 px，按 context 的 density 四舍五入
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10dp at
        // density 2.75 is 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 屏幕宽度（px），随当前方向变化
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度（px），随当前方向变化
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
