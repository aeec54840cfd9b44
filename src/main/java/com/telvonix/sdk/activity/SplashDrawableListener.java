/*
 * Steps the splash image along with the animation: start shows the image at the activity's current
 * index, each repeat advances the index, and the end starts the protocol check.
 */
package com.telvonix.sdk.activity;

import android.view.animation.Animation;

/**
 * Shows one tpf_splash_N drawable per animation cycle, then moves on to the protocol step.
 */
class SplashDrawableListener implements Animation.AnimationListener
{
    final TPFSplashActivity activity;
    final int[] drawableIds;

    SplashDrawableListener(TPFSplashActivity activity, int[] drawableIds)
    {
        this.activity = activity;
        this.drawableIds = drawableIds;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        activity.splashImage.setImageResource(drawableIds[activity.imageIndex]);
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        activity.checkPrivateProtocol();
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
        // The repeat count must not exceed the drawables left after the starting index: with 3 ids
        // and index 0, two repeats show ids 1 and 2, and a third would run past the array.
        activity.imageIndex += 1;
        activity.splashImage.setImageResource(drawableIds[activity.imageIndex]);
    }
}
