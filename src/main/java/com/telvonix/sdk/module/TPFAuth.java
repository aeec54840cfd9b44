/*
 * Wraps the authorization facade in a lazily created singleton. Its auth call is forwarded only
 * when isSupportMethod accepts the auth key. Otherwise the call is dropped, and the caller gets no
 * result or error.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.IAuth;

/**
 * 授权模块
 */
public final class TPFAuth extends TPFAbsModule<IAuth> {
    public static final String METHOD_NAME_AUTH = "auth";

    /**
     * Volatile backs the double-checked locking in getInstance.
     */
    private static volatile TPFAuth instance;

    public static TPFAuth getInstance() {
        if (instance == null) {
            synchronized (TPFAuth.class) {
                if (instance == null) {
                    instance = new TPFAuth();
                }
            }
        }

        return instance;
    }

    private TPFAuth() {

    }

    @Override
    protected int getType() {
        return TPFDefine.FACADE_TYPE_AUTH;
    }

    /**
     * Passes the caller's TPFSdkInfo through unchanged. The module itself reports nothing back.
     */
    public void auth(TPFSdkInfo info) {
        if (isSupportMethod(METHOD_NAME_AUTH)) {
            mFacade.auth(info);
        }
    }

}
