/*
 * Detects, once per process, whether the device screen has a cutout and how large it is, and hands
 * that work to a vendor CutoutProvider. The manufacturer and the provider live in static fields
 * shared by every call. hasCutout triggers detection and creates the provider. getCutoutSize only
 * consults a provider after that has happened, and returns {-1, -1} before it.
 */
package com.telvonix.sdk.util.vendor;

import android.content.Context;
import android.os.Build;

import com.telvonix.sdk.util.TPFLog;
import com.telvonix.sdk.util.vendor.cutout.CutoutProvider;

public class PhoneCutoutDetector {

    private final static String TAG = "PhoneCutoutDetector";

    private static volatile PhoneCutoutDetector instance;
    private static CutoutProvider phone;
    /**
     * None means detection has not run yet; Worse means detection failed, and it is never retried.
     */
    private static Manufacturer manufacturer = Manufacturer.None;

    public static PhoneCutoutDetector getInstance() {
        if (instance == null) {
            synchronized (PhoneCutoutDetector.class) {
                if (instance == null) {
                    instance = new PhoneCutoutDetector();
                }
            }
        }
        return instance;
    }

    private boolean detectManufacturer() {
        if (manufacturer.equals(Manufacturer.Worse)) {
            return false;
        }
        if (!manufacturer.equals(Manufacturer.None)){
            return true;
        }
        boolean detected = false;
        try {
            // A name matching no constant makes valueOf throw, e.g. "acme" becoming "ACME". Below
            // Android P that sets Worse; otherwise the detector falls back to the constant whose
            // provider reads the platform cutout insets.
            manufacturer = Manufacturer.valueOf(Build.MANUFACTURER.toUpperCase());
            detected = true;
        } catch (Exception e) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                manufacturer = Manufacturer.Worse;
            }else {
                manufacturer = Manufacturer.Google;
                detected = true;
            }
        }
        TPFLog.d(TAG, "manufacture=" + manufacturer.name());
        return detected;
    }

    private boolean ensurePhone() {
        if (phone != null) {
            return true;
        }
        if (!detectManufacturer()) {
            return false;
        }
        phone = Manufacturer.instantiatePhone(manufacturer);
        return true;
    }

    public int[] getCutoutSize(Context context) {
        if (Manufacturer.Worse == manufacturer) {
            return new int[]{-1, -2};
        }
        if (phone != null && hasCutout(context)) {
            return phone.getCutoutSize(context);
        }
        return new int[]{-1, -1};
    }

    public boolean hasCutout(Context context) {
        if (ensurePhone()) {
            return phone.hasCutout(context);
        }
        return false;
    }
}
