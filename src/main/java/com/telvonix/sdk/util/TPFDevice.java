/*
 * Collects device facts for the SDK through static methods: a persistent device id, the Android
 * ID, an advertising id, brand, emulator status, free storage, brightness and time zone.
 * Identifier and emulator lookups return empty, "0" or false until TPFSdk reports protocol
 * agreement. After that they cache their results in volatile static fields and SPUtils storage, so
 * later calls skip the system queries. The device id is built from the Android ID when one exists
 * and from a random UUID otherwise, with a one-character prefix recording which source was used.
 * getOAID returns the empty string until init has loaded a cached value or the lookup callback has
 * fired.
 */
package com.telvonix.sdk.util;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;

import com.telvonix.sdk.R;
import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.listen.IOaidUpdater;
import com.telvonix.sdk.module.TPFCloudGame;
import com.telvonix.sdk.module.TPFSyOaid;
import com.telvonix.sdk.util.input.InputResultReporter;

import java.util.TimeZone;
import java.util.UUID;

public class TPFDevice {

    private static final String TAG = "TPFDevice";

    /**
     * Stays null until isEmulator runs after agreement, then holds that verdict for the life of
     * the process.
     */
    private static volatile Boolean emulator;
    private static volatile String oaid = "";
    /**
     * Cached device id, set by cacheUdid or loaded from the KEY_UDID preference in
     * getUniqueDeviceId.
     */
    private static volatile String udid;
    private static volatile String androidId;
    /**
     * Created on the first showSoftInput call and reused for every later call.
     */
    private static InputResultReporter softInputHelper;

    /**
     * Writes the id both to the static field and under KEY_UDID, so getUniqueDeviceId(true) finds
     * the same value in storage after a restart.
     */
    private static String cacheUdid(String prefix, String id) {
        udid = buildUdid(prefix, id);
        SPUtils.getInstance().put("KEY_UDID", udid);
        return udid;
    }

    /**
     * Prefix "2" marks an id derived from the Android ID and "9" a random one. Any exception while
     * reading the Android ID falls through to the random path. Every call overwrites the cached
     * id, and on the random path each call produces a different one.
     */
    private static String generateUdid() {
        try {
            final String androidId = getAndroidId();
            if (!TextUtils.isEmpty(androidId)) {
                return cacheUdid("2", androidId);
            }
        } catch (Exception ignore) {
        }
        return cacheUdid("9", "");
    }

