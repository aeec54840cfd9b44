/*
 * Bridges channel payment to the IPay facade through one lazily created instance, and also holds
 * the player's real-name info for order creation. Void methods forward only when isSupportMethod
 * accepts their key. Boolean methods join the check and the facade call with &&, so the facade is
 * reached only when the key is supported. getPayInfo falls back to an empty string.
 * payRealNameInfo starts empty and holds whatever setRealNameInfo last stored.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.IPay;

import java.util.List;

/**
 * 渠道支付模块。Boolean methods answer false when the facade lacks the method, so TPFSdk falls
 * back to its own payment flow.
 */
public final class TPFPay extends TPFAbsModule<IPay> {
    public static final String METHOD_NAME_PAY = "pay";
    /**
     * The key the pay facades answer for doQueryProductDetails (no trailing "s").
     */
    public static final String METHOD_NAME_QUERY_PRODUCT_DETAILS = "doQueryProductDetail";
    /**
     * confirmOrder and doConfirmOrder are distinct keys, as are queryOrderList and
     * doQueryOrderList. Each key gates only its own method.
     */
    public static final String METHOD_NAME_CONFIRM_ORDER = "confirmOrder";
    public static final String METHOD_NAME_DO_CONFIRM_ORDER = "doConfirmOrder";
    public static final String METHOD_NAME_DO_QUERY_ORDER_LIST = "doQueryOrderList";
    public static final String METHOD_NAME_QUERY_ORDER = "queryOrder";
    public static final String METHOD_NAME_QUERY_ORDER_LIST = "queryOrderList";
    public static final String METHOD_NAME_GET_PAY_INFO = "getPayInfo";
    public static final String METHOD_NAME_RESUME_NON_CONSUMABLE_ORDERS = "resumeNonConsumableOrders";
    public static final String METHOD_NAME_RESUME_CONSUMABLE_ORDERS = "resumeConsumableOrders";

    /**
     * Volatile backs the double-checked locking in getInstance.
     */
    private static volatile TPFPay instance;

    /**
     * 实名信息（JSON），创建订单时作为 user_info 上报
     */
    private String payRealNameInfo = "";

    public static TPFPay getInstance() {
        if (instance == null) {
            synchronized (TPFPay.class) {
                if (instance == null) {
                    instance = new TPFPay();
                }
            }
        }

        return instance;
    }

    private TPFPay() {

    }

    @Override
    protected int getType() {
        return TPFDefine.FACADE_TYPE_PAY;
    }

    /**
     * Returns no result. If the key is unsupported, the call is dropped and the caller gets no
     * signal.
     */
    public void pay(TPFSdkInfo info) {
        if (isSupportMethod(METHOD_NAME_PAY)) {
            mFacade.pay(info);
        }
    }

    public void doQueryProductDetails(String productId) {
        if (isSupportMethod(METHOD_NAME_QUERY_PRODUCT_DETAILS)) {
            mFacade.doQueryProductDetails(productId);
        }
    }

    /**
     * For example, a facade that lacks confirmOrder makes isSupportMethod return false. The &&
     * stops there, mFacade is not touched, and false is returned.
     */
    public boolean confirmOrder(TPFSdkInfo info) {
        return isSupportMethod(METHOD_NAME_CONFIRM_ORDER) && mFacade.confirmOrder(info);
    }

    public boolean doConfirmOrder(TPFSdkInfo info) {
        return isSupportMethod(METHOD_NAME_DO_CONFIRM_ORDER) && mFacade.doConfirmOrder(info);
    }

    public boolean doQueryOrderList(TPFSdkInfo info) {
        return isSupportMethod(METHOD_NAME_DO_QUERY_ORDER_LIST) && mFacade.doQueryOrderList(info);
    }

    public boolean queryOrder(TPFSdkInfo info) {
        return isSupportMethod(METHOD_NAME_QUERY_ORDER) && mFacade.queryOrder(info);
    }

    public boolean queryOrderList(TPFSdkInfo info) {
        return isSupportMethod(METHOD_NAME_QUERY_ORDER_LIST) && mFacade.queryOrderList(info);
    }

    /**
     * 获取渠道预支付信息，不支持时返回 ""
     */
    public String getPayInfo() {
        if (isSupportMethod(METHOD_NAME_GET_PAY_INFO)) {
            return mFacade.getPayInfo();
        }
        return "";
    }

    /**
     * The products list goes to the facade as given, including when it is empty or null.
     */
    public boolean resumeNonConsumableOrders(List<String> products) {
        return isSupportMethod(METHOD_NAME_RESUME_NON_CONSUMABLE_ORDERS)
                && mFacade.resumeNonConsumableOrders(products);
    }

    /**
     * Uses the same short-circuit: false if unsupported, or if the facade answers false.
     */
    public boolean resumeConsumableOrders() {
        return isSupportMethod(METHOD_NAME_RESUME_CONSUMABLE_ORDERS) && mFacade.resumeConsumableOrders();
    }

    /**
     * Kept in this module only; the facade is not asked.
     */
    public String getPayRealNameInfo() {
        return payRealNameInfo;
    }

    /**
     * Does no check or copy. Null or any string replaces the stored value, and the latest call
     * wins.
     */
    public void setRealNameInfo(String realNameInfo) {
        payRealNameInfo = realNameInfo;
    }

}
