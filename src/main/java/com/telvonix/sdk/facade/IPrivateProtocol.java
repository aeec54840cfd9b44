package com.telvonix.sdk.facade;

import android.content.Context;

/**
 * 隐私协议
 */
public interface IPrivateProtocol extends IFacade {

    /**
     * 未同意时自动弹出隐私协议
     * @param context Activity
     */
    void autoShowPrivateProtocol(Context context);

    /**
     * 显示隐私协议内容
     * @param type 协议序号
     */
    void showPrivateProtocolContent(int type);

    /**
     * 撤回隐私协议
     */
    void revokePrivateProtocol();

}
