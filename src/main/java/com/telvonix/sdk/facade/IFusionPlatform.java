package com.telvonix.sdk.facade;

import com.telvonix.sdk.constant.TPFSdkInfo;

/**
 * 融合平台（支付、分享、小程序）
 */
public interface IFusionPlatform extends IFacade {

    /**
     * 支付
     * @param channel 支付渠道，2或4
     * @param info TPFSdkInfo
     */
    void pay(int channel, TPFSdkInfo info);

    /**
     * 下单成功后拉起支付
     * @param channel 支付渠道，2或4
     * @param info TPFSdkInfo
     */
    void onCreateOrderSuccess(int channel, TPFSdkInfo info);

    /**
     * 打开小程序
     * @param type 类型
     * @param path 路径
     * @return boolean
     */
    boolean openMiniProgram(int type, String path);

    /**
     * 分享
     * @param json 分享数据
     */
    void share(String json);

    /**
     * 分享奖励
     * @param sceneId 任务场景ID
     * @param rewardInfo 任务信息
     */
    void setShareReward(int sceneId, String rewardInfo);

    /**
     * 分享是否可用，结果通过分享回调返回
     */
    void isShareEnable();

}
