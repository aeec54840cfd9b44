/*
 * Exercises the monitor module under Robolectric. Device readings come from the shadowed battery
 * and activity-manager services, stall dumps are written as text files under tpf_monitor_logs and
 * uploaded zipped to the backend, and a DebugView overlay is dragged, snapped, used for uploads
 * and closed. Upload is switched through updateSdkConfig with a Config whose third flag turns log
 * upload on, and the second flag makes the overlay appear. Uploads finish asynchronously, so await
 * polls a condition, idling the main looper each round, for up to ten seconds of real time.
 */
package com.telvonix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.telvonix.sdk.bean.Config;
import com.telvonix.sdk.facade.IMonitor;
import com.telvonix.sdk.module.TPFAbsModule;
import com.telvonix.sdk.module.TPFMonitor;
import com.telvonix.sdk.monitor.R;
import com.telvonix.sdk.monitor.ui.DebugView;
import com.telvonix.sdk.unity.TPFUnitySdk;
import com.telvonix.sdk.util.ResourceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** The monitor plug-in: device readings, stall dumps and their upload, the debug overlay. */
public class MonitorTest extends SdkTestBase {

    @Test
    public void gameReadsBatteryMemoryCpuAndGpu() {
        Application app = RuntimeEnvironment.getApplication();
        // The capacity of 76 must come back unchanged as the battery level.
        shadowOf((BatteryManager) app.getSystemService(Context.BATTERY_SERVICE))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 76);
        // Temperature is broadcast in tenths of a degree: 312 is expected back as 31.2.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 312));
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // With 1000 of 4000 available, memory usage is expected as (4000 - 1000) / 4000 = 75
        // percent.
        memory.totalMem = 4000;
        memory.availMem = 1000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        startMain();
        TPFUnitySdk sdk = TPFUnitySdk.getInstance();

