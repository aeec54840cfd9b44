/*
 * A process-wide entry point that gives code anywhere the running Application without a passed-in
 * context, and that holds the configs the host app last set.
 */
package com.ixtefen.sdk.android

import android.annotation.SuppressLint
import android.app.Application

/** The client library's global state: the running application and the configs the host app passes in. */
object MSDK {

    /** The process's application, as the framework's ActivityThread holds it. */
    val application: Application
        /**
         * Resolved by reflection on every read and never cached; the static method is invoked with
         * a null receiver.
         */
        @SuppressLint("PrivateApi")
        get() = Class.forName("android.app.ActivityThread")
            .getMethod("currentApplication").invoke(null) as Application

    /** Not a `configs` property: its setter would clash with [setConfigs]. */
    internal var msdkConfigs: MSDKConfigs = MSDKConfigs.Builder().build()
        private set

    @JvmStatic
    fun setConfigs(configs: MSDKConfigs) {
        msdkConfigs = configs
    }

    enum class Environment {
        TEST, PRODUCTION
    }
}
