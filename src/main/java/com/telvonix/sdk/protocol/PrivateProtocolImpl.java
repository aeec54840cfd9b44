/*
 * Adapts the IPrivateProtocol facade to the PrivateProtocolSdk singleton. Automatic display and
 * content display are forwarded to it, with content opened from the SDK's global context.
 */
package com.telvonix.sdk.protocol;

import android.app.Activity;
import android.content.Context;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.facade.IPrivateProtocol;

public class PrivateProtocolImpl implements IPrivateProtocol {

    public PrivateProtocolImpl(Activity activity) {
    }

    @Override
    public void autoShowPrivateProtocol(Context context) {
        // The context must be an Activity; any other type throws ClassCastException.
        PrivateProtocolSdk.INSTANCE.showPrivateProtocol((Activity) context);
    }

    @Override
    public void showPrivateProtocolContent(int type) {
        PrivateProtocolSdk.INSTANCE.showPrivateProtocolContent(TPFSdk.getInstance().getContext(), type);
    }

    @Override
    public boolean isSupportMethod(String flag) {
        return true;
    }

    @Override
    public void revokePrivateProtocol() {
    }

}
