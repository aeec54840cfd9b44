/*
 * Writes to Logcat under one tag; debug lines check the configs on each call, while info and error
 * lines always print.
 */
package com.ixtefen.sdk.android.log

import android.util.Log
import com.ixtefen.sdk.android.MSDK

object Logger {
    private const val TAG = "MSDK"

    /** Debug lines only while the configs enable debugging. */
    fun d(msg: String) {
        if (MSDK.msdkConfigs.debugEnable) {
            Log.d(TAG, msg)
        }
    }

    fun i(msg: String) {
        Log.i(TAG, msg)
    }

    fun e(msg: String) {
        Log.e(TAG, msg)
    }
}
