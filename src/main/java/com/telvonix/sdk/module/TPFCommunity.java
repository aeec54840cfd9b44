/*
 * Drives the game community's dynamic page and its message notifications through the ICommunity
 * facade, held by one lazily created instance. Each public method is gated by isSupportMethod with
 * its own key and does nothing when refused. Open and close, and register and unregister, are
 * forwarded independently. This class tracks neither whether the page is open nor whether a
 * notification is registered, so unbalanced calls reach the facade as made.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.facade.ICommunity;

/**
 * 游戏社区模块
 */
public final class TPFCommunity extends TPFAbsModule<ICommunity> {

    /**
     * Paired actions use separate keys, so a facade may accept opening without accepting closing.
     */
    public static final String METHOD_NAME_OPEN_DYNAMIC_PAGE = "openDynamicPage";
    public static final String METHOD_NAME_CLOSE_DYNAMIC_PAGE = "closeDynamicPage";
    public static final String METHOD_NAME_REGISTER_DYNAMIC_MSG_NOTIFICATION = "registerDynamicMsgNotification";
    public static final String METHOD_NAME_UNREGISTER_DYNAMIC_MSG_NOTIFICATION = "unregisterDynamicMsgNotification";

    /**
     * Volatile backs the double-checked locking in getInstance.
     */
    private static volatile TPFCommunity instance;

    public static TPFCommunity getInstance() {
        if (instance == null) {
            synchronized (TPFCommunity.class) {
                if (instance == null) {
                    instance = new TPFCommunity();
                }
            }
        }

        return instance;
    }

    private TPFCommunity() {

    }

    @Override
    protected int getType() {
        return TPFDefine.FACADE_TYPE_GAME_COMMUNITY;
    }

    /**
     * 打开动态页面
     */
    public void openDynamicPage() {
        if (isSupportMethod(METHOD_NAME_OPEN_DYNAMIC_PAGE)) {
            mFacade.openDynamicPage();
        }
    }

    /**
     * 关闭动态页面
     */
    public void closeDynamicPage(String json) {
        // The json argument is passed through unparsed.
        if (isSupportMethod(METHOD_NAME_CLOSE_DYNAMIC_PAGE)) {
            mFacade.closeDynamicPage(json);
        }
    }

    /**
     * 注册动态消息通知
     */
    public void registerDynamicMsgNotification() {
        if (isSupportMethod(METHOD_NAME_REGISTER_DYNAMIC_MSG_NOTIFICATION)) {
            mFacade.registerDynamicMsgNotification();
        }
    }

    /**
     * 注销动态消息通知
     */
    public void unregisterDynamicMsgNotification() {
        if (isSupportMethod(METHOD_NAME_UNREGISTER_DYNAMIC_MSG_NOTIFICATION)) {
            mFacade.unregisterDynamicMsgNotification();
        }
    }

}
