/*
 * Wraps the anti-addiction facade as a singleton and forwards two calls, the real-name check
 * before payment and the auth host, each only when the facade declares that method supported.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.facade.IAntiAddict;

/**
 * 防沉迷模块
 */
public final class TPFAntiAddict extends TPFAbsModule<IAntiAddict> {
    public static final String METHOD_NAME_REAL_NAME_AUTH = "realNameAuth";
    public static final String METHOD_NAME_SET_AUTH_HOST = "setAuthHost";

    /**
     * Volatile backs the double-checked locking in getInstance.
     */
    private static volatile TPFAntiAddict instance;

    /**
     * Built lazily on the first call; init() is a separate step inherited from the base.
     */
    public static TPFAntiAddict getInstance() {
        if (instance == null) {
            synchronized (TPFAntiAddict.class) {
                if (instance == null) {
                    instance = new TPFAntiAddict();
                }
            }
        }

        return instance;
    }

    private TPFAntiAddict() {

    }

    @Override
    protected int getType() {
        return TPFDefine.FACADE_TYPE_ANTI_ADDICT;
    }

    /**
     * True means the anti-addiction plug-in took over and the caller must not start the payment.
     * Unsupported gives false, so the payment goes on.
     */
    public boolean realNameAuth(String payParams) {
        if (isSupportMethod(METHOD_NAME_REAL_NAME_AUTH)) {
            return mFacade.realNameAuth(payParams);
        }
        return false;
    }

    /**
     * Dropped silently if unsupported or before init(); nothing reports that the URL was ignored.
     */
    public void setAuthHost(String url) {
        if (isSupportMethod(METHOD_NAME_SET_AUTH_HOST)) {
            mFacade.setAuthHost(url);
        }
    }

}
