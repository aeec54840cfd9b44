package com.telvonix.sdk.facade;

import com.telvonix.sdk.constant.TPFSdkInfo;

/**
 * 快游戏
 */
public interface IQuickGame extends IFacade {

    /**
     * 是否支持打开快游戏
     * @return boolean
     */
    boolean isSupportOpenQuickGame();

    /**
     * 打开快游戏
     * @param info TPFSdkInfo
     * @return boolean
     */
    boolean launchQuickGame(TPFSdkInfo info);

}
