/*
 * Adapts the IPayService facade to PayServiceSdk: the Activity passed in is not kept,
 * isSupportMethod answers true for any name, and each pay call goes unchanged to the
 * PayServiceSdk.INSTANCE object.
 */
package com.telvonix.sdk.pay.service;

import android.app.Activity;

import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.IPayService;

/**
 * Pay-service facade (type 64): every call goes to the PayServiceSdk singleton.
 */
public class PayServiceImpl implements IPayService {

    public PayServiceImpl(Activity context) {
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // No name is checked, so callers never get false here.
        return true;
    }

    @Override
    public void createOrder(TPFSdkInfo info) {
        PayServiceSdk.INSTANCE.createOrder(info);
    }

    @Override
    public void confirmOrder(TPFSdkInfo info) {
        PayServiceSdk.INSTANCE.confirmOrder(info);
    }

    @Override
    public void queryOrderList(TPFSdkInfo info) {
        PayServiceSdk.INSTANCE.queryOrderList(info);
    }

    @Override
    public void queryOrderAfterPay(int errCode, String errMsg, String orderId) {
        PayServiceSdk.INSTANCE.queryOrderAfterPay(errCode, errMsg, orderId);
    }

    @Override
    public void resumePaidOrders(TPFSdkInfo info) {
        PayServiceSdk.INSTANCE.resumePaidOrders(info);
    }
}
