package com.telvonix.sdk.facade;

import com.telvonix.sdk.constant.TPFSdkInfo;

/**
 * 插件下载
 */
public interface IPluginDownload extends IFacade {

    /**
     * 开始下载
     * @param info TPFSdkInfo
     * @return boolean
     */
    boolean download(TPFSdkInfo info);

    /**
     * 暂停下载
     * @param info TPFSdkInfo
     * @return boolean
     */
    boolean pause(TPFSdkInfo info);

    /**
     * 安装插件
     * @param info TPFSdkInfo
     * @return boolean
     */
    boolean installApk(TPFSdkInfo info);

    /**
     * 获取插件已下载的文件大小
     * @param info TPFSdkInfo
     * @return long
     */
    long getDownloadedFileSize(TPFSdkInfo info);

}
