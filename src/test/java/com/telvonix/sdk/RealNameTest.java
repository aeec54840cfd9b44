/*
 * Tests the real-name query and the anti-addiction logout after a channel login, with
 * ChannelUserPlugIn registered as a facade and the backend serving account records. Results are
 * read from the messages the SDK sends to Unity, and the timed logout is reached by advancing the
 * main looper's clock.
 */
package com.telvonix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.telvonix.sdk.unity.TPFUnitySdk;
import com.telvonix.sdk.util.OkHttpUtil;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** Job 4: the real-name query and the anti-addiction timer. */
public class RealNameTest extends SdkTestBase {

    /**
     * Signs in and then clears the Unity messages, so later awaits cannot pick up this login's
     * results.
     */
    private void signIn() throws Exception {
        registerFacade(1, ChannelUserPlugIn.class);
        startMain();
        agree();
        startBackend();
        TPFUnitySdk.getInstance().login();
        awaitMessage("OnLoginResult");
        UnityPlayer.MESSAGES.clear();
    }

    @Test
    public void queryRealNameAnswersTheAccountsRecord() throws Exception {
        signIn();
        // The signed-in account is keyed "1_10001" in the backend. Editing it before the query
        // makes the reply carry these values back as Age, Status and RealName.
        backend.accounts.get("1_10001").put("age", 20).put("status", 1).put("realName", "张三");

        TPFUnitySdk.getInstance().queryRealName("{}");
        JSONObject result = awaitMessage("OnRealNameResult");

        assertEquals("10062", result.getString("ErrorCode"));
        JSONObject extra = result.getJSONObject("Extra");
        assertEquals(20, extra.getInt("Age"));
        assertEquals(1, extra.getInt("Status"));
        assertEquals("张三", extra.getString("RealName"));
    }

    @Test
    public void queryForAnUnknownAccountFailsWithTheCallersCode() throws Exception {
        // Starts like signIn but never logs in, so the query has no user behind it.
        registerFacade(1, ChannelUserPlugIn.class);
        startMain();
        agree();
        startBackend();

        TPFUnitySdk.getInstance().queryRealName("{\"callType\":\"pay\"}");
        JSONObject result = awaitMessage("OnRealNameResult");

        assertEquals("10061", result.getString("ErrorCode"));
        assertEquals("invalid user", result.getString("ErrorMsg"));
    }

    @Test
    public void onAnAntiAddictionChannelTheMinorIsLoggedOutWhenTheTimeIsUp() throws Exception {
        signIn();
        backend.accounts.get("1_10001").put("age", 12).put("status", 1).put("overS", 30);
        // The channel id is switched after the first login, so the second login below runs with
        // channel "22".
        TPFSdk.getInstance().getTpfConfig().put("tpf_channel_id", "22");

        TPFUnitySdk.getInstance().login();
        awaitMessage("OnLoginResult");
        // The login is followed by the anti-addiction query; wait for it to be answered.
        long end = System.currentTimeMillis() + 10_000;
        // Waits until the identity request has been sent and no HTTP call is still running, so the
        // timer is in place before the clock is advanced.
        while ((backend.requests.stream().noneMatch(r -> r.contains("/login/channel/identityS"))
                || OkHttpUtil.getOkHttpClient().dispatcher().runningCallsCount() > 0) && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }

        // With overS set to 30, no dialog shows after 29 minutes, but after two more minutes the
        // tip is up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(29));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(tip.isShowing());
        // Confirming the tip logs the player out, which is reported as OnLogoutResult.
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("8", awaitMessage("OnLogoutResult").getString("ErrorCode"));
    }
}
