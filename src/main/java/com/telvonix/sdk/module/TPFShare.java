/*
 * Singleton wrapper for the share facade. share forwards its params string only when
 * isSupportMethod accepts the "share" key.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.facade.IShare;

/**
 * 分享模块
 */
public final class TPFShare extends TPFAbsModule<IShare> {
    public static final String METHOD_NAME_SHARE = "share";

    /**
     * Volatile backs the double-checked locking in getInstance.
     */
    private static volatile TPFShare instance;

    public static TPFShare getInstance() {
        if (instance == null) {
            synchronized (TPFShare.class) {
                if (instance == null) {
                    instance = new TPFShare();
                }
            }
        }

        return instance;
    }

    private TPFShare() {

    }

    @Override
    protected int getType() {
        return TPFDefine.FACADE_TYPE_SHARE;
    }

    /**
     * The params string goes through unparsed. An unsupported key drops it with no feedback.
     */
    public void share(String params) {
        if (isSupportMethod(METHOD_NAME_SHARE)) {
            mFacade.share(params);
        }
    }

}
