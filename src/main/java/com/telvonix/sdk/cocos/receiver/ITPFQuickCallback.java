/*
 * Callbacks for login and pay results, each given an event type and a result string.
 */
package com.telvonix.sdk.cocos.receiver;

/**
 * 快速接入（Cocos）回调
 */
public interface ITPFQuickCallback {

    void onLoginResult(String eventType, String result);

    void onPayResult(String eventType, String result);
}
