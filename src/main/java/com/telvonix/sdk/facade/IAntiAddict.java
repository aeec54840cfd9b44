package com.telvonix.sdk.facade;

/**
 * 防沉迷
 */
public interface IAntiAddict extends IFacade {

    /**
     * 支付前实名认证
     * @param payParams 支付参数
     * @return true时由防沉迷处理，不再发起渠道支付
     */
    boolean realNameAuth(String payParams);

    /**
     * 设置认证服务地址
     * @param url 地址
     */
    void setAuthHost(String url);

}
