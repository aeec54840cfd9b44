/*
 * Asks the ICar facade whether the device is in car mode, through a single lazily built instance.
 * getType names the facade type this module is bound to.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.facade.ICar;

/**
 * 车机模块
 */
public final class TPFCar extends TPFAbsModule<ICar> {

    public static final String METHOD_NAME_IS_CAR_MODE = "isCarMode";

    /**
     * Volatile backs the double-checked locking in getInstance.
     */
    private static volatile TPFCar instance;

    public static TPFCar getInstance() {
        if (instance == null) {
            synchronized (TPFCar.class) {
                if (instance == null) {
                    instance = new TPFCar();
                }
            }
        }

        return instance;
    }

    private TPFCar() {

    }

    @Override
    protected int getType() {
        return TPFDefine.FACADE_TYPE_CAR;
    }

    /**
     * 是否车机模式
     */
    public boolean isCarMode() {
        if (isSupportMethod(METHOD_NAME_IS_CAR_MODE)) {
            return mFacade.isCarMode();
        }
        // An unsupported key reads as not in car mode, so callers cannot tell an unsupported
        // facade from a real false answer.
        return false;
    }

}
