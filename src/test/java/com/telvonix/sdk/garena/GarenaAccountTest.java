/*
 * End-to-end tests of the Garena account flows against a local backend. They cover binding a
 * platform from AccountBindActivity (by guest swap or by platform bind), reading binding info,
 * recovering the device's guest, opening customer service with the session token, and store links
 * for review and update. Each test starts the backend and main activity, agrees, and signs in with
 * a platform type. Results are then read from dialogs, the backend's request log, AccountManager's
 * state and the common events. An activity for a VIEW link can only start once install has added a
 * matching app.
 */
package com.telvonix.sdk.garena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ListView;

import com.ixtefen.sdk.android.login.AccountManager;
import com.ixtefen.sdk.android.login.facebook.FacebookLogger;
import com.ixtefen.sdk.android.model.CommonError;
import com.telvonix.sdk.garena.ui.account.AccountBindActivity;
import com.telvonix.sdk.unity.TPFUnitySdk;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Binding (guest swap, platform bind), binding info, the customer-service page, guest recovery, review. */
public class GarenaAccountTest extends GarenaTestBase {

    /**
     * Asks the SDK for the bind page and idles so it is started, then returns that
     * AccountBindActivity.
     */
    private AccountBindActivity openBindPage() throws Exception {
        TPFUnitySdk.getInstance().bindPlatformAccount();
        idle();
        return started(AccountBindActivity.class);
    }

