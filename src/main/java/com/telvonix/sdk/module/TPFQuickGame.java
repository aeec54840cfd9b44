/*
 * Singleton wrapper for the quick-game facade. Both methods return booleans. They forward to
 * mFacade only when isSupportMethod accepts their key, and otherwise answer false.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.IQuickGame;

/**
 * 快游戏模块
 */
public final class TPFQuickGame extends TPFAbsModule<IQuickGame> {

    public static final String METHOD_NAME_IS_SUPPORT_OPEN_QUICK_GAME = "isSupportOpenQuickGame";
    public static final String METHOD_NAME_LAUNCH_QUICK_GAME = "launchQuickGame";

    /**
     * Volatile backs the double-checked locking in getInstance.
     */
    private static volatile TPFQuickGame instance;

    public static TPFQuickGame getInstance() {
        if (instance == null) {
            synchronized (TPFQuickGame.class) {
                if (instance == null) {
                    instance = new TPFQuickGame();
                }
            }
        }

        return instance;
    }

    private TPFQuickGame() {

    }

    @Override
    protected int getType() {
        return TPFDefine.FACADE_TYPE_QUICK_GAME;
    }

    /**
     * 是否支持打开快游戏
     */
    public boolean isSupportOpenQuickGame() {
        if (isSupportMethod(METHOD_NAME_IS_SUPPORT_OPEN_QUICK_GAME)) {
            // false covers two cases, the facade saying no and the key being unsupported, and a
            // caller cannot tell them apart.
            return mFacade.isSupportOpenQuickGame();
        }
        return false;
    }

    /**
     * 打开快游戏
     */
    public boolean launchQuickGame(TPFSdkInfo info) {
        // In the same way, false means either that the launch was not done by the facade or that
        // the key is unsupported.
        if (isSupportMethod(METHOD_NAME_LAUNCH_QUICK_GAME)) {
            return mFacade.launchQuickGame(info);
        }
        return false;
    }

}
