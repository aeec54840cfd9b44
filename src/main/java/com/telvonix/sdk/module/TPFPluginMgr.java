/*
 * Singleton module for the plug-in manager facade. It has no forwarding methods and only supplies
 * its facade type through getType, so all its other behaviour is inherited from the base class.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.facade.IPluginMgr;

/**
 * 插件管理模块：只创建外观，无转发方法
 */
public final class TPFPluginMgr extends TPFAbsModule<IPluginMgr> {

    /**
     * Volatile backs the double-checked locking in getInstance.
     */
    private static volatile TPFPluginMgr instance;

    /**
     * Double-checked lazy creation of the single instance.
     */
    public static TPFPluginMgr getInstance() {
        if (instance == null) {
            synchronized (TPFPluginMgr.class) {
                if (instance == null) {
                    instance = new TPFPluginMgr();
                }
            }
        }

        return instance;
    }

    private TPFPluginMgr() {

    }

    @Override
    protected int getType() {
        return TPFDefine.FACADE_TYPE_TPF_PLUGIN_MGR;
    }

}
