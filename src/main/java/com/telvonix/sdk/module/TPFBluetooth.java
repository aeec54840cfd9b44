/*
 * Starts and stops Bluetooth status listening through the IBluetooth facade, held by one shared
 * instance created on the first getInstance call. Each method first asks isSupportMethod with its
 * own key and does nothing when refused. The module keeps no listening state, so repeated or
 * unpaired start and stop calls are passed straight through.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.facade.IBluetooth;

/**
 * 蓝牙模块
 */
public final class TPFBluetooth extends TPFAbsModule<IBluetooth> {

    /**
     * Start and stop have separate keys, so a facade may support one without the other.
     */
    public static final String METHOD_NAME_START_BLUETOOTH_STATUS_LISTEN = "startBluetoothStatusListen";
    public static final String METHOD_NAME_STOP_BLUETOOTH_STATUS_LISTEN = "stopBluetoothStatusListen";

    /**
     * Volatile backs the double-checked locking in getInstance.
     */
    private static volatile TPFBluetooth instance;

    public static TPFBluetooth getInstance() {
        if (instance == null) {
            synchronized (TPFBluetooth.class) {
                if (instance == null) {
                    instance = new TPFBluetooth();
                }
            }
        }

        return instance;
    }

    private TPFBluetooth() {

    }

    @Override
    protected int getType() {
        return TPFDefine.FACADE_TYPE_BLUETOOTH;
    }

    /**
     * 开始监听蓝牙状态
     */
    public void startBluetoothStatusListen() {
        if (isSupportMethod(METHOD_NAME_START_BLUETOOTH_STATUS_LISTEN)) {
            mFacade.startBluetoothStatusListen();
        }
    }

    /**
     * 停止监听蓝牙状态
     */
    public void stopBluetoothStatusListen() {
        if (isSupportMethod(METHOD_NAME_STOP_BLUETOOTH_STATUS_LISTEN)) {
            mFacade.stopBluetoothStatusListen();
        }
    }

}
