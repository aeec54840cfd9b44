/*
 * Implements each ITPFApplicationListener callback as a no-op, so a subclass overrides only the
 * Application lifecycle steps it needs.
 */
package com.telvonix.sdk.listen;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * ITPFApplicationListener 的空实现；TPFSdk 以公开无参构造反射创建其子类
 */
public class TPFDefaultApplicationListener implements ITPFApplicationListener {

    /**
     * Subclasses must keep a public constructor with no arguments as well, or the reflective
     * creation cannot build them.
     */
    public TPFDefaultApplicationListener() {
    }

    @Override
    public void attachBaseContext(Application application, Context context) {
    }

    @Override
    public void onCreate(Application application) {
    }

    @Override
    public void onConfigurationChanged(Application application, Configuration configuration) {
    }

    @Override
    public void onLowMemory(Application application) {
    }

    @Override
    public void onTrimMemory(Application application, int level) {
    }
}
