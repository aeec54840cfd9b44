/*
 * Hooks application creation so that ThinkingData, and AppsFlyer when configured, are set up from
 * the Application object.
 */
package com.telvonix.sdk.analytics;

import android.app.Application;

import com.telvonix.sdk.listen.TPFDefaultApplicationListener;

public class ThinkingDataApplication extends TPFDefaultApplicationListener {
    @Override
    public void onCreate(Application application) {
        ThinkingDataSDK.init(application);
    }
}
