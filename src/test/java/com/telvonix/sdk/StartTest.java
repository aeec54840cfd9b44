/*
 * Robolectric tests for the game's start-up path: the splash screen waits for consent and a
 * hot-update answer before starting MainActivity, MainActivity forwards its lifecycle calls to the
 * SDK's activity listener, and application listeners are loaded from manifest meta-data. Each test
 * drives the SDK singletons directly. Results are read from static recording lists and fields on
 * the nested plug-in classes, so those are cleared before each use. Work the SDK posts only runs
 * when the main looper is idled, so every check of posted work follows an idleFor or idle call.
 */
package com.telvonix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixtefen.game.p42.GameApplication;
import com.ixtefen.game.p42.MainActivity;
import com.telvonix.sdk.activity.TPFSplashActivity;
import com.telvonix.sdk.facade.IHotUpdate;
import com.telvonix.sdk.facade.IPrivateProtocol;
import com.telvonix.sdk.listen.Callback;
import com.telvonix.sdk.listen.TPFDefaultActivityListener;
import com.telvonix.sdk.listen.TPFDefaultApplicationListener;
import com.telvonix.sdk.module.TPFHotUpdate;
import com.telvonix.sdk.module.TPFPrivateProtocol;
import com.telvonix.sdk.unity.TPFUnitySdk;
import com.telvonix.sdk.util.ResourceUtils;
import com.telvonix.sdk.util.SPUtils;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class StartTest extends SdkTestBase {

    /** Application listeners named in TPF_PROXY_APPLICATION_NAME record what they are told. */
    public static class RecordingAppListener extends TPFDefaultApplicationListener {
        /**
         * Static because the SDK builds the listener itself from its class name, so the test can
         * only see its events through shared state; it is cleared before the listeners are loaded
         * so only that run's events count.
         */
        static final List<String> EVENTS = new ArrayList<>();

        @Override
        public void attachBaseContext(Application application, Context context) {
            EVENTS.add("attach");
        }

        @Override
        public void onCreate(Application application) {
            EVENTS.add("create");
        }

        @Override
        public void onLowMemory(Application application) {
            EVENTS.add("lowMemory");
        }

        @Override
        public void onTrimMemory(Application application, int level) {
            // The level is appended so the exact forwarded value can be checked, e.g. 20 gives
            // "trim20".
            EVENTS.add("trim" + level);
        }
    }

    /** Protocol plug-in: records that the splash asked it to show the protocol. */
    public static class WaitingProtocol implements IPrivateProtocol {
        static final List<String> CALLS = new ArrayList<>();

        public WaitingProtocol(Activity activity) {
        }

        /**
         * Answers true for every method name, so the SDK calls through to this plug-in for
         * whatever it checks.
         */
        @Override public boolean isSupportMethod(String methodName) { return true; }
        /**
         * Only records the request and sends no consent result back, so the splash keeps waiting
         * until the test posts onCommonResult itself.
         */
        @Override public void autoShowPrivateProtocol(Context context) { CALLS.add("protocol"); }
        @Override public void showPrivateProtocolContent(int type) { }
        @Override public void revokePrivateProtocol() { }
    }

    /** Hot-update plug-in: keeps the splash's callback until the test answers it. */
    public static class WaitingHotUpdate implements IHotUpdate {
        /**
         * Null means the hot-update query has not been made yet; the first test uses that to show
         * the splash asks only after consent.
         */
        static Callback pending;

        public WaitingHotUpdate(Activity activity) {
        }

        @Override public boolean isSupportMethod(String methodName) { return true; }
        /**
         * Keeps the callback instead of answering it, so the splash cannot move on until the test
         * calls pending.onResult.
         */
        @Override public void queryHotUpdate(Activity activity, Callback callback) { pending = callback; }
    }

    @Test
    public void splashWaitsForTheProtocolAndTheHotUpdateBeforeTheGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TPFUnitySdk.getInstance().onAttachBaseContext(app, app);
        // The start above read tpf_facade.config again, which names the app's own protocol plug-in
        // and the hot-update stand-in; these replace them.
        registerFacade(22, WaitingProtocol.class);
        registerFacade(56, WaitingHotUpdate.class);
        // Both modules are initialised after the registrations so they take the waiting plug-ins,
        // not the ones named in the configuration.
        TPFPrivateProtocol.getInstance().init();
        TPFHotUpdate.getInstance().init();
        // Cleared after init so only calls made by the splash below are counted.
        WaitingProtocol.CALLS.clear();
        WaitingHotUpdate.pending = null;

        // setup() runs create, start and resume, so the splash begins its sequence here.
        ActivityController<TPFSplashActivity> splash = Robolectric.buildActivity(TPFSplashActivity.class).setup();
        // Two seconds of main-looper time lets the splash's posted steps run; after that only the
        // protocol has been asked for and the hot update has not been queried.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(List.of("protocol"), WaitingProtocol.CALLS);
        assertNull(WaitingHotUpdate.pending);

        // Reports success (code 0) for the automatic protocol event, as the protocol plug-in would
        // on consent; only then does the splash query the hot update.
        TPFSdk.getInstance().onCommonResult(0, "success", "CommonEventKey_Auto_Show_Private_Protocol", null);
        assertNotNull(WaitingHotUpdate.pending);
        // The hot update is still unanswered, so no activity has been started yet.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());

        // Answering true with no data lets the splash continue to the game's main activity.
        WaitingHotUpdate.pending.onResult(true, null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void appStartsAndSplashLeadsToTheMainActivity() {
        Application app = RuntimeEnvironment.getApplication();
        // The Robolectric application is the manifest's GameApplication, which has already
        // registered itself with TPFSdk and set app ID 1042.
        assertTrue(app instanceof GameApplication);
        assertSame(app, TPFSdk.getInstance().getApplication());
        assertEquals(1042, TPFSdk.getInstance().getAppID());
        // Consent was given on an earlier start (the dialog itself: PrivateProtocolTest).
        SPUtils.getInstance().putBoolean("tpf_pre_key_agree_protocol", true, true);

        // A launcher intent, as the system uses to start the app.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<TPFSplashActivity> splash =
                Robolectric.buildActivity(TPFSplashActivity.class, launch).setup();
        // The drawable is looked up by name through ResourceUtils, so the check does not depend on
        // a generated resource id.
        ImageView image = splash.get().findViewById(R.id.tpf_splash_img);
        assertEquals(ResourceUtils.getDrawableIdByName("tpf_splash_0"),
                shadowOf(image.getDrawable()).getCreatedFromResId());
        // With consent already stored, two seconds are enough for the splash to start MainActivity
        // and finish itself without any protocol step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        // The started main activity becomes both the SDK's current context and
        // UnityPlayer.currentActivity.
        MainActivity main = startMain();
        assertSame(main, TPFSdk.getInstance().getContext());
        assertSame(main, UnityPlayer.currentActivity);
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        // The in-game splash image is expected as the last child of the decor view, on top of the
        // game's content.
        ImageView gameSplash = (ImageView) decor.getChildAt(decor.getChildCount() - 1);
        assertEquals(ResourceUtils.getDrawableIdByName("tpf_game_splash"),
                shadowOf(gameSplash.getDrawable()).getCreatedFromResId());

        // Marking the game's splash finished removes that image; the removal is posted, hence the
        // idle before checking it has no parent.
        TPFUnitySdk.getInstance().splashFinished();
        idle();
        assertNull(gameSplash.getParent());
    }

    @Test
    public void mainActivityForwardsEveryLifecycleCall() {
        MainActivity main = startMain();
        final List<String> calls = new ArrayList<>();
        // The listener is set after the activity is running, so only the calls driven below are
        // recorded.
        TPFSdk.getInstance().setActivityListener(new TPFDefaultActivityListener() {
            @Override public void onStart() { calls.add("start"); }
            @Override public void onRestart() { calls.add("restart"); }
            @Override public void onResume() { calls.add("resume"); }
            @Override public void onPause() { calls.add("pause"); }
            @Override public void onStop() { calls.add("stop"); }
            @Override public void onDestroy() { calls.add("destroy"); }
            @Override public void onNewIntent(Intent intent) { calls.add("newIntent"); }
            @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
                calls.add("result" + requestCode + "/" + resultCode);
            }
            @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                calls.add("permissions" + requestCode);
            }
            @Override public void onConfigurationChanged(Configuration newConfig) { calls.add("config"); }
        });

        // Robolectric's restart() runs onRestart and then onStart, which is why the expected list
        // has "restart" before "start".
        mainController.pause().stop().restart().resume().newIntent(new Intent());
        Intent request = new Intent("pick");
        main.startActivityForResult(request, 7);
        // RESULT_OK is -1, so together with request code 7 the listener records "result7/-1".
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);
        // Called straight on the activity, so the test checks forwarding and not the permission
        // flow.
        main.onRequestPermissionsResult(3, new String[]{"p"}, new int[]{0});
        main.onConfigurationChanged(new Configuration());
        // The second pause/stop/destroy closes the sequence; all twelve entries are checked in
        // order.
        mainController.pause().stop().destroy();

        assertEquals(List.of("pause", "stop", "restart", "start", "resume", "newIntent", "result7/-1", "permissions3", "config", "pause", "stop", "destroy"), calls);
    }

    @Test
    public void applicationListenersComeFromMetaDataInOrderAndBadNamesAreSkipped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Replaces the app's meta-data with a fresh bundle so that only the listener list set
        // below is in it.
        Bundle meta = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = new Bundle();
        String name = RecordingAppListener.class.getName();
        // The list has the same class twice, an empty entry and an unknown class name; the
        // expected events come in pairs, so empty and unknown names are skipped and each duplicate
        // is created and called.
        meta.putString("TPF_PROXY_APPLICATION_NAME", name + ",,no.such.Listener," + name);
        RecordingAppListener.EVENTS.clear();

        // The attach step reads the meta-data, so it must run after the bundle is set; each later
        // call reaches every loaded listener in list order.
        TPFUnitySdk.getInstance().onAttachBaseContext(app, app);
        TPFUnitySdk.getInstance().onCreate(app);
        TPFUnitySdk.getInstance().onLowMemory(app);
        TPFUnitySdk.getInstance().onTrimMemory(app, 20);

        assertEquals(List.of("attach", "attach", "create", "create", "lowMemory", "lowMemory", "trim20", "trim20"),
                RecordingAppListener.EVENTS);
    }
}