    /**
     * Looks in three places in order: the static field, the KEY_ANDROID_ID preference, then
     * Settings.Secure. The lock stops concurrent callers from querying the system and writing the
     * preference twice.
     */
    public static String getAndroidId() {
        if (!TPFSdk.getInstance().isAgreeProtocol()) {
            return "";
        }
        synchronized (TPFDevice.class) {
            if (androidId == null) {
                String id = SPUtils.getInstance().getString("KEY_ANDROID_ID", null);
                if (id == null) {
                    id = Settings.Secure.getString(TPFSdk.getInstance().getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
                    // A missing value or either of the two listed fixed values is stored as the
                    // empty string, which generateUdid treats as having no Android ID. Storing it
                    // still prevents repeated system queries.
                    if (id == null || "9774d56d682e549c".equals(id) || "0000000000000000".equals(id)) {
                        id = "";
                    }
                    SPUtils.getInstance().put("KEY_ANDROID_ID", id);
                }
                androidId = id;
            }
        }
        return androidId;
    }

    /**
     * Returns the system setting as a fraction of the maximum, so a setting of 128 with a maximum
     * of 255 gives about 0.502. A missing setting gives 0.
     */
    public static float getBrightness() {
        int max = getMaxBrightness();
        ContextWrapper application = TPFSdk.getInstance().getApplication();
        int brightness;
        try {
            brightness = Settings.System.getInt(application.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            return 0;
        }
        return (float) brightness / max;
    }

    public static String getDeviceBrand() {
        // The cloud check comes first, so a cloud session reports "cloud" even when it would also
        // pass as an emulator.
        if (TPFCloudGame.getInstance().isRunningCloud()) {
            return "cloud";
        }

        if (isEmulator()) {
            return "emulator";
        } else {
            return Build.BRAND;
        }
    }

    public static long getInternalAvailableSize() {
        return getAvailableBytes(Environment.getDataDirectory().getAbsolutePath());
    }

    public static String getNetworkType() {
        return NetworkUtils.getNetworkType();
    }

    public static String getOAID() {
        return oaid;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * With isReal false, a new id is generated and cached on every call. With isReal true, the
     * field and then the KEY_UDID preference are tried before anything is generated.
     */
    public static String getUniqueDeviceId(boolean isReal) {
        if (!TPFSdk.getInstance().isAgreeProtocol()) {
            return "0";
        }

        if (!isReal) {
            return generateUdid();
        }

        if (udid == null) {
            synchronized (TPFDevice.class) {
                if (udid == null) {
                    String id = SPUtils.getInstance().getString("KEY_UDID", null);
                    if (id != null) {
                        udid = id;
                    } else {
                        // Generation happens inside the lock, so only one thread creates and
                        // stores the first id.
                        return generateUdid();
                    }
                }
            }
        }

        return udid;
    }


    /**
     * A cached KEY_OAID value is used directly. Otherwise TPFSyOaid is initialised and queried,
     * and the callback stores the result in both the field and the preference so later starts skip
     * the lookup.
     */
    public static void init() {
        String oaid_cache = SPUtils.getInstance().getString("KEY_OAID", null);
        if (oaid_cache == null) {
            TPFSyOaid.getInstance().init();
            TPFSyOaid.getInstance().getOAID(new IOaidUpdater() {
                @Override
                public void onOaidUpdate(String id) {
                    TPFLog.d(TAG, "sy--oaid=" + id);
                    oaid = id;
                    SPUtils.getInstance().put("KEY_OAID", id);
                }
            });
        } else {
            TPFLog.d(TAG, "oaid_cache=" + oaid_cache);
            oaid = oaid_cache;
        }
    }

    public static boolean isEmulator() {
        if (!TPFSdk.getInstance().isAgreeProtocol()) {
            return false;
        }

        if (emulator == null) {
            // Any of these build-property markers marks the device as an emulator without the dial
            // check below.
            if (Build.FINGERPRINT.startsWith("generic")
                    || Build.FINGERPRINT.toLowerCase().contains("vbox") || Build.FINGERPRINT.toLowerCase().contains("test-keys")
                    || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for x86")
                    || Build.MANUFACTURER.contains("Genymotion")
                    || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                    || "google_sdk".equals(Build.PRODUCT)) {
                emulator = true;
            } else {
                // If no activity can handle ACTION_DIAL for a tel: URI, the device is also counted
                // as an emulator.
                Intent intent = new Intent();
                intent.setData(Uri.parse("tel:123456"));
                intent.setAction(Intent.ACTION_DIAL);

                emulator = intent.resolveActivity(TPFSdk.getInstance().getApplication().getPackageManager()) == null;
            }
        }
        return emulator;
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable();
    }

    public static boolean isTablet() {
        return TPFSdk.getInstance().getApplication().getResources().getBoolean(R.bool.tpf_is_tablet);
    }

    public static void setAppScreenBrightness(float brightness) {
        // The change is posted to the main thread and updates only the current activity's window.
        // Per WindowManager.LayoutParams, a value below 0 restores the user's preferred
        // brightness.
        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = TPFSdk.getInstance().getContext();
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.screenBrightness = brightness;
                activity.getWindow().setAttributes(params);
            }
        });
    }

    public static void showSoftInput(String params) {
        if (softInputHelper == null) {
            softInputHelper = new InputResultReporter();
        }
        softInputHelper.showFromParams(params);
    }

    public static String timezone() {
        return TimeZone.getDefault().getID();
    }


    /**
     * An empty id gives a random UUID. Otherwise a name-based UUID of the id's bytes is used, so
     * the same Android ID always yields the same id. Dashes are removed, so prefix "2" plus 32 hex
     * digits gives a 33-character id.
     */
    private static String buildUdid(String prefix, String id) {
        String v_udid;
        if (id.equals("")) {
            UUID uuid = UUID.randomUUID();
            v_udid = uuid.toString();
        } else {
            UUID uuid = UUID.nameUUIDFromBytes(id.getBytes());
            v_udid = uuid.toString();
        }
        return prefix + v_udid.replace("-", "");
    }

    /**
     * An empty path returns 0 without calling StatFs.
     */
    private static long getAvailableBytes(final String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        StatFs statFs = new StatFs(path);
        return statFs.getAvailableBytes();
    }

    /**
     * Reads the BRIGHTNESS_ON field of PowerManager by reflection and falls back to 255 if the
     * field cannot be read.
     */
    private static int getMaxBrightness() {
        try {
            return (Integer) PowerManager.class.getDeclaredField("BRIGHTNESS_ON").get(null);
        } catch (Exception e) {
            TPFLog.e(TAG, e.getMessage());
            return 255;
        }
    }

    /**
     * Always returns the empty string; no lookup is done.
     */
    public static String getImei() {
        return "";
    }
}
