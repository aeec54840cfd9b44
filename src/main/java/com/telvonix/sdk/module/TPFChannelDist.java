/*
 * Reads the distribution channel id and the attribution string from the IChannelDist facade
 * through a lazily created singleton. Both getters ask isSupportMethod with their own key before
 * forwarding, and fall back to an empty string when refused. Whatever the facade itself returns is
 * passed on unchanged.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.facade.IChannelDist;

/**
 * 渠道分包模块
 */
public final class TPFChannelDist extends TPFAbsModule<IChannelDist> {
    public static final String METHOD_NAME_GET_CHANNEL_ID = "getChannelId";
    public static final String METHOD_NAME_GET_ATTRIBUTION = "getAttribution";

    /**
     * Volatile backs the double-checked locking in getInstance.
     */
    private static volatile TPFChannelDist instance;

    public static TPFChannelDist getInstance() {
        if (instance == null) {
            synchronized (TPFChannelDist.class) {
                if (instance == null) {
                    instance = new TPFChannelDist();
                }
            }
        }

        return instance;
    }

    private TPFChannelDist() {

    }

    @Override
    protected int getType() {
        return TPFDefine.FACADE_TYPE_CHANNEL_DIST;
    }

    /**
     * Unsupported gives "", which ApkUtils treats as no channel id.
     */
    public String getChannelId() {
        if (isSupportMethod(METHOD_NAME_GET_CHANNEL_ID)) {
            return mFacade.getChannelId();
        }
        return "";
    }

    /**
     * Uses the same empty-string fallback as getChannelId, under its own separate key.
     */
    public String getAttribution() {
        if (isSupportMethod(METHOD_NAME_GET_ATTRIBUTION)) {
            return mFacade.getAttribution();
        }
        return "";
    }

}
