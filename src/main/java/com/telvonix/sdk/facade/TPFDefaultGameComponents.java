/*
 * Supplies an IGameComponents whose methods ignore their input and keep no state, for subclasses
 * that override only a subset.
 */
package com.telvonix.sdk.facade;

import android.app.Activity;

/**
 * This is a fallback game-components facade. isSupportMethod is false for every name, and every
 * method does nothing. Subclasses may use either constructor.
 */
public class TPFDefaultGameComponents implements IGameComponents {

    /**
     * Lets a subclass be built without an Activity; neither constructor stores anything.
     */
    public TPFDefaultGameComponents() {

    }

    public TPFDefaultGameComponents(Activity activity) {

    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }

    @Override
    public void showWeb(String args) {

    }

    @Override
    public void closeWeb() {

    }

    @Override
    public void sendGameEventToWeb(String args) {

    }

    /**
     * Empty body, so no customer-service config result is ever produced here.
     */
    @Override
    public void getCustomerServiceConfig() {

    }

}
