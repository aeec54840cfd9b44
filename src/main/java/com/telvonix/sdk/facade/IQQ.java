package com.telvonix.sdk.facade;

/**
 * QQ 群
 */
public interface IQQ extends IFacade {

    /**
     * 获取QQ配置，结果通过 CommonEventKey_QQ 回调
     */
    void getQQConfig();

    /**
     * 加入QQ群
     */
    void joinQQGroup();

}
