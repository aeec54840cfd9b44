/*
 * Exposes ad calls as a lazily created singleton that forwards each call to the ad facade only
 * after asking it whether the named method is supported. Unsupported calls, and all calls before
 * init(), do nothing, except getAdPosId, which returns a fallback. Call init() on the instance
 * before use, or every call is dropped.
 */
package com.telvonix.sdk.module;

import android.view.ViewGroup;

import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.facade.IAd;

/**
 * 广告模块
 */
public final class TPFAd extends TPFAbsModule<IAd> {
    /**
     * Shared by both loadAd overloads.
     */
    public static final String METHOD_NAME_LOAD_AD = "loadAd";
    public static final String METHOD_NAME_SHOW_AD = "showAd";
    public static final String METHOD_NAME_CUSTOMIZE_AD_RULE = "customizeAdRule";
    public static final String METHOD_NAME_ON_CLICK_NATIVE_AD = "onClickNativeAd";
    public static final String METHOD_NAME_GET_AD_POS_ID = "getAdPosId";
    public static final String METHOD_NAME_CLICK_AD = "clickAd";
    public static final String METHOD_NAME_CLOSE_AD = "closeAd";

    /**
     * Volatile backs the double-checked locking in getInstance.
     */
    private static volatile TPFAd instance;

    /**
     * Double-checked locking: the first null check skips the lock once the instance exists, and
     * the second stops two racing threads from both constructing it.
     */
    public static TPFAd getInstance() {
        if (instance == null) {
            synchronized (TPFAd.class) {
                if (instance == null) {
                    instance = new TPFAd();
                }
            }
        }

        return instance;
    }

    private TPFAd() {

    }

    @Override
    protected int getType() {
        return TPFDefine.FACADE_TYPE_AD;
    }

    /**
     * Both overloads check the same name, so a facade that reports loadAd as supported must handle
     * both of them.
     */
    public void loadAd(int adType, ViewGroup container, String extra) {
        if (isSupportMethod(METHOD_NAME_LOAD_AD)) {
            mFacade.loadAd(adType, container, extra);
        }
    }

    public void loadAd(int adType, String extra) {
        if (isSupportMethod(METHOD_NAME_LOAD_AD)) {
            mFacade.loadAd(adType, extra);
        }
    }

    public void showAd(int adType, String extra) {
        if (isSupportMethod(METHOD_NAME_SHOW_AD)) {
            mFacade.showAd(adType, extra);
        }
    }

    public void customizeAdRule(String json) {
        if (isSupportMethod(METHOD_NAME_CUSTOMIZE_AD_RULE)) {
            mFacade.customizeAdRule(json);
        }
    }

    public void onClickNativeAd(String json) {
        if (isSupportMethod(METHOD_NAME_ON_CLICK_NATIVE_AD)) {
            mFacade.onClickNativeAd(json);
        }
    }

    /**
     * 获取广告位ID，不支持时返回 ""
     */
    public String getAdPosId(int adId) {
        if (isSupportMethod(METHOD_NAME_GET_AD_POS_ID)) {
            // A supported facade's value is returned as is, even if it is null or empty.
            return mFacade.getAdPosId(adId);
        }
        return "";
    }

    public void clickAd(String json) {
        if (isSupportMethod(METHOD_NAME_CLICK_AD)) {
            mFacade.clickAd(json);
        }
    }

    /**
     * Each method checks its own name, so a facade may support showAd yet not closeAd, in which
     * case close calls vanish silently.
     */
    public void closeAd(int adId, String json) {
        if (isSupportMethod(METHOD_NAME_CLOSE_AD)) {
            mFacade.closeAd(adId, json);
        }
    }

}
