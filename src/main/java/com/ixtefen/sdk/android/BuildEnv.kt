/*
 * Runtime checks of the device's API level, each comparing the running SDK_INT against a framework
 * version code.
 */
package com.ixtefen.sdk.android

import android.os.Build

object BuildEnv {
    object Version {
        /** Android 12 is API 31. */
        fun isAndroid12orAbove(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

        /** Android 13 is API 33. */
        fun isAndroid13orAbove(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    }
}
