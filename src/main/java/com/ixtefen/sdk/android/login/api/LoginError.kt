/*
 * Sign-in error constants, exposed to Java as static fields.
 */
package com.ixtefen.sdk.android.login.api

import com.ixtefen.sdk.android.model.MSDKError

object LoginError {
    /** One instance: callers compare errors with it by identity. */
    @JvmField
    val INVALID_TOKEN = MSDKError(2001, "invalid token")
}
