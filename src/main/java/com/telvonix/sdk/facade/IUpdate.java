package com.telvonix.sdk.facade;

import com.telvonix.sdk.constant.TPFSdkInfo;

/**
 * 更新（整包、补丁）
 */
public interface IUpdate extends IFacade {

    /**
     * 下载补丁
     * @param params 参数
     */
    void downloadPatch(String params);

    /**
     * 合成补丁
     * @param params 参数
     */
    void patch(String params);

    /**
     * 停止下载
     * @param params 参数
     */
    void stopDownLoad(String params);

    /**
     * 安装本地apk
     * @param info TPFSdkInfo
     */
    void installApkLocal(TPFSdkInfo info);

    /**
     * 跳转更新
     * @param info TPFSdkInfo
     */
    void jumpToUpdate(TPFSdkInfo info);

    /**
     * 写入信息到apk
     * @param params 参数
     */
    void writeInfoInApk(String params);

    /**
     * 渠道更新失败
     * @param info TPFSdkInfo
     */
    void onChannelUpdateFail(TPFSdkInfo info);

}
