package com.telvonix.sdk.facade;

/**
 * 设备标识
 */
public interface IDeviceId extends IFacade {

}
