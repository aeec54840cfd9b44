/*
 * Manages plug-in packages (delete, install, start and info) through the IDroidPlugin facade,
 * behind one lazily created instance. Each method checks isSupportMethod with its own key before
 * reaching the facade.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.IDroidPlugin;

/**
 * 插件包管理模块
 */
public final class TPFDroidPlugin extends TPFAbsModule<IDroidPlugin> {
    public static final String METHOD_NAME_DELETE_PACKAGE = "deletePackage";
    public static final String METHOD_NAME_INSTALL_PACKAGE = "installPackage";
    public static final String METHOD_NAME_START_PACKAGE = "startPackage";
    public static final String METHOD_NAME_GET_PLUGIN_INFO = "getPluginInfo";

    /**
     * Volatile backs the double-checked locking in getInstance.
     */
    private static volatile TPFDroidPlugin instance;

    public static TPFDroidPlugin getInstance() {
        if (instance == null) {
            synchronized (TPFDroidPlugin.class) {
                if (instance == null) {
                    instance = new TPFDroidPlugin();
                }
            }
        }

        return instance;
    }

    private TPFDroidPlugin() {

    }

    @Override
    protected int getType() {
        return TPFDefine.FACADE_TYPE_DROIDPLUGIN;
    }

    /**
     * The && short-circuits, so the facade is called only when the key is supported. A false
     * result therefore means either unsupported or a facade failure, and callers cannot tell
     * which.
     */
    public boolean deletePackage(TPFSdkInfo info) {
        return isSupportMethod(METHOD_NAME_DELETE_PACKAGE) && mFacade.deletePackage(info);
    }

    /**
     * Follows the same pattern: false when unsupported or when the facade reports failure.
     */
    public boolean installPackage(TPFSdkInfo info) {
        return isSupportMethod(METHOD_NAME_INSTALL_PACKAGE) && mFacade.installPackage(info);
    }

    /**
     * Also returns false for an unsupported key, without touching mFacade.
     */
    public boolean startPackage(TPFSdkInfo info) {
        return isSupportMethod(METHOD_NAME_START_PACKAGE) && mFacade.startPackage(info);
    }

    /**
     * 获取插件信息，不支持时返回 ""
     */
    public String getPluginInfo(TPFSdkInfo info) {
        if (isSupportMethod(METHOD_NAME_GET_PLUGIN_INFO)) {
            return mFacade.getPluginInfo(info);
        }
        return "";
    }

}