        assertEquals(76f, sdk.getBatteryLevel(), 0f);
        assertEquals(31.2f, sdk.getBatteryTemperature(), 0.001f);
        assertEquals(75f, sdk.getUsageLevelForMemory(), 0f);
        // No Adreno GPU (kgsl) on this host.
        assertEquals(-1f, sdk.getUsageLevelForGPU(), 0f);
        // The first reading is thrown away; the busy loop then burns about 300 ms of CPU, so the
        // next reading must fall within (0, 100].
        sdk.getUsageLevelForCPU();
        long end = System.nanoTime() + 300_000_000L;
        long spins = 0;
        while (System.nanoTime() < end) {
            // Counting the spins keeps the loop from being empty and puts the count into the
            // failure message.
            spins++;
        }
        float cpu = sdk.getUsageLevelForCPU();
        assertTrue(cpu + "% after " + spins + " spins", cpu > 0 && cpu <= 100);
    }

    @Test
    public void stallDumpIsUploadedAsAZipAndDeletedOnSuccess() throws Exception {
        startMain();
        startBackend();
        uploadLog(true);

        monitor().dumpSysInfo(4, "ANR", "main thread blocked", "at Game.update");
        // The dump file exists as soon as dumpSysInfo returns, so it can be listed before the
        // upload deletes it.
        File dump = dumps()[0];
        assertTrue(dump.getName().matches("dump_\\d+\\.txt"));
        await(() -> !dump.exists());

        byte[] zip = backend.uploads.values().iterator().next();
        // Inside the zip the dump sits under its per-process folder, and entry() adds the
        // tpf_monitor_logs/ prefix to that path.
        String text = entry(zip, dump.getParentFile().getName() + "/" + dump.getName());
        assertTrue(text.startsWith("crashType:4\nerrorType:ANR\nerrorMessage:main thread blocked\nerrorStack:at Game.update\n"));
        assertTrue(text.contains("/proc/self/status:\n"));
        assertTrue(text.contains("traces:\n"));
        assertTrue(backend.uploads.keySet().iterator().next().startsWith("tpfsdk/1042/1/"));
    }

    @Test
    public void dumpsWaitWhileUploadIsOffAndGoTenSecondsAfterInitOnceOn() throws Exception {
        startMain();
        startBackend();
        uploadLog(false);
        monitor().dumpSysInfo(1, "jank", "slow frame", "");
        File dump = dumps()[0];
        // Real time is allowed to pass so that an upload, had one started, would have removed the
        // file by now.
        Thread.sleep(300);
        assertTrue(dump.exists());
        assertTrue(backend.uploads.isEmpty());

        uploadLog(true);
        // Ten seconds of looper time is the delay after init before dumps held back while upload
        // was off are sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        await(() -> !dump.exists());
        assertEquals(1, backend.uploads.size());
    }

    @Test
    public void debugOverlayDragsSnapsUploadsAndCloses() throws Exception {
        // Only the second flag is set, so the overlay must be a direct child of the decor view
        // once the activity has started.
        TPFSdk.getInstance().updateSdkConfig(new Config(false, true, false, Set.of()));
        ViewGroup decor = (ViewGroup) startMain().getWindow().getDecorView();
        DebugView debug = null;
        // Scans only the direct children of the decor; if no DebugView is found, debug stays null
        // and the next call throws.
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof DebugView) {
                debug = (DebugView) decor.getChildAt(i);
            }
        }
        View container = debug.findViewById(R.id.container);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) debug.getLayoutParams();
        Point screen = new Point();
        debug.getDisplay().getRealSize(screen);

        int left = debug.getLeft();
        int top = debug.getTop();
        // Down at (10,10) followed by a move to (60,40) shifts the margins by the touch delta, +50
        // and +30, from the view's starting left and top.
        touch(container, MotionEvent.ACTION_DOWN, 10, 10);
        touch(container, MotionEvent.ACTION_MOVE, 60, 40);
        assertEquals(left + 50, params.leftMargin);
        assertEquals(top + 30, params.topMargin);
        // Releasing near the right edge snaps leftMargin to the screen width minus 100 dp;
        // releasing near the left edge snaps it to 0.
        touch(container, MotionEvent.ACTION_UP, screen.x - 5, 40);
        assertEquals(screen.x - ResourceUtils.dip2px(100), params.leftMargin);
        touch(container, MotionEvent.ACTION_UP, 5, 40);
        assertEquals(0, params.leftMargin);

        startBackend();
        debug.findViewById(R.id.upload_btn).performClick();
        awaitDialog("上传成功");
        // With the backend stopped, the second upload fails, and the zip that attempt made must
        // not remain in the external cache.
        backend.stop();
        debug.findViewById(R.id.upload_btn).performClick();
        awaitDialog("上传失败");
        // The zip of a failed attempt does not stay in the cache.
        assertEquals(0, RuntimeEnvironment.getApplication().getExternalCacheDir().list().length);

        debug.findViewById(R.id.close_btn).performClick();
        // Closing removes the overlay from the window, leaving it with no parent.
        assertNull(debug.getParent());
    }

    private static void uploadLog(boolean on) {
        // Only the third flag changes, so the overlay flag stays off while upload is switched.
        TPFSdk.getInstance().updateSdkConfig(new Config(false, false, on, Set.of()));
    }

    private static IMonitor monitor() throws Exception {
        // dumpSysInfo is called on the plug-in itself, reached through TPFAbsModule's mFacade
        // field on the TPFMonitor module by reflection.
        Field facade = TPFAbsModule.class.getDeclaredField("mFacade");
        facade.setAccessible(true);
        return (IMonitor) facade.get(TPFMonitor.getInstance());
    }

    /** The dump files in the per-process folders under tpf_monitor_logs. */
    private static File[] dumps() {
        File logs = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "tpf_monitor_logs");
        // Only the first per-process folder is searched; if tpf_monitor_logs does not exist,
        // listFiles returns null and this line throws.
        return logs.listFiles()[0].listFiles((dir, name) -> name.startsWith("dump"));
    }

    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static String entry(byte[] zip, String name) throws Exception {
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
                // Entry names carry the tpf_monitor_logs/ prefix, so callers pass only the folder
                // and file name.
                if (e.getName().equals("tpf_monitor_logs/" + name)) {
                    return new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
        }
        throw new AssertionError("no " + name + " in the zip");
    }

    private static void await(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        // Idling the main looper each round lets posted callbacks run; after ten seconds the final
        // check decides the assertion.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void awaitDialog(String message) throws Exception {
        await(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && dialog.isShowing() && message.equals(shadowOf(dialog).getMessage().toString());
        });
        // The matched dialog is dismissed, so a later awaitDialog cannot match it again through
        // isShowing.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
    }
}
