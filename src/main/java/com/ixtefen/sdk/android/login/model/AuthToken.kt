/*
 * A platform token. isValid needs a non-empty token whose expiry second is still ahead, so an
 * expiryTime of 0 never passes.
 */
package com.ixtefen.sdk.android.login.model

/** A sign-in token; expiryTime is in epoch seconds. */
open class AuthToken(
    val accessToken: String,
    val loginPlatform: Int,
    val expiryTime: Long
) {
    fun isValid(): Boolean = accessToken.isNotEmpty() && expiryTime > System.currentTimeMillis() / 1000
}