    /**
     * Builds the adapter row afresh, with no recycled view, and reads the text of the view with
     * the given id.
     */
    private static String row(ListView list, int position, int id) {
        return ((android.widget.TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** Installs an app whose activity takes VIEW intents of scheme (the store, a browser). */
    private static void install(String packageName, String scheme) {
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme(scheme);
        // The activity must exist before a filter is added to it; the checked exception is wrapped
        // in an unchecked one so the helper needs no throws clause.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component);
        try {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void aGuestBindsGoogleBySwappingTheGuestAccount() throws Exception {
        startBackend();
        startMain();
        agree();
        signIn(4);
        String openId = AccountManager.getLastLoginRecord().getOpenId();

        AccountBindActivity page = openBindPage();
        ListView list = page.findViewById(R.id.lv_platform);
        // Three platform rows; row 0 is Google and is enabled because nothing is bound yet.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("绑定 Google 账号", row(list, 0, R.id.tv_platform));
        assertTrue(list.getAdapter().isEnabled(0));
        list.performItemClick(null, 0, 0);

        Dialog tips = awaitDialog("绑定成功");
        // Binding from this account goes through the guest swap endpoint, as seen in the backend's
        // request log.
        assertTrue(backend.requests.stream().anyMatch(r -> r.startsWith("POST /httpForward/login/channel/garena/guest/swap ")));
        tap(tips.findViewById(R.id.positive_btn));
        assertTrue(page.isFinishing());
        JSONObject bound = awaitCommon("CommonEventKey_Bind_Account");
        assertEquals("[\"google\"]", bound.getJSONObject("Extra").getJSONArray("BindingPlatform").toString());
        // The guest account is now the Google account.
        assertEquals(8, AccountManager.getLoginPlatformType());
        assertEquals(openId, AccountManager.getLastLoginRecord().getOpenId());
        // An af_sns_bind event is logged through FacebookLogger with the bound channel in its
        // values.
        assertTrue(FacebookLogger.CALLS.stream().anyMatch(c -> c.startsWith("logEvent af_sns_bind null {") && c.contains("channel=google login")));
    }

    @Test
    public void bindingAPlatformUserThatHasAnAccountFails() throws Exception {
        startBackend();
        startMain();
        agree();
        signIn(8);
        // The user signed in with type 8 now has its own account, so after switching to type 4
        // binding that user fails and the login type stays 4.
        TPFUnitySdk.getInstance().logoutDirectly();
        awaitMessage("OnLogoutResult");
        signIn(4);

        openBindPage().<ListView>findViewById(R.id.lv_platform).performItemClick(null, 0, 0);
        awaitDialog("该账号已绑定其他游戏账号，绑定失败");
        assertEquals(4, AccountManager.getLoginPlatformType());
    }

    @Test
    public void aCancelledBindingSignInSendsNothing() throws Exception {
        startBackend();
        startMain();
        agree();
        signIn(4);
        AccountBindActivity page = openBindPage();
        // The next sign-in fails as cancelled, so binding stops before any swap request reaches
        // the backend.
        AccountManager.nextSignInError = CommonError.USER_CANCELLED;
        page.<ListView>findViewById(R.id.lv_platform).performItemClick(null, 2, 2);

        Dialog tips = awaitDialog("绑定失败");
        assertEquals("错误", text(tips, R.id.tv_title));
        assertFalse(backend.requests.stream().anyMatch(r -> r.contains("/guest/swap")));
    }

    @Test
    public void aPlatformAccountBindsAnotherPlatformAndReportsItsBindings() throws Exception {
        startBackend();
        startMain();
        agree();
        TPFUnitySdk.getInstance().getPlatformBindingInfo();
        // Before any sign-in, the binding info answers -1.
        assertEquals("-1", awaitCommon("CommonEventKey_Platform_Bind_Info").getString("ErrorCode"));

        signIn(8);
        AccountBindActivity page = openBindPage();
        ListView list = page.findViewById(R.id.lv_platform);
        // Signed in with type 8, row 0 is disabled and marked bound, while row 1 hides its bound
        // label and can still be bound.
        assertFalse(list.getAdapter().isEnabled(0));
        assertEquals("已绑定", row(list, 0, R.id.tv_bound));
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.tv_bound).getVisibility());
        list.performItemClick(null, 1, 1);

        tap(awaitDialog("绑定成功").findViewById(R.id.positive_btn));
        assertTrue(backend.requests.stream().anyMatch(r -> r.startsWith("POST /httpForward/login/channel/garena/bind/platform ")));
        assertEquals("[\"facebook\"]", awaitCommon("CommonEventKey_Bind_Account")
                .getJSONObject("Extra").getJSONArray("BindingPlatform").toString());

        // Clears earlier Unity messages, including the first binding-info answer, so the next
        // answer is the one read.
        UnityPlayer.MESSAGES.clear();
        TPFUnitySdk.getInstance().getPlatformBindingInfo();
        JSONObject info = awaitCommon("CommonEventKey_Platform_Bind_Info");
        assertEquals("[\"facebook\",\"google\"]", info.getJSONObject("Extra").getJSONArray("BindingPlatform").toString());
    }

    @Test
    public void findBackGuestSignsTheDevicesGuestBackIn() throws Exception {
        startBackend();
        startMain();
        agree();
        TPFUnitySdk.getInstance().findBackGuest();
        // With no guest on the device, recovery shows an error dialog instead of signing in.
        Dialog tips = latestDialog();
        assertEquals("找回失败", text(tips, R.id.tv_title));
        assertEquals("未找到本设备上的游客账号", text(tips, R.id.tv_content));
        assertEquals("关闭", text(tips, R.id.positive_btn));

        signIn(4);
        String openId = AccountManager.getLastLoginRecord().getOpenId();
        TPFUnitySdk.getInstance().logoutDirectly();
        idle();
        assertFalse(AccountManager.isLoggedIn());
        UnityPlayer.MESSAGES.clear();
        TPFUnitySdk.getInstance().findBackGuest();
        // After a guest sign-in and logout, recovery signs that same guest back in: code 4 and the
        // same open id.
        assertEquals("4", awaitMessage("OnLoginResult").getString("ErrorCode"));
        assertTrue(AccountManager.isLoggedIn());
        assertEquals(openId, AccountManager.getLastLoginRecord().getOpenId());
    }

    @Test
    public void customServiceOpensInTheBrowserWithTheSessionToken() throws Exception {
        startBackend();
        startMain();
        agree();
        signIn(8);
        String url = "http://127.0.0.1:18642/page/customer_service";
        TPFUnitySdk.getInstance().openWeb("{\"type\":2,\"url\":\"" + url + "\"}");
        idle();
        // Without an app that takes http links, opening the page starts nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        install("org.browser", "http");
        TPFUnitySdk.getInstance().openWeb("{\"type\":2,\"url\":\"" + url + "\"}");
        idle();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String token = AccountManager.getLastLoginRecord().getAccessToken();
        // The URL gains region, token and lang parameters; the token is the last login record's
        // access token.
        assertTrue(page.getDataString(), page.getDataString().startsWith(url + "?region="));
        assertTrue(page.getDataString(), page.getDataString().endsWith("&token=" + token + "&lang=en"));
    }

    @Test
    public void reviewAndUpdateOpenTheStoreOnlyWhenItIsInstalled() throws Exception {
        startMain();
        agree();
        TPFUnitySdk.getInstance().rateApp();
        idle();
        // With no store installed, rating starts nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Without the store the update goes back to the update plug-in, which has no link either.
        TPFUnitySdk.getInstance().jumpToUpdate("{}");
        assertEquals("10252", awaitCommon("CommonEventKey_Jump_To_Update").getString("ErrorCode"));

        // The store app takes both market and https links: review targets its package with a
        // market link, and update opens the web store page.
        install("com.android.vending", "market");
        install("com.android.vending", "https");
        TPFUnitySdk.getInstance().rateApp();
        idle();
        Intent review = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.ixtefen.game.p42", review.getDataString());
        assertEquals("com.android.vending", review.getPackage());
        TPFUnitySdk.getInstance().jumpToUpdate("{}");
        idle();
        Intent update = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.ixtefen.game.p42", update.getDataString());
    }
}
