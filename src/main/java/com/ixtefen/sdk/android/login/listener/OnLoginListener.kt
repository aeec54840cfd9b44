/*
 * Notified each time the sign-in session moves to another LoginSessionStatus, together with the
 * error if there is one.
 */
package com.ixtefen.sdk.android.login.listener

import com.ixtefen.sdk.android.login.model.LoginSessionStatus
import com.ixtefen.sdk.android.model.MSDKError

interface OnLoginListener {
    /** error is null unless the sign-in failed. */
    fun onSessionStatusChanged(status: LoginSessionStatus, error: MSDKError?)
}
