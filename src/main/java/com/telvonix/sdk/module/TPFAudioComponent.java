/*
 * Exposes audio playback to the rest of the SDK through one shared instance created on the first
 * getInstance call. play and stop each ask isSupportMethod with their own key before forwarding to
 * the IAudioComponent facade, and do nothing otherwise. getType names the facade type this module
 * stands for.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.facade.IAudioComponent;

/**
 * 音频播放组件模块
 */
public final class TPFAudioComponent extends TPFAbsModule<IAudioComponent> {

    /**
     * These are the keys passed to isSupportMethod, and each one gates the public method of the
     * same name.
     */
    public static final String METHOD_NAME_PLAY = "play";
    public static final String METHOD_NAME_STOP = "stop";

    /**
     * Volatile backs the double-checked locking in getInstance.
     */
    private static volatile TPFAudioComponent instance;

    public static TPFAudioComponent getInstance() {
        if (instance == null) {
            synchronized (TPFAudioComponent.class) {
                if (instance == null) {
                    instance = new TPFAudioComponent();
                }
            }
        }

        return instance;
    }

    private TPFAudioComponent() {

    }

    @Override
    protected int getType() {
        return TPFDefine.FACADE_TYPE_AUDIO_COMPONENT;
    }

    /**
     * 播放音频文件
     */
    public void play(String path) {
        if (isSupportMethod(METHOD_NAME_PLAY)) {
            mFacade.play(path);
        }
    }

    /**
     * 停止播放
     */
    public void stop() {
        if (isSupportMethod(METHOD_NAME_STOP)) {
            mFacade.stop();
        }
    }

}
