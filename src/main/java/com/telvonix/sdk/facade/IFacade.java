package com.telvonix.sdk.facade;

/**
 * 所有插件外观的基础接口
 */
public interface IFacade {

    /**
     * 插件是否支持该方法
     * @param methodName 方法名
     * @return boolean
     */
    boolean isSupportMethod(String methodName);
}
