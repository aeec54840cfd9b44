/*
 * Checks what the analytics clients receive. ThinkingData and AppsFlyer are set up while the
 * application starts, login and attribution events reach them, and a login result sets the crash
 * reporter's user. TDAnalytics.CALLS and AppsFlyerLib.CALLS hold call strings that pile up over
 * the SDK's steps, so each check looks at the latest matching entry rather than a fixed position.
 */
package com.telvonix.sdk.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.telvonix.sdk.SdkTestBase;
import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.TPFSdkInnerApi;
import com.telvonix.sdk.module.TPFAnalytics;
import com.telvonix.sdk.net.login.TPFLogin;
import com.telvonix.sdk.unity.TPFUnitySdk;

import cn.thinkingdata.analytics.TDAnalytics;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

/** ThinkingData/AppsFlyer start with the app and get the game's analytics; Crashlytics gets the user. */
public class AnalyticsTest extends SdkTestBase {

    /**
     * Scans from the end so the most recent call with the prefix wins, and returns null when none
     * matches. It holds the list's own lock, so a writer that also locks the list cannot change it
     * mid-loop.
     */
    private static String last(List<String> calls, String prefix) {
        synchronized (calls) {
            for (int i = calls.size() - 1; i >= 0; i--) {
                if (calls.get(i).startsWith(prefix)) {
                    return calls.get(i);
                }
            }
        }
        return null;
    }

    @Test
    public void clientsStartWithTheAppAndEventsReachThem() throws Exception {
        // GameApplication has started: ThinkingDataApplication is named in TPF_PROXY_APPLICATION_NAME.
        assertEquals("init p42tdappid http://127.0.0.1:18642/td", last(TDAnalytics.CALLS, "init"));
        // Auto-tracking is turned on once the client has started.
        assertTrue(TDAnalytics.CALLS.lastIndexOf("enableAutoTrack 35") > TDAnalytics.CALLS.lastIndexOf(last(TDAnalytics.CALLS, "init")));
        // AppsFlyer's customer user id is ThinkingData's distinct id, which ties the two clients'
        // records together.
        assertEquals("setCustomerUserId " + TDAnalytics.getDistinctId(), last(AppsFlyerLib.CALLS, "setCustomerUserId"));
        assertEquals("init p42afkey", last(AppsFlyerLib.CALLS, "init"));
        assertEquals("start true", last(AppsFlyerLib.CALLS, "start"));

        startMain();
        agree();
        // The user id is set directly; loginAnalytics with empty JSON then passes it on to
        // ThinkingData's login.
        TPFLogin.getInstance().setUserId("u42");
        TPFSdkInnerApi.loginAnalytics("{}");
        assertEquals("login u42", last(TDAnalytics.CALLS, "login"));

        // Extra data is merged into the event values, so the logged map holds region=eu as well as
        // revenue=6.
        TPFAnalytics.getInstance().addExtraData("region", "eu");
        TPFUnitySdk.getInstance().adAttributionTrack("af_purchase", "{\"revenue\":6}");
        assertEquals("logEvent af_purchase {region=eu, revenue=6}", last(AppsFlyerLib.CALLS, "logEvent"));
    }

    @Test
    public void withoutAnAppsFlyerKeyEventsGoToThinkingData() throws Exception {
        startMain();
        // Blanking the key in the live config sends custom events to ThinkingData's track and
        // leaves AppsFlyer's call count unchanged.
        TPFSdk.getInstance().getTpfConfig().put("ThinkingData_AFKey", "");
        int before = AppsFlyerLib.CALLS.size();
        TPFAnalytics.getInstance().internalCustomEvent("agree_policy", new JSONObject().put("v", 1), false);
        assertEquals("track agree_policy {\"v\":1}", last(TDAnalytics.CALLS, "track"));
        assertEquals(before, AppsFlyerLib.CALLS.size());
    }

    @Test
    public void aLoginResultSetsTheCrashReportersUser() {
        startMain();
        TPFLogin.getInstance().setUserId("u7");
        // Even a failing login result (code 5) sets the crash reporter's user to the current user
        // id.
        TPFSdk.getInstance().onLoginResult(5, "fail", null);
        assertEquals("u7", FirebaseCrashlytics.getInstance().getUserId());
    }
}
