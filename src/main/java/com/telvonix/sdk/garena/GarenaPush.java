/*
 * Push facade that reads and writes the push state through the PushHelper singleton, and declares
 * only "pushState" as supported.
 */
package com.telvonix.sdk.garena;

import android.app.Activity;

import com.telvonix.sdk.facade.TPFDefaultPush;
import com.telvonix.sdk.garena.msdk.PushHelper;
import com.telvonix.sdk.util.TPFUtil;

public class GarenaPush extends TPFDefaultPush {

    private final String[] supportedMethods = {"pushState"};

    public GarenaPush(Activity activity) {
        super(activity);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // Only the name "pushState" passes, although both methods below work on the push state.
        return TPFUtil.contain(supportedMethods, methodName);
    }

    @Override
    public void setPushState(String state) {
        PushHelper.getInstance().setPushState(state);
    }

    @Override
    public String getPushState() {
        return PushHelper.getInstance().getPushState();
    }

}
