/*
 * Gives every ITPFActivityListener callback an empty body, so a subclass overrides only the
 * Activity events it needs and inherits no-ops for the rest.
 */
package com.telvonix.sdk.listen;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.MotionEvent;

/**
 * ITPFActivityListener 的空实现
 */
public class TPFDefaultActivityListener implements ITPFActivityListener {

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    /**
     * Returns void, so a listener can only observe touch events here and has no way to consume
     * them.
     */
    @Override
    public void dispatchTouchEvent(MotionEvent motionEvent) {
    }
}
