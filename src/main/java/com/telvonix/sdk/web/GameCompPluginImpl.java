/*
 * Plugs the web component into the SDK's game-component interface by forwarding each call to the
 * GameCompSDK singleton.
 */
package com.telvonix.sdk.web;

import android.app.Activity;

import com.telvonix.sdk.facade.TPFDefaultGameComponents;

public final class GameCompPluginImpl extends TPFDefaultGameComponents {
    public GameCompPluginImpl(Activity context) {
        // Registering here installs GameCompSDK's activity-result listener; the Activity argument
        // is not used.
        GameCompSDK.getInstance().register();
    }

    @Override
    public void showWeb(String args) {
        GameCompSDK.getInstance().showWeb(args);
    }

    @Override
    public void getCustomerServiceConfig() {
        GameCompSDK.getInstance().getCustomerServiceConfig();
    }

    @Override
    public void closeWeb() {
        GameCompSDK.getInstance().closeEmbeddedWeb();
    }

    @Override
    public void sendGameEventToWeb(String args) {
        GameCompSDK.getInstance().sendGameEventToWeb(args);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // Every method name is reported as supported, whatever is passed.
        return true;
    }
}
