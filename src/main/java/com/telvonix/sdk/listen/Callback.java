/*
 * Reports an operation's outcome as a success flag plus a TPFSdkInfo payload.
 */
package com.telvonix.sdk.listen;

import com.telvonix.sdk.constant.TPFSdkInfo;

/**
 * 通用结果回调
 */
public interface Callback {

    void onResult(boolean success, TPFSdkInfo info);
}
