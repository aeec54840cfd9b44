/*
 * Analytics facade that forwards each custom event, with its name and parameter string unchanged,
 * to ReportHelper.gameEvent.
 */
package com.telvonix.sdk.garena;

import android.app.Activity;

import com.telvonix.sdk.facade.TPFDefaultAnalytics;
import com.telvonix.sdk.garena.msdk.ReportHelper;

public class GarenaAnalytics extends TPFDefaultAnalytics {

    public GarenaAnalytics(Activity activity) {
        super(activity);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // Claims every method name, so callers may also reach inherited methods that are not
        // overridden here.
        return true;
    }

    @Override
    public void customEvent(String name, String param) {
        ReportHelper.gameEvent(name, param);
    }
}
