package com.telvonix.sdk.facade;

import com.telvonix.sdk.constant.TPFSdkInfo;

/**
 * 反作弊
 */
public interface IAntiCheat extends IFacade {

    /**
     * 是否模拟器
     * @return boolean
     */
    boolean isEmulator();

    /**
     * 是否root设备
     * @return boolean
     */
    boolean isRootDevice();

    /**
     * 获取MR数据
     * @return String
     */
    String getMrData();

    /**
     * 开始模拟AI点击
     * @param params 参数
     */
    void startSimulateAIClick(String params);

    /**
     * 停止模拟AI点击
     */
    void stopSimulateAIClick();

    /**
     * 加密数据
     * @param info TPFSdkInfo
     * @return String
     */
    String encryptData(TPFSdkInfo info);

    /**
     * 解密数据
     * @param info TPFSdkInfo
     * @return String
     */
    String decryptData(TPFSdkInfo info);

}
