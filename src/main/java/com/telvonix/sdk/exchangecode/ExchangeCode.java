/*
 * Adapter that implements the IExchangeCode facade by passing each call to the matching static
 * ExchangeCodeSdk method; it keeps no state of its own.
 */
package com.telvonix.sdk.exchangecode;

import android.app.Activity;

import com.telvonix.sdk.facade.IExchangeCode;

public class ExchangeCode implements IExchangeCode {

    public ExchangeCode(Activity activity){

    }
    @Override
    public boolean isSupportMethod(String method) {
        // Every method name is reported as supported, whatever string is passed.
        return true;
    }

    @Override
    public void useGiftCard(String card) {
        ExchangeCodeSdk.useGiftCard(card);
    }

    @Override
    public void useActivateCode(String code) {
        ExchangeCodeSdk.useActivateCode(code);
    }

    @Override
    public void checkActivateCodeStatus() {
        ExchangeCodeSdk.checkActivateCodeStatus();
    }
}
