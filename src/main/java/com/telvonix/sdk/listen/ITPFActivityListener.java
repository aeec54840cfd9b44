/*
 * Mirrors main-Activity lifecycle and input callbacks without passing the Activity itself, unlike
 * ITPFLaunchListener, which passes it to most calls.
 */
package com.telvonix.sdk.listen;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.MotionEvent;

/**
 * 主 Activity 生命周期监听
 */
public interface ITPFActivityListener {

    void onCreate();

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onConfigurationChanged(Configuration newConfig);

    /**
     * Returns void, so an implementer can observe a touch event but cannot report it as consumed.
     */
    void dispatchTouchEvent(MotionEvent motionEvent);
}
