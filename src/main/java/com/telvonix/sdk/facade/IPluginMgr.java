package com.telvonix.sdk.facade;

/**
 * 插件管理
 */
public interface IPluginMgr extends IFacade {

}
