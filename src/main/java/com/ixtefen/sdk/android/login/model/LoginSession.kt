package com.ixtefen.sdk.android.login.model

/** The signed-in session; its token may be refreshed while the login record stays. */
class LoginSession(val token: AuthToken)
