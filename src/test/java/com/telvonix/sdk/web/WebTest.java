/*
 * Opens web pages through TPFUnitySdk.openWeb and checks the three ways they show. A size makes an
 * embedded WebView on the decor view, no size makes a FullScreenWeb there, and source tpfsdk makes
 * a GameWebActivity started for a result. Each page gets the orientation added to its address and
 * reports CommonEventKey_WEB_URL when it closes. The embedded and full-screen pages refuse
 * file-URL access and mixed content. The last test checks that the customer-service config is
 * fetched once and then served from a cache.
 */
package com.telvonix.sdk.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.ixtefen.game.p42.MainActivity;
import com.telvonix.sdk.SdkTestBase;
import com.telvonix.sdk.unity.TPFUnitySdk;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The web plug-in: embedded, full-screen and SDK pages, the page's clientApi, customer service. */
public class WebTest extends SdkTestBase {

    /**
     * Set by start and read by onDecor, so onDecor works only after start.
     */
    private MainActivity main;

    private TPFUnitySdk start() {
        main = startMain();
        agree();
        return TPFUnitySdk.getInstance();
    }

    /**
     * Looks only at the decor view's direct children and returns the first one of the asked type,
     * or null when none matches.
     */
    private <T extends View> T onDecor(Class<T> type) {
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (type.isInstance(decor.getChildAt(i))) {
                return type.cast(decor.getChildAt(i));
            }
        }
        return null;
    }

    @Test
    public void embeddedWebSitsWhereAskedTakesGameEventsAndClosesWithACommonResult() throws Exception {
        TPFUnitySdk sdk = start();
        // Orientation 0 becomes orientation=portrait on the address, left and top become the
        // margins, and width and height become the size.
        sdk.openWeb("{\"url\":\"http://127.0.0.1:18642/event\",\"orientation\":0,\"left\":10,\"top\":20,\"width\":300,\"height\":200}");
        WebView web = onDecor(WebView.class);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) web.getLayoutParams();
        assertEquals(300, params.width);
        assertEquals(200, params.height);
        assertEquals(10, params.leftMargin);
        assertEquals(20, params.topMargin);
        assertEquals("http://127.0.0.1:18642/event?orientation=portrait", shadowOf(web).getLastLoadedUrl());
        assertFalse(web.getSettings().getAllowUniversalAccessFromFileURLs());
        assertFalse(web.getSettings().getAllowFileAccessFromFileURLs());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());

        // The param string becomes a quoted JavaScript string argument of the named method, so
        // {"gold":5} arrives as onGameEvent("{\"gold\":5}").
        sdk.sendGameEventToWeb("{\"method\":\"onGameEvent\",\"param\":\"{\\\"gold\\\":5}\"}");
        idle();
        assertEquals("onGameEvent(\"{\\\"gold\\\":5}\")", shadowOf(web).getLastEvaluatedJavascript());

        // Data too long for the key is not sent in plain text.
        sdk.openWeb("{\"type\":4,\"url\":\"http://127.0.0.1:18642/event\",\"orientation\":0,\"width\":300,\"height\":200,\"data\":\"role=" + "x".repeat(300) + "\"}");
        // The 300-character data becomes an empty data parameter, and the second openWeb loads
        // into the same embedded WebView instead of adding a new one.
        assertEquals("http://127.0.0.1:18642/event?data=&orientation=portrait", shadowOf(web).getLastLoadedUrl());

        sdk.closeWeb();
        assertNull(web.getParent());
        JSONObject closed = awaitCommon("CommonEventKey_WEB_URL");
        assertEquals("10240", closed.getString("ErrorCode"));
    }

    @Test
    public void fullScreenWebReloadsLeavesOnBackAndAnswersItsPage() throws Exception {
        TPFUnitySdk sdk = start();
        // With no size, openWeb shows a FullScreenWeb, and the orientation is appended after the
        // existing lang query with &.
        sdk.openWeb("{\"url\":\"http://127.0.0.1:18642/help?lang=en\"}");
        FullScreenWeb page = onDecor(FullScreenWeb.class);
        WebView web = page.findViewById(R.id.webview);
        assertEquals("http://127.0.0.1:18642/help?lang=en&orientation=portrait", shadowOf(web).getLastLoadedUrl());
        assertFalse(web.getSettings().getAllowUniversalAccessFromFileURLs());
        assertFalse(web.getSettings().getAllowFileAccessFromFileURLs());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // http(s) addresses stay in the page, while a non-web scheme such as weixin: is taken by
        // the client.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://127.0.0.1/next"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://dl/business"));

        ((JavaInterfaceManager) shadowOf(web).getJavascriptInterface("clientApi")).uploadLog();
        idle();
        assertEquals("0", awaitCommon("CommonEventKey_Upload_Log").getString("ErrorCode"));

        page.findViewById(R.id.ib_reload).performClick();
        assertEquals(1, shadowOf(web).getReloadInvocations());
        // Back removes the page and destroys its WebView, and the game gets the same close result
        // as for the embedded page.
        page.findViewById(R.id.ib_back).performClick();
        assertNull(page.getParent());
        assertTrue(shadowOf(web).wasDestroyCalled());
        assertEquals("10240", awaitCommon("CommonEventKey_WEB_URL").getString("ErrorCode"));
    }

    @Test
    public void sdkPageRunsInItsOwnActivityAndItsAccountDeletionLogsOut() throws Exception {
        hideFacades(1); // no user plug-in: the logout answers at once
        TPFUnitySdk sdk = start();
        // source tpfsdk moves the page into GameWebActivity, started for a result, and orientation
        // 2 gives sensor landscape and orientation=landscape.
        sdk.openWeb("{\"url\":\"http://127.0.0.1:18642/account\",\"source\":\"tpfsdk\",\"orientation\":2}");
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // Robolectric only records the started intent, so the activity is built from that intent
        // by hand.
        GameWebActivity page = Robolectric.buildActivity(GameWebActivity.class, started.intent).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, page.getRequestedOrientation());
        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) page.findViewById(R.id.ll)).getOrientation());
        WebView web = page.findViewById(R.id.webview);
        assertEquals("http://127.0.0.1:18642/account?orientation=landscape", shadowOf(web).getLastLoadedUrl());

        ((JavaInterfaceManager) shadowOf(web).getJavascriptInterface("clientApi")).deleteAccount();
        idle();
        assertTrue(page.isFinishing());
        assertEquals(GameCompSDK.RESULT_CODE_ACCOUNT_DELETE, shadowOf(page).getResultCode());
        assertEquals("10240", awaitCommon("CommonEventKey_WEB_URL").getString("ErrorCode"));

        shadowOf(main).receiveResult(started.intent, shadowOf(page).getResultCode(), null);
        AlertDialog tips = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("账号已删除，请重新登录", shadowOf(tips).getMessage().toString());
        // The dialog's negative button goes on to the logout, which answers with ErrorCode 8.
        tips.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("8", awaitMessage("OnLogoutResult").getString("ErrorCode"));
    }

    @Test
    public void customerServiceConfigIsFetchedOnceThenServedFromCache() throws Exception {
        TPFUnitySdk sdk = start();
        // Before startBackend the fetch fails with 10181 and caches nothing, so later fetches
        // still reach the backend.
        sdk.getCustomerServiceConfig();
        assertEquals("10181", awaitCommon("CommonEventKey_Customer_Service").getString("ErrorCode"));

        startBackend();
        for (int i = 0; i < 2; i++) {
            // Earlier messages are cleared so that this round's answer is the one read.
            UnityPlayer.MESSAGES.clear();
            sdk.getCustomerServiceConfig();
            JSONObject config = awaitCommon("CommonEventKey_Customer_Service");
            assertEquals("10180", config.getString("ErrorCode"));
            assertTrue(config.getJSONObject("Extra").getBoolean("active"));
            assertEquals("http://127.0.0.1:18642/service?appId=1042&channelId=1",
                    config.getJSONObject("Extra").getString("customerServiceUrl"));
        }
        // Two successful rounds but only one backend request, because the second round was served
        // from the cache.
        assertEquals(1, backend.requests.stream().filter(r -> r.contains("getCustomerServiceConfig")).count());
    }
}
