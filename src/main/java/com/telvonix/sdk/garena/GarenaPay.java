/*
 * Payment facade that hands purchases and product-detail queries to GarenaSDK, and limits
 * isSupportMethod to the names in supportedMethods.
 */
package com.telvonix.sdk.garena;

import android.app.Activity;

import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.TPFDefaultPay;
import com.telvonix.sdk.util.TPFUtil;

public class GarenaPay extends TPFDefaultPay {

    private final String[] supportedMethods = {"pay", "doQueryProductDetail"};

    public GarenaPay(Activity activity) {
        super(activity);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return TPFUtil.contain(supportedMethods, methodName);
    }

    @Override
    public boolean pay(TPFSdkInfo info) {
        GarenaSDK.getInstance().pay(info);
        // Returns true once the request has been handed over; the purchase outcome is not known at
        // this point.
        return true;
    }

    @Override
    public void doQueryProductDetails(String productId) {
        GarenaSDK.getInstance().querySkuDetails(productId);
    }

}
