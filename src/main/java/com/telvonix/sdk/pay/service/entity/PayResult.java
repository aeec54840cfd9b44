/*
 * Payment result passed between the query callbacks and PayServiceSdk. Code, message and order
 * info are fixed, while the retry count and the notifyGame flag can change; notifyGame starts
 * false.
 */
package com.telvonix.sdk.pay.service.entity;

import com.telvonix.sdk.constant.TPFSdkInfo;

public final class PayResult {
    public final int errCode;
    public final String errMsg;
    public final TPFSdkInfo info;
    /**
     * QueryOrderCallback sets this to 0 on error -4 before it asks for a retry.
     */
    public int retry;
    public boolean notifyGame;

    public PayResult(int errCode, String errMsg, TPFSdkInfo info, int retry) {
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.info = info;
        this.retry = retry;
        notifyGame = false;
    }

}
