package com.telvonix.sdk.facade;

/**
 * 推送
 */
public interface IPush extends IFacade {

    /**
     * 绑定推送注册ID
     * @param regId String
     */
    void bindPushRegId(String regId);

    /**
     * 注册推送ID，结果通过 CommonEventKey_PushRegId 回调
     */
    void registerPushRegId();

    /**
     * 获取推送开关状态
     * @return String
     */
    String getPushState();

    /**
     * 设置推送开关状态
     * @param state String
     */
    void setPushState(String state);

}
