/*
 * Stand-in for the AppsFlyer attribution client (an outside analytics service that no registry
 * serves). Only the members the SDK calls; it records each call in CALLS and logs it.
 */
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AppsFlyerLib {

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    /** Each call as "method args", in call order. */
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<>());

    private String devKey;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    private void record(String call) {
        CALLS.add(call);
        Log.i("AppsFlyerLib", call);
    }

    public void setCustomerUserId(String id) {
        record("setCustomerUserId " + id);
    }

    /**
     * The listener is ignored in this stub, while AppsFlyer's init keeps it and later calls it
     * with conversion data.
     */
    public AppsFlyerLib init(String key, AppsFlyerConversionListener listener, Context context) {
        devKey = key;
        record("init " + key);
        return this;
    }

    /** Events are only taken once init has given the dev key. */
    public void start(Context context) {
        record("start " + (devKey != null));
    }

    public void logEvent(Context context, String eventName, Map<String, Object> values) {
        if (devKey != null) {
            record("logEvent " + eventName + " " + new TreeMap<>(values));
        }
    }
}
