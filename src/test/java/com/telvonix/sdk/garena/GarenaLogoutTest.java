/*
 * Covers the ways a session ends. logout shows a LogoutDialog laid out for a guest or for the
 * signed-in platform, logoutDirectly signs out without asking, and exit asks before finishing the
 * main activity. The game gets OnLogoutResult with 8 when the session ended and 9 when it was
 * kept. A logout on the server is checked by LoginApi no longer accepting the old access token.
 */
package com.telvonix.sdk.garena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.ixtefen.sdk.android.login.AccountManager;
import com.ixtefen.sdk.android.login.api.LoginApi;
import com.telvonix.sdk.garena.ui.dialog.LogoutDialog;
import com.telvonix.sdk.unity.TPFUnitySdk;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;

/** logout asks in LogoutDialog (guest or platform layout); logoutDirectly and exit. */
public class GarenaLogoutTest extends GarenaTestBase {

    /**
     * Clears earlier Unity messages before calling logout, so awaitMessage sees only this dialog's
     * answer. It fails at once if the latest dialog is not a LogoutDialog.
     */
    private Dialog logoutDialog() {
        UnityPlayer.MESSAGES.clear();
        TPFUnitySdk.getInstance().logout();
        Dialog dialog = latestDialog();
        assertTrue(dialog instanceof LogoutDialog);
        return dialog;
    }

    @Test
    public void guestLogoutCancelsOrLogsOutWithTheServer() throws Exception {
        startBackend();
        startMain();
        agree();
        signIn(4);
        // The token is saved before logging out, so the server side can be checked at the end.
        String token = AccountManager.getLastLoginRecord().getAccessToken();

        Dialog dialog = logoutDialog();
        assertEquals("您正在使用游客账号，退出后可能无法再登录该账号。", text(dialog, R.id.tv_content));
        assertEquals("取消", text(dialog, R.id.negative_btn));
        // For a guest the negative button cancels: the game gets ErrorCode 9 and the session
        // stays.
        tap(dialog.findViewById(R.id.negative_btn));
        assertEquals("9", awaitMessage("OnLogoutResult").getString("ErrorCode"));
        assertTrue(AccountManager.isLoggedIn());

        tap(logoutDialog().findViewById(R.id.positive_btn));
        assertEquals("8", awaitMessage("OnLogoutResult").getString("ErrorCode"));
        assertFalse(AccountManager.isLoggedIn());
        assertFalse(LoginApi.INSTANCE.isValid(token));
    }

    @Test
    public void platformLogoutShowsTheBoundPlatformsAndLogsOutAllDevices() throws Exception {
        startBackend();
        startMain();
        agree();
        signIn(8);
        String token = AccountManager.getLastLoginRecord().getAccessToken();

        Dialog dialog = logoutDialog();
        // The account signed in with Google (8), so only the Google icon is visible.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_google).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_facebook).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_apple).getVisibility());
        // Closing the dialog also counts as a cancel and gives ErrorCode 9.
        tap(dialog.findViewById(R.id.iv_close));
        JSONObject closed = awaitMessage("OnLogoutResult");
        assertEquals("9", closed.getString("ErrorCode"));

        dialog = logoutDialog();
        assertEquals("退出所有设备", text(dialog, R.id.negative_btn));
        tap(dialog.findViewById(R.id.negative_btn));
        assertEquals("8", awaitMessage("OnLogoutResult").getString("ErrorCode"));
        // For a platform account the negative button is the all-devices logout, which shows up as
        // a POST to the logout/all route in the backend's request log.
        assertTrue(backend.requests.stream().anyMatch(r -> r.startsWith("POST /httpForward/login/channel/garena/logout/all ")));
        assertFalse(LoginApi.INSTANCE.isValid(token));
        assertFalse(AccountManager.isLoggedIn());
    }

    @Test
    public void aLogoutTheServerRefusesKeepsTheSession() throws Exception {
        startBackend();
        startMain();
        agree();
        signIn(8);
        // Another device logged this account out everywhere: the server no longer knows the token.
        LoginApi.INSTANCE.logoutAll(AccountManager.getLastLoginRecord().getAccessToken());

        // The server no longer accepts the token, so the logout in the dialog is refused:
        // ErrorCode 9, and the local session stays.
        tap(logoutDialog().findViewById(R.id.positive_btn));
        assertEquals("9", awaitMessage("OnLogoutResult").getString("ErrorCode"));
        assertTrue(AccountManager.isLoggedIn());

        UnityPlayer.MESSAGES.clear();
        // logoutDirectly ends the local session even though the server logout was refused.
        TPFUnitySdk.getInstance().logoutDirectly();
        assertEquals("8", awaitMessage("OnLogoutResult").getString("ErrorCode"));
        assertFalse(AccountManager.isLoggedIn());
    }

    @Test
    public void exitAsksThenFinishesTheGame() {
        startMain();
        agree();
        TPFUnitySdk.getInstance().exit();
        Dialog tips = latestDialog();
        assertEquals("确定要退出游戏吗？", text(tips, R.id.tv_content));
        // Cancelling leaves the main activity running, and the positive button on a second exit
        // finishes it.
        tap(tips.findViewById(R.id.negative_btn));
        assertFalse(mainController.get().isFinishing());

        TPFUnitySdk.getInstance().exit();
        tap(latestDialog().findViewById(R.id.positive_btn));
        assertTrue(mainController.get().isFinishing());
    }
}
