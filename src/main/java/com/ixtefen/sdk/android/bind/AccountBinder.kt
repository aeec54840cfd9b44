/*
 * Two independent token slots, one for binding a guest account and one for binding another
 * platform, each set directly and cleared on its own.
 */
package com.ixtefen.sdk.android.bind

import com.ixtefen.sdk.android.login.model.LoginToken

/** Holds the binding tokens of a bind in progress until it completes or the user logs out. */
class AccountBinder {
    var guestBindSession: LoginToken? = null
    var platformBindSession: LoginToken? = null

    fun clearGuestBindSession() {
        guestBindSession = null
    }

    fun clearPlatformBindSession() {
        platformBindSession = null
    }
}
