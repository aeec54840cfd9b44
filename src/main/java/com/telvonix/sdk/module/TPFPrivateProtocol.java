/*
 * Singleton wrapper for the privacy-protocol facade. Showing and revoking are forwarded only when
 * isSupportMethod accepts each method's key. Revoking also clears the stored consent flag in
 * SPUtils before any facade call, so the local state changes even when the facade cannot act.
 */
package com.telvonix.sdk.module;

import android.content.Context;

import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.facade.IPrivateProtocol;
import com.telvonix.sdk.util.SPUtils;

/**
 * 隐私协议模块
 */
public final class TPFPrivateProtocol extends TPFAbsModule<IPrivateProtocol> {
    public static final String METHOD_NAME_AUTO_SHOW_PRIVATE_PROTOCOL = "autoShowPrivateProtocol";
    public static final String METHOD_NAME_SHOW_PRIVATE_PROTOCOL_CONTENT = "showPrivateProtocolContent";
    public static final String METHOD_NAME_REVOKE_PRIVATE_PROTOCOL = "revokePrivateProtocol";

    /**
     * Volatile backs the double-checked locking in getInstance.
     */
    private static volatile TPFPrivateProtocol instance;

    public static TPFPrivateProtocol getInstance() {
        if (instance == null) {
            synchronized (TPFPrivateProtocol.class) {
                if (instance == null) {
                    instance = new TPFPrivateProtocol();
                }
            }
        }

        return instance;
    }

    private TPFPrivateProtocol() {

    }

    @Override
    protected int getType() {
        return TPFDefine.FACADE_TYPE_PRIVATE;
    }

    /**
     * The context goes to the facade unchanged. When the key is unsupported, nothing is shown.
     */
    public void autoShowPrivateProtocol(Context context) {
        if (isSupportMethod(METHOD_NAME_AUTO_SHOW_PRIVATE_PROTOCOL)) {
            mFacade.autoShowPrivateProtocol(context);
        }
    }

    /**
     * The type value is passed through without any range check here.
     */
    public void showPrivateProtocolContent(int type) {
        if (isSupportMethod(METHOD_NAME_SHOW_PRIVATE_PROTOCOL_CONTENT)) {
            mFacade.showPrivateProtocolContent(type);
        }
    }

    /**
     * The stored consent is cleared whether or not the facade supports revoking, so the next
     * isAgreeProtocol check reads false.
     */
    public void revokePrivateProtocol() {
        // The key string must match the one the consent check reads, or the revoke would leave the
        // old consent stored.
        SPUtils.getInstance().putBoolean("tpf_pre_key_agree_protocol", false, false);
        if (isSupportMethod(METHOD_NAME_REVOKE_PRIVATE_PROTOCOL)) {
            mFacade.revokePrivateProtocol();
        }
    }

}
