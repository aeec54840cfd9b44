package com.telvonix.sdk.facade;

import com.telvonix.sdk.constant.TPFSdkInfo;

/**
 * 插件用户(第三方登录)
 */
public interface IPluginUser extends IFacade {

    /**
     * 第三方登录
     * @param info TPFSdkInfo
     */
    void login(TPFSdkInfo info);

}
