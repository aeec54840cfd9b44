/*
 * When run, detaches the SDK's splash view from the decor view of the SDK context's window and
 * clears the field, so later runs do nothing.
 */
package com.telvonix.sdk;

import android.view.ViewGroup;

class SplashRemover implements Runnable
{
    final TPFSdk sdk;

    SplashRemover(TPFSdk sdk)
    {
        this.sdk = sdk;
    }

    @Override
    public void run()
    {
        if (sdk.splashImage != null)
        {
            ViewGroup rootView = (ViewGroup) TPFSdk.getInstance().getContext().getWindow().getDecorView();
            rootView.removeView(sdk.splashImage);
            sdk.splashImage = null;
        }
    }
}
