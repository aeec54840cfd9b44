/*
 * Drives account closing end to end under Robolectric. A signed-in player calls closeAccount, the
 * SDK opens the protocol page, and two tip pages confirm and report the request, after which the
 * backend's account record shows deleteStatus 2. The second path sets that status, signs in again
 * and withdraws the request through the calm-period tip, which turns deleteStatus back to 1 and
 * reports a login success. signIn is the shared setup: it registers the user plug-in facade,
 * agrees, starts the backend, logs in once and clears the Unity message log.
 */
package com.telvonix.sdk;

import static com.telvonix.sdk.LoginChecksTest.awaitTips;
import static com.telvonix.sdk.LoginChecksTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixtefen.game.p42.MainActivity;
import com.telvonix.sdk.unity.TPFUnitySdk;
import com.telvonix.sdk.wrap.R;
import com.telvonix.sdk.wrap.login.ui.CloseAccountProtocolActivity;
import com.telvonix.sdk.wrap.login.ui.TipsActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Job 3: closing the account, and withdrawing the request in its calm period. */
public class CloseAccountTest extends SdkTestBase {

    private MainActivity signIn() throws Exception {
        registerFacade(1, ChannelUserPlugIn.class);
        MainActivity main = startMain();
        agree();
        startBackend();
        TPFUnitySdk.getInstance().login();
        awaitMessage("OnLoginResult");
        // Clearing the log keeps the first OnLoginResult from satisfying a later awaitMessage call
        // in the same test.
        UnityPlayer.MESSAGES.clear();
        return main;
    }

    /**
     * Reads the text of the most recent toast, so it assumes one was shown and that the main
     * looper has been idled since.
     */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void closingTheAccountNeedsASignIn() {
        startMain();
        agree();
        // Nobody has signed in, so the call is refused with a toast instead of opening the
        // protocol page.
        TPFUnitySdk.getInstance().closeAccount("{}");
        // The toast is posted to the main looper, so it only exists after idling.
        idle();
        assertEquals("请先登录", toast());
    }

    @Test
    public void closingTheAccountGoesThroughTheProtocolPageAndStartsTheCalmPeriod() throws Exception {
        MainActivity main = signIn();

        TPFUnitySdk.getInstance().closeAccount("{}");
        idle();
        // The protocol page arrives as a started Intent, and the test builds the activity from
        // that Intent itself.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CloseAccountProtocolActivity.class.getName(), next.getComponent().getClassName());
        CloseAccountProtocolActivity page = Robolectric.buildActivity(CloseAccountProtocolActivity.class, next).setup().get();
        assertEquals("注销账号", text(page, R.id.tv_title));
        WebView web = page.findViewById(R.id.wv_protocol);
        assertEquals("http://127.0.0.1:18642/page/close_account_cn", shadowOf(web).getLastLoadedUrl());
        // Finishing the page load by hand is what swaps the loading image for the WebView, as the
        // next two checks show.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.loading_iv).getVisibility());

        page.findViewById(R.id.btn_positive).performClick();
        // The confirmation tip is started from the protocol page rather than from main, so
        // awaitTips watches page.
        TipsActivity confirm = awaitTips(page);
        assertEquals("注销后账号的全部数据将被删除且无法恢复，确定要注销吗？", text(confirm, R.id.tv_tips));
        confirm.findViewById(R.id.btn_positive).performClick();

        TipsActivity done = awaitTips(page);
        JSONObject account = backend.accounts.get("1_10001");
        // deleteStatus 2 is the value these tests use for a request that is inside its calm
        // period.
        assertEquals(2, account.getInt("deleteStatus"));
        assertTrue(text(done, R.id.tv_tips).startsWith("注销申请已提交"));
        done.findViewById(R.id.btn_positive).performClick();
        // Pressing the final tip's button closes the protocol page as well.
        assertTrue(page.isFinishing());
    }

    @Test
    public void signInDuringTheCalmPeriodCanWithdrawTheRequest() throws Exception {
        MainActivity main = signIn();
        // The player asked for deletion earlier; three days are left.
        backend.accounts.get("1_10001").put("deleteStatus", 2)
                .put("deleteTimeMillis", System.currentTimeMillis() + 3 * 24 * 3600_000L);

        // With deleteStatus 2 on record, the second login stops on a tip instead of reporting its
        // result at once.
        TPFUnitySdk.getInstance().login();
        TipsActivity calm = awaitTips(main);
        assertEquals("撤销申请", text(calm, R.id.btn_negative));
        // More than two days left: the date is tinted yellow.
        Spanned tips = (Spanned) ((TextView) calm.findViewById(R.id.tv_tips)).getText();
        // Three days left is more than two, so the first ForegroundColorSpan in the tip carries
        // the yellow colour.
        assertEquals(calm.getColor(R.color.login_wrap_tip_text_color_yellow),
                tips.getSpans(0, tips.length(), ForegroundColorSpan.class)[0].getForegroundColor());

        calm.findViewById(R.id.btn_negative).performClick();
        TipsActivity confirm = awaitTips(main);
        assertEquals("确定要撤销注销申请吗？", text(confirm, R.id.tv_tips));
        confirm.findViewById(R.id.btn_positive).performClick();

        JSONObject result = awaitMessage("OnLoginResult");
        // Withdrawing ends in a normal success, ErrorCode 4, and the record goes back to
        // deleteStatus 1.
        assertEquals("4", result.getString("ErrorCode"));
        assertEquals(1, backend.accounts.get("1_10001").getInt("deleteStatus"));
        // The withdrawal toast is posted to the main looper, so idle runs before it is read.
        idle();
        assertEquals("已撤销注销申请", toast());
    }
}
