/*
 * Covers the push switch that the game sets through setPushState. The saved state comes back in
 * CommonEventKey_Push_State, and a toast tells the player the date of the change. The
 * Live_AllowNight topic is subscribed only while push and night push are both on and the
 * notification permission is granted. The last test checks that a game event reaches Facebook and
 * Firebase with the session's fields, and reaches AppsFlyer carrying the open_id.
 */
package com.telvonix.sdk.garena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.ixtefen.sdk.android.analytics.firebase.FirebaseAnalyticsManager;
import com.ixtefen.sdk.android.login.AccountManager;
import com.ixtefen.sdk.android.login.facebook.FacebookLogger;
import com.ixtefen.sdk.android.push.PushManager;
import com.telvonix.sdk.unity.TPFUnitySdk;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** Push state (flags, permission, night topic) and the game's analytics events. */
public class GarenaPushTest extends GarenaTestBase {

    /**
     * Reads the latest toast, whose view here is a plain TextView.
     */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /**
     * Clears earlier messages so the awaited event belongs to this call. It returns the event's
     * Extra, which is the state as saved, not as asked.
     */
    private static JSONObject setPushState(String state) throws Exception {
        UnityPlayer.MESSAGES.clear();
        TPFUnitySdk.getInstance().setPushState(state);
        return awaitCommon("CommonEventKey_Push_State").getJSONObject("Extra");
    }

    @Test
    public void pushOnWithThePermissionAllowsTheNightTopicAndPushOffClearsIt() throws Exception {
        startMain();
        agree();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The toast's date uses yyyy.MM.dd in the default locale, so the expected text is built
        // the same way.
        String today = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(System.currentTimeMillis());

        JSONObject on = setPushState("{\"pushState\":true,\"pushStateForNight\":true}");
        assertEquals("{\"pushState\":true,\"pushStateForNight\":true}", on.toString());
        assertEquals("您已于" + today + "同意接收推送通知。", toast());
        assertTrue(PushManager.topics.contains("Live_AllowNight"));
        // getPushState returns the same JSON that the event reported.
        assertEquals(on.toString(), TPFUnitySdk.getInstance().getPushState());

        JSONObject off = setPushState("{\"pushState\":false}");
        // Turning push off also sets pushStateForNight to false, even though the request left it
        // out.
        assertEquals("{\"pushState\":false,\"pushStateForNight\":false}", off.toString());
        assertEquals("您已于" + today + "关闭推送通知", toast());
        assertFalse(PushManager.topics.contains("Live_AllowNight"));
    }

    @Test
    public void withoutThePermissionPushStaysOff() throws Exception {
        startMain();
        agree();
        JSONObject state = setPushState("{\"pushState\":true,\"pushStateForNight\":true}");
        // Without POST_NOTIFICATIONS granted, a request to turn push on is saved with both flags
        // off.
        assertEquals("{\"pushState\":false,\"pushStateForNight\":false}", state.toString());
        assertEquals("请先在系统设置中允许通知权限", toast());
        assertFalse(PushManager.topics.contains("Live_AllowNight"));
    }

    @Test
    public void gameEventsGoToFacebookAndFirebaseWithTheSessionFields() throws Exception {
        startBackend();
        startMain();
        agree();
        signIn(8);
        String openId = AccountManager.getLastLoginRecord().getOpenId();
        // The expected fields are in key order. account_id and channel come from the Google
        // sign-in, level comes from the event's JSON, and region is empty.
        String fields = "account_id=1_10001, channel=google login, level=3, open_id=" + openId + ", region=";
        TPFUnitySdk.getInstance().adAttributionTrack("level_up", "{\"level\":3}");

        // GarenaAnalytics (a fan-out sink) logs to Facebook and Firebase.
        assertEquals("logEvent level_up null {" + fields + "}", FacebookLogger.CALLS.get(FacebookLogger.CALLS.size() - 1));
        assertEquals("logEvent level_up {" + fields + "}", FirebaseAnalyticsManager.CALLS.get(FirebaseAnalyticsManager.CALLS.size() - 1));
        // The login's fields went to the analytics sink (ThinkingData), which sends its events with them.
        String appsFlyer = AppsFlyerLib.CALLS.get(AppsFlyerLib.CALLS.size() - 1);
        assertTrue(appsFlyer, appsFlyer.startsWith("logEvent level_up ") && appsFlyer.contains("open_id=" + openId));
    }
}
