/*
 * Placeholder ILoginWrap whose methods do nothing and whose isSupportMethod answers false for
 * every name.
 */
package com.telvonix.sdk.facade;

import android.app.Activity;

import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.listen.Callback;

public class TPFDefaultLoginWrap implements ILoginWrap{

    /**
     * The Activity is accepted but not stored, so this wrapper holds no state.
     */
    public TPFDefaultLoginWrap(Activity activity) {
        super();
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }

    @Override
    public void channelAuth(int channelId, TPFSdkInfo params) {

    }

    @Override
    public void closeAccount() {

    }

    @Override
    public void closeAccount(boolean isShow, Callback closeAccountCallback) {

    }

    @Override
    public void queryRealName(TPFSdkInfo params) {

    }


}
