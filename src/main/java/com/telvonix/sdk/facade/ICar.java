package com.telvonix.sdk.facade;

/**
 * 车机
 */
public interface ICar extends IFacade {

    /**
     * 是否车机模式
     * @return boolean
     */
    boolean isCarMode();

}
