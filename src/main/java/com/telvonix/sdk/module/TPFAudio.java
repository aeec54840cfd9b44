/*
 * Exposes voice recording, upload, download, playback and speech-to-text through a lazily built
 * singleton that forwards to the audio facade only for methods it reports supported. The int calls
 * init(String), auth and unInit return -1 when unsupported or before the base init(), and the void
 * calls simply do nothing. The base init() must run first so that mFacade exists; only then does
 * init(String) reach the plug-in.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.IAudio;

/**
 * 语音模块
 */
public final class TPFAudio extends TPFAbsModule<IAudio> {
    public static final String METHOD_NAME_INIT = "init";
    public static final String METHOD_NAME_AUTH = "auth";
    public static final String METHOD_NAME_UN_INIT = "unInit";
    public static final String METHOD_NAME_START_RECORDING = "startRecording";
    public static final String METHOD_NAME_CANCEL_RECORDING = "cancelRecording";
    public static final String METHOD_NAME_STOP_RECORDING = "stopRecording";
    public static final String METHOD_NAME_UPLOAD = "upload";
    public static final String METHOD_NAME_DOWNLOAD = "download";
    public static final String METHOD_NAME_SPEECH_TO_TEXT = "speechToText";
    public static final String METHOD_NAME_PLAY = "play";
    public static final String METHOD_NAME_STOP_PLAYING = "stopPlaying";

    /**
     * Volatile backs the double-checked locking in getInstance.
     */
    private static volatile TPFAudio instance;

    public static TPFAudio getInstance() {
        if (instance == null) {
            synchronized (TPFAudio.class) {
                if (instance == null) {
                    instance = new TPFAudio();
                }
            }
        }

        return instance;
    }

    private TPFAudio() {

    }

    @Override
    protected int getType() {
        return TPFDefine.FACADE_TYPE_AUDIO;
    }

    /**
     * Not to be confused with the inherited init(), which creates the facade. Unsupported gives -1,
     * the same failure value TPFSdkInnerApi returns without consent.
     */
    public int init(String param) {
        if (isSupportMethod(METHOD_NAME_INIT)) {
            return mFacade.init(param);
        }
        return -1;
    }

    /**
     * Returns the facade's int unchanged; -1 is only this module's own fallback, so a facade that
     * also returns -1 looks identical to unsupported.
     */
    public int auth(String param, String extra) {
        if (isSupportMethod(METHOD_NAME_AUTH)) {
            return mFacade.auth(param, extra);
        }
        return -1;
    }

    /**
     * Also -1 when unsupported, so a caller cannot tell from this value whether teardown happened.
     */
    public int unInit() {
        if (isSupportMethod(METHOD_NAME_UN_INIT)) {
            return mFacade.unInit();
        }
        return -1;
    }

    /**
     * Recording start, cancel and stop each check their own name; if only start is supported, a
     * started recording cannot be ended through this module.
     */
    public void startRecording(TPFSdkInfo info) {
        if (isSupportMethod(METHOD_NAME_START_RECORDING)) {
            mFacade.startRecording(info);
        }
    }

    public void cancelRecording() {
        if (isSupportMethod(METHOD_NAME_CANCEL_RECORDING)) {
            mFacade.cancelRecording();
        }
    }

    public void stopRecording() {
        if (isSupportMethod(METHOD_NAME_STOP_RECORDING)) {
            mFacade.stopRecording();
        }
    }

    public void upload(String fileId) {
        if (isSupportMethod(METHOD_NAME_UPLOAD)) {
            mFacade.upload(fileId);
        }
    }

    /**
     * fileId and path are forwarded without validation.
     */
    public void download(String fileId, String path) {
        if (isSupportMethod(METHOD_NAME_DOWNLOAD)) {
            mFacade.download(fileId, path);
        }
    }

    public void speechToText(TPFSdkInfo info) {
        if (isSupportMethod(METHOD_NAME_SPEECH_TO_TEXT)) {
            mFacade.speechToText(info);
        }
    }

    public void play(String fileId) {
        if (isSupportMethod(METHOD_NAME_PLAY)) {
            mFacade.play(fileId);
        }
    }

    public void stopPlaying() {
        if (isSupportMethod(METHOD_NAME_STOP_PLAYING)) {
            mFacade.stopPlaying();
        }
    }

}
