/*
 * Drives the login flow from the game's entry point and checks each outcome in the OnLoginResult
 * message. TPFUnitySdk.login either opens LoginActivity or, when a session is kept, reports to the
 * game without showing a page. Every sign-in goes through the channel check against the backend,
 * so tests that expect success call startBackend first, and tests that leave it out see the check
 * fail. Each test starts the main activity and calls agree before it logs in. GarenaTestBase
 * clears the static session and records after each test, so no test sees an earlier test's login.
 */
package com.telvonix.sdk.garena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.TextView;

import com.ixtefen.sdk.android.login.AccountManager;
import com.ixtefen.sdk.android.login.api.LoginError;
import com.ixtefen.sdk.android.model.CommonError;
import com.ixtefen.sdk.android.payment.PaymentManager;
import com.telvonix.sdk.garena.ui.account.LoginActivity;
import com.telvonix.sdk.garena.ui.dialog.TipsDialog;
import com.telvonix.sdk.garena.widget.CustomProgressDialog;
import com.telvonix.sdk.unity.TPFUnitySdk;
import com.telvonix.sdk.util.SPUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** login: a session is restored, or the login page signs in; the channel then authenticates. */
public class GarenaLoginTest extends GarenaTestBase {

    /**
     * Opens the login page with no saved session and returns the activity built from the intent
     * that login asked to start, so the test can tap its buttons. It starts no backend, so a
     * sign-in from this page fails the channel check unless the test called startBackend before.
     */
    private LoginActivity openLoginPage() throws Exception {
        startMain();
        agree();
        TPFUnitySdk.getInstance().login();
        idle();
        return started(LoginActivity.class);
    }

    @Test
    public void withoutASessionTheLoginPageOpensAndATapOutsideCancels() throws Exception {
        LoginActivity page = openLoginPage();
        assertEquals("选择登录方式", text(page, R.id.tv_title));
        assertEquals("Apple 登录", text(page, R.id.tv_apple_login));
        assertEquals("Google 登录", text(page, R.id.tv_google_login));
        assertEquals("Facebook 登录", text(page, R.id.tv_fb_login));
        assertEquals("游客登录", text(page, R.id.tv_visitor_login));
        // No last-login platform is stored yet, so the marker under Google stays hidden.
        assertEquals(View.GONE, page.findViewById(R.id.tv_google_last_login).getVisibility());

        // Tapping the root outside the buttons closes the page, and the game receives ErrorCode 7
        // for this cancel.
        tap(page.findViewById(R.id.root));
        assertTrue(page.isFinishing());
        assertEquals("7", awaitMessage("OnLoginResult").getString("ErrorCode"));
    }

