/*
 * Drives the first-start consent flow on the splash screen and the protocol pages under
 * Robolectric. The splash asks the server for the region's language on another thread, so the
 * helpers poll the main looper in short steps until an expected activity or dialog appears, and
 * fail after ten seconds. The tests then click the dialog's views and check stored preferences,
 * the next started activity and whether the process was killed. Most tests start the backend
 * first; the retry test starts it late so that the first request fails.
 */
package com.telvonix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixtefen.game.p42.MainActivity;
import com.telvonix.sdk.activity.TPFSplashActivity;
import com.telvonix.sdk.protocol.PrivateContentActivity;
import com.telvonix.sdk.protocol.PrivateProtocolDialog;
import com.telvonix.sdk.protocol.R;
import com.telvonix.sdk.protocol.TipsDialog;
import com.telvonix.sdk.unity.TPFUnitySdk;
import com.telvonix.sdk.util.LocaleUtils;
import com.telvonix.sdk.util.SPUtils;
import com.telvonix.sdk.view.LoadingImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

/** Jobs 5 and 6: consent on the first start, and the protocol pages. */
public class PrivateProtocolTest extends SdkTestBase {

    /**
     * Builds the splash from a MAIN/LAUNCHER intent and runs it through create, start and resume.
     */
    private TPFSplashActivity launch() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(TPFSplashActivity.class, launch).setup().get();
    }

    /** Idles (the language request is answered off the main thread) until activity starts another. */
    private static Intent awaitStarted(Activity activity) throws Exception {
        // The deadline uses wall-clock time because the awaited answer comes from a real thread,
        // which the looper shadow's virtual clock does not drive.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // Each round advances the main looper by 100 ms to run posted and delayed work, then
            // sleeps 20 ms of real time so background threads can answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // getNextStartedActivity removes the intent it returns, so a later call sees the next
            // start rather than the same one.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("nothing started");
    }

    /** Idles until a dialog of this type shows. */
    private static <T extends Dialog> T awaitDialog(Class<T> type) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Only the latest dialog is looked at, so an earlier dialog of the awaited type no
            // longer counts once another one is shown, and a dismissed one fails isShowing.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return type.cast(dialog);
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String text(Dialog dialog, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // id is not in the dialog.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void firstStartAsksConsentAndAgreeingOpensTheGame() throws Exception {
        startBackend();
        TPFSplashActivity splash = launch();

        // The notification permission is asked first (API 33+); the player allows it.
        Intent request = awaitStarted(splash);
        // The first thing started is the system permission request, not the game, and it asks for
        // POST_NOTIFICATIONS at index 0.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, names[0]);
        // Granting in the shadow and then delivering RESULT_OK with a matching results array plays
        // the part of the player tapping allow.
        shadowOf(splash.getApplication()).grantPermissions(names);
        shadowOf(splash).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_GRANTED}));

        // The consent dialog is only awaited after the permission answer has been delivered.
        PrivateProtocolDialog dialog = awaitDialog(PrivateProtocolDialog.class);
        // The region's language (the stand-in answers the system language) now drives the texts.
        assertEquals("en", LocaleUtils.getGameLanguage());
        assertEquals("Terms of Service and Privacy Policy", text(dialog, R.id.tv_title));
        // The push row is hidden even though agreeing below still stores the push state as true.
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_push_item).getVisibility());
        // While the dialog is up nothing has been started; the game opens only after agreement.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Agree-all both stores consent and turns on push, as the two preferences checked below
        // show.
        dialog.findViewById(R.id.btn_all_agree).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(SPUtils.getInstance().getBoolean("tpf_pre_key_agree_protocol"));
        assertTrue(SPUtils.getInstance().getBoolean("tpf_push_state"));
        assertEquals(MainActivity.class.getName(), awaitStarted(splash).getComponent().getClassName());
    }

    @Test
    public void startGameWaitsForTheThreeRequiredItems() throws Exception {
        startBackend();
        // Allowed on an earlier run: no permission request this time.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        TPFSplashActivity splash = launch();
        PrivateProtocolDialog dialog = awaitDialog(PrivateProtocolDialog.class);
        // The start button is fetched once and reused, and its background drawable shows whether
        // it is enabled.
        View startGame = dialog.findViewById(R.id.btn_start_game);

        // With nothing ticked, the click shows a one-button TipsDialog instead of starting the
        // game.
        startGame.performClick();
        TipsDialog tip = awaitDialog(TipsDialog.class);
        assertEquals("Please tick all the required items first", text(tip, R.id.tv_content));
        assertEquals(View.GONE, tip.findViewById(R.id.negative_btn).getVisibility());
        tip.findViewById(R.id.positive_btn).performClick();
        assertFalse(tip.isShowing());

        // Ticking two of the three required items leaves the disabled background; ticking the
        // third switches to the active one.
        dialog.findViewById(R.id.cb_user).performClick();
        dialog.findViewById(R.id.cb_privacy).performClick();
        assertEquals(R.drawable.tpf_dialog_orange_btn_icon_disable, shadowOf(startGame.getBackground()).getCreatedFromResId());
        dialog.findViewById(R.id.cb_age).performClick();
        assertEquals(R.drawable.tpf_dialog_orange_btn_icon, shadowOf(startGame.getBackground()).getCreatedFromResId());
        startGame.performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(MainActivity.class.getName(), awaitStarted(splash).getComponent().getClassName());
    }

    @Test
    public void closingTheDialogAndConfirmingEndsTheProcess() throws Exception {
        startBackend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        launch();
        PrivateProtocolDialog dialog = awaitDialog(PrivateProtocolDialog.class);

        // Closing asks for confirmation. In this TipsDialog the negative button is the one
        // labelled OK, and it quits.
        dialog.findViewById(R.id.iv_close).performClick();
        TipsDialog confirm = awaitDialog(TipsDialog.class);
        assertEquals("You cannot play without agreeing. Quit the game?", text(confirm, R.id.tv_content));
        assertEquals("OK", text(confirm, R.id.negative_btn));
        confirm.findViewById(R.id.negative_btn).performClick();
        // ShadowProcess records the kill instead of ending the JVM, and consent stays unstored.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(SPUtils.getInstance().getBoolean("tpf_pre_key_agree_protocol"));
    }

    @Test
    public void withoutTheServerRetryIsOfferedAndAsksAgain() throws Exception {
        // No backend is running yet, so the splash's request fails and a retry prompt appears
        // instead of the consent dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        launch();
        TipsDialog retry = awaitDialog(TipsDialog.class);
        assertEquals("网络异常，请重试", text(retry, R.id.tv_content));
        assertEquals("重试", text(retry, R.id.positive_btn));

        // The server comes up before retry is clicked, so the second request succeeds and the
        // consent dialog follows, with no kill.
        startBackend();
        retry.findViewById(R.id.positive_btn).performClick();
        awaitDialog(PrivateProtocolDialog.class);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    /**
     * Measures at exactly width by 60 pixels and lays out at the origin; calling it with a new
     * width changes the view's size.
     */
    private static void layOut(View view, int width) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, 60);
    }

    @Test
    public void protocolPageOpensForTheGameLanguageInItsOwnProcess() throws Exception {
        MainActivity main = startMain();
        agree();
        // With consent given, "private" starts PrivateContentActivity, which the manifest places
        // in its own :protocol process.
        TPFUnitySdk.getInstance().showPrivateProtocolContent("private");
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(PrivateContentActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("com.ixtefen.game.p42:protocol", main.getPackageManager()
                .getActivityInfo(new ComponentName(main, PrivateContentActivity.class), 0).processName);

        // The recorded intent is used to build the page, since Robolectric records starts without
        // launching them.
        ActivityController<PrivateContentActivity> controller = Robolectric.buildActivity(PrivateContentActivity.class, page).setup();
        PrivateContentActivity content = controller.get();
        WebView web = content.findViewById(R.id.webview_protocol);
        assertEquals("http://127.0.0.1:18642/page/private_policy_cn", shadowOf(web).getLastLoadedUrl());
        assertEquals("返回游戏", ((TextView) content.findViewById(R.id.tv_back)).getText().toString());
        // onPageFinished is called by hand on the shadow's client because no page really loads; it
        // must swap the loading dots for the web view.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, content.findViewById(R.id.loading_iv).getVisibility());

        // A new layout builds the loading dots' arcs anew, as a first layout at that size does.
        LoadingImageView loading = content.findViewById(R.id.loading_iv);
        // A view laid out once at 400 gives the expected arc length, and the reused one, laid out
        // at 200 and then 400, must match it within 0.01.
        LoadingImageView fresh = new LoadingImageView(content);
        layOut(loading, 200);
        layOut(loading, 400);
        layOut(fresh, 400);
        assertEquals(new PathMeasure((Path) getField(fresh, "mPath1"), false).getLength(),
                new PathMeasure((Path) getField(loading, "mPath1"), false).getLength(), 0.01f);

        // Back finishes the page, and the full teardown runs so that a kill made while the page is
        // destroyed is recorded before the check.
        content.findViewById(R.id.tv_back).performClick();
        assertTrue(content.isFinishing());
        controller.pause().stop().destroy();
        // Leaving ends the page's own process (above), not the game's.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // A type without a page opens nothing.
        TPFUnitySdk.getInstance().showPrivateProtocolContent("child");
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
