/*
 * AndroidInfo's static getters are called with no context, so setUp points
 * UnityPlayer.currentActivity at a freshly created activity before each test. The tests cover
 * meta-data, names, resources, device figures and the device id.
 */
package com.p42.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.provider.Settings;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class AndroidInfoTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).create().get();
        // This is a static field, and each test overwrites it, so no test sees an earlier
        // activity.
        UnityPlayer.currentActivity = activity;
    }

    @Test
    public void readsMetaDataNamesAndResources() throws Exception {
        // Meta-data is injected through the shadow package manager. The activity's entry is
        // replaced by one carrying level=5, and the app's mutable package info gets channel=store.
        Bundle activityMeta = new Bundle();
        activityMeta.putInt("level", 5);
        ActivityInfo ai = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0);
        ai.metaData = activityMeta;
        shadowOf(activity.getPackageManager()).addOrUpdateActivity(ai);
        PackageInfo pi = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        pi.applicationInfo.metaData = new Bundle();
        pi.applicationInfo.metaData.putString("channel", "store");

        // An int meta value comes back as its string form, "5", and a missing key gives "" rather
        // than null.
        assertEquals("5", AndroidInfo.getActivityMetaValue("level"));
        assertEquals("", AndroidInfo.getActivityMetaValue("absent"));
        assertEquals("store", AndroidInfo.getApplicationMetaValue("channel"));
        assertEquals(Activity.class.getName(), AndroidInfo.getActivityName());
        assertEquals("com.ixtefen.game.p42", AndroidInfo.getPackageName());
        assertEquals(1, AndroidInfo.getVersionCode());
        assertEquals("1.0", AndroidInfo.getVersionName());
        assertEquals("P42", AndroidInfo.getApplicationName());
        assertEquals("P42", AndroidInfo.getStringValue("app_name"));
        assertEquals(0x7f060005, AndroidInfo.getStringId("app_name"));
        assertNull(AndroidInfo.getStringValue("no_such_string"));
    }

    @Test
    public void readsDeviceFigures() {
        // Device figures are checked only for range because their values depend on the host. Total
        // CPU time must be positive, and the rest may be zero.
        assertTrue(AndroidInfo.getTotalCpuTime() > 0);
        assertTrue(AndroidInfo.getAppCpuTime() >= 0);
        assertTrue(AndroidInfo.getCpuRate() >= 0);
        assertTrue(AndroidInfo.getAppMemory() >= 0);
        assertTrue(AndroidInfo.getAvailMemory() >= 0);
        assertTrue(AndroidInfo.getCpuTemperature() >= 0);
        assertTrue(AndroidInfo.getCpuCurFrequency() >= 0);
        // The MAC must be empty or colon-separated lowercase hex pairs, such as
        // "02:00:00:00:00:00".
        assertTrue(AndroidInfo.getDeviceMac().matches("([0-9a-f]{2}(:[0-9a-f]{2})*)?"));
    }

    @Test
    public void deviceIdIsNameBasedOnAndroidId() {
        // The expected id is the name-based UUID (MD5, version 3) of the ANDROID_ID bytes. Asking
        // twice checks that it is stable.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "abc123");
        String expected = UUID.nameUUIDFromBytes("abc123".getBytes()).toString();
        assertEquals(expected, AndroidInfo.getDeviceId());
        assertEquals(expected, AndroidInfo.getDeviceId());
    }

    @Test
    public void deviceIdFallsBackToRandomWithoutAndroidId() {
        // Without ANDROID_ID the id is still a valid UUID but differs on every call, so it is not
        // kept between calls.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        String id = AndroidInfo.getDeviceId();
        assertEquals(id, UUID.fromString(id).toString());
        assertNotEquals(id, AndroidInfo.getDeviceId());
    }
}
