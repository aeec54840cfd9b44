/*
 * Holds payment parameters and, when run, passes them to the pay plugin's pay method.
 */
package com.telvonix.sdk;

import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.module.TPFPluginPay;

final class PayRunnable implements Runnable
{
    final TPFSdkInfo info;

    PayRunnable(TPFSdkInfo info)
    {
        this.info = info;
    }

    @Override
    public void run()
    {
        TPFPluginPay.getInstance().pay(info);
    }
}
