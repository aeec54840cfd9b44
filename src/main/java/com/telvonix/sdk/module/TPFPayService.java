/*
 * Handles the order lifecycle (create, confirm, list, post-payment lookup and resuming paid
 * orders) through the IPayService facade, behind a lazily created singleton. Every method returns
 * nothing and forwards only when isSupportMethod accepts its key, so a refused call leaves no
 * trace for the caller. The module enforces no order between create, confirm and query.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.IPayService;

/**
 * 支付服务模块
 */
public final class TPFPayService extends TPFAbsModule<IPayService> {

    /**
     * Some key texts also appear in TPFPay, but these are checked on this module's own instance.
     */
    public static final String METHOD_NAME_CREATE_ORDER = "createOrder";
    public static final String METHOD_NAME_CONFIRM_ORDER = "confirmOrder";
    public static final String METHOD_NAME_QUERY_ORDER_LIST = "queryOrderList";
    public static final String METHOD_NAME_QUERY_ORDER_AFTER_PAY = "queryOrderAfterPay";
    public static final String METHOD_NAME_RESUME_PAID_ORDERS = "resumePaidOrders";

    /**
     * Volatile backs the double-checked locking in getInstance.
     */
    private static volatile TPFPayService instance;

    public static TPFPayService getInstance() {
        if (instance == null) {
            synchronized (TPFPayService.class) {
                if (instance == null) {
                    instance = new TPFPayService();
                }
            }
        }

        return instance;
    }

    private TPFPayService() {

    }

    @Override
    protected int getType() {
        return TPFDefine.FACADE_TYPE_PAY_SERVICE;
    }

    /**
     * 创建订单
     */
    public void createOrder(TPFSdkInfo info) {
        if (isSupportMethod(METHOD_NAME_CREATE_ORDER)) {
            mFacade.createOrder(info);
        }
    }

    /**
     * 确认订单
     */
    public void confirmOrder(TPFSdkInfo info) {
        // Unlike TPFPay.confirmOrder, this one returns nothing, so success or failure is not
        // visible here.
        if (isSupportMethod(METHOD_NAME_CONFIRM_ORDER)) {
            mFacade.confirmOrder(info);
        }
    }

    /**
     * 查询订单列表
     */
    public void queryOrderList(TPFSdkInfo info) {
        if (isSupportMethod(METHOD_NAME_QUERY_ORDER_LIST)) {
            mFacade.queryOrderList(info);
        }
    }

    /**
     * 支付结束后查询订单结果
     */
    public void queryOrderAfterPay(int errCode, String errMsg, String orderId) {
        // errCode, errMsg and orderId are forwarded unchanged, and nothing here branches on
        // errCode.
        if (isSupportMethod(METHOD_NAME_QUERY_ORDER_AFTER_PAY)) {
            mFacade.queryOrderAfterPay(errCode, errMsg, orderId);
        }
    }

    /**
     * 恢复已支付订单
     */
    public void resumePaidOrders(TPFSdkInfo info) {
        if (isSupportMethod(METHOD_NAME_RESUME_PAID_ORDERS)) {
            mFacade.resumePaidOrders(info);
        }
    }

}
