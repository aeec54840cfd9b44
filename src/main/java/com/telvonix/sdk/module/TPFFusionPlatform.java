/*
 * Routes payment, order-created notices, mini-program launches and sharing to the IFusionPlatform
 * facade through a single lazily created instance. Every public method asks isSupportMethod with
 * its own key first. Refused calls do nothing, except openMiniProgram, which answers false. The
 * channel and type integers are passed through without range checks.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.IFusionPlatform;

/**
 * 融合平台模块
 */
public final class TPFFusionPlatform extends TPFAbsModule<IFusionPlatform> {
    public static final String METHOD_NAME_PAY = "pay";
    public static final String METHOD_NAME_ON_CREATE_ORDER_SUCCESS = "onCreateOrderSuccess";
    public static final String METHOD_NAME_OPEN_MINI_PROGRAM = "openMiniProgram";
    public static final String METHOD_NAME_SHARE = "share";
    public static final String METHOD_NAME_SET_SHARE_REWARD = "setShareReward";
    public static final String METHOD_NAME_IS_SHARE_ENABLE = "isShareEnable";

    /**
     * Volatile backs the double-checked locking in getInstance.
     */
    private static volatile TPFFusionPlatform instance;

    public static TPFFusionPlatform getInstance() {
        if (instance == null) {
            synchronized (TPFFusionPlatform.class) {
                if (instance == null) {
                    instance = new TPFFusionPlatform();
                }
            }
        }

        return instance;
    }

    private TPFFusionPlatform() {

    }

    @Override
    protected int getType() {
        return TPFDefine.FACADE_TYPE_FUSION_PLATFORM;
    }

    /**
     * channel selects nothing here; it goes to the facade together with info, both unchanged.
     */
    public void pay(int channel, TPFSdkInfo info) {
        if (isSupportMethod(METHOD_NAME_PAY)) {
            mFacade.pay(channel, info);
        }
    }

    /**
     * Takes the same channel and info pair as pay, forwarded under a separate key.
     */
    public void onCreateOrderSuccess(int channel, TPFSdkInfo info) {
        if (isSupportMethod(METHOD_NAME_ON_CREATE_ORDER_SUCCESS)) {
            mFacade.onCreateOrderSuccess(channel, info);
        }
    }

    /**
     * A false result means either unsupported or that the facade returned false.
     */
    public boolean openMiniProgram(int type, String path) {
        if (isSupportMethod(METHOD_NAME_OPEN_MINI_PROGRAM)) {
            return mFacade.openMiniProgram(type, path);
        }
        return false;
    }

    public void share(String json) {
        if (isSupportMethod(METHOD_NAME_SHARE)) {
            mFacade.share(json);
        }
    }

    /**
     * sceneId and rewardInfo are forwarded as given.
     */
    public void setShareReward(int sceneId, String rewardInfo) {
        if (isSupportMethod(METHOD_NAME_SET_SHARE_REWARD)) {
            mFacade.setShareReward(sceneId, rewardInfo);
        }
    }

    public void isShareEnable() {
        if (isSupportMethod(METHOD_NAME_IS_SHARE_ENABLE)) {
            mFacade.isShareEnable();
        }
    }

}
