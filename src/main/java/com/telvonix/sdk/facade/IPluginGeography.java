package com.telvonix.sdk.facade;

/**
 * 地理位置插件
 */
public interface IPluginGeography extends IFacade {

    /**
     * 获取定位
     */
    void getLocation();

    /**
     * 获取实时天气
     */
    void getLiveWeather();

    /**
     * 定位服务是否开启
     * @return boolean
     */
    boolean isLocationEnable();

    /**
     * 获取两个经纬度间距离（米）
     * @param params 经纬度
     * @return float
     */
    float getLineDistance(String params);

}
