/*
 * Stand-in for the client library's Firebase Analytics wrapper (an outside analytics service that
 * cannot be had here). Only the members the SDK calls; each event goes out with the default
 * parameters set so far, and every call is recorded in CALLS and logged.
 */
package com.ixtefen.sdk.android.analytics.firebase;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseAnalyticsManager {

    /** Each call as "method args", in call order. */
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<>());

    private static final Map<String, String> defaults = new TreeMap<>();

    private static void record(String call) {
        CALLS.add(call);
        Log.i("FirebaseAnalytics", call);
    }

    public static void enable(boolean enable) {
        record("enable " + enable);
    }

    public static synchronized void setDefaultEventParameters(String key, String value) {
        defaults.put(key, value);
        record("setDefaultEventParameters " + key + " " + value);
    }

    public static synchronized void logEvent(String name, Map<String, String> params) {
        Map<String, String> event = new TreeMap<>(defaults);
        event.putAll(params);
        record("logEvent " + name + " " + event);
    }

    public static synchronized void logEvent(String name, Bundle params) {
        Map<String, String> event = new TreeMap<>(defaults);
        for (String key : params.keySet()) {
            event.put(key, String.valueOf(params.get(key)));
        }
        record("logEvent " + name + " " + event);
    }
}
