package com.telvonix.sdk.facade;

import com.telvonix.sdk.constant.TPFSdkInfo;

/**
 * 支付服务
 */
public interface IPayService extends IFacade {

    /**
     * 创建订单
     * @param info 支付信息
     */
    void createOrder(TPFSdkInfo info);

    /**
     * 确认订单
     * @param info 订单信息
     */
    void confirmOrder(TPFSdkInfo info);

    /**
     * 查询订单列表
     * @param info 查询参数
     */
    void queryOrderList(TPFSdkInfo info);

    /**
     * 支付结束后查询订单结果
     * @param errCode 支付结果码
     * @param errMsg 支付结果信息
     * @param orderId 附加信息(SDK错误码)
     */
    void queryOrderAfterPay(int errCode, String errMsg, String orderId);

    /**
     * 恢复已支付订单
     * @param info 参数
     */
    void resumePaidOrders(TPFSdkInfo info);

}
