/*
 * Forwards each application-level event (base context attach, creation, configuration change, low
 * memory, memory trim) to the SDK singleton, always after the framework's own handling has run.
 */
package com.ixtefen.game.p42;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.telvonix.sdk.unity.TPFUnitySdk;

/**
 * The game's Application: hands every application event to the SDK.
 */
public class GameApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        // The superclass must attach first, because until then the application has no base
        // context; the SDK then gets both the application and the raw base context.
        super.attachBaseContext(base);
        TPFUnitySdk.getInstance().onAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TPFUnitySdk.getInstance().onCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        TPFUnitySdk.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        TPFUnitySdk.getInstance().onLowMemory(this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        TPFUnitySdk.getInstance().onTrimMemory(this, level);
    }
}
