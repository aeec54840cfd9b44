/*
 * Lists the device vendors the cutout code knows, plus two detection states, and maps a vendor to
 * its CutoutProvider. PhoneCutoutDetector matches the uppercased build manufacturer against these
 * names with valueOf. Because of that, only the all-uppercase constants can match directly, and
 * the one mixed-case constant is set only by the detector's fallback.
 */
package com.telvonix.sdk.util.vendor;

import com.telvonix.sdk.util.vendor.cutout.CutoutProvider;
import com.telvonix.sdk.util.vendor.cutout.GoogleCutoutProvider;
import com.telvonix.sdk.util.vendor.cutout.HuaweiCutoutProvider;
import com.telvonix.sdk.util.vendor.cutout.OppoCutoutProvider;
import com.telvonix.sdk.util.vendor.cutout.VivoCutoutProvider;
import com.telvonix.sdk.util.vendor.cutout.XiaomiCutoutProvider;

public enum Manufacturer {
    Worse,
    None,
    Google,
    VIVO,
    OPPO,
    HUAWEI,
    XIAOMI;

    public static CutoutProvider instantiatePhone(Manufacturer manufacturer) {
        CutoutProvider phone = null;
        switch (manufacturer) {
            case VIVO:
                phone = new VivoCutoutProvider();
                break;
            case OPPO:
                phone = new OppoCutoutProvider();
                break;
            case HUAWEI:
                phone = new HuaweiCutoutProvider();
                break;
            case XIAOMI:
                phone = new XiaomiCutoutProvider();
                break;
            case Google:
                phone = new GoogleCutoutProvider();
                break;
        }
        return phone;
    }
}
