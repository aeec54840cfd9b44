/*
 * Singleton wrapper for the UGC facade: screenshot sharing, album, video page and screen
 * recording. Each void method forwards to mFacade only when isSupportMethod accepts its own key,
 * so each feature can be supported on its own.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.facade.IUGC;

/**
 * UGC模块(截屏分享、相册、视频、录屏)
 */
public final class TPFUGC extends TPFAbsModule<IUGC> {

    public static final String METHOD_NAME_SCREENSHOT_SHARE = "screenshotShare";
    public static final String METHOD_NAME_OPEN_GAME_ALBUM = "openGameAlbum";
    public static final String METHOD_NAME_OPEN_UGC_VIDEO_PAGE = "openUGCVideoPage";
    public static final String METHOD_NAME_RECORD_SCREEN = "recordScreen";

    /**
     * Volatile backs the double-checked locking in getInstance.
     */
    private static volatile TPFUGC instance;

    public static TPFUGC getInstance() {
        if (instance == null) {
            synchronized (TPFUGC.class) {
                if (instance == null) {
                    instance = new TPFUGC();
                }
            }
        }

        return instance;
    }

    private TPFUGC() {

    }

    @Override
    protected int getType() {
        return TPFDefine.FACADE_TYPE_UGC;
    }

    /**
     * 截屏分享
     */
    public void screenshotShare(String jsonData) {
        // jsonData is forwarded as a raw string. It is not parsed or checked here.
        if (isSupportMethod(METHOD_NAME_SCREENSHOT_SHARE)) {
            mFacade.screenshotShare(jsonData);
        }
    }

    /**
     * 打开游戏内相册
     */
    public void openGameAlbum() {
        if (isSupportMethod(METHOD_NAME_OPEN_GAME_ALBUM)) {
            mFacade.openGameAlbum();
        }
    }

    /**
     * 打开UGC视频页面
     */
    public void openUGCVideoPage() {
        // Silently skipped when the key is unsupported.
        if (isSupportMethod(METHOD_NAME_OPEN_UGC_VIDEO_PAGE)) {
            mFacade.openUGCVideoPage();
        }
    }

    /**
     * 录屏
     */
    public void recordScreen(int uiStyle) {
        // uiStyle is passed through without a range check.
        if (isSupportMethod(METHOD_NAME_RECORD_SCREEN)) {
            mFacade.recordScreen(uiStyle);
        }
    }

}
