package com.telvonix.sdk.garena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import com.ixtefen.sdk.android.analytics.firebase.FirebaseAnalyticsManager;
import com.ixtefen.sdk.android.login.AccountManager;
import com.ixtefen.sdk.android.login.facebook.FacebookLogger;
import com.ixtefen.sdk.android.push.PushManager;
import com.telvonix.sdk.garena.msdk.AccountHelper;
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

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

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
        String today = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(System.currentTimeMillis());

        JSONObject on = setPushState("{\"pushState\":true,\"pushStateForNight\":true}");
        assertEquals("{\"pushState\":true,\"pushStateForNight\":true}", on.toString());
        assertEquals("您已于" + today + "开启推送通知", toast());
        assertTrue(PushManager.topics.contains("Live_AllowNight"));
        assertEquals(on.toString(), TPFUnitySdk.getInstance().getPushState());

        JSONObject off = setPushState("{\"pushState\":false}");
        assertEquals("{\"pushState\":false,\"pushStateForNight\":false}", off.toString());
        assertEquals("您已于" + today + "关闭推送通知", toast());
        assertFalse(PushManager.topics.contains("Live_AllowNight"));
    }

    @Test
    public void withoutThePermissionPushStaysOff() throws Exception {
        startMain();
        agree();
        JSONObject state = setPushState("{\"pushState\":true,\"pushStateForNight\":true}");
        assertEquals("{\"pushState\":false,\"pushStateForNight\":false}", state.toString());
        assertEquals("请先在系统设置中允许通知权限", toast());
        assertFalse(PushManager.topics.contains("Live_AllowNight"));
    }

    @Test
    public void gameEventsGoToFacebookAndFirebaseWithTheSessionFields() {
        startMain();
        agree();
        AccountHelper.getInstance().loginByGoogle();
        String openId = AccountManager.getLastLoginRecord().getOpenId();
        TPFUnitySdk.getInstance().adAttributionTrack("level_up", "{\"level\":3}");

        String facebook = FacebookLogger.CALLS.get(FacebookLogger.CALLS.size() - 1);
        assertTrue(facebook, facebook.startsWith("logEvent level_up null {"));
        assertTrue(facebook, facebook.contains("channel=google login, level=3, open_id=" + openId));
        assertEquals("logEvent level_up {level=3}", FirebaseAnalyticsManager.CALLS.get(FirebaseAnalyticsManager.CALLS.size() - 1));
    }
}
