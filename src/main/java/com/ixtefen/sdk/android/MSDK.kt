package com.ixtefen.sdk.android

import android.app.Application

/**
 * The client library's global state: the application (set by [MSDKInitProvider] when the app
 * process starts) and the configs the host app passes in.
 */
object MSDK {

    lateinit var application: Application
        internal set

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
