/*
 * Starts, stops and cancels screen recording through the IMedia facade, behind one lazily created
 * instance. Each call is gated by isSupportMethod with its own key and dropped when refused. No
 * recording state is tracked here, so a stop or cancel without a prior start still reaches the
 * facade.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.IMedia;

/**
 * 媒体模块(录屏)
 */
public final class TPFMedia extends TPFAbsModule<IMedia> {

    /**
     * Stop and cancel have separate keys, so a facade may support one and not the other.
     */
    public static final String METHOD_NAME_START_SCREEN_RECORDER = "startScreenRecorder";
    public static final String METHOD_NAME_STOP_SCREEN_RECORDER = "stopScreenRecorder";
    public static final String METHOD_NAME_CANCEL_SCREEN_RECORDER = "cancelScreenRecorder";

    /**
     * Volatile backs the double-checked locking in getInstance.
     */
    private static volatile TPFMedia instance;

    public static TPFMedia getInstance() {
        if (instance == null) {
            synchronized (TPFMedia.class) {
                if (instance == null) {
                    instance = new TPFMedia();
                }
            }
        }

        return instance;
    }

    private TPFMedia() {

    }

    @Override
    protected int getType() {
        return TPFDefine.FACADE_TYPE_MEDIA;
    }

    /**
     * 开始录屏
     */
    public void startScreenRecorder(TPFSdkInfo info) {
        // Only start takes a parameter, and info is forwarded unchanged.
        if (isSupportMethod(METHOD_NAME_START_SCREEN_RECORDER)) {
            mFacade.startScreenRecorder(info);
        }
    }

    /**
     * 停止录屏
     */
    public void stopScreenRecorder() {
        if (isSupportMethod(METHOD_NAME_STOP_SCREEN_RECORDER)) {
            mFacade.stopScreenRecorder();
        }
    }

    /**
     * 取消录屏
     */
    public void cancelScreenRecorder() {
        if (isSupportMethod(METHOD_NAME_CANCEL_SCREEN_RECORDER)) {
            mFacade.cancelScreenRecorder();
        }
    }

}
