/*
 * Signals agreement through one no-argument call that carries no details.
 */
package com.telvonix.sdk.listen;

/**
 * 用户同意协议监听
 */
public interface ITPFAgreeProtocolListener {

    void onAgree();
}
