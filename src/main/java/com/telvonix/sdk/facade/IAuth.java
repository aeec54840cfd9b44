package com.telvonix.sdk.facade;

import com.telvonix.sdk.constant.TPFSdkInfo;

/**
 * 授权
 */
public interface IAuth extends IFacade {

    /**
     * 授权
     * @param info TPFSdkInfo
     */
    void auth(TPFSdkInfo info);

}
