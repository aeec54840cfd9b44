package com.telvonix.sdk.facade;

import com.telvonix.sdk.constant.TPFSdkInfo;

/**
 * 插件支付（第三方支付）
 */
public interface IPluginPay extends IFacade {

    /**
     * 支付
     * @param info 支付参数
     */
    void pay(TPFSdkInfo info);

}
