package com.telvonix.sdk.facade;

import com.telvonix.sdk.constant.TPFSdkInfo;

/**
 * 媒体(录屏)
 */
public interface IMedia extends IFacade {

    /**
     * 开始录屏
     * @param info 录屏配置
     */
    void startScreenRecorder(TPFSdkInfo info);

    /**
     * 停止录屏
     */
    void stopScreenRecorder();

    /**
     * 取消录屏
     */
    void cancelScreenRecorder();

}
