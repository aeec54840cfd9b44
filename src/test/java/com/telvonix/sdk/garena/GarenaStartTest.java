/*
 * Checks start-up. Nothing is logged to Facebook before the player agrees. After agreeing,
 * Facebook and Firebase get their setup calls, the app-open event and the consent event. The push
 * token registered at start is reported to the backend as a user_event with eventId tpf_3002. Push
 * flags stored beforehand make start-up subscribe the night topic.
 */
package com.telvonix.sdk.garena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixtefen.sdk.android.analytics.firebase.FirebaseAnalyticsManager;
import com.ixtefen.sdk.android.login.facebook.FacebookLogger;
import com.ixtefen.sdk.android.push.PushDataStorage;
import com.ixtefen.sdk.android.push.PushManager;
import com.telvonix.sdk.util.SPUtils;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

/** GarenaProxyApplication reports after consent; the user plug-in sets push up when it loads. */
public class GarenaStartTest extends GarenaTestBase {

    @Test
    public void reportsWaitForConsentAndThePushTokenIsReported() throws Exception {
        startBackend();
        startMain();
        assertEquals(List.of(), FacebookLogger.CALLS);
        agree();
        assertEquals(List.of("enableAutoLog true", "enableCollectAdvertiserID true", "logEvent af_app_open",
                "logEvent af_policy_approve null {ask_for_permission=True}"), FacebookLogger.CALLS);
        assertEquals(List.of("enable false", "logEvent af_app_open {}",
                "logEvent af_policy_approve {ask_for_permission=True}"), FirebaseAnalyticsManager.CALLS);

        String token = new PushDataStorage().getLastRegisteredToken();
        assertTrue(token.startsWith("firebase:"));
        JSONObject report = null;
        // Polls every 50 ms, for up to 10 s, holding the lock on backend.events while it scans.
        // The last matching event is the one kept. If none arrives, report stays null and the next
        // assert fails.
        long end = System.currentTimeMillis() + 10_000;
        while (report == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            synchronized (backend.events) {
                for (JSONObject event : backend.events) {
                    if ("user_event".equals(event.getString("event"))) {
                        report = event.getJSONObject("context");
                    }
                }
            }
        }
        assertEquals("tpf_3002", report.getString("eventId"));
        assertEquals(token, report.getString("extra"));
        assertFalse(PushManager.topics.contains("Live_AllowNight"));
    }

    @Test
    public void storedPushAndNightFlagsSubscribeTheNightTopic() {
        // Both flags are saved before startMain, so they are present at start-up. No agree is
        // needed for the subscription to happen.
        SPUtils.getInstance().putBoolean("tpf_push_state", true, true);
        SPUtils.getInstance().putBoolean("tpf_night_push_state", true, true);
        startMain();
        assertTrue(PushManager.topics.contains("Live_AllowNight"));
    }
}