    @Test
    public void theLastLoginPlatformIsMarked() throws Exception {
        startMain();
        // The value is stored before login so it is in place when the page is built. 8 is the
        // number signIn uses for Google, so only the Google marker shows and the visitor marker
        // stays hidden.
        SPUtils.getInstance().putInt("tpf_garena_last_login", 8, true);
        agree();
        TPFUnitySdk.getInstance().login();
        idle();
        LoginActivity page = started(LoginActivity.class);
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_google_last_login).getVisibility());
        assertEquals("上次登录", text(page, R.id.tv_google_last_login));
        assertEquals(View.GONE, page.findViewById(R.id.tv_visitor_last_login).getVisibility());
    }

    @Test
    public void aFailedSignInShowsTheRetryTips() throws Exception {
        LoginActivity page = openLoginPage();
        // The queued USER_CANCELLED makes this Google sign-in fail. The page then shows a
        // TipsDialog with its negative button hidden, and no session is kept.
        AccountManager.nextSignInError = CommonError.USER_CANCELLED;
        tap(page.findViewById(R.id.ll_google_login));

        Dialog tips = latestDialog();
        assertTrue(tips instanceof TipsDialog);
        assertEquals("错误", text(tips, R.id.tv_title));
        assertEquals("登录失败，请重试", text(tips, R.id.tv_content));
        assertEquals(View.GONE, tips.findViewById(R.id.negative_btn).getVisibility());
        assertTrue(!AccountManager.isLoggedIn());
    }

    @Test
    public void aGuestConfirmsAndTheChannelLoginCompletes() throws Exception {
        // The backend must run, because the guest login still passes through the channel check.
        startBackend();
        LoginActivity page = openLoginPage();
        tap(page.findViewById(R.id.ll_visitor_login));
        Dialog confirm = latestDialog();
        // The guest path asks for confirmation first, and nothing is signed in until positive_btn
        // is tapped.
        assertTrue(text(confirm, R.id.tv_content).startsWith("游客账号在卸载游戏或更换设备后可能无法找回"));
        tap(confirm.findViewById(R.id.positive_btn));

        JSONObject result = awaitMessage("OnLoginResult");
        // Success gives ErrorCode 4 with the backend's user id. The visitor number 4 is then
        // stored as the last-login platform, the same key that theLastLoginPlatformIsMarked sets
        // to 8 for Google.
        assertEquals("4", result.getString("ErrorCode"));
        assertEquals("1_10001", result.getJSONObject("Extra").getString("UserId"));
        assertTrue(page.isFinishing());
        assertEquals(4, SPUtils.getInstance().getInt("tpf_garena_last_login", 0));
        // Idling lets the queued welcome toast be shown before its view is read.
        idle();
        View welcome = ShadowToast.getLatestToast().getView();
        assertEquals("欢迎回来", ((TextView) welcome.findViewById(R.id.tv_welcome)).getText().toString());
        assertEquals("玩家ID：51000124", ((TextView) welcome.findViewById(R.id.tv_account)).getText().toString());
        // The loading dialog shown for the channel check is gone; the purchase inventory is scanned.
        assertNull(getStatic(CustomProgressDialog.class, "mCustomProgressDialog"));
        assertEquals(List.of("0/1"), PaymentManager.scans);
    }

    @Test
    public void aLoadingDialogClosedByBackIsNotReusedOnTheNextActivity() throws Exception {
        // The first activity shows the loading dialog, closes it with back, and is then destroyed.
        // showDialog on a second activity must then show a dialog whose base context is that
        // second activity, which shows the static did not hand back the first activity's dialog.
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        CustomProgressDialog.showDialog(first.get());
        ShadowDialog.getLatestDialog().onBackPressed();
        first.pause().stop().destroy();

        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        CustomProgressDialog.showDialog(second);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals(second, ((ContextWrapper) loading.getContext()).getBaseContext());
    }

    @Test
    public void theSamePlayerKeepsOneAccountAndAnotherPlayerGetsAnother() throws Exception {
        startBackend();
        startMain();
        agree();
        // signIn clears the messages after each call, so every UserId read here belongs to its own
        // login. Signing in twice with Google (8) gives the same id, and Facebook (3) gives a
        // different one.
        String google = signIn(8).getJSONObject("Extra").getString("UserId");
        assertEquals(google, signIn(8).getJSONObject("Extra").getString("UserId"));
        assertNotEquals(google, signIn(3).getJSONObject("Extra").getString("UserId"));
    }

    @Test
    public void aKeptSessionLogsInWithoutThePage() throws Exception {
        startBackend();
        startMain();
        agree();
        // After signIn the session is kept, so login reports ErrorCode 4 directly, and no activity
        // start is waiting to be taken.
        signIn(8);
        TPFUnitySdk.getInstance().login();
        assertEquals("4", awaitMessage("OnLoginResult").getString("ErrorCode"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aFailedChannelCheckSignsTheSessionOut() throws Exception {
        LoginActivity page = openLoginPage();
        // No backend runs in this test, so the channel check fails: the game gets ErrorCode 5 and
        // the platform session is dropped.
        tap(page.findViewById(R.id.ll_google_login));
        JSONObject result = awaitMessage("OnLoginResult");
        assertEquals("5", result.getString("ErrorCode"));
        assertFalse(AccountManager.isLoggedIn());
    }

    @Test
    public void anInvalidTokenWhileLoggedInLogsTheGameOut() throws Exception {
        startBackend();
        startMain();
        agree();
        signIn(4);
        // The queued INVALID_TOKEN makes the sign-in inside findBackGuest fail. Because a game
        // session exists, this becomes a logout with ErrorCode 8 that carries the error's message.
        AccountManager.nextSignInError = LoginError.INVALID_TOKEN;
        TPFUnitySdk.getInstance().findBackGuest();
        JSONObject logout = awaitMessage("OnLogoutResult");
        assertEquals("8", logout.getString("ErrorCode"));
        assertEquals("invalid token", logout.getString("ErrorMsg"));
    }
}
