/*
 * Gives the SDK access to cloud-game launch data and messaging through the ICloudGame facade,
 * behind a single lazily created instance. Every method first asks isSupportMethod with its own
 * key. Refused getters return an empty string or false, and refused actions are dropped. The
 * module holds no state and enforces no order between registerMessageToCloudGame and
 * sendMessageFromCloudGame.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.facade.ICloudGame;

/**
 * 云游戏模块
 */
public final class TPFCloudGame extends TPFAbsModule<ICloudGame> {

    /**
     * There is one key per public method, so a facade may support any subset of them.
     */
    public static final String METHOD_NAME_GET_CLOUD_GAME_LAUNCH_INFO = "getCloudGameLaunchInfo";
    public static final String METHOD_NAME_GET_CLOUD_GAME_LAUNCH_SCENE = "getCloudGameLaunchScene";
    public static final String METHOD_NAME_IS_RUNNING_CLOUD = "isRunningCloud";
    public static final String METHOD_NAME_REGISTER_MESSAGE_TO_CLOUD_GAME = "registerMessageToCloudGame";
    public static final String METHOD_NAME_SEND_MESSAGE_FROM_CLOUD_GAME = "sendMessageFromCloudGame";

    /**
     * Volatile backs the double-checked locking in getInstance.
     */
    private static volatile TPFCloudGame instance;

    public static TPFCloudGame getInstance() {
        if (instance == null) {
            synchronized (TPFCloudGame.class) {
                if (instance == null) {
                    instance = new TPFCloudGame();
                }
            }
        }

        return instance;
    }

    private TPFCloudGame() {

    }

    @Override
    protected int getType() {
        return TPFDefine.FACADE_TYPE_CLOUD_GAME;
    }

    /**
     * 获取云游戏启动信息
     */
    public String getCloudGameLaunchInfo() {
        if (isSupportMethod(METHOD_NAME_GET_CLOUD_GAME_LAUNCH_INFO)) {
            return mFacade.getCloudGameLaunchInfo();
        }
        return "";
    }

    /**
     * 获取云游戏启动场景
     */
    public String getCloudGameLaunchScene() {
        if (isSupportMethod(METHOD_NAME_GET_CLOUD_GAME_LAUNCH_SCENE)) {
            return mFacade.getCloudGameLaunchScene();
        }
        return "";
    }

    /**
     * 是否运行在云端
     */
    public boolean isRunningCloud() {
        if (isSupportMethod(METHOD_NAME_IS_RUNNING_CLOUD)) {
            return mFacade.isRunningCloud();
        }
        // Returns false when unsupported, so an unsupported facade reads the same as not running
        // in the cloud.
        return false;
    }

    /**
     * 注册云游戏消息
     */
    public void registerMessageToCloudGame() {
        if (isSupportMethod(METHOD_NAME_REGISTER_MESSAGE_TO_CLOUD_GAME)) {
            mFacade.registerMessageToCloudGame();
        }
    }

    /**
     * 发送消息
     */
    public void sendMessageFromCloudGame(String type, String message) {
        // type and message are forwarded as given, with no validation here.
        if (isSupportMethod(METHOD_NAME_SEND_MESSAGE_FROM_CLOUD_GAME)) {
            mFacade.sendMessageFromCloudGame(type, message);
        }
    }

}
