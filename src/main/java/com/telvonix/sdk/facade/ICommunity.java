package com.telvonix.sdk.facade;

/**
 * 游戏社区
 */
public interface ICommunity extends IFacade {

    /**
     * 打开动态页面
     */
    void openDynamicPage();

    /**
     * 关闭动态页面
     * @param json 参数
     */
    void closeDynamicPage(String json);

    /**
     * 注册动态消息通知
     */
    void registerDynamicMsgNotification();

    /**
     * 注销动态消息通知
     */
    void unregisterDynamicMsgNotification();

}
