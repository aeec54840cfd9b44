/*
 * Static entry point for SDK event reporting that forwards to EventParams, with the shared mInit
 * flag deciding whether reports are sent. The parameterised init always sets that flag; the
 * no-argument one sets it only when the configured app key is non-empty. Until then eventReport,
 * gameEventReport and gameEventForwardReport drop their input silently. Track emission,
 * eventTrack, onLogout, setSdkEventData and getOAID forward regardless of the flag. loginTrack,
 * payTrack and payTrackForOldVersion build a TPFSdkInfo and send it through eventReport, so they
 * obey the same gate.
 */
package com.telvonix.sdk.module;

import android.text.TextUtils;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.event2.EventParams;
import com.telvonix.sdk.event2.ReportConfig;
import com.telvonix.sdk.net.login.TPFLogin;
import com.telvonix.sdk.util.TPFLog;

import org.json.JSONException;
import org.json.JSONObject;

public class TPFEventAgent {

    private final static String TAG = "TPFEventAgent";

    /**
     * Volatile so that a flag set by init on one thread is seen by reporting threads. No code here
     * ever sets it back to false.
     */
    private static volatile boolean mInit = false;

    public static void emitTrackEvent() {
        EventParams.emitTrackEvent();
    }

    public static void eventReport(String eventType, TPFSdkInfo params) {
        // Sends only when initialised and when EventParams.isSupportEvent accepts the type. login
        // and logout both map to reportLogin, told apart by the boolean. The default branch logs
        // only for types that pass isSupportEvent but have no case here.
        if (mInit && EventParams.isSupportEvent(eventType)) {
            switch (eventType) {
                case "login_track":
                    EventParams.reportLoginTrack(params);
                    break;
                case "app_start":
                    EventParams.reportAppStart();
                    break;
                case "register":
                    EventParams.reportRegister();
                    break;
                case "login":
                    EventParams.reportLogin(true);
                    break;
                case "logout":
                    EventParams.reportLogin(false);
                    break;
                case "ad":
                    EventParams.reportAd(params);
                    break;
                case "user_event":
                    EventParams.reportUserEvent(params);
                    break;
                case "heart":
                    EventParams.reportHeart();
                    break;
                default:
                    TPFLog.w(TAG, "don't support event:" + eventType);
                    break;
            }
        }
    }

    public static void eventTrack(String eventName, String eventContext) {
        EventParams.eventTrack(eventName, eventContext);
    }

    public static void gameEventReport(String eventType, String jsonData) {
        if (mInit) {
            EventParams.gameEventReport(eventType, jsonData);
        }
    }

    public static void gameEventForwardReport(String value) {
        if (mInit) {
            EventParams.gameEventForwardReport(value);
        }
    }

    /**
     * Sets mInit before EventParams.init and has no guard or lock, so each call re-initialises.
     */
    public static void init(String eventReportUrl, String appKey, int trackId, long channelId) {
        mInit = true;
        EventParams.init(new ReportConfig.Builder()
                      .setReportUrl(eventReportUrl)
                      .setAppKey(appKey)
                      .setChannelId(channelId)
                      .setTrackId(trackId)
                      .build());
    }

    /**
     * Packs login-step data into fixed keys. For eventId 12 and isAdult false, track is "12" and
     * param2 is "-1"; an adult gives "0". extra carries TPFLogin.sLogId as it stands at call time.
     */
    public static void loginTrack(int eventId, boolean isAdult, String UID, int trackId, String param1, String error) {

        TPFSdkInfo info = new TPFSdkInfo();
        info.put("type", 0);
        info.put("track", Integer.toString(eventId));
        info.put("param1", param1);
        info.put("param2", isAdult ? "0" : "-1");
        info.put("param3", UID);
        info.put("error", error);
        info.put("extra", TPFLogin.sLogId);
        info.put("extra2", trackId);

        eventReport("login_track", info);
    }

    /**
     * Ends the reporting session without checking mInit, calling onLogout before clearSession.
     */
    public static void onLogout() {
        EventParams.onLogout();
        EventParams.clearSession();
    }

    public static void payTrack(String payConfigName, TPFSdkInfo params, String eventJson, String trackSdkName, String placeId, boolean result) {
        TPFSdkInfo info = new TPFSdkInfo();

        info.put("eventId", "pay_process");
        info.put("eventType", "pay_process");
        info.put("eventClass", payConfigName);
        // A null placeId leaves placeType unset. "0" is replaced by the SDK pay id; any other
        // value is sent as is.
        if (placeId != null) {
            info.put("placeType", "0".equals(placeId) ? TPFSdk.getInstance().getPayID() : placeId);
        }

        info.put("extra", params.getString("ProductId"));
        // BuyNum defaults to 1 when absent, and result becomes str3 as "success" or "fail".
        info.put("extra2", params.getInt("BuyNum", 1));
        info.put("extra3", params.getLong("Amount"));
        info.put("str1", params.getString("OrderId"));
        info.put("str2", eventJson);
        info.put("str3", result ? "success" : "fail");
        info.put("str4", trackSdkName);

        eventReport("user_event", info);
    }

    public static void payTrackForOldVersion(String payConfigName, TPFSdkInfo params) {
        String orderId = params.getString("OrderId");
        String payInfoStr = params.getString("Extra");
        String productId = "";

        // The product id comes from the JSON in Extra when Extra is non-empty, otherwise from the
        // ProductId parameter.
        if (TextUtils.isEmpty(payInfoStr)) {
            productId = params.getString("ProductId");
        } else {
            // Malformed Extra JSON is swallowed and leaves productId empty. optString also yields
            // an empty string when valid JSON lacks ProductId.
            try {
                JSONObject payInfoJson = new JSONObject(payInfoStr);
                productId = payInfoJson.optString("ProductId");
            } catch (JSONException ignore) {
            }
        }

        TPFSdkInfo info = new TPFSdkInfo();

        info.put("eventId", "tpf_3000");
        info.put("eventType", payConfigName);
        info.put("extra", params.getString("SdkErrCode"));
        info.put("str1", params.getString("SdkErrMsg"));
        info.put("str2", orderId);
        info.put("str3", productId);

        eventReport("user_event", info);
    }

    public static void setSdkEventData(String eventType, String jsonData) {
        EventParams.setSdkEventData(eventType, jsonData);
    }

    public static String getOAID() {
        return EventParams.getOAID();
    }

    /**
     * Synchronized, and returns at once after either overload has set mInit. With an empty or
     * absent app key nothing is initialised and mInit stays false, so a later call tries again.
     */
    public static synchronized void init() {
        if (mInit) {
            return;
        }

        String appKey = TPFSdk.getInstance().getTpfConfig().getString("tpf_event_report_app_key");
        if (!TextUtils.isEmpty(appKey)) {
            EventParams.init(
                    new ReportConfig.Builder().setAppKey(appKey).build()
            );

            mInit = true;
        }
    }
}
