/*
 * Singleton wrapper for the third-party login facade. login forwards its info to mFacade only when
 * isSupportMethod accepts the "login" key. getType names the facade type.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.IPluginUser;

/**
 * 插件用户模块(第三方登录)
 */
public final class TPFPluginUser extends TPFAbsModule<IPluginUser> {

    public static final String METHOD_NAME_LOGIN = "login";

    /**
     * Volatile backs the double-checked locking in getInstance.
     */
    private static volatile TPFPluginUser instance;

    public static TPFPluginUser getInstance() {
        if (instance == null) {
            synchronized (TPFPluginUser.class) {
                if (instance == null) {
                    instance = new TPFPluginUser();
                }
            }
        }

        return instance;
    }

    private TPFPluginUser() {

    }

    @Override
    protected int getType() {
        return TPFDefine.FACADE_TYPE_PLUGIN_USER;
    }

    /**
     * 第三方登录
     */
    public void login(TPFSdkInfo info) {
        // An unsupported key means the login request is dropped with no result from this method.
        if (isSupportMethod(METHOD_NAME_LOGIN)) {
            mFacade.login(info);
        }
    }

}
