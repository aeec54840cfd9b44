/*
 * An SDK listener that the splash registers; it reacts only to the automatic private-protocol
 * event and ignores every other event key.
 */
package com.telvonix.sdk.activity;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.listen.TPFDefaultSdkListener;

/**
 * Waits for the private protocol to be agreed on the splash, then goes on to hot update.
 */
class SplashProtocolListener extends TPFDefaultSdkListener
{
    final TPFSplashActivity activity;

    SplashProtocolListener(TPFSplashActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCommonResult(int code, String msg, String eventKey, TPFSdkInfo result)
    {
        if ("CommonEventKey_Auto_Show_Private_Protocol".equals(eventKey))
        {
            // Unregistered first so that a repeat of the event can't start the hot update step
            // twice; other events leave it registered.
            TPFSdk.getInstance().unRegisterSDKListener(this);
            activity.checkHotUpdate();
        }
    }
}
