package com.telvonix.sdk.net;

/**
 * HTTP请求结果回调
 */
public interface TPFHttpCallback {

    /**
     * 请求成功（2xx）
     *
     * @param content 响应内容
     */
    void onSuccess(String content);

    /**
     * 请求失败
     *
     * @param errCode HTTP状态码，网络错误为-1
     * @param errMsg  错误信息
     */
    void onFailure(int errCode, String errMsg);
}
