package com.telvonix.sdk.facade;

/**
 * APM性能监控
 */
public interface IApm extends IFacade {

    /**
     * 初始化APM
     * @param businessId 业务id
     */
    void initApm(String businessId);

    /**
     * 开关APM
     * @param enable 是否开启
     */
    void enableApm(boolean enable);

    /**
     * 设置游戏配置
     * @param config 配置(json)
     */
    void setApmGameConfig(String config);

    /**
     * 开始场景
     * @param name 场景名
     */
    void startApmScene(String name);

    /**
     * 结束场景
     */
    void endApmScene();

}
