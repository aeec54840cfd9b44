/*
 * Reads the app id from manifest meta-data on every access; toString turns a numeric value such as
 * 12345 into "12345".
 */
package com.ixtefen.sdk.android.utils

import android.content.pm.PackageManager
import com.ixtefen.sdk.android.MSDK

/** Values the host app sets in its manifest's application meta-data. */
object MetaDataProvider {
    private const val KEY_APP_ID = "com.ixtefen.sdk.android.APP_ID"

    /** Null when the manifest names no app id. */
    val appId: String?
        get() = MSDK.application.packageManager
            .getApplicationInfo(MSDK.application.packageName, PackageManager.GET_META_DATA)
            .metaData?.get(KEY_APP_ID)?.toString()
}
