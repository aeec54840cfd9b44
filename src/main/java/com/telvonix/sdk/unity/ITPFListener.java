/*
 * Hands the game one event name with its result text.
 */
package com.telvonix.sdk.unity;

/**
 * 发往游戏（Java 服务）的回调
 */
public interface ITPFListener {

    void sendCallback(String eventName, String result);
}
