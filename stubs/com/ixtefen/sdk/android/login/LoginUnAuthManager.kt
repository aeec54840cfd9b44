/*
 * Stand-in for signing out of the third-party sign-in SDKs (Apple, Google, Facebook) at logout,
 * which cannot be had here: it keeps which platforms this device is signed in to.
 */
package com.ixtefen.sdk.android.login

import android.app.Activity

class LoginUnAuthManager(private val activity: Activity, private val platform: Int?) {

    /** Signs out of platform, or of every platform when none is named. */
    suspend fun unAuthorize(): Boolean {
        if (platform == null) {
            authorized.clear()
        } else {
            authorized.remove(platform)
        }
        return true
    }

    companion object {
        /** Platforms this device is signed in to. */
        internal val authorized: MutableSet<Int> = mutableSetOf()
    }
}
