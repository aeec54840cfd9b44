/*
 * Checks how results reach the game. For a Unity game, each result goes to UnityPlayer as a
 * message to TpfSdk_callback and also to any callback added with addCallback, with the same JSON.
 * For a Cocos game, selected by tpf_payment_pattern "-1", login and pay results go instead to the
 * quick callback and the NDK helper callback, and no Unity message is sent. javaCallbacks collects
 * the Java callbacks in both cases.
 */
package com.telvonix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.telvonix.sdk.cocos.ndk.TPFAndroidNDKHelper;
import com.telvonix.sdk.cocos.receiver.ITPFQuickCallback;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.net.login.TPFLogin;
import com.telvonix.sdk.unity.TPFUnitySdk;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** Results reach the game: Unity messages and the Java service callback, or the Cocos quick callback. */
public class GameCallbackTest extends SdkTestBase {

    /**
     * Each entry holds the event name and the result JSON string.
     */
    private final List<String[]> javaCallbacks = new ArrayList<>();

    @Test
    public void unityGameGetsEachResultAsMessageAndJavaCallback() throws Exception {
        hideFacades(1);
        startMain();
        agree();
        TPFUnitySdk.getInstance().addCallback((event, result) -> javaCallbacks.add(new String[]{event, result}));

        // No user plug-in: logout answers 8 at once, exit asks with the SDK's own dialog.
        TPFUnitySdk.getInstance().logout();
        JSONObject logout = awaitMessage("OnLogoutResult");
        assertEquals("8", logout.getString("ErrorCode"));
        // The last Unity message holds the target, the method and the JSON at indexes 0 to 2.
        String[] unity = UnityPlayer.MESSAGES.get(UnityPlayer.MESSAGES.size() - 1);
        assertEquals("TpfSdk_callback", unity[0]);
        assertEquals("OnLogoutResult", javaCallbacks.get(0)[0]);
        assertEquals(unity[2], javaCallbacks.get(0)[1]);

        // exit answers true here, and the SDK's own dialog appears once the looper is idled.
        assertTrue(TPFUnitySdk.getInstance().exit());
        idle();
        AlertDialog exitDialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button cancels the exit with 34. On the second exit, the positive button
        // confirms it with 33.
        exitDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("34", awaitMessage("OnExitResult").getString("ErrorCode"));
        TPFUnitySdk.getInstance().exit();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("33", awaitMessage("OnExitResult").getString("ErrorCode"));
    }

    @Test
    public void loginResultSetsLoginStateAndKeepsSdkOnlyKeysFromTheGame() throws Exception {
        startMain();
        TPFSdkInfo result = new TPFSdkInfo();
        result.put("ErrorCode", "4");
        result.put("NewAccount", "true");
        result.put("SdkExtra", "x");
        result.put("Extra", new JSONObject().put("UserId", "u1"));
        // The result the game sees keeps Extra but drops NewAccount and SdkExtra, and the login
        // state is set.
        TPFSdk.getInstance().onLoginResult(4, "success", result);

        JSONObject login = awaitMessage("OnLoginResult");
        assertTrue(TPFLogin.getInstance().isLogin());
        assertEquals("u1", login.getJSONObject("Extra").getString("UserId"));
        assertFalse(login.has("NewAccount"));
        assertFalse(login.has("SdkExtra"));

        TPFSdkInfo failed = new TPFSdkInfo();
        // A failure that carries only SdkErrCode still reaches the game as ErrorCode 5.
        failed.put("SdkErrCode", "-1");
        TPFSdk.getInstance().onLoginResult(5, "fail", failed);
        assertEquals("5", awaitMessage("OnLoginResult").getString("ErrorCode"));
    }

    @Test
    public void cocosGameGetsResultsThroughItsQuickCallback() throws Exception {
        final List<String[]> quick = new ArrayList<>();
        // The pattern is set before startMain, so the Cocos route is chosen from the start.
        TPFSdk.getInstance().getTpfConfig().put("tpf_payment_pattern", "-1");
        TPFAndroidNDKHelper.registerTpfQuickCallback(new ITPFQuickCallback() {
            @Override
            public void onLoginResult(String eventType, String result) {
                quick.add(new String[]{eventType, result});
            }

            @Override
            public void onPayResult(String eventType, String result) {
                quick.add(new String[]{eventType, result});
            }
        });
        // Both callbacks are registered before startMain, so they are in place for the first
        // result.
        TPFAndroidNDKHelper.addCallback((event, result) -> javaCallbacks.add(new String[]{event, result}));
        startMain();

        TPFSdk.getInstance().onLoginResult(4, "success", null);
        TPFSdk.getInstance().onPayResult(10, "success", null);

        assertEquals("EVENT_TYPE_LOGIN", quick.get(0)[0]);
        assertEquals("EVENT_TYPE_PAY", quick.get(1)[0]);
        assertEquals("10", new JSONObject(quick.get(1)[1]).getString("ErrorCode"));
        assertEquals("EVENT_TYPE_LOGIN", javaCallbacks.get(0)[0]);
        // The Java callback's JSON carries EventKey with the same event type.
        assertEquals("EVENT_TYPE_LOGIN", new JSONObject(javaCallbacks.get(0)[1]).getString("EventKey"));
        // No Unity message is sent on this route.
        assertNull(lastMessage("OnLoginResult"));
    }
}
