/*
 * Adapts the advertising-ID lookup to the IOaid interface: getOAID hands the updater to the shared
 * GAIDSDK singleton, and every method name is reported as supported.
 */
package com.telvonix.sdk.oaid;

import android.app.Activity;

import com.telvonix.sdk.facade.IOaid;
import com.telvonix.sdk.listen.IOaidUpdater;

public class GAID implements IOaid {
    public GAID(Activity activity) {

    }
    @Override
    public void getOAID(IOaidUpdater updater) {
        GAIDSDK.getInstance().getGaid(updater);
    }

    @Override
    public boolean isSupportMethod(String method) {
        return true;
    }
}
