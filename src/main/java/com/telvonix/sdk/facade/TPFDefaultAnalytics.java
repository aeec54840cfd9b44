/*
 * Gives a complete IAnalytics whose methods ignore their arguments and keep no state, so a
 * subclass compiles while overriding only the few events its platform reports.
 */
package com.telvonix.sdk.facade;

import android.app.Activity;

import com.telvonix.sdk.constant.TPFSdkInfo;

import org.json.JSONObject;

/**
 * This is a fallback analytics facade. isSupportMethod is false for every name, boolean methods
 * return false and void methods do nothing. Plug-ins extend it and override only what they use.
 */
public class TPFDefaultAnalytics implements IAnalytics {

    /**
     * The activity is not stored, so a subclass that needs it must keep its own reference.
     */
    public TPFDefaultAnalytics(Activity activity) {

    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }

    @Override
    public void addExtraData(String key, Object value) {

    }

    /**
     * The TPFSdkInfo overload reports false, while the string overload below returns nothing at
     * all.
     */
    @Override
    public boolean customEvent(TPFSdkInfo info) {
        return false;
    }

    @Override
    public void customEvent(String eventName, String eventJson) {

    }

    @Override
    public void internalCustomEvent(String platform, JSONObject params, boolean isForward) {

    }

    @Override
    public boolean order(TPFSdkInfo info) {
        return false;
    }

    @Override
    public boolean pay(TPFSdkInfo info) {
        return false;
    }

    @Override
    public boolean register(TPFSdkInfo info) {
        return false;
    }

    @Override
    public boolean login(TPFSdkInfo info) {
        return false;
    }

    @Override
    public boolean logout() {
        return false;
    }

}
