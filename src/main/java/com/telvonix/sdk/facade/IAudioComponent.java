package com.telvonix.sdk.facade;

/**
 * 音频播放组件
 */
public interface IAudioComponent extends IFacade {

    /**
     * 播放音频文件
     * @param path 文件路径
     */
    void play(String path);

    /**
     * 停止播放
     */
    void stop();

}
