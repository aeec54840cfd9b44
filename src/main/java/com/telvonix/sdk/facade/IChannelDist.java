package com.telvonix.sdk.facade;

/**
 * 渠道分包
 */
public interface IChannelDist extends IFacade {

    /**
     * 获取渠道ID
     * @return String
     */
    String getChannelId();

    /**
     * 获取归因信息，作为事件的extra上报
     * @return String
     */
    String getAttribution();

}
