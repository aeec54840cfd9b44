/*
 * Provides an IPay whose methods ignore their arguments and hold no state, letting subclasses
 * override only the payment steps they back.
 */
package com.telvonix.sdk.facade;

import android.app.Activity;

import com.telvonix.sdk.constant.TPFSdkInfo;

import java.util.List;

/**
 * This is a fallback pay facade. isSupportMethod is false for every name. Boolean methods return
 * false, getPayInfo returns null, and void methods do nothing.
 */
public class TPFDefaultPay implements IPay {

    /**
     * The activity is discarded.
     */
    public TPFDefaultPay(Activity activity) {

    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }

    @Override
    public boolean pay(TPFSdkInfo info) {
        return false;
    }

    @Override
    public void doQueryProductDetails(String productId) {

    }

    /**
     * Both confirmOrder and doConfirmOrder report false, so neither path confirms anything by
     * default.
     */
    @Override
    public boolean confirmOrder(TPFSdkInfo info) {
        return false;
    }

    @Override
    public boolean doConfirmOrder(TPFSdkInfo info) {
        return false;
    }

    @Override
    public boolean doQueryOrderList(TPFSdkInfo info) {
        return false;
    }

    @Override
    public boolean queryOrder(TPFSdkInfo info) {
        return false;
    }

    @Override
    public boolean queryOrderList(TPFSdkInfo info) {
        return false;
    }

    /**
     * Callers must null-check this result, because this default returns null rather than an empty
     * string.
     */
    @Override
    public String getPayInfo() {
        return null;
    }

    /**
     * The products list is never read, so a null or empty list is accepted here.
     */
    @Override
    public boolean resumeNonConsumableOrders(List<String> products) {
        return false;
    }

    @Override
    public boolean resumeConsumableOrders() {
        return false;
    }

}
