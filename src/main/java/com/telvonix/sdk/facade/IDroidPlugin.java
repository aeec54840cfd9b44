package com.telvonix.sdk.facade;

import com.telvonix.sdk.constant.TPFSdkInfo;

/**
 * 插件包管理
 */
public interface IDroidPlugin extends IFacade {

    /**
     * 删除插件包
     * @param info TPFSdkInfo
     * @return boolean
     */
    boolean deletePackage(TPFSdkInfo info);

    /**
     * 安装插件包
     * @param info TPFSdkInfo
     * @return boolean
     */
    boolean installPackage(TPFSdkInfo info);

    /**
     * 启动插件包
     * @param info TPFSdkInfo
     * @return boolean
     */
    boolean startPackage(TPFSdkInfo info);

    /**
     * 获取插件信息
     * @param info TPFSdkInfo
     * @return String
     */
    String getPluginInfo(TPFSdkInfo info);

}
