/*
 * Shared Robolectric base that starts the game the way each test needs and puts every process-wide
 * piece of SDK state back afterwards. Tests call startMain, agree and startBackend in the order
 * their scenario needs, register extra facade plug-ins, and wait for results on
 * UnityPlayer.MESSAGES with awaitMessage or awaitCommon, which poll the main looper against a
 * ten-second wall-clock limit. After each test, resetSdk lets HTTP calls finish, replaces the
 * event executors, reloads the hosts from tpf_sdk.config, and clears singletons and caches through
 * reflection. Reflection helpers reach private fields by name and throw NoSuchFieldException if a
 * name no longer exists.
 */
package com.telvonix.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixtefen.game.p42.MainActivity;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.constant.TPFUrl;
import com.telvonix.sdk.event.EventStore;
import com.telvonix.sdk.event2.EventManager;
import com.telvonix.sdk.listen.ITPFActivityListener;
import com.telvonix.sdk.net.login.TPFLogin;
import com.telvonix.sdk.pay.service.PayServiceSdk;
import com.telvonix.sdk.pay.service.QRCodeManager;
import com.telvonix.sdk.util.SPUtils;
import com.telvonix.sdk.util.TPFUtil;
import com.telvonix.sdk.web.GameCompSDK;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import standin.BackendStandIn;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Each test gets the app as Robolectric starts it (GameApplication → TPFUnitySdk). The SDK keeps
 * its state in statics that outlive one test in a sandbox, so they are dropped after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

    /**
     * Set by startMain, and kept so tests can drive the main activity's lifecycle further.
     */
    protected ActivityController<MainActivity> mainController;

    /**
     * Facade types registered by this test; resetSdk removes each one from FacadeLoader's map.
     */
    private final java.util.List<Integer> testFacades = new java.util.ArrayList<>();

    /**
     * Null until startBackend is called; resetSdk stops it only when it is set.
     */
    protected BackendStandIn backend;

    /**
     * Activity listeners that singletons living as long as the process (PayServiceSdk.INSTANCE)
     * register once, at class load. In one process they stay with the one TPFSdk, so each test's
     * new TPFSdk gets them again.
     */
    private static final List<ITPFActivityListener> KEPT_LISTENERS = new java.util.ArrayList<>();

    /**
     * Empty in the first test of a run, so nothing is added then; later tests add each kept
     * listener to the fresh TPFSdk.
     */
    @Before
    public void keepSingletonListeners() {
        for (ITPFActivityListener listener : KEPT_LISTENERS) {
            TPFSdk.getInstance().setActivityListener(listener);
        }
    }

    /** Starts the backend stand-in on the configured host's port; stopped after the test. */
    protected BackendStandIn startBackend() throws Exception {
        // Uses the data host and app key of the current TPFSdk, so the hosts reloaded in resetSdk
        // apply to the next test's backend.
        backend = BackendStandIn.start(TPFSdk.getInstance().getDataHost(), TPFSdk.getInstance().getAppKey());
        return backend;
    }

    /** Names a plug-in class for a facade type, as a tpf_facade.config line would; dropped after the test. */
    @SuppressWarnings("unchecked")
    protected void registerFacade(int type, Class<?> facade) throws Exception {
        // Writes into the loader's private SparseArray, replacing any mapping for the same type.
        // resetSdk later removes the type rather than restoring a replaced name.
        Field field = FacadeLoader.class.getDeclaredField("facadeNames");
        field.setAccessible(true);
        ((android.util.SparseArray<String>) field.get(FacadeLoader.getInstance())).put(type, facade.getName());
        testFacades.add(type);
    }

    /**
     * Leaves configured facade types out until the next app start (which reads tpf_facade.config
     * again), so modules initialised afterwards answer their no-plug-in fallbacks.
     */
    @SuppressWarnings("unchecked")
    protected static void hideFacades(int... types) throws Exception {
        Field field = FacadeLoader.class.getDeclaredField("facadeNames");
        field.setAccessible(true);
        // Removing a type that has no mapping does nothing.
        for (int type : types) {
            ((android.util.SparseArray<String>) field.get(FacadeLoader.getInstance())).remove(type);
        }
    }

    @After
    @SuppressWarnings("unchecked")
    public void resetSdk() throws Exception {
        // The event manager's scheduler and send pool live as long as the process: this test's
        // sends and timers end here, so none runs in the next test without its context.
        okhttp3.Dispatcher dispatcher = com.telvonix.sdk.util.OkHttpUtil.getOkHttpClient().dispatcher();
        // Waits up to ten seconds for running HTTP calls to end without cancelling them, and then
        // moves on either way.
        for (long end = System.currentTimeMillis() + 10_000; dispatcher.runningCallsCount() > 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        // shutdownNow interrupts running tasks and drops queued ones, and fresh executors are put
        // in place afterwards because a shut-down executor rejects new work.
        for (String name : new String[]{"scheduler", "forwardExecutor"}) {
            java.util.concurrent.ExecutorService executor = (java.util.concurrent.ExecutorService) getField(EventManager.instance, name);
            executor.shutdownNow();
            executor.awaitTermination(10, java.util.concurrent.TimeUnit.SECONDS);
        }
        setField(EventManager.instance, "scheduler", java.util.concurrent.Executors.newSingleThreadScheduledExecutor());
        setField(EventManager.instance, "forwardExecutor", new com.telvonix.sdk.event2.EventExecutor());
        if (backend != null) {
            backend.stop();
        }
        Field names = FacadeLoader.class.getDeclaredField("facadeNames");
        names.setAccessible(true);
        for (int type : testFacades) {
            ((android.util.SparseArray<String>) names.get(FacadeLoader.getInstance())).remove(type);
        }
        // Hosts may have been changed during the test; they are reloaded from tpf_sdk.config and
        // the region index is set back to 0.
        TPFSdkInfo config = TPFUtil.getTpfConfig(RuntimeEnvironment.getApplication(), "tpf_sdk.config");
        TPFUrl.Host.TPF_DATA = config.getString("tpf_data_host");
        TPFUrl.Host.TPF_LOGIN_AUTH = config.getString("tpf_login_host");
        TPFUrl.Host.TPF_PAY = config.getString("tpf_pay_host");
        TPFUrl.Host.NEW_TPF_PROXY = config.getString("tpf_proxy_host");
        TPFUrl.Host.REGION_INDEX = 0;
        // Plug-in singletons: the pay service's order in flight and reported orders, the QR-code
        // dialog and its poll, the web component's cached config and views.
        setField(PayServiceSdk.INSTANCE, "mOrderInfo", null);
        // Before TPFSdk's instance is dropped, listeners from PayServiceSdk's inner classes are
        // kept once each, so keepSingletonListeners can add them to the next TPFSdk.
        for (Object listener : (List<?>) getField(TPFSdk.getInstance(), "activityListeners")) {
            if (listener.getClass().getEnclosingClass() == PayServiceSdk.class && !KEPT_LISTENERS.contains(listener)) {
                KEPT_LISTENERS.add((ITPFActivityListener) listener);
            }
        }
        ((AtomicLong) getField(PayServiceSdk.INSTANCE, "mPayTime")).set(0);
        ((List<?>) getField(PayServiceSdk.INSTANCE, "orderIds")).clear();
        // The QR-code poll is cancelled with interrupt before its reference is dropped, so it does
        // not keep running unseen.
        Future<?> poll = (Future<?>) getField(QRCodeManager.INSTANCE, "mQueryQRCodeFuture");
        if (poll != null) {
            poll.cancel(true);
        }
        setField(QRCodeManager.INSTANCE, "mQueryQRCodeFuture", null);
        setField(QRCodeManager.INSTANCE, "mQrCodeDialog", null);
        // Nulling these instance statics leaves no object from this test for the next test to
        // find.
        setStatic(GameCompSDK.class, "instance", null);
        setStatic(TPFSdk.class, "instance", null);
        setStatic(TPFLogin.class, "instance", null);
        setStatic(com.telvonix.sdk.net.pay.TPFSinglePay.class, "instance", null);
        setStatic(EventStore.class, "instance", null);
        setStatic(TPFUtil.class, "originalApk", null);
        ((Map<?, ?>) getStatic(SPUtils.class, "instances")).clear();
        // The heartbeat starts once per process; let the next test's login start it again.
        Field started = EventManager.class.getDeclaredField("started");
        started.setAccessible(true);
        started.set(EventManager.instance, false);
        // Clears the recorded Unity messages and plug-in calls, so awaits and calls() in the next
        // test see only their own.
        UnityPlayer.MESSAGES.clear();
        UnityPlayer.currentActivity = null;
        standin.plugin.PlugInStandIn.CALLS.clear();
        // Plug-in state: login wrap (close-account status, minor rule, tip listener) and update.
        com.telvonix.sdk.wrap.login.LoginWrapSdk.INSTANCE = new com.telvonix.sdk.wrap.login.LoginWrapSdk();
        com.telvonix.sdk.wrap.login.helper.CloseAccountHelper.INSTANCE = new com.telvonix.sdk.wrap.login.helper.CloseAccountHelper();
        setStatic(com.telvonix.sdk.wrap.login.helper.MinorHelper.class, "sMinorInfo", null);
        com.telvonix.sdk.wrap.login.ui.TipsActivity.setListener(null);
        setStatic(com.telvonix.sdk.update.ApkManger.class, "instance", null);
        // The file provider keeps each authority's roots, which lie in this test's directories.
        ((Map<?, ?>) getStatic(android.support.v4.content.FileProvider.class, "sCache")).clear();
    }

    /** Starts the game's main activity, which hands onCreate to TPFUnitySdk. */
    protected MainActivity startMain() {
        // setup() takes the activity to resumed, and the idle then runs the work it posted to the
        // main looper.
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return mainController.get();
    }

    protected static void agree() {
        com.telvonix.sdk.unity.TPFUnitySdk.getInstance().onUserProtocol(true);
        idle();
    }

    protected static void idle() {
        // Runs only tasks due at the current virtual time; delayed ones need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits (idling the main looper) for the game message `method` and returns its JSON. */
    protected static JSONObject awaitMessage(String method) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // Each round advances 50 ms of virtual time and sleeps 20 ms of real time, so both
            // delayed main-thread work and background replies can arrive.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            JSONObject found = lastMessage(method);
            if (found != null) {
                return found;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no message " + method + " in " + messages());
    }

    /** Waits for an OnCommonResult carrying eventKey and returns it. */
    protected static JSONObject awaitCommon(String eventKey) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // Each round waits for any OnCommonResult and checks only the latest one, so a
            // matching event followed by one with another key is missed. The inner wait can also
            // throw after its own ten seconds.
            JSONObject last = awaitMessage("OnCommonResult");
            if (eventKey.equals(last.optString("CommonEventKey"))) {
                return last;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no " + eventKey + " in " + messages());
    }

    protected static JSONObject lastMessage(String method) throws Exception {
        synchronized (UnityPlayer.MESSAGES) {
            // Searches from the end, so the newest message for that method wins; m[1] is the
            // method name and m[2] its JSON.
            for (int i = UnityPlayer.MESSAGES.size() - 1; i >= 0; i--) {
                String[] m = UnityPlayer.MESSAGES.get(i);
                if (m[1].equals(method)) {
                    return new JSONObject(m[2]);
                }
            }
        }
        return null;
    }

    protected static String messages() {
        // Lists every message as its method and JSON, one per line, for failure texts.
        StringBuilder out = new StringBuilder();
        synchronized (UnityPlayer.MESSAGES) {
            for (String[] m : UnityPlayer.MESSAGES) {
                out.append(m[1]).append(' ').append(m[2]).append('\n');
            }
        }
        return out.toString();
    }

    protected static Object getStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    protected static Object getField(Object owner, String name) throws Exception {
        // getDeclaredField on the runtime class finds only fields declared in that class, not
        // inherited ones.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    protected static void setField(Object owner, String name, Object value) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
