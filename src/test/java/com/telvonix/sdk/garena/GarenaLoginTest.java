package com.telvonix.sdk.garena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.ixtefen.sdk.android.login.AccountManager;
import com.ixtefen.sdk.android.model.CommonError;
import com.telvonix.sdk.garena.ui.account.LoginActivity;
import com.telvonix.sdk.garena.ui.dialog.TipsDialog;
import com.telvonix.sdk.unity.TPFUnitySdk;
import com.telvonix.sdk.util.SPUtils;

import org.junit.Test;

/** login: a session is restored, or the login page signs in; the channel then authenticates. */
public class GarenaLoginTest extends GarenaTestBase {

    private LoginActivity openLoginPage() {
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
        assertEquals(View.GONE, page.findViewById(R.id.tv_google_last_login).getVisibility());

        tap(page.findViewById(R.id.root));
        assertTrue(page.isFinishing());
        assertEquals("7", awaitMessage("OnLoginResult").getString("ErrorCode"));
    }

    @Test
    public void theLastLoginPlatformIsMarked() {
        startMain();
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
    public void aFailedSignInShowsTheRetryTips() {
        LoginActivity page = openLoginPage();
        AccountManager.nextSignInError = CommonError.USER_CANCELLED;
        tap(page.findViewById(R.id.ll_google_login));

        Dialog tips = latestDialog();
        assertTrue(tips instanceof TipsDialog);
        assertEquals("错误", text(tips, R.id.tv_title));
        assertEquals("登录失败，请重试", text(tips, R.id.tv_content));
        assertEquals(View.GONE, tips.findViewById(R.id.negative_btn).getVisibility());
        assertTrue(!AccountManager.isLoggedIn());
    }
}
