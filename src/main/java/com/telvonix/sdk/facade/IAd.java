package com.telvonix.sdk.facade;

import android.view.ViewGroup;

/**
 * 广告
 */
public interface IAd extends IFacade {

    /**
     * 加载广告到指定容器
     * @param adType    广告类型
     * @param container 广告容器
     * @param extra     扩展数据
     */
    void loadAd(int adType, ViewGroup container, String extra);

    /**
     * 加载广告
     * @param adType 广告类型
     * @param extra  扩展数据
     */
    void loadAd(int adType, String extra);

    /**
     * 显示广告
     * @param adType 广告类型
     * @param extra  扩展数据
     */
    void showAd(int adType, String extra);

    /**
     * 自定义广告规则
     * @param json String
     */
    void customizeAdRule(String json);

    /**
     * 原生广告点击
     * @param json String
     */
    void onClickNativeAd(String json);

    /**
     * 获取广告位ID
     * @param adId int
     * @return String
     */
    String getAdPosId(int adId);

    /**
     * 点击广告
     * @param json String
     */
    void clickAd(String json);

    /**
     * 关闭广告
     * @param adId int
     * @param json String
     */
    void closeAd(int adId, String json);

}
