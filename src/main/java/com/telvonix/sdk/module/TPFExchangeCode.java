/*
 * Redeems gift cards and activation codes, and checks activation status, through the IExchangeCode
 * facade held by a lazily created singleton. All three calls are dropped when isSupportMethod
 * refuses their key. This class returns no result for any of them.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.facade.IExchangeCode;

/**
 * 兑换码模块
 */
public final class TPFExchangeCode extends TPFAbsModule<IExchangeCode> {
    public static final String METHOD_NAME_USE_GIFT_CARD = "useGiftCard";
    public static final String METHOD_NAME_USE_ACTIVATE_CODE = "useActivateCode";
    public static final String METHOD_NAME_CHECK_ACTIVATE_CODE_STATUS = "checkActivateCodeStatus";

    /**
     * Volatile backs the double-checked locking in getInstance.
     */
    private static volatile TPFExchangeCode instance;

    public static TPFExchangeCode getInstance() {
        if (instance == null) {
            synchronized (TPFExchangeCode.class) {
                if (instance == null) {
                    instance = new TPFExchangeCode();
                }
            }
        }

        return instance;
    }

    private TPFExchangeCode() {

    }

    @Override
    protected int getType() {
        return TPFDefine.FACADE_TYPE_PLUGIN_EXCHANGE_CODE;
    }

    /**
     * The card string is forwarded unchecked, so empty or null values reach the facade as given.
     */
    public void useGiftCard(String card) {
        if (isSupportMethod(METHOD_NAME_USE_GIFT_CARD)) {
            mFacade.useGiftCard(card);
        }
    }

    public void useActivateCode(String code) {
        if (isSupportMethod(METHOD_NAME_USE_ACTIVATE_CODE)) {
            mFacade.useActivateCode(code);
        }
    }

    /**
     * Takes no code argument; the status check is left entirely to the facade.
     */
    public void checkActivateCodeStatus() {
        if (isSupportMethod(METHOD_NAME_CHECK_ACTIVATE_CODE_STATUS)) {
            mFacade.checkActivateCodeStatus();
        }
    }

}
