/*
 * Forwards each OAID update to the SDK as the common event CommonEventKey_GET_OAID, with code 0
 * and the value under "oaid".
 */
package com.telvonix.sdk;

import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.listen.IOaidUpdater;

final class OaidListener implements IOaidUpdater
{
    @Override
    public void onOaidUpdate(String oaid)
    {
        TPFSdkInfo info = new TPFSdkInfo();
        info.put("oaid", oaid);
        TPFSdk.getInstance().onCommonResult(0, "success", "CommonEventKey_GET_OAID", info);
    }
}
