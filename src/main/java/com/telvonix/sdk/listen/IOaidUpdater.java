/*
 * Hands an OAID string to the implementer through one callback method.
 */
package com.telvonix.sdk.listen;

/**
 * OAID 获取结果
 */
public interface IOaidUpdater {

    void onOaidUpdate(String oaid);
}
