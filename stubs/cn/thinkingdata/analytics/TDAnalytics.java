/*
 * Stand-in for the ThinkingData analytics client (an outside analytics service that no registry
 * serves). Only the members the SDK calls; it records each call in CALLS and logs it.
 */
package cn.thinkingdata.analytics;

import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class TDAnalytics {

    /** Each call as "method args", in call order. */
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<>());

    private static String distinctId;

    private static void record(String call) {
        CALLS.add(call);
        Log.i("TDAnalytics", call);
    }

    public static void enableLog(boolean enable) {
        record("enableLog " + enable);
    }

    public static void enableAutoTrack(int types) {
        record("enableAutoTrack " + types);
    }

    /** Starts the client; the device gets a distinct id of its own. */
    public static void init(TDConfig config) {
        if (distinctId == null) {
            distinctId = UUID.randomUUID().toString();
        }
        record("init " + config.appId + " " + config.serverUrl);
    }

    public static void enableThirdPartySharing(int types) {
        record("enableThirdPartySharing " + types);
    }

    public static String getDistinctId() {
        return distinctId;
    }

    public static void login(String accountId) {
        record("login " + accountId);
    }

    /**
     * This only records the event, while the ThinkingData SDK itself queues the event and uploads
     * it to the configured server.
     */
    public static void track(String eventName, JSONObject properties) {
        record("track " + eventName + " " + properties);
    }
}
