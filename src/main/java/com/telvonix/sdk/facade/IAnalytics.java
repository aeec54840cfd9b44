package com.telvonix.sdk.facade;

import com.telvonix.sdk.constant.TPFSdkInfo;

import org.json.JSONObject;

/**
 * 统计分析插件
 */
public interface IAnalytics extends IFacade {

    /**
     * 添加公共扩展数据
     * @param key 键
     * @param value 值
     */
    void addExtraData(String key, Object value);

    /**
     * 自定义事件
     * @param info TPFSdkInfo
     * @return boolean
     */
    boolean customEvent(TPFSdkInfo info);

    /**
     * 自定义事件
     * @param eventName 事件名
     * @param eventJson 事件参数(json)
     */
    void customEvent(String eventName, String eventJson);

    /**
     * SDK内部事件
     * @param platform 平台/事件名
     * @param params 参数
     * @param isForward 是否转发
     */
    void internalCustomEvent(String platform, JSONObject params, boolean isForward);

    /**
     * 下单
     * @param info TPFSdkInfo
     * @return boolean
     */
    boolean order(TPFSdkInfo info);

    /**
     * 支付
     * @param info TPFSdkInfo
     * @return boolean
     */
    boolean pay(TPFSdkInfo info);

    /**
     * 注册
     * @param info TPFSdkInfo
     * @return boolean
     */
    boolean register(TPFSdkInfo info);

    /**
     * 登录
     * @param info TPFSdkInfo
     * @return boolean
     */
    boolean login(TPFSdkInfo info);

    /**
     * 登出
     * @return boolean
     */
    boolean logout();

}
