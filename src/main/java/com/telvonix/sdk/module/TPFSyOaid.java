/*
 * Singleton module that serves the IOaid facade interface under its own facade type constant.
 * getOAID hands the caller's updater to the facade only when isSupportMethod accepts the key.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.facade.IOaid;
import com.telvonix.sdk.listen.IOaidUpdater;

/**
 * 设备OAID模块，与TPFOaid共用IOaid外观
 */
public final class TPFSyOaid extends TPFAbsModule<IOaid> {
    public static final String METHOD_NAME_GET_OAID = "getOAID";

    /**
     * Volatile backs the double-checked locking in getInstance.
     */
    private static volatile TPFSyOaid instance;

    /**
     * Double-checked lazy creation of the single instance.
     */
    public static TPFSyOaid getInstance() {
        if (instance == null) {
            synchronized (TPFSyOaid.class) {
                if (instance == null) {
                    instance = new TPFSyOaid();
                }
            }
        }

        return instance;
    }

    private TPFSyOaid() {

    }

    @Override
    protected int getType() {
        return TPFDefine.FACADE_TYPE_PLUGIN_SY_OAID;
    }

    /**
     * The updater is called by the facade once an OAID is obtained. When unsupported it is never
     * called.
     */
    public void getOAID(IOaidUpdater updater) {
        if (isSupportMethod(METHOD_NAME_GET_OAID)) {
            mFacade.getOAID(updater);
        }
    }

}
