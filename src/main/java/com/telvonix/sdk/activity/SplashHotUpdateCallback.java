/*
 * Ends the splash's hot update step by starting the main activity.
 */
package com.telvonix.sdk.activity;

import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.listen.Callback;

/**
 * The hot update step has ended: the splash starts the main activity.
 */
class SplashHotUpdateCallback implements Callback
{
    final TPFSplashActivity activity;

    SplashHotUpdateCallback(TPFSplashActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, TPFSdkInfo info)
    {
        // Runs whatever the value of success is, so a failed hot update still reaches the main
        // activity.
        activity.startMainActivity();
    }
}
