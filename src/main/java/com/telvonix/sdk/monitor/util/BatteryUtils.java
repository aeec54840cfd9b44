/*
 * Reads the battery temperature and charge level through the SDK's application context. Each
 * getter returns 0 when the system does not provide a value.
 */
package com.telvonix.sdk.monitor.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.telvonix.sdk.TPFSdk;

public class BatteryUtils {

    public static float getBatteryTemperature() {
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Registering a null receiver registers nothing; it returns the last sticky
        // ACTION_BATTERY_CHANGED intent, or null if there is none.
        Intent batteryTemperatureStatus = TPFSdk.getInstance().getApplication().registerReceiver(null, ifilter);
        if (batteryTemperatureStatus != null) {
            // reported in tenths of a degree Celsius
            return batteryTemperatureStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0F;
        }
        return 0;
    }

    public static int getBatteryLevel() {
        BatteryManager bm = (BatteryManager) TPFSdk.getInstance().getApplication().getSystemService(Context.BATTERY_SERVICE);
        if (bm != null) {
            // The capacity property is the remaining charge as a percentage of a full battery.
            return bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        }
        return 0;
    }

}
