/*
 * Signs the user out, either through the server and third-party platforms or only on the device.
 * logout picks a token and stores the listener. It also registers a destroy callback on the host
 * activity, which drops the listener so a late result reaches no dead screen. The server request
 * and the third-party sign-out are combined into one boolean, and notifyListener then reports it
 * once and unregisters the callback. With ignoreServerError, the local session is cleared before
 * any request is made.
 */
package com.ixtefen.sdk.android.login.handler

import android.app.Activity
import com.ixtefen.sdk.android.Result
import com.ixtefen.sdk.android.bind.AccountBinder
import com.ixtefen.sdk.android.exts.getCoroutineScope
import com.ixtefen.sdk.android.exts.whenDestroy
import com.ixtefen.sdk.android.lifecycle.ActivityLifecycleCompat
import com.ixtefen.sdk.android.log.Logger
import com.ixtefen.sdk.android.login.AccountManagerInternal
import com.ixtefen.sdk.android.login.LoginUnAuthManager
import com.ixtefen.sdk.android.login.listener.OnLogoutListener
import com.ixtefen.sdk.android.login.model.AuthToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach

class LogoutHandler(
    private val activity: Activity,
    private val accountBinder: AccountBinder
) : CoroutineScope by activity.getCoroutineScope() {

    private var activityMonitor: ActivityLifecycleCompat.ActivityLifecycleRegister? = null

    internal var listenerRef: OnLogoutListener? = null

    fun logout(listener: OnLogoutListener?, ignoreServerError: Boolean) {
        // Falls back to lastLoginToken when there is no session or its token fails isValid; the
        // fallback itself is not checked with isValid.
        val loginResult = AccountManagerInternal.activeSession?.token?.takeIf { it.isValid() }
            ?: AccountManagerInternal.lastLoginToken

        if (loginResult == null) {
            listener?.onLogout(false)
            return
        }

        val accessToken = loginResult.accessToken
        // An empty access token ends with failure before the listener is stored or the activity is
        // watched.
        if (accessToken.isEmpty()) {
            listener?.onLogout(false)
            return
        }

        listenerRef = listener
        // prep to listen for eventual host activity's destruction
        val activityName = "${activity::class.qualifiedName.orEmpty()}:${activity.hashCode()}"
        activityMonitor = activity.whenDestroy {
            Logger.i("$activityName is destroying, clearing logout listener")
            listenerRef = null
        }

        if (ignoreServerError) {
            // clear login session immediately instead of waiting for result
            clearLocalLoginSession()
        }

        // Runs in GlobalScope rather than the activity-bound scope this class delegates to, so the
        // logout continues after that scope ends; only the listener is dropped then.
        GlobalScope.launch(Dispatchers.Main) {
            combine(
                requestServerLogout(accessToken, loginResult).onEach(logoutFlow(ignoreServerError)),
                flow { emit(logoutThirdPartyPlatforms(loginResult.loginPlatform)) },
                combineTransform(ignoreServerError)
            ).catch(catchHandler(this@LogoutHandler)).collect { isLoggedOutSuccessfully ->
                Logger.i("Handling logout result: $isLoggedOutSuccessfully, if listener exists: ${listenerRef != null}")
                // Only success triggers the global logout notification; a failure reaches just the
                // listener.
                if (isLoggedOutSuccessfully) {
                    AccountManagerInternal.notifyLogoutSuccess()
                }
                notifyListener(isLoggedOutSuccessfully)
            }
        }
    }

    /**
     * Nulling listenerRef makes delivery one-shot, and unregistering the monitor stops the destroy
     * callback from firing later.
     */
    internal fun notifyListener(isSuccess: Boolean) {
        listenerRef?.onLogout(isSuccess)
        listenerRef = null
        activityMonitor?.unregister()
        activityMonitor = null
    }

    internal fun clearLocalLoginSession() {
        AccountManagerInternal.clearLoginSession()
        accountBinder.clearGuestBindSession()
        accountBinder.clearPlatformBindSession()
    }

    private fun requestServerLogout(accessToken: String, loginResult: AuthToken): Flow<Result<String>> =
        flow(requestServerLogoutBlock(accessToken, loginResult))

    /**
     * Main.immediate starts the work at once when already on the main thread; it reports success
     * without contacting the server.
     */
    fun logoutLocally() {
        launch(Dispatchers.Main.immediate) {
            logoutThirdPartyPlatforms()
            clearLocalLoginSession()
            AccountManagerInternal.notifyLogoutSuccess()
        }
    }

    /**
     * Returns whatever unAuthorize reports; logoutLocally passes no platform, so it uses the
     * default of null.
     */
    internal suspend fun logoutThirdPartyPlatforms(platform: Int? = null): Boolean {
        val loginUnAuth = LoginUnAuthManager(activity, platform)
        return loginUnAuth.unAuthorize().also {
            Logger.i("logging out third-party platforms, result: $it")
        }
    }
}
