/*
 * Tells the caller whether a logout finished successfully.
 */
package com.ixtefen.sdk.android.login.listener

interface OnLogoutListener {
    fun onLogout(success: Boolean)
}
