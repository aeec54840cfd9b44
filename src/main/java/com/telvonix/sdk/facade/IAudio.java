package com.telvonix.sdk.facade;

import com.telvonix.sdk.constant.TPFSdkInfo;

/**
 * 语音（录音、上传下载、播放、语音转文字）
 */
public interface IAudio extends IFacade {

    /**
     * 初始化录音
     * @param param 参数
     * @return int
     */
    int init(String param);

    /**
     * 鉴权
     * @param param 参数
     * @param extra 扩展参数
     * @return int
     */
    int auth(String param, String extra);

    /**
     * 反初始化
     * @return int
     */
    int unInit();

    /**
     * 开始录音
     * @param info TPFSdkInfo
     */
    void startRecording(TPFSdkInfo info);

    /**
     * 取消录音
     */
    void cancelRecording();

    /**
     * 停止录音
     */
    void stopRecording();

    /**
     * 上传录音
     * @param fileId 录音文件ID
     */
    void upload(String fileId);

    /**
     * 下载录音
     * @param fileId 录音文件ID
     * @param path 本地存储路径
     */
    void download(String fileId, String path);

    /**
     * 语音转文字
     * @param info TPFSdkInfo
     */
    void speechToText(TPFSdkInfo info);

    /**
     * 播放录音
     * @param fileId 录音文件ID
     */
    void play(String fileId);

    /**
     * 停止播放
     */
    void stopPlaying();

}
