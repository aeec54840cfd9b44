/*
 * Stand-in for the client library's Facebook app-events logger (an outside analytics service that
 * cannot be had here). Only the members the SDK calls; every call is recorded in CALLS and logged.
 */
package com.ixtefen.sdk.android.login.facebook;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FacebookLogger {

    /** Each call as "method args", in call order. */
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<>());

    private static void record(String call) {
        CALLS.add(call);
        Log.i("FacebookLogger", call);
    }

    public static void enableAutoLog(boolean enable) {
        record("enableAutoLog " + enable);
    }

    public static void enableCollectAdvertiserID(boolean enable) {
        record("enableCollectAdvertiserID " + enable);
    }

    public static void logEvent(Context context, String eventName) {
        record("logEvent " + eventName);
    }

    /** valueToSum: the amount the event counts (null: none). */
    public static void logEvent(Context context, String eventName, Double valueToSum, Bundle params) {
        Map<String, String> values = new TreeMap<>();
        for (String key : params.keySet()) {
            values.put(key, String.valueOf(params.get(key)));
        }
        record("logEvent " + eventName + " " + valueToSum + " " + values);
    }
}
