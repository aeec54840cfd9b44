/*
 * Hosts the Unity player and mirrors every activity lifecycle step, result callback, configuration
 * change and touch to the SDK singleton. Each override lets the Unity superclass act first and
 * then notifies the SDK, so the SDK sees the activity already in the state the callback names.
 */
package com.ixtefen.game.p42;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

import com.telvonix.sdk.unity.TPFUnitySdk;
import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's main activity (tpf_main_activity): the Unity host activity with every lifecycle call
 * handed to the SDK.
 */
public class MainActivity extends UnityPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only this call hands the SDK the activity itself; the later callbacks pass just the
        // event data.
        TPFUnitySdk.getInstance().onCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        TPFUnitySdk.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        TPFUnitySdk.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TPFUnitySdk.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TPFUnitySdk.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        TPFUnitySdk.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TPFUnitySdk.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        TPFUnitySdk.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the superclass with every request code, so the SDK receives each result
        // whichever component asked for it.
        TPFUnitySdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        TPFUnitySdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        TPFUnitySdk.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The SDK sees each touch before the view hierarchy does and its return value is ignored,
        // so it can observe touches but never consume them; the superclass result alone decides.
        TPFUnitySdk.getInstance().dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
