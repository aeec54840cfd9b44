/*
 * Singleton wrapper for the third-party pay facade. pay forwards the order info only when
 * isSupportMethod accepts the "pay" key. getType supplies the facade type constant.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.IPluginPay;

/**
 * 插件支付模块（第三方支付）
 */
public final class TPFPluginPay extends TPFAbsModule<IPluginPay> {
    /**
     * Callers check this key before posting a payment (TPFSdkInnerApi.thirdPay).
     */
    public static final String METHOD_NAME_PAY = "pay";

    /**
     * Volatile backs the double-checked locking in getInstance.
     */
    private static volatile TPFPluginPay instance;

    public static TPFPluginPay getInstance() {
        if (instance == null) {
            synchronized (TPFPluginPay.class) {
                if (instance == null) {
                    instance = new TPFPluginPay();
                }
            }
        }

        return instance;
    }

    private TPFPluginPay() {

    }

    @Override
    protected int getType() {
        return TPFDefine.FACADE_TYPE_PLUGIN_PAY;
    }

    /**
     * When the key is unsupported, the info is dropped silently: nothing is returned and nothing
     * is called back from here.
     */
    public void pay(TPFSdkInfo info) {
        if (isSupportMethod(METHOD_NAME_PAY)) {
            mFacade.pay(info);
        }
    }

}
