/*
 * Supplies an IPush that stores nothing, so subclasses override only what their push service
 * offers.
 */
package com.telvonix.sdk.facade;

import android.app.Activity;

/**
 * This is a fallback push facade. isSupportMethod is false for every name, getPushState returns
 * null, and the other methods do nothing.
 */
public class TPFDefaultPush implements IPush {

    public TPFDefaultPush(Activity activity) {

    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }

    @Override
    public void bindPushRegId(String regId) {

    }

    /**
     * Nothing is registered here, so no reg-id result is ever delivered.
     */
    @Override
    public void registerPushRegId() {

    }

    @Override
    public String getPushState() {
        return null;
    }

    /**
     * The state is dropped, so a later getPushState still returns null.
     */
    @Override
    public void setPushState(String state) {

    }

}
