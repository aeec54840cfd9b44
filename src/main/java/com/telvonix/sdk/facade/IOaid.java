package com.telvonix.sdk.facade;

import com.telvonix.sdk.listen.IOaidUpdater;

/**
 * OAID获取，结果通过IOaidUpdater回调
 */
public interface IOaid extends IFacade {

    /**
     * 获取OAID
     * @param updater 获取到OAID后回调
     */
    void getOAID(IOaidUpdater updater);

}
