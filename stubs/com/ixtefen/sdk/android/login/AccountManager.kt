/*
 * Stand-in for the client library's sign-in service (the Apple/Google/Facebook sign-in screens,
 * guest accounts and account binding), which cannot be had here. Signing in asks the sign-in
 * server stand-in (LoginApi) for a token and opens the session in AccountManagerInternal; logout
 * goes through the library's LogoutHandler. The sign-in screens answer at once: a test may set
 * nextSignInError to make the next one fail (the user cancelling, a refused token).
 */
package com.ixtefen.sdk.android.login

import android.app.Activity
import android.content.Context
import com.ixtefen.sdk.android.Callback
import com.ixtefen.sdk.android.Result
import com.ixtefen.sdk.android.bind.AccountBinder
import com.ixtefen.sdk.android.bind.listener.OnBindPlatformInfoListener
import com.ixtefen.sdk.android.bind.model.BoundedAccount
import com.ixtefen.sdk.android.exts.withCauseMessage
import com.ixtefen.sdk.android.login.api.LoginApi
import com.ixtefen.sdk.android.login.api.LoginError
import com.ixtefen.sdk.android.login.facebook.model.FacebookLoginParams
import com.ixtefen.sdk.android.login.handler.LogoutHandler
import com.ixtefen.sdk.android.login.listener.OnLoginListener
import com.ixtefen.sdk.android.login.listener.OnLogoutListener
import com.ixtefen.sdk.android.login.model.LoginSessionStatus
import com.ixtefen.sdk.android.login.model.LoginToken
import com.ixtefen.sdk.android.model.CommonError
import com.ixtefen.sdk.android.model.MSDKError

class AccountManager(private val context: Context) {

    private val accountBinder = AccountBinder()

    /** Reopens the last session while the server still knows its token. */
    fun restoreLogin(callback: Callback<String>) {
        val token = AccountManagerInternal.lastLoginToken
        if (token != null && token.isValid() && LoginApi.isValid(token.accessToken)) {
            AccountManagerInternal.saveLoginSession(token)
            callback.onResult(Result.Success(token.openId))
        } else {
            callback.onResult(Result.Failure(LoginError.INVALID_TOKEN))
        }
    }

    fun login(platform: Int, listener: OnLoginListener) {
        listener.onSessionStatusChanged(LoginSessionStatus.OPENING, null)
        val error = signInScreen()
        if (error != null) {
            listener.onSessionStatusChanged(LoginSessionStatus.CLOSED_WITH_ERROR, error)
            return
        }
        AccountManagerInternal.saveLoginSession(LoginApi.signIn(platform))
        LoginUnAuthManager.authorized.add(platform)
        listener.onSessionStatusChanged(LoginSessionStatus.TOKEN_AVAILABLE, null)
    }

    fun login(params: FacebookLoginParams, listener: OnLoginListener) {
        login(FACEBOOK, listener)
    }

    fun logout(listener: OnLogoutListener) {
        LogoutHandler(context as Activity, accountBinder).logout(listener, false)
    }

    fun logoutDirectly() {
        LogoutHandler(context as Activity, accountBinder).logoutLocally()
    }

    fun findBackGuest(callback: Callback<String>) {
        if (LoginApi.hasGuest()) {
            callback.onResult(Result.Success("guest"))
        } else {
            callback.onResult(Result.Failure(CommonError.UNSUPPORTED_OPERATION.withCauseMessage("no guest account on this device")))
        }
    }

    fun getGuestBindingTokenV2(platform: Int, callback: Callback<LoginToken>) {
        val error = signInScreen()
        if (error != null) {
            callback.onResult(Result.Failure(error))
            return
        }
        val token = LoginApi.bindingToken(platform)
        accountBinder.guestBindSession = token
        callback.onResult(Result.Success(token))
    }

    fun getPlatformBindingToken(platform: Int, callback: Callback<LoginToken>) {
        val error = signInScreen()
        if (error != null) {
            callback.onResult(Result.Failure(error))
            return
        }
        val token = LoginApi.bindingToken(platform)
        accountBinder.platformBindSession = token
        callback.onResult(Result.Success(token))
    }

    fun getPlatformBindingInfo(listener: OnBindPlatformInfoListener) {
        val platforms = AccountManagerInternal.activeSession?.token?.let { LoginApi.platforms(it.accessToken) }
        if (platforms == null) {
            listener.onFailure(LoginError.INVALID_TOKEN)
            return
        }
        listener.onSuccess(platforms.drop(1).map { BoundedAccount(it) }.toMutableList(), LoginApi.LINKABLE - platforms.toSet())
    }

    /** The guest account now belongs to the bound platform user: sign that user in. */
    fun onBindGuestSuccess(listener: OnLoginListener) {
        val session = accountBinder.guestBindSession ?: return
        accountBinder.clearGuestBindSession()
        AccountManagerInternal.saveLoginSession(LoginApi.signIn(session.loginPlatform))
        listener.onSessionStatusChanged(LoginSessionStatus.TOKEN_AVAILABLE, null)
    }

    fun onBindGuestFailure() {
        accountBinder.clearGuestBindSession()
    }

    fun onBindPlatformCompleted() {
        accountBinder.clearPlatformBindSession()
    }

    fun deleteGuest() {
        LoginApi.deleteGuest()
    }

    private fun signInScreen(): MSDKError? = nextSignInError.also { nextSignInError = null }

    companion object {
        private const val FACEBOOK = 3

        /** A test's own setting: what the next sign-in screen answers instead of signing in. */
        @JvmField
        var nextSignInError: MSDKError? = null

        @JvmStatic
        fun getLoginPlatformType(): Int = AccountManagerInternal.lastLoginToken?.loginPlatform ?: 0

        @JvmStatic
        fun getLastLoginRecord(): LoginToken? = AccountManagerInternal.lastLoginToken

        @JvmStatic
        fun isLoggedIn(): Boolean = AccountManagerInternal.activeSession?.token?.isValid() == true
    }
}
