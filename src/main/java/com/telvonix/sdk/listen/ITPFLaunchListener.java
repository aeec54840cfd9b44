/*
 * Mirrors launch-Activity lifecycle callbacks, passing the Activity to each of them except
 * onNewIntent, which gets only the Intent.
 */
package com.telvonix.sdk.listen;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * 启动 Activity 生命周期监听
 */
public interface ITPFLaunchListener {

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    /**
     * Returns void, so an implementer cannot tell the caller whether the back press was handled.
     */
    void onBackPressed(Activity activity);
}
