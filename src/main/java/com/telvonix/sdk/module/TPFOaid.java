/*
 * Requests the device OAID from the IOaid facade through a lazily created singleton. The result
 * arrives through the IOaidUpdater callback rather than a return value. The request is gated by
 * isSupportMethod under METHOD_NAME_GET_OAID.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.facade.IOaid;
import com.telvonix.sdk.listen.IOaidUpdater;

/**
 * OAID模块
 */
public final class TPFOaid extends TPFAbsModule<IOaid> {
    public static final String METHOD_NAME_GET_OAID = "getOAID";

    /**
     * Volatile backs the double-checked locking in getInstance.
     */
    private static volatile TPFOaid instance;

    public static TPFOaid getInstance() {
        if (instance == null) {
            synchronized (TPFOaid.class) {
                if (instance == null) {
                    instance = new TPFOaid();
                }
            }
        }

        return instance;
    }

    private TPFOaid() {

    }

    @Override
    protected int getType() {
        return TPFDefine.FACADE_TYPE_PLUGIN_OAID;
    }

    /**
     * The updater is called by the facade once an OAID is obtained. When unsupported it is never
     * called.
     */
    public void getOAID(IOaidUpdater updater) {
        if (isSupportMethod(METHOD_NAME_GET_OAID)) {
            // The updater is handed over as received; this class neither stores it nor calls it
            // itself.
            mFacade.getOAID(updater);
        }
    }

}
