/*
 * Drives the user center through TPFUnitySdk.openUserCenter and checks what each kind of account
 * meets there. With no sign-in the login page opens instead, and a guest sees four rows and the
 * bind tips. A google account with an empty GarenaCustomService entry loses the customer-service
 * row, and a guest can close the account. Every test starts the main activity and calls agree
 * first, and tests that sign in start the backend before that.
 */
package com.telvonix.sdk.garena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

import com.ixtefen.sdk.android.login.AccountManager;
import com.ixtefen.sdk.android.login.api.LoginApi;
import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.garena.ui.account.AccountBindActivity;
import com.telvonix.sdk.garena.ui.account.LoginActivity;
import com.telvonix.sdk.garena.ui.account.UserCenterActivity;
import com.telvonix.sdk.protocol.PrivateContentActivity;
import com.telvonix.sdk.unity.TPFUnitySdk;
import com.telvonix.sdk.wrap.login.ui.CloseAccountProtocolActivity;
import com.telvonix.sdk.wrap.login.ui.TipsActivity;

import org.junit.Test;

/** The user center: its rows, the privacy page, binding, and closing a guest account. */
public class GarenaUserCenterTest extends GarenaTestBase {

    /**
     * Returns the UserCenterActivity that openUserCenter started. Callers sign in first, since
     * without a session LoginActivity starts instead, as the first test checks.
     */
    private UserCenterActivity openUserCenter() throws Exception {
        TPFUnitySdk.getInstance().openUserCenter();
        idle();
        return started(UserCenterActivity.class);
    }

    /**
     * A row's title is looked up inside that row's own view, because every row uses the same
     * tv_title id.
     */
    private static String item(UserCenterActivity page, int id) {
        return text(page.findViewById(id), R.id.tv_title);
    }

    /**
     * A missing id ends in a NullPointerException, and a view that is not a TextView ends in a
     * ClassCastException.
     */
    private static String text(View view, int id) {
        return ((android.widget.TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void notLoggedInTheLoginPageOpensInstead() throws Exception {
        startMain();
        agree();
        TPFUnitySdk.getInstance().openUserCenter();
        idle();
        started(LoginActivity.class);
    }

    @Test
    public void aGuestSeesTheRowsAndTheBindTipsAndTheRowsOpenTheirPages() throws Exception {
        startBackend();
        startMain();
        agree();
        // Platform 4 gives the account that the SDK reports as visitor, and for it the bind tips
        // show. The google account of the next test has them hidden.
        signIn(4);
        assertEquals("visitor", TPFUnitySdk.getInstance().getAccountType());
        UserCenterActivity page = openUserCenter();
        assertEquals("用户中心", text(page, R.id.tv_nav));
        // garena.R's row ids, by number (see tpf_activity_user_center.xml)
        assertEquals("绑定账号", item(page, R.id.common_bind_account));
        assertEquals("隐私政策", item(page, R.id.common_private_policy));
        assertEquals("联系客服", item(page, R.id.common_contact_customer_service));
        assertEquals("注销账号", item(page, R.id.common_close_account));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_bind_account_tips).getVisibility());

        tap(page.findViewById(R.id.common_private_policy));
        assertEquals("http://127.0.0.1:18642/page/private_policy_cn",
                started(PrivateContentActivity.class).getIntent().getStringExtra("target"));
        Thread.sleep(1000); // taps within a second of the last one are dropped
        // Without the pause before it, this tap would be dropped and AccountBindActivity would
        // never start.
        tap(page.findViewById(R.id.common_bind_account));
        started(AccountBindActivity.class);
    }

    @Test
    public void withoutACustomerServicePageItsRowIsHidden() throws Exception {
        startBackend();
        startMain();
        agree();
        signIn(8);
        // The entry is emptied after sign-in but before the page opens, so the page is built with
        // no customer-service address.
        TPFSdk.getInstance().getTpfConfig().put("GarenaCustomService", "");
        UserCenterActivity page = openUserCenter();
        assertEquals(View.GONE, page.findViewById(R.id.common_contact_customer_service).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_bind_account_tips).getVisibility());
        assertEquals("google", TPFUnitySdk.getInstance().getAccountType());
    }

    @Test
    public void aGuestClosesTheAccountThroughTheLoginWrapAndIsLoggedOut() throws Exception {
        startBackend();
        startMain();
        agree();
        signIn(4);
        UserCenterActivity page = openUserCenter();
        tap(page.findViewById(R.id.common_close_account));
        Dialog confirm = latestDialog();
        assertEquals("注意", text(confirm, R.id.tv_title));
        assertEquals("注销后该游客账号的全部数据将被删除且无法恢复，确定要注销吗？", text(confirm, R.id.tv_content));
        tap(confirm.findViewById(R.id.positive_btn));

        CloseAccountProtocolActivity protocol = started(CloseAccountProtocolActivity.class);
        WebView web = protocol.findViewById(com.telvonix.sdk.wrap.R.id.wv_protocol);
        // Robolectric's WebView loads nothing and fires no callbacks, so the page client's
        // onPageFinished is called by hand with the last loaded address before the positive button
        // is pressed.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        protocol.findViewById(com.telvonix.sdk.wrap.R.id.btn_positive).performClick();
        started(TipsActivity.class).findViewById(com.telvonix.sdk.wrap.R.id.btn_positive).performClick();
        // The request is taken (calm period): its tip's button ends the wrap's flow.
        started(TipsActivity.class).findViewById(com.telvonix.sdk.wrap.R.id.btn_positive).performClick();

        // ErrorCode 8 on OnLogoutResult, the finishing page, no session and no guest left in
        // LoginApi together show that closing the account ended in a logout.
        assertEquals("8", awaitMessage("OnLogoutResult").getString("ErrorCode"));
        assertTrue(page.isFinishing());
        assertFalse(AccountManager.isLoggedIn());
        assertFalse(LoginApi.INSTANCE.hasGuest());
    }
}
