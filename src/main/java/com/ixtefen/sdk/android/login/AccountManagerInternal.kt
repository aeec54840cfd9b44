/*
 * Keeps the open session and the last sign-in token in memory, and always sets and clears the two
 * together; their setters are private, so only these methods change them.
 */
package com.ixtefen.sdk.android.login

import com.ixtefen.sdk.android.log.Logger
import com.ixtefen.sdk.android.login.model.LoginSession
import com.ixtefen.sdk.android.login.model.LoginToken

/** The session store: the open session and the record of the last sign-in. */
object AccountManagerInternal {

    var activeSession: LoginSession? = null
        private set

    var lastLoginToken: LoginToken? = null
        private set

    fun saveLoginSession(token: LoginToken) {
        activeSession = LoginSession(token)
        lastLoginToken = token
    }

    fun clearLoginSession() {
        activeSession = null
        lastLoginToken = null
    }

    /**
     * Only logs; it changes no state.
     */
    fun notifyLogoutSuccess() {
        Logger.i("logged out")
    }
}
