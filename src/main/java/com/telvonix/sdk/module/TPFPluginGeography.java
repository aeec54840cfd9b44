/*
 * Singleton wrapper around the geography facade. Each public method forwards to mFacade only when
 * isSupportMethod accepts that method's name key. Otherwise it does nothing or returns a fixed
 * default. getType supplies the facade type constant that ties this module to its facade.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.facade.IPluginGeography;

/**
 * 地理位置模块
 */
public final class TPFPluginGeography extends TPFAbsModule<IPluginGeography> {
    public static final String METHOD_NAME_GET_LOCATION = "getLocation";
    public static final String METHOD_NAME_GET_LIVE_WEATHER = "getLiveWeather";
    public static final String METHOD_NAME_IS_LOCATION_ENABLE = "isLocationEnable";
    public static final String METHOD_NAME_GET_LINE_DISTANCE = "getLineDistance";

    /**
     * Volatile backs the double-checked locking in getInstance.
     */
    private static volatile TPFPluginGeography instance;

    /**
     * Creates the single instance lazily. The second null check inside the lock stops two threads
     * that both passed the first check from each building an instance.
     */
    public static TPFPluginGeography getInstance() {
        if (instance == null) {
            synchronized (TPFPluginGeography.class) {
                if (instance == null) {
                    instance = new TPFPluginGeography();
                }
            }
        }

        return instance;
    }

    private TPFPluginGeography() {

    }

    @Override
    protected int getType() {
        return TPFDefine.FACADE_TYPE_PLUGIN_GEOGRAPHY;
    }

    /**
     * There is no return value, so a caller cannot tell from here whether the request was
     * forwarded or skipped.
     */
    public void getLocation() {
        if (isSupportMethod(METHOD_NAME_GET_LOCATION)) {
            mFacade.getLocation();
        }
    }

    public void getLiveWeather() {
        if (isSupportMethod(METHOD_NAME_GET_LIVE_WEATHER)) {
            mFacade.getLiveWeather();
        }
    }

    /**
     * Unsupported reads as false, the same as a disabled location service.
     */
    public boolean isLocationEnable() {
        if (isSupportMethod(METHOD_NAME_IS_LOCATION_ENABLE)) {
            return mFacade.isLocationEnable();
        }
        return false;
    }

    /**
     * Unsupported gives 0.
     */
    public float getLineDistance(String params) {
        // The params string is passed through unchanged. A 0 from this method looks the same as a
        // real zero distance, so callers cannot use it to spot an unsupported facade.
        if (isSupportMethod(METHOD_NAME_GET_LINE_DISTANCE)) {
            return mFacade.getLineDistance(params);
        }
        return 0F;
    }

}
