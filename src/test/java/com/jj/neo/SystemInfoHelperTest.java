/*
 * Checks that GetCPU's string ends with "&" plus Build.HARDWARE. It also checks that
 * GetApplicationFilesDir returns the absolute files directory of the application context. A
 * created activity is enough for both.
 */
package com.jj.neo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SystemInfoHelperTest {
    @Test
    public void givesCpuHardwareAndFilesDir() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        assertTrue(SystemInfoHelper.GetCPU(activity).endsWith("&" + Build.HARDWARE));
        assertEquals(activity.getApplicationContext().getFilesDir().getAbsolutePath(),
                new SystemInfoHelper().GetApplicationFilesDir(activity));
    }
}
