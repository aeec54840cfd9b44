/*
 * Thin singleton entry for the newer pay flow: each method passes its TPFSdkInfo or result
 * arguments unchanged to TPFPayService's singleton, so creating, confirming, listing and post-pay
 * querying all run there.
 */
package com.telvonix.sdk.net.pay;

import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.module.TPFPayService;

/**
 * 新支付流程入口：转交给支付服务模块。
 */
public final class PaymentService {

    private static volatile PaymentService instance;

    private PaymentService() {
    }

    public static PaymentService getInstance() {
        // Double-checked locking: the volatile field lets later calls skip the lock once built,
        // and the second check inside stops two threads that both saw null from making two
        // instances.
        if (instance == null) {
            synchronized (PaymentService.class) {
                if (instance == null) {
                    instance = new PaymentService();
                }
            }
        }
        return instance;
    }

    /**
     * 创建订单
     */
    public void createOrder(TPFSdkInfo info) {
        TPFPayService.getInstance().createOrder(info);
    }

    /**
     * 确认订单
     */
    public void doConfirmOrder(TPFSdkInfo info) {
        TPFPayService.getInstance().confirmOrder(info);
    }

    /**
     * 查询订单列表
     */
    public void doQueryOrderList(TPFSdkInfo info) {
        TPFPayService.getInstance().queryOrderList(info);
    }

    /**
     * 支付结束后查询订单结果
     */
    public void queryOrderAfterPay(int result, String errMsg, String errCode) {
        TPFPayService.getInstance().queryOrderAfterPay(result, errMsg, errCode);
    }

    /**
     * 恢复已支付订单。The game's JSON text is handed on as a TPFSdkInfo; text that is not JSON
     * gives an empty one.
     */
    public void resumePaidOrders(String customData) {
        TPFPayService.getInstance().resumePaidOrders(new TPFSdkInfo(customData));
    }
}
