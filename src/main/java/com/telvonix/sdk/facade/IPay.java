package com.telvonix.sdk.facade;

import com.telvonix.sdk.constant.TPFSdkInfo;

import java.util.List;

/**
 * 渠道支付
 */
public interface IPay extends IFacade {

    /**
     * 支付
     * @param info 支付参数
     * @return boolean
     */
    boolean pay(TPFSdkInfo info);

    /**
     * 查询商品详情
     * @param productId 商品ID
     */
    void doQueryProductDetails(String productId);

    /**
     * 确认订单
     * @param info TPFSdkInfo
     * @return boolean 是否已处理
     */
    boolean confirmOrder(TPFSdkInfo info);

    /**
     * 完成订单
     * @param info TPFSdkInfo
     * @return boolean 是否已处理
     */
    boolean doConfirmOrder(TPFSdkInfo info);

    /**
     * 查询订单列表
     * @param info TPFSdkInfo
     * @return boolean 是否已处理
     */
    boolean doQueryOrderList(TPFSdkInfo info);

    /**
     * 查询订单
     * @param info TPFSdkInfo
     * @return boolean 是否已处理
     */
    boolean queryOrder(TPFSdkInfo info);

    /**
     * 查询订单列表（旧流程）
     * @param info TPFSdkInfo
     * @return boolean 是否已处理
     */
    boolean queryOrderList(TPFSdkInfo info);

    /**
     * 获取渠道预支付信息
     * @return String
     */
    String getPayInfo();

    /**
     * 恢复非消耗型商品订单
     * @param products 商品ID列表
     * @return boolean
     */
    boolean resumeNonConsumableOrders(List<String> products);

    /**
     * 恢复消耗型商品订单
     * @return boolean
     */
    boolean resumeConsumableOrders();

}
