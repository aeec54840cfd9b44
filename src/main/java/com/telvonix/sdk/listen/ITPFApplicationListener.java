/*
 * Forwards Application lifecycle callbacks, and each one receives the Application, so an
 * implementer needs no stored reference to it.
 */
package com.telvonix.sdk.listen;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Application 生命周期监听（由 TPF_PROXY_APPLICATION_NAME 配置的类实现）
 */
public interface ITPFApplicationListener {

    void attachBaseContext(Application application, Context context);

    void onCreate(Application application);

    void onConfigurationChanged(Application application, Configuration configuration);

    void onLowMemory(Application application);

    void onTrimMemory(Application application, int level);
}
