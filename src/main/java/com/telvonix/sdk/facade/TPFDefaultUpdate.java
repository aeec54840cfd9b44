/*
 * Gives an IUpdate whose methods accept any input and start no work, so subclasses override only
 * the update paths they back.
 */
package com.telvonix.sdk.facade;

import android.app.Activity;

import com.telvonix.sdk.constant.TPFSdkInfo;

/**
 * This is a fallback update facade. isSupportMethod is false for every name, and every method does
 * nothing. The activity argument is not kept.
 */
public class TPFDefaultUpdate implements IUpdate {

    public TPFDefaultUpdate(Activity activity) {

    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }

    /**
     * No download starts, so any progress or result a caller waits for never arrives from this
     * class.
     */
    @Override
    public void downloadPatch(String params) {

    }

    @Override
    public void patch(String params) {

    }

    @Override
    public void stopDownLoad(String params) {

    }

    @Override
    public void installApkLocal(TPFSdkInfo info) {

    }

    @Override
    public void jumpToUpdate(TPFSdkInfo info) {

    }

    @Override
    public void writeInfoInApk(String params) {

    }

    /**
     * The failure info is dropped.
     */
    @Override
    public void onChannelUpdateFail(TPFSdkInfo info) {

    }

}
