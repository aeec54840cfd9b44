package com.telvonix.sdk.facade;

import com.telvonix.sdk.constant.TPFSdkInfo;

/**
 * 扫码
 */
public interface IPluginScan extends IFacade {

    /**
     * 扫描二维码
     * @param info TPFSdkInfo
     */
    void scanQRCode(TPFSdkInfo info);

}
