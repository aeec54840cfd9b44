package com.ixtefen.sdk.android.login.model

/**
 * The token of a sign-in: openId names the account, primaryPlatform is the platform the account
 * was made with (a guest account bound to Google has primary platform Google).
 */
class LoginToken(
    val openId: String,
    accessToken: String,
    loginPlatform: Int,
    val primaryPlatform: Int,
    expiryTime: Long
) : AuthToken(accessToken, loginPlatform, expiryTime)
