/*
 * Shared helpers for the Garena plug-in tests, built on SdkTestBase. They wait for a requested
 * activity or a given dialog, tap views, read text, and sign in on a numbered platform. The
 * plug-in and the client library keep state in statics: the singleton, the loading dialog, the
 * login session, LoginApi's maps, queued errors, payment and push records, and logged calls. All
 * of it is reset after every test, so no session or record carries over to the next test.
 */
package com.telvonix.sdk.garena;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ixtefen.sdk.android.analytics.firebase.FirebaseAnalyticsManager;
import com.ixtefen.sdk.android.login.AccountManager;
import com.ixtefen.sdk.android.login.AccountManagerInternal;
import com.ixtefen.sdk.android.login.LoginUnAuthManager;
import com.ixtefen.sdk.android.login.api.LoginApi;
import com.ixtefen.sdk.android.login.facebook.FacebookLogger;
import com.ixtefen.sdk.android.payment.PaymentManager;
import com.ixtefen.sdk.android.push.PushManager;
import com.telvonix.sdk.SdkTestBase;
import com.telvonix.sdk.garena.msdk.AccountHelper;
import com.telvonix.sdk.garena.widget.CustomProgressDialog;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collection;
import java.util.Map;

/** The garena plug-in's and the client library's stand-ins keep state in statics: dropped after each test. */
public abstract class GarenaTestBase extends SdkTestBase {

    /**
     * Runs after each test. Most statics are reached by name through getStatic and setStatic, so a
     * renamed field fails only here, at run time.
     */
    @After
    public void resetGarena() throws Exception {
        setStatic(GarenaSDK.class, "instance", null);
        setStatic(CustomProgressDialog.class, "mCustomProgressDialog", null);
        // Dropping the kept session makes the next test's login open the page instead of reporting
        // at once.
        AccountManagerInternal.INSTANCE.clearLoginSession();
        // Emptying LoginApi's accounts, links and tokens maps lets user ids and tokens start
        // afresh in every test.
        for (String name : new String[]{"accounts", "links", "tokens"}) {
            ((Map<?, ?>) getStatic(LoginApi.class, name)).clear();
        }
        ((Collection<?>) getStatic(LoginUnAuthManager.class, "authorized")).clear();
        // A queued sign-in error left over from one test would otherwise fail the next test's
        // first sign-in.
        AccountManager.nextSignInError = null;
        setStatic(PaymentManager.class, "nextPaid", null);
        PaymentManager.scans.clear();
        PushManager.topics.clear();
        FacebookLogger.CALLS.clear();
        FirebaseAnalyticsManager.CALLS.clear();
        ((Map<?, ?>) getStatic(FirebaseAnalyticsManager.class, "defaults")).clear();
        // ReportHelper adds the login's fields to the analytics sink's extra data.
        ((Map<?, ?>) getStatic(Class.forName("com.telvonix.sdk.analytics.ThinkingDataSDK"), "extraData")).clear();
    }

    /** Waits for the app to be asked to start an activity, then creates and shows it. */
    protected static <T extends Activity> T started(Class<T> type) throws Exception {
        // Runs the main looper 50 ms at a time, then sleeps 20 ms for other threads, for up to 10
        // s. The first requested start must be for the given class, and the activity is built from
        // that intent so its extras reach it.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) {
                assertEquals(type.getName(), intent.getComponent().getClassName());
                T activity = Robolectric.buildActivity(type, intent).setup().get();
                idle();
                return activity;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no " + type.getSimpleName() + " started");
    }

    /**
     * Signs in on the platform as the garena plug-in does from its login page, through the
     * channel check of the login wrap (the backend stand-in must run); returns the game's result.
     */
    protected static JSONObject signIn(int platform) throws Exception {
        AccountHelper helper = AccountHelper.getInstance();
        // Platform numbers are 4 for guest, 8 for Google and 3 for Facebook; any other number
        // signs in with Apple.
        if (platform == 4) {
            helper.loginByVisitor();
        } else if (platform == 8) {
            helper.loginByGoogle();
        } else if (platform == 3) {
            helper.loginByFacebook();
        } else {
            helper.loginByApple();
        }
        JSONObject result = awaitMessage("OnLoginResult");
        // Fails unless the login succeeded with ErrorCode 4. The messages are then cleared, so the
        // caller's next awaitMessage sees only new results.
        assertEquals("4", result.getString("ErrorCode"));
        UnityPlayer.MESSAGES.clear();
        return result;
    }

    protected static Dialog latestDialog() {
        // Idles first so that a dialog queued by the last action is shown before it is read.
        // Returns null if no dialog has been shown.
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Waits (idling the main looper) for a dialog showing content, as after a server answer. */
    protected static Dialog awaitDialog(String content) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Counts only a showing dialog that has a tv_content with exactly this text, so older
            // or closed dialogs are skipped until the 10 s run out.
            if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_content) != null
                    && content.equals(text(dialog, R.id.tv_content))) {
                return dialog;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no dialog showing " + content);
    }

    protected static void tap(View view) {
        // Idles after the click so the work it posted has run before the test asserts.
        view.performClick();
        idle();
    }

    protected static String text(Activity activity, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // id is absent.
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(Dialog dialog, int id) {
        return ((android.widget.TextView) dialog.findViewById(id)).getText().toString();
    }
}
