/*
 * Singleton wrapper for the update facade. Unlike the other modules, its forwarding methods check
 * only that mFacade is non-null. Any update facade that exists therefore receives every call,
 * whatever its isSupportMethod answers.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.IUpdate;

/**
 * 更新模块
 */
public final class TPFUpdate extends TPFAbsModule<IUpdate> {
    public static final String METHOD_NAME_DOWNLOAD_PATCH = "downloadPatch";
    public static final String METHOD_NAME_PATCH = "patch";
    public static final String METHOD_NAME_STOP_DOWNLOAD = "stopDownLoad";
    public static final String METHOD_NAME_INSTALL_APK_LOCAL = "installApkLocal";
    public static final String METHOD_NAME_JUMP_TO_UPDATE = "jumpToUpdate";
    public static final String METHOD_NAME_WRITE_INFO_IN_APK = "writeInfoInApk";
    public static final String METHOD_NAME_ON_CHANNEL_UPDATE_FAIL = "onChannelUpdateFail";

    /**
     * Volatile backs the double-checked locking in getInstance.
     */
    private static volatile TPFUpdate instance;

    public static TPFUpdate getInstance() {
        if (instance == null) {
            synchronized (TPFUpdate.class) {
                if (instance == null) {
                    instance = new TPFUpdate();
                }
            }
        }

        return instance;
    }

    private TPFUpdate() {

    }

    @Override
    protected int getType() {
        return TPFDefine.FACADE_TYPE_UPDATE;
    }

    // The update plug-in extends TPFDefaultUpdate and keeps its isSupportMethod (false), so every
    // method below forwards whenever the facade exists instead of asking isSupportMethod.

    public void downloadPatch(String params) {
        // A null mFacade makes every method here a no-op, with no error reported.
        if (mFacade != null) {
            mFacade.downloadPatch(params);
        }
    }

    public void patch(String params) {
        if (mFacade != null) {
            mFacade.patch(params);
        }
    }

    public void stopDownLoad(String params) {
        if (mFacade != null) {
            mFacade.stopDownLoad(params);
        }
    }

    /**
     * The info object is forwarded as given. This module holds no state between update calls.
     */
    public void installApkLocal(TPFSdkInfo info) {
        if (mFacade != null) {
            mFacade.installApkLocal(info);
        }
    }

    public void jumpToUpdate(TPFSdkInfo info) {
        if (mFacade != null) {
            mFacade.jumpToUpdate(info);
        }
    }

    public void writeInfoInApk(String params) {
        if (mFacade != null) {
            mFacade.writeInfoInApk(params);
        }
    }

    public void onChannelUpdateFail(TPFSdkInfo info) {
        if (mFacade != null) {
            mFacade.onChannelUpdateFail(info);
        }
    }

}
