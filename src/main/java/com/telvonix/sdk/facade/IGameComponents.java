package com.telvonix.sdk.facade;

/**
 * 游戏组件（网页、客服）
 */
public interface IGameComponents extends IFacade {

    /**
     * 打开网页
     * @param args 网页参数（JSON）
     */
    void showWeb(String args);

    /**
     * 关闭内嵌网页
     */
    void closeWeb();

    /**
     * 向网页发送游戏事件
     * @param args 事件参数（JSON）
     */
    void sendGameEventToWeb(String args);

    /**
     * 获取客服配置，结果通过 CommonEventKey_Customer_Service 回调
     */
    void getCustomerServiceConfig();

}
