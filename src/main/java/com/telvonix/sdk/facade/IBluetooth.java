package com.telvonix.sdk.facade;

/**
 * 蓝牙
 */
public interface IBluetooth extends IFacade {

    /**
     * 开始监听蓝牙状态
     */
    void startBluetoothStatusListen();

    /**
     * 停止监听蓝牙状态
     */
    void stopBluetoothStatusListen();

}
