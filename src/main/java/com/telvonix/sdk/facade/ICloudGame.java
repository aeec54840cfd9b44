package com.telvonix.sdk.facade;

/**
 * 云游戏
 */
public interface ICloudGame extends IFacade {

    /**
     * 获取云游戏启动信息
     * @return String
     */
    String getCloudGameLaunchInfo();

    /**
     * 获取云游戏启动场景
     * @return String
     */
    String getCloudGameLaunchScene();

    /**
     * 是否运行在云端
     * @return boolean
     */
    boolean isRunningCloud();

    /**
     * 注册云游戏消息
     */
    void registerMessageToCloudGame();

    /**
     * 发送消息
     * @param type 类型
     * @param message 消息
     */
    void sendMessageFromCloudGame(String type, String message);

}
