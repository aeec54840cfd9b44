/*
 * Declares no methods of its own. Its only role here is to name FACADE_TYPE_DEVICE through getType
 * and to be reachable as a lazily created singleton.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.facade.IDeviceId;

/**
 * 设备标识模块。Only init is used: creating the facade is all the plug-in needs.
 */
public final class TPFDeviceId extends TPFAbsModule<IDeviceId> {

    /**
     * Volatile backs the double-checked locking in getInstance.
     */
    private static volatile TPFDeviceId instance;

    public static TPFDeviceId getInstance() {
        if (instance == null) {
            synchronized (TPFDeviceId.class) {
                if (instance == null) {
                    instance = new TPFDeviceId();
                }
            }
        }

        return instance;
    }

    private TPFDeviceId() {

    }

    @Override
    protected int getType() {
        return TPFDefine.FACADE_TYPE_DEVICE;
    }

}
