/*
 * Opens, closes and messages an in-game web view, and requests customer-service configuration,
 * through the IGameComponents facade held by one lazily created instance. Each call is gated by
 * isSupportMethod with its own key. The web methods are silently dropped when refused.
 * getCustomerServiceConfig instead reports the refusal through TPFSdk.onCommonResult.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.IGameComponents;

/**
 * 游戏组件模块（网页、客服）
 */
public final class TPFGameComponents extends TPFAbsModule<IGameComponents> {
    public static final String METHOD_NAME_SHOW_WEB = "showWeb";
    public static final String METHOD_NAME_CLOSE_WEB = "closeWeb";
    public static final String METHOD_NAME_SEND_GAME_EVENT_TO_WEB = "sendGameEventToWeb";
    public static final String METHOD_NAME_GET_CUSTOMER_SERVICE_CONFIG = "getCustomerServiceConfig";

    /**
     * Volatile backs the double-checked locking in getInstance.
     */
    private static volatile TPFGameComponents instance;

    public static TPFGameComponents getInstance() {
        if (instance == null) {
            synchronized (TPFGameComponents.class) {
                if (instance == null) {
                    instance = new TPFGameComponents();
                }
            }
        }

        return instance;
    }

    private TPFGameComponents() {

    }

    @Override
    protected int getType() {
        return TPFDefine.FACADE_TYPE_PLUGIN_GAME_COMPONENTS;
    }

    /**
     * args is forwarded as an unparsed string.
     */
    public void showWeb(String args) {
        if (isSupportMethod(METHOD_NAME_SHOW_WEB)) {
            mFacade.showWeb(args);
        }
    }

    public void closeWeb() {
        if (isSupportMethod(METHOD_NAME_CLOSE_WEB)) {
            mFacade.closeWeb();
        }
    }

    /**
     * Nothing here checks that showWeb ran first; the event goes to the facade whether or not a
     * page is open.
     */
    public void sendGameEventToWeb(String args) {
        if (isSupportMethod(METHOD_NAME_SEND_GAME_EVENT_TO_WEB)) {
            mFacade.sendGameEventToWeb(args);
        }
    }

    /**
     * Unsupported: CommonEventKey_Customer_Service is answered at once with -1, so a listener
     * waiting for it (the ban tip at login) still goes on.
     */
    public void getCustomerServiceConfig() {
        if (isSupportMethod(METHOD_NAME_GET_CUSTOMER_SERVICE_CONFIG)) {
            mFacade.getCustomerServiceConfig();
        } else {
            // A fresh, empty TPFSdkInfo is sent, so listeners receive a non-null info object along
            // with the -1 code.
            TPFSdk.getInstance().onCommonResult(-1, "not support", "CommonEventKey_Customer_Service", new TPFSdkInfo());
        }
    }

}
