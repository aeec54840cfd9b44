/*
 * Checks the tips the login wrap shows after the server's login answer, before the game hears the
 * result. The cases are a frozen account, a banned account and a minor who may not play.
 * signedInBefore logs in once so account 1_10001 exists, and the test then edits that record and
 * logs in again. awaitTips and text are also used by other tests: awaitTips pumps the main looper
 * and builds the next started TipsActivity, and text reads a TextView. In each case OnLoginResult
 * arrives as failure code 5, and only after the positive button is pressed.
 */
package com.telvonix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.ixtefen.game.p42.MainActivity;
import com.telvonix.sdk.net.login.TPFLogin;
import com.telvonix.sdk.unity.TPFUnitySdk;
import com.telvonix.sdk.wrap.R;
import com.telvonix.sdk.wrap.login.Utils;
import com.telvonix.sdk.wrap.login.ui.TipsActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** Job 2: after the server's answer, the login wrap shows its tips before the game gets the result. */
public class LoginChecksTest extends SdkTestBase {

    /**
     * Set by signedInBefore, and the activity awaitTips watches for the tip's Intent.
     */
    private MainActivity main;

    /** Signs in once (account 1_10001) and returns the stand-in's record of the account. */
    private JSONObject signedInBefore() throws Exception {
        registerFacade(1, ChannelUserPlugIn.class);
        main = startMain();
        agree();
        startBackend();
        TPFUnitySdk.getInstance().login();
        awaitMessage("OnLoginResult");
        // Clearing the log makes later awaitMessage calls see only the second login's answer.
        UnityPlayer.MESSAGES.clear();
        return backend.accounts.get("1_10001");
    }

    /** Idles until activity starts a TipsActivity, and shows it. */
    static TipsActivity awaitTips(Activity activity) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // Each pass idles the main looper for 100 ms so posted starts happen, then sleeps 20
            // ms so background replies can arrive. The loop gives up after 10 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                // Any other started activity fails the test instead of being skipped.
                assertEquals(TipsActivity.class.getName(), next.getComponent().getClassName());
                return Robolectric.buildActivity(TipsActivity.class, next).setup().get();
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no tip");
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void frozenAccountGetsTheDeletionDateAndTheLoginFails() throws Exception {
        // The deletion time is one day ahead. deleteStatus 3 is the frozen state this test sets.
        long deleteTime = System.currentTimeMillis() + 24 * 3600_000L;
        signedInBefore().put("deleteStatus", 3).put("deleteTimeMillis", deleteTime);

        TPFUnitySdk.getInstance().login();
        TipsActivity tip = awaitTips(main);
        assertEquals("提示", text(tip, R.id.tv_title));
        assertTrue(text(tip, R.id.tv_tips).contains(Utils.time2String(deleteTime)));
        assertEquals(View.GONE, tip.findViewById(R.id.btn_negative).getVisibility());
        // The result is held back while the tip is open.
        assertNull(lastMessage("OnLoginResult"));

        tip.findViewById(R.id.btn_positive).performClick();
        JSONObject result = awaitMessage("OnLoginResult");
        assertEquals("5", result.getString("ErrorCode"));
        // The refusal carries 15016 as its SdkErrCode.
        assertEquals("15016", result.getString("SdkErrCode"));
    }

    @Test
    public void bannedAccountGetsItsEndTimeEvenWithoutTheCustomerServicePlugIn() throws Exception {
        long endTime = System.currentTimeMillis() + 3 * 24 * 3600_000L;
        // The customer-service query is still answered after hideFacades(17), and the tip is shown
        // without a service button.
        hideFacades(17);
        signedInBefore().put("lockType", 2).put("lockReason", "cheating").put("lockEndTime", endTime);

        TPFUnitySdk.getInstance().login();
        TipsActivity tip = awaitTips(main);
        // No web plug-in: the customer-service config is answered as unsupported, so no service button.
        JSONObject service = awaitCommon("CommonEventKey_Customer_Service");
        assertEquals("-1", service.getString("ErrorCode"));
        assertEquals("账号封禁", text(tip, R.id.tv_title));
        assertEquals(View.GONE, tip.findViewById(R.id.btn_negative).getVisibility());
        // The end time (between the template's markers) is the tinted part.
        Spanned tips = (Spanned) ((TextView) tip.findViewById(R.id.tv_tips)).getText();
        ForegroundColorSpan span = tips.getSpans(0, tips.length(), ForegroundColorSpan.class)[0];
        // The tinted span covers exactly the formatted end time, and it is coloured red.
        assertEquals(Utils.time2String(endTime),
                tips.subSequence(tips.getSpanStart(span), tips.getSpanEnd(span)).toString());
        assertEquals(tip.getColor(R.color.login_wrap_tip_text_color_red), span.getForegroundColor());

        tip.findViewById(R.id.btn_positive).performClick();
        JSONObject result = awaitMessage("OnLoginResult");
        assertEquals("5", result.getString("ErrorCode"));
        assertEquals("15102", result.getString("SdkErrCode"));
    }

    @Test
    public void minorWhoMayNotPlayIsToldSoAndSignedOut() throws Exception {
        // With status 2 and minorLoginEnabled false the player may not play, and the zh-cn entry
        // of minorNotAllowedTips is the text shown.
        signedInBefore().put("minorLoginEnabled", false).put("status", 2)
                .put("minorNotAllowedTips", "{\"zh-cn\":\"未成年人暂不能进入游戏\",\"en\":\"Minors cannot play now\"}");

        TPFUnitySdk.getInstance().login();
        TipsActivity tip = awaitTips(main);
        assertEquals("未成年人暂不能进入游戏", text(tip, R.id.tv_tips));
        // The backend's log must hold a request to the channel identity path.
        assertTrue(backend.requests.stream().anyMatch(r -> r.startsWith("POST /httpForward/login/channel/identityS")));

        tip.findViewById(R.id.btn_positive).performClick();
        JSONObject result = awaitMessage("OnLoginResult");
        assertEquals("5", result.getString("ErrorCode"));
        assertEquals("未成年人暂不能进入游戏", result.getString("ErrorMsg"));
        // Signing the minor out leaves no bearer token.
        assertNull(TPFLogin.getInstance().getBearerToken());
    }
}
