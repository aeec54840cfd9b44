/*
 * Pieces of a logout pipeline built on kotlinx flows. One block emits the server's logout answer,
 * one reaction clears the local session, one combiner produces the overall outcome, and one
 * exception handler reports failure.
 */
package com.ixtefen.sdk.android.login.handler

import com.ixtefen.sdk.android.Result
import com.ixtefen.sdk.android.log.Logger
import com.ixtefen.sdk.android.login.api.LoginApi
import com.ixtefen.sdk.android.login.model.AuthToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/** Asks the sign-in server to end the session of accessToken, off the main thread. */
internal fun requestServerLogoutBlock(
    accessToken: String,
    loginResult: AuthToken
): suspend FlowCollector<Result<String>>.() -> Unit = {
    emit(withContext(Dispatchers.IO) { LoginApi.logout(accessToken, loginResult.loginPlatform) })
}

/** When server errors count, the local session is cleared only after the server agreed. */
internal fun LogoutHandler.logoutFlow(ignoreServerError: Boolean): suspend (Result<String>) -> Unit = { result ->
    if (result.isSuccess) {
        // When server errors are ignored, a server success clears nothing here; in either mode a
        // failed server answer is only logged.
        if (!ignoreServerError) {
            clearLocalLoginSession()
        }
    } else {
        // getErrorInfo is reached only for a failure, so it can't throw here.
        Logger.e("server logout failed: ${result.getErrorInfo()}")
    }
}

/** The logout succeeded if the server agreed, or in any case when server errors are ignored. */
internal fun combineTransform(ignoreServerError: Boolean): suspend (Result<String>, Boolean) -> Boolean =
    { serverResult, _ -> ignoreServerError || serverResult.isSuccess }

/** A logout that throws reports failure to its listener. */
internal fun catchHandler(handler: LogoutHandler): suspend FlowCollector<Boolean>.(Throwable) -> Unit = { e ->
    Logger.e("logout failed: $e")
    handler.notifyListener(false)
}
