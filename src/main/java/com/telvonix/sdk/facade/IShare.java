package com.telvonix.sdk.facade;

/**
 * 第三方平台分享
 */
public interface IShare extends IFacade {

    /**
     * 分享
     * @param params 分享数据（JSON）
     */
    void share(String params);

}
