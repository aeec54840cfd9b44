/*
 * Singleton wrapper for the QQ facade. Its two void methods forward to mFacade only when
 * isSupportMethod accepts their keys, and do nothing otherwise.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.facade.IQQ;

/**
 * QQ 模块
 */
public final class TPFQQ extends TPFAbsModule<IQQ> {
    public static final String METHOD_NAME_GET_QQ_CONFIG = "getQQConfig";
    public static final String METHOD_NAME_JOIN_QQ_GROUP = "joinQQGroup";

    /**
     * Volatile backs the double-checked locking in getInstance.
     */
    private static volatile TPFQQ instance;

    public static TPFQQ getInstance() {
        if (instance == null) {
            synchronized (TPFQQ.class) {
                if (instance == null) {
                    instance = new TPFQQ();
                }
            }
        }

        return instance;
    }

    private TPFQQ() {

    }

    @Override
    protected int getType() {
        return TPFDefine.FACADE_TYPE_PLUGIN_QQ;
    }

    /**
     * Nothing is returned here, so this method gives no configuration back to the caller.
     */
    public void getQQConfig() {
        if (isSupportMethod(METHOD_NAME_GET_QQ_CONFIG)) {
            mFacade.getQQConfig();
        }
    }

    /**
     * Skipped silently when the key is unsupported.
     */
    public void joinQQGroup() {
        if (isSupportMethod(METHOD_NAME_JOIN_QQ_GROUP)) {
            mFacade.joinQQGroup();
        }
    }

}
