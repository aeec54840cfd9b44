/*
 * Drives the channel splash slideshow on a fade-in that repeats once fewer times than there are
 * images. The start shows image imageIndex, and each repeat advances it, so three images play as
 * indexes 0, 1 and 2. At the end it resets imageIndex and calls startSplashAnimation.
 */
package com.telvonix.sdk.activity;

import android.view.animation.Animation;

class SplashAnimationListener implements Animation.AnimationListener
{
    final TPFSplashActivity activity;

    SplashAnimationListener(TPFSplashActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        activity.splashImage.setImageBitmap(activity.channelImages.get(activity.imageIndex));
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        activity.imageIndex = 0;
        activity.startSplashAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
        activity.imageIndex += 1;
        activity.splashImage.setImageBitmap(activity.channelImages.get(activity.imageIndex));
    }
}
